/*
 * Builds a dialog from the recommendDialog layout that promotes one given ad. The ad's display
 * picture fills the layout's imageGroup. Tapping either that group or the animated download button
 * opens the ad's download address and logs a recommend-image click. The close button only detaches
 * the dialog. With a null ad the dialog still appears, but only closing works.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.scene2d.ui.actors.DownloadableImage;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.ActorAnimator;

/** 推荐广告对话框
 */
public final class RecommendDialog extends Group {
	AdGame adGame;
	private Actor downloadButton;
	private Group imageGroup;
	private Actor closeButton;
	/**
	 * The ad may be null; the picture and both download listeners are then skipped.
	 */
	public RecommendDialog(final AdGame adGame){
		this.adGame = adGame;
		Group group = (Group)UIEditor.createActor("recommendDialog");
		group.setVisible(true);
		group.setPosition(0, 0);
		this.setSize(group.getWidth(), group.getHeight());
		this.addActor(group);
		
		downloadButton = group.findActor("download");
		imageGroup = group.findActor("imageGroup");
		closeButton = group.findActor("close");
		if(adGame != null && adGame.getDisplayImageUrl() != null && adGame.getDisplayImageName() != null){
			// The placeholder and picture take imageGroup's size from the layout. For example, a
			// 400 by 300 group yields a 400 by 300 picture, and the placeholder size is truncated
			// to whole pixels.
			Image blankImage = UiFactory.createBlankImage((int)imageGroup.getWidth(),(int)imageGroup.getHeight());
			DownloadableImage image = new DownloadableImage(this.adGame.getDisplayImageName(),this.adGame.getDisplayImageUrl(),blankImage.getDrawable());
			image.setSize(imageGroup.getWidth(), imageGroup.getHeight());
			imageGroup.addActor(image);
		}
		ActorAnimator.animate(downloadButton);
		//退出按钮响应
		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				remove();
				super.clicked(event, x, y);
			}
		});
		
		// The listeners need only a non-null ad, unlike the picture, so the group can be tappable
		// while it has no picture.
		if(this.adGame != null){
			imageGroup.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					try {
						SoundManager.playSound("sound.button.click");
						String downloadUrl = RecommendDialog.this.adGame.getDownloadUrl();
						// A null or empty address skips opening, but the click is still logged.
						// Exceptions are swallowed, so a tap never breaks the dialog.
						if(downloadUrl != null && !"".equals(downloadUrl)){
							Gdx.net.openURI(downloadUrl);	
						}
						if(LorroLix.eventTracker != null){
							LorroLix.eventTracker.logEvent(GameConfig.clickRecommendImage);
						}
					} catch (Exception e) {
					}
					super.clicked(event, x, y);
				}
			});
			
			// Repeats the image listener's steps and logs the same event, so the log does not tell
			// a download-button tap from an image tap.
			downloadButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					try {
						SoundManager.playSound("sound.button.click");
						String downloadUrl = RecommendDialog.this.adGame.getDownloadUrl();
						if(downloadUrl != null && !"".equals(downloadUrl)){
							Gdx.net.openURI(downloadUrl);
						}
						if(LorroLix.eventTracker != null){
							LorroLix.eventTracker.logEvent(GameConfig.clickRecommendImage);
						}
					} catch (Exception e) {
					}
					super.clicked(event, x, y);
				}
			});
		}
	}

	
}

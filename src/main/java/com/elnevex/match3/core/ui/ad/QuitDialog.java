/*
 * Builds the exit-confirmation dialog from the editor layout named quitDialog and wires its four
 * buttons. Ok runs the caller's quit callback. Cancel and close detach the dialog. More opens a
 * developer page chosen by platform. When a random reminder ad is available, its display picture
 * replaces the layout's image, and tapping it opens the ad's download address and logs an event.
 * The dialog does not quit anything itself; ok only does something once setQuitCallback has been
 * given a callback.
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
import com.lorrolix.common.utils.AdGameUtil;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;

/** 退出对话框
 */
public final class QuitDialog extends Group {
	Runnable quitCallback;
	AdGame adGame;
	/**
	 * These five actors are looked up by name in the layout. If a name is missing, findActor
	 * returns null and adding its listener fails inside the constructor.
	 */
	private Image image;
	private Actor okButton;
	private Actor moreButton;
	private Actor cancelButton;
	private Actor closeButton;
	
	/**
	 * The named placeholder image is shown while the ad picture downloads.
	 */
	public QuitDialog(){
		this("common/blank");
	}
	
	public QuitDialog(String defaultImageName){
		// The layout's root group sits at this dialog's origin and its size is copied, so the
		// dialog's bounds match the designed layout.
		Group group = (Group)UIEditor.createActor("quitDialog");
		group.setVisible(true);
		group.setPosition(0, 0);
		this.setSize(group.getWidth(), group.getHeight());
		this.addActor(group);
		
		image = group.findActor("image");
		okButton = group.findActor("ok");
		moreButton = group.findActor("more");
		cancelButton = group.findActor("cancel");
		closeButton = group.findActor("close");
		
		adGame = AdGameUtil.getRandomRemindAdGame();
		// The ad picture is used only when both its name and its address are present; otherwise
		// the layout's own image stays.
		if(adGame != null && adGame.getDisplayImageName() != null && adGame.getDisplayImageUrl() != null){
			image.setDrawable(new DownloadableImage(this.adGame.getDisplayImageName(),this.adGame.getDisplayImageUrl(),defaultImageName).getDrawable());
		}
		//更多游戏按钮
		moreButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				try {
					SoundManager.playSound("sound.button.click");
					// The page opened depends only on the platform, not on the current ad.
					String downloadUrl = LorroLix.platform == LorroLix.Platform.ios ? "https://itunes.apple.com/us/developer/example-developer/id0000000000":"https://play.google.com/store/apps/developer?id=ExampleDeveloper";
					Gdx.net.openURI(downloadUrl);
				} catch (Exception e) {
				}
				super.clicked(event, x, y);
			}
		});
		//确定按钮.
		okButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Without a callback the ok button does nothing. It also plays no sound and does
				// not remove the dialog, leaving both to the callback.
				if(quitCallback != null) quitCallback.run();
				super.clicked(event, x, y);
			}
		});
		//取消按钮
		cancelButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				remove();
				super.clicked(event, x, y);
			}
		});
		//关闭按钮
		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				remove();
				super.clicked(event, x, y);
			}
		});
		
		// The image becomes clickable whenever an ad was chosen, even if that ad lacked display
		// fields and the layout's own image is still showing.
		if(adGame != null){
			image.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					try {
						SoundManager.playSound("sound.button.click");
						String downloadUrl = adGame.getDownloadUrl();
						// A null or empty address skips opening, but the click is still logged.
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

	/**
	 * The ok listener reads this field at click time, so the callback can be set at any point
	 * after construction.
	 */
	public void setQuitCallback(Runnable quitCallback) {
		this.quitCallback = quitCallback;
	}

	
}

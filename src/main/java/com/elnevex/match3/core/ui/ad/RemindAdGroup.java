/*
 * Shows a small pulsing reminder ad. When tapped, it opens a RecommendDialog for its current ad in
 * the same parent, logs the tap, and then swaps itself to another random reminder ad. Size,
 * position, origin and rotation come from the ad record, with a zero size falling back to 150 by
 * 150. The group stays hidden until the current picture has loaded.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.scene2d.ui.actors.DownloadableImage;
import com.lorrolix.common.utils.AdGameUtil;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;

/** 提示广告
 */
public final class RemindAdGroup extends Group {
	/**
	 * Reassigned on each tap. The listener reads it at tap time, so the dialog gets the ad that
	 * was showing when tapped.
	 */
	AdGame adGame = AdGameUtil.getRandomRemindAdGame();
	DownloadableImage adImage;
	public RemindAdGroup(){
		if(adGame != null){
			float width = adGame.getWidth();
			float height = adGame.getHeight();
			float x = adGame.getX();
			float y = adGame.getY();
			float ox = adGame.getOriginX();
			float oy = adGame.getOriginY();
			float rotation = adGame.getRotation();
			if(width == 0)  width = 150;
			if(height == 0) height = 150;
			Image blankImage = UiFactory.createBlankImage((int)width,(int)height);
			adImage = new DownloadableImage(adGame.getImageName(),adGame.getImageUrl(),blankImage.getDrawable());
			adImage.setSize(width, height);
			addActor(adImage);
			this.setSize(width, height);
			this.setPosition(x,y);
			this.setOrigin(ox, oy);
			this.setRotation(rotation);
			// Pulses forever to 120% and back, taking 1.2 seconds each way, around the origin
			// taken from the ad.
			addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f,1.2f,1.2f),Actions.scaleTo(1f,1f,1.2f))));
			addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("sound.button.click");
					// The dialog is built with the old ad before adGame is replaced below.
					RecommendDialog recommendDialog = new RecommendDialog(adGame);
					// The dialog is added to this group's parent rather than to this group, so it
					// does not pulse or rotate with it. This requires the group to have a parent
					// when tapped.
					RemindAdGroup.this.getParent().addActor(recommendDialog);
					if(LorroLix.eventTracker != null){
						LorroLix.eventTracker.logEvent(GameConfig.clickRecommendReminder);
					}
					adGame = AdGameUtil.getRandomRemindAdGame();
					// If no new ad comes back, the current picture and geometry are left as they
					// are.
					if(adGame != null){
						float width = adGame.getWidth();
						float height = adGame.getHeight();
						float adX = adGame.getX();
						float adY = adGame.getY();
						float ox = adGame.getOriginX();
						float oy = adGame.getOriginY();
						float rotation = adGame.getRotation();
						if(width == 0)  width = 150;
						if(height == 0) height = 150;
						
						// The old picture is detached before the new one is added, so only one
						// image child exists. The new picture starts unloaded, which makes act
						// hide the group until the picture arrives.
						adImage.remove();
						Image blankImage = UiFactory.createBlankImage((int)width,(int)height);
						adImage = new DownloadableImage(adGame.getImageName(),adGame.getImageUrl(),blankImage.getDrawable());
						adImage.setSize(width, height);
						addActor(adImage);
						RemindAdGroup.this.setSize(width, height);
						RemindAdGroup.this.setPosition(adX,adY);
						RemindAdGroup.this.setOrigin(ox, oy);
						RemindAdGroup.this.setRotation(rotation);
					}
					super.clicked(event, x, y);
				}
			});
		}
	}
	
	public void act(float delta) {
		super.act(delta);
		if(adImage != null && adImage.isLoaded()){
			setVisible(true);
		}else{
			setVisible(false);
		}
	}
}

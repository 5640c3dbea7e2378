/*
 * Shows one random "more games" ad image, sized, placed and rotated as its ad record says, and
 * pulsing endlessly. Tapping the image opens the ad's download address. A zero size falls back to
 * 1280 by 720, and the group stays hidden until the image has loaded.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.scene2d.ui.actors.DownloadableImage;
import com.lorrolix.common.utils.AdGameUtil;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;

/** 更多广告
 */
public final class MoreAdGroup extends Group {
	public static float defaultWidth = 220;
	public static float defaultHeight = 220;
	/**
	 * Picked once per instance. If it is null, the group stays empty and act keeps it hidden for
	 * good.
	 */
	AdGame adGame = AdGameUtil.getRandomMoreAdGame();
	DownloadableImage adImage;
	public MoreAdGroup(){
		if(adGame != null){
			float width = adGame.getWidth();
			float height = adGame.getHeight();
			float x = adGame.getX();
			float y = adGame.getY();
			float ox = adGame.getOriginX();
			float oy = adGame.getOriginY();
			float rotation = adGame.getRotation();
			if(width == 0)  width = 1280;
			if(height == 0) height = 720;
			Image blankImage = UiFactory.createBlankImage((int)width,(int)height);
			adImage = new DownloadableImage(adGame.getImageName(),adGame.getImageUrl(),blankImage.getDrawable());
			adImage.setSize(width, height);
			addActor(adImage);
			this.setSize(width, height);
			this.setPosition(x,y);
			this.setOrigin(ox, oy);
			this.setRotation(rotation);
			// Endlessly grows to 110% over one second and shrinks back over one second. Scaling
			// happens about the origin set from the ad record, so that origin decides which point
			// stays fixed.
			addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f,1.1f,1f),Actions.scaleTo(1f,1f,1f))));
			// The image is the group's only child, so listening on it makes the whole visible area
			// clickable.
			adImage.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					try {
						SoundManager.playSound("sound.button.click");
						Gdx.net.openURI(adGame.getDownloadUrl());
					} catch (Exception e) {
					}
					super.clicked(event, x, y);
				}
			});
		}
	}
	
	public void act(float delta) {
		super.act(delta);
		// Recomputed every frame from the image's load state, so outside setVisible calls do not
		// last.
		if(adImage != null && adImage.isLoaded()){
			setVisible(true);
		}else{
			setVisible(false);
		}
	}
}

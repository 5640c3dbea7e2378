/*
 * Shows one randomly picked full-screen ad as a downloadable image, with a close button in its
 * top-right corner. The ad record supplies size, position, origin and rotation, and a zero size
 * falls back to 1280 by 720. Tapping the image plays the click sound and opens the ad's download
 * address. The close button detaches the group from its parent. Every frame, act keeps the group
 * hidden until the image reports it has loaded, so nothing shows during the download.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.scene2d.ui.actors.DownloadableImage;
import com.lorrolix.common.utils.AdGameUtil;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;

/** 全屏广告. 
 */
public final class FullScreenAdGroup extends Group {
	/**
	 * Picked once per instance, before the constructor body runs. When it is null the constructor
	 * builds no children, adImage stays null, and act keeps the group hidden for good.
	 */
	AdGame adGame = AdGameUtil.getRandomFullAdGame();
	DownloadableImage adImage;
	ImageButton closeButton;
	public FullScreenAdGroup(){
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
			// The blank image only lends its drawable as the placeholder shown until the real
			// picture is available. The cast to int truncates fractional sizes.
			Image blankImage = UiFactory.createBlankImage((int)width,(int)height);
			adImage = new DownloadableImage(adGame.getImageName(),adGame.getImageUrl(),blankImage.getDrawable());
			adImage.setSize(width, height);
			addActor(adImage);
			this.setSize(width, height);
			this.setPosition(x,y);
			this.setOrigin(ox, oy);
			this.setRotation(rotation);
			
			closeButton = UiFactory.createSpriteButton("imageCommon/close.png");
			closeButton.setSize(50, 50);
			// Pinned to the top-right corner. With the 1280 by 720 fallback, the 50-pixel button
			// sits at (1230, 670). This line must come after setSize, because it reads getWidth
			// and getHeight.
			closeButton.setPosition(getWidth()-closeButton.getWidth(), getHeight()-closeButton.getHeight());
			addActor(closeButton);
			
			adImage.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					try {
						SoundManager.playSound("sound.button.click");
						// Any exception from the sound or from opening the address is swallowed,
						// so the ad stays on screen and no error is raised.
						Gdx.net.openURI(adGame.getDownloadUrl());
					} catch (Exception e) {
					}
					super.clicked(event, x, y);
				}
			});
			
			closeButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// Removes this whole group from its parent, not just the button.
					remove();
					super.clicked(event, x, y);
				}
			});
		}
	}
	
	public void act(float delta) {
		super.act(delta);
		// Visibility is recomputed every frame, so any setVisible call from outside is overridden
		// on the next act.
		if(adImage != null && adImage.isLoaded()){
			setVisible(true);
		}else{
			setVisible(false);
		}
	}
}

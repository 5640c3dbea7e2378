/*
 * Builds one ad icon: a white frame 10 units larger than the ad picture, with the downloadable
 * picture centred inside it. The whole item, frame included, opens the ad's download address when
 * tapped. It stays hidden until the picture has loaded.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.scene2d.ui.actors.DownloadableImage;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;

/** Icon广告 
 */
public final class IconAdItem extends Group {
	/**
	 * Fallbacks used when the ad record reports a zero width or height. They are static and
	 * public, so changing them affects every item created afterwards.
	 */
	public static float defaultWidth = 100;
	public static float defaultHeight = 100;
	AdGame adGame;
	Image frame;
	DownloadableImage adImage;
	public IconAdItem(AdGame adGame){
		this.adGame = adGame;
		// adGame is read at once, so the constructor needs a non-null ad.
		float width = this.adGame.getWidth();
		float height = this.adGame.getHeight();
		if(width == 0)  width = defaultWidth;
		if(height == 0) height = defaultHeight;
		
		frame = UiFactory.loadImage("imageCommon/whiteFrame.png"); 
		// The frame is 10 larger on each axis, which leaves a 5-unit border once the picture is
		// centred. A 100 by 100 icon gives a 110 by 110 item with the picture at (5, 5).
		frame.setSize(width + 10, height + 10);
		this.setSize(frame.getWidth(), frame.getHeight());
		addActor(frame);
		
		Image blankImage = UiFactory.createBlankImage((int)width, (int)height);
		adImage = new DownloadableImage(this.adGame.getImageName(),this.adGame.getImageUrl(),blankImage.getDrawable());
		adImage.setSize(width, height);
		adImage.setPosition(getWidth()/2-adImage.getWidth()/2, getHeight()/2-adImage.getHeight()/2);
		addActor(adImage);
		
		// The listener sits on the group, so taps on the border count as well as taps on the
		// picture. Exceptions while playing the sound or opening the address are ignored.
		addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				try {
					SoundManager.playSound("sound.button.click");
					Gdx.net.openURI(IconAdItem.this.adGame.getDownloadUrl());
				} catch (Exception e) {
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	public void act(float delta) {
		super.act(delta);
		// Visibility is forced every frame from the picture's load state, overriding outside
		// setVisible calls.
		if(adImage != null && adImage.isLoaded()){
			setVisible(true);
		}else{
			setVisible(false);
		}
	}
}

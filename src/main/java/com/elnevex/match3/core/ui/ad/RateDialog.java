/*
 * Builds the rate-the-game dialog from the rateDialog layout, animates its rate button, and wires
 * two buttons. Each button plays the click sound, detaches the dialog and then runs its own
 * optional callback. A tap on rate is also logged as an event.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.utils.ActorAnimator;

/** 给个好评对话框
 */
public final class RateDialog extends Group {
	Runnable rateCallback;
	Runnable closeCallback;
	private Actor rateButton;
	private Actor closeButton;
	public RateDialog(){
		Group group = (Group)UIEditor.createActor("rateDialog");
		group.setVisible(true);
		group.setPosition(0, 0);
		this.setSize(group.getWidth(), group.getHeight());
		this.addActor(group);
		
		rateButton = group.findActor("rate");
		closeButton = group.findActor("close");
		ActorAnimator.animate(rateButton);
		//现在评分按钮响应
		rateButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// The dialog is removed before the callback runs, so a callback that shows another
				// dialog finds this one already detached.
				remove();
				if(rateCallback != null) rateCallback.run();
				if(LorroLix.eventTracker != null){
					LorroLix.eventTracker.logEvent(GameConfig.clickRateImage);
				}
				super.clicked(event, x, y);
			}
		});
		//退出按钮响应
		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				remove();
				// Close logs no event, unlike rate.
				if(closeCallback != null) closeCallback.run();
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Both callbacks are read when a button is tapped, so they may be set at any time before that.
	 * Null means the button only closes the dialog.
	 */
	public void setRateCallback(Runnable rateCallback) {
		this.rateCallback = rateCallback;
	}

	public void setCloseCallback(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}
	
	
}

/*
 * Offers a player who has run out of moves or time three exits: close, watch a video ad, or pay
 * coins. The constructor chooses its texts by whether the level has a time limit, embeds a target
 * progress panel and plays an intro. The intro ends by dropping a coins bar onto the parent and
 * enabling the buttons. When an exit succeeds it goes through hide, which animates the dialog
 * away, removes it and then runs the matching callback given to setOnClose, setOnAdWatched or
 * setOnBought. The dialog must have a parent before its intro ends.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.FadingLabelUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.ui.board.TargetProgressPanel;
import com.elnevex.match3.core.utils.PlayerData;

public final class SupplyDialog extends Group {
	
	PassConditionLayer game;
	Group root;
	ImageLabelButton watchAdButton;
	ImageLabelButton buyButton;
	Actor closeButton;
	Label addLabel;
	Label secondAddLabel;
	Actor grayBackground;
	/**
	 * Null until the intro finishes; the buy handler and hide both use it.
	 */
	LivesCoinsBar topBar;
	/**
	 * Each of these runs after the dialog has been removed, and each may be null.
	 */
	Runnable onClose;
	Runnable onBought;
	Runnable onAdWatched;

	public SupplyDialog(PassConditionLayer game){
		this.game = game;
		root = UIEditor.createGroup("ui/component/supply_dialog.xml");
		setSize(root.getWidth(),root.getHeight());
		addActor(root);
		// A centered origin makes the intro and outro scale from the middle of the layout.
		UiFactory.centerOrigin(root);
		Label titleLabel = root.findActor("titleLabel");		
		watchAdButton = root.findActor("watchAdBtn");
		buyButton = root.findActor("buyBtn");
		closeButton = root.findActor("close");
		addLabel = root.findActor("addLabel");
		secondAddLabel = root.findActor("addLabel2");
		grayBackground = root.findActor("grayBg");
		Group targetGroup = root.findActor("targetGroup");
		
		// A positive time limit marks a timed level; any other value is treated as a level limited
		// by moves.
		if(game.level.levelData.getTimeLimit()>0){
			titleLabel.setText("No more times");
			addLabel.setText("+10 Seconds");
			secondAddLabel.setText("+15 Seconds");
			buyButton.setText("" + BoosterType.addTimes.getPrice());
		}else{
			titleLabel.setText("No more moves");
			addLabel.setText("+3 Moves");
			secondAddLabel.setText("+5 Moves");
			buyButton.setText("" + BoosterType.addMoves.getPrice());
		}

		TargetProgressPanel targetPanel = new TargetProgressPanel(game.level);
		// Centers the panel in targetGroup using both sizes; for example, a 400-wide group and a
		// 300-wide panel give x=50.
		targetPanel.setPosition(targetGroup.getWidth()/2-targetPanel.getWidth()/2, targetGroup.getHeight()/2-targetPanel.getHeight()/2);
		targetGroup.addActor(targetPanel);
				
		// The free button works only if an ad provider exists and reports an ad ready at
		// construction. Otherwise it is grayed and ignores touches, and this state is set only
		// once, here.
		if(LorroLix.videoAds!=null && LorroLix.videoAds.isVideoAdReady()){
			watchAdButton.setText("Free");
			watchAdButton.getImage().setColor(Color.WHITE);
			watchAdButton.setTouchable(Touchable.enabled);
		}else{
			watchAdButton.getImage().setColor(Color.LIGHT_GRAY);
			watchAdButton.setTouchable(Touchable.disabled);
		}
		
		closeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				SupplyDialog.this.hide(new Runnable(){
					public void run() {
						if(onClose!=null){
							onClose.run();
						}
					}
				});
				super.clicked(event, x, y);
			}
		});
		
		watchAdButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Readiness is checked again on click. The button is disabled before the ad is
				// requested, so a second tap cannot start another one.
				if(LorroLix.videoAds!=null && LorroLix.videoAds.isVideoAdReady()){
					watchAdButton.setText("loading...");
					watchAdButton.getImage().setColor(Color.LIGHT_GRAY);
					watchAdButton.setTouchable(Touchable.disabled);
					
					LorroLix.videoAds.showVideoAd(new ResultCallback(){
						@Override
						public void onResult(final CallbackData result) {
							// The ad reports on its own thread; the actors change on the render
							// thread. Only a successful view is recorded and hides the dialog. A
							// failure shows the message and leaves the button disabled.
							Gdx.app.postRunnable(new Runnable(){
								@Override
								public void run() {
									if(result.success){
										PlayerData.getInstance().recordVideoAdWatched();
										SupplyDialog.this.hide(onAdWatched);
									}else{
										FadingLabelUtils.showDelayedFadingLabel("size40", result.message, Color.RED, 1.5f, SupplyDialog.this);
									}
								}
							});
						}
					});
				}
				super.clicked(event, x, y);
			}
		});
		
		buyButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				final int coins = PlayerData.getInstance().getCoins();
				// The check and the charge use the price the button shows: addTimes on timed
				// levels, addMoves on the others.
				final int price = (game.level.levelData.getTimeLimit()>0 ? BoosterType.addTimes : BoosterType.addMoves).getPrice();
				if(coins>=price){
					// The charge runs as the first step of the coin image's actions, on the next
					// stage update. It subtracts the price from the balance read at click time.
					RunnableAction chargeCommand = Actions.run(new Runnable(){
						@Override
						public void run() {
							PlayerData.getInstance().setCoins(coins-price);
							topBar.refresh();
						}
					});
					final Image image = UiFactory.createImage("game/coin");
					image.setSize(100,100);
					// The coin flies from (630,630) to (658,110) in 0.5s, then grows slightly and
					// is removed; both points are stage coordinates because the image is added to
					// the stage.
					image.setPosition(630, 630);
					UiFactory.centerOrigin(image);
					getStage().addActor(image);
					image.addAction(Actions.sequence(
							chargeCommand,
							Actions.moveTo(658, 110, 0.5f, Interpolation.pow2In),
							Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineOut),
							Actions.removeActor()
							));
					
					// The 1s delay covers the 0.7s coin animation, so onBought runs only after the
					// coin is gone and the dialog has hidden.
					SupplyDialog.this.addAction(Actions.delay(1f,Actions.run(new Runnable(){
						@Override
						public void run() {
							SupplyDialog.this.hide(new Runnable(){

								@Override
								public void run() {
									if(onBought!=null){
										onBought.run();
									}
								}
								
							});
						}
					})));
				}else{
					// If the player has too few coins, the shop opens from the top bar and the
					// dialog stays.
					topBar.openCoinsShop();
				}
				super.clicked(event, x, y);
			}
		});
		
		// The dialog starts transparent at 2x scale, then shrinks to 1x while fading in over 0.4s.
		// topBar is created only at the end of this intro, so the buttons take touches only from
		// then on; the dialog itself still catches them meanwhile.
		root.setTouchable(Touchable.disabled);
		root.setColor(Color.CLEAR);
		root.addAction(Actions.sequence(
				Actions.scaleTo(2.0f, 2.0f),
				Actions.delay(0.1f),
				Actions.parallel(
						Actions.scaleTo(1.0f, 1.0f, 0.4f,Interpolation.swingOut),
						Actions.alpha(1.0f, 0.4f,Interpolation.pow3In)
						),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						topBar = new LivesCoinsBar();
						topBar.setPosition(640-topBar.getWidth()/2, 720);
						// Added to the dialog's parent, so it sits outside the scaled, fading
						// root. It is centered on a 1280-wide screen, starting just above its 720
						// top edge.
						getParent().addActor(topBar);
						topBar.addAction(Actions.moveBy(0, -topBar.getHeight(), 0.2f,Interpolation.exp5));
						root.setTouchable(Touchable.enabled);
					}
				})
				));
		
		// The gray backdrop fades in over 0.8s, twice as long as the root's fade.
		grayBackground.setColor(Color.CLEAR);
		grayBackground.addAction(Actions.sequence(
				Actions.visible(true),
				Actions.alpha(1, 0.8f,Interpolation.pow3In)
				));
	}
	
	/**
	 * The backdrop fades in 0.2s while the top bar slides up and is removed. After a 0.2s delay
	 * the root grows to 2x and fades over 0.4s, so the callback runs about 0.6s after the call.
	 * topBar must exist, which holds once the intro has finished.
	 */
	public final void hide(final Runnable callback){
		
		grayBackground.addAction(Actions.alpha(0,0.2f,Interpolation.pow3In));
		topBar.addAction(Actions.sequence(
				Actions.moveBy(0, topBar.getHeight(), 0.2f,Interpolation.exp5),
				Actions.removeActor()
				));
		
		root.addAction(Actions.sequence(
				Actions.delay(0.2f),
				Actions.parallel(Actions.scaleTo(2.0f, 2.0f,0.4f,Interpolation.swingIn),Actions.alpha(0, 0.4f,Interpolation.pow3In)),
				Actions.run(new Runnable(){
					public void run() {
						// The dialog is removed before the callback runs, so the callback finds it
						// already detached from its parent.
						SupplyDialog.this.remove();
						if(callback!=null){
							callback.run();
						}
					}
				})
				));
		
	}

	/**
	 * Each callback field is read only when its exit runs (when hide completes, or when the ad
	 * result arrives), so it can be set any time before then.
	 */
	public final void setOnBought(Runnable onBought) {
		this.onBought = onBought;
	}

	public final void setOnAdWatched(Runnable onAdWatched) {
		this.onAdWatched = onAdWatched;
	}

	public final void setOnClose(Runnable onClose) {
		this.onClose = onClose;
	}

}

/*
 * Builds a level-complete overlay from a layout, fills its labels from the level's progress and
 * schedules the star animations as soon as it is built. show, which needs the dialog already on a
 * stage, slides the panels in, drops a new coins bar from the top edge and, when the level has
 * coins, sends twenty coin images toward the bar, each crediting part of the total when it lands.
 * hide slides everything out. Once the right panel is off screen, it removes the dialog, credits
 * whatever coinsLeft still holds and runs the caller's callback. The two buttons use hide to reach
 * the level map screen, and coinsLeft is the counter that the landing coins and hide share.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.scene2d.particles.ParticleEffectKey;
import com.lorrolix.common.scene2d.particles.PooledParticleActor;
import com.lorrolix.common.uiediter.ActionFactory;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * Level-complete dialog. It slides two panels in, animates one to three stars by the level's star
 * count and flies coins into the top bar. Both buttons hide the dialog before switching to the
 * level map.
 */
public final class SuccessDialog extends Group{
	/**
	 * Created in show and added straight to the stage rather than to this group, so hide has to
	 * slide it away separately.
	 */
	LivesCoinsBar header;
	// The level's coins that have not flown into the header yet; hide credits them.
	int coinsLeft;

	PassConditionLayer game;
	Group root;
	Actor leftPanel;
	Actor rightPanel;
	Actor nextButton;
	Actor closeButton;

	public SuccessDialog(PassConditionLayer game){
		this.game = game;
		// The layout's size becomes this group's size, so callers can place the dialog by the size
		// of its root.
		root = UIEditor.createGroup("ui/component/success_dialog.xml");
		setSize(root.getWidth(),root.getHeight());
		addActor(root);
		leftPanel = root.findActor("left");
		rightPanel = root.findActor("right");
		nextButton = root.findActor("next");
		closeButton = root.findActor("close");
		Label levelLabel = root.findActor("levelLabel");
		Label coinsLabel = root.findActor("myCoins");
		Label scoreLabel = root.findActor("myScore");
			
		//操作
		nextButton.setOrigin(nextButton.getWidth()/2, nextButton.getHeight()/2);
		nextButton.addAction(ActionFactory.getAction("buttonActive"));
		
		//数据
		int score = game.level.levelProgress.getScore();
		int coins = game.level.levelProgress.getCoins();
		int starCount = game.level.levelProgress.getStarCount();
		levelLabel.setText("Level "+game.level.levelId);
		// Centers the label in its parent by its preferred width, which already follows the text
		// set just above.
		levelLabel.setX(levelLabel.getParent().getWidth()/2-levelLabel.getPrefWidth()/2);
		scoreLabel.setText("" + score);
		coinsLabel.setText("" + coins);
		
		//星星
		final Group stars = root.findActor("stars");
		final Image star1 = root.findActor("star1");
		final Image star2 = root.findActor("star2");
		final Image star3 = root.findActor("star3");
		// Centered origins make each star spin and scale about its middle rather than its corner.
		UiFactory.centerOrigin(star1);
		UiFactory.centerOrigin(star2);
		UiFactory.centerOrigin(star3);
		// Each star waits 0.5s longer than the one before (0.5, 1 and 1.5s). It jumps 600 down,
		// becomes visible, then spins, rises back and swells to 1.5x over 0.5s before settling to
		// 1x in 0.2s. A star count of 2 animates star1 and star2 only.
		if(starCount>0){
			star1.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.moveBy(0, -600), Actions.visible(true),
					Actions.parallel(Actions.rotateBy(360, 0.5f),Actions.moveBy(0,600,0.5f,Interpolation.exp5),Actions.scaleTo(1.5f, 1.5f,0.5f,Interpolation.swingOut)),
					Actions.scaleTo(1, 1, 0.2f,Interpolation.swingIn),
					Actions.run(new Runnable(){
						public void run() {
							SoundManager.playSound("sound.get.star1");	
							PooledParticleActor particleActor = new PooledParticleActor(new ParticleEffectKey("succLight"));
							// getX(1) and getY(1) give the star's center in the stars group, which
							// is the group the particle is added to.
							particleActor.setPosition(star1.getX(1), star1.getY(1));
							stars.addActor(particleActor);
						}
			})));
		}
		if(starCount>=2){
			star2.addAction(Actions.sequence(Actions.delay(1f),
					Actions.moveBy(0, -600), Actions.visible(true),
					Actions.parallel(Actions.rotateBy(360, 0.5f),Actions.moveBy(0,600,0.5f,Interpolation.exp5),Actions.scaleTo(1.5f, 1.5f,0.5f,Interpolation.swingOut)),
					Actions.scaleTo(1, 1, 0.2f,Interpolation.swingIn),
					Actions.run(new Runnable(){
						public void run() {
							SoundManager.playSound("sound.get.star2");	
							PooledParticleActor particleActor = new PooledParticleActor(new ParticleEffectKey("succLight"));
							particleActor.setPosition(star2.getX(1), star2.getY(1));
							stars.addActor(particleActor);
						}
			})));
		}
		if(starCount==3){
			star3.addAction(Actions.sequence(Actions.delay(1.5f),
					Actions.moveBy(0, -600), Actions.visible(true),
					Actions.parallel(Actions.rotateBy(360, 0.5f),Actions.moveBy(0,600,0.5f,Interpolation.exp5),Actions.scaleTo(1.5f, 1.5f,0.5f,Interpolation.swingOut)),
					Actions.scaleTo(1, 1, 0.2f,Interpolation.swingIn),
					Actions.run(new Runnable(){
						public void run() {
							SoundManager.playSound("sound.get.star3");	
							PooledParticleActor particleActor = new PooledParticleActor(new ParticleEffectKey("succLight"));
							particleActor.setPosition(star3.getX(1), star3.getY(1));
							stars.addActor(particleActor);
						}
			})));
		}
		// Navigation runs in hide's callback, so the map screen is set only after the slide-out
		// has finished.
		nextButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				SuccessDialog.this.hide(new Runnable(){
					public void run() {
						// Passing the level at the last index wraps back to level 1. The bound
						// here is GameConfig.maxLevel.
						int nextLevel = game.level.levelId+1;
						if(nextLevel>GameConfig.maxLevel){
							nextLevel = 1;
						}
						Match3Game match3Game = (Match3Game)GameHolder.getGame();
						match3Game.levelMapScreen.setSelectedLevel(nextLevel);
						// The unlock animation is requested only when this level is the player's
						// furthest unlocked level and the level's dirty flag is set.
						if(PlayerData.getInstance().getUnlockedLevel()==game.level.levelId && game.level.dirty){
							match3Game.levelMapScreen.enableUnlockAnim();
						}
						match3Game.setScreen(match3Game.levelMapScreen);
					}
				});
				super.clicked(event, x, y);
			}
		});
		
		closeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Only the close path stops the music; the next path leaves it playing.
				SoundManager.stopMusic();
				SuccessDialog.this.hide(new Runnable(){
					public void run() {
	
						Match3Game match3Game = (Match3Game)GameHolder.getGame();
						// Close selects the current level again on the map, while next moves the
						// selection one level ahead.
						match3Game.levelMapScreen.setSelectedLevel(game.level.levelId);
						match3Game.setScreen(match3Game.levelMapScreen);
					}
				});
				super.clicked(event, x, y);
			}
		});
	
	}
	
	/**
	 * 显示
	 */
	public final void show(){
		// The panels start past the left and right edges of a 1280-wide screen and each moves 640
		// inward in 0.2s. For example, a 640-wide left panel ends at x=0 and the right panel at
		// x=640.
		leftPanel.setPosition(-leftPanel.getWidth(), 0);
		rightPanel.setPosition(1280, 0);
		leftPanel.addAction(Actions.sequence(Actions.moveBy(640, 0, 0.2f)));
		rightPanel.addAction(Actions.sequence(Actions.moveBy(-640, 0, 0.2f)));

		//顶部栏
		header = new LivesCoinsBar();
		// Placed at y=720, just above a 720-high screen, then moved down by its own height so its
		// top meets the edge.
		header.setPosition(0, 720);
		// The dialog must already be on a stage here, or getStage returns null.
		getStage().addActor(header);
		header.addAction(Actions.moveBy(0, -header.getHeight(), 0.2f,Interpolation.exp5));
		
		final int coins = game.level.levelProgress.getCoins();
		coinsLeft = coins;
		final Actor coinActor = root.findActor("coin");
		if(coins>0){
			// Twenty coin images are sent, each adding coins/20 on arrival; the first coins%20 of
			// them add one more, so 47 coins adds 7 x 3 + 13 x 2 = 47.
			final int coinStep = coins/20;
			// The coin icon pulses to 1.5x and back over 1s in total before the burst is launched.
			coinActor.addAction(
					Actions.sequence(
							Actions.delay(0.3f),
							Actions.scaleTo(1.5f, 1.5f, 0.2f,Interpolation.exp5),
							Actions.delay(0.3f),
							Actions.scaleTo(1f, 1f, 0.2f,Interpolation.pow2In),
							Actions.run(new Runnable(){
								public void run() {
									SoundManager.playSound("sound.reward.coin");
									for(int i=0;i<20;i++){
										final int step = coinStep + (i < coins % 20 ? 1 : 0);
										final Image image = UiFactory.createImage("game/coin");
										image.setSize(coinActor.getWidth(), coinActor.getHeight());
										// Each image starts at the icon's stage position, because
										// the image is added to the stage and not to the dialog.
										Vector2 vector2 = coinActor.localToStageCoordinates(new Vector2());
										image.setPosition(vector2.x, vector2.y);
										getStage().addActor(image);
										BezierMoveAction bezierMoveAction = 
												new BezierMoveAction(370,640,0.5f,0.15f,true);
										bezierMoveAction.setInterpolation(Interpolation.pow2In);
										// Image i leaves 0.05*i seconds after the first, so the
										// twenty leave over 0.95s and each flight lasts 0.5s.
										image.addAction(
												Actions.sequence(
												Actions.delay(i*0.05f),
												Actions.parallel(
														bezierMoveAction,
														Actions.scaleTo(2.5f,2.5f,0.5f,Interpolation.pow2In)
														),
												Actions.run(new Runnable(){
													public void run() {
														// After hide has credited the remainder and set
														// coinsLeft to 0, coins still in flight add nothing,
														// so no coin is credited twice.
														if(coinsLeft>0){
															header.addCoins(step);
															coinsLeft -= step;
														}
														image.remove();
													}
												})
												));
									}
							}})));
		}
		
	}
	
	/**
	 * 隐藏
	 */
	public final void hide(final Runnable callback){
		// Both panels wait 0.2s and slide out together. Only the right panel's sequence removes
		// the dialog, credits the coins still in flight and runs the callback. This requires show
		// to have run first, since header is created there.
		leftPanel.addAction(Actions.sequence(Actions.delay(0.2f),Actions.moveTo(-leftPanel.getWidth(), 0, 0.2f,Interpolation.pow3In)));
		rightPanel.addAction(Actions.sequence(Actions.delay(0.2f),Actions.moveTo(1280, 0, 0.2f,Interpolation.pow3In),Actions.run(new Runnable(){
			public void run() {
				remove();
				header.addCoins(coinsLeft);
				coinsLeft = 0;
				if(callback!=null){
					callback.run();
				}
			}
		})));
		// The header moves up by its height to sit above the screen again; it is not removed here.
		header.addAction(Actions.moveBy(0, header.getHeight(), 0.2f,Interpolation.exp5));
	}

}

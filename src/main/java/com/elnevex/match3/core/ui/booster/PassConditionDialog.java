/*
 * Shows the pre-level screen: the level number, the level's pass condition, the stars earned so
 * far, and play and close buttons. Two doors frame it and slide in as soon as it is built. Play
 * spends a life and opens the game screen for this level, or opens the lives shop when the player
 * has none. Both exits go through dismiss, which slides the doors out, removes the dialog and then
 * runs a callback; close uses the callback field, which the creator may set.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.uiediter.ActionFactory;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.ui.board.TargetConditionPanel;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 过关条件对话框
 */
public final class PassConditionDialog extends Group{
	Actor leftDoor, rightDoor;//两扇门(精灵)
	Actor playButton;//开始游戏按钮
	Actor closeButton;//关闭按钮
	
	int levelId;
	PassCondition passCondition;
	
	/**
	 * Runs after the close button's doors finish; when null, the dialog only removes itself.
	 */
	Runnable callback;
	
	public PassConditionDialog(int levelId, PassCondition passCondition) {
		this.levelId = levelId;
		this.passCondition = passCondition;
		Group group = UIEditor.createGroup("ui/component/passcondition_dialog.xml");
		setSize(group.getWidth(), group.getHeight());
		addActor(group);
		leftDoor = group.findActor("left");
		rightDoor = group.findActor("right");
		
		Label levelLabel = group.findActor("levelLabel");
		levelLabel.setText("Level " + this.levelId);
		levelLabel.setX(levelLabel.getParent().getWidth() / 2 - levelLabel.getPrefWidth() / 2);
		
		Group targetGroup = group.findActor("targetGroup");
		TargetConditionPanel targetPanel = new TargetConditionPanel(this.passCondition);
		// Centred in the target area, then shifted 40 units down.
		targetPanel.setPosition(targetGroup.getWidth() / 2 - targetPanel.getWidth() / 2, targetGroup.getHeight() / 2 - targetPanel.getHeight() / 2 - 40);
		targetGroup.addActor(targetPanel);
		
		playButton = group.findActor("play");
		closeButton = group.findActor("close");
		
		
		Actor starOn1 = group.findActor("starOn1");
		Actor starOn2 = group.findActor("starOn2");
		Actor starOn3 = group.findActor("starOn3");
		Actor starOff1 = group.findActor("starOff1");
		Actor starOff2 = group.findActor("starOff2");
		Actor starOff3 = group.findActor("starOff3");
		
		//按钮动画
		playButton.setOrigin(playButton.getWidth() / 2, playButton.getHeight() / 2);
		playButton.addAction(ActionFactory.getAction("buttonActive"));

		//显示星级
		LevelData levelData = PlayerData.getInstance().getLevelData(this.levelId);
		// With no saved record for the level, the stars stay as the layout sets them.
		if(levelData != null) {
			int starNum = levelData.getStarNum();
			// The checks are cumulative. For 2 stars, the first two filled stars show and the
			// first two empty ones hide, while the third pair stays as laid out.
			if(starNum > 0) {
				starOn1.setVisible(true);
				starOff1.setVisible(false);
			}
			if(starNum >= 2) {
				starOn2.setVisible(true);
				starOff1.setVisible(false);
				starOff2.setVisible(false);
			}
			if(starNum >= 3) {
				starOn3.setVisible(true);
				starOff1.setVisible(false);
				starOff2.setVisible(false);
				starOff3.setVisible(false);
			}
		}
		
		group.setPosition(0, 0);
		
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Lives are checked at the click, but the life is taken only after the doors have
				// slid out.
				if (PlayerData.getInstance().getLives() > 0) {
					SoundManager.playSound("sound.button.click");
					dismiss(new Runnable() {
						@Override
						public void run() {
							// With unlimited lives on, playing never reduces the count.
							if (!GameConfig.unlimitedLives) {
								PlayerData.getInstance().consumeLife();
							}
							Match3Game match3Game = (Match3Game) GameHolder.getGame();
							match3Game.gameScreen.setLevelId(PassConditionDialog.this.levelId);
							match3Game.setScreen(match3Game.gameScreen);
						}
					});
				} else {
					// Added as a child without a header bar, so a purchase here refreshes no bar;
					// the player taps play again afterwards.
					BuyLivesDialog buyLivesDialog = new BuyLivesDialog();
					addActor(buyLivesDialog);
				}
				super.clicked(event, x, y);
			}
		});
		
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				dismiss(callback);
				super.clicked(event, x, y);
			}
		});
		
		// Unlike the failure dialog, the doors slide in from the constructor: from just off each
		// side, 640 units inward over 0.2 seconds.
		leftDoor.setPosition(-leftDoor.getWidth(), 0);
		rightDoor.setPosition(1280, 0);
		
		leftDoor.addAction(Actions.sequence(Actions.moveBy(640, 0, 0.2f)));
		rightDoor.addAction(Actions.sequence(Actions.moveBy(-640, 0, 0.2f)));
		
		
	}
	
	/**
	 * 门移出后移除对话框,再执行回调
	 */
	public void dismiss(final Runnable runnable) {
		// The moves are relative, undoing the entry's 640-unit moves from wherever the doors
		// currently stand.
		leftDoor.addAction(Actions.sequence(Actions.moveBy(-640, 0, 0.2f)));
		rightDoor.addAction(Actions.sequence(Actions.moveBy(640, 0, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Waits only for the right door; both moves take 0.2 seconds, so they end
				// together.
				remove();
				if(runnable != null) {
					runnable.run();
				}
			}
		})));
	}
	
	
}

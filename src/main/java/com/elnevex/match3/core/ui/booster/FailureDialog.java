/*
 * Shows the level-failed screen: a layout with the level number and the level's target progress,
 * framed by two sliding doors. Callers run openDoors to bring the doors in. Both buttons run
 * closeDoors, which slides the doors out and removes the dialog before running its callback. Retry
 * replaces this dialog with the level's pass-condition dialog on the game's stage, while close
 * stops the music and returns to the level map with this level selected.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.ui.board.TargetProgressPanel;
import com.elnevex.match3.core.utils.LevelDataReaderAgent;

/**
 * 过关失败对话框
 */
public final class FailureDialog extends Group{
	Actor leftDoor, rightDoor;//两扇门(精灵)
	Actor retryButton;//再试一次
	Actor closeButton;//关闭按钮
	
	/**
	 * Supplies the failed level's id and data, and the stage the retry dialog is placed on.
	 */
	PassConditionLayer game;
	
	public FailureDialog(final PassConditionLayer game) {
		this.game = game;
		Group group = UIEditor.createGroup("ui/component/failure_dialog.xml");
		setSize(group.getWidth(), group.getHeight());
		addActor(group);
		leftDoor = group.findActor("left");
		rightDoor = group.findActor("right");
		retryButton = group.findActor("retry");
		closeButton = group.findActor("close");
		
		Label levelLabel = group.findActor("levelLabel");
		levelLabel.setText("Level " + game.level.levelId);
		levelLabel.setX(levelLabel.getParent().getWidth() / 2 - levelLabel.getPrefWidth() / 2);
		
		Group targetGroup = group.findActor("targetGroup");
		// Centred in the layout's target area using the panel's own size.
		TargetProgressPanel targetPanel = new TargetProgressPanel(game.level);
		targetPanel.setPosition(targetGroup.getWidth() / 2 - targetPanel.getWidth() / 2, targetGroup.getHeight() / 2 - targetPanel.getHeight() / 2);
		targetGroup.addActor(targetPanel);
		
		retryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// No callback here: this dialog just leaves, while the new dialog below is added
				// at once.
				closeDoors(null);//移出门,并显示过关条件对话框
				// This runnable becomes the pass-condition dialog's close callback, so closing
				// that dialog goes back to the level map rather than the failed board.
				startLevel(game.level.levelId, new Runnable() {
					@Override
					public void run() {
						Match3Game match3Game = (Match3Game) GameHolder.getGame();
						match3Game.levelMapScreen.setSelectedLevel(game.level.levelId);
						match3Game.setScreen(match3Game.levelMapScreen);
					}
				});
			}
		});
		
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Music stops on the click, before the doors finish moving.
				SoundManager.stopMusic();
				closeDoors(new Runnable() {
					@Override
					public void run() {
						Match3Game match3Game = (Match3Game) GameHolder.getGame();
						match3Game.levelMapScreen.setSelectedLevel(game.level.levelId);
						match3Game.setScreen(match3Game.levelMapScreen);
					}
				});
				super.clicked(event, x, y);
			}
		});
		
	}
	
	/**
	 * 门从两侧移入
	 */
	public void openDoors() {
		// Places the left door just off the left edge and the right door at x 1280, then moves
		// each 640 units inward over 0.2 seconds.
		leftDoor.setPosition(-leftDoor.getWidth(), 0);
		rightDoor.setPosition(1280, 0);
		leftDoor.addAction(Actions.sequence(Actions.moveBy(640, 0, 0.2f)));
		rightDoor.addAction(Actions.sequence(Actions.moveBy(-640, 0, 0.2f)));
	}
	
	/**
	 * 门移出后移除对话框,再执行回调
	 */
	public void closeDoors(final Runnable runnable) {
		// Waits 0.2 seconds, then returns both doors to the off-screen positions used by openDoors
		// with an accelerating ease.
		leftDoor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(-leftDoor.getWidth(), 0, 0.2f, Interpolation.pow3In)));
		rightDoor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(1280, 0, 0.2f, Interpolation.pow3In), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Runs after the right door's move, so removal and the callback happen once the
				// doors are gone; a null runnable only removes the dialog.
				remove();
				if(runnable != null) {
					runnable.run();
				}
			}
		})));
	}
	
	/**
	 * 显示关卡的过关条件对话框
	 * @param level 关卡ID
	 */
	protected void startLevel(int level, Runnable callback){
		// Reads the level's definition to get its pass condition. The dialog goes on the game
		// stage, not into this dialog, so it outlives this dialog's removal.
		LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(level);
		PassConditionDialog dialog = new PassConditionDialog(level, levelData.getPassCondition());
		dialog.callback = callback;
		game.stage.addActor(dialog);
	}
	
	
}

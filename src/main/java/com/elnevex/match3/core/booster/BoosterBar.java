/*
 * Builds the column of booster slots for one level from the "boosterBar" layout and tracks which
 * slot is selected. The constructor reads each count from PlayerData, fills the top slot with
 * extra moves or extra time based on the level's pass condition, stacks all slots 120 units apart
 * and stores them in a map keyed by type. A touch listener on each slot toggles the selection or,
 * when stock is empty, opens a BoosterItem dialog. refresh, use and reset work across the whole
 * map, and the selected slot is exposed through getSelected.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.booster.BoosterItem;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.HashMap;
import java.util.Map;

public final class BoosterBar extends Group {
	/**
	 * Booster reaches the game stage's booster controller through this layer.
	 */
	PassConditionLayer layer;
	Board gameState;
	PassCondition passCondition;
	Booster selectedBooster;
	LevelProgress level;
	/**
	 * One slot per type; refresh and reset iterate it, and use and getBooster look slots up by
	 * type.
	 */
	Map<BoosterType, Booster> boosters;

	public BoosterBar(final PassConditionLayer layer) {
		this.layer = layer;
		gameState = layer.level;
		passCondition = gameState.passCondition;
		level = gameState.levelProgress;
		boosters = new HashMap<>();

		final Group boosterBar = (Group) UIEditor.createActor("boosterBar");
		boosterBar.setPosition(0, 0);
		this.setSize(boosterBar.getWidth(), boosterBar.getHeight());
		this.addActor(boosterBar);

		Group boostersGroup = (Group) boosterBar.findActor("boosterGroup");

		Booster addStepOrTime = null;

		// extra moves or extra time, depending on the level's limit
		if (passCondition.getMoveLimit() > 0) {
			int count = PlayerData.getInstance().getBoosterCount(BoosterType.addMoves);
			addStepOrTime = new Booster(BoosterBar.this, BoosterType.addMoves, count);
			// getWidth is the bar width set above, so setSize must come before this placement; the
			// slots are right-aligned at y 480, 360, 240, 120 and 0.
			addStepOrTime.setPosition(getWidth() - addStepOrTime.getWidth(), 480);
			boosters.put(BoosterType.addMoves, addStepOrTime);
		} else {
			if (passCondition.getTimeLimit() > 0) {
				int count = PlayerData.getInstance().getBoosterCount(BoosterType.addTimes);
				addStepOrTime = new Booster(BoosterBar.this, BoosterType.addTimes, count);
				addStepOrTime.setPosition(getWidth() - addStepOrTime.getWidth(), 480);
				boosters.put(BoosterType.addTimes, addStepOrTime);
			}
		}
		boostersGroup.addActor(addStepOrTime);

		int count = PlayerData.getInstance().getBoosterCount(BoosterType.removeOne);
		Booster removeBlock = new Booster(BoosterBar.this, BoosterType.removeOne, count);
		// Every slot uses the top slot's width for its x offset, since each is built from the same
		// "boosterItem" layout.
		removeBlock.setPosition(getWidth() - addStepOrTime.getWidth(), 360);
		boosters.put(BoosterType.removeOne, removeBlock);
		boostersGroup.addActor(removeBlock);

		count = PlayerData.getInstance().getBoosterCount(BoosterType.horizontal);
		Booster addRow = new Booster(BoosterBar.this, BoosterType.horizontal, count);
		addRow.setPosition(getWidth() - addStepOrTime.getWidth(), 240);
		boosters.put(BoosterType.horizontal, addRow);
		boostersGroup.addActor(addRow);

		count = PlayerData.getInstance().getBoosterCount(BoosterType.bomb);
		Booster bomb = new Booster(BoosterBar.this, BoosterType.bomb, count);
		bomb.setPosition(getWidth() - addStepOrTime.getWidth(), 120);
		boosters.put(BoosterType.bomb, bomb);
		boostersGroup.addActor(bomb);

		count = PlayerData.getInstance().getBoosterCount(BoosterType.swap);
		Booster swap = new Booster(BoosterBar.this, BoosterType.swap, count);
		swap.setPosition(getWidth() - addStepOrTime.getWidth(), 0);
		boosters.put(BoosterType.swap, swap);
		boostersGroup.addActor(swap);

		this.bindListener(addStepOrTime);
		this.bindListener(removeBlock);
		this.bindListener(addRow);
		this.bindListener(bomb);
		this.bindListener(swap);
	}

	private void bindListener(final Booster booster) {
		booster.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Unlock state is read fresh from PlayerData here, and a touch on a locked booster
				// does nothing, not even the click sound.
				if (PlayerData.getInstance().isBoosterUnlocked(booster.getType())) {
					SoundManager.playSound("sound.button.click");
					// Touching the selected booster again clears the selection.
					if (selectedBooster == booster) {
						reset();
					} else {
						// Clears any earlier highlight before a new slot is chosen or the dialog
						// opens.
						reset();
						if (booster.count > 0) {
							selectedBooster = booster;
							booster.activate();
						} else {
							// With no stock, the purchase dialog is added to the stage and nothing
							// becomes selected.
							BoosterItem itemDialog = new BoosterItem(booster.getType(), true, null, BoosterBar.this);
							getStage().addActor(itemDialog);
						}
					}
				}
				// InputListener's default touchDown returns false, so this listener gets no
				// touchUp or drag events for the touch.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * 刷新道具取值
	 */
	public final void refresh() {
		// Pulls every slot's count from PlayerData; setCount skips locked slots.
		for (BoosterType type : boosters.keySet()) {
			Booster item = boosters.get(type);
			item.setCount(PlayerData.getInstance().getBoosterCount(type));
		}
	}

	/**
	 * 使用道具
	 * 
	 * @param type 道具类型
	 */
	public final void use(final BoosterType type) {
		// The selection is cleared before the decrement; the type must have a slot in the map.
		reset();
		boosters.get(type).consume();
	}

	/**
	 * 获取给定类型的道具
	 * 
	 * @param type 道具类型
	 */
	public final Booster getBooster(final BoosterType type) {
		// Returns null for a type with no slot, such as addTimes on a move-limited level.
		return boosters.get(type);
	}

	/**
	 * 重置道具选择状态
	 */
	public final void reset() {
		// Works on the frames directly, stopping the pulse and restoring scale 1 and full alpha,
		// without going through setSelected, so the booster controller is not called.
		selectedBooster = null;
		for (BoosterType type : boosters.keySet()) {
			Booster gameItem = boosters.get(type);
			gameItem.selectedFrame.setVisible(false);
			gameItem.selectedFrame.clearActions();
			gameItem.selectedFrame.setScale(1f);
			gameItem.selectedFrame.addAction(Actions.alpha(1, 0));

		}
	}

	/**
	 * Null when nothing is selected.
	 */
	public final Booster getSelected() {
		return selectedBooster;
	}
}

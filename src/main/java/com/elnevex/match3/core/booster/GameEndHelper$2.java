package com.elnevex.match3.core.booster;

import com.lorrolix.common.utils.SoundManager;

/**
 * Out of moves: after the sound, the addMoves booster (addTimes on a timed level) is set to index
 * 3 and deselected, then the board is unlocked.
 */
final class GameEndHelper$2 implements Runnable {
	final GameEndHelper helper;

	GameEndHelper$2(GameEndHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		SoundManager.playSound("sound.nomore.moves");
		Booster booster = this.helper.getRescueBooster();
		if (booster != null) {
			booster.setIndex(3);
			booster.setSelected(false);
		}

		// Clearing busy lets the player act again; without it, input stays blocked.
		this.helper.game.level.busy = false;
	}
}

package com.elnevex.match3.core.booster;

import com.lorrolix.common.utils.SoundManager;

/**
 * Same as the index-3 variant, but sets the addMoves or addTimes booster to index 5 before
 * unlocking the board.
 */
final class GameEndHelper$3 implements Runnable {
	final GameEndHelper helper;

	GameEndHelper$3(GameEndHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		SoundManager.playSound("sound.nomore.moves");
		Booster booster = this.helper.getRescueBooster();
		if (booster != null) {
			booster.setIndex(5);
			booster.setSelected(false);
		}

		this.helper.game.level.busy = false;
	}
}

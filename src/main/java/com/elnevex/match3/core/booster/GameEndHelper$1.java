package com.elnevex.match3.core.booster;

import com.lorrolix.common.utils.SoundManager;

/**
 * Out of moves with no rescue: plays the sound and opens the failure dialog.
 */
final class GameEndHelper$1 implements Runnable {
	final GameEndHelper helper;

	GameEndHelper$1(GameEndHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		SoundManager.playSound("sound.nomore.moves");
		helper.showEndDialog(false);
	}
}

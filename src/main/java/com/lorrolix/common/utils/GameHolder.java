/*
 * A static slot set by the game and read anywhere; getGame returns null until setGame has run.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Game;

/**
 * 持有当前运行的游戏实例
 */
public final class GameHolder {

	private static Game game;

	public static void setGame(Game game) {
		GameHolder.game = game;
	}

	public static Game getGame() {
		return game;
	}
}

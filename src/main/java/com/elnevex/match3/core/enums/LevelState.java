/*
 * Three map states; LevelActor picks its background picture from them.
 */
package com.elnevex.match3.core.enums;

/** A level on the map: not reachable yet, the next to play, or passed. */
public enum LevelState {
	unlock, current, hasPass
}

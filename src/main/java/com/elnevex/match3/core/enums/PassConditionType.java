/*
 * Each constant's type string equals its own name, so it can key target maps as a string beside
 * element codes.
 */
package com.elnevex.match3.core.enums;

/**
 * How a level is passed. The type is the target key in a level's target map, beside element codes.
 */
public enum PassConditionType {
	targetScore("targetScore"),
	clearTiles("clearTiles"),
	clearBarriers("clearBarriers"),
	freeBind("freeBind"),
	bringGoals("bringGoals"),
	clearFrozens("clearFrozens"),
	findMaps("findMaps"),
	defeatBoss("defeatBoss"),
	sequence("sequence");

	private final String type;

	PassConditionType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}

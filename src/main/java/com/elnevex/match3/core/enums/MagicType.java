/*
 * Skill catalogue mapping each level-data suffix code to a skill; six are positive and six are
 * obstacles.
 */
package com.elnevex.match3.core.enums;

/**
 * Skills an element can carry. The code is the level-data suffix after "|"; bind and show codes are one
 * character (bind takes a level after it, e.g. "b2", and a map filler cell starts with the show code).
 * Positive skills are the ones the player makes; the others are obstacles.
 */
public enum MagicType {
	horizontal("h", true),
	vertical("v", true),
	cross("c", true),
	same("s", true),
	grid("g", true),
	addTime("t", true),
	/**
	 * Frozen obstacles come in three strengths whose codes share the "f" prefix: f, f2, f3.
	 */
	frozen("f", false),
	frozen2("f2", false),
	frozen3("f3", false),
	bind("b", false),
	cover("o", false),
	show("x", false);

	private final String code;
	private final boolean positive;

	MagicType(String code, boolean positive) {
		this.code = code;
		this.positive = positive;
	}

	public String getCode() {
		return code;
	}

	public boolean isPositive() {
		return positive;
	}
}

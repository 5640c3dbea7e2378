/*
 * Catalogue of element kinds, each pairing a level-data code with an image region and two flags.
 * The fields are public and non-final, so any code can read or change them directly.
 */
package com.elnevex.match3.core.enums;

/**
 * Board element kinds. The code is the level-data cell code: the six gems are "A" to "F", "#" is a hole
 * (blank); "@" stays free for "random by element chance". No other code is a part of "ABCDEF".
 */
public enum ElementType {
	ele1("A", "elements/eleA", true, true),
	ele2("B", "elements/eleB", true, true),
	ele3("C", "elements/eleC", true, true),
	ele4("D", "elements/eleD", true, true),
	ele5("E", "elements/eleE", true, true),
	ele6("F", "elements/eleF", true, true),
	/**
	 * Combine pieces take part in match checks but are not active, unlike the six gems, which are
	 * the only constants with both flags true.
	 */
	combine("K", "elements/combine", true, false),
	combineTwo("L", "elements/combineTwo", true, false),
	combineResult("M", "elements/combineResult", false, false),
	barrier("I", "elements/barrier", false, false),
	/**
	 * Codes can be longer than one character, as "I2" and "I3" show.
	 */
	barrierTwo("I2", "elements/barrierTwo", false, false),
	barrierThree("I3", "elements/barrierThree", false, false),
	dBarrierThree("J", "elements/dBarrierThree", false, false),
	goal("G", "elements/goal", false, false),
	devourer("V", "elements/devourer", false, false),
	bad("Z", "elements/bad", false, false),
	blank("#", "common/blank", false, false),
	/**
	 * Shares the blank image, so it draws like a hole.
	 */
	nullHolder("N", "common/blank", false, false);

	public String code;
	public String imageName;
	public boolean checkMatch;
	public boolean active;

	ElementType(String code, String imageName, boolean checkMatch, boolean active) {
		this.code = code;
		this.imageName = imageName;
		this.checkMatch = checkMatch;
		this.active = active;
	}

	public String getCode() {
		return code;
	}

	public String getImageName() {
		return imageName;
	}

	public boolean isCheckMatch() {
		return checkMatch;
	}
}

/*
 * Fixed booster catalogue; each constant carries its own shop data, and nothing here changes at
 * run time.
 */
package com.elnevex.match3.core.enums;

/**
 * Boosters: picture region, price in coins, shop name and text, and the level from which they can be used.
 */
public enum BoosterType {
	/**
	 * Prices range from 40 for the hammer to 80 for the bomb; only the move and time boosters are
	 * usable from level 1.
	 */
	addMoves("booster/addMoves", 60, "+5 Moves", "Five more moves", 1),
	addTimes("booster/addTimes", 60, "+15 Seconds", "Fifteen more seconds", 1),
	removeOne("booster/removeOne", 40, "Hammer", "Removes one element", 5),
	horizontal("booster/horizontal", 60, "Row Clear", "Clears a whole row", 10),
	bomb("booster/bomb", 80, "Bomb", "Clears a 3x3 area", 15),
	swap("booster/swap", 50, "Free Swap", "Swaps any two neighbours", 20);

	private final String image;
	private final int price;
	private final String name;
	private final String desc;
	/**
	 * The first level number at which the booster can be used, for example 15 for the bomb.
	 */
	private final int unlockedLevel;

	BoosterType(String image, int price, String name, String desc, int unlockedLevel) {
		this.image = image;
		this.price = price;
		this.name = name;
		this.desc = desc;
		this.unlockedLevel = unlockedLevel;
	}

	public String getImage() {
		return image;
	}

	public int getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}
}

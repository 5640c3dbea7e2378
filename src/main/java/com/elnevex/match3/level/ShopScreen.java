package com.elnevex.match3.level;

/**
 * The shop screen is built and disposed with the game; the shops themselves are dialogs opened on
 * the map and in levels.
 */
public final class ShopScreen extends BaseScreen {
}

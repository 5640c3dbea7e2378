/*
 * playReward marks the board as checking, then finishReward converts what is left.
 */
package com.elnevex.match3.core.controller;

/**
 * The bonus at the end of a passed level: moves or time left become exploding specials.
 */
public interface MoveCounter {
    void playReward();

    void finishReward();
}

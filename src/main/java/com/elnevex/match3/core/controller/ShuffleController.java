/*
 * start enables input and the clock; release marks the board initialized.
 */
package com.elnevex.match3.core.controller;

/**
 * Starts a level once the board is live, and releases the board after each turn.
 */
public interface ShuffleController {
    void start();

    void release();
}

/*
 * setEnabled and setLocked gate swap input; recheckMatches locks it when groups remain.
 */
package com.elnevex.match3.core.controller;

/**
 * Player input on the board: a swap that matched starts the turn.
 */
public interface SwapController {
    void setEnabled(boolean enabled);

    void setLocked(boolean locked);
}

/*
 * resolve returns false when no group waits, true once a wave starts.
 */
package com.elnevex.match3.core.controller;

/**
 * Resolves the groups waiting in the board state.
 */
public interface MoveController {
    boolean resolve();
}

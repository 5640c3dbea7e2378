/*
 * Single entry point; the implementation shuffles gems and reports their landing count.
 */
package com.elnevex.match3.core.controller;

/**
 * Rearranges the board when no move is left.
 */
public interface BonusController {
    void apply();
}

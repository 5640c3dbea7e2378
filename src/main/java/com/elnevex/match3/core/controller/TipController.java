/*
 * A single call hands over the level's LevelProgress; nothing else passes through.
 */
package com.elnevex.match3.core.controller;

import com.elnevex.match3.core.entity.LevelProgress;

/**
 * Shows and keeps the result of a passed level.
 */
public interface TipController {
    void showProgress(LevelProgress progress);
}

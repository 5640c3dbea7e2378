/*
 * Uses the base controller's turn logic unchanged, adding no behaviour or state of its own.
 */
package com.elnevex.match3.core.controller.impl;

import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.base.BoosterController;

/**
 * The board-event and turn controller of ordinary levels.
 */
public class BoosterControllerImpl extends BoosterController {
    public BoosterControllerImpl(GameStage stage) {
        super(stage);
    }
}

/*
 * Only holds the game stage; it implements no methods and keeps no other state.
 */
package com.elnevex.match3.core.controller.impl;

import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.LevelController;

/**
 * Level controller of a game stage.
 */
public class LevelControllerImpl implements LevelController {
    GameStage stage;

    public LevelControllerImpl(GameStage stage) {
        this.stage = stage;
    }
}

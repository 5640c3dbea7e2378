package com.elnevex.match3.core.controller;

/**
 * Level controller of a game stage.
 */
public interface LevelController {
}

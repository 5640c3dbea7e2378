package com.elnevex.match3.core;

/**
 * Tag for game
 */
public interface GameTag {
}

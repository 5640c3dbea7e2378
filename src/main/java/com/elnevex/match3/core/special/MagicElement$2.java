package com.elnevex.match3.core.special;

import com.elnevex.match3.core.BoardElement;

/**
 * Runs after the 2x2 block has flown to its target and moves it there on the board.
 */
final class MagicElement$2 implements Runnable {
    final MagicElement tile;
    private final BoardElement target;
    private final Runnable onDone;

    MagicElement$2(final MagicElement tile, final BoardElement target, final Runnable onDone) {
        this.tile = tile;
        this.target = target;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        this.tile.swapWith(this.target);
        // Unlocks the board only after the swap, since explodeRandomBlock locked it before the
        // flight.
        this.tile.context.state.initialized = true;
        if (this.onDone != null) {
            this.onDone.run();
        }
    }
}

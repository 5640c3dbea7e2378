package com.elnevex.match3.core.special;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;

import java.util.List;

/**
 * Runs when one flying frost image reaches its target tile and applies the chosen freeze magic.
 */
final class MagicElement$1 implements Runnable {
    final MagicElement tile;
    private final BoardElement target;
    private final MagicType magic;
    private final int index;
    private final List items;
    private final Runnable onDone;

    MagicElement$1(final MagicElement tile, final BoardElement target, final MagicType magic, final int index, final List items, final Runnable onDone) {
        this.tile = tile;
        this.target = target;
        this.magic = magic;
        this.index = index;
        this.items = items;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        this.target.setPrimarySkill(MagicFactory.createMagic(this.magic));
        // Only the callback for the last target unlocks the board and runs onDone, so onDone fires
        // once per freeze wave.
        if (this.index == this.items.size() - 1) {
            this.tile.context.state.initialized = true;
            if (this.onDone != null) {
                this.onDone.run();
            }
        }
    }
}

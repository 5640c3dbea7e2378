/*
 * A board blocker that cannot be swapped, matched or removed normally and instead takes a set
 * number of hits. Every hit plays a sound and an explode text. The last hit hides it, removes it
 * from the board and reports it removed, while earlier hits only lower durability and report a
 * hit.
 */
package com.elnevex.match3.core.special;

import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.booster.GameStage;

public final class IceBarrier extends BoardElement {
    /**
     * Hits left. With 2, the first hit drops it to 1 and calls handleHit, and the second hides the
     * barrier and calls handleRemoved.
     */
    public int durability;

    /**
     * Bare constructor used by copy(), which sets the fields itself.
     */
    public IceBarrier() {
    }

    /**
     * Defaults to a barrier that breaks on its first hit.
     */
    public IceBarrier(final int col, final int row, final ElementType type, final GameStage context) {
        this(col, row, type, context, 1);
    }

    public IceBarrier(final int col, final int row, final ElementType type, final GameStage context, final int durability) {
        super(col, row, type, context);
        this.durability = durability;
    }

    @Override
    public final boolean isSwappable() {
        return false;
    }

    @Override
    public final boolean canMatch() {
        return false;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }

    @Override
    protected final void hideElement() {
        SoundManager.playSound("sound.ice.drop");
        this.showText("barrierExplode", 0.0f);
        if (this.durability == 1) {
            this.setVisible(false);
            this.showText("dropBarrier", 0.0f);
        }
    }

    @Override
    protected final void finishRemove() {
        if (this.durability == 1) {
            this.removeFromBoard();
            this.context.boosterController.handleRemoved(this);
        }
        else {
            --this.durability;
            this.context.boosterController.handleHit(this, false);
        }
    }

    /**
     * The copy keeps the hits left, so it is removed on the same hit as the original.
     */
    @Override
    public final BoardElement copy() {
        final IceBarrier copy = new IceBarrier();
        copy.col = this.col;
        copy.row = this.row;
        copy.type = this.type;
        copy.durability = this.durability;
        return copy;
    }
}

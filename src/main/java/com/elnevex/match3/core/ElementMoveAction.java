package com.elnevex.match3.core;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.elnevex.match3.core.enums.Direction;

/** A single move step of an element along a direction */
final class ElementMoveAction extends MoveToAction {
    // Active move type
    Direction direction;
    // Target
    final BoardElement element;

    ElementMoveAction(BoardElement element) {
        this.element = element;
    }

    public final void setDirection(Direction active) {
        this.direction = active;
    }

    /** Check if the move invokes the same direction as the previous */
    public final boolean sameDirection(ElementMoveAction move) {
        // Steps match only on direction, not on distance.
        return this.direction == move.direction;
    }

    /** Merge previous duration */
    public final ElementMoveAction merge(ElementMoveAction next) {
        // Durations add up and the end point moves to the later step's target, so two steps become
        // one move.
        this.setDuration(this.getDuration() + next.getDuration());
        this.setPosition(next.getX(), next.getY());
        return this;
    }
}

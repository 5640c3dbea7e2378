package com.elnevex.match3.core;

import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.common.scene2d.ui.animation.FrameAnimationActor;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.MagicType;

import java.util.List;

public abstract class ElementSkill {


    public abstract MagicType getMagicType();
    // The host element for this skill
    public BoardElement element;
    // Reference to the root board
    protected GameStage context;
    // Reference to the board
    protected Board board;

    protected ElementSkill() {
    }

    /**
     * The element's context must be set first; context and board are copied from it when attached.
     */
    public final void attach(BoardElement element) {
        this.element = element;
        this.context = element.context;
        this.board = element.context.state;
    }

    public List<GridPoint2> getTargets() {
        // Null by default, so callers must handle null as no targets.
        return null;
    }

    /** Animations to add to effects layer */
    protected List<FrameAnimationActor> getEffects() {
        return null;
    }

    /** Called after each effect is added */
    protected void onAttach() {
    }

    /** Activates any associated effects for this powerup */
    public void activate() {
        List<FrameAnimationActor> effects = getEffects();
        if (effects != null) {
            for (FrameAnimationActor effect : effects) {
                // onAttach runs once per effect added, not once per activation.
                element.context.tileLayer.addActor(effect);
                onAttach();
            }
        }
    }

}

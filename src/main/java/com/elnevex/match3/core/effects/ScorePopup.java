/*
 * A poolable, touch-disabled group holding one large white label, which starts with the text "50".
 */
package com.elnevex.match3.core.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.lorrolix.common.utils.UiFactory;

public class ScorePopup extends Group implements Pool.Poolable {
    private Label label;

    public ScorePopup() {
        this.label = UiFactory.createLabel("size48", "50", Color.WHITE);
        this.label.setPosition(0.0f, 0.0f);
        this.addActor(this.label);
        this.setTouchable(Touchable.disabled);
    }

    /**
     * Pool reset clears pending actions and detaches the popup from its parent, so a reused
     * instance starts idle and off-stage.
     */
    @Override
    public void reset() {
        this.clearActions();
        this.remove();
    }
}

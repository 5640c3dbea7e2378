/*
 * A poolable, touch-disabled star image sized to one board tile, with its origin centred so scale
 * and rotation actions pivot on the middle.
 */
package com.elnevex.match3.core.effects;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;

public class StarImage extends Image implements Pool.Poolable {
    public StarImage() {
        this.setDrawable(UiFactory.createRegionDrawable("animations/star"));
        this.setSize(BoardElement.TILE_WIDTH, BoardElement.TILE_HEIGHT);
        UiFactory.centerOrigin(this);
        this.setTouchable(Touchable.disabled);
    }

    /**
     * Clears actions and detaches the image when it returns to the pool.
     */
    @Override
    public void reset() {
        this.clearActions();
        this.remove();
    }
}

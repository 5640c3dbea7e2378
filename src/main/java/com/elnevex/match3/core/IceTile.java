/*
 * Draws one ice cover on a board cell and tracks how many hits it has left. State 2 takes one hit
 * to become 1, state 1 takes one hit to vanish, and any other state draws a blank region and
 * ignores hits. Clearing the last level hides the tile at once, then after 0.05s takes it off the
 * stage and reports it to the GameStage's boosterController through destroy.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.booster.GameStage;

public final class IceTile extends Actor {

    public int row, col;
    // State
    public int state;
    // Reference
    public GameStage board;
    // Textures
    TextureRegion blankTexture, ice1Texture, ice2Texture;

    public IceTile(int x, int y, int state, GameStage board) {
        // Initialize state
        this.row = x;
        // row holds the first argument x and col the second argument y, and the pixel position
        // uses them the same way, so IceTile(2, 5, ...) is placed at (2*TILE_WIDTH,
        // 5*TILE_HEIGHT).
        this.col = y;
        this.state = state;
        this.board = board;
        // Set dimensions
        this.setWidth(BoardElement.TILE_WIDTH);
        this.setHeight(BoardElement.TILE_HEIGHT);
        UiFactory.centerOrigin(this);
        // Set position
        this.setX(this.row * BoardElement.TILE_WIDTH);
        this.setY(y * BoardElement.TILE_HEIGHT);
        // Load textures
        blankTexture = UiFactory.loadRegion("common/blank");
        ice1Texture = UiFactory.loadRegion("elements/tile1");
        ice2Texture = UiFactory.loadRegion("elements/tile2");
    }

    /** Weakens the ice by one level, removing it when it is gone */
    public final void hit() {
        if (state == 1) {
            SoundManager.playSound("sound.ice.drop");
            state = 0;
            setVisible(false);
            addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            })));
        } else if (state == 2) {
            SoundManager.playSound("sound.ice.break");
            state = 1;
        }
    }

    /** Remove the block from the stage */
    public final void destroy() {
        remove();
        board.boosterController.onIceRemoved(this);
    }

    public final int getState() {
        return this.state;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        TextureRegion texture = this.blankTexture;
        if (this.state == 1) {
            texture = this.ice1Texture;
        } else if (this.state == 2) {
            texture = this.ice2Texture;
        }
        // The region is drawn at full tile size with its origin at the tile centre, scale 1 and no
        // rotation, so it fills exactly the tile's cell.
        batch.draw(texture, this.getX(), this.getY(), BoardElement.TILE_WIDTH / 2f, BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH, BoardElement.TILE_HEIGHT, 1, 1, 0);
    }
}

/*
 * A board element that, when removed, flies an icon of the bring-goals target from its own tile to
 * that target's item in the side panel. finishRemove takes the element off the board and reports
 * it to the booster controller as the flight starts. A separate sprite on the stage carries the
 * animation. After it lands, the target plays its hit animation and the sprite removes itself.
 */
package com.elnevex.match3.core.special;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.utils.MoveUtil;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.ui.board.TargetConditionItem;

public final class FlyToBarElement extends BoardElement {
    public FlyToBarElement() {
    }

    public FlyToBarElement(int row, int col, ElementType type, GameStage context) {

        super(row, col, type, context);
    }

    /**
     * Counts as a plain element rather than a special, yet can always be removed.
     */
    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    /**
     * Overridden to leave the element visible instead of hiding it when removal begins.
     */
    @Override
    protected void hideElement() {

        this.setVisible(true);

    }

    @Override
    protected void finishRemove() {
        //show flying animation
        final TargetItem target = context.layer.sidePanel.getTargetItem(PassConditionType.bringGoals.getType());
        final Image newSprite = TargetConditionItem.createIcon(PassConditionType.bringGoals.getType());
        // Stage coordinates of the element's local origin, its bottom-left corner, so the sprite
        // starts exactly over the tile.
        final Vector2 start = localToStageCoordinates(new Vector2());
        {
            newSprite.setSize(getWidth(), getHeight());
            UiFactory.centerOrigin(newSprite);
            newSprite.setPosition(start.x, start.y);
        }
        // The sprite lives on the stage, not in the board, so it keeps flying after
        // removeFromBoard.
        getStage().addActor(newSprite);
        final Vector2 p2 = target.getStageCenter();
        // The flight time for the start-to-target distance, clamped to [0.4, 0.6] below.
        float distance = MoveUtil.getDuration(start.x, start.y, p2.x, p2.y);
        final float bend;
        float cycleSeconds = 0.25f;
        // clamp to [0.4, 0.6]
        if (distance < 0.4f) {
            bend = 0.4f;
        } else if (distance > 0.6f) {
            bend = 0.6f;
        } else {
            bend = distance;
        }
        // The destination is offset by half the sprite size because actor positions are
        // bottom-left corners, so the sprite's centre lands on the target centre.
        final BezierMoveAction flySpline =
                new BezierMoveAction(p2.x - newSprite.getWidth() / 2,
                        p2.y - newSprite.getHeight() / 2, bend, cycleSeconds);
        // pow3In starts slowly and speeds up toward the target.
        flySpline.setInterpolation(Interpolation.pow3In);
        SoundManager.playSound("sound.flytopbar.element");
        //execute animation and remove
        newSprite.addAction(
                Actions.sequence(
                        //move to the target
                        Actions.parallel(
                                flySpline
                                , Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the parallel's first frame, so the element
                                        // leaves the board and is counted at take-off, not on
                                        // arrival.
                                        removeFromBoard();
                                        context.boosterController.collectElement(FlyToBarElement.this);
                                    }
                                })
                                , Actions.sequence(
                                        Actions.scaleTo(1.2f, 1.2f, bend / 4f)
                                        ,
                                        Actions.scaleTo(1.5f, 1.5f, bend * 3 / 4f)
                                )
                        )
                        , Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only once the flight and both scale steps have finished; the sprite
                        // is removed right after.
                        target.playHitAnimation();//play animation
                    }
                })
                        //remove the actor
                        , Actions.removeActor()));
    }

    @Override
    public BoardElement copy() {
        // Copies only position and type; every other field keeps what the no-argument constructor
        // gives it.
        FlyToBarElement result = new FlyToBarElement();
        result.col = this.col;
        result.row = this.row;
        result.type = this.type;
        return result;
    }

}

/*
 * A hostile board element that spans a 2 by 2 block of four MagicElement tiles; the bottom-left
 * tile acts as head and keeps the hit count for the whole block. A show skill links the other
 * three tiles to the head and hides them. Every hit on any tile is forwarded to the head, which
 * lowers its progress and removes the whole block once the count is used up. The element can also
 * freeze random gems with flying frost images, or jump onto a random 2 by 2 block of ordinary
 * gems. Both actions lock the board while animating and run a callback at the end.
 */
package com.elnevex.match3.core.special;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.special.view.BadElementView;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MagicElement extends BoardElement {
    /**
     * Hits that break the block, set through setTotal; hitsDone counts the hits taken so far.
     */
    int hitsTotal;
    int hitsDone;
    /**
     * Remaining health in percent, from 100 down to 0.
     */
    public int progress = 100;
    public static int groupSize = 4;
    /**
     * The head points to itself; group, set only on the head, holds the other three tiles.
     */
    public MagicElement head;
    public List<MagicElement> group;

    public MagicElement() {
    }

    public MagicElement(final int col, final int row, final ElementType type, final GameStage context) {
        super(col, row, type, context);
    }

    /**
     * Counts one hit and updates progress. With hitsTotal 4, the first hit gives (4 - 1) / 4 * 100
     * = 75 and the third gives 25. A hitsTotal of 0 divides by zero in float, casts to a negative
     * int and is clamped to 0.
     */
    private void registerHit(final MagicElement hitElement) {
        ++this.hitsDone;
        this.progress = (int)((this.hitsTotal - this.hitsDone) / (this.hitsTotal * 1.0f) * 100.0f);
        if (this.progress < 0) {
            this.progress = 0;
        }
        ((BadElementView)this.renderer).playAttack();
        // On the last counted hit the whole block is removed: every tile but the one hit, then
        // the hit tile itself.
        if (this.hitsTotal - this.hitsDone == 0) {
            // The set adds the head to its group so each of the four tiles is handled once.
            Set<MagicElement> set = new HashSet<MagicElement>(this.group);
            set.add(this);
            for (MagicElement element : set) {
                if (!element.equals(hitElement)) {
                    element.removeFromBoard();
                    this.context.boosterController.handleRemoved(element);
                }
            }
            hitElement.removeFromBoard();
        }
        // Runs on every hit; on the final one it reports the hit tile that the loop skipped.
        this.context.boosterController.handleRemoved(hitElement);
    }

    /**
     * Accepts a non-null element that is not a fly-to-bar, magic, ice or inert element. A
     * MagicElement2 passes only with no primary skill or a positive one.
     */
    private static boolean isMatchable(final BoardElement element) {
        return element != null && !(element instanceof FlyToBarElement) && !(element instanceof MagicElement) && !(element instanceof IceElement) && !(element instanceof InertElement) && (!(element instanceof MagicElement2) || element.primarySkill == null || element.primarySkill.getMagicType().isPositive());
    }

    /**
     * Sends frost to one or two random gems picked by the matcher. Each image starts above this
     * element and flies along a Bezier path to the centre of its target's cell, popping to 1.5
     * scale and settling at 1.0. It then hands a frozen skill to the target and is removed.
     */
    public final void freezeNeighbors(final Runnable runnable) {
        ((BadElementView)this.renderer).playDoBad();
        final int random = MathUtils.random(1, 2);
        final List targets = this.context.state.matcher.getRandomGems(random);
        // Locks the board until the last frost image lands; with no targets it stays as it was.
        if (targets != null && targets.size() > 0) {
            this.context.state.initialized = false;
            final Array<MagicType> array = new Array<MagicType>();
            array.add(MagicType.frozen);
            array.add(MagicType.frozen2);
            for (int i = 0; i < targets.size(); ++i) {
                final MagicType type = array.random();
                String s = "elements/frozen";
                if (type == MagicType.frozen2) {
                    s = "elements/frozen2";
                }
                final Image sizedImage = UiFactory.createSizedImage(s, BoardElement.TILE_WIDTH, BoardElement.TILE_HEIGHT);
                UiFactory.centerOrigin(sizedImage);
                sizedImage.setPosition(this.getX() + 50.0f, this.getY() + 80.0f);
                this.context.tileLayer.addActor(sizedImage);
                final BoardElement boardElement = (BoardElement) targets.get(i);
                final float cellX = BoardElement.TILE_WIDTH * boardElement.col;
                // Centres the element in its cell; a tile width of 80, element width of 70 and col
                // 2 give 5 + 160 = 165.
                final float targetX = (BoardElement.TILE_WIDTH - boardElement.getWidth()) / 2.0f + cellX;
                final float cellY = BoardElement.TILE_HEIGHT * boardElement.row;
                final BezierMoveAction action = new BezierMoveAction(targetX, (BoardElement.TILE_HEIGHT - boardElement.getHeight()) / 2.0f + cellY, 0.6f, 0.15f, true);
                action.setInterpolation(Interpolation.pow2In);
                sizedImage.setScale(0.7f);
                sizedImage.addAction(Actions.sequence(Actions.parallel(action, Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f))), Actions.run(new FrostLandedTask(this, boardElement, type, i, targets, runnable)), Actions.removeActor()));
            }
        }
        else if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * With the show skill, this tile becomes head of the block formed with its top, right and
     * top-right neighbours, which must all be MagicElements. Those three are hidden and stored in
     * group; without that skill nothing changes.
     */
    @Override
    public final void onHit() {
        if (this.primarySkill != null && this.primarySkill.getMagicType() == MagicType.show) {
            this.head = this;
            final MagicElement top = (MagicElement)this.neighbor(Direction.top);
            final MagicElement right = (MagicElement)this.neighbor(Direction.right);
            final MagicElement topRight = (MagicElement)right.neighbor(Direction.top);
            top.head = this;
            right.head = this;
            topRight.head = this;
            top.setVisible(false);
            right.setVisible(false);
            topRight.setVisible(false);
            (this.group = new ArrayList<MagicElement>()).add(top);
            this.group.add(right);
            this.group.add(topRight);
        }
    }

    /**
     * Treats each cell as the bottom-left corner of a 2 by 2 block and keeps the corners whose
     * four elements all pass isMatchable. It then locks the board and flies this element to a
     * random kept corner. With no candidate, the callback runs at once and the initialized flag is
     * untouched.
     */
    public final void explodeRandomBlock(final Runnable runnable) {
        final Array<BoardElement> array = new Array<BoardElement>();
        final Board state = this.context.state;
        for (int i = 0; i < state.rows; ++i) {
            for (int j = 0; j < state.cols; ++j) {
                final BoardElement elementAt = state.getElementAt(j, i);
                final BoardElement elementAt2 = state.getElementAt(j + 1, i);
                final BoardElement elementAt3 = state.getElementAt(j, i + 1);
                final BoardElement elementAt4 = state.getElementAt(j + 1, i + 1);
                if (isMatchable(elementAt) && isMatchable(elementAt2) && isMatchable(elementAt3) && isMatchable(elementAt4)) {
                    array.add(elementAt);
                }
            }
        }
        if (array.size > 0) {
            this.context.state.initialized = false;
            final BoardElement boardElement = array.random();
            final BezierMoveAction action = new BezierMoveAction(boardElement.getX(), boardElement.getY(), 0.4f, 0.15f, true);
            action.setInterpolation(Interpolation.pow2In);
            this.addAction(Actions.sequence(action, Actions.run(new BlockLandedTask(this, boardElement, runnable))));
        }
        else if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void initRenderer() {
        this.renderer = new BadElementView(this);
    }

    /**
     * Moves the whole block onto the 2 by 2 block whose bottom-left is the given element. Old
     * cells are cleared, the tiles take the targets' positions, columns and rows, and the targets
     * are flagged and removed. Writing the tiles into their new cells last makes the cells end up
     * holding the block whatever the clearing and removals did.
     */
    protected final void swapWith(final BoardElement boardElement) {
        final Board state = this.context.state;
        final MagicElement top = (MagicElement)this.neighbor(Direction.top);
        final MagicElement right = (MagicElement)this.neighbor(Direction.right);
        final MagicElement topRight = (MagicElement)right.neighbor(Direction.top);
        state.setElementAt(this.col, this.row, null);
        state.setElementAt(top.col, top.row, null);
        state.setElementAt(right.col, right.row, null);
        state.setElementAt(topRight.col, topRight.row, null);
        final BoardElement targetTop = boardElement.neighbor(Direction.top);
        final BoardElement targetRight = boardElement.neighbor(Direction.right);
        final BoardElement targetTopRight = targetRight.neighbor(Direction.top);
        this.setPosition(boardElement.getX(), boardElement.getY());
        top.setPosition(targetTop.getX(), targetTop.getY());
        right.setPosition(targetRight.getX(), targetRight.getY());
        topRight.setPosition(targetTopRight.getX(), targetTopRight.getY());
        this.col = boardElement.col;
        this.row = boardElement.row;
        top.col = targetTop.col;
        top.row = targetTop.row;
        right.col = targetRight.col;
        right.row = targetRight.row;
        topRight.col = targetTopRight.col;
        topRight.row = targetTopRight.row;
        boardElement.needsRemoval = true;
        targetTop.needsRemoval = true;
        targetRight.needsRemoval = true;
        targetTopRight.needsRemoval = true;
        boardElement.removeFromBoard();
        targetTop.removeFromBoard();
        targetRight.removeFromBoard();
        targetTopRight.removeFromBoard();
        state.setElementAt(this.col, this.row, this);
        state.setElementAt(top.col, top.row, top);
        state.setElementAt(right.col, right.row, right);
        state.setElementAt(topRight.col, topRight.row, topRight);
        this.updateZIndex();
        top.updateZIndex();
        right.updateZIndex();
        topRight.updateZIndex();
    }

    @Override
    public final boolean isSwappable() {
        return false;
    }

    /**
     * Only the head's counters are used, so set the total on the head.
     */
    public final void setTotal(final int hitsTotal) {
        this.hitsTotal = hitsTotal;
    }

    @Override
    public final boolean canMatch() {
        return false;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }

    /**
     * Only the head hides itself, and only when one hit breaks the block; the other tiles were
     * already hidden by onHit.
     */
    @Override
    protected final void hideElement() {
        if (this.head == this && this.hitsTotal <= 1) {
            this.setVisible(false);
        }
    }

    /**
     * Sends the hit to the head, so a hit on any of the four tiles counts against the same total.
     */
    @Override
    protected final void finishRemove() {
        if (this.head == this) {
            this.registerHit(this);
        }
        else {
            this.head.registerHit(this);
        }
    }

    /**
     * Copies position, type and skill only; hit counters, progress, head and group keep their
     * defaults.
     */
    @Override
    public final BoardElement copy() {
        final MagicElement copy = new MagicElement();
        copy.col = this.col;
        copy.row = this.row;
        copy.type = this.type;
        copy.primarySkill = this.primarySkill;
        return copy;
    }

    /**
     * Landing callback for one frost image. It gives the target the chosen skill, and the image
     * with the last index unlocks the board and runs the callback.
     */
    static final class FrostLandedTask implements Runnable {
        final MagicElement tile;
        private final BoardElement target;
        private final MagicType magic;
        private final int index;
        private final List items;
        private final Runnable onDone;

        FrostLandedTask(final MagicElement tile, final BoardElement target, final MagicType magic, final int index, final List items, final Runnable onDone) {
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
            if (this.index == this.items.size() - 1) {
                this.tile.context.state.initialized = true;
                if (this.onDone != null) {
                    this.onDone.run();
                }
            }
        }
    }

    /**
     * Landing callback for the jump: swaps the block onto the target, unlocks the board and runs
     * the callback if one was given.
     */
    static final class BlockLandedTask implements Runnable {
        final MagicElement tile;
        private final BoardElement target;
        private final Runnable onDone;

        BlockLandedTask(final MagicElement tile, final BoardElement target, final Runnable onDone) {
            this.tile = tile;
            this.target = target;
            this.onDone = onDone;
        }

        @Override
        public final void run() {
            this.tile.swapWith(this.target);
            this.tile.context.state.initialized = true;
            if (this.onDone != null) {
                this.onDone.run();
            }
        }
    }
}

package com.elnevex.match3.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.scene2d.actions.AcceleratedMoveAction;
import com.lorrolix.common.scene2d.actions.ChainedMoveAction;
import com.lorrolix.common.scene2d.particles.ParticleEffectKey;
import com.lorrolix.common.scene2d.particles.PooledParticleActor;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.effects.StarBurst;
import com.elnevex.match3.core.special.view.ElementRenderer;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The base class for all board elements
 */
public abstract class BoardElement extends Actor {

    public static void init() {
    }

    /**
     * Plays the drop sound
     */
    protected static void playDropSound() {
        SoundManager.playSound("sound.element.drop");
    }



    /**
     * Tile size is 88 units scaled per axis by GameConfig; grid-to-pixel conversions here all
     * multiply by these.
     */
    public final static float TILE_WIDTH = 88* GameConfig.scaleX, TILE_HEIGHT = 88 * GameConfig.scaleY;
    // Position in the board
    public int col, row;
    public int spawnX;
    // Element layer
    public int layer;
    // Lock state
    public boolean locked;
    public ElementRenderer renderer;
    // Primary skill
    public ElementSkill primarySkill;
    // Secondary skill
    public ElementSkill secondarySkill;
    // Tracking if element is in motion
    public boolean moving;
    // Pending path actions
    public List<Action> pendingActions = new ArrayList<Action>(1);

    public float duration;

    public ChainedMoveAction lastPathAction;

    // Order for the removal animation
    public int order;
    // Type for this element
    public ElementType type;
    // Context reference
    public GameStage context;
    public boolean needsRemoval;
    // Completed state
    public boolean finished;

    /**
     * Leaves type, size and context unset, so a caller must fill them before drawing or board use.
     */
    public BoardElement() {
    }

    /**
     * Creates a new element within the board
     */
    public BoardElement(int x, int y, ElementType type, GameStage board) {
        // Size and origin must be set before setGridPosition so the origin stays centered on the
        // tile.
        this(type);
        setGridPosition(x, y);
        this.context = board;
    }
    /**
     * Creates a new element outside the board
     */
    public BoardElement(ElementType type) {
        setSize(TILE_WIDTH, TILE_HEIGHT);
        this.type = type;
        UiFactory.centerOrigin(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Tints the batch with this actor's color times parent alpha before the renderer draws.
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // renderer is null until initRenderer is called, so drawing before that throws.
        renderer.drawWithOverlays(batch, parentAlpha);
    }

    /** Creates the renderer of this element */
    public void initRenderer() {
        renderer = new ElementRenderer(this);
    }

    /** Returns if the element can be included in a match */
    public boolean canMatch() {
        return true;
    }

    /** Returns if the element can be removed from the board */
    public boolean isRemovable() {
        return true;
    }

    /** Returns if the element can be swapped */
    public boolean isSwappable() {
        return true;
    }

    /** Returns if magic and boosters hit this element; holes and goals answer false */
    public boolean isSpecial() {
        return true;
    }

    public final void addToEffects() {
        context.boosterController.addEffect(this);
    }

    public final void clearEffects() {
        context.boosterController.clearEffects();
    }

    public final void removeFromEffects() {
        context.boosterController.removeEffect(this);
    }

    public final void resolveEffects() {
        // Changes nothing.
    }

    /** Return the element type */
    public final ElementType getType() {
        return this.type;
    }

    /** Returns if the other element has the same type */
    public final boolean isSameType(BoardElement other) {
        // Throws if other is null.
        return other.type == this.type;
    }

    /** Layering in the tilemap */
    public int getLayer() {
        return this.layer;
    }
    /** Get remove order */
    public final int getOrder() {
        return this.order;
    }

    /** Shows a projection effect */
    public final void showProjection() {
        Image anim = UiFactory.createSizedImage("animations/projection2", this.getWidth(), this.getHeight());
        UiFactory.centerOrigin(anim);
        anim.setPosition(this.getX(Align.center), this.getY(Align.center), Align.center);
        context.tileLayer.addActor(anim);
        anim.setTouchable(Touchable.disabled);
        // The projection image fades from 0.25s for 0.5s and scales to 3x over 0.5s, then removes
        // itself.
        anim.addAction(Actions.sequence(Actions.parallel(Actions.delay(0.25f, Actions.alpha(0f, 0.5f, Interpolation.exp5)), Actions.scaleTo(3, 3, 0.5f, Interpolation.exp5)), Actions.removeActor()));
    }

    /** Play this element's queued path */
    public final void playPathAnimation(int index) {
        // Nothing happens for an empty queue, so the landing callback never fires in that case.
        if (pendingActions.size() > 0) {
            SequenceAction sequenceAction = new SequenceAction();
            // Staggers elements by 0.05s each, e.g. index 4 waits 0.2s before moving.
            sequenceAction.addAction(Actions.delay(0.05f * index));
            for (int i = 0; i < pendingActions.size(); i++) {
                ElementMoveAction elementAction = (ElementMoveAction) pendingActions.get(i);
                ChainedMoveAction moveAction = new ChainedMoveAction();
                // Only steps after the first chain to the previous move; the first starts fresh
                // even if lastPathAction is left from an earlier play.
                if (i > 0 && lastPathAction!=null) {
                    moveAction.setPrevious(lastPathAction);
                }
                moveAction.setTarget(elementAction.getX(), elementAction.getY());
                sequenceAction.addAction(moveAction);
                lastPathAction = moveAction;
            }
            // A 10-unit dip and return, 0.02s each, plays as a landing bounce after the last step.
            sequenceAction.addAction(Actions.moveBy(0, -10,0.02f));
            sequenceAction.addAction(Actions.moveBy(0, 10,0.02f));
            sequenceAction.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The queue is cleared only after the whole sequence finishes, so steps added
                    // during playback are dropped.
                    pendingActions.clear();
                    context.boosterController.onElementLanded(BoardElement.this);
                    BoardElement.playDropSound();
                }
            }));
            addAction(sequenceAction);
        }
    }

    /** Set in grid position */
    public final void setGridPosition(int col, int row) {
        this.col = col;
        this.row = row;
        // Pixel position is grid times tile size, e.g. col 3 gives x = 264 * scaleX.
        this.setPosition(this.col * TILE_WIDTH, this.row * TILE_HEIGHT);
    }

    /** Follows a direction chain */
    public final void moveTowards(GridPoint2 point, Direction active) {
        // x and y are computed but not used; only a step in the given direction is queued.
        float x = point.x * TILE_WIDTH;
        float y = point.y * TILE_HEIGHT;
        addPathStep(active);
    }

    /** Move the element to its grid position */
    public final void moveToGridPosition() {

        float x = this.col * TILE_WIDTH;
        float y = this.row * TILE_HEIGHT;
        // Taken from the Actions pool rather than constructed, so the pool can reuse it after it
        // finishes.
        AcceleratedMoveAction moveAction = Actions.action(AcceleratedMoveAction.class);
        moveAction.setTarget(x, y);
        moveAction.setDuration(0.8f);
        addAction(Actions.sequence(moveAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                context.boosterController.onElementLanded(BoardElement.this);
            }
        })));
    }
    /** Release the element in the tilemap */
    public void removeFromBoard() {
        // Clears the grid cell at the current col/row before detaching, so col/row must still
        // match this element's cell.
        context.state.setElementAt(col, row, null);
        remove();
    }

    /** Place an actor at this element's center on the UI layer */
    public final void placeOnStage(Actor target) {
        // The element's center is converted to stage coordinates, since the UI layer is a
        // different parent.
        Vector2 position = localToStageCoordinates(new Vector2(this.getWidth() / 2f, this.getHeight() / 2f));
        target.setPosition(position.x + 0, position.y + 0, Align.center);
        // Goes through context.layer, so the stage must have its own layer set.
        context.layer.stage.addActor(target);
    }

    /** Swap this element with another */
    public final void swapWith(final BoardElement element, final Runnable listener) {
        // Remember the current positions
        int tempCol = col;
        int tempRow = row;
        float tempX = getX();
        float tempY = getY();
        int elementCol = element.col;
        int elementRow = element.row;
        float elementX = element.getX();
        float elementY = element.getY();
        // Swap in the grid
        col = elementCol;
        row = elementRow;
        element.col = tempCol;
        element.row = tempRow;
        context.state.setElementAt(tempCol, tempRow, element);
        context.state.setElementAt(elementCol, elementRow, this);
        // Z order follows col + row, so it has to be refreshed after col/row change.
        updateZIndex();
        element.updateZIndex();
        // Perform animations
        addAction(Actions.parallel(Actions.moveTo(elementX, elementY, 0.2f), Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1, 1, 0.1f))));
        // The listener runs only after the other element's animation ends, and a null listener is
        // skipped.
        element.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(tempX, tempY, 0.2f), Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1, 1, 0.1f))), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.run();
                }
            }
        })));
    }

    /** Attach the primary skill */
    public final void setPrimarySkill(ElementSkill skill) {
        // A null skill clears the primary slot without attaching anything.
        if (skill != null) {
            skill.attach(this);
        }
        primarySkill = skill;
    }

    /** Queue a path step in the given direction */
    public final void addPathStep(Direction dir) {
        ElementMoveAction newMove = new ElementMoveAction(this);
        // The step records the current grid position, so col/row must already be updated when it
        // is queued.
        newMove.setPosition(this.col * TILE_WIDTH, this.row * TILE_HEIGHT);
        newMove.setDirection(dir);
        if (pendingActions.size() == 0) {
            pendingActions.add(newMove);
        } else {
            ElementMoveAction previous = (ElementMoveAction) pendingActions.get(pendingActions.size() - 1);
            // We know the direction of this move & previous
            if (previous.sameDirection(newMove)) {
                // Merge movements for a single action
                previous.merge(newMove);
            } else {
                // Direction has changed - add movement
                pendingActions.add(newMove);
            }
        }
    }

    /** Set the board context of this element */
    public final void setContext(GameStage context) {
        this.context = context;
    }

    /** Host this skill on a board element */
    public final void setSecondarySkill(ElementSkill skill) {
        if (skill != null) {
            skill.attach(this);
        }
        this.secondarySkill = skill;
    }

    /** Display a particle effect at this element */
    public final void showText(String symbol, float offsetY) {
        Vector2 position = localToStageCoordinates(new Vector2(this.getWidth() / 2f, this.getHeight() / 2f));
        PooledParticleActor effect= new PooledParticleActor(new ParticleEffectKey(symbol));
        effect.setPosition(position.x + 0, position.y+offsetY);
        // Throws if the element is not on a stage.
        getStage().addActor(effect);
    }

    /** Play a special effect for this element */
    public final void playSpecial(final Map<String, ?> data) {
        this.onSpecialStart(data);
        // Hides after order * 0.05s, then finishes removal 0.2s later, e.g. order 3 hides at 0.15s
        // and finishes at 0.35s.
        this.addAction(Actions.sequence(Actions.delay(this.getDelayStep(), Actions.run(new Runnable() {
            public void run() {
                BoardElement.this.hideElement();
            }
        })), Actions.delay(this.getFadeDelay(), Actions.run(new Runnable() {
            public void run() {
                BoardElement.this.finishRemove();
            }
        }))));
    }

    /** Change the lock on an element */
    public final void setLocked(boolean lock) {
        this.locked = lock;
    }

    /** Check if the element is in adjacent location */
    public final boolean isAdjacentTo(BoardElement other) {
        // Only orthogonal neighbors count; diagonal cells are not adjacent.
        return (this.col == other.col && Math.abs(this.row - other.row) == 1) || (this.row == other.row && Math.abs(this.col - other.col) == 1);
    }

    /** Get neighbouring elements or null */
    public final BoardElement neighbor(Direction dir) {
        BoardElement element = null;
        Board board = this.context.state;
        // The grid is indexed [row][col] and row grows upward, so top is row + 1; off-grid
        // directions return null.
        if (dir == Direction.top && this.row < board.rows - 1) {
            element = board.elements[this.row + 1][this.col];
        } else if (dir == Direction.bottom && this.row > 0) {
            element = board.elements[this.row - 1][this.col];
        } else if (dir == Direction.left && this.col > 0) {
            element = board.elements[this.row][this.col - 1];
        } else if (dir == Direction.right && this.col < board.cols - 1) {
            element = board.elements[this.row][this.col + 1];
        } else if (dir == Direction.leftTop && this.col > 0 && this.row < board.rows - 1) {
            element = board.elements[this.row + 1][this.col - 1];
        } else if (dir == Direction.leftBottom && this.col > 0 && this.row > 0) {
            element = board.elements[this.row - 1][this.col - 1];
        } else if (dir == Direction.rightTop && this.col < board.cols - 1 && this.row < board.rows - 1) {
            element = board.elements[this.row + 1][this.col + 1];
        } else if (dir == Direction.rightBottom && this.col < board.cols - 1 && this.row > 0) {
            element = board.elements[this.row - 1][this.col + 1];
        }
        return element;
    }

    /** Mark the element for removal before the special effect */
    protected void onSpecialStart(final Map<String, ?> data) {
        // Set before the delayed steps so finishRemove takes the element off the board.
        needsRemoval = true;
        finished = false;
    }

    public void onEnd() {
    }

    public void onStart() {
    }

    /** Delay for each element role based on order */
    protected float getDelayStep() {
        return order * 0.05f;
    }

    /** Time to start for fade out effect */
    protected float getFadeDelay() {
        return 0.2f;
    }

    /** Hide the element */
    protected void hideElement() {
        setVisible(false);
    }

    /** Remove element */
    protected void finishRemove() {
        // The controller is told even when the element stays on the board.
        if (needsRemoval) {
            removeFromBoard();
        }
        context.boosterController.onElementRemoved(this);
    }

    /** Spawns a particle near the element unless it is locked */
    public final void spawnParticles() {
        if (!locked) {
            StarBurst emitter = Pools.obtain(StarBurst.class);
            emitter.init();
            // The spot is picked at random within 20 units of the center on each axis.
            float x = MathUtils.random(this.getX(Align.center) - 20f, this.getX(Align.center) + 20f);
            float y = MathUtils.random(this.getY(Align.center) - 20f, this.getY(Align.center) + 20f);
            // The particle is added only when the element has a parent; otherwise the pooled
            // emitter is never attached.
            if (emitter != null) {
                emitter.setPosition(x, y, Align.center);
                Group group = this.getParent();
                if (group != null) {
                    group.addActor(emitter);
                }
            }
        }
    }

    public void onHit() {
    }

    public final ElementSkill getPrimarySkill() {
        return primarySkill;
    }

    public abstract BoardElement copy() ;

    public final int getCol() {
        return col;
    }

    public final void setCol(int col) {
        this.col = col;
    }

    public final int getRow() {
        return row;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void updateZIndex() {
        // Sum of column and row, e.g. (2,3) gives 5, so elements further along draw above earlier
        // ones.
        this.setZIndex(col + row);
    }
}

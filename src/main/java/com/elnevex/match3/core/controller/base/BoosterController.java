/*
 * Drives a turn from touch to end. A touch selects, swaps or fires the selected target booster,
 * and stage.moveController.resolve turns waiting groups into a wave whose removal reports shrink
 * state.pendingRemoval. The last report triggers fill, whose moved elements set the landing count,
 * and the last landing calls onSettled, which resolves the next cascade or builds the step chain.
 * The board (stage.state) carries the shared state: selection, elementColumns, pendingRemoval,
 * multiplier, busy and stepCount. Order matters: settle must set the landing count before any path
 * animation starts, and stepCount decides which steps the chain still runs.
 */
package com.elnevex.match3.core.controller.base;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.chain.StepChain;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.IceTile;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.booster.Booster;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.booster.TopPanel;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.magic.BarrierThreeHandler;
import com.elnevex.match3.core.magic.BindHandler;
import com.elnevex.match3.core.magic.ClearStateHandler;
import com.elnevex.match3.core.magic.CompletionHandler;
import com.elnevex.match3.core.magic.CooldownHandler;
import com.elnevex.match3.core.magic.CoverHandler;
import com.elnevex.match3.core.magic.EvenShowHandler;
import com.elnevex.match3.core.magic.GoalHandler;
import com.elnevex.match3.core.magic.OddShowHandler;
import com.elnevex.match3.core.magic.PairingHandler;
import com.elnevex.match3.core.magic.RandomMagicHandler;
import com.elnevex.match3.core.magic.ReleaseHandler;
import com.elnevex.match3.core.magic2.BindMagic;
import com.elnevex.match3.core.magic2.FrozenMagic;
import com.elnevex.match3.core.special.IceBarrier;

import java.util.ArrayList;
import java.util.List;

/**
 * The board-event and turn controller: selection and swaps by touch, target booster use, the
 * removal reports of a wave, gravity and refill, cascades and the chain of steps after a turn.
 */
public abstract class BoosterController implements com.elnevex.match3.core.controller.BoosterController {
    public GameStage stage;
    /**
     * Cleared and rebuilt on every addPassActors call, so the steps of an earlier turn are not run
     * again.
     */
    protected StepChain handlerChain = new StepChain();
    // Elements still falling in the current wave
    protected int landing;

    public BoosterController(GameStage stage) {
        this.stage = stage;
    }

    /**
     * Builds and runs the steps after a turn; steps already done this turn (state.stepCount) are
     * left out, and after a shuffle (STATE_COMPLETE) nothing runs.
     */
    protected void addPassActors() {
        Board board = stage.state;
        handlerChain.clear();
        // The shuffle marker is consumed and reset to 0, so the next turn runs all steps; the
        // empty chain is still proceeded.
        if (board.stepCount == PairingHandler.STATE_COMPLETE) {
            board.stepCount = 0;
        } else {
            // Release, cooldown and the last three steps are always added; each of the six in
            // between is added only while stepCount is below its state constant, e.g. stepCount
            // equal to STATE_BIND leaves BindHandler out.
            handlerChain.addStep(new ReleaseHandler(stage));
            handlerChain.addStep(new CooldownHandler(stage));
            if (board.stepCount < PairingHandler.STATE_EVEN_SHOW) {
                handlerChain.addStep(new EvenShowHandler(stage));
            }
            if (board.stepCount < PairingHandler.STATE_ODD_SHOW) {
                handlerChain.addStep(new OddShowHandler(stage));
            }
            if (board.stepCount < PairingHandler.STATE_BARRIER_THREE) {
                handlerChain.addStep(new BarrierThreeHandler(stage));
            }
            if (board.stepCount < PairingHandler.STATE_BIND) {
                handlerChain.addStep(new BindHandler(stage));
            }
            if (board.stepCount < PairingHandler.STATE_RANDOM) {
                handlerChain.addStep(new RandomMagicHandler(stage));
            }
            if (board.stepCount < PairingHandler.STATE_COVER) {
                handlerChain.addStep(new CoverHandler(stage));
            }
            handlerChain.addStep(new GoalHandler(stage));
            handlerChain.addStep(new ClearStateHandler(stage));
            handlerChain.addStep(new CompletionHandler(stage));
        }
        // The steps run in the order they were added.
        handlerChain.proceed(null);
    }

    /** Adds one to the target with this key, if the level has it. */
    protected final void increment(String key) {
        // A level without this target returns null, so the count is dropped there.
        TargetItem item = stage.layer.sidePanel.getTargetItem(key);
        if (item != null) {
            item.increment();
        }
    }

    /** A matched element counts toward the target of its type. */
    public void onMatchEvent(BoardElement element) {
        // Keyed by the element type's code, so each element type feeds the target with the same
        // code.
        increment(element.getType().code);
    }

    /** A match over an ice tile hits it. */
    public void onTileMatched(IceTile tile) {
        tile.hit();
    }

    public void onIceRemoved(IceTile tile) {
        increment(PassConditionType.clearTiles.getType());
    }

    // ---------------------------------------------------------------- touch

    /**
     * A touch on an element: with a target booster selected, the booster hits there (one element,
     * the 3x3 around it or its row); otherwise the element is selected for a swap.
     */
    public void addEffect(BoardElement element) {
        Board board = stage.state;
        // Every touch, booster or not, stamps the time of the last move on the board.
        board.lastMoveMillis = System.currentTimeMillis();
        Booster booster = stage.layer.rightPanel.getSelected();
        BoosterType type = booster == null ? null : booster.getType();
        // Only these three booster types act on a touch; any other selection falls through to the
        // swap selection below.
        if (type == BoosterType.removeOne || type == BoosterType.bomb || type == BoosterType.horizontal) {
            List<List<BoardElement>> groups = new ArrayList<List<BoardElement>>();
            // The whole board is scanned and each cell tested. For example, a bomb touched at col
            // 3, row 4 covers cols 2-4 and rows 3-5: nine cells, fewer on an edge. Cells are read
            // with getElementAt(col, row) while the array is indexed [row][col].
            for (int row = 0; row < board.rows; row++) {
                for (int col = 0; col < board.cols; col++) {
                    BoardElement e = board.getElementAt(col, row);
                    boolean hit = (type == BoosterType.removeOne && e == element)
                            || (type == BoosterType.bomb && Math.abs(col - element.col) <= 1 && Math.abs(row - element.row) <= 1)
                            || (type == BoosterType.horizontal && row == element.row);
                    // Only hit elements whose isSpecial() is true are collected, each in a group
                    // of its own.
                    if (hit && e != null && e.isSpecial()) {
                        List<BoardElement> group = new ArrayList<BoardElement>();
                        group.add(e);
                        groups.add(group);
                    }
                }
            }
            // One use of the booster is taken. The groups then wait in elementColumns, input is
            // switched off for the turn, and settleTurn carries on from there.
            stage.layer.rightPanel.use(type);
            board.elementColumns = groups;
            board.inputEnabled = false;
            stage.settleTurn();
        } else if (board.selectedElement == null && element.isSwappable()) {
            board.selectedElement = element;
            element.onStart();
        }
    }

    /** The touch went on to a neighbour of the selected element: swap the two. */
    public void removeEffect(BoardElement element) {
        BoardElement selected = stage.state.selectedElement;
        // The swap needs a selection, a different and adjacent target, and a swappable target;
        // otherwise the selection stays as it is.
        if (selected != null && selected != element && selected.isAdjacentTo(element) && element.isSwappable()) {
            // The selection is ended before the swap, so its onEnd runs first and no stale
            // selection outlives the turn.
            clearEffects();
            stage.trySwap(selected, element, true);
        }
    }

    public void clearEffects() {
        // Does nothing without a selection, so it can be called at any time.
        if (stage.state.selectedElement != null) {
            stage.state.selectedElement.onEnd();
            stage.state.selectedElement = null;
        }
    }

    public void clearSelection() {
        // Unlike clearEffects, this also drops the booster selected on the right panel.
        stage.layer.rightPanel.reset();
        clearEffects();
    }

    /**
     * Extra moves or time: from the player's booster (animated, one is used up), or from the
     * rescue after a failure (the booster's index, 3 or 5, tells how many; no stock is used).
     */
    public void applyBooster(Booster booster, boolean animate) {
        Board board = stage.state;
        TopPanel top = stage.layer.sidePanel;
        // A player's booster always gives 5; a rescue gives the booster's index, e.g. 3.
        int amount = animate ? 5 : booster.getIndex();
        if (board.passCondition.getTimeLimit() > 0) {
            // On a timed level the amount becomes seconds: a player's booster or a rescue above 3
            // gives 15 s, and a rescue of 3 gives 10 s.
            int seconds = animate || amount > 3 ? 15 : 10;
            board.levelProgress.setLeftTime(board.levelProgress.getLeftTime() + seconds);
            top.numLabel.setText(board.levelProgress.getLeftTime() + "");
            // Pulses the time label to 1.5x and back, 0.2 s each way.
            top.numLabel.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
        } else {
            // One call per move, e.g. five calls for a player's booster.
            for (int i = 0; i < amount; i++) {
                stage.increaseLeftMoves();
            }
        }
        if (animate) {
            stage.layer.rightPanel.use(booster.getType());
        }
    }

    // ---------------------------------------------------------------- removal reports

    public void removeElement(BoardElement element, boolean finished) {
        List<BoardElement> pending = stage.state.pendingRemoval;
        // pendingRemoval holds the wave's tiles, as set by resolve. remove returns false for an
        // element already reported or never in the wave, so fill runs once, when the last listed
        // tile reports.
        if (pending.remove(element) && pending.isEmpty()) {
            fill();
        }
    }

    public void onElementRemoved(BoardElement element) {
        // A plain removal reports as not finished.
        removeElement(element, false);
    }

    /** The last layer of a barrier-like element, or a combine element, is gone. */
    public void recycleElement(BoardElement element) {
        // Matchable elements were already counted by onMatchEvent when their wave was resolved, so
        // only non-matchable ones count here.
        if (!MatchFinder.isMatchable(element)) {
            increment(element.getType().code);
        }
        removeElement(element, true);
    }

    public void handleRemoved(BoardElement element) {
        // Of the removed elements, only an IceBarrier counts toward clearBarriers.
        if (element instanceof IceBarrier) {
            increment(PassConditionType.clearBarriers.getType());
        }
        removeElement(element, true);
    }

    public void handleHit(BoardElement element, boolean finished) {
        // Forwards the finished flag as reported.
        removeElement(element, finished);
    }

    public void collectElement(BoardElement element) {
        increment(PassConditionType.bringGoals.getType());
        removeElement(element, true);
    }

    /** A combine result was made. */
    public void addElement(BoardElement element) {
        // Counts the new element's own type; it is not removed, so pendingRemoval is untouched.
        increment(element.getType().code);
    }

    public void removeElement(ElementSkill skill) {
        // Skills of any other kind count toward nothing.
        if (skill instanceof BindMagic) {
            increment(PassConditionType.freeBind.getType());
        } else if (skill instanceof FrozenMagic) {
            increment(PassConditionType.clearFrozens.getType());
        }
    }

    // ---------------------------------------------------------------- gravity and cascade

    /**
     * Elements fall straight down into empty cells, new ones come in at the top of each column
     * (from the level's sequence first), and where nothing can come from above an element slides
     * in diagonally. The moved elements then play their paths.
     */
    protected void fill() {
        Board board = stage.state;
        List<BoardElement> moved = new ArrayList<BoardElement>();
        // Passes repeat until one moves nothing, so every cell that can be filled is filled; an
        // element moves at most one cell per pass and gains one path step each time.
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int col = 0; col < board.cols; col++) {
                // Row indices grow upward (row + 1 is above). Scanning upward, a gap shifts the
                // column above it down one cell per pass: with a gap at row 0 and gems at rows 1
                // and 2, row 1 drops to 0, then row 2 drops into the freed row 1. A non-swappable
                // element does not fall and holds up those above it.
                for (int row = 0; row < board.rows - 1; row++) {
                    BoardElement above = board.elements[row + 1][col];
                    if (board.elements[row][col] == null && above != null && above.isSwappable()) {
                        moveTo(above, col, row, Direction.bottom, moved);
                        changed = true;
                    }
                }
                // rowCounts gives the row where new elements enter each column. A column without
                // an entry gets none, and one spawn happens per pass, only into an empty entry
                // cell.
                Integer top = board.rowCounts.get(col);
                if (top != null && board.elements[top][col] == null) {
                    List<String> sequence = board.levelData.getSequenceList();
                    // Codes from the level's sequence are consumed in order, removed from the
                    // list; when it is empty or absent, the code "@" is used.
                    String code = sequence != null && !sequence.isEmpty() ? sequence.remove(0) : "@";
                    BoardElement element = stage.addTile(col, top, code);
                    board.setElementAt(col, top, element);
                    stage.tileLayer.addActor(element);
                    // The new element gets its first path step from above, like a falling one.
                    element.addPathStep(Direction.bottom);
                    moved.add(element);
                    changed = true;
                }
            }
            // The diagonal phase runs only after a vertical phase that changed nothing, and stops
            // at the first slide, so straight falls and spawns take priority again after each
            // slide; above-left is tried before above-right.
            for (int row = 0; row < board.rows - 1 && !changed; row++) {
                for (int col = 0; col < board.cols && !changed; col++) {
                    if (board.elements[row][col] == null) {
                        BoardElement left = board.getElementAt(col - 1, row + 1);
                        BoardElement right = board.getElementAt(col + 1, row + 1);
                        if (left != null && left.isSwappable()) {
                            moveTo(left, col, row, Direction.rightBottom, moved);
                            changed = true;
                        } else if (right != null && right.isSwappable()) {
                            moveTo(right, col, row, Direction.leftBottom, moved);
                            changed = true;
                        }
                    }
                }
            }
        }
        board.colCounts.clear();
        for (BoardElement element : moved) {
            element.updateZIndex();
        }
        // The landing count is set before any animation starts, so no landing report arrives
        // uncounted; with nothing moved, settle(0) ends the wave at once.
        settle(moved.size());
        for (BoardElement element : moved) {
            element.playPathAnimation(0);
        }
    }

    private void moveTo(BoardElement element, int col, int row, Direction direction, List<BoardElement> moved) {
        Board board = stage.state;
        // The old cell is cleared before the new one is set. An element enters moved only once,
        // however many steps it takes, so the landing count equals the number of animated
        // elements.
        board.setElementAt(element.col, element.row, null);
        element.col = col;
        element.row = row;
        board.setElementAt(col, row, element);
        element.addPathStep(direction);
        if (!moved.contains(element)) {
            moved.add(element);
        }
    }

    public void settle(int moving) {
        // Overwrites any earlier count; the wave ends when onElementLanded brings it to exactly 0.
        landing = moving;
        if (moving == 0) {
            onSettled();
        }
    }

    public void onElementLanded(BoardElement element) {
        landing--;
        if (landing == 0) {
            onSettled();
        }
    }

    /** Everything has landed: the next wave of matches, or the end of the turn. */
    protected void onSettled() {
        Board board = stage.state;
        // Each settle raises the multiplier before the next wave resolves, so cascades score more:
        // at multiplier 2, a three-gem match scores 3 × 30 × 2 = 180.
        board.multiplier++;
        List<List<BoardElement>> groups = MatchFinder.findAllMatches(board.elements);
        if (MatchFinder.isNotEmpty(groups)) {
            board.elementColumns = groups;
            stage.moveController.resolve();
        } else {
            // After a shuffle the steps are skipped, so the multiplier is reset and the level is
            // judged here: a last move that left no move on the board still ends the level.
            boolean shuffled = board.stepCount == PairingHandler.STATE_COMPLETE;
            // busy goes off before the steps start, which lets the clock tick again.
            board.busy = false;
            addPassActors();
            if (shuffled) {
                board.multiplier = 1;
                stage.judgeLevel();
            }
        }
    }

    /**
     * A step changed the board: resolve what it matched, with input off as in any turn, or go on
     * with the steps. A swap or booster that took input while the step ran goes on with the steps
     * when its turn ends, and a level judged passed has taken input too; only the end bonus runs
     * its steps with input off.
     */
    public void recheckMatches() {
        Board board = stage.state;
        if (!board.inputEnabled && !board.checking) {
            return;
        }
        List<List<BoardElement>> groups = MatchFinder.findAllMatches(board.elements);
        if (MatchFinder.isNotEmpty(groups)) {
            // Found groups wait in elementColumns and swap input is locked; the steps do not go on
            // from here.
            board.elementColumns = groups;
            stage.swapController.setLocked(true);
        } else {
            // Nothing matched: the board is freed and the chain is rebuilt, leaving out the steps
            // that stepCount marks as done.
            board.busy = false;
            addPassActors();
        }
    }

    public void resumeTurn() {
        // Rebuilds the chain from stepCount, so only the steps not yet done this turn run.
        addPassActors();
    }
}

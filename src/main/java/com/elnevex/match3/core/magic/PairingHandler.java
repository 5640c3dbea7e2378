/*
 * Base step for the board magic handlers. It holds the stage, its board state, the booster
 * controller, the STATE_ codes handlers write into stepCount, and the combo periods. pairNeighbors
 * gives each tile one random neighbour accepted by a PairFilter. runPairs starts every swap and
 * hands the completion callback only to the last one. Subclasses override execute.
 */
package com.elnevex.match3.core.magic;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.chain.Sequencer;
import com.lorrolix.common.chain.Step;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.BoosterController;
import com.elnevex.match3.core.enums.Direction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PairingHandler implements Step {
    public static int STATE_EVEN_SHOW = 1;
    public static int STATE_ODD_SHOW = 2;
    public static int STATE_BARRIER_THREE = 3;
    public static int STATE_BIND = 4;
    public static int STATE_RANDOM = 5;
    public static int STATE_COVER = 6;
    public static int STATE_EXTRA = 7;
    public static int STATE_COMPLETE = 100;
    /**
     * TURN_PERIOD gates the two show handlers, and SPAWN_PERIOD gates barrier spawning.
     */
    public static int TURN_PERIOD = 3;
    public static int SPAWN_PERIOD = 4;
    GameStage context;
    Board board;
    BoosterController boosterController;

    public PairingHandler(GameStage context) {
        this.context = context;
        // board is the stage's state object, so board and context.state refer to the same board.
        this.board = context.state;
        this.boosterController = context.boosterController;
    }

    /**
     * Tiles are handled in list order, so earlier tiles claim neighbours first. A tile with no
     * accepted neighbour is left out, so the map can be smaller than the list or empty.
     */
    protected static Map<BoardElement, BoardElement> pairNeighbors(List<BoardElement> tiles, PairFilter filter) {
        Map<BoardElement, BoardElement> pairs = new HashMap<>(4);
        List<BoardElement> taken = new ArrayList<>(4);
        Array<BoardElement> candidates = new Array<>(4);
        for (BoardElement tile : tiles) {
            candidates.clear();
            BoardElement top = tile.neighbor(Direction.top);
            BoardElement bottom = tile.neighbor(Direction.bottom);
            BoardElement left = tile.neighbor(Direction.left);
            BoardElement right = tile.neighbor(Direction.right);
            // Missing neighbours reach the filter as null, and every filter shown rejects null
            // first.
            if (filter.isCandidate(top, taken)) candidates.add(top);
            if (filter.isCandidate(bottom, taken)) candidates.add(bottom);
            if (filter.isCandidate(left, taken)) candidates.add(left);
            if (filter.isCandidate(right, taken)) candidates.add(right);
            if (candidates.size > 0) {
                // Picks uniformly among the accepted neighbours, which are at most four.
                BoardElement pick = candidates.random();
                // Recording the pick in taken is what lets filters keep one neighbour from serving
                // two tiles.
                taken.add(pick);
                pairs.put(tile, pick);
            }
        }
        return pairs;
    }

    /**
     * Iterates in HashMap key order. With an empty map, the runnable never runs.
     */
    protected static void runPairs(Map<BoardElement, BoardElement> pairs, Runnable runnable) {
        int index = 0;
        for (BoardElement from : pairs.keySet()) {
            BoardElement to = pairs.get(from);
            index++;
            if (index == pairs.size()) {
                from.swapWith(to, runnable);
            } else {
                from.swapWith(to, null);
            }
        }
    }

    /**
     * The default does nothing and never proceeds the sequencer.
     */
    @Override
    public void execute(Map<String, Object> map, Sequencer sequencer) {

    }
}

/*
 * Shuffles the free gems when the board has no move. It gathers the cells of swappable, matchable
 * MagicElement2 gems and permutes the gems over those same cells until there is no ready match but
 * a hint match exists. It then moves the gems whose position changed. The landing count goes to
 * the booster controller first, so its onSettled runs once they have all arrived.
 */
package com.elnevex.match3.core.controller.impl;

import com.badlogic.gdx.utils.Array;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.BonusController;
import com.elnevex.match3.core.special.MagicElement2;

import java.util.ArrayList;
import java.util.List;

/**
 * The shuffle: the free gems change places until the board has a move and no ready match, then
 * move to their new cells.
 */
public class BonusControllerImpl implements BonusController {
    public static final int TRIES = 100;
    GameStage stage;

    public BonusControllerImpl(GameStage stage) {
        this.stage = stage;
    }

    public void apply() {
        Board board = stage.state;
        // busy keeps the clock from ticking during the shuffle.
        board.busy = true;
        List<int[]> cells = new ArrayList<int[]>();
        Array<BoardElement> gems = new Array<BoardElement>();
        for (int row = 0; row < board.rows; row++) {
            for (int col = 0; col < board.cols; col++) {
                BoardElement e = board.elements[row][col];
                if (e instanceof MagicElement2 && e.isSwappable() && MatchFinder.isMatchable(e)) {
                    cells.add(new int[]{col, row});
                    gems.add(e);
                }
            }
        }
        // At most 100 tries; if none passes, the last arrangement is kept. Only the gathered cells
        // are rewritten, so other elements stay put.
        for (int i = 0; i < TRIES; i++) {
            gems.shuffle();
            for (int j = 0; j < gems.size; j++) {
                board.elements[cells.get(j)[1]][cells.get(j)[0]] = gems.get(j);
                gems.get(j).col = cells.get(j)[0];
                gems.get(j).row = cells.get(j)[1];
            }
            if (MatchFinder.isEmptyList(MatchFinder.findAllMatches(board.elements))
                    && MatchFinder.isNotEmpty(MatchFinder.findHintMatch(board.elements))) {
                break;
            }
        }
        List<BoardElement> moved = new ArrayList<BoardElement>();
        for (BoardElement e : gems) {
            // A gem has moved if its actor is off its grid position; for example, col 2, row 3
            // should sit at (2 × TILE_WIDTH, 3 × TILE_HEIGHT).
            if (e.getX() != e.col * BoardElement.TILE_WIDTH || e.getY() != e.row * BoardElement.TILE_HEIGHT) {
                moved.add(e);
            }
        }
        // Set before any move starts; with no gem moved, settle(0) settles at once.
        stage.boosterController.settle(moved.size());
        for (BoardElement e : moved) {
            e.updateZIndex();
            e.moveToGridPosition();
        }
    }
}

/*
 * Specials are chosen from the plain groups first; then barrier groups are merged in and each tile
 * is collected once. Tiles picked as specials are taken out and keep their place with a new skill.
 * The rest are listed in pendingRemoval before any removal effect starts, then counted, scored and
 * given their order. The booster controller removes each from that list as it reports and fills
 * the board after the last. Points are multiplied by the board's multiplier, which onSettled
 * raises with each cascade.
 */
package com.elnevex.match3.core.controller.impl;

import com.badlogic.gdx.math.GridPoint2;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.IceTile;
import com.elnevex.match3.core.MatchFinder;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.MoveController;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;
import com.elnevex.match3.core.special.MagicElement;
import com.elnevex.match3.core.special.MagicElement2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves one wave: a special for each group of four or more, the tiles hit by skills and the
 * barriers beside, ice hit, targets counted, and every other tile's removal effect started. The
 * booster controller hears each removal and lets the board fall when all are done.
 */
public class MoveControllerImpl implements MoveController {
    // Points for each gem cleared or made special, times the wave's multiplier
    public static final int POINTS = 30;
    // Seconds an addTime special gives on a timed level
    public static final int ADDED_SECONDS = 5;
    GameStage stage;

    public MoveControllerImpl(GameStage stage) {
        this.stage = stage;
    }

    public boolean resolve() {
        Board board = stage.state;
        List<List<BoardElement>> matches = board.elementColumns;
        // With nothing waiting, returns false without touching the board.
        if (MatchFinder.isEmptyList(matches)) {
            return false;
        }
        // Cleared before resolving, so the same groups are not resolved twice.
        board.elementColumns = new ArrayList<List<BoardElement>>();
        board.busy = true;

        // the tile of each group of four or more that becomes a special (before any skill fires)
        Map<BoardElement, MagicType> specials = new LinkedHashMap<BoardElement, MagicType>();
        for (List<BoardElement> group : matches) {
            // Only a group of four or more makes a special, with tile and type picked by the
            // matcher. A tile that is no MagicElement2, already has a skill or was picked for
            // another group makes none.
            if (group.size() >= 4) {
                BoardElement tile = group.get(board.matcher.pickMagicTargetIndex(group));
                if (tile instanceof MagicElement2 && tile.getPrimarySkill() == null && !specials.containsKey(tile)) {
                    specials.put(tile, board.matcher.chooseMagicType(group));
                }
            }
        }
        // Specials were picked before barrier groups are added, so those groups take no part in
        // choosing specials.
        List<List<BoardElement>> groups = board.matcher.addBarrierGroups(board.elements, matches);
        // merged groups may share tiles: each tile is resolved once
        Set<BoardElement> tiles = new LinkedHashSet<BoardElement>();
        for (List<BoardElement> group : groups) {
            tiles.addAll(group);
        }
        // Special tiles are kept out of removal: they stay on the board and get their skill below.
        tiles.removeAll(specials.keySet());
        Map<BoardElement, Map<String, Object>> params = pairCombines(tiles);

        // Filled before the first playSpecial call, so a report from any tile of this wave finds
        // it listed.
        board.pendingRemoval.clear();
        board.pendingRemoval.addAll(tiles);
        int order = 0;
        int score = 0;
        for (BoardElement tile : tiles) {
            // Matchable tiles count toward their target and score 30 each; other tiles score
            // nothing here.
            if (MatchFinder.isMatchable(tile)) {
                stage.boosterController.onMatchEvent(tile);
                score += POINTS;
            } else if (tile instanceof MagicElement) {
                // every hit on the monster block counts toward it
                stage.boosterController.onMatchEvent(tile);
            }
            hitIce(tile);
            // Only positive skills are activated, before the tile's own effect plays.
            if (tile.getPrimarySkill() != null && tile.getPrimarySkill().getMagicType().isPositive()) {
                tile.getPrimarySkill().activate();
                // addTime adds 5 s only on a timed level; elsewhere the skill still activates,
                // with no time change.
                if (tile.getPrimarySkill().getMagicType() == MagicType.addTime && board.passCondition.getTimeLimit() > 0) {
                    board.levelProgress.setLeftTime(board.levelProgress.getLeftTime() + ADDED_SECONDS);
                    stage.layer.sidePanel.numLabel.setText(board.levelProgress.getLeftTime() + "");
                }
            }
            // Each tile gets its place in the wave, counted from 0 in set order.
            tile.setOrder(order++);
            // Paired combine tiles get their params; every other tile gets null from the map.
            tile.playSpecial(params.get(tile));
        }
        // Special tiles get an ice hit and a new skill but no removal effect, and score 30 each.
        // For example, one group of four plain gems removes three and makes one special: (3 + 1) ×
        // 30 = 120, times the multiplier.
        for (BoardElement tile : specials.keySet()) {
            hitIce(tile);
            tile.setPrimarySkill(MagicFactory.createMagic(specials.get(tile)));
            score += POINTS;
        }
        if (score > 0) {
            stage.layer.sidePanel.updateScore(score * board.multiplier);
        }
        // With no tile to remove, no report will come, so the wave is settled directly.
        if (tiles.isEmpty()) {
            stage.boosterController.settle(0);
        }
        return true;
    }

    private void hitIce(BoardElement tile) {
        IceTile[][] ice = stage.state.iceTiles;
        // Levels without ice have no grid; the grid is indexed [row][col].
        if (ice != null && ice[tile.row][tile.col] != null) {
            // Only the hit that clears the ice reaches the controller, so a cell counts once.
            if (ice[tile.row][tile.col].getState() == 1) {
                stage.boosterController.onTileMatched(ice[tile.row][tile.col]);
            } else {
                ice[tile.row][tile.col].hit();
            }
        }
    }

    /**
     * Neighbouring combine elements of one kind meet: the second moves to the first, which turns
     * into the next kind. A combine element with no partner turns in place.
     */
    private Map<BoardElement, Map<String, Object>> pairCombines(Set<BoardElement> tiles) {
        Map<BoardElement, Map<String, Object>> params = new HashMap<BoardElement, Map<String, Object>>();
        List<BoardElement> combines = new ArrayList<BoardElement>();
        for (BoardElement tile : tiles) {
            // Only combine and combineTwo tiles take part.
            if (tile.getType() == ElementType.combine || tile.getType() == ElementType.combineTwo) {
                combines.add(tile);
            }
        }
        // Each unpaired tile takes the first unpaired, adjacent tile of the same type in set
        // order; of three in a row listed in order, the first two pair and the third gets no
        // params.
        for (BoardElement first : combines) {
            if (params.containsKey(first)) {
                continue;
            }
            for (BoardElement second : combines) {
                if (second != first && !params.containsKey(second) && second.isSameType(first) && second.isAdjacentTo(first)) {
                    // Both carry the first tile's cell; crash is true only for the first.
                    GridPoint2 point = new GridPoint2(first.col, first.row);
                    params.put(first, combineParams(point, true));
                    params.put(second, combineParams(point, false));
                    break;
                }
            }
        }
        return params;
    }

    private static Map<String, Object> combineParams(GridPoint2 point, boolean crash) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gridPoint", point);
        map.put("crash", crash);
        return map;
    }
}

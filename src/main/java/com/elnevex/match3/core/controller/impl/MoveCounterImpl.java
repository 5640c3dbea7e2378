/*
 * Runs the end-of-level bonus. playReward marks the board as checking, which keeps input off in
 * release and lets recheckMatches act. finishReward converts what is left into line specials and
 * fires every positive special as its own group through settleTurn, with input off. When it runs
 * with nothing left to convert and no special on the board, the level is judged.
 */
package com.elnevex.match3.core.controller.impl;

import com.badlogic.gdx.math.MathUtils;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.MoveCounter;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.factory.MagicFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The bonus of a passed level: the moves left (or every five seconds left) become line specials
 * on random gems, and these and every special still on the board go off, with no move cost. The
 * level is passed when nothing is left.
 */
public class MoveCounterImpl implements MoveCounter {
    public static final int SECONDS_PER_BONUS = 5;
    GameStage stage;

    public MoveCounterImpl(GameStage stage) {
        this.stage = stage;
    }

    public void playReward() {
        stage.state.checking = true;
        finishReward();
    }

    public void finishReward() {
        Board board = stage.state;
        LevelProgress progress = board.levelProgress;
        int count;
        if (board.passCondition.getTimeLimit() > 0) {
            progress.setBonusMoves(progress.getBonusMoves() + progress.getLeftTime());
            progress.setLeftTime(0);
            // Time left joins the bonus and gives one special per started five seconds: 12 s left
            // with no bonus gives (12 + 4) / 5 = 3.
            count = (progress.getBonusMoves() + SECONDS_PER_BONUS - 1) / SECONDS_PER_BONUS;
            // The loop ends only when removeFiveMoves has brought the bonus to zero or below.
            while (progress.getBonusMoves() > 0) {
                stage.removeFiveMoves();
            }
        } else {
            // Each left move is moved into the bonus one at a time, so count equals the moves left
            // plus any bonus already held.
            while (progress.getLeftMoves() > 0) {
                stage.decreaseMoves();
                stage.addBonusMoves();
            }
            count = progress.getBonusMoves();
            progress.setBonusMoves(0);
            stage.layer.sidePanel.numLabel.setText("0");
        }
        // Each chosen gem gets a horizontal or vertical line skill at random.
        for (BoardElement gem : board.matcher.getRandomGems(count)) {
            gem.setPrimarySkill(MagicFactory.createMagic(MathUtils.randomBoolean() ? MagicType.horizontal : MagicType.vertical));
            gem.showProjection();
        }
        List<List<BoardElement>> groups = new ArrayList<List<BoardElement>>();
        for (int row = 0; row < board.rows; row++) {
            for (int col = 0; col < board.cols; col++) {
                BoardElement e = board.elements[row][col];
                // Every positive special fires, new or already on the board, each in a group of
                // one.
                if (e != null && e.getPrimarySkill() != null && e.getPrimarySkill().getMagicType().isPositive()) {
                    List<BoardElement> group = new ArrayList<BoardElement>();
                    group.add(e);
                    groups.add(group);
                }
            }
        }
        if (groups.isEmpty()) {
            stage.judgeLevel();
            return;
        }
        board.elementColumns = groups;
        board.inputEnabled = false;
        stage.settleTurn();
    }
}

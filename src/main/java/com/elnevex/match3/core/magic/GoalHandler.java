/*
 * Looks for a goal tile ready to collect: one in row 0, or one whose column holds only empty cells
 * or blank tiles at every smaller row index. The first such goal is put alone into elementColumns
 * and swaps are locked. The sequencer is not proceeded in that case. When too few goals exist, one
 * more goal code is appended to the level's sequence list. Without such a goal, the chain
 * proceeds.
 */
package com.elnevex.match3.core.magic;

import com.lorrolix.common.chain.Sequencer;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.special.FlyToBarElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoalHandler extends PairingHandler {
    public GoalHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        //取出底部的收集状态物品
        List<BoardElement> goals = board.matcher.getTilesOfType(ElementType.goal);
        FlyToBarElement goal = null;
        if (goals != null && goals.size() > 0) {
            for (BoardElement tile : goals) {
                // A goal in row 0 is taken at once, with no scan of its column.
                if (tile.getRow() == 0) {
                    goal = (FlyToBarElement) tile;
                    break;
                }
                boolean noneAbove = true;
                for (int i = 0; i < tile.getRow(); i++) {
                    BoardElement e = board.getElementAt(tile.getCol(), i);
                    // A cell counts as clear when it is null or holds a blank tile, and anything
                    // else disqualifies this goal.
                    if (e != null && e.getType() != ElementType.blank) {
                        noneAbove = false;
                        break;
                    }
                }
                if (noneAbove) {
                    goal = (FlyToBarElement) tile;
                    break;
                }
            }
        }
        if (goal != null) {
            //找到一个，标记为收集状态
            List<List<BoardElement>> columns = new ArrayList<>();
            List<BoardElement> column = new ArrayList<>();
            column.add(goal);
            columns.add(column);
            // One column holding one element, replacing whatever elementColumns held before.
            context.state.elementColumns = columns;
            //目标数量不足时，在序列中补充一个目标
            List<BoardElement> remainingGoals = board.matcher.getTilesOfType(ElementType.goal);
            int needGoals = context.state.passCondition.getTargetCount(PassConditionType.bringGoals.getType());
            int pickedUpCount = context.state.levelProgress.getProgress(PassConditionType.bringGoals.getType());
            // The found goal is still on the board and so counted in remainingGoals. For example,
            // need 5, collected 2 and 2 on the board gives 4 < 5, so one goal code is added.
            if (remainingGoals.size() + pickedUpCount < needGoals) {
                context.state.levelData.getSequenceList().add(ElementType.goal.code);
            }
            // Swaps stay locked and the sequencer is not proceeded, so the goal's collection has
            // to continue the flow.
            context.swapController.setLocked(true);
        } else {
            sequencer.proceed(map);
        }
    }
}

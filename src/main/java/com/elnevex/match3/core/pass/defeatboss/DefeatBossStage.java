/*
 * Controller for the boss level: after each move it rebuilds a chain of board handlers and runs
 * it, and on each match it counts toward the boss when the matched tile's type is among the pass
 * condition's match types. Which optional handlers join the chain depends on
 * stage.state.stepCount, compared against PairingHandler thresholds.
 */
package com.elnevex.match3.core.pass.defeatboss;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.controller.base.BoosterController;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.magic.BarrierSpawnHandler;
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

import java.util.List;

public final class DefeatBossStage extends BoosterController {
    public DefeatBossStage(GameStage stage){
        super(stage);
    }

    public static int initialBossCount = 4;

    @Override
    protected final void addPassActors() {
        // The previous pass's steps are dropped before new ones are added.
        handlerChain.clear();

        // When stepCount equals STATE_COMPLETE, no handler is added and stepCount is reset to 0,
        // so proceed runs an empty chain.
        if (stage.state.stepCount == PairingHandler.STATE_COMPLETE) {
            //清空状态
            stage.state.stepCount = 0;
        } else {
            handlerChain.addStep(new ReleaseHandler(stage));

            handlerChain.addStep(new CooldownHandler(stage));

            //状态值小于对应阈值时才加入该处理器
            if (stage.state.stepCount < PairingHandler.STATE_EVEN_SHOW) {
                handlerChain.addStep(new EvenShowHandler(stage));
            }

            if (stage.state.stepCount < PairingHandler.STATE_ODD_SHOW) {
                handlerChain.addStep(new OddShowHandler(stage));
            }

            if (stage.state.stepCount < PairingHandler.STATE_BARRIER_THREE) {
                handlerChain.addStep(new BarrierThreeHandler(stage));
            }

            if (stage.state.stepCount < PairingHandler.STATE_BIND) {
                handlerChain.addStep(new BindHandler(stage));
            }

            if (stage.state.stepCount < PairingHandler.STATE_RANDOM) {
                handlerChain.addStep(new RandomMagicHandler(stage));
            }

            if (stage.state.stepCount < PairingHandler.STATE_COVER) {
                handlerChain.addStep(new CoverHandler(stage));
            }

            // Release and cooldown always lead; barrier spawn, goal, clear-state and completion
            // always close the chain, in this order.
            handlerChain.addStep(new BarrierSpawnHandler(stage));

            handlerChain.addStep(new GoalHandler(stage));

            handlerChain.addStep(new ClearStateHandler(stage));

            handlerChain.addStep(new CompletionHandler(stage));
        }

        handlerChain.proceed(null);
    }


    @Override
    public final synchronized void onMatchEvent(BoardElement tile){
        super.onMatchEvent(tile);
        //对于match操作，如果元素类型在请求的类型范围内，则增加count
        List<String> tiles=stage.state.passCondition.getMatchTypes();
        // A null or empty match type list means no match ever counts toward the boss.
        if (tiles != null && tiles.size()>0 && tiles.contains(tile.getType().code)) {
            String key = PassConditionType.defeatBoss.getType();
            // The item is found by the defeatBoss key set in DefeatBossPanel; if the side panel
            // has no such item, the match is ignored.
            TargetItem targetItem = stage.layer.sidePanel.getTargetItem(key);
            if (targetItem != null) {
                targetItem.increment();
            }
        }
    }

}

/*
 * Controller for the sequence level: after each move it rebuilds and runs the board handler chain,
 * filtered by stage.state.stepCount, with an animation step before the goal step. A match counts
 * only when the matched tile's type equals the key of the active sequence target.
 */
package com.elnevex.match3.core.pass.sequence;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.controller.base.BoosterController;
import com.elnevex.match3.core.magic.AnimationHandler;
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


public final class SequenceStage extends BoosterController {
    public SequenceStage(GameStage stage){
        super(stage);
    }

    @Override
    protected final void addPassActors() {
        handlerChain.clear();

        // STATE_COMPLETE resets stepCount to 0 and adds no handlers, so proceed runs an empty
        // chain.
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

            // AnimationHandler runs between the optional steps and GoalHandler.
            handlerChain.addStep(new AnimationHandler(stage));

            handlerChain.addStep(new GoalHandler(stage));

            handlerChain.addStep(new ClearStateHandler(stage));

            handlerChain.addStep(new CompletionHandler(stage));
        }

        handlerChain.proceed(null);
    }


    @Override
    public final synchronized void onMatchEvent(BoardElement tile){
        //对于match操作，如果元素类型match当前target请求的类型，则增加count
        String type=tile.getType().code;
        SequencePanel panel=((SequencePanel)stage.layer.sidePanel);
        // While a completed target is sliding out, currentTarget returns null and the match is not
        // counted.
        SequenceTarget target=panel.currentTarget();
        // The active target is incremented directly, not through getTargetItem; a type that
        // differs from its key is ignored.
        if (target != null && target.getTargetKey().equals(type)) {
            target.increment();
        }
    }
}

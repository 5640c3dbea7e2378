/*
 * Shows the character for the level beside the board: a role actor and a boss actor share position
 * (120, 90) and both start hidden. showIntro reveals the boss for defeat-boss levels and the role
 * otherwise; playBossDefeat kills the boss and brings the role in 2.5 s later. The other methods
 * switch the role between pop, idle and happy animations.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.ui.actor.BossActor;
import com.elnevex.match3.core.ui.actor.RoleActor;

public final class RolePanel extends Group {
    PassConditionLayer layer;
    Board state;

    RoleActor roleActor;
    BossActor bossActor;

    public RolePanel(PassConditionLayer layer) {
        this.layer = layer;
        this.state = layer.level;

        roleActor = new RoleActor();
        bossActor = new BossActor();
        roleActor.setPosition(120, 90);
        bossActor.setPosition(120, 90);
        addActor(roleActor);
        addActor(bossActor);
        bossActor.setVisible(false);
        roleActor.setVisible(false);
    }

    public final BossActor getBossActor() {
        return bossActor;
    }

    /**
     * Pending role actions are cleared first, which also cancels a jump-in still waiting from
     * playBossDefeat; the happy animation then plays once after the given seconds.
     */
    public final void showRoleAfter(float seconds) {
        roleActor.clearActions();
        roleActor.playPop();
        roleActor.addAction(Actions.delay(seconds, Actions.run(new Runnable() {
            @Override
            public void run() {
                playRoleWin();
            }
        })));
    }

    public final void stopRoleAnimation() {
        roleActor.playIdle();
    }

    public final void playRoleWin() {
        roleActor.playHappyOnce();
    }

    public final void playBossIdle() {
        bossActor.attack();
    }

    public final void playBossDefeat() {
        bossActor.die();

        // The role is made visible only after the 2.5 s delay.
        roleActor.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                roleActor.playJumpIn();
                roleActor.setVisible(true);
            }
        })));
    }

    public final void showIntro() {
        // Only one actor is revealed, chosen by the level's pass condition.
        if (state.passCondition.getPassConditionType() == PassConditionType.defeatBoss) {
            bossActor.jumpIn();
            bossActor.setVisible(true);
        } else {
            roleActor.playJumpIn();
            roleActor.setVisible(true);
        }
    }

}

/*
 * Every SPAWN_PERIOD combos, while the boss goal still has percent left, makes the boss angry and
 * turns two or three random gems into barriers that fly in from the boss. Each new tile is created
 * at its gem's cell and kept out of the grid. It is moved along a Bezier curve on the stage from a
 * point in the bottom panel to that cell, then put back into the grid and the tile layer. The
 * chain resumes only after the tile with the last index lands. In all other cases it proceeds at
 * once.
 */
package com.elnevex.match3.core.magic;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.common.chain.Sequencer;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.pass.defeatboss.DefeatBossPanel;
import com.elnevex.match3.core.pass.defeatboss.DefeatBossProgress;
import com.elnevex.match3.core.ui.actor.BossActor;

import java.util.List;
import java.util.Map;

public final class BarrierSpawnHandler extends PairingHandler {
    public BarrierSpawnHandler(GameStage context) {
        super(context);
    }

    @Override
    public final void execute(Map<String, Object> map, Sequencer sequencer) {
        DefeatBossPanel defeatPanel = (DefeatBossPanel) context.layer.sidePanel;
        BossActor boss = context.layer.bottomPanel.getBossActor();
        // With SPAWN_PERIOD at 4, counts 0, 4 and 8 pass here, while 5 falls through to the
        // proceed at the end.
        if (board.comboCount % SPAWN_PERIOD == 0) {
            DefeatBossProgress targetItem = (DefeatBossProgress) defeatPanel.getTargetItem(PassConditionType.defeatBoss.getType());
            // A boss with no percent left gets no barriers, and the step falls through to the
            // final proceed.
            if (targetItem.percent > 0) {
                boss.angry();
                // Shared resume callback. It is run either by the last-index tile after it lands,
                // or directly when the matcher returns no gems.
                final Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        sequencer.proceed(map);
                    }
                };
                // MathUtils.random(int, int) includes both bounds, so two or three gems are
                // picked.
                int count = MathUtils.random(2, 3);
                List<BoardElement> list = context.state.matcher.getRandomGems(count);
                // This is set before the list check; the empty-list path sets it back.
                context.state.initialized = false;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        BoardElement oldTile = list.get(i);
                        final int index = i;
                        String code = ElementType.barrier.code;
                        // random(0, 100) has 101 possible values, and 0 to 29 pick barrierTwo, so
                        // that is about 30 in 101.
                        if (MathUtils.random(0, 100) < 30) {
                            code = ElementType.barrierTwo.code;
                        }
                        // The new tile takes the old gem's cell, but that grid slot is cleared
                        // right away, so the grid holds nothing there until the tile lands.
                        final BoardElement newTile = context.createTile(oldTile.col, oldTile.row, code);
                        //先不放入数组
                        context.state.setElementAt(newTile.col, newTile.row, null);
                        //放到BOSS位置
                        Vector2 position = context.layer.bottomPanel.localToStageCoordinates(new Vector2(200, 150));
                        newTile.setPosition(position.x, position.y);
                        context.layer.stage.addActor(newTile);
                        //执行贝塞尔曲线行动
                        final float tileX = newTile.col * BoardElement.TILE_WIDTH;
                        final float tileY = newTile.row * BoardElement.TILE_HEIGHT;
                        Vector2 toPosition = context.tileLayer.localToStageCoordinates(new Vector2(tileX, tileY));
                        BezierMoveAction move = new BezierMoveAction(toPosition.x, toPosition.y, 0.8f, 0.15f, true);
                        move.setInterpolation(Interpolation.pow2In);
                        // The tile starts at 0.4 scale and reaches full size over the same 0.8 s
                        // as the move.
                        newTile.setScale(0.4f);
                        newTile.addAction(sequence(
                                parallel(
                                        move,
                                        scaleTo(1, 1, 0.8f),
                                        delay(0.5f,
                                                run(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        // This fires 0.5 s into the flight, and the old
                                                        // gem's 0.2 s fade ends at 0.7 s, before the 0.8 s
                                                        // move finishes.
                                                        oldTile.addAction(sequence(
                                                                fadeOut(0.2f),
                                                                removeActor()
                                                        ));
                                                    }
                                                })
                                        )
                                ),
                                run(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Runs only after the parallel group ends, which is when
                                        // both the move and the scale are done.
                                        context.state.initialized = true;
                                        context.state.setElementAt(newTile.col, newTile.row, newTile);
                                        // The position is reset to tile-layer local coordinates
                                        // before reparenting, because the flight used stage
                                        // coordinates.
                                        newTile.setPosition(tileX, tileY);
                                        context.tileLayer.addActor(newTile);
                                        // The z-index grows with col + row, so tiles on later
                                        // diagonals draw over earlier ones.
                                        newTile.setZIndex(newTile.col + newTile.row);
                                        // Only the tile with the highest index resumes the chain,
                                        // which keeps the sequencer from being proceeded more than
                                        // once.
                                        if (index == list.size() - 1) {
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                        }
                                    }
                                })
                        ));
                    }
                } else {
                    // When the matcher returns null or an empty list, the flag is restored and the
                    // chain resumes at once.
                    context.state.initialized = true;
                    runnable.run();
                }
                // Returning here skips the final proceed, because the callbacks above own
                // resumption.
                return;
            }
        }
        sequencer.proceed(map);
    }
}

/*
 * A poolable, touch-disabled 50 by 50 star image that plays a one-shot burst and returns itself to
 * its pool when the burst ends.
 */
package com.elnevex.match3.core.effects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.utils.UiFactory;

public class StarBurst extends Image implements  Pool.Poolable {

    public StarBurst(){
        this.setDrawable(UiFactory.createRegionDrawable("animations/star3"));
        this.setSize((float)50, (float)50);
        UiFactory.centerOrigin(this);
        this.setTouchable(Touchable.disabled);
    }
    /**
     * Runs a 3-second burst: the star turns 180 degrees while its scale snaps to 0, grows to 1.2
     * over 1.5 seconds and shrinks back to 0 over the next 1.5, then FreeStarTask frees it. Obtain
     * the star from Pools.get(StarBurst.class), since that is the pool it is freed into.
     */
    public void init(){
        this.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(180,3,Interpolation.exp5),
                Actions.sequence(Actions.scaleTo(0,0),
                    Actions.scaleTo(1.2f,1.2f,1.5f,Interpolation.exp5),
                    Actions.scaleTo(0,0,1.5f,Interpolation.exp5))),
                Actions.run(new FreeStarTask(this)))
        );
    }

    /**
     * Called by the pool on free, so each finished burst clears its actions and leaves the stage.
     */
    @Override
    public void reset() {
        this.clearActions();
        this.remove();
    }

    static final class FreeStarTask implements Runnable {
        final StarBurst star;

        FreeStarTask(StarBurst starBurst) {
            this.star = starBurst;
        }

        @Override
        public final void run() {
            Pools.get(StarBurst.class).free(this.star);
        }
    }
}

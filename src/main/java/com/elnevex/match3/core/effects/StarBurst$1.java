package com.elnevex.match3.core.effects;

import com.badlogic.gdx.utils.Pools;

/**
 * Final step of a StarBurst animation; hands the star back to the shared pool, which resets it.
 */
final class StarBurst$1 implements Runnable {
    final StarBurst star;

    StarBurst$1(StarBurst starBurst) {
        this.star = starBurst;
    }

    @Override
    public final void run() {
        Pools.get(StarBurst.class).free(this.star);
    }
}

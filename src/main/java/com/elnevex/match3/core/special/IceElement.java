/*
 * An ice barrier that can be swapped but not matched, and takes up to three hits. Each removal
 * pass lowers hitsLeft, and the pass at one hit left takes it off the board. hideElement plays the
 * break animation only when hitsLeft is 1, the same state in which finishRemove removes and
 * recycles the ice. The view is refreshed to the new hitsLeft after every pass.
 */
package com.elnevex.match3.core.special;

import com.lorrolix.common.scene2d.ui.animation.FrameAnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.special.view.BarrierElementView;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;

/**
 * 冰块，类似于障碍物，共三层，每次被消除减少一层。
 *
 */
public final class IceElement extends BoardElement {

    //========================================
    // Constructors
    //========================================
    public int hitsLeft = 3;

    public IceElement() {
        super();
    }

    public IceElement(int col, int row, ElementType type, GameStage context) {
        super(col, row, type, context);
        hitsLeft = 3;
    }


    /**
     * True with 3 or 2 hits left, false once only one remains.
     */
    public boolean isIntact() {
        return hitsLeft > 1;
    }

    @Override
    public void initRenderer() {
        renderer = new BarrierElementView(this);
    }

    @Override
    public boolean isSwappable() {
        return true;
    }

    @Override
    public boolean canMatch() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    /**
     * 播放音效，最后一层时播放消除动画
     */
    @Override
    protected void hideElement() {
        SoundManager.playSound("sound.ice.drop");
        
        if(hitsLeft==1){
        	//最后一层，消除动画
        	FrameAnimationActor actor = AnimationManager.createDefaultActor("badCoverAnimation");
        	actor.setSize(150, 150);
        	placeOnStage(actor);
        }
    }

    /**
     * 执行移除
     */
    @Override
    protected void finishRemove() {
        // With 3 or 2 hits left, the counter drops and the element is passed to removeElement with
        // false, so it stays on the board. With 1 left, it is removed and recycled. Any other
        // value changes nothing, but the view is still updated.
        if (hitsLeft == 1) {
            removeFromBoard();
            context.boosterController.recycleElement(this);
        } else if (hitsLeft == 2) {
            hitsLeft = 1;
            context.boosterController.removeElement(this, false);
        } else if (hitsLeft == 3) {
            hitsLeft = 2;
            context.boosterController.removeElement(this, false);
        }
        
        ((BarrierElementView)renderer).playBarrierState(hitsLeft);
    }

    /**
     * 复制一个元素出来，供其他引擎调用
     */
    @Override
    public BoardElement copy() {
        // hitsLeft is not copied, so the copy starts at the field's initial value of 3.
        IceElement newEl = new IceElement();
        newEl.col = col;
        newEl.row = row;
        newEl.type = type;

        return newEl;
    }
}

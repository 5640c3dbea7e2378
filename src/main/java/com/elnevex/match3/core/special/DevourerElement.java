/*
 * A board element that cannot be swapped, matched or removed. On request it spreads by turning one
 * random eligible neighbour (up, down, left or right) into a new devourer. devourNeighbor collects
 * the candidates, replaces the chosen one in the state and tile layer, and runs the caller's
 * callback whether or not anything was eaten. The renderer is a DevourerElementView, which
 * devourNeighbor and hideElement cast to and drive by animation name.
 */
package com.elnevex.match3.core.special;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.special.view.DevourerElementView;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;

/**
 * 吞噬元素
 * @see DevourerElementView
 *
 */
public final class DevourerElement extends BoardElement {

    //========================================
    // Constructors
    //========================================
    public DevourerElement() {
        super();
    }

    public DevourerElement(int col, int row, ElementType type, GameStage context) {
        super(col, row, type, context);
    }

    /**
     * 吞噬能够吞噬的相邻(上下左右)元素中的随机一个
     * 之后运行指定的Runnable（不为空时）
	 * @param afterRunner
     */
    public void devourNeighbor(Runnable afterRunner) {
    	Array<BoardElement> list = new Array<BoardElement>();
		BoardElement top = neighbor(Direction.top);
		BoardElement bottom = neighbor(Direction.bottom);
		BoardElement left = neighbor(Direction.left);
		BoardElement right = neighbor(Direction.right);
		
		// A neighbour qualifies when its type takes part in matching and it has either no primary
		// skill or one with a positive magic type. For example, if only left and bottom qualify,
		// the list holds two and one of them is picked at random.
		if(left!=null&&left.type.isCheckMatch()) {
			if(left.primarySkill==null||left.primarySkill.getMagicType().isPositive()){
				list.add(left);
			}
		}
		if(right!=null&&right.type.isCheckMatch()) {
			if(right.primarySkill==null||right.primarySkill.getMagicType().isPositive()){
				list.add(right);
			}
		}
		if(top!=null&&top.type.isCheckMatch()) {
			if(top.primarySkill==null||top.primarySkill.getMagicType().isPositive()){
				list.add(top);
			}
		}
		if(bottom!=null&&bottom.type.isCheckMatch()) {
			if(bottom.primarySkill==null||bottom.primarySkill.getMagicType().isPositive()){
				list.add(bottom);
			}
		}
		
		if(list.size>0) {
			BoardElement target = list.random();
			// busy is cleared while the new devourer is created and placed, and set again before
			// the callback runs.
			context.state.busy = false;

			SoundManager.playSound("sound.bad.eat");

			int col = target.col;
			int row = target.row;
			// The new devourer takes the target's column and row. Its view plays "sitdown" once,
			// then "idle".
			DevourerElement devourer = (DevourerElement) context.createTile(col, row,ElementType.devourer.getCode());


            DevourerElementView r = (DevourerElementView) devourer.renderer;
            r.setAnimationLoop("sitdown",false);
            r.setAnimation("idle");

			// The cell is overwritten in the state before the target's actor is removed. The
			// callback runs between those two steps.
			context.state.setElementAt(col, row, devourer);
			context.tileLayer.addActor(devourer);
			context.state.busy = true;
			if(afterRunner!=null){
				afterRunner.run();
			}

			// Only the target's actor is removed from its parent; its cell already holds the
			// devourer.
			target.remove();

		}else{
			if(afterRunner!=null){
				afterRunner.run();
			}
		}
    }

    @Override
    public void initRenderer() {
        renderer = new DevourerElementView(this);
    }

    @Override
    public boolean isSwappable() {
        return false;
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
     * 播放音效和死亡动画
     */
    @Override
    protected void hideElement() {
    	SoundManager.playSound("sound.ice.drop");
    	((DevourerElementView)this.renderer).setAnimationLoop("die",false);
    }

    /**
     * 复制一个元素出来，供其他引擎调用
     */
    @Override
    public BoardElement copy() {
        // Only position and type are copied, not the primary skill or the context.
        DevourerElement newEl = new DevourerElement();
        newEl.col = col;
        newEl.row = row;
        newEl.type = type;

        return newEl;
    }
}

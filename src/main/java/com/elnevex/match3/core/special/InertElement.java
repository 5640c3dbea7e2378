/*
 * A fixed board element that reports itself as not swappable, not matchable, not removable and not
 * special, so it stays where it is.
 */
package com.elnevex.match3.core.special;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;

/**
 * 不动的元素
 *
 */
public final class InertElement extends BoardElement {
	
	//========================================
	// Constructors
	//========================================
	public InertElement() {
		super();
	}
	public InertElement(int col,int row,ElementType type, GameStage context) {
		super(col,row,type,context);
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
	@Override
	public boolean isSpecial(){
		return false;
	}
	/**
	 * 复制一个元素出来，供其他引擎调用
     */
	@Override
	public BoardElement copy() {
		// The copy holds position and type only, not the primary skill or the context.
		InertElement newEl = new InertElement();
		newEl.col = col;
		newEl.row = row;
		newEl.type = type;
		
		return newEl;
	}
}

/*
 * A plain board element with no behaviour of its own beyond construction and copying, so it uses
 * the base element for matching, removal and rendering.
 */
package com.elnevex.match3.core.special;

import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;

/**
 * 基础元素
 *
 */
public final class BasicElement extends BoardElement {
	
	//========================================
	// Constructors
	//========================================
	public BasicElement() {
		super();
	}
	public BasicElement(int col,int row,ElementType type, GameStage context) {
		super(col,row,type,context);
	}

	/**
	 * 复制一个元素出来，供其他引擎调用
     */
	@Override
	public BoardElement copy() {
		// The copy carries column, row, type and primary skill. It is built with the no-argument
		// constructor, and context is never set on it.
		BasicElement newEl = new BasicElement();
		newEl.col = col;
		newEl.row = row;
		newEl.type = type;
		newEl.primarySkill = primarySkill;
		
		return newEl;
	}
}

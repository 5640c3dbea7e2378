/*
 * A Label that also parses its initial text into an int. number holds only the value parsed at
 * construction.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * 数字标签. 一个Label，但能表示的数字
 * 
 */
public final class NumberLabel extends Label {
	
	private Integer number;
	
	/**
	 * 构造数据标签。注意：text内容必须是数字，否则会导致异常
	 */
	public NumberLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		// parseInt throws NumberFormatException for text that is not an int, so construction
		// fails.
		this.number = Integer.parseInt(text.toString());
	}

}

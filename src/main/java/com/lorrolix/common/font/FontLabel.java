/*
 * A Label whose font must be a GlyphCacheFont. Before text is handed to Label, its characters are
 * added to the font's glyph cache so they can be drawn, and after each text or scale change the
 * label resizes to its preferred size.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * 
 * 经过改良的标签,这里有对字符添加进行缓存的设计
 *
 */
public final class FontLabel extends Label{

	public FontLabel(CharSequence text, LabelStyle style) {
		// prepareText runs inside the super call so the glyphs exist before Label first lays out
		// the text.
		super(prepareText(text, style), style);
		setSize(getPrefWidth(), getPrefHeight());
	}
	
	private static CharSequence prepareText(CharSequence text, LabelStyle style){
		// A style whose font is another BitmapFont type throws ClassCastException here.
		GlyphCacheFont font = (GlyphCacheFont) style.font;
		//add characters
		font.addCharacters(text+"");
		return text;
	}
	
	@Override
	public final void setFontScale(float fontScale) {
		super.setFontScale(fontScale);
		setSize(getPrefWidth(), getPrefHeight());
	}
	
	/**这个方法用于设置标签的文字*/
	@Override
	public final void setText(CharSequence newText) {
			super.setText(prepareText(newText, getStyle()));
			setSize(getPrefWidth(), getPrefHeight());
	}
}

/*
 * A localized label entry holding a font name, a colour and a language key in place of the literal
 * text that EntryLabel carries; toString prints these three fields only.
 */
package com.lorrolix.common.uiediter.entry;

/**
 * 本地化标签
 */
public final class EntryLocalizableLabel extends EntryBase {

	/**字体名称（bitmapFont）*/
	private String font;
	/**语言设置所对应的key*/
	private String key;
	/**label字体颜色*/
	private String color; 
	 
	public final String getFont() { 
		return font;
	}
	public final void setFont(String font) {
		this.font = font;
	}
	public final String getKey() {
		return key;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final String getColor() {
		return color;
	}
	public final void setColor(String color) {
		this.color = color;
	}
	@Override
	public final String toString() {
		return "EntryLocalizableLabel [font=" + font + ", key=" + key
				+ ", color=" + color + "]";
	}  
 
	
	 
}

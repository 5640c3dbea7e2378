package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * 字形渲染器接口,如果我们想好自己动手渲染
 *
 */
public interface GlyphRenderer {

	/**
	 * 返回渲染字体的结果图像内容,以位图像素图像控制
	 * @param str 用于渲染的字符
	 * @param style 渲染字体的风格
	 * @return 渲染结果图像
	 */
	Pixmap renderGlyph(String str, FontStyle style);
}

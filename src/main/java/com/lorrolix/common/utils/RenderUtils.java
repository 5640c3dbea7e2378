/*
 * Sets only the active texture unit back to unit 0; texture bindings and other GL state are left
 * untouched.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * 渲染状态
 */
public final class RenderUtils {

	/** 恢复批处理所依赖的纹理单元（绑定到其它纹理单元的绘制会留下它） */
	public static void resetState() {
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
	}
}

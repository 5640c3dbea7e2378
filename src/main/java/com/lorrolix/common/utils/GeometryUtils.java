/*
 * Euclidean distance between two points: for (0,0) and (3,4) it returns 5.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * 几何计算
 */
public final class GeometryUtils {

	/** 两点之间的直线距离 */
	public static float distance(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}
}

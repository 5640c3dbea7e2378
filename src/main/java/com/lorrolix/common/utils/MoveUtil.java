/*
 * Turns a straight-line distance into a flight time at 1000 pixels per second, so 500 pixels take
 * 0.5 seconds.
 */
package com.lorrolix.common.utils;

/**
 * 移动时间计算
 */
public final class MoveUtil {

	/** 飞行速度，像素/秒 */
	private static final float SPEED = 1000f;

	/** 以固定速度直线飞过两点所需的时间，秒 */
	public static float getDuration(float x1, float y1, float x2, float y2) {
		return GeometryUtils.distance(x1, y1, x2, y2) / SPEED;
	}
}

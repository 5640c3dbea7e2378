/*
 * Eight neighbour directions: four sides and four diagonals.
 */
package com.elnevex.match3.core.enums;

/** Neighbour directions on the board; top is one row up (row 0 is the bottom). */
public enum Direction {
	top, bottom, left, right, leftTop, leftBottom, rightTop, rightBottom
}

/*
 * Renderer that draws an element with ElementRenderer's default texture drawing.
 */
package com.elnevex.match3.core.special.view;

import com.elnevex.match3.core.BoardElement;

public final class StaticElementView extends ElementRenderer {

	public StaticElementView(BoardElement element) {
		super(element);
	}

}

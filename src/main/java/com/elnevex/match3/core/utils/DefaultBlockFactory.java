/*
 * Reuses MagicElement2 instances through a libGDX Pool instead of building a new one for each gem.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.utils.Pool;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.special.MagicElement2;

/** Pool of the plain gems (MagicElement2) that ElementFactory builds for the default types. */
public final class DefaultBlockFactory {
	private static final Pool<MagicElement2> pool = new Pool<MagicElement2>() {
		@Override
		protected MagicElement2 newObject() {
			// createDefault sets the type after obtain, so the type given here is replaced on
			// every use.
			return new MagicElement2(ElementType.ele1);
		}
	};

	public static BoardElement createDefault(ElementType type) {
		MagicElement2 element = pool.obtain();
		// Only the type is set here; any other state of a reused element stays as it was when it
		// was freed.
		element.type = type;
		return element;
	}

	public static void recycle(MagicElement2 element) {
		pool.free(element);
	}

	public static void dispose() {
		pool.clear();
	}
}

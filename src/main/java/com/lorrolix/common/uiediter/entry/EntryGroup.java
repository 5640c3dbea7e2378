/*
 * A container entry holding a transform string and an ordered list of child entries, which may be
 * further groups, so entries nest into a tree.
 */
package com.lorrolix.common.uiediter.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个Group节点
 */
public final class EntryGroup extends EntryBase {

	/**变换*/
	private String transform;
	/**子节点*/
	List<EntryBase> children= new ArrayList<EntryBase>(3);
	
	/**
	 * Returns the live list, not a copy.
	 */
	public final List<EntryBase> getChildren() {
		return children;
	}
	public final void addChild(EntryBase child) {
		this.children.add(child);
	}
	public final void setTransform(String transform) {
		this.transform = transform;
	}
	public final String getTransform() {
		return transform;
	}
	@Override
	public final String toString() {
		return "EntryGroup [transform=" + transform + ", children=" + children + "]";
	}

}

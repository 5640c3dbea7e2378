/*
 * Value pair for one sequence step, read through getters only.
 */
package com.elnevex.match3.core.entity;

/** One step of a sequence level: collect count elements of the given code. */
public class SequenceItem {
	private String type;
	/**
	 * Boxed, so an item made by the no-argument constructor has a null count.
	 */
	private Integer count;

	public SequenceItem() {
	}

	public SequenceItem(String type, Integer count) {
		this.type = type;
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public Integer getCount() {
		return count;
	}
}

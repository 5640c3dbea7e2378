/*
 * Holds one node of an action tree: an id, an ActionType, an ordered list of child nodes and a map
 * of string properties. Children are appended with addAction, and getActions and getProps hand out
 * the live collections, so callers can also fill or change them directly.
 */
package com.lorrolix.common.uiediter.entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: action节点定义
 */
public final class ActionDefine {
     
	/**action的id*/
	private String id;
	/**action的类型*/
	private ActionType actionType;
	/**子action*/
	private List<ActionDefine> actions = new ArrayList<ActionDefine>(3);
	/**prop，属性集合*/
	private Map<String,String> props=new HashMap<String,String>();

	public final String getId() {
		return id;
	}
	public final void setActionType(ActionType type) {
		this.actionType = type;
	}
	public final void addAction(ActionDefine subAction) {
		this.actions.add(subAction);
	}
	public final void setId(String actionId) {
		this.id = actionId;
	}
	public final ActionType getActionType() {
		return actionType;
	}
	/**
	 * Returns the node's own list, not a copy, so changes made through it show up in this node and
	 * in its toString.
	 */
	public final List<ActionDefine> getActions() {
		return actions;
	}
	public final Map<String, String> getProps() {
		return props;
	}
	
	public final String toString() {
		// Child nodes print through their own toString, so a nested tree prints as one recursive
		// string.
		return "ActionDefine [id=" + id + ", actionType=" + actionType
				+ ", actions=" + actions + ", props=" + props + "]";
	}

	/**
	 * 动画类型
	 */
	public enum ActionType{
		/**
		 * Each constant's code and declaration equal its own name, so getCode returns the same
		 * text as name().
		 */
		sequence("sequence","sequence"),
		parallel("parallel","parallel"),
		repeat("repeat","repeat"),
		
		scaleBy("scaleBy","scaleBy"),
		scaleTo("scaleTo","scaleTo"),
		moveTo("moveTo","moveTo"),
		moveBy("moveBy","moveBy"),
		rotateTo("rotateTo","rotateTo"),
		rotateBy("rotateBy","rotateBy"),
		alpha("alpha","alpha"),
		delay("delay","delay"),
		forever("forever","forever"),
		visible("visible","visible");
	
		private String code,declaration;
		private ActionType(String code,String declaration){
			this.code=code;
			this.declaration=declaration;
		}
		public final String getCode() {
			return code;
		}
		public final String getDeclaration() {
			return declaration;
		}
		public final void setCode(String code) {
			this.code = code;
		}
		public final void setDeclaration(String declaration) {
			this.declaration = declaration;
		}    
	}
}

/*
 * Reads action definition XML into ActionDefine trees. parseActionDefines treats each direct child
 * of the root element as one top-level definition. parseActionDefine maps an element's "type"
 * attribute to an ActionType and copies all of the element's attributes into the define's props;
 * only for container types does it recurse into child elements. The props keep the raw strings,
 * which ActionBuilder parses later.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Keys;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.uiediter.entry.ActionDefine;
import com.lorrolix.common.uiediter.entry.ActionDefine.ActionType;
import com.lorrolix.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作定义xml的解释
 * 
 */
public final class ActionXmlParser {

	private static ActionDefine parseActionDefine(Element element) {
		ActionType actionType = null;
		String typeAtttribute = element.getAttribute("type");
		// The type is matched by case-sensitive String.equals against each type's code. A missing
		// or unknown type leaves actionType null, and a define is still produced; createAction
		// then returns null for it.
		if ( ActionType.sequence.getCode().equals(typeAtttribute)) {
			actionType = ActionType.sequence;//序列动作
		} else if ( ActionType.parallel.getCode().equals(typeAtttribute)) {
			actionType = ActionType.parallel;//并行动作
		} else if ( ActionType.repeat.getCode().equals(typeAtttribute)) {
			actionType = ActionType.repeat;//重复执行n次
		} else if ( ActionType.scaleBy.getCode().equals(typeAtttribute) ) {//缩放
			actionType = ActionType.scaleBy;
		} else if ( ActionType.scaleTo.getCode().equals(typeAtttribute) ) {//缩放至
			actionType = ActionType.scaleTo;
		} else if ( ActionType.moveTo.getCode().equals(typeAtttribute) ) {//移动至
			actionType = ActionType.moveTo;
		} else if ( ActionType.moveBy.getCode().equals(typeAtttribute) ) {//移动
			actionType = ActionType.moveBy;
		} else if ( ActionType.rotateTo.getCode().equals(typeAtttribute) ) {//旋转至
			actionType = ActionType.rotateTo;
		} else if ( ActionType.rotateBy.getCode().equals(typeAtttribute) ) {//旋转
			actionType = ActionType.rotateBy;
		}else if ( ActionType.alpha.getCode().equals(typeAtttribute) ) {
			actionType = ActionType.alpha;
		}else if ( ActionType.delay.getCode().equals(typeAtttribute) ) {
			actionType = ActionType.delay;
		}else if ( ActionType.forever.getCode().equals(typeAtttribute) ) {
			actionType = ActionType.forever;
		}else if ( ActionType.visible.getCode().equals(typeAtttribute) ) {
			actionType = ActionType.visible;
		}
		ActionDefine define = null;
		//目前序列动作、并行动作、重复动作可以包含其它动作
		if(actionType == ActionType.sequence || actionType == ActionType.parallel
				|| actionType == ActionType.repeat || actionType == ActionType.forever){
			define = new ActionDefine();
			define.setActionType(actionType);
			//属性
			ObjectMap<String, String> attrMap = element.getAttributes();
			// Every attribute is copied as a string, including type and id; attributes of child
			// elements stay in their own defines.
			Keys<String> keys = attrMap.keys();
			while(keys.hasNext){
				String key = keys.next();
				String value = attrMap.get(key);
				define.getProps().put(key, value);
			}
			//id
			String id = element.getAttribute("id", null);
			// A blank or absent id is not set, so the define keeps ActionDefine's default id.
			if(StringUtils.isNotBlank(id)){
				define.setId(id);
			}
			//其它动作
			int count = element.getChildCount();
			for(int i = 0; i < count; i++){
				// The recursion follows the element nesting, so the order of children in the file
				// becomes the order of the define's actions, which a sequence relies on.
				define.addAction(parseActionDefine(element.getChild(i)));
			}
		}else{
			define = new ActionDefine();
			//id
			String id = element.getAttribute("id", null);
			if(StringUtils.isNotBlank(id)){
				define.setId(id);
			}
			define.setActionType(actionType);
			//属性
			ObjectMap<String, String> attrMap = element.getAttributes();
			Keys<String> keys = attrMap.keys();
			while(keys.hasNext){
				String key = keys.next();
				String value = attrMap.get(key);
				define.getProps().put(key, value);
			}
		}
		return define;
	}

	/** 
	 * 解释动作定义xml 
	 * @return 返回其中所有的游戏动作定义
	 */
	public static List<ActionDefine> parseActionDefines(String xmlData) {
		Element root;
		XmlReader reader = new XmlReader();
		root = reader.parse(xmlData);
		List<ActionDefine> reqs = new ArrayList<ActionDefine>();
		// The root element itself is not turned into a define; only its direct children are, each
		// with its own subtree.
		int count = root.getChildCount();
		for (int i = 0; i < count; i++) {
			reqs.add(parseActionDefine(root.getChild(i)));
		}
		return reqs;
	}

}

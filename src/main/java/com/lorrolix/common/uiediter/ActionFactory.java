/*
 * Keeps one shared table of action definitions read from XML asset files and builds new Actions
 * from it by id. load parses each path once and merges its definitions into the table; a later
 * file overwrites an earlier file's definition with the same id. getAction looks up an id and
 * passes the define to ActionBuilder. dispose drops the whole instance, so every file must be
 * loaded again afterwards.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.lorrolix.common.uiediter.entry.ActionDefine;
import com.lorrolix.common.utils.FileUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 引用在设计器中制作的动作
 * 
 * 
 */
public final class ActionFactory {
	private static ActionFactory instance;
	private Map<String, ActionDefine> actionDefines;
	private Set<String> loadedPaths;

	private ActionFactory() {
		actionDefines = new HashMap<String, ActionDefine>();
		loadedPaths = new HashSet<String>(2);
	}

	/** 
	 * 取得一个基于actionId的动作
	 * 工程中每一个actionId都需要是唯一 
	 */
	public static Action getAction(String actionId) {
		ActionDefine define = getInstance().actionDefines.get(actionId);
		if (define != null) {
			// A new Action tree is built on every call, so two callers each get their own objects.
			return ActionBuilder.createAction(define);
		} else {
			return null;
		}
	}

	/** 释放资源 */
	public static void dispose(){
		Gdx.app.log("lorrolix-common", "ActionFactory.dispose()");
		if(instance != null){
			instance.actionDefines.clear();
			instance.actionDefines = null;
			instance = null;
		}
	}
	
	private static synchronized ActionFactory getInstance() {
		if (instance == null) {
			instance = new ActionFactory();
		}
		return instance;
	}

	/** 载入动作定义XML文件 */
	public static void load(String xmlFile) {
		ActionFactory.getInstance().innerLoad(xmlFile);
	}

	private void innerLoad(String xmlFile) {
		Gdx.app.log("lorrolix-common", "ActionFactory.innerLoad() - assetsFilePath=" + xmlFile);

		if (loadedPaths.contains(xmlFile)) {
			return;
		}
		// The path is recorded before parsing, so if reading or parsing throws, later loads of the
		// same path return early.
		loadedPaths.add(xmlFile);
		List<ActionDefine> reqs = ActionXmlParser.parseActionDefines(FileUtil.readAssetString(xmlFile));
		if (reqs != null && reqs.size() > 0) {
			for (ActionDefine req : reqs) {
				actionDefines.put(req.getId(), req);
			}
		}
	}

}

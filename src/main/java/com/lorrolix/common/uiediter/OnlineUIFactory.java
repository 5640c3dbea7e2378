/*
 * Caches UI definitions parsed from asset files and builds new actors from them on request.
 * innerLoad must run for a file before getActor or getUi can find its ids; it parses each path
 * once and registers every top-level entry by id. getGroup instead caches a whole parsed file
 * under its path in the same map, so paths and ids share one key space.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.uiediter.entry.EntryBase;
import com.lorrolix.common.uiediter.entry.EntryGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 提供便捷使用UI定义资源。注意使用前，必须先调用innerLoad()方法，将xml文件加载到工厂中。
 * 
 */
public final class OnlineUIFactory {
	private static OnlineUIFactory instance;
	/**
	 * 存放ui定义 对象 key=uiId,value=ui定义对象
	 */
	private Map<String, EntryBase> uiDefines;

	/** 已经载入的xml文件路径 */
	private Set<String> loadedPaths;

	/** 取得场景上名为 name 的演员  */
	public static Actor getActor(String name) {
		EntryBase entry = getInstance().uiDefines.get(name);
		if (entry != null) {
			return ActorBuilder.buildActor(entry, null);
		} else {
			return null;
		}
	}

	private static synchronized OnlineUIFactory getInstance() {
		if (instance == null) {
			instance = new OnlineUIFactory();
		}
		return instance;
	}

	/** 取得场景上名为 uiId 的演员 */
	public static <T> T getUi(String uiId) {
		EntryBase entry = getInstance().uiDefines.get(uiId);
		if (entry != null) {
			// The cast is unchecked: T is whatever the caller expects, and a mismatch throws
			// ClassCastException where the caller uses the result.
			return (T) ActorBuilder.buildActor(entry, null);
		} else {
			return null;
		}
	}

	/** 根据文件 assetsFilePath 中的定义构造分组，定义会被缓存 */
	public static Group getGroup(String assetsFilePath) {
		OnlineUIFactory factory = getInstance();
		EntryGroup entry = (EntryGroup) factory.uiDefines.get(assetsFilePath);
		if (entry == null) {
			entry = UiDefineLoader.parseLayout(assetsFilePath);
			// A null parse result is stored as well, but because the check above tests for null,
			// the next call parses the file again.
			factory.uiDefines.put(assetsFilePath, entry);
		}
		return (Group) ActorBuilder.buildActor(entry, null);
	}

	private OnlineUIFactory() {
		uiDefines = new HashMap<String, EntryBase>();
		loadedPaths = new HashSet<String>();
	}

	/** 载入一个场景Actor定义 */
	public static void innerLoad(String assetsFilePath) {
		OnlineUIFactory factory = OnlineUIFactory.getInstance();
		Gdx.app.log("lorrolix-common", "OnlineUIFactory.innerLoad() - assetsFilePath=" + assetsFilePath);

		if (factory.loadedPaths.contains(assetsFilePath)) {
			return;
		}

		EntryGroup entry = UiDefineLoader.parseLayout(assetsFilePath);
		if (entry != null && entry.getChildren() != null && entry.getChildren().size() > 0) {
			for (EntryBase req : entry.getChildren()) {
				factory.uiDefines.put(req.getId(), req);
			}
		}
		// The path is marked only after parsing returns, so if a parse throws, innerLoad can be
		// called again for the same path.
		factory.loadedPaths.add(assetsFilePath);
	}
}

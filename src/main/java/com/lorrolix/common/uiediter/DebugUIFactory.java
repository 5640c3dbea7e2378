/*
 * Loads UI definitions from project files for development and reloads them when their file
 * changes. reload parses a file and registers each top-level entry by id. For each entry it
 * records which file the id came from, plus the file's modification time and last-check time.
 * getActor and getUi look up an id but first call needsReload; that method checks the file's
 * modification time at most once every 3000 ms per file and reparses the whole file if the time
 * differs. getGroup bypasses this cache and parses its file on every call.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.uiediter.entry.EntryBase;
import com.lorrolix.common.uiediter.entry.EntryGroup;
import com.lorrolix.common.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供便捷载入本地工程中的UI定义资源，提供给开发测试模式调试使用。每隔3秒会检查一次设计文件是否被更改，如发现有更改则自动重新载入
 * 
 */
public final class DebugUIFactory {
	private static DebugUIFactory instance;
	/**
	 * 存放ui定义 对象 key=uiId,value=ui定义对象
	 */
	private Map<String, EntryBase> uiDefines;
	private Map<String, String> filePaths;
	private Map<String, Long> fileModifiedTimes;
	private Map<String, Long> lastCheckTimes;

	/** 取得场景上名为 name 的演员 */
	public static Actor getActor(String name) {
		DebugUIFactory factory = getInstance();

		String filePath = factory.filePaths.get(name);//UI定义所在文件的路径
		// An id that was never loaded has no file path, so needsReload returns false and the
		// lookup below gives null; reload must be called with the file first.
		if (factory.needsReload(name)) {//定时检查UI定义文件是否有更改
			factory.innerLoad(filePath);//重新载入
		}
		EntryBase entry = factory.uiDefines.get(name);
		if (entry != null) {
			return ActorBuilder.buildActor(entry, null);
		} else {
			return null;
		}
	}

	private static synchronized DebugUIFactory getInstance() {
		if (instance == null) {
			instance = new DebugUIFactory();
		}
		return instance;
	}

	/** 取得场景上名为 uiId 的演员 */
	public static <T> T getUi(String uiId) {
		DebugUIFactory factory = getInstance();

		String filePath = factory.filePaths.get(uiId);//UI定义所在文件的路径
		if (factory.needsReload(uiId)) {//定时检查UI定义文件是否有更改
			factory.innerLoad(filePath);//重新载入
		}
		EntryBase entry = factory.uiDefines.get(uiId);
		if (entry != null) {
			// The cast is unchecked, so a wrong T shows up as a ClassCastException where the
			// caller uses the result.
			return (T) ActorBuilder.buildActor(entry, null);
		} else {
			return null;
		}
	}

	/** 将一个场景上的Actor构造出来，返回分组 */
	public static Group getGroup(String assetsFilePath) {
		String filePath = FileUtil.getFile(assetsFilePath).getAbsolutePath();
		EntryGroup entry = UiDefineLoader.parseLayout(filePath);
		return (Group) ActorBuilder.buildActor(entry, null);
	}

	private DebugUIFactory() {
		uiDefines = new HashMap<String, EntryBase>();
		filePaths = new HashMap<String, String>();
		fileModifiedTimes = new HashMap<String, Long>();
		lastCheckTimes = new HashMap<String, Long>();
	}

	/** 手动载入一个ui定义文件 */
	public static void reload(String assetsFilePath) {
		DebugUIFactory.getInstance().innerLoad(assetsFilePath);
	}

	/** 每隔3秒检查一下，设计文件是否更改过，如果是则重新载入 */
	private boolean needsReload(String uiId) {
		String uiFilePath =  filePaths.get(uiId);
		if (uiFilePath == null) {//未载入的ID，没有可检查的文件
			return false;
		}
		Long lastCheckTime = lastCheckTimes.get(uiFilePath);
		// Checks are throttled per file. With a file loaded at 0 ms, a call at 2000 ms skips the
		// check, and a call at 3500 ms checks and moves the next possible check to 6500 ms,
		// whether or not the file changed.
		if (System.currentTimeMillis() - lastCheckTime > 3000) {
			lastCheckTimes.put(uiFilePath, System.currentTimeMillis());
			Long last = fileModifiedTimes.get(uiFilePath);
			long modified = FileUtil.getFile(uiFilePath).lastModified();
			// Any difference counts, not only a newer time, so replacing the file with an older
			// copy also triggers a reload.
			if (modified != last) {
				return true;
			}
		}
		return false;
	}

	/** 载入一个Actor的定义xml文件 */
	private void innerLoad(String assetsFilePath) {
		Gdx.app.log("lorrolix-common", "DebugUIFactory.innerLoad() - assetsFilePath=" + assetsFilePath);
		File file = FileUtil.getFile(assetsFilePath);//在assets目录内取得文件
		EntryGroup entry = UiDefineLoader.parseLayout(file.getAbsolutePath());
		// The file's times are recorded below even when it holds no entries, but then no id points
		// back to the file, so needsReload never reaches it.
		if (entry != null && entry.getChildren() != null && entry.getChildren().size() > 0) {
			for (EntryBase req : entry.getChildren()) {
				// Entries are only added or replaced, so an id deleted from the file keeps its
				// last definition here.
				uiDefines.put(req.getId(), req);
				filePaths.put(req.getId(), assetsFilePath);//记录UI定义所从属的xml文件，以便设计过程中跟踪修改
			}
		}
		//记住文件的最后修改时间
		fileModifiedTimes.put(assetsFilePath, file.lastModified());

		//更改检查时间
		lastCheckTimes.put(assetsFilePath, System.currentTimeMillis());

		System.out.println("assetsFilePath=" + assetsFilePath + ",lastModified=" + file.lastModified());
	}
}

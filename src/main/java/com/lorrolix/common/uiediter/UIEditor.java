package com.lorrolix.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.GameConfig;

/**
 * 游戏的一些常用的UI，创建时请调用该类
 */
public final class UIEditor {

	/**
	 * 根据文件ID创建Actor
	 * @param fileId
	 * @return
	 */
	public static Actor createActor(String fileId){
		// GameConfig.useDebugUi is read on every call. Creation and disposal reach the same
		// factory only while the flag stays unchanged.
		return GameConfig.useDebugUi ? DebugUIFactory.getActor(fileId) : OnlineUIFactory.getActor(fileId);
	}
	
	/**
	 * 根据文件ID创建Actor，并强制转换
	 * @param fileId
	 * @return
	 */
	public static <T> T createTyped(String fileId){
		return GameConfig.useDebugUi ? DebugUIFactory.getUi(fileId) : OnlineUIFactory.getUi(fileId);
	}
	
	/**
	 * 载入一个UI定义文件，按ID登记其中的每个UI
	 * @param fileId
	 */
	public static void loadUi(String fileId) {
		// Loading is routed by the same flag as creation.
		if(GameConfig.useDebugUi)
			DebugUIFactory.reload(fileId);
		else
			OnlineUIFactory.innerLoad(fileId);
	}

	/**
	 * 根据文件ID创建Group
	 * @param fileId
	 * @return
	 */
	public static Group createGroup(String fileId){
		return GameConfig.useDebugUi ? DebugUIFactory.getGroup(fileId) : OnlineUIFactory.getGroup(fileId);
	}

}

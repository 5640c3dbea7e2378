/*
 * Resolves and reads asset files. readAssetString returns an internal asset's text, which
 * AnimationManager uses for its XML. getFileHandle and getFile choose a location from GameConfig
 * flags: with desktopUsesAndroidAssets, the working directory with desktop replaced by android,
 * plus /assets/; with desktopUsesLocalAssets, the working directory's assets folder; otherwise
 * getFileHandle uses the internal store and getFile uses a path relative to the working directory.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.lorrolix.common.GameConfig;

import java.io.File;

/**
 * 文件工具类
 * 
 *
 */
public final class FileUtil {

	/**
	 * 读取internal目录中的文件内容并转化为字符串
	 * 
	 * @param relativePath 相对路径
	 * @return 字符串
	 */
	public static String readAssetString(String relativePath){
		
		FileHandle handle = Gdx.files.internal(relativePath);
		return handle.readString();
	}
	
	/**
	 * 资源目录
	 * 
	 * @param relative 相对目录
	 * @return 文件
	 */
	public static FileHandle getFileHandle(String relative){
		FileHandle handle;
		String dir = System.getProperty("user.dir");
		if(GameConfig.desktopUsesAndroidAssets){
			// replace swaps every occurrence of desktop in the path, not only the last folder
			// name.
			File file = new File(dir.replace("desktop", "android")+"/assets/"+relative);
			handle = new FileHandle(file);
		}else if(GameConfig.desktopUsesLocalAssets){
			File file = new File(dir+"/assets/"+relative);
			handle = new FileHandle(file);
		}else{
			handle = Gdx.files.internal(relative);
		}
		return handle;
	}
	
	/**
	 * 获取文件
	 * 
	 * @param relative 相对目录
	 * @return 文件
	 */
	public static File getFile(String relative){
		String dir = System.getProperty("user.dir");
		File file;
		if(GameConfig.desktopUsesAndroidAssets){
			file = new File(dir.replace("desktop", "android")+"/assets/"+relative);
		}else if(GameConfig.desktopUsesLocalAssets){
			file = new File(dir+"/assets/"+relative);
		}else{
			file = new File(relative);
		}
		return file;
	}
}

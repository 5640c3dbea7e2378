package com.lorrolix.common.socialize;

/**
 * 用于存储一个游戏用户的登录状态信息
 * 
 *
 */
public interface SocializeSession {
	/**
	 * 获取登录状态
	 * @return true 表示已经登录，false表示未登录
	 */
	abstract boolean isLoggedIn();

	/**
	 * 登录
	 */
	abstract void login();

	/**
	 * 退出当前登录
	 */
	abstract void logout();
}

/*
 * Read-only view of a game user's profile and progress. Extending Comparable lets lists of users
 * be sorted, with the ordering left to each implementation.
 */
package com.lorrolix.common.socialize;

/**
 * 用于存储一个游戏用户的信息
 * 
 *
 */
public interface SocializeUserInfo extends Comparable<SocializeUserInfo> {

	public abstract String getBoosterInfo();

	public abstract String getChannalCode();

	public abstract String getChannalUserId();

	public abstract Integer getCoin();

	public abstract String getDeviceToken();

	public abstract String getDisplayName();

	public abstract String getFirstName();

	public abstract Integer getGender();

	public abstract String getHeadPicFileName();

	public abstract String getHeadPicUrl();

	public abstract String getLastName();

	public abstract String getObjectId();

	/**
	 * SocializeUser's compareTo orders users by this value and reads null as 0.
	 */
	public abstract Integer getPassLevel();

	public abstract Integer getScore();

	public abstract String getUsername();

}

/*
 * Mutable bean that implements LevelInfo for one level record and adds a userId and a setter for
 * every field. The numeric fields are boxed Integers and stay null until set. firstTime is a
 * primitive boolean and defaults to false.
 */
package com.lorrolix.common.socialize.entity;

import com.lorrolix.common.socialize.LevelInfo;

/**
 * 游戏关卡数据信息
 * 
 */
public class LevelData implements LevelInfo {
	private String objectId;

	/**
	 * Not part of LevelInfo, so it can only be reached through this class.
	 */
	private String userId;
	/** 
	 * 获取的关卡
	 */
	private Integer level;
	
	private Integer score;
	
	private Integer starNum;
	
	private Integer coin;
	
	/**
	 * 是否是第一次获取当前关
	 */
	private boolean firstTime;

	public Integer getCoin() {
		return coin;
	}

	public Integer getLevel() {
		return level;
	}

	public String getObjectId() {
		return objectId;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getStarNum() {
		return starNum;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Returns false unless setFirstTime(true) was called.
	 */
	public boolean isFirstTime() {
		return firstTime;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	/**
	 * This is the setter LevelInfo requires, so holders of the interface can assign an id after an
	 * insert.
	 */
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setStarNum(Integer starNum) {
		this.starNum = starNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "LevelData [objectId=" + objectId + ", userId=" + userId
				+ ", level=" + level + ", score=" + score + ", starNum="
				+ starNum + ", coin=" + coin + ", firstTime=" + firstTime + "]";
	}
	
	
}

/*
 * Holder for a user's rank position result: a count plus the passed level and score.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 获取用户排名以及分数与关卡数
 * 
 *
 */
public class GetUserRankPositionResp {
	/**
	 * All three fields are primitive ints, so a value that is never set reads as 0 rather than
	 * null.
	 */
	int count;
	
	/**
	 * 通过关卡数
	 */
	int passLevel;
	
	/**
	 * 分数
	 */
	int score;

	public int getCount() {
		return count;
	}

	public int getPassLevel() {
		return passLevel;
	}

	public int getScore() {
		return score;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPassLevel(int passLevel) {
		this.passLevel = passLevel;
	}

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public String toString() {
		return "GetUserRankPositionResp [passLevel=" + passLevel + ", score="
				+ score + ", count=" + count + "]";
	}

}

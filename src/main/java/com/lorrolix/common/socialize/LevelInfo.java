package com.lorrolix.common.socialize;

/**
 * Level data of a game user.
 * @see com.lorrolix.common.socialize.entity.LevelData
 * 
 */
public interface LevelInfo {
	/**
	 * Coin obtained in the level
	 * 
	 * @return coin
	 */
	public Integer getCoin();

	/**
	 * Values are boxed, so any of them may be null when the server omits the field.
	 */
	public Integer getLevel();

	public String getObjectId();

	public Integer getScore();

	public Integer getStarNum();

	/**
	 * Primitive boolean, so a missing field reads as false.
	 */
	public boolean isFirstTime();

	public void setObjectId(String objectId);
}

/*
 * Mutable bean that implements SocializeUserInfo, with a getter and a setter for each profile
 * field. The Integer fields, such as passLevel, score, coin and gender, are boxed and may be null.
 * GetBmobUserListener fills one from a JSON body with Gson. compareTo looks only at passLevel, so
 * sorting a list of these puts the users who got furthest at the top.
 */
package com.lorrolix.common.socialize.entity;

import com.lorrolix.common.socialize.SocializeUserInfo;

/**
 * user's multi-platform account information
 * 
 *
 */
public class SocializeUser implements SocializeUserInfo{
	private String objectId;

	/** 渠道代码 */
	private String channalCode;
	
	/** 在渠道唯一id */
	private String channalUserId;

	/** 游戏用户名称 */
	private String username;
	
	/** 性别 */
	private Integer gender;

	/** 名字 */
	private String firstName;
	
	/** 姓 */
	private String lastName;
	
	/** 显示用名*/
	private String displayName;

	/** 用户头像图片地址 */
	private String headPicUrl;
	
	/** 用户头像图片文件本地文件名 */
	private String headPicFileName;
	
	/** 用户通过的最高关卡 */
	private Integer passLevel;
	
	/** 用户的历史积分 */
	private Integer score;
	
	/** 用户的金币数 */
	private Integer coin;
	
	/** 游戏设备上的推送令牌 */
	private String deviceToken;
	
	/** 当前拥有的助推器情况.*/
	private String boosterInfo;
	

	/**
	 * This sorts by passLevel in descending order, so the user with the highest level comes first;
	 * a user with no pass level recorded counts as level 0.
	 */
	@Override
	public int compareTo(SocializeUserInfo other) {
		// Unboxing a null passLevel directly would throw NullPointerException, so null is replaced
		// by 0 first.
		int otherLevel = other.getPassLevel() == null ? 0 : other.getPassLevel();
		int thisLevel = this.getPassLevel() == null ? 0 : this.getPassLevel();
		// Passing other before this reverses the natural order. For example, this at 3 and other
		// at 7 gives compare(7, 3) > 0, so this sorts after other. Equal levels return 0 whatever
		// the other fields hold.
		return Integer.compare(otherLevel, thisLevel);
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public Integer getCoin() {
		return coin;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFirstName() {
		return firstName;
	}

	public Integer getGender() {
		return gender;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getLastName() {
		return lastName;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * May return null; callers doing arithmetic on it must check first, as compareTo does.
	 */
	public Integer getPassLevel() {
		return passLevel;
	}

	public Integer getScore() {
		return score;
	}

	public String getUsername() {
		return username;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Prints every field, including deviceToken and boosterInfo, so the logged output holds
		// the whole profile.
		return "SocializeUser [objectId=" + objectId + ", channalCode="
				+ channalCode + ", channalUserId=" + channalUserId
				+ ", username=" + username + ", gender=" + gender
				+ ", firstName=" + firstName + ", lastName=" + lastName
				+ ", displayName=" + displayName + ", headPicUrl=" + headPicUrl
				+ ", headPicFileName=" + headPicFileName + ", passLevel="
				+ passLevel + ", score=" + score + ", coin=" + coin
				+ ", deviceToken=" + deviceToken + ", boosterInfo="
				+ boosterInfo + "]";
	}
}

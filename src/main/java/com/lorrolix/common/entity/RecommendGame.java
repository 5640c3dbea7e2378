/*
 * Plain data bean for one recommended game: text fields for names, icon and image links and en, zh
 * and ios download links, float icon size and position, and two int states. Each getter returns
 * its field and each setter overwrites it without checks, so strings stay null and numbers stay 0
 * until set. toString lists all fourteen fields for logging; nothing in this class parses or
 * serializes the object.
 */
package com.lorrolix.common.entity;

public class RecommendGame {
	private String objectId;
	private String gameName;
	private String iconUrl;
	private String imageUrl;
	private String packageName;
	private String enDownloadUrl;
	private String zhDownloadUrl;
	private String iosDownloadUrl;
	/**
	 * The icon size and position are plain floats with no unit or range enforced here.
	 */
	private float iconWidth;
	private float iconHeight;
	private float iconX;
	private float iconY;
	/**
	 * state and iosState are independent ints; this class neither links them nor limits their
	 * values.
	 */
	private int state;
	private int iosState;
	
	public String getEnDownloadUrl() {
		return enDownloadUrl;
	}
	public String getGameName() {
		return gameName;
	}
	public float getIconHeight() {
		return iconHeight;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public float getIconWidth() {
		return iconWidth;
	}
	public float getIconX() {
		return iconX;
	}
	public float getIconY() {
		return iconY;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getIosDownloadUrl() {
		return iosDownloadUrl;
	}
	public int getIosState() {
		return iosState;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getState() {
		return state;
	}
	public String getZhDownloadUrl() {
		return zhDownloadUrl;
	}
	public void setEnDownloadUrl(String enDownloadUrl) {
		this.enDownloadUrl = enDownloadUrl;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public void setIconHeight(float iconHeight) {
		this.iconHeight = iconHeight;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setIconWidth(float iconWidth) {
		this.iconWidth = iconWidth;
	}
	public void setIconX(float iconX) {
		this.iconX = iconX;
	}
	public void setIconY(float iconY) {
		this.iconY = iconY;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIosDownloadUrl(String iosDownloadUrl) {
		this.iosDownloadUrl = iosDownloadUrl;
	}
	public void setIosState(int iosState) {
		this.iosState = iosState;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setZhDownloadUrl(String zhDownloadUrl) {
		this.zhDownloadUrl = zhDownloadUrl;
	}
	/**
	 * Fields appear in declaration order here, not in the alphabetical order of the getters.
	 */
	@Override
	public String toString() {
		return "RecommendGame [objectId=" + objectId + ", gameName="
				+ gameName + ", iconUrl=" + iconUrl + ", imageUrl=" + imageUrl
				+ ", packageName=" + packageName + ", enDownloadUrl="
				+ enDownloadUrl + ", zhDownloadUrl=" + zhDownloadUrl
				+ ", iosDownloadUrl=" + iosDownloadUrl + ", iconWidth="
				+ iconWidth + ", iconHeight=" + iconHeight + ", iconX="
				+ iconX + ", iconY=" + iconY + ", state=" + state
				+ ", iosState=" + iosState + "]";
	}
}

/*
 * Holds one named configuration entry with enValue, zhValue and iosValue strings plus a
 * description and an object id, as a plain bean with a getter and a setter per field. Nothing is
 * validated or defaulted, so any field not set stays null, and toString only formats the six
 * fields for display.
 */
package com.lorrolix.common.entity;

public class OnlineConfig {

	private String desc;
	private String enValue;
	private String iosValue;
	private String name;
	private String objectId;
	private String zhValue;
	
	public OnlineConfig() {
		
	}
	
	public String getDesc() {
		return desc;
	}

	public String getEnValue() {
		return enValue;
	}

	public String getIosValue() {
		return iosValue;
	}

	public String getName() {
		return name;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getZhValue() {
		return zhValue;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEnValue(String enValue) {
		this.enValue = enValue;
	}

	public void setIosValue(String iosValue) {
		this.iosValue = iosValue;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setZhValue(String zhValue) {
		this.zhValue = zhValue;
	}

	@Override
	public String toString() {
		return "OnlineConfig [objectId=" + objectId + ", name=" + name
				+ ", enValue=" + enValue + ", zhValue=" + zhValue
				+ ", iosValue=" + iosValue + ", desc=" + desc + "]";
	}
}

package com.lorrolix.common.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds account keys and extra named parameters; accessKey and masterKey have no setters here, so
 * they are only seen through toString.
 */
public final class BmobParams {

	private String applicationId;
	private String restApiKey;
	private String accessKey;
	private String secretKey;
	private String masterKey;

	private Map<String, String> paraMap = new HashMap<String, String>();

	public final String getApplicationId() {
		return applicationId;
	}

	public final void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public final void putParam(String key, String value) {
		// A repeated key replaces the earlier value.
		paraMap.put(key, value);
	}

	public final String getRestApiKey() {
		return restApiKey;
	}

	public final void setRestApiKey(String restApiKey) {
		this.restApiKey = restApiKey;
	}

	public final String getSecretKey() {
		return secretKey;
	}

	public final void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public final String getParam(String key) {
		// Returns null for an unknown key.
		return paraMap.get(key);
	}

	@Override
	public final String toString() {
		// The output includes every key in plain text.
		return "BmobParams [applicationId=" + applicationId + ", restApiKey=" + restApiKey + ", accessKey=" + accessKey + ", secretKey="
				+ secretKey + ", masterKey=" + masterKey + ", paraMap=" + paraMap + "]";
	}
}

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

	/**
	 * Points the Bmob URLs (the collections, batch, and URL_CLOUD, the cloud-function host) at the server
	 * named by the setting bmob.url (system property) or BMOB_URL (environment), e.g. http://127.0.0.1:8089;
	 * when it is not given, URLs already set keep their values and the others are empty.
	 */
	public static void applyUrlSetting(BmobParams params) {
		String base = System.getProperty("bmob.url", System.getenv("BMOB_URL"));
		base = base == null ? "" : base;
		String[][] urls = { { "URL_USER", "/1/classes/SocializeUser" }, { "URL_LEVEL_DATA", "/1/classes/LevelData" },
				{ "URL_BATCH", "/1/batch" }, { "URL_ONLINE_CONFIG", "/1/classes/OnlineConfig" },
				{ "URL_RECOMMEND_GAME", "/1/classes/RecommendGame" }, { "URL_CHAT_MESSAGE", "/1/classes/ChatMessage" },
				{ "URL_AD_GAME", "/1/classes/AdGame" }, { "URL_CLOUD", "/cloud" } };
		for (String[] url : urls) {
			if (base.isEmpty() && params.getParam(url[0]) != null) {
				continue;
			}
			params.putParam(url[0], base.isEmpty() ? "" : base + url[1]);
		}
	}

	@Override
	public final String toString() {
		// The output includes every key in plain text.
		return "BmobParams [applicationId=" + applicationId + ", restApiKey=" + restApiKey + ", accessKey=" + accessKey + ", secretKey="
				+ secretKey + ", masterKey=" + masterKey + ", paraMap=" + paraMap + "]";
	}
}

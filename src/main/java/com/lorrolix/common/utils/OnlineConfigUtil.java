/*
 * Caches name-keyed configuration values fetched from a REST endpoint in the libGDX Preferences
 * store online_config, and serves them per platform. loadOnlineConfigs fetches again only when no
 * fetch time is stored or that time is older than GameConfig.ONLINE_CONFIG_EXPIRE_MS. The request
 * is asynchronous, and a non-empty reply replaces the whole store with one pipe-joined entry per
 * config name plus the fetch time. getValue reads the stored entry and picks the English, Chinese
 * or iOS value; a name with no entry falls back to BmobConfig and starts a fresh fetch, so the
 * stored value appears only on a later call.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.Platform;
import com.lorrolix.common.entity.OnlineConfig;
import com.lorrolix.common.entity.resp.GetOnlineConfigResp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线配置内容
 * 
 *
 */
public class OnlineConfigUtil {
	
	private static OnlineConfigUtil instance;
	
	private static final String KEY_LAST_TIME="LAST_TIME";
	
	private static final String ONLINE_CONFIG_PREFERENCE_NAME="online_config";
	
	private OnlineConfigUtil() {
		
	}
	
	private void checkLoad(){
		Preferences prefs = Gdx.app.getPreferences(ONLINE_CONFIG_PREFERENCE_NAME);
		long lastTime=prefs.getLong(KEY_LAST_TIME, 0);
		// A stored time of 0 means nothing has been fetched yet. With an expiry of 86400000 ms, a
		// fetch made 90000000 ms ago is refreshed.
		if((lastTime==0 || ((System.currentTimeMillis()-lastTime)>GameConfig.ONLINE_CONFIG_EXPIRE_MS))){
			this.innerLoadOnlineConfigs();
		}else{
			Gdx.app.log("lorrolix-common", "checkLoad() - don't need load.");
		}
	}
	
	private static OnlineConfigUtil getInstance(){
		if(instance==null){
			instance = new OnlineConfigUtil();
		}
		return instance;
	}

	/**
	 * 获取本地在线配置
	 * 
	 * @return
	 */
	private OnlineConfig getLocalOnlineConfig(String name) {
		
		Preferences prefs = Gdx.app.getPreferences(ONLINE_CONFIG_PREFERENCE_NAME);
		
		OnlineConfig config=null;
		// libGDX returns an empty string for a missing key, and parseToBean returns null for it,
		// so an unknown name reaches the fallback branch of innerGetValue.
		String value = prefs.getString(name);
		if (value != null) {
			config = this.parseToBean(value);
		}
		
		return config;
	}

	public static String getValue(String name){
		return getInstance().innerGetValue(name);
	}
	
	private String innerGetValue(String name){
		
		String value = null;
		
		try {
			
			OnlineConfig config = this.getLocalOnlineConfig(name);
			
			// Every platform starts with the English value; china switches to the Chinese one and
			// ios to the iOS one. When the name has no entry, each call returns BmobConfig's
			// string and starts another request until a reply stores the name.
			if(config!=null){
				//先从本地取
				value = config.getEnValue();
				if(LorroLix.platform==Platform.china){
					value = config.getZhValue();
				}else if(LorroLix.platform==Platform.ios){
					value = config.getIosValue();
				}
			}else{
				//本地取不到，从BmobConfig取
				value  = BmobConfig.getInstance().getLocalizedString(name);
				//立即重新加载一次
				this.innerLoadOnlineConfigs();
			}
			
		} catch (Exception e) {
			// Any exception is only logged; the caller gets whatever value was assigned before it,
			// or null.
			Gdx.app.error("lorrolix-common", "innerGetValue() - errer,e="
					+ e.getMessage(), e);
		}
		
		return value;
	}
	
	/**
	 * 加载所有的在线参数
	 */
	private void innerLoadOnlineConfigs() {
		
		Gdx.app.log("lorrolix-common", "innerLoadOnlineConfigs()");
		
		// Final so the listener can fill it once the reply arrives.
		final List<OnlineConfig> list = new ArrayList<OnlineConfig>();
		
		Net.HttpRequest httpGet = new Net.HttpRequest(HttpMethods.GET);
		httpGet.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpGet.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpGet.setUrl(LorroLix.bmobParams.getParam("URL_ONLINE_CONFIG"));
			
		// Returns at once; the listener below handles the reply later.
		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
			
			public void handleHttpResponse(HttpResponse httpResponse) {
				
				String responseContent = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if (status >= 200 && status < 300) {
					try {
						Gson gson = new Gson();
						GetOnlineConfigResp resp = gson.fromJson(responseContent,GetOnlineConfigResp.class);
						Gdx.app.log("lorrolix-common", "innerLoadOnlineConfigs() - resp="+resp);
						// A null or empty result list leaves the stored entries and the fetch time
						// as they were, so the next checkLoad fetches again.
						if(resp!=null && resp.getResults()!=null && resp.getResults().size()>0){
							for (OnlineConfig config : resp.getResults()) {
								list.add(config);
							}
							saveToLocal(list);
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs() - error="+ e.getMessage(), e);
					}
				}else{
					Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs() - statusCode="+status);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs.failed() - t="+ t.getMessage(), t);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "innerLoadOnlineConfigs.cancelled()");
			}
		});
	}
	
	public static void loadOnlineConfigs(){
		getInstance().checkLoad();
	}
	

	private OnlineConfig parseToBean(String value) {
		OnlineConfig bean = null;
		if (value != null && value.length() > 0) {
			String[] attrs = value.split("\\|");
			bean = new OnlineConfig();
			// Five fields is the form without an iOS value and six the form with one; any other
			// count gives a non-null bean with no fields set. split drops trailing empty strings,
			// so a\|n\|x\|y\|\| yields four parts and an empty bean.
			if (attrs != null && attrs.length==5) {
				bean.setObjectId(attrs[0]);
				bean.setName(attrs[1]);
				bean.setEnValue(attrs[2]);
				bean.setZhValue(attrs[3]);
				bean.setDesc(attrs[4]);
			}else if (attrs != null && attrs.length==6) {
				bean.setObjectId(attrs[0]);
				bean.setName(attrs[1]);
				bean.setEnValue(attrs[2]);
				bean.setZhValue(attrs[3]);
				bean.setDesc(attrs[4]);
				bean.setIosValue(attrs[5]);
			}
		}
		return bean;
	}

	private String parseToString(OnlineConfig config) {

		StringBuilder builder = new StringBuilder();
		builder.append("");
		builder.append(config.getObjectId()).append("|");
		builder.append(config.getName()).append("|");
		builder.append(config.getEnValue()).append("|");
		builder.append(config.getZhValue()).append("|");
		builder.append(config.getDesc()).append("|");
		// A null field is appended as the text null, so a config without an iOS value reads back
		// with iOS value null as a string.
		builder.append(config.getIosValue());
		
		return builder.toString();
	}

	/**
	 * 保存到本地
	 * @param list
	 */
	final void saveToLocal(List<OnlineConfig> list) {

		Gdx.app.log("lorrolix-common", "saveToLocal() － list=" + list);

		Preferences prefs = Gdx.app.getPreferences(ONLINE_CONFIG_PREFERENCE_NAME);
		// The store is cleared first, so a name that is missing from the reply no longer has an
		// entry.
		prefs.clear();
		
		if (list != null && list.size() > 0) {
			for (OnlineConfig config : list) {
				prefs.putString(config.getName(), this.parseToString(config));
			}
		}
		
		// The fetch time goes into the same store as the config entries, under LAST_TIME.
		prefs.putLong(KEY_LAST_TIME, System.currentTimeMillis());
		
		prefs.flush();
	}
}

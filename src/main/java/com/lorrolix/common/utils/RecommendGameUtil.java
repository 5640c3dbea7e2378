/*
 * Keeps a local cache of recommended games, fetched from a REST endpoint into the Preferences
 * store recommend_game, and hands out one at random. getRandomRecommendGame reads every cached
 * entry except the fetch time, skips games whose package LorroLix.deviceChecker reports as
 * installed, and picks one uniformly. It then starts an asynchronous refetch when the cache is
 * empty or older than GameConfig.RECOMMEND_GAME_EXPIRE_MS. The refetch asks only for games whose
 * state, or iosState on iOS, is 1. A non-empty reply replaces the whole store on the render
 * thread, saving each game not installed as one pipe-joined entry keyed by objectId and requesting
 * its icon and image.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.Platform;
import com.lorrolix.common.entity.RecommendGame;
import com.lorrolix.common.entity.resp.GetRecommendGameResp;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐游戏
 * 
 *
 */
public class RecommendGameUtil {

	/**
	 * Created on first use by getInstance.
	 */
	public static RecommendGameUtil instance;
	
	private static final String KEY_LAST_TIME="LAST_TIME";
	
	/**
	 * KEY：objectId，VALUE：序列化的推荐游戏
	 */
	private static final String RECOMMEND_GAME_PREFERENCE_NAME="recommend_game";
	
	private RecommendGameUtil() {
		
	}
	
	private static RecommendGameUtil getInstance(){
		if(instance==null){
			instance = new RecommendGameUtil();
		}
		return instance;
	}

	
	/**
	 * 获取保存的推荐游戏
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<RecommendGame> getLocalRecommendGames() {
		
		List<RecommendGame> list = new ArrayList<RecommendGame>();
		
		Preferences prefs = Gdx.app.getPreferences(RECOMMEND_GAME_PREFERENCE_NAME);
		// The map holds every entry in the store, including the long fetch time, which is skipped
		// by a case-insensitive key match.
		Map<String, ?> maps = prefs.get();
		if (maps != null && maps.size()>0) {
			for(String key:maps.keySet()){
				if(KEY_LAST_TIME.equalsIgnoreCase(key)){
					continue;
				}
				// Entries written by saveToLocal are strings, so toString returns the stored text.
				RecommendGame recommendGame = this.parseToBean(((Map<String, Object>)maps).get(key).toString());
				boolean has = false;
				if(LorroLix.deviceChecker!=null)
				{
					// Installed games are filtered here as well as when saving, so a game
					// installed after caching stops being offered at once.
					has = LorroLix.deviceChecker.isInstalled(recommendGame.getPackageName());
					if(has){
						Gdx.app.log("lorrolix-common", "getLocalRecommendGames() － has install,package="+recommendGame.getPackageName());
					}
				}
				if (!has) {
					list.add(recommendGame);
				}
			}
		}
		
		return list;
	}

	/**
	 * 随机获取一个推荐的游戏
	 * 
	 * @return
	 */
	public static RecommendGame getRandomRecommendGame() {
		
		return getInstance().innerGetRandomRecommendGame();
	}
	
	private RecommendGame innerGetRandomRecommendGame(){
		
		RecommendGame game =null;
		
		try {
			
			List<RecommendGame> list = getLocalRecommendGames();
			
			// An empty list makes this call return null and always starts a fetch, whatever the
			// stored time.
			if (list != null && list.size()>0) {
				
				// MathUtils.random includes both ends, so a list of three picks index 0, 1 or 2
				// with equal chance.
				game = list.get(MathUtils.random(0, list.size()-1));
				
				//检查日期
				Preferences prefs = Gdx.app.getPreferences(RECOMMEND_GAME_PREFERENCE_NAME);
				long lastTime=prefs.getLong(KEY_LAST_TIME, 0);
				// The game chosen from the current cache is still returned; any refreshed data is
				// seen only by later calls.
				if(lastTime==0 || ((System.currentTimeMillis()-lastTime)>GameConfig.RECOMMEND_GAME_EXPIRE_MS)){
					this.innerLoadRecommendGames();
				}
			}else{
				//游戏表中没有数据
				this.innerLoadRecommendGames();
			}
			
		} catch (Exception e) {
			Gdx.app.error("lorrolix-common", "innerGetRandomRecommendGame() - errer,e="
					+ e.getMessage(), e);
		}
		
		return game;
	}
	
	/**
	 * 加载推荐游戏
	 */
	private void innerLoadRecommendGames() {
		
		Gdx.app.log("lorrolix-common", "innerLoadRecommendGames()");
		
		final List<RecommendGame> list = new ArrayList<RecommendGame>();
		// Becomes the where filter, for example {"state":1}, so only games with that flag set to 1
		// come back.
		Map<String, Object> maps = new HashMap<String, Object>();
		if(LorroLix.platform == Platform.ios){
			maps.put("iosState", 1);
		}else{
			maps.put("state", 1);
		}
		
		Gson gson = new Gson();
		String json = gson.toJson(maps);
		
		Net.HttpRequest httpGet = new Net.HttpRequest(HttpMethods.GET);
		httpGet.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpGet.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		// The JSON is URL-encoded into the where query parameter, so {"state":1} is sent as
		// %7B%22state%22%3A1%7D.
		httpGet.setUrl(LorroLix.bmobParams.getParam("URL_RECOMMEND_GAME")+ "?where=" + URLEncoder.encode(json));
			
		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
					
			public void handleHttpResponse(HttpResponse httpResponse) {
				
				String responseContent = httpResponse.getResultAsString();
				int status = httpResponse.getStatus().getStatusCode();
				if (status >= 200 && status < 300) {
					try {
						Gson gson = new Gson();
						GetRecommendGameResp resp = gson.fromJson(responseContent,GetRecommendGameResp.class);
						Gdx.app.log("lorrolix-common", "innerLoadRecommendGames() - resp="+resp);
						// A null or empty result list leaves the cache and its fetch time
						// unchanged.
						if(resp!=null && resp.getResults()!=null && resp.getResults().size()>0){
							for (RecommendGame game : resp.getResults()) {
								list.add(game);
							}
							// Saved on the render thread, where the cache is read.
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									saveToLocal(list);
								}
							});
						}
					} catch (Exception e) {
						Gdx.app.error("lorrolix-common", "innerLoadRecommendGames() - error="+ e.getMessage(), e);
					}
				}else{
					Gdx.app.error("lorrolix-common", "innerLoadRecommendGames() - statusCode="+status);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "innerLoadRecommendGames.failed() - t="+ t.getMessage(), t);
			}

			@Override
			public void cancelled() {
				Gdx.app.error("lorrolix-common", "innerLoadRecommendGames.cancelled()");
			}
		});
	}
	

	/**
	 * Entries are 11, 13 or 14 '|' separated fields; other counts give a bean with no fields set, and
	 * a non-numeric numeric field throws.
	 */
	private RecommendGame parseToBean(String value) {
		RecommendGame bean = null;
		if (value != null && value.length() > 0) {
			String[] attrs = value.split("\\|");
			if (attrs != null && attrs.length > 0) {
				// A non-empty string always splits into at least one part, so every non-empty
				// value gives a non-null bean.
				bean = new RecommendGame();
				if(attrs.length==11){
					bean.setObjectId(attrs[0]);
					bean.setGameName(attrs[1]);
					bean.setIconUrl(attrs[2]);
					bean.setImageUrl(attrs[3]);
					bean.setEnDownloadUrl(attrs[4]);
					bean.setZhDownloadUrl(attrs[5]);
					bean.setState(Integer.parseInt(attrs[6]));
					bean.setIconWidth(Float.parseFloat(attrs[7]));
					bean.setIconHeight(Float.parseFloat(attrs[8]));
					bean.setIconX(Float.parseFloat(attrs[9]));
					bean.setIconY(Float.parseFloat(attrs[10]));	
				}else if(attrs.length==13||attrs.length==14){
					bean.setObjectId(attrs[0]);
					bean.setGameName(attrs[1]);
					bean.setIconUrl(attrs[2]);
					bean.setImageUrl(attrs[3]);
					bean.setEnDownloadUrl(attrs[4]);
					bean.setZhDownloadUrl(attrs[5]);
					bean.setState(Integer.parseInt(attrs[6]));
					bean.setIconWidth(Float.parseFloat(attrs[7]));
					bean.setIconHeight(Float.parseFloat(attrs[8]));
					bean.setIconX(Float.parseFloat(attrs[9]));
					bean.setIconY(Float.parseFloat(attrs[10]));	
					bean.setIosDownloadUrl(attrs[11]);
					bean.setIosState(Integer.parseInt(attrs[12]));
					// split drops trailing empty strings, so a game saved with an empty package
					// name reads back through the 13-field branch without one.
					if(attrs.length==14) bean.setPackageName(attrs[13]);
				}
			}
		}
		return bean;
	}

	/**
	 * Always writes 14 fields, the last being the package name, matching the 14-field branch of
	 * parseToBean.
	 */
	private String parseToString(RecommendGame game) {

		StringBuilder builder = new StringBuilder();
		builder.append("");
		builder.append(game.getObjectId()).append("|");
		builder.append(game.getGameName()).append("|");
		builder.append(game.getIconUrl()).append("|");
		builder.append(game.getImageUrl()).append("|");
		builder.append(game.getEnDownloadUrl()).append("|");
		builder.append(game.getZhDownloadUrl()).append("|");
		builder.append(game.getState()).append("|");
		builder.append(game.getIconWidth()).append("|");
		builder.append(game.getIconHeight()).append("|");
		builder.append(game.getIconX()).append("|");
		builder.append(game.getIconY());
		builder.append("|");
		builder.append(game.getIosDownloadUrl()).append("|");
		builder.append(game.getIosState()).append("|");
		// A null package name is written as the text null and reads back as that text.
		builder.append(game.getPackageName());
		
		return builder.toString();
	}

	/**
	 * 保存到本地
	 * @param list
	 */
	final void saveToLocal(List<RecommendGame> list) {

		Gdx.app.log("lorrolix-common", "saveToLocal() － list=" + list);

		Preferences prefs = Gdx.app.getPreferences(RECOMMEND_GAME_PREFERENCE_NAME);
		// Clearing first means a game that is missing from the reply, or is now installed, loses
		// its entry.
		prefs.clear();
		
		if (list != null && list.size() > 0) {
			
			for (RecommendGame game : list) {			
				boolean has = false;
				if(LorroLix.deviceChecker!=null)
				{
					// An installed game is neither stored nor downloaded.
					has = LorroLix.deviceChecker.isInstalled(game.getPackageName());
					if(has){
						Gdx.app.log("lorrolix-common", "saveToLocal() － has install,package="+game.getPackageName());
					}
				}
				if (!has) {
					prefs.putString(game.getObjectId(), parseToString(game));
					// The icon and image are requested under names built from the objectId, so the
					// two files of one game get distinct names.
					ImageDownloader.download("icon_"+game.getObjectId(), game.getIconUrl(), null);
					ImageDownloader.download("image_"+game.getObjectId(), game.getImageUrl(), null);
				}
				
			}
		}
		
		// The fetch time is written even when every game was skipped as installed; the next read
		// then finds an empty list and fetches again despite the fresh time.
		prefs.putLong(KEY_LAST_TIME, System.currentTimeMillis());
		
		prefs.flush();
	}
}

/*
 * Picks promoted games of a given type (remind, more, icon, full), choosing at random by each
 * game's chance weight. Games are cached as JSON strings in a libGDX Preferences store, one entry
 * per objectId plus a timestamp. Each lookup reads this cache and, once the timestamp is missing
 * or too old, starts an asynchronous HTTP GET whose result saveToLocal writes back on the render
 * thread. A reload therefore affects only later lookups, and games whose package is installed are
 * dropped both when saving and when reading.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.entity.resp.GetAdGameResp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdGameUtil {
	/**类型为remind*/
	public static final String AD_TYPE_REMIND="remind";
	/**类型为more*/
	public static final String AD_TYPE_MORE="more";
	/**类型为icon*/
	public static final String AD_TYPE_ICON="icon";
	/**类型为full*/
	public static final String AD_TYPE_FULL="full";
	
	/** 用于记录上次加载广告的时间 */
	public static final String KEY_LAST_TIME = "LAST_TIME";
	/**
	 * Created lazily by getInstance on first use. The constructor opens the Preferences store
	 * named GameConfig.appName plus "_gameAd", so Gdx.app must be ready by then.
	 */
	public static AdGameUtil instance;
	
	/**是否正在加载数据*/
	boolean loading;
	
	private static AdGameUtil getInstance(){
		if(instance==null){
			instance = new AdGameUtil();
		}
		return instance;
	}
	private AdGameUtil(){
		//initialize pref.
		pref = Gdx.app.getPreferences(GameConfig.appName+"_gameAd");
	}
	
	private Preferences pref;

	/**
	 * 获取随机更多广告
	 * @return
	 */
	public static AdGame getRandomMoreAdGame(){
		return getRandomAdGame(AD_TYPE_MORE);
	}
	
	/**
	 * 获取随机提醒广告
	 * @return
	 */
	public static AdGame getRandomRemindAdGame(){
		return getRandomAdGame(AD_TYPE_REMIND);
	}
	
	/**
	 * 获取随机全屏广告
	 * @return
	 */
	public static AdGame getRandomFullAdGame(){
		return getRandomAdGame(AD_TYPE_FULL);
	}
	
	/**
	 * 获取随机的广告（广告类型type为参数adType）
	 * @param adType
	 * @return
	 */
	public static AdGame getRandomAdGame(String adType){
		// Reads the cached games of this type, possibly starting a background reload; an error
		// (null) and an empty list both give null here.
		List<AdGame> list = getInstance().innerGetAdGameList(adType);
		if(list!=null&&list.size()>0){
			return getRandomAdGameByChance(list);
		}
		return null;
	}
	
	/**
	 * 基于权重，获取随机广告
	 * @param originalList
	 * @return
	 */
	private static AdGame getRandomAdGameByChance(List<AdGame> originalList)
	{
		if (originalList == null||originalList.size()<=0){return null;}
		List<AdGame> items = new ArrayList<AdGame>();
		Map<AdGame, Integer> map = new HashMap<AdGame, Integer>();
		
		// Games with chance 0 or below are dropped; each remaining game gets a share equal to its
		// chance out of sum.
		int sum = 0;
		for (AdGame item : originalList) {
			int chance=item.getChance();
			if (chance > 0) {
				sum += chance;
				map.put(item, chance);
				items.add(item);
			}
		}
		//不存在权重大于0的广告
		if (items.size() <= 0){return null;}
		
		//构建掷骰子数值数组，使其能完整覆盖随机数产生的范围
		Collections.sort(items);
		// After sorting by AdGame's natural order, diceRangeArray holds running totals: chances 3,
		// 5 and 2 give [3, 8, 10] with sum 10.
		int[] diceRangeArray = new int[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			AdGame aim=items.get(i);
			if (i==0) {
				diceRangeArray[i] = map.get(aim);
			} else {
				diceRangeArray[i] = map.get(aim) + diceRangeArray[i-1];
			}
		}
		//掷骰子
		int diceNum = MathUtils.random(0, sum - 1);
		int diceResult = 0;//随机命中的下标
		for (int i = 0; i < items.size(); i++) {
			if(diceNum >= diceRangeArray[i]){
				continue;
			}else{
				diceResult = i;
				break;
			}
		}
		AdGame aim=items.get(diceResult);
		return aim;
	}
	
	/**
	 * 内部处理获取广告数据
	 * @param adType
	 * @return
	 */
	private List<AdGame> innerGetAdGameList(String adType){
		
		List<AdGame> list = null;
		
		try{
			// The cache is read before any reload is started, so the first call on a fresh install
			// returns an empty list while the download runs.
			list = this.getLocalAdGames(adType);
			
			long lastTime = pref.getLong(KEY_LAST_TIME, 0);
			// A stored time of 0 means nothing has been saved yet. Otherwise a reload starts once
			// more than adGameReloadInterval milliseconds have passed.
			if(lastTime == 0 || ((System.currentTimeMillis()-lastTime) > GameConfig.adGameReloadInterval)){
				innerLoadAdGames();//load ad games from server.
			}
			
		}catch(Exception e){
			Gdx.app.error("lorrolix-common", "innerGetAdGameList() - errer,e="+e.getMessage(),e);
			list = null;
		}
		return list;
	}
	
	private void innerLoadAdGames(){
		// The loading flag keeps a second request from starting while one is pending; every
		// callback branch clears it again.
		if(loading)return;
		loading = true;
		
		Gdx.app.log("lorrolix-common", "innerLoadAdGames()");
		final List<AdGame> list = new ArrayList<AdGame>();
		
		Map<String, Object> where = new HashMap<String, Object>();
		where.put("state", 1);//启用中的广告
		
		// The filter asks for state 1 and, for the three known platforms, a matching platform; any
		// other platform sends only the state condition.
		if(LorroLix.platform == LorroLix.Platform.ios){
			where.put("platform", "ios");
		}else if(LorroLix.platform == LorroLix.Platform.android){
			where.put("platform", "android");
		}else if(LorroLix.platform == LorroLix.Platform.china){
			where.put("platform", "china");
		}
		
		com.google.gson.Gson JSON = new com.google.gson.Gson();

		String whereJson = JSON.toJson(where);

		com.badlogic.gdx.Net.HttpRequest httpGet = new com.badlogic.gdx.Net.HttpRequest(com.badlogic.gdx.Net.HttpMethods.GET);
		httpGet.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpGet.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		// The filter goes as URL-encoded JSON in the where parameter of the URL_AD_GAME endpoint,
		// with the application id and REST key as headers.
		httpGet.setUrl(LorroLix.bmobParams.getParam("URL_AD_GAME")+ "?where=" + URLEncoder.encode(whereJson));
		
		com.badlogic.gdx.Net.HttpResponseListener httpResponseListener = new com.badlogic.gdx.Net.HttpResponseListener() {
			public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
				String respStr = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 2xx responses are parsed; the body is mapped onto GetAdGameResp and its
				// results are copied into list.
				if (statusCode >= 200 && statusCode < 300) {
					try{
						com.google.gson.Gson JSON = new com.google.gson.Gson();
						GetAdGameResp resp = JSON.fromJson(respStr, GetAdGameResp.class);
						
						Gdx.app.log("lorrolix-common", "innerLoadAdGames() - resp="+resp);
						
						if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0){
							for(AdGame ag:resp.getResults()){
								list.add(ag);
							}
						}
						// Runs even when the server returns no results, which empties the cache
						// and restarts the reload interval. It runs on the render thread, where
						// the cache is read.
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								saveToLocal(list);
							}
						});
						
						loading = false;
					}catch(Exception e){
						loading = false;
						Gdx.app.error("lorrolix-common", "innerLoadAdGames() - error="+e.getMessage(), e);
					}
				} else {
					loading = false;
					Gdx.app.error("lorrolix-common", "innerLoadAdGames() - statusCode="+statusCode);
					
				}
			}

			public void failed(Throwable t) {
				loading = false;
				Gdx.app.error("lorrolix-common", "innerLoadAdGames.failed() - t="+t.getMessage(),t);
			}

			public void cancelled() {
				loading = false;
				Gdx.app.error("lorrolix-common", "innerLoadAdGames.cancelled()");
			}
		};
		
		//发送异步http请求
		Gdx.net.sendHttpRequest(httpGet, httpResponseListener);
	}
	
	/**
	 * 抽取本地广告，从中抽取出类型为参数adType的广告数据
	 * @param adType
	 * @return
	 */
	private List<AdGame> getLocalAdGames(String adType) {
		
		List<AdGame> list = new ArrayList<AdGame>();
		
		// Every stored entry except the timestamp key, compared ignoring case, is treated as one
		// game's JSON.
		Map<String, ?> map = pref.get();
		if(map != null && map.size() > 0){
			Set<String> keys = map.keySet();
			for(String key: keys){
				if(!KEY_LAST_TIME.equalsIgnoreCase(key)){
					String json = map.get(key).toString();
					AdGame game = AdGame.parseToBean(json);
					
					boolean validate = true;
					//本地有安装该游戏，就不显示
					if(game!=null&&LorroLix.deviceChecker!=null&&LorroLix.deviceChecker.isInstalled(game.getPackageName())){
						validate = false;
						Gdx.app.log("lorrolix-common", "getLocalAdGames() － has install,package="+game.getPackageName());
					}
					
					//匹配要求的游戏类型
					if(validate&&game!=null&&game.getType()!=null
							&&adType.equals(game.getType())){
						list.add(game);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * 保存本地
	 * @param list
	 */
	final void saveToLocal(List<AdGame> list){
		Gdx.app.log("lorrolix-common", "saveToLocal() － list="+list);
		// The whole store is cleared first, so games missing from the new list vanish. The
		// timestamp written afterwards survives and restarts the reload interval, even for an
		// empty list.
		pref.clear();
		if(list!=null&&list.size()>0){
			for(AdGame ag:list){
				boolean validate = true;
				
				//本地有安装该游戏，就不显示
				if(LorroLix.deviceChecker!=null&&LorroLix.deviceChecker.isInstalled(ag.getPackageName())){
					validate = false;
					Gdx.app.log("lorrolix-common", "saveToLocal() － has install,package="+ag.getPackageName());
				}
				
				if(validate){
					//保存 ad game 节点配置信息
					pref.putString(ag.getObjectId(), ag.parseToString());
					
					//获取 图标
					if(ag.getImageName()!=null){
						ImageDownloader.download(ag.getImageName(), ag.getImageUrl(), null);
					}		
				}
			}
		}
		pref.putLong(KEY_LAST_TIME, System.currentTimeMillis());
		pref.flush();
	}

	public static List<AdGame> getIconAdGameList(){
		List<AdGame> list = getInstance().innerGetAdGameList(AD_TYPE_ICON);
		return list;
	}
	
	public static List<AdGame> getIconAdGameList(int maxSize){
		List<AdGame> list = getIconAdGameList();
		// A null, empty or already small enough list comes back unchanged; a maxSize of 0 or less
		// yields an empty list.
		if(list==null||list.size()==0||list.size()<=maxSize)return list;
		
		List<AdGame> temp = new ArrayList<AdGame>();
		// Draws maxSize weighted picks without replacement by removing each winner from list: 5
		// icons with maxSize 3 give 3 distinct games. Once only zero-chance games remain, a draw
		// returns null and the result comes out shorter.
		for(int i=0;i<maxSize;i++){
			AdGame o = getRandomAdGameByChance(list);
			if(o!=null){
				list.remove(o);
				temp.add(o);
			}
		}
		
		return temp;
	}
}

/*
 * Builds REST calls to the Bmob backend for users, level records, chat messages, ad and
 * recommended games and online config, and sends each one asynchronously through LorroLix.net.
 * Every public method follows the same path. It assembles a libGDX HttpRequest with the
 * application-id and REST-key headers from LorroLix.bmobParams and the shared GameConfig.TIMEOUT,
 * and serialises a body or a where clause with Gson. It then seeds a CallbackData as failure and
 * hands both to a dedicated listener that later drives the caller's ResultCallback. No method
 * returns a result or blocks, and LorroLix.bmobParams and LorroLix.net must be set before any
 * call. The three batch methods pack several create or update operations into one POST to
 * URL_BATCH using the private parse helpers.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.entity.OnlineConfig;
import com.lorrolix.common.entity.RecommendGame;
import com.lorrolix.common.socialize.entity.BatchReq;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.SingleReq;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bmob数据库相关的操作
 *
 */
public class BmobHelper {
	
	/**
	 * Row limit for the query in getUserAllLevelData. It is public and not final, so a value set
	 * by any caller applies to every later call.
	 */
	public static int PAGE_SIZE_GET_DATA = 1000;

	/**
	 * 更新一个用户信息
	 * @param user 用户
	 */
	public static void updateUserInfo(SocializeUserInfo user,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "updateUserInfo() - user=" + user);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.PUT);
		// The user's objectId becomes the last path segment, so the record must already exist on
		// the server; a null objectId yields a URL ending in "/null".
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_USER")+"/" + user.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		// Only fields that are non-null on the user go into the body, so this PUT is a partial
		// update. A user with just score 120 and coin 5 set sends {"score":120,"coin":5} and
		// leaves every other server field as it is; if every field is null the body is "{}".
		Map<String, Object> map = new HashMap<String, Object>();
		if (user.getScore() != null) {
			map.put("score", user.getScore());
		}
		if (user.getPassLevel() != null) {
			map.put("passLevel", user.getPassLevel());
		}
		if(user.getCoin() != null) {
			map.put("coin", user.getCoin());
		}
		if(user.getHeadPicUrl() != null) {
			map.put("headPicUrl", user.getHeadPicUrl());
		}
		if(user.getChannalCode() != null) {
			map.put("channalCode", user.getChannalCode());
		}
		if(user.getDisplayName() != null) {
			map.put("displayName", user.getDisplayName());
		}
		if(user.getFirstName() != null) {
			map.put("firstName", user.getFirstName());
		}
		if(user.getGender() != null) {
			map.put("gender", user.getGender());
		}
		if(user.getHeadPicFileName() != null) {
			map.put("headPicFileName", user.getHeadPicFileName());
		}
		if(user.getLastName() != null) {
			map.put("lastName", user.getLastName());
		}
		if(user.getUsername() != null) {
			map.put("username", user.getUsername());
		}
		if(user.getDeviceToken() != null) {
			map.put("deviceToken", user.getDeviceToken());
		}
		Gson gson = new Gson();
		String jsonContent = gson.toJson(map);
		httpRequest.setContent(jsonContent);
		// Seeded as a failure with message "error" before the request is sent. The listener
		// receives this same object, so any success status has to be written there.
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		// The send is asynchronous: this method returns immediately, and the outcome reaches
		// resultCallback only through UpdateUserInfoListener.
		LorroLix.net.sendHttpRequest(httpRequest, new UpdateUserInfoListener(callbackData, resultCallback));
	}
	
	/**
	 * 保存关卡记录
	 * @param levelData 需要保存的关卡记录
	 */
	public static void saveLevelData(LevelInfo levelData,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "saveLevelData() - levelData=" + levelData);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_LEVEL_DATA"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		Gson gson = new Gson();
		// Unlike updateUserInfo, the whole LevelInfo is serialised; Gson leaves out null fields by
		// default. The POST goes to the class URL rather than to an objectId path, so it asks for
		// a new record, not an update.
		String jsonContent = gson.toJson(levelData);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new SaveLevelDataListener(callbackData, resultCallback));
	}
	
	/**
	 * 查询关卡排行
	 * @param level 关卡编号
	 * @param top 数量
	 * @param resultCallback 回调函数，返回类型为：List<LevelInfo>
	 */
	public static void getLevelDataTopRank(int level,int top,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "getLevelDataTopRank() - level=" + level + ",top=" + top);
		@SuppressWarnings("rawtypes")
		Map whereMap = new HashMap();
		// The where clause is a Gson-built JSON object that is then URL-encoded. For level 3 and
		// top 10 the query becomes where=%7B%22level%22%3A3%7D&order=-score&limit=10, i.e. the ten
		// highest scores on level 3.
		whereMap.put("level", level);
		Gson gson = new Gson();
		String where = gson.toJson(whereMap);
		String url = LorroLix.bmobParams.getParam("URL_LEVEL_DATA")+"?" 
		+ "where=" + URLEncoder.encode(where)
		+ "&order=" + URLEncoder.encode("-score") 
		+ "&limit=" + top;
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		// No Content-Type header here: a GET carries its conditions in the URL and sends no body.
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetLevelDataTopRankListener(callbackData, resultCallback));
	}
	
	/**
	 * 查询用户关卡数据
	 * @param userId
	 * @param resultCallback 回调函数，返回类型为：List<LevelInfo>
	 */
	public static void getUserAllLevelData(String userId,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "getUserAllLevelData() - userId=" + userId);
		@SuppressWarnings("rawtypes")
		Map whereMap = new HashMap();
		// Fetches at most PAGE_SIZE_GET_DATA rows (1000 unless changed), in ascending level order.
		// No skip is sent, so a user with more records than the limit gets only the first page.
		whereMap.put("userId", userId);
		Gson gson = new Gson();
		String where = gson.toJson(whereMap);
		String url = LorroLix.bmobParams.getParam("URL_LEVEL_DATA")+"?" 
		+ "where=" + URLEncoder.encode(where)
		+ "&order=" + "level" 
		+ "&limit=" + PAGE_SIZE_GET_DATA;
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetUserAllLevelDataListener(callbackData, resultCallback));
	}
	
	/**
	 * 更新用户关卡记录
	 * @param levelData 需要保存的关卡记录
	 */
	public static void updateLevelData(LevelInfo levelData,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "updateLevelData() - levelData=" + levelData);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.PUT);
		// Targets an existing record by its objectId, so levelData must already carry the id the
		// server assigned when it was saved.
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_LEVEL_DATA")+"/" + levelData.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		// As in updateUserInfo, only the non-null level, score and starNum are sent, so server
		// fields left null here keep their values.
		Map<String, Object> map = new HashMap<String, Object>();
		if (levelData.getLevel() != null) {
			map.put("level", levelData.getLevel());
		}
		if (levelData.getScore() != null) {
			map.put("score", levelData.getScore());
		}
		if (levelData.getStarNum() != null) {
			map.put("starNum", levelData.getStarNum());
		}
		Gson gson = new Gson();
		String jsonContent = gson.toJson(map);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new UpdateLevelDataListener(callbackData, resultCallback));
	}
	
	/**
	 * 查询用户排名，返回类型为SocializeUserInfo对象
	 * @param objectId
	 */
	public static void getUserRankPosition(String objectId,ResultCallback resultCallback) {
		//发起http请求
		String url = LorroLix.bmobParams.getParam("URL_CLOUD") + "/" + LorroLix.bmobParams.getSecretKey() + "/getUserRankPosition";
		// The request goes to a cloud function whose path is URL_CLOUD, then the value of
		// bmobParams.getSecretKey(), then getUserRankPosition. It is a form POST rather than JSON,
		// which is why the content type below differs from the other writes.
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// The objectId is form-encoded as the only parameter. The same objectId is also passed to
		// the listener, which receives it alongside the reply.
		httpRequest.setContent("objectId=" + URLEncoder.encode(objectId));
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetUserRankPositionListener(objectId, callbackData, resultCallback));
	}
	
	/**
	 * 排行榜
	 * @param page
	 * @param pageSize
	 * @param resultCallback 回调函数，返回类型为：List<SocializeUserInfo>
	 */
	public static void getUserTopRank(int page,int pageSize,ResultCallback resultCallback) {
		//发起http请求
		String url = LorroLix.bmobParams.getParam("URL_USER")+"?"
			+ "order=" + URLEncoder.encode("-passLevel,-score") 
			+ "&limit=" + pageSize
			+ "&skip=" + (page-1)*pageSize;
		// page is 1-based and skip is (page-1)*pageSize, so page 3 with pageSize 20 gives
		// skip=40&limit=20, the 41st to 60th users. Users sort by passLevel descending with ties
		// broken by score descending; page 0 would produce a skip of -pageSize.
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		httpRequest.setUrl(url);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetUserTopRankListener(callbackData, resultCallback));
	}
	
	/**
	 * 保存聊天记录
	 * @param chatMessage 需要保存的聊天记录
	 */
	public static void saveChatMessage(ChatMessage chatMessage,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "saveChatMessage() - levelData=" + chatMessage);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_CHAT_MESSAGE"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		// The whole ChatMessage is serialised and POSTed to the chat class, creating one message
		// per call.
		String jsonContent = gson.toJson(chatMessage);
		httpRequest.setContent(jsonContent);
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new SaveChatMessageListener(callbackData, resultCallback));
	}
	
	/**
	 * 查询最新的未读消息
	 * @param senderId
	 * @param receiverId
	 * @param resultCallback 回调函数，返回类型为：List<ChatMessage>
	 */
	public static void getLatelyUnreadMessages(String senderId,String receiverId,ResultCallback resultCallback) {
		//发起http请求	
		Map<String, Object> map = new HashMap<String, Object>();
		// Filters for one direction only: messages from senderId to receiverId that are still in
		// state 0. Messages sent the other way are not included.
		map.put("sender", senderId);
		map.put("receiver", receiverId);
		map.put("state", 0);//0为未读
		Gson gson = new Gson();
		String where = gson.toJson(map);
		String url = LorroLix.bmobParams.getParam("URL_CHAT_MESSAGE")+"?" 
			+ "where=" + URLEncoder.encode(where)
			+ "&order=" + "createdAt"
			+ "&limit=" + 100; //限制100条以内
		// Results come oldest first by createdAt, capped at 100. With more unread than that, the
		// later ones appear only after earlier ones leave state 0 through markMessageReaded.
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetLatelyUnreadMessagesListener(callbackData, resultCallback));
	}
	
	/**
	 * 获取最新的消息，按时间先后排列
	 * @param userId
	 * @param otherUserId
	 * @param count 数量
	 * @param resultCallback 回调函数，返回类型为：List<ChatMessage>
	 */
	public static void getLatelyMessages(String userId,String otherUserId,int count,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "getLatelyMessages() - userId=" + userId);
		//发起http请求	
		//用户ID经过JSON转义后再拼入查询条件
		Gson gson = new Gson();
		// The $or clause matches both directions between the two users; for ids a and b it is
		// {"$or":[{"sender":"a","receiver":"b"}, {"receiver":"a","sender":"b"}]}. gson.toJson
		// wraps each id in quotes, so a quote inside an id stays part of its string, and a null id
		// becomes the JSON literal null.
		String where = "{\"$or\":[{\"sender\":"+gson.toJson(userId)+",\"receiver\":"+gson.toJson(otherUserId)+"}, {\"receiver\":"+ gson.toJson(userId) +",\"sender\":"+gson.toJson(otherUserId)+"}]"+"}";
		String url = LorroLix.bmobParams.getParam("URL_CHAT_MESSAGE")+"?" 
			+ "where=" + URLEncoder.encode(where)
			+ "&order=" + "-createdAt"
			+ "&limit=" + count; //限制个数
		// Sorted by -createdAt, so the server returns the newest count messages in the
		// conversation, newest first; count is used directly as the limit.
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetLatelyMessagesListener(callbackData, resultCallback));
	}
	
	/**
	 * 查询所有未读消息
	 * @param userId
	 * @param resultCallback 回调函数，返回类型为：List<ChatMessage>
	 */
	public static void getAllUnreadMessages(String userId,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "getAllUnreadMessages() - userId=" + userId);
		@SuppressWarnings("rawtypes")
		Map whereMap = new HashMap();
		// Unlike getLatelyUnreadMessages there is no sender condition. This collects unread
		// messages to userId from every sender, oldest first, at most 100.
		whereMap.put("receiver", userId);
		whereMap.put("state", 0);
		Gson gson = new Gson();
		String where = gson.toJson(whereMap);
		String url = LorroLix.bmobParams.getParam("URL_CHAT_MESSAGE")+"?" 
		+ "where=" + URLEncoder.encode(where)
		+ "&order=" + "createdAt" 
		+ "&limit=" + 100; //限制100条以内
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetAllUnreadMessagesListener(callbackData, resultCallback));
	}
	
	/**
	 * 将消息标记为已读
	 * @param messageObjectId
	 * @param resultCallback 回调函数，返回类型为：Object（意义不大，可忽略回调函数）
	 */
	public static void markMessageReaded(String messageObjectId,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "markMessageReaded() - messageObjectId=" + messageObjectId);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.PUT);
		// The message id becomes the path segment. The body {"state":1} moves the message out of
		// the state-0 filter used by the unread queries and by getUnreadMessagesCount.
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_CHAT_MESSAGE")+"/" +messageObjectId);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("state", 1);
		Gson gson = new Gson();
		String jsonContent = gson.toJson(map);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new MarkMessageReadedListener(callbackData, resultCallback));
	}
	
	/**
	 * 获取未读消息数量
	 * @param userId
	 * @param resultCallback 回调函数，返回类型为：Integer
	 */
	public static void getUnreadMessagesCount(String userId,ResultCallback resultCallback){
		Gdx.app.log("lorrolix-common", "getUnreadMessagesCount() - userId=" + userId);
		@SuppressWarnings("rawtypes")
		Map whereMap = new HashMap();
		whereMap.put("receiver", userId);
		whereMap.put("state", 0);
		Gson gson = new Gson();
		String where = gson.toJson(whereMap);
		// count=1 with limit=0 asks the server for the number of matching rows without returning
		// any of them. The conditions match getAllUnreadMessages, but the count is not limited to
		// the 100 rows that query returns.
		String url = LorroLix.bmobParams.getParam("URL_CHAT_MESSAGE")+"?" 
		+ "where=" + URLEncoder.encode(where)
		+ "&count=" + 1
		+ "&limit=" + 0;
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetUnreadMessagesCountListener(callbackData, resultCallback));
	}
	
	/**
	 * 根据channalUserId查询SocialUser对象
	 * @param channalUserId
	 * @param resultCallback 回调函数，返回类型为：SocializeUserInfo
	 */
	public static void getBmobUserByChannalUserId(String channalUserId,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "getBmobUserByChannalUserId() - channalUserId=" + channalUserId);
		@SuppressWarnings("rawtypes")
		Map whereMap = new HashMap();
		// channalUserId is matched exactly, with no limit or order, so the reply is a result list
		// that may hold zero, one or several users. Turning that list into the callback value
		// happens in GetBmobUserByChannalUserIdListener.
		whereMap.put("channalUserId", channalUserId);
		Gson gson = new Gson();
		String where = gson.toJson(whereMap);
		String url = LorroLix.bmobParams.getParam("URL_USER")+"?" 
		+ "where=" + URLEncoder.encode(where);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetBmobUserByChannalUserIdListener(callbackData, resultCallback));
	}
	
	/**
	 * 根据objectId查询SocialUser对象
	 * @param objectId
	 * @param resultCallback 回调函数，返回类型为：SocializeUserInfo
	 */
	public static void getBmobUser(String objectId,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "getBmobUser() - objectId=" + objectId);
		// Fetches one user by path rather than by a where query. objectId is appended without URL
		// encoding, so it must already be usable as a path segment.
		String url = LorroLix.bmobParams.getParam("URL_USER") +"/"+objectId;
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new GetBmobUserListener(callbackData, resultCallback));
	}
	
	
	/**
	 * 注册用户
	 * @param user
	 * @param resultCallback 回调函数，返回类型为：objectId
	 */
	public static void register(SocializeUserInfo user,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "register() - user=" + user);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_USER"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		Gson gson = new Gson();
		// The full user object is serialised for the create; Gson omits null fields by default, so
		// only the fields that are set are sent.
		String jsonContent = gson.toJson(user);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new RegisterListener(callbackData, resultCallback));
	}
	
	/**
	 * 保存广告游戏
	 * @param adGame 需要保存的广告游戏
	 * @param resultCallback 回调函数，返回类型为：null（不做处理）
	 */
	public static void saveAdGame(AdGame adGame,ResultCallback resultCallback){
		Gdx.app.log("lorrolix-common", "saveAdGame() - bean=" + adGame);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_AD_GAME"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		Gson gson = new Gson();
		// Same create pattern as saveLevelData, aimed at the URL_AD_GAME class with the whole
		// AdGame as the body.
		String jsonContent = gson.toJson(adGame);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new SaveAdGameListener(callbackData, resultCallback));
	}
	
	/**
	 * 保存推荐游戏
	 * @param recommendGame 需要保存的推荐游戏
	 * @param resultCallback 回调函数，返回类型为：null（不做处理）
	 */
	public static void saveRecommendGame(RecommendGame recommendGame,ResultCallback resultCallback){
		Gdx.app.log("lorrolix-common", "saveRecommendGame() - bean=" + recommendGame);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_RECOMMEND_GAME"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		Gson gson = new Gson();
		// Same create pattern, aimed at URL_RECOMMEND_GAME with the whole RecommendGame as the
		// body.
		String jsonContent = gson.toJson(recommendGame);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new SaveRecommendGameListener(callbackData, resultCallback));
	}
	
	/**
	 * 保存一个配置类
	 * @param onlineConfig 需要保存的配置类
	 * @param resultCallback 回调函数，返回类型为：null（不做处理）
	 */
	public static void saveOnlineConfig(OnlineConfig onlineConfig,ResultCallback resultCallback){
		Gdx.app.log("lorrolix-common", "saveOnlineConig() - bean=" + onlineConfig);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_ONLINE_CONFIG"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		Gson gson = new Gson();
		// Same create pattern, aimed at URL_ONLINE_CONFIG with the whole OnlineConfig as the body.
		String jsonContent = gson.toJson(onlineConfig);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new SaveOnlineConfigListener(callbackData, resultCallback));
	}
	
	
	
	/**
	 * 批量保存关卡对象
	 * @param levelDatas 需要保存的关卡数据
	 * @param resultCallback 回调函数，返回类型为：Object（忽略）
	 */
	public static void batchSaveLevelDatas(List<LevelInfo> levelDatas,ResultCallback resultCallback) {
		// levelDatas must not be null: size() is read for this log before anything is built or
		// sent.
		Gdx.app.log("lorrolix-common", "batchSaveLevelDatas() - levelDatas.size=" + levelDatas.size());
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		// Each LevelInfo becomes one POST sub-request inside a single HTTP call to URL_BATCH. An
		// empty list still sends a batch with zero requests.
		BatchReq batchReqObject = parseToBatchReqObject(levelDatas);
		Gdx.app.log("lorrolix-common", "batchSaveLevelDatas() - batchReqObject=" + batchReqObject);
		Gson gson = new Gson();
		String jsonContent = gson.toJson(batchReqObject);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new BatchSaveListener(callbackData, resultCallback));
	}
	
	/**
	 * 批量保存关卡对象并且保存加分数据
	 * @param levelDatas 需要保存的关卡数据
	 * @param user 需要更新的用户信息，这里只处理score，passLevel与coin字段
	 * @param resultCallback 回调函数，返回类型为：Object（忽略）
	 */
	public static void saveLevelDatasAndUpdateUserInfo(List<LevelInfo> levelDatas,SocializeUserInfo user,ResultCallback resultCallback) {
		// levelDatas and user must both be non-null. The list is read here, and the user is read
		// inside parseToInsertAndUpdateBatchReqObject.
		Gdx.app.log("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - levelDatas.size=" + levelDatas.size() + ",user=" + user);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		// The batch carries one create per level record followed by one partial user update. Two
		// levels therefore give three sub-requests: POST, POST, PUT.
		BatchReq batchReqObject = parseToInsertAndUpdateBatchReqObject(levelDatas, user);
		Gdx.app.log("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - batchReqObject=" + batchReqObject);
		Gson gson = new Gson();
		String jsonContent = gson.toJson(batchReqObject);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new SaveLevelDatasListener(callbackData, resultCallback));
	}
	
	
	/**
	 * 批量更新关卡对象并且保存加分数据
	 * @param levelData 需要更新的关卡数据
	 * @param user 需要更新的用户信息
	 * @param resultCallback 回调函数，返回类型为：Object（忽略）
	 */
	public static void updateLevelDatasAndUpdateUserInfo(LevelInfo levelData,SocializeUserInfo user,ResultCallback resultCallback) {
		Gdx.app.log("lorrolix-common", "updateLevelDatasAndUpdateUserInfo() - levelData=" + levelData + ",user=" + user);
		//发起http请求
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(LorroLix.bmobParams.getParam("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", LorroLix.bmobParams.getApplicationId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", LorroLix.bmobParams.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(GameConfig.TIMEOUT);
		// Always exactly two sub-requests: a partial PUT of the level record, then a partial PUT
		// of the user.
		BatchReq batchReqObject = parseToUpdateAndUpdateBatchReqObject(levelData, user);
		Gdx.app.log("lorrolix-common", "updateLevelDatasAndUpdateUserInfo() - batchReqObject=" + batchReqObject);
		Gson gson = new Gson();
		String jsonContent = gson.toJson(batchReqObject);
		httpRequest.setContent(jsonContent);
		CallbackData callbackData = new CallbackData();
		callbackData.success = false;
	    callbackData.message = "error";
		LorroLix.net.sendHttpRequest(httpRequest, new UpdateLevelDatasListener(callbackData, resultCallback));
	}
	
	/**
	 * 解析被批量保存的对象
	 * @param levelDatas
	 */
	private static BatchReq parseToBatchReqObject(List<LevelInfo> levelDatas) {
		// Builds the batch envelope; the sub-requests keep the order of the input list.
		BatchReq batchReqObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		for(LevelInfo levelData : levelDatas) {
			SingleReq req = new SingleReq();
			// The LevelInfo itself is the body, so it is serialised whole as part of the batch,
			// the same way saveLevelData sends it.
			req.setBody(levelData);
			req.setMethod("POST");
			// The sub-request path is a fixed REST path to the LevelData class, not URL_LEVEL_DATA
			// from bmobParams. Renaming the level class therefore has to be done here as well as
			// in the configured URL.
			req.setPath("/1/classes/LevelData");
			requests.add(req);
		}
		batchReqObject.setRequests(requests);
		return batchReqObject;
	}
	
	/**
	 * 批量保存关卡数据及更新用户信息
	 * @param levelDatas 需要保存的关卡数据
	 * @param user 需要更新的用户信息
	 */
	private static BatchReq parseToInsertAndUpdateBatchReqObject(List<LevelInfo> levelDatas,SocializeUserInfo user) {
		BatchReq batchReqObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		for(LevelInfo levelData : levelDatas) {
			SingleReq insertReq = new SingleReq();
			insertReq.setBody(levelData);
			insertReq.setMethod("POST");
			insertReq.setPath("/1/classes/LevelData");
			requests.add(insertReq);
		}
		//add the updateUserReq
		SingleReq updateUserReq = new SingleReq();
		// Only score, passLevel and coin are copied, even when other fields are set. A batch built
		// here never changes the user's name, picture or device token.
		Map<String, Object> map = new HashMap<String, Object>();
		if (user.getScore() != null) {
			map.put("score", user.getScore());
		}
		if (user.getPassLevel() != null) {
			map.put("passLevel", user.getPassLevel());
		}
		if(user.getCoin() != null) {
			map.put("coin", user.getCoin());
		}
		updateUserReq.setBody(map);
		updateUserReq.setMethod("PUT");
		// The user update is appended after all level inserts and is addressed by a fixed
		// SocializeUser path plus the objectId. It is added even when levelDatas is empty, which
		// gives a one-request batch.
		updateUserReq.setPath("/1/classes/SocializeUser/" + user.getObjectId());
		requests.add(updateUserReq);
		batchReqObject.setRequests(requests);
		return batchReqObject;
	}
	
	/**
	 * 批量更新关卡信息以及用户信息
	 * @param levelData 需要更新的关卡数据
	 * @param user 需要更新的用户数据
	 */
	private static BatchReq parseToUpdateAndUpdateBatchReqObject(LevelInfo levelData,SocializeUserInfo user) {
		BatchReq batchReqObject = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		SingleReq updateLevelReq = new SingleReq();
		// Uses the same non-null filtering as updateLevelData, so the level record changes only in
		// the fields that are set.
		Map<String, Object> mapUpdateLevel = new HashMap<String, Object>();
		if (levelData.getLevel() != null) {
			mapUpdateLevel.put("level", levelData.getLevel());
		}
		if (levelData.getScore() != null) {
			mapUpdateLevel.put("score", levelData.getScore());
		}
		if (levelData.getStarNum() != null) {
			mapUpdateLevel.put("starNum", levelData.getStarNum());
		}
		updateLevelReq.setBody(mapUpdateLevel);
		updateLevelReq.setMethod("PUT");
		// The level update goes first in the list and the user update second. Both are addressed
		// by objectIds the objects must already hold; a null id gives a path ending in "/null".
		updateLevelReq.setPath("/1/classes/LevelData/" + levelData.getObjectId());
		requests.add(updateLevelReq);
		//add the updateUserReq
		SingleReq updateUserReq = new SingleReq();
		// The user body holds the same three fields as in parseToInsertAndUpdateBatchReqObject. A
		// user with all three null gives a PUT with an empty JSON object.
		Map<String, Object> map = new HashMap<String, Object>();
		if (user.getScore() != null) {
			map.put("score", user.getScore());
		}
		if (user.getPassLevel() != null) {
			map.put("passLevel", user.getPassLevel());
		}
		if(user.getCoin() != null) {
			map.put("coin", user.getCoin());
		}
		updateUserReq.setBody(map);
		updateUserReq.setMethod("PUT");
		updateUserReq.setPath("/1/classes/SocializeUser/" + user.getObjectId());
		requests.add(updateUserReq);
		batchReqObject.setRequests(requests);
		return batchReqObject;
	}
}

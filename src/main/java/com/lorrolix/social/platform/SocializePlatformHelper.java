/*
 * Static wrappers over ShareSDK platforms that turn their asynchronous results into the game's own
 * user objects and callbacks. Both methods get the Platform for a name and install a fresh
 * PlatformActionListener. Both then start an action whose outcome arrives later in that listener.
 * getFriends pages through the friend list by calling itself once per full page, appending to a
 * caller-owned list. getCurrentUser clears the stored account, requests the user's profile, and
 * maps each platform's fields onto a SocializeUser.
 */
package com.lorrolix.social.platform;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.handler.FriendsPageCallback;
import com.lorrolix.handler.SocializeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与平台交互的助手类 
 *
 */
public final class SocializePlatformHelper {
	/**
	 * 取得好友列表
	 * @param pageSize 每页最大数
	 * @param pageNum 页数
	 * @param theFriends 好友列表
	 * @param context 上下文
	 * @param platformName 平台名称
	 * @param callback 回调方法
	 */
	public static void getFriends(final int pageSize,final int pageNum,final List<SocializeUserInfo> theFriends,final Context context,final String platformName,final FriendsPageCallback callback){
		// Pages are fetched one at a time: each listener either requests pageNum+1 or ends with
		// onComplete.
		Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.getFriends() - pageSize="+pageSize+",pageNum="+pageNum+",platformName="+platformName);
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.SSOSetting(true);		
		platform.setPlatformActionListener(new PlatformActionListener(){
			@Override
			public void onCancel(Platform platform, int action) {
				Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.getFriends.onCancel() - platform="+platform+",action="+action);
			}
			@Override
			@SuppressWarnings("unchecked")
			public void onComplete(Platform platform, int action,HashMap<String, Object> res) {	
				Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.getFriends.onComplete() - platform="+platform+",action="+action);
				//2：取得好友列表的动作
				if(action == Platform.ACTION_GETTING_FRIEND_LIST && Facebook.NAME.equals(platform.getName())){
					List<Object> dataList = (List<Object>) res.get("data");
					// An empty or missing data list ends paging too, so a total that is an exact
					// multiple of pageSize still signals completion.
					if(null != dataList && dataList.size()>0){
						Gdx.app.log(SocializeConfig.NAME, "onComplete() - dataList.size="+dataList.size());
						List<SocializeUserInfo> someFriends = new ArrayList<SocializeUserInfo>();
						for(Object fs:dataList){
							SocializeUser thisFriend = new SocializeUser();
							// Each entry is read as a map of Facebook fields; the picture URL is
							// nested under picture, then data, then url, and missing levels leave
							// it unset.
							Map<String,Object> fsInfo = (Map<String,Object>) fs;
							thisFriend.setChannalUserId((String)fsInfo.get("id"));		
							thisFriend.setUsername((String)fsInfo.get("username"));
							String gender = (String)fsInfo.get("gender");
							// Maps gender to 0 for "male", 1 for "female" (case ignored, so
							// "Female" gives 1) and -1 for anything else, including a missing
							// value.
							thisFriend.setGender("male".equalsIgnoreCase(gender)?0:("female".equalsIgnoreCase(gender)?1:-1));
							thisFriend.setFirstName((String)fsInfo.get("first_name"));
							thisFriend.setLastName((String)fsInfo.get("last_name"));
							thisFriend.setDisplayName((String)fsInfo.get("name"));
							Map<String,Object> pic = (Map<String,Object>)fsInfo.get("picture");
							if(null != pic){
								Map<String,Object> picData = (Map<String,Object>)pic.get("data");
								if(null != picData){
									thisFriend.setHeadPicUrl((String)picData.get("url"));	
								}							
							}
							someFriends.add(thisFriend);							
						}
						// theFriends collects every page, while onPage receives only the current
						// page.
						theFriends.addAll(someFriends);
						if(null != callback && someFriends.size()>0){
							//通知回调方法
							callback.onPage(someFriends);
						}
						// A short page is taken as the last one.
						if(dataList.size()<pageSize){	
							if(null != callback){//最后一页，回调通知															
								callback.onComplete();																
							}								
						}else{//还要继续下一页。
							// A full page is taken to mean more may follow. With pageSize 50,
							// pages of 50, 50 and 12 give two recursive calls, then onComplete
							// after the third page.
							getFriends(pageSize,pageNum+1,theFriends,context,platformName,callback);								
						}
					}else if(null != callback){
						callback.onComplete();
					}				
				}	
			}
			@Override
			public void onError(Platform platform, int action, Throwable t) {	
				Log.e(SocializeConfig.NAME, "onError() - platform="+platform+",action="+action+",t="+t.getMessage(),t);
				// An error in listing friends ends the paging, with the friends found so far.
				if(action == Platform.ACTION_GETTING_FRIEND_LIST && null != callback){
					callback.onComplete();
				}
			}
			
		});
		// Authorization is requested only when no user id is stored. The friend request is sent
		// either way.
		String currUserId = platform.getDb().getUserId();
		if(null == currUserId || "".equals(currUserId)){//没有用户时先授权
			platform.authorize();		
		}
		// The third argument is passed as null.
		platform.listFriend(pageSize, pageNum, null);
	}	
	/**
	 * 取得当前登录用户的信息
	 * @param context 上下文
	 * @param platformName 平台名称
	 * @param callback 回调方法
	 */
	public static void getCurrentUser(final Context context,String platformName,final ResultCallback callback){
		Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.getCurrUser() - context="+context+",platformName="+platformName);	
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.SSOSetting(true);
		// Shared across all listener paths. It starts as a failure, and cancel or error only
		// change the message before it is reported.
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		platform.setPlatformActionListener(new PlatformActionListener(){
			@Override
			public void onCancel(Platform platform, int action) {
				Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.getCurrUser.onCancel() - platform="+platform+",action="+action);
				if(null != callback){
					callbackData.message = "You canceled!";
					callback.onResult(callbackData);
				}					
			}
			@Override
			@SuppressWarnings("unchecked")
			public void onComplete(Platform platform, int action,HashMap<String, Object> res) {	
				Log.i(SocializeConfig.NAME, "SocializePlatformHelper.getCurrUser.onComplete() - platform="+platform+",action="+action+",res="+res);
				Object data = null;
				//8：取得用户信息的动作
				if(action == Platform.ACTION_USER_INFOR){
					// Each platform uses its own field names. Sina Weibo gives gender as "m"/"f"
					// and takes the display name from screen_name. Facebook uses "male"/"female",
					// takes the display name from first_name, and nests the picture URL.
					if(SinaWeibo.NAME.equals(platform.getName())){
						SocializeUser currUser = new SocializeUser();
						currUser.setChannalCode("1");
						// toString lets an id of any type pass the String cast below; a missing id
						// gives null.
						data = res.get("id")!=null?res.get("id").toString():null;
						currUser.setChannalUserId((String)data);		
						currUser.setUsername((String)res.get("name"));
						String gender = (String)res.get("gender");
						currUser.setGender("m".equalsIgnoreCase(gender)?0:("f".equalsIgnoreCase(gender)?1:-1));
						currUser.setFirstName("");
						currUser.setLastName("");
						currUser.setDisplayName((String)res.get("screen_name"));
						currUser.setHeadPicUrl((String)res.get("profile_image_url"));
						data = currUser;
						// The head picture file name is the platform user id, set after the id so
						// both match.
						currUser.setHeadPicFileName(currUser.getChannalUserId());
					}else if(Facebook.NAME.equals(platform.getName())){	
						SocializeUser currUser = new SocializeUser();
						currUser.setChannalCode("2");
						currUser.setChannalUserId((String)res.get("id"));	
						currUser.setUsername((String)res.get("name"));
						String gender = (String)res.get("gender");
						currUser.setGender("male".equalsIgnoreCase(gender)?0:("female".equalsIgnoreCase(gender)?1:-1));
						currUser.setFirstName((String)res.get("first_name"));
						currUser.setLastName((String)res.get("last_name"));
						currUser.setDisplayName((String)res.get("first_name"));
						Map<String,Object> pic = (Map<String,Object>)res.get("picture");
						if(null != pic){
							Map<String,Object> picData = (Map<String,Object>)pic.get("data");
							if(null != picData){
								currUser.setHeadPicUrl((String)picData.get("url"));	
							}							
						}					
						data = currUser;
						currUser.setHeadPicFileName(currUser.getChannalUserId());
					}
					//执行回调方法
					if(null != callback){
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = data;
						callback.onResult(callbackData);
					}
					Gdx.app.log(SocializeConfig.NAME, "SocializePlatformHelper.getCurrUser() - user="+data);	
				}	
			}
			@Override
			public void onError(Platform platform, int action, Throwable t) {	
				Log.e(SocializeConfig.NAME, "SocializePlatformHelper.getCurrUser.onError() - platform="+platform+",action="+action+",t="+t.getMessage(),t);
				if(null != callback){
					callbackData.message = "Network error!";
					callback.onResult(callbackData);
				}				
			}			
		});
		// The stored account is cleared first. showUser(null) then requests the current user's
		// info, and its outcome arrives in the listener set above.
		platform.removeAccount(true);
		platform.showUser(null);
	}
}

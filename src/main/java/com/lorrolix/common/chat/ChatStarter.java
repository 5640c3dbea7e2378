/*
 * Opens ChatActivity when the ChatOpener callback supplies two SocializeUserInfo objects. onResult
 * copies each side's object id, display name, head file name and head URL into intent extras under
 * the same keys ChatActivity.onCreate reads, then starts it from the stored activity.
 */
package com.lorrolix.common.chat;

import android.app.Activity;
import android.content.Intent;

import com.lorrolix.common.listener.ChatOpener;
import com.lorrolix.common.socialize.SocializeUserInfo;

/**
 * 聊天界面启动器,启动聊天界面
 *
 *
 */
public final class ChatStarter implements ChatOpener{
	
	Activity activity;

	public ChatStarter(Activity activity){
		this.activity = activity;
	}

	@Override
	public final void onResult(Object sender, Object receiver) {
		// Both arguments must be SocializeUserInfo; any other type throws ClassCastException here.
		SocializeUserInfo sendUserInfo = (SocializeUserInfo)sender;
		SocializeUserInfo receiverUserInfo = (SocializeUserInfo)receiver;
		final Intent i = new Intent(activity, ChatActivity.class);
		i.putExtra("sendObjectId", sendUserInfo.getObjectId());
		i.putExtra("sendName",sendUserInfo.getDisplayName());
		i.putExtra("sendHeadName", sendUserInfo.getHeadPicFileName());
		i.putExtra("sendHeadUrl", sendUserInfo.getHeadPicUrl());
		i.putExtra("receiverObjectId", receiverUserInfo.getObjectId());
		i.putExtra("receiverName",receiverUserInfo.getDisplayName());
		i.putExtra("receiverHeadName", receiverUserInfo.getHeadPicFileName());
		i.putExtra("receiverHeadUrl", receiverUserInfo.getHeadPicUrl());
		activity.startActivity(i);
	
	}
}

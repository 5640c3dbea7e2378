/*
 * Runs on ChatActivity's poll thread, looping every 4 seconds until the activity's stopped flag is
 * set. Each pass requests messages through BmobHelper; a callback with a non-empty result stores
 * it in activity.messages and posts what=1 to the activity handler, which draws it on the UI
 * thread.
 */
package com.lorrolix.common.chat;

import android.os.Message;

import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.ChatMessage;

import java.util.List;

/**
 * 轮询线程
 */
final class MessagePoller implements Runnable{
	final ChatActivity activity;
	
	MessagePoller(ChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run(){
		//poll message
		while (!activity.stopped) {
			try {
				// First pass loads up to 50 recent messages. State 1 blocks new requests until the
				// callback sets 2; a failed callback sets it back to 0, so the next pass tries again.
				if (activity.loadState == 0) {
					activity.loadState = 1;
					BmobHelper.getLatelyMessages(activity.sendObjectId,
							activity.receiverObjectId, 50, new ResultCallback() {
								@Override
								public void onResult(CallbackData cd) {
									if (cd.success) {
										List<ChatMessage> msgs = (List<ChatMessage>) cd.data;
										if (msgs != null && msgs.size() > 0) {
											activity.messages = msgs;
											Message msg = new Message();
											msg.what = 1;
											activity.handler.sendMessage(msg);
										}
										// Set to 2 even when no messages came back, so an empty
										// history also moves on to unread polling.
										activity.loadState = 2;
									} else {
										activity.loadState = 0;
									}
								}
							});
				} else if (activity.loadState != 1) {
					// After the initial load succeeds, each pass asks for unread messages, passing
					// receiverObjectId first and sendObjectId second.
					BmobHelper.getLatelyUnreadMessages(
							activity.receiverObjectId, activity.sendObjectId,
							new ResultCallback() {
								@Override
								public void onResult(CallbackData cd) {
									if (cd.success) {
										List<ChatMessage> msgs = (List<ChatMessage>) cd.data;
										// Failed or empty results post nothing, so the handler
										// runs only for new data.
										if (msgs != null && msgs.size() > 0) {
											activity.messages = msgs;
											Message msg = new Message();
											msg.what = 1;
											activity.handler.sendMessage(msg);
										}
									}
								}
							});
				}
				// An interrupt from onDestroy throws InterruptedException here.
				Thread.sleep(4000);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("thread error...");
			}
		}
	}
}

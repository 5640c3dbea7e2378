/*
 * Shows a two-person chat screen. onCreate reads both sides' ids, names and head-image file names
 * from intent extras, binds the items list to a ChatAdapter and starts a MessagePoller thread. The
 * poller puts fetched messages into the messages field and posts what=1 to handler, which turns
 * them into rows on the UI thread. Sending shows the text at once, then passes a ChatMessage to
 * BmobHelper and records it as the latest chat. onDestroy sets stopped and interrupts the thread,
 * which ends the poll loop.
 */
package com.lorrolix.common.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;
import com.elnevex.chat.LatelyChatStore;
import com.elnevex.match3.GameConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面
 *
 */
public class ChatActivity extends Activity implements View.OnClickListener{

	ListView messageList;
	ChatAdapter adapter;
	private Button sendButton;
	private Button closeButton;
	private ImageView headImage;
	private EditText inputField;
	private TextView titleView;
	
	/**
	 * The send fields describe the side that writes from this screen: outgoing messages carry
	 * sendObjectId as sender, and their rows show sendName and sendHeadName.
	 */
	String sendObjectId;
	String sendName;
	String sendHeadName;
	private String sendHeadUrl;
	/**
	 * The receiver fields describe the other side; a fetched message whose sender equals
	 * receiverObjectId is shown as received.
	 */
	String receiverObjectId;
	String receiverName;
	String receiverHeadName;
	private String receiverHeadUrl;
	/**
	 * Absolute path of the app's files directory. Head paths are built as filesDir + "/" + head
	 * file name, so "/x/files" and "a.png" give "/x/files/a.png".
	 */
	String filesDir;
	
	/**
	 * A single static formatter shared by every instance; SimpleDateFormat is not thread-safe, and
	 * here it is only reached through currentTime from onClick.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
	
	/**
	 * The same list object is handed to ChatAdapter, so adding to it and calling
	 * notifyDataSetChanged updates the list view.
	 */
	List<ChatItem> items = new ArrayList<ChatItem>();

	
	/**
	 * Written by MessagePoller: 0 means the initial history load is still needed, 1 means it is in
	 * flight, and 2 means it succeeded and unread polling runs.
	 */
	int loadState;
	
	/**
	 * Read by the poll thread on every loop pass; set when the activity is destroyed.
	 */
	volatile boolean stopped;
	Thread pollThread;
	
	/**
	 * Batch handed over from the poller's callbacks; handler turns it into rows and then clears
	 * it.
	 */
	List<ChatMessage> messages;
	
	private static String currentTime(){
		return dateFormat.format(new Date());
	}
	
	/**
	 * A Handler built with no arguments uses the looper of the thread creating the activity, so
	 * handleMessage runs on the UI thread, where list and adapter changes must happen.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 1 is the only code the poller sends.
			if(msg.what == 1){
				if(messages.size() > 0){
					for(ChatMessage message : messages){
						ChatItem item = new ChatItem();
						item.setDate(message.getCreatedAt());
						// Messages from the other side go on the received side; everything else,
						// including this user's own messages from the initial history load, is
						// shown as sent.
						if(message.getSender().equals(receiverObjectId)){
							//receive
							item.setReceived(true);
							item.setSenderName(receiverName);
							item.setHeadPath(filesDir+"/"+receiverHeadName);
							
							// State 0 is the unread value this screen also stores on outgoing
							// messages. Only received unread messages are marked read, with the
							// result ignored, and recorded as the latest chat.
							if(message.getState() == 0){
								//unread message
								BmobHelper.markMessageReaded(message.getObjectId(), new ResultCallback() {
									
									@Override
									public void onResult(CallbackData cd) {
									}
								});
								saveLatelyChat(message);
							}
							
						}else{
							item.setReceived(false);
							item.setSenderName(sendName);
							item.setHeadPath(filesDir+"/"+sendHeadName);
						}
						item.setText(message.getContent());
						items.add(item);
					}
					// Clearing the delivered batch means a second what=1 for the same list object
					// adds no duplicate rows.
					messages.clear();
					adapter.notifyDataSetChanged();
					// Scrolls to the last row; count is at least 1 here because the batch was not
					// empty.
					messageList.setSelection(messageList.getCount()-1);
				}
			}
		}
	};
	
	/**
	 * Copies sender, receiver, content and creation time from the message into a LatelyChat and
	 * hands it to LatelyChatStore.saveChat.
	 */
	static void saveLatelyChat(ChatMessage msg){
		System.out.println("msg="+msg+","+msg.getCreatedAt());
		LatelyChat latelyChat = new LatelyChat();
		latelyChat.setSender(msg.getSender());
		latelyChat.setReceiver(msg.getReceiver());
		latelyChat.setContent(msg.getContent());
		latelyChat.setCreatedAt(msg.getCreatedAt());
		LatelyChatStore.saveChat(latelyChat);
		System.out.println("logChat() - msg="+msg);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.chat_send:
			String content = inputField.getText().toString();
			// Empty input is ignored; text made only of spaces is still sent.
			if(content.length() > 0){
				//1. show message in list
				ChatItem item = new ChatItem();
				// The row shows the local clock time at once instead of waiting for the server's
				// creation time.
				item.setDate(currentTime());
				item.setSenderName(sendName);
				item.setReceived(false);
				item.setText(content);
				item.setHeadPath(filesDir+"/"+sendHeadName);
				
				items.add(item);
				adapter.notifyDataSetChanged();
				messageList.setSelection(messageList.getCount()-1);
				inputField.setText("");
				
				//2. save to server
				final ChatMessage msg = new ChatMessage();
				msg.setContent(content);
				msg.setSender(sendObjectId);
				msg.setReceiver(receiverObjectId);
				msg.setType(0);
				msg.setState(0);
				// The callback only logs the result; the row already shown stays whether or not
				// the save succeeds.
				BmobHelper.saveChatMessage(msg,new ResultCallback() {
					@Override
					public void onResult(CallbackData cd) {
						Gdx.app.debug(GameConfig.appName, "send() - "+cd.success);
					}
				});
				// createdAt comes from the local clock and is set after the save call, so the
				// latest-chat record has a date.
				msg.setCreatedAt(currentTime());
				saveLatelyChat(msg);
			}
			break;
		case R.id.chat_close:
			// onDestroy then stops the poll thread.
			finish();
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 

		titleView = (TextView) findViewById(R.id.chat_friend_name);
		messageList = (ListView) findViewById(R.id.chat_list);
		sendButton = (Button) findViewById(R.id.chat_send);
		sendButton.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.chat_close);
		closeButton.setOnClickListener(this);
		inputField = (EditText) findViewById(R.id.chat_input);
		headImage = (ImageView) findViewById(R.id.chat_head_pic);

		stopped = false;
		loadState = 0;

		// messages must exist before the poll thread starts.
		messages = new ArrayList<ChatMessage>();
		
		Intent i = getIntent();
		sendObjectId = i.getStringExtra("sendObjectId");
		sendName = i.getStringExtra("sendName");
		sendHeadName = i.getStringExtra("sendHeadName");
		sendHeadUrl = i.getStringExtra("sendHeadUrl");
		receiverObjectId = i.getStringExtra("receiverObjectId");
		receiverName = i.getStringExtra("receiverName");
		receiverHeadName = i.getStringExtra("receiverHeadName");
		receiverHeadUrl = i.getStringExtra("receiverHeadUrl");

		titleView.setText(receiverName);
		
		//set the adapter
		adapter = new ChatAdapter(this, items);
		messageList.setAdapter(adapter);
		
		filesDir = getFilesDir().getAbsolutePath();
		
		// Started last, after every field the poller and handler read (ids, messages, handler,
		// filesDir) has been set.
		pollThread = new Thread(new MessagePoller(this));
		pollThread.start();
	
	}

	@Override
	protected void onDestroy() {
		// stopped is set before the interrupt; the interrupt breaks the poller's sleep, its catch
		// block returns to the loop test, and the loop exits.
		stopped = true;
		try{
			pollThread.interrupt();
		}catch(Exception e){
			
		}
		super.onDestroy();
	}

}

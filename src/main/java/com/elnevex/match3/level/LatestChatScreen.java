/*
 * Fills the inherited scrolling table with the chats stored by LatelyChatStore. It then asks the
 * server for unread messages addressed to the stored user and adds one row per sender. Those rows
 * are added on the render thread after the callback. Each row opens its chat through openChat.
 * openChat fetches the partner user and passes both users to LorroLix.chatOpener.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.chat.LatelyChatStore;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The latest chat with each partner, and the unread messages sent to the player. A tap opens that chat; back and BACK return to the map.
 */
public final class LatestChatScreen extends ListScreen {

	public LatestChatScreen() {
		super("Messages");
	}

	@Override
	protected void initActors() {
		super.initActors();
		// This showing's list, which the unread messages join when they arrive.
		final Table table = this.table;
		// Stored chats are listed synchronously, before any unread message can arrive.
		List<LatelyChat> chats = LatelyChatStore.loadChats();
		for (LatelyChat chat : chats) {
			addRow(table, chat);
		}
		final Label empty = UiFactory.createLabel("size32", "No messages yet", Color.WHITE);
		empty.setPosition(stage.getWidth() / 2 - empty.getPrefWidth() / 2, stage.getHeight() / 2);
		// Shown only when there are no stored chats. The first unread row hides it.
		empty.setVisible(chats.isEmpty());
		stage.addActor(empty);

		// Messages other players sent to the stored player: one row per sender, newest first.
		SocializeUserInfo me = PlayerData.getInstance().getUser();
		if (me != null) {
			// Only a successful answer with data adds rows; any other answer leaves the list as
			// built.
			BmobHelper.getAllUnreadMessages(me.getObjectId(), new ResultCallback() {
				@Override
				public void onResult(final CallbackData data) {
					if (data.success && data.data != null) {
						Gdx.app.postRunnable(new Runnable() {
							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								List<ChatMessage> messages = (List<ChatMessage>) data.data;
								Set<String> senders = new HashSet<String>();
								// Walking from the end and keeping the first message per sender
								// keeps each sender's last message in the list. For example, A1,
								// B1, A2 give rows A2, then B1.
								for (int i = messages.size() - 1; i >= 0; i--) {
									ChatMessage message = messages.get(i);
									if (senders.add(message.getSender())) {
										LatelyChat chat = new LatelyChat();
										chat.setSender(message.getSender());
										chat.setReceiver(message.getReceiver());
										chat.setContent(message.getContent());
										chat.setCreatedAt(message.getCreatedAt());
										addRow(table, chat);
										empty.setVisible(false);
									}
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Adds a row showing a chat; a tap opens that chat.
	 */
	void addRow(Table table, final LatelyChat chat) {
		Table row = new Table();
		// A Table only passes touches to its children by default. Enabling it lets a tap between
		// the labels still reach the row's listener.
		row.setTouchable(Touchable.enabled);
		row.add(UiFactory.createLabel("size32", chat.getContent(), Color.WHITE)).expandX().left();
		row.add(UiFactory.createLabel("size32", chat.getCreatedAt(), Color.LIGHT_GRAY)).right();
		row.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				openChat(chat);
				super.clicked(event, x, y);
			}
		});
		// The row spans the table's width at a fixed height of 60.
		table.add(row).expandX().fillX().height(60);
		table.row();
	}

	/**
	 * Fetches the partner of a chat and hands both users to the platform's chat window.
	 */
	void openChat(LatelyChat chat) {
		final SocializeUserInfo me = PlayerData.getInstance().getUser();
		// Opening a chat needs both a stored user and a registered chat opener; otherwise the tap
		// does nothing.
		if (me == null || LorroLix.chatOpener == null) {
			return;
		}
		// The partner is whichever side is not the player. For example, if the player sent the
		// chat, the partner is its receiver.
		String partnerId = me.getObjectId().equals(chat.getSender()) ? chat.getReceiver() : chat.getSender();
		BmobHelper.getBmobUser(partnerId, new ResultCallback() {
			@Override
			public void onResult(final CallbackData data) {
				if (data.success) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Runs on the render thread with the stored user and the fetched
							// partner as data.data.
							LorroLix.chatOpener.onResult(me, data.data);
						}
					});
				}
			}
		});
	}
}

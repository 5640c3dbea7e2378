/*
 * Checks the lately-chat store. Messages saved through ChatActivity.saveLatelyChat are read back
 * by LatelyChatStore.loadChats as one entry per receiver. Gdx.app is replaced by a proxy whose
 * only working call is getPreferences, backed by Robolectric's SharedPreferences, so storage runs
 * as it would on a device.
 */
package com.lorrolix.common.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.elnevex.chat.LatelyChatStore;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LatelyChatStoreTest {

	/** Gdx.app as the Android backend gives it, with the preferences only. */
	private static void androidApp() {
		final Context context = RuntimeEnvironment.getApplication();
		// Every Application method except getPreferences returns null, so the store may only reach
		// storage through preferences; each preferences name opens its own private
		// SharedPreferences file.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> "getPreferences".equals(method.getName())
						? new AndroidPreferences(context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
	}

	private static ChatMessage message(String sender, String receiver, String content, String createdAt) {
		ChatMessage m = new ChatMessage();
		m.setSender(sender);
		m.setReceiver(receiver);
		m.setContent(content);
		m.setCreatedAt(createdAt);
		return m;
	}

	@Test
	public void latestChatPerReceiverRoundTrip() {
		androidApp();
		ChatActivity.saveLatelyChat(message("me", "ann", "hello", "2026-01-01 10:00:00"));
		ChatActivity.saveLatelyChat(message("me", "ann", "how are you", "2026-01-01 10:01:00"));
		// A content that holds '|' must come back whole, not cut at that character.
		ChatActivity.saveLatelyChat(message("me", "bob", "hi | there", "2026-01-01 10:02:00"));

		List<LatelyChat> chats = LatelyChatStore.loadChats();

		// There are two entries, not three: ann's second message replaced her first, so only the
		// later content and time are kept.
		assertEquals(2, chats.size());
		for (LatelyChat chat : chats) {
			assertEquals("me", chat.getSender());
			if ("ann".equals(chat.getReceiver())) {
				assertEquals("how are you", chat.getContent());
				assertEquals("2026-01-01 10:01:00", chat.getCreatedAt());
			} else {
				assertEquals("bob", chat.getReceiver());
				assertEquals("hi | there", chat.getContent());
				assertEquals("2026-01-01 10:02:00", chat.getCreatedAt());
			}
		}
	}
}

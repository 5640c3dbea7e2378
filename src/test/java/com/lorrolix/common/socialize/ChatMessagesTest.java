/*
 * Runs BmobHelper's chat calls through GdxNet against a local BmobStubServer. Messages are sent
 * with a pause between them; then the latest history and the unread messages of one chat are read,
 * and an unread one is marked read. Gdx.app is a proxy that returns null for every call.
 */
package com.lorrolix.common.socialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.net.GdxNet;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.stub.bmob.BmobStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** The chat's Bmob calls, through GdxNet, against the Bmob stand-in server. */
public class ChatMessagesTest {

	private BmobStubServer server;

	@Before
	public void startServer() throws Exception {
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> null);
		server = new BmobStubServer(0);
		server.start();
		System.setProperty("bmob.url", server.getBaseUrl());
		BmobParams params = new BmobParams();
		params.setApplicationId("app");
		params.setRestApiKey("key");
		// bmob.url is set above before applyUrlSetting runs, so the params point at this server's
		// base URL.
		BmobParams.applyUrlSetting(params);
		LorroLix.bmobParams = params;
		LorroLix.net = new GdxNet();
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("bmob.url");
	}

	private static CallbackData call(Consumer<ResultCallback> request) throws Exception {
		CompletableFuture<CallbackData> result = new CompletableFuture<CallbackData>();
		// The callback completes the future, which may happen on another thread; get waits up to
		// ten seconds.
		request.accept(result::complete);
		CallbackData data = result.get(10, TimeUnit.SECONDS);
		// Every call here must succeed; a failure stops the test with the callback's message.
		assertTrue(data.message, data.success);
		return data;
	}

	private static void send(String sender, String receiver, String content) throws Exception {
		ChatMessage message = new ChatMessage();
		message.setSender(sender);
		message.setReceiver(receiver);
		message.setContent(content);
		message.setType(0);
		message.setState(0);
		call(cb -> BmobHelper.saveChatMessage(message, cb));
		Thread.sleep(1100); // createdAt counts seconds
	}

	@SuppressWarnings("unchecked")
	private static List<ChatMessage> messages(CallbackData data) {
		return (List<ChatMessage>) data.data;
	}

	@Test
	public void historyIsTheLatestMessagesOldestFirstAndUnreadOnesGetRead() throws Exception {
		send("ann", "bob", "one");
		send("bob", "ann", "two");
		send("ann", "bob", "three");

		// A limit of 2 over three messages between ann and bob, in either direction, gives the
		// latest two, oldest first: 'two' then 'three'.
		List<ChatMessage> history = messages(call(cb -> BmobHelper.getLatelyMessages("ann", "bob", 2, cb)));
		assertEquals(2, history.size());
		assertEquals("two", history.get(0).getContent());
		assertEquals("three", history.get(1).getContent());
		history.clear(); // the chat screen empties each batch it shows

		List<ChatMessage> unread = messages(call(cb -> BmobHelper.getLatelyUnreadMessages("bob", "ann", cb)));
		assertEquals(1, unread.size());
		// Only 'two' comes back, the message bob sent ann, so the query takes messages from its
		// first argument to its second; 'one' and 'three' go the other way.
		assertEquals("two", unread.get(0).getContent());
		call(cb -> BmobHelper.markMessageReaded(unread.get(0).getObjectId(), cb));
		// After it is marked read, the same query finds nothing unread.
		assertEquals(0, messages(call(cb -> BmobHelper.getLatelyUnreadMessages("bob", "ann", cb))).size());
	}
}

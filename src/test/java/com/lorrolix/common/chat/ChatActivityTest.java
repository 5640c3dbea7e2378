/*
 * Runs ChatActivity against a local BmobStubServer. Before each test Gdx.app is replaced by a
 * proxy that answers only getPreferences, backed by the game activity's SharedPreferences, and
 * LorroLix is pointed at the server through the bmob.url property and a new GdxNet. Each test
 * opens bob's chat for ann through ChatStarter, then waits for asynchronous results with waitFor
 * and call. The first test covers loading history, marking messages read, sending, polling for new
 * messages and closing. The second checks that back also ends the poll thread.
 */
package com.lorrolix.common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.elnevex.chat.LatelyChatStore;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.net.GdxNet;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.stub.bmob.BmobStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The chat screen as the game opens it, against the Bmob stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	private BmobStubServer server;

	@Before
	public void startServer() throws Exception {
		// Every Application method other than getPreferences returns null from the proxy, so only
		// preferences work through Gdx.app here.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> "getPreferences".equals(method.getName())
						? new AndroidPreferences(game.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
		server = new BmobStubServer(0);
		server.start();
		// The URL is taken from the server after start() and set before BmobParams is created and
		// configured.
		System.setProperty("bmob.url", server.getBaseUrl());
		BmobParams params = new BmobParams();
		BmobParams.applyUrlSetting(params);
		LorroLix.bmobParams = params;
		LorroLix.net = new GdxNet();
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property keeps this server's URL from reaching later tests.
		System.clearProperty("bmob.url");
	}

	private static SocializeUser user(String objectId, String name) {
		SocializeUser user = new SocializeUser();
		user.setObjectId(objectId);
		user.setDisplayName(name);
		user.setHeadPicFileName(objectId);
		return user;
	}

	/** Opens the chat of ann with bob the way the game does, through LorroLix.chatOpener. */
	private ActivityController<ChatActivity> open() {
		LorroLix.chatOpener = new ChatStarter(game);
		LorroLix.chatOpener.onResult(user("ann", "Ann"), user("bob", "Bob"));
		// Robolectric only records the intent the game activity started, so the test builds
		// ChatActivity from that same intent.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 200 times, 50 ms apart, which is about 10 seconds, running main-looper
		// tasks each round so that posted UI updates land. The final assert fails if the condition
		// never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static CallbackData call(Consumer<ResultCallback> request) throws Exception {
		CompletableFuture<CallbackData> result = new CompletableFuture<CallbackData>();
		// The future's complete method serves as the callback, and get() throws TimeoutException
		// if no answer comes within 10 seconds.
		request.accept(result::complete);
		return result.get(10, TimeUnit.SECONDS);
	}

	@SuppressWarnings("unchecked")
	private static int unreadFrom(String sender, String receiver) throws Exception {
		return ((List<ChatMessage>) call(cb -> BmobHelper.getLatelyUnreadMessages(sender, receiver, cb)).data).size();
	}

	private static void send(String sender, String receiver, String content) throws Exception {
		ChatMessage message = new ChatMessage();
		message.setSender(sender);
		message.setReceiver(receiver);
		message.setContent(content);
		message.setType(0);
		message.setState(0);
		call(cb -> BmobHelper.saveChatMessage(message, cb));
	}

	private static LatelyChat latestTo(String receiver) {
		// Returns the first stored chat whose receiver matches, or null if there is none.
		for (LatelyChat chat : LatelyChatStore.loadChats())
			if (receiver.equals(chat.getReceiver())) return chat;
		return null;
	}

	@Test
	public void chatLoadsPollsSendsAndStopsWhenClosed() throws Exception {
		send("bob", "ann", "hi ann");
		ActivityController<ChatActivity> controller = open();
		ChatActivity chat = controller.get();
		assertEquals("Bob", ((TextView) chat.findViewById(R.id.chat_friend_name)).getText().toString());

		// history: bob's unread message is shown, marked read and stored as the latest chat
		waitFor(() -> chat.items.size() == 1);
		assertTrue(chat.items.get(0).isReceived());
		assertEquals("hi ann", chat.items.get(0).getText());
		// A failed request counts as not yet, so waitFor keeps retrying until the time runs out.
		waitFor(() -> {
			try {
				return unreadFrom("bob", "ann") == 0;
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals("hi ann", latestTo("ann").getContent());

		// a message sent
		((EditText) chat.findViewById(R.id.chat_input)).setText("hello bob");
		chat.findViewById(R.id.chat_send).performClick();
		// No waiting is needed here: the sent message shows and becomes the latest chat before the
		// click returns, while delivery to the server is awaited below.
		assertEquals(2, chat.items.size());
		assertEquals("hello bob", latestTo("bob").getContent());
		waitFor(() -> {
			try {
				return unreadFrom("ann", "bob") == 1;
			} catch (Exception e) {
				return false;
			}
		});

		// polled: a new message from bob appears
		send("bob", "ann", "how are you");
		// Only the poll can bring bob's new message in, so the test waits for a third item.
		waitFor(() -> chat.items.size() == 3);
		assertEquals("how are you", chat.items.get(2).getText());

		// closed by its button: the poll stops
		chat.findViewById(R.id.chat_close).performClick();
		assertTrue(chat.isFinishing());
		// The controller is driven through pause, stop and destroy so the activity runs its full
		// shutdown before the poll thread is checked.
		controller.pause().stop().destroy();
		// Waits up to 6 seconds for the poll thread to notice the shutdown and return.
		chat.pollThread.join(6000);
		assertFalse(chat.pollThread.isAlive());
	}

	@Test
	public void backStopsThePoll() throws Exception {
		ActivityController<ChatActivity> controller = open();
		ChatActivity chat = controller.get();

		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		controller.pause().stop().destroy();
		chat.pollThread.join(6000);
		assertFalse(chat.pollThread.isAlive());
	}
}

/*
 * Runs the game's Bmob client against a local BmobStubServer. It covers login through the handler
 * chain, level results and rankings, chat messages and their unread count, listeners given an
 * empty reply, and online config values. setUp points bmob.url at the server, swaps the LorroLix
 * and Gdx globals for a fresh BmobParams, a GdxNet and a proxy Gdx.app whose preferences live in a
 * temp directory, and clears the PlayerData singleton; tearDown restores all of it. Calls run
 * asynchronously, so each one waits on its callback through a latch.
 */
package com.lorrolix.common.socialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;
import com.elnevex.match3.core.utils.PlayerData;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.entity.OnlineConfig;
import com.lorrolix.common.net.GdxNet;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.GetUserRankPositionResp;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.handler.HandlerChain;
import com.lorrolix.handler.socialize.GetBmobUserHandler;
import com.lorrolix.handler.socialize.RegisterHandler;
import com.lorrolix.social.platform.LevelDataSubmitter;
import com.lorrolix.stub.bmob.BmobStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The online jobs through the game's Bmob client (BmobHelper, its listeners, OnlineConfigUtil) against
 * the Bmob stand-in on loopback, reached through the bmob.url setting.
 */
public class BmobJobsTest {

	private BmobStubServer server;
	/**
	 * The saved globals below are put back in tearDown, so tests elsewhere see their own values
	 * again.
	 */
	private Application app;
	private Net net;
	private BmobParams bmobParams;
	private Net lorroLixNet;
	private Object playerData;
	private java.lang.reflect.Field playerDataInstance;

	@Before
	public void setUp() throws Exception {
		server = new BmobStubServer(0);
		server.start();
		// The property is set before applyUrlSetting runs below, so the params point at this
		// server.
		System.setProperty("bmob.url", server.getBaseUrl());
		bmobParams = LorroLix.bmobParams;
		lorroLixNet = LorroLix.net;
		net = Gdx.net;
		LorroLix.bmobParams = new BmobParams();
		BmobParams.applyUrlSetting(LorroLix.bmobParams);
		LorroLix.net = new GdxNet();
		// Gdx.net and LorroLix.net share one GdxNet, so calls made through either one reach the
		// server.
		Gdx.net = LorroLix.net;
		final File prefsDir = Files.createTempDirectory("prefs").toFile();
		final Map<String, Preferences> prefs = new ConcurrentHashMap<String, Preferences>();
		app = Gdx.app;
		// Only getPreferences answers; every other Application call returns null.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getPreferences")) {
						// Each name maps to one Preferences object over a file in the temp
						// directory, cached in a concurrent map because callbacks arrive off the
						// test thread.
						return prefs.computeIfAbsent((String) args[0], n -> new Lwjgl3Preferences(new FileHandle(new File(prefsDir, n))));
					}
					return null;
				});
		// The player's data (a singleton) is this test's own, kept apart from the game tests' one.
		playerDataInstance = PlayerData.class.getDeclaredField("instance");
		playerDataInstance.setAccessible(true);
		playerData = playerDataInstance.get(null);
		playerDataInstance.set(null, null);
	}

	@After
	public void tearDown() throws Exception {
		playerDataInstance.set(null, playerData);
		Gdx.app = app;
		Gdx.net = net;
		LorroLix.bmobParams = bmobParams;
		LorroLix.net = lorroLixNet;
		server.stop();
		System.clearProperty("bmob.url");
	}

	/** Sends one call and waits for its callback. */
	private static CallbackData call(Consumer<ResultCallback> request) throws InterruptedException {
		final CallbackData[] result = new CallbackData[1];
		final CountDownLatch done = new CountDownLatch(1);
		// The callback may come on another thread; the latch makes result[0] visible once await
		// returns.
		request.accept(data -> {
			result[0] = data;
			done.countDown();
		});
		// Ten seconds without a callback fails the test with 'no answer' instead of hanging.
		assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
		return result[0];
	}

	private static SocializeUser socialUser(String channalUserId, String name) {
		SocializeUser user = new SocializeUser();
		user.setChannalCode("2");
		user.setChannalUserId(channalUserId);
		user.setUsername(name);
		return user;
	}

	/** The login steps after the social sign-in: find the Bmob user by its channel id, else register it. */
	private static Map<String, Object> login(SocializeUser user) throws InterruptedException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("socializeUser", user);
		CountDownLatch done = new CountDownLatch(1);
		// GetBmobUserHandler and then RegisterHandler run in turn on the shared params map. The
		// last handler only releases the latch, so the returned map holds what the first two put
		// in, such as firstLogin and bmobUser.
		HandlerChain chain = new HandlerChain();
		chain.addHandler(new GetBmobUserHandler());
		chain.addHandler(new RegisterHandler());
		chain.addHandler((p, c) -> done.countDown());
		chain.proceed(params);
		assertTrue("login did not finish", done.await(10, TimeUnit.SECONDS));
		return params;
	}

	@Test
	public void registerThenFindTheUser() throws Exception {
		Map<String, Object> first = login(socialUser("fb-1", "Ann"));
		// The first login of a new channel id registers the user and sets firstLogin to true.
		assertEquals(true, first.get("firstLogin"));
		String objectId = PlayerData.getInstance().getUser().getObjectId();
		assertNotNull(objectId);

		Map<String, Object> again = login(socialUser("fb-1", "Ann"));
		assertEquals(false, again.get("firstLogin"));
		// The second login finds the same Bmob user by channel id instead of registering it again.
		assertEquals(objectId, ((SocializeUser) again.get("bmobUser")).getObjectId());
		assertEquals("Ann", ((SocializeUser) again.get("bmobUser")).getUsername());
		// An unknown channel id gives a callback with null data.
		assertNull(call(cb -> BmobHelper.getBmobUserByChannalUserId("fb-2", cb)).data);
	}

	private static SocializeUser register(String channalUserId, String name) throws InterruptedException {
		SocializeUser user = socialUser(channalUserId, name);
		user.setPassLevel(0);
		user.setScore(0);
		user.setCoin(0);
		CallbackData saved = call(cb -> BmobHelper.register(user, cb));
		assertTrue(saved.message, saved.success);
		// The save call hands back the new objectId as its data.
		user.setObjectId((String) saved.data);
		return user;
	}

	/** A won level as the game hands it on: saved in the player's data, then delivered to the server. */
	private static void win(SocializeUser player, LevelData result) throws InterruptedException {
		// The player and the level are stored in PlayerData before delivery, as the game does.
		PlayerData.getInstance().saveUser(player);
		PlayerData.getInstance().saveLevelData(Arrays.asList(result));
		CallbackData r = call(cb -> new LevelDataSubmitter().deliver(result, cb));
		assertTrue(r.message, r.success);
	}

	private static LevelData levelResult(int level, int score) {
		LevelData ld = new LevelData();
		ld.setLevel(level);
		ld.setScore(score);
		ld.setStarNum(3);
		ld.setCoin(10);
		ld.setFirstTime(true);
		return ld;
	}

	@Test
	public void levelResultsMakeTheLeaderboardAndRank() throws Exception {
		SocializeUser ann = register("fb-1", "Ann");
		SocializeUser bob = register("fb-2", "Bob");
		register("fb-3", "Cy");
		LevelData annLevel1 = levelResult(1, 500);
		win(ann, annLevel1);
		assertNotNull(annLevel1.getObjectId());
		// The data is cleared between players, so Bob's saved level data does not carry Ann's.
		PlayerData.getInstance().clearLevelData();
		win(bob, levelResult(1, 300));
		win(bob, levelResult(2, 400));
		PlayerData.getInstance().clearLevelData();
		// Ann's same LevelData object, now with its objectId set and firstTime false, is sent
		// again with a higher score.
		annLevel1.setScore(900);
		annLevel1.setFirstTime(false);
		win(ann, annLevel1);

		List<LevelData> level1 = (List<LevelData>) call(cb -> BmobHelper.getLevelDataTopRank(1, 10, cb)).data;
		// Level 1 has two rows, Ann's 900 and Bob's 300. Ann's resend updated her row instead of
		// adding one, which her single row from getUserAllLevelData confirms.
		assertEquals(2, level1.size());
		assertEquals(ann.getObjectId(), level1.get(0).getUserId());
		assertEquals(900, level1.get(0).getScore().intValue());
		assertEquals(1, ((List<?>) call(cb -> BmobHelper.getUserAllLevelData(ann.getObjectId(), cb)).data).size());

		List<SocializeUser> top = (List<SocializeUser>) call(cb -> BmobHelper.getUserTopRank(1, 2, cb)).data;
		// Bob, with two levels won, ranks before Ann, who has one; a page size of 2 leaves Cy, who
		// has won nothing, for page 2.
		assertEquals(Arrays.asList("Bob", "Ann"), Arrays.asList(top.get(0).getUsername(), top.get(1).getUsername()));
		List<SocializeUser> page2 = (List<SocializeUser>) call(cb -> BmobHelper.getUserTopRank(2, 2, cb)).data;
		assertEquals("Cy", page2.get(0).getUsername());

		CallbackData rank = call(cb -> BmobHelper.getUserRankPosition(ann.getObjectId(), cb));
		assertTrue(rank.message, rank.success);
		GetUserRankPositionResp resp = (GetUserRankPositionResp) rank.data;
		// Ann's rank reply holds a count of 2, her pass level of 1 and her best score of 900.
		assertEquals(2, resp.getCount());
		assertEquals(1, resp.getPassLevel());
		assertEquals(900, resp.getScore());
	}

	/** History and the unread messages of one chat are in ChatMessagesTest; here: all unread ones and their count. */
	@Test
	public void unreadMessagesAreCountedUntilRead() throws Exception {
		ChatMessage m = new ChatMessage();
		m.setSender("ann");
		m.setReceiver("bob");
		m.setContent("hi");
		m.setType(0);
		m.setState(0);
		// State 0 is unread, as the unread queries below find it.
		assertTrue(call(cb -> BmobHelper.saveChatMessage(m, cb)).success);

		List<ChatMessage> unread = (List<ChatMessage>) call(cb -> BmobHelper.getAllUnreadMessages("bob", cb)).data;
		assertEquals(1, unread.size());
		assertEquals("hi", unread.get(0).getContent());
		// createdAt comes back as 'yyyy-MM-dd HH:mm:ss'.
		assertTrue(unread.get(0).getCreatedAt().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// Ann only sent the message, so she has none unread.
		assertEquals(0, ((List<?>) call(cb -> BmobHelper.getAllUnreadMessages("ann", cb)).data).size());
		assertEquals(1, ((Number) call(cb -> BmobHelper.getUnreadMessagesCount("bob", cb)).data).intValue());

		assertTrue(call(cb -> BmobHelper.markMessageReaded(unread.get(0).getObjectId(), cb)).success);
		// Once it is marked read, the message no longer counts.
		assertEquals(0, ((Number) call(cb -> BmobHelper.getUnreadMessagesCount("bob", cb)).data).intValue());
	}

	/** A 2xx reply with an empty body is a failure for each listener that reads a field of it. */
	@Test
	public void anEmptyReplyIsReportedAsAFailure() {
		// The status is 200, and every other call on the response returns an empty string, so the
		// body read as a string is empty.
		Net.HttpResponse empty = (Net.HttpResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Net.HttpResponse.class },
				(proxy, method, args) -> method.getName().equals("getStatus") ? new HttpStatus(200) : "");
		List<Function<ResultCallback, Net.HttpResponseListener>> listeners = Arrays.asList(
				cb -> new RegisterListener(new CallbackData(), cb), cb -> new SaveChatMessageListener(new CallbackData(), cb),
				cb -> new SaveAdGameListener(new CallbackData(), cb), cb -> new SaveLevelDataListener(new CallbackData(), cb),
				cb -> new SaveOnlineConfigListener(new CallbackData(), cb), cb -> new SaveRecommendGameListener(new CallbackData(), cb),
				cb -> new GetAllUnreadMessagesListener(new CallbackData(), cb), cb -> new GetLatelyMessagesListener(new CallbackData(), cb),
				cb -> new GetLatelyUnreadMessagesListener(new CallbackData(), cb),
				cb -> new GetUnreadMessagesCountListener(new CallbackData(), cb));
		for (Function<ResultCallback, Net.HttpResponseListener> listener : listeners) {
			CallbackData[] result = new CallbackData[1];
			// handleHttpResponse is called directly, so each listener reports before the
			// assertion.
			listener.apply(data -> result[0] = data).handleHttpResponse(empty);
			assertFalse(result[0].message, result[0].success);
		}
	}

	@Test
	public void onlineConfigIsReadIntoTheConfigValues() throws Exception {
		OnlineConfig config = new OnlineConfig();
		config.setName("RATE_PAGE_URL");
		config.setEnValue("http://rate.example/en");
		config.setZhValue("http://rate.example/zh");
		config.setDesc("rate page");
		assertTrue(call(cb -> BmobHelper.saveOnlineConfig(config, cb)).success);

		OnlineConfigUtil.loadOnlineConfigs();
		Preferences prefs = Gdx.app.getPreferences("online_config");
		// loadOnlineConfigs fetches asynchronously; this loop polls the 'online_config'
		// preferences up to 100 times at 50 ms each, 5 seconds in all, until the key appears.
		for (int i = 0; i < 100 && !prefs.contains("RATE_PAGE_URL"); i++) {
			Thread.sleep(50);
		}
		// Before the platform is switched, getValue gives the enValue.
		assertEquals("http://rate.example/en", OnlineConfigUtil.getValue("RATE_PAGE_URL"));
		// On the china platform getValue gives the zhValue; the platform is set back to android
		// afterwards so later tests are unaffected.
		LorroLix.platform = LorroLix.Platform.china;
		try {
			assertEquals("http://rate.example/zh", OnlineConfigUtil.getValue("RATE_PAGE_URL"));
		} finally {
			LorroLix.platform = LorroLix.Platform.android;
		}
	}
}

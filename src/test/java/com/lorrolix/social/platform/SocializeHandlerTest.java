/*
 * Drives a first social login against a local BmobStubServer, whose address is set as the bmob.url
 * system property before the launcher is created. Login must succeed, the saved user must carry
 * the platform's user id, and the server must find that user again and answer a rank request. With
 * the server stopped, PullOnlineGameDataHandler then runs for a returning player, and the one
 * local level must survive. Every callback is awaited on a CountDownLatch with a 10-second limit.
 */
package com.lorrolix.social.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;

import com.elnevex.match3.core.utils.PlayerData;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.explorer.android.AndroidLauncher;
import com.lorrolix.handler.HandlerChain;
import com.lorrolix.handler.socialize.PullOnlineGameDataHandler;
import com.lorrolix.stub.bmob.BmobStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocializeHandlerTest {

	@Test
	public void firstLoginSignsInAndRegistersThePlayer() throws Exception {
		BmobStubServer server = new BmobStubServer(0);
		server.start();
		System.setProperty("bmob.url", server.getBaseUrl());
		try {
			AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
			assertFalse(SocializeContext.session.isLoggedIn());

			// One-element arrays carry results out of the lambdas, which can only capture
			// effectively final locals; the latch waits until the callback has run.
			CallbackData[] result = new CallbackData[1];
			CountDownLatch done = new CountDownLatch(1);
			SocializeContext.callback = data -> {
				result[0] = data;
				done.countDown();
			};
			SocializeContext.session.login();
			// Runs the work login posted to the main looper before the test waits on the latch.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("login did not finish", done.await(10, TimeUnit.SECONDS));

			assertTrue(result[0].message, result[0].success);
			assertTrue(SocializeContext.session.isLoggedIn());
			// With the Platform class shown here, this id is Facebook- followed by the
			// sharesdk.user property or the OS user name.
			String userId = ShareSDK.getPlatform(launcher, Facebook.NAME).getDb().getUserId();
			SocializeUser saved = (SocializeUser) PlayerData.getInstance().getUser();
			assertEquals(userId, saved.getChannalUserId());
			CallbackData[] found = new CallbackData[1];
			CountDownLatch answered = new CountDownLatch(1);
			BmobHelper.getBmobUserByChannalUserId(userId, data -> {
				found[0] = data;
				answered.countDown();
			});
			assertTrue(answered.await(10, TimeUnit.SECONDS));
			// The server's lookup by channel user id must find the very record saved locally.
			assertEquals(saved.getObjectId(), ((SocializeUser) found[0].data).getObjectId());
			// The profile's rank request reaches the cloud function through the launcher's URLs.
			CallbackData[] rank = new CallbackData[1];
			CountDownLatch ranked = new CountDownLatch(1);
			BmobHelper.getUserRankPosition(saved.getObjectId(), data -> {
				rank[0] = data;
				ranked.countDown();
			});
			assertTrue(ranked.await(10, TimeUnit.SECONDS));
			// The message becomes the failure text if the request failed.
			assertTrue(rank[0].message, rank[0].success);

			// A returning player whose pull of the online levels fails keeps the local ones.
			LevelData level = new LevelData();
			level.setLevel(1);
			level.setScore(500);
			level.setStarNum(3);
			PlayerData.getInstance().saveLevelData(Arrays.asList(level));
			// Stopping the server makes the pull of online levels fail.
			server.stop();
			Map<String, Object> params = new HashMap<String, Object>();
			// Marks the player as returning, the case under test.
			params.put("firstLogin", false);
			CountDownLatch pulled = new CountDownLatch(1);
			HandlerChain chain = new HandlerChain();
			chain.addHandler(new PullOnlineGameDataHandler());
			// Counts down only when the chain reaches it, which shows PullOnlineGameDataHandler
			// passed control on despite the failed pull.
			chain.addHandler((p, c) -> pulled.countDown());
			chain.proceed(params);
			assertTrue(pulled.await(10, TimeUnit.SECONDS));
			// Size 1 is the one level saved before the server stopped.
			assertEquals(1, PlayerData.getInstance().getLevelList().size());
		} finally {
			SocializeContext.callback = null;
			System.clearProperty("bmob.url");
			// Also reached when a check fails before the server is stopped above.
			server.stop();
		}
	}
}

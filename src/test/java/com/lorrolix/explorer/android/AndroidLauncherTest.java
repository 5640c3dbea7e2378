/*
 * Builds AndroidLauncher under Robolectric and checks what onCreate leaves behind. Every LorroLix
 * and SocializeContext slot must hold the expected implementation, and one object must fill
 * fullScreenAds, videoAds and adLifecycle. The libGDX listener must be a Match3Game, one launch
 * must be counted, a push registration id must exist and autoShare.png must be written. The later
 * lifecycle steps check the saved session time and that destroy clears LorroLix.ads.
 */
package com.lorrolix.explorer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elnevex.match3.Match3Game;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ads.AdsDelegate;
import com.lorrolix.common.billing.PlayBillingHelper;
import com.lorrolix.common.chat.ChatStarter;
import com.lorrolix.common.net.GdxNet;
import com.lorrolix.common.platform.DeviceNetworkChecker;
import com.lorrolix.common.platform.ImageCompressor;
import com.lorrolix.common.platform.ShareHandler;
import com.lorrolix.common.platform.UmengEventTracker;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.social.platform.LevelDataSubmitter;
import com.lorrolix.social.platform.SocializeHandler;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void startsEveryServiceAndHandsTheGameToLibgdx() {
		// Only create() runs here, so the checks below see onCreate's work before start or resume.
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();
		AndroidLauncher launcher = controller.get();
		// Runs whatever onCreate posted to the main looper before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(LorroLix.shareService instanceof ShareHandler);
		assertTrue(LorroLix.thumbnailMaker instanceof ImageCompressor);
		assertTrue(LorroLix.deviceChecker instanceof DeviceNetworkChecker);
		assertTrue(LorroLix.chatOpener instanceof ChatStarter);
		assertTrue(LorroLix.eventTracker instanceof UmengEventTracker);
		assertTrue(LorroLix.ads instanceof PlayBillingHelper);
		assertTrue(LorroLix.fullScreenAds instanceof AdsDelegate);
		// Identity, not type: the same object must serve all three ad slots.
		assertTrue(LorroLix.videoAds == LorroLix.fullScreenAds && LorroLix.adLifecycle == LorroLix.fullScreenAds);
		assertTrue(LorroLix.net instanceof GdxNet);
		// bmobParams must hold the cloud URL that the launcher sets.
		assertEquals("https://cloud.bmob.cn", LorroLix.bmobParams.getParam("URL_CLOUD"));
		assertTrue(SocializeContext.session instanceof SocializeHandler);
		assertTrue(SocializeContext.levelDataCallback instanceof LevelDataSubmitter);
		assertTrue(launcher.getApplicationListener() instanceof Match3Game);

		SharedPreferences analytics = launcher.getSharedPreferences("umeng_analytics", Context.MODE_PRIVATE);
		assertEquals(1, analytics.getInt("launch", 0));
		assertFalse(UmengRegistrar.getRegistrationId(launcher).isEmpty());
		File autoShare = new File(launcher.getFilesDir(), "autoShare.png");
		// length() is also 0 for a missing file, so this proves the file exists and is not empty.
		assertTrue(autoShare.length() > 0);

		// Pause is the step expected to write session_millis.
		controller.start().resume().pause();
		assertTrue(analytics.contains("session_millis"));
		// not billing's request: passed on to the activity
		launcher.onActivityResult(1, Activity.RESULT_OK, null);
		controller.stop().destroy();
		// Destroy must release the billing helper from its static slot.
		assertNull(LorroLix.ads);
	}
}

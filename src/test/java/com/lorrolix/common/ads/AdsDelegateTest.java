/*
 * Robolectric tests of AdsDelegate, used as both the video and the full-screen ad provider. With
 * nothing loaded, showing a video reports failure with a fixed message, and the interstitial calls
 * complete without error. VungleHandler rewards only when the latest onVideoView before onAdEnd
 * was a completed view.
 */
package com.lorrolix.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsDelegateTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * A one-element array lets the lambda callbacks store the data they receive, since a lambda
	 * cannot assign a local variable.
	 */
	private final CallbackData[] result = new CallbackData[1];

	@Test
	public void rewardedVideoReportsThroughTheCallback() {
		AdsDelegate ads = new AdsDelegate(activity);
		LorroLix.videoAds = ads;
		LorroLix.fullScreenAds = ads;

		assertFalse(LorroLix.videoAds.isVideoAdReady());
		LorroLix.videoAds.showVideoAd(data -> result[0] = data);
		// The result is asserted only after the main looper runs its queued tasks, so the callback
		// may be delivered through that queue.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(result[0].success);
		assertEquals("No ad available,try it later!", result[0].message);

		// the interstitial is loaded at start and shown at level end, with no ad to fill it
		LorroLix.fullScreenAds.init();
		LorroLix.fullScreenAds.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rewardOnlyForACompletedView() {
		VungleHandler vungle = new AdsDelegate(activity).vungleHandler;
		vungle.callback = data -> result[0] = data;

		// A completed view followed by a partial one gives no reward: the partial view is the one
		// in force when the ad ends.
		vungle.onVideoView(true, 30000, 30000);
		vungle.onVideoView(false, 1000, 30000);
		vungle.onAdEnd(false);
		assertFalse(result[0].success);

		vungle.onVideoView(true, 30000, 30000);
		vungle.onAdEnd(false);
		assertTrue(result[0].success);
	}
}

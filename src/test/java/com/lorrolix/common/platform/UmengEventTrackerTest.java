package com.lorrolix.common.platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengEventTrackerTest {

	@Test
	public void analyticsEventIsCounted() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LorroLix.loadCallback = new UmengEventTracker(activity);

		LorroLix.loadCallback.logEvent("clickShop");
		LorroLix.loadCallback.logEvent("clickShop");

		assertEquals(2, activity.getSharedPreferences("umeng_analytics", Context.MODE_PRIVATE).getInt("event_clickShop", 0));
	}
}

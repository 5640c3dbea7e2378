/*
 * Checks that UmengEventTracker counts each logged event in the 'umeng_analytics'
 * SharedPreferences, under 'event_' plus the event name.
 */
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
		LorroLix.eventTracker = new UmengEventTracker(activity);

		LorroLix.eventTracker.logEvent("clickShop");
		LorroLix.eventTracker.logEvent("clickShop");

		// Two calls with the same name add up to 2; 0 is the default when nothing was stored.
		assertEquals(2, activity.getSharedPreferences("umeng_analytics", Context.MODE_PRIVATE).getInt("event_clickShop", 0));
	}
}

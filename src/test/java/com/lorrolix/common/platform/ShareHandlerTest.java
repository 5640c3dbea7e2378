package com.lorrolix.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final CallbackData[] result = new CallbackData[1];

	private void share(ShareHandler handler, String text, String imagePath) {
		LorroLix.valueStore.share(text, imagePath);
		handler.callback = data -> result[0] = data;
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shareReportsThroughTheListener() {
		// Gdx.app as the Android backend gives it, with the preferences only
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> "getPreferences".equals(method.getName())
						? new AndroidPreferences(activity.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
		AutoShareImageInstaller.copyAutoShareImage(activity);
		File image = new File(activity.getFilesDir(), "autoShare.png");
		assertTrue(image.length() > 0);
		ShareHandler handler = new ShareHandler(activity);
		LorroLix.valueStore = handler;

		share(handler, "I passed level 3", image.getPath());
		assertTrue(result[0].success);

		share(handler, "I passed level 3", new File(activity.getFilesDir(), "missing.png").getPath());
		assertFalse(result[0].success);
		assertEquals("onError,t=" + new File(activity.getFilesDir(), "missing.png").getPath(), result[0].message);
	}
}

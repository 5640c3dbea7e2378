/*
 * Runs ShareHandler inside a Robolectric activity. A share is started through
 * LorroLix.shareService, and its outcome arrives on handler.callback once the main looper is
 * idled. Gdx.app is a proxy that serves only preferences. One test shares a bundled image and then
 * a missing file; the other makes a JPEG thumbnail of a screenshot with ImageCompressor and shares
 * that.
 */
package com.lorrolix.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.elnevex.match3.GameConfig;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * A one-slot holder, so the callback lambda can store the last result for the assertions.
	 */
	private final CallbackData[] result = new CallbackData[1];

	@Before
	public void setUp() {
		// Gdx.app as the Android backend gives it, with the preferences only
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> "getPreferences".equals(method.getName())
						? new AndroidPreferences(activity.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
	}

	private void share(ShareHandler handler, String text, String imagePath) {
		LorroLix.shareService.share(text, imagePath);
		// The callback is set after the share is asked for; that works only because the result is
		// delivered while the main looper is idled below.
		handler.callback = data -> result[0] = data;
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shareReportsThroughTheListener() {
		AutoShareImageInstaller.copyAutoShareImage(activity);
		File image = new File(activity.getFilesDir(), "autoShare.png");
		// The installed image must not be empty, or the first share could fail for another reason.
		assertTrue(image.length() > 0);
		ShareHandler handler = new ShareHandler(activity);
		LorroLix.shareService = handler;

		share(handler, "I passed level 3", image.getPath());
		assertTrue(result[0].success);

		share(handler, "I passed level 3", new File(activity.getFilesDir(), "missing.png").getPath());
		assertFalse(result[0].success);
		// A missing file fails with the message 'onError,t=' followed by the path given.
		assertEquals("onError,t=" + new File(activity.getFilesDir(), "missing.png").getPath(), result[0].message);
	}

	/** The profile's share button: a thumbnail of the screenshot, then a share of it. */
	@Test
	public void sharesAThumbnailOfTheScreenshot() throws Exception {
		String picName = new File(activity.getFilesDir(), GameConfig.originalScreenShotName + 1 + GameConfig.pngSuffix).getPath();
		try (FileOutputStream out = new FileOutputStream(picName)) {
			Bitmap.createBitmap(960, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The thumbnail path is the screenshot path with the screenshot name part swapped and the
		// PNG suffix turned into the JPEG one.
		String thum = picName.replace(GameConfig.originalScreenShotName, GameConfig.screenShotName)
				.replace(GameConfig.pngSuffix, GameConfig.jpgSuffix);
		ShareHandler handler = new ShareHandler(activity);
		LorroLix.shareService = handler;
		LorroLix.thumbnailMaker = new ImageCompressor();

		LorroLix.thumbnailMaker.createThumbnail(picName, thum, GameConfig.thumbnailQuality);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(thum, options);
		byte[] jpeg = Files.readAllBytes(new File(thum).toPath());
		// The first two bytes, joined big-endian, must be 0xFFD8, the JPEG start-of-image marker.
		assertEquals(0xFFD8, (jpeg[0] & 255) << 8 | jpeg[1] & 255);
		// The 960x1600 screenshot comes out at 480x800, with each side halved.
		assertEquals(480, options.outWidth);
		assertEquals(800, options.outHeight);

		share(handler, "My profile", thum);
		assertTrue(result[0].success);
	}
}

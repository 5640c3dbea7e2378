/*
 * Stand-in for the device's EGL under Robolectric: a Robolectric shadow of libGDX's AndroidGraphics.
 * Robolectric has no OpenGL ES, so the real checkGL20() (which asks the device's EGL for ES 2) would fail;
 * this shadow answers true so that AndroidApplication.initialize can complete. Registered in
 * src/test/resources/robolectric.properties. Nothing is drawn under Robolectric.
 */
package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}

/*
 * Stand-in for the Vungle publisher SDK's VunglePub (not served here). There is no ad server: no video is
 * ever playable, and a play request reports onAdUnavailable to the listeners.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VunglePub {

	private static final VunglePub INSTANCE = new VunglePub();

	private final List<EventListener> eventListeners = new ArrayList<EventListener>();
	private String appId;
	private boolean paused;

	private VunglePub() {
	}

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public boolean init(Context context, String appId) {
		if (context == null || appId == null || appId.length() == 0)
			return false;
		this.appId = appId;
		return true;
	}

	public void setEventListeners(EventListener... listeners) {
		eventListeners.clear();
		eventListeners.addAll(Arrays.asList(listeners));
	}

	public void clearEventListeners() {
		eventListeners.clear();
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public boolean isAdPlayable() {
		return false;
	}

	public void playAd(AdConfig adConfig) {
		String reason = appId == null ? "not initialized" : paused ? "paused" : "no ad available";
		for (EventListener listener : new ArrayList<EventListener>(eventListeners))
			listener.onAdUnavailable(reason);
	}
}

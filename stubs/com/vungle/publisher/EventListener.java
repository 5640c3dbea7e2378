/*
 * Stand-in for the Vungle publisher SDK's EventListener (not served here): the events of a video ad.
 */
package com.vungle.publisher;

public interface EventListener {

	void onAdEnd(boolean wasCallToActionClicked);

	void onAdPlayableChanged(boolean isAdPlayable);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}

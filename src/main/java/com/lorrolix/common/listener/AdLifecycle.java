/*
 * Five callbacks that match the host activity's lifecycle methods of the same names.
 */
package com.lorrolix.common.listener;

public interface AdLifecycle {

	/**
	 * The host activity's lifecycle, passed on to the ad SDKs.
	 */
	void onCreate();

	void onPause();

	void onResume();

	void onStop();

	void onDestroy();
}

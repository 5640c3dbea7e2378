package com.lorrolix.common.listener;

public interface AdListener {

	/**
	 * Events of one ad's life, from showing to reward or error.
	 */
	void onShow();

	void onHide();

	void onClose();

	void onReward();

	void onError();
}

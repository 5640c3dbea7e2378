/*
 * A single platform call that takes the text and the path of the image.
 */
package com.lorrolix.common.listener;

public interface ShareService {

	/**
	 * Shares a text with an image.
	 */
	public void share(String text, String imagePath);
}

package com.lorrolix.common.listener;

/**
 * 缩略图生成接口
 */
public interface ThumbnailMaker {
	
	/**
	 * Writes a scaled JPEG copy of an image.
	 */
	void createThumbnail(String sourceImagePath, String targetImagePath, int quality);
}

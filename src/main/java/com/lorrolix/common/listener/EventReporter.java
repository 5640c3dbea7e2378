package com.lorrolix.common.listener;

/**
 * 事件统计接口
 */
public interface EventReporter {
	
	/**
	 * Writes a scaled JPEG copy of an image.
	 */
	void createThumbnail(String sourceImagePath, String targetImagePath, int quality);
}

/*
 * A download callback bound to one DownloadableImage. On success it posts an ImageReloadTask
 * through Gdx.app.postRunnable so the drawable is swapped on the rendering thread. On failure it
 * does nothing, and the placeholder stays.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;

/**
 * 加载图片回调
 * 
 */
final class ImageLoadCallback implements ResultCallback{
	final DownloadableImage owner;
    
    private final String name;
    
    ImageLoadCallback(DownloadableImage owner, String name) {
			this.owner = owner;
			this.name = name;
	}

	@Override
	public final void onResult(CallbackData data) {
		if(data.success){
		    Gdx.app.postRunnable(new ImageReloadTask(this,name));
		}
	}
}

/*
 * Runs on the render thread after a successful download. It loads the named drawable from local
 * storage and sets it on the image reached through the callback's owner, marking the image as
 * loaded. If the load still returns null, it sets the placeholder again and leaves loaded
 * unchanged.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.utils.UiFactory;

/**
 * 加载图片任务
 * 
 */
final class ImageReloadTask implements Runnable{
    final ImageLoadCallback owner;
    
    private final String name;
    
    ImageReloadTask(ImageLoadCallback owner, String name) {
			this.owner = owner;
			this.name = name;
    }

	@Override
	public final void run() {
	    Drawable drawable = UiFactory.loadLocalDrawable(name);
	    Drawable img;
	    if(drawable==null){
	        img = owner.owner.placeholder;
	    }else{
	        img = drawable;
	        owner.owner.markLoaded();
	    }
	    owner.owner.setDrawable(img);
	}
}

/*
 * An Image that shows the locally cached drawable stored under name if one exists. Otherwise it
 * shows the placeholder and starts a download. When the download succeeds, ImageLoadCallback posts
 * an ImageReloadTask to the render thread, which loads the drawable again and swaps it in. loaded
 * tells whether the real image, rather than the placeholder, has been set.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.utils.ImageDownloader;
import com.lorrolix.common.utils.UiFactory;

/**
 *
 * 可下载的的图片. 初始化为占位图，背景加载新图片
 */
public final class DownloadableImage extends Image {

	/**
	 * 资源名称
	 */
	String name;
	
	/**
	 * 下载地址
	 */
	String uri;
	
	/**
	 * 占位符
	 */
	Drawable placeholder;
	
	/**
	 * 本地资源加载过标志.
	 */
	boolean loaded;
	
	/**
	 * 加载图片。
	 * @param name 资源的名称，用于缓存
	 * @param uri 图片下载URI
	 * @param region 无法下载时，用于显示的图片区域名称（图片集中）
	 */
	public DownloadableImage(String name,String uri,String region) {
		// The region name is turned into a drawable that is used as the placeholder.
		this(name,uri,UiFactory.createRegionDrawable(region));
	}
	
	/**
	 * 加载图片。
	 * @param name 资源的名称，用于缓存
	 * @param uri 图片下载URI
	 * @param placeholder 占位符图片
	 */
	public DownloadableImage(String name,String uri,Drawable placeholder) {
		super();
		this.name = name;
		this.uri = uri;
		// The placeholder is kept so that ImageReloadTask can fall back to it if the downloaded
		// image still cannot be loaded.
		this.placeholder = placeholder;
		
		//设置图片。
		Drawable image;
		// name is the cache key. Checking it first means no download starts when the image is
		// already stored locally.
		Drawable drawable = UiFactory.loadLocalDrawable(name);
		if(drawable != null){
			this.loaded = true;
			image = drawable;
		}else{
			image = placeholder;
			Gdx.app.log("demo-common", "loadImage() - name="+name+",uri="+uri);
			// The callback holds this image so that the later reload task can update it.
			ImageDownloader.download(name, uri, new ImageLoadCallback(this,name));
		}
		this.setDrawable(image);
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final void markLoaded() {
		this.loaded = true;
	}

}

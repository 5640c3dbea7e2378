package com.lorrolix.common.assetloader.assets;

/**
 * 资源类型
 */
public class UIAsset {
	
}

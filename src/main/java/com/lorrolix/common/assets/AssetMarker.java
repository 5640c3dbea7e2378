package com.lorrolix.common.assets;

/**
 * 资源类型
 */
public class AssetMarker {
	
}

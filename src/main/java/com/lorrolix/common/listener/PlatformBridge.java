/*
 * Contract a platform implements so shared code can look up and buy products by sku, forward
 * integer-coded events and release resources.
 */
package com.lorrolix.common.listener;

import com.lorrolix.common.ResultCallback;

import java.util.Map;

public interface PlatformBridge {
	
	public Map<String, String> getProductDetails(String sku);
	
	/**购买商品*/
	public void purchase(String sku, ResultCallback callback);
	
	public void release();
	
	public boolean handleEvent(int event, int arg1, Object arg2);
	
}

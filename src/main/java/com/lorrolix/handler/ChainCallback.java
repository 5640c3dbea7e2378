/*
 * Lets a handler pass the shared params on or end the chain.
 */
package com.lorrolix.handler;

import java.util.Map;

public interface ChainCallback {
	public void proceed(Map<String,Object> params);
	
	public void finish(Map<String,Object> params);
}

package com.lorrolix.handler;

import java.util.Map;

/**
 * One chain step: works on params, then signals the chain.
 */
public interface Handler {
	public void handle(Map<String,Object> params,ChainCallback chain);
}

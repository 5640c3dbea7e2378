/*
 * Contract for passing a shared parameter map on to whatever processing step comes next.
 */
package com.lorrolix.common.chain;

import java.util.Map;

/**
 * 消息推进器
 */
public interface Sequencer {
	
	void proceed(Map<String, Object> params);
}

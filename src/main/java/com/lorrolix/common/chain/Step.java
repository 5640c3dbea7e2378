/*
 * Unit of work that reads and updates the shared map, then may continue the flow by calling the
 * given sequencer.
 */
package com.lorrolix.common.chain;

import java.util.Map;

/**
 * 处理结点，将父处理结点上的输出数据作为输入执行相关的业务逻辑，并将当前节点的执行结果输出到params中供下一个处理节结点使用
 */
public interface Step {
	
	public void execute(Map<String, Object> params, Sequencer sequencer);
}

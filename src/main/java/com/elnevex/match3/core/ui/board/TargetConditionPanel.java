/*
 * Lays out one TargetConditionItem per goal of a PassCondition in a single row, 120 units apart.
 * Goals are sorted by key so the order is stable, and keys with a null or non-positive target are
 * skipped.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.entity.PassCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 目标条件说明面板
 */
public final class TargetConditionPanel extends Group {

	List<TargetConditionItem> items = new ArrayList<TargetConditionItem>();

	public TargetConditionPanel(PassCondition passCondition) {
		this(passCondition, (byte) 0);
	}

	public TargetConditionPanel(PassCondition passCondition, byte visible) {
		buildItems(passCondition);
	}

	/**
	 * 创建条件说明条目
	 */
	private void buildItems(PassCondition passCondition) {
		Map<String, Integer> targetMap = passCondition.getTargetMap();
		ArrayList<String> keys = new ArrayList<String>(targetMap.keySet());
		Collections.sort(keys);
		int i = 0;
		for (String key : keys) {
			if (targetMap.get(key) == null) {
				continue;
			}
			if (targetMap.get(key)<=0) {
				continue;
			}
			int count = targetMap.get(key);
			TargetConditionItem item = new TargetConditionItem(key, count);
			// x advances 120 only per shown item, so skipped keys leave no gap.
			item.setPosition(i * 120, 0);
			addActor(item);
			items.add(item);
			i++;
		}

		// Width equals item count × 120: three items give 360, and none gives 0. Height is fixed
		// at 150.
		this.setSize((i-1)*120 + 120, 150);
	}
}

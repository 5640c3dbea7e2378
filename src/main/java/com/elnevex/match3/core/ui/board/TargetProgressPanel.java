/*
 * Builds one TargetProgressItem per goal, showing how much of each target the level progress still
 * lacks. Keys follow the target map's own iteration order and are not sorted. A key is shown only
 * when both maps hold a value for it and its target is above zero.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.entity.LevelProgress;
import com.elnevex.match3.core.entity.PassCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 目标进度面板
 */
public final class TargetProgressPanel extends Group {

	LevelProgress progress;

	PassCondition passCondition;

	List<TargetProgressItem> items = new ArrayList<TargetProgressItem>();

	public TargetProgressPanel(Board board) {
		this.progress = board.levelProgress;
		this.passCondition = board.passCondition;
		buildItems();
	}

	private void buildItems() {
		Map<String, Integer> progressMap = progress.getProgressMap();
		Map<String, Integer> targetMap = passCondition.getTargetMap();
		int i = 0;
		for(String key : targetMap.keySet()){
			if(targetMap.get(key)!=null && progressMap.get(key)!=null && targetMap.get(key)>0 ){
				// Remaining = target - progress: a target of 30 with 12 done gives 18, and with 35
				// done gives -5, which the item shows as complete.
				int count = targetMap.get(key) - progressMap.get(key);
				TargetProgressItem item = new TargetProgressItem(key,count );
				item.setPosition(i * 120, 0);
				addActor(item);
				items.add(item);
				i++;
			}
		}
		// Width is item count × 120, so two items give 240; height is fixed at 150.
		this.setSize((i-1)*120 + 120, 150);
	}
}

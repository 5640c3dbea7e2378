/*
 * Side panel for the sequence level that stacks one target per sequence entry in a column, with
 * one target active at a time. getTargetItem answers only for the active target. completeCurrent
 * removes a finished active target, slides the column up and activates the next one before running
 * the callback.
 */
package com.elnevex.match3.core.pass.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.PassConditionLayer;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.booster.TopPanel;
import com.elnevex.match3.core.entity.SequenceItem;
import com.elnevex.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.List;

public final class SequencePanel extends TopPanel {
	public SequencePanel(PassConditionLayer game) {
		super(game);
	}

	@Override
	public final TargetItem getTargetItem(String targetKey) {
		TargetItem item = currentTarget();//只对于当前target的调用做处理，如增加
		// Any other key returns null, even when targetItems holds an item under it.
		if (item!=null && item.targetKey.equals(targetKey)) {
			return item;
		}else{
			return null;
		}
	}

	@Override
	protected final void layoutTargets() {
		super.layoutTargets();

		targets=new ArrayList<>();

		targetGroup = new Group();
		List<SequenceItem> seqList=passCondition.getSeqList();
		int i = 0;
		for (SequenceItem seqItem : seqList) {
			SequenceTarget targetItem = new SequenceTarget(this, seqItem.getType(), seqItem.getCount());
			if (i == 0) {
				targetItem.setActive(true);
			}else{
				targetItem.setActive(false);
			}
			// Entries with the same type overwrite each other in targetItems, but all of them stay
			// in targets.
			targetItems.put(seqItem.getType(), targetItem);
			targetGroup.addActor(targetItem);
			targets.add(targetItem);
			i++;
		}
		//纵向排列
		float x=0;
		for (int j = 0; j < targets.size(); j++) {
			SequenceTarget ti=targets.get(j);
			x=0;
			// Item j sits at y = 150 - height * j; x is reset to 0 each time, so the items touch
			// with no gap.
			ti.setPosition(15,150-((ti.getHeight()+x)*j));
		}
		targetsGroup.addActor(targetGroup);


	}
	public final void completeCurrent(Runnable callback){
		SequenceTarget currentTarget=currentTarget();
		// Only a target with nothing left to collect completes; otherwise the callback runs at
		// once.
		if (currentTarget!=null && (currentTarget.targetCount-currentTarget.collectedCount<=0)) {
			TargetItem item=targetItems.get(PassConditionType.sequence.getType());
			if (item!=null) {
				item.increment();
			}
			// The target is removed at once, so currentTarget stops returning it. Until the slide
			// ends, no target is active and currentTarget returns null.
			targets.remove(currentTarget);
			currentTarget.addAction(Actions.sequence(Actions.delay(0.3f),
					Actions.moveBy(-200, 0,0.2f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The whole column moves up 88 pixels, then the new first target is
							// activated and the callback runs.
							targetGroup.addAction(Actions.sequence(Actions.moveBy(0, 88,0.2f),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											//重置第一个
											if (targets.size()>0) {
												targets.get(0).setActive(true);
											}
											if (callback!=null) {
												callback.run();
											}
										}
									})));
						}
					}),Actions.removeActor()));
		}else{
			if (callback!=null) {
				callback.run();
			}
		}
	}
	List<SequenceTarget> targets;
	Group targetGroup;
	public final SequenceTarget currentTarget(){
		SequenceTarget current=null;
		for (SequenceTarget ti : targets) {
			if (ti.active) {
				current=ti;
				break;
			}
		}
		return current;
	}
}

/*
 * One progress entry: the goal icon with the remaining count and a "no" mark while the count is
 * above zero, or a "yes" mark with the count hidden once it reaches zero or below. It uses the
 * same "targetDescItem" layout and icon lookup as TargetConditionItem, and the layout must also
 * contain actors named "yes" and "no".
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UIEditor;

/**
 * 目标进度面板条目
 * 
 */
public final class TargetProgressItem extends Group {
	Image icon;

	String type;

	int count;

	public TargetProgressItem(String type, int count) {
		this.count = count;
		this.type = type;
		
		Group group = (Group)UIEditor.createActor("targetDescItem");
		group.setPosition(0, 0);
		this.setSize(group.getWidth(), group.getHeight());
		addActor(group);
		icon = group.findActor("img");
		countLabel = group.findActor("numLabel");
		yesMark = group.findActor("yes");
		noMark = group.findActor("no");

		Image image = TargetConditionItem.createIcon(type);
		icon.setDrawable(image.getDrawable());
		// count here is what is left, so zero or a negative value means the goal is met.
		if(count>0){
			countLabel.setText(""+count);
			countLabel.setX(countLabel.getParent().getWidth()/2 - countLabel.getPrefWidth()/2);
			countLabel.setVisible(true);
			noMark.setVisible(true);
			yesMark.setVisible(false);
		}else{
			countLabel.setVisible(false);
			yesMark.setVisible(true);
			noMark.setVisible(false);
		}

	}

	/**
	 * Declared after the constructor but assigned inside it from the layout.
	 */
	Label countLabel;

	Actor yesMark;

	Actor noMark;
}

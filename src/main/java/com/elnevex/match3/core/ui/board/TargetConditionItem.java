/*
 * One goal entry: an icon for the goal type above the required count, built from the UI editor
 * actor "targetDescItem". createIcon maps a type string to an image and is also used by the
 * progress item. Defeat-boss goals show only the icon.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.enums.TileType;

/**
 * 通关条件说明条目
 * 
 */
public final class TargetConditionItem extends Group {
	
	Image icon;

	int count;

	String type;

	Label countLabel;
	
	boolean countVisible;

	/**
	 * The count label is centred in its parent and starts visible; it is hidden afterwards only
	 * for the defeatBoss type.
	 */
	public TargetConditionItem(String type, int count) {
		this.count = count;
		this.type = type;
		this.countVisible = true;
		
		Group group = (Group)UIEditor.createActor("targetDescItem");
		group.setPosition(0, 0);
		this.setSize(group.getWidth(), group.getHeight());
		addActor(group);
		icon = group.findActor("img");
		countLabel = group.findActor("numLabel");
		
		countLabel.setText(""+this.count);
		countLabel.setX(countLabel.getParent().getWidth()/2 - countLabel.getPrefWidth()/2);
		countLabel.setVisible(countVisible);
		
		Image image = createIcon(this.type);
		icon.setDrawable(image.getDrawable());
	
		this.setSize(group.getWidth(), group.getHeight());
		
		if(PassConditionType.defeatBoss.getType().equals(type)){
			//打败BOSS不显示数字
			countLabel.setVisible(false);
		}
	}

	/**
	 * Checks the branches in order and returns the first match, or null when nothing matches. Both
	 * item constructors call getDrawable on the result at once, so an unmatched type throws
	 * NullPointerException there.
	 */
	public static Image createIcon(String type) {
		Image image = null;
		// contains is a substring test, so a single letter from A to F takes this branch and picks
		// "elements/ele" plus that letter: "C" gives "elements/eleC".
		if("ABCDEF".contains(type)){
			image = UiFactory.createImage("elements/ele"+type);
		} else if(ElementType.combineResult.getCode().equals(type)){
			image = UiFactory.createImage(ElementType.combineResult.getImageName());
		} else if(ElementType.dBarrierThree.getCode().equals(type)){
			image = UiFactory.createImage("elements/imgDBarrierThree");
		} else if (PassConditionType.clearTiles.getType().equals(type)) {
			image = UiFactory.createImage(TileType.tile1.getImageName());
		} else if (PassConditionType.clearBarriers.getType().equals(type)) {
			image = UiFactory.createImage(ElementType.barrier.getImageName());
		} else if (PassConditionType.freeBind.getType().equals(type)) {
			image = UiFactory.createImage("elements/imgBind");
		} else if (PassConditionType.targetScore.getType().equals(type)) {
			image = UiFactory.createImage("elements/imgScore");
		} else if (PassConditionType.bringGoals.getType().equals(type)) {
			image = UiFactory.createImage(ElementType.goal.getImageName());
		} else if (PassConditionType.clearFrozens.getType().equals(type)) {
			image = UiFactory.createImage("elements/imgFrozen");
		} else if (PassConditionType.findMaps.getType().equals(type)) {
			image = UiFactory.createImage("elements/imgMap");
		} else if (PassConditionType.defeatBoss.getType().equals(type)) {
			image = UiFactory.createImage("elements/imgBoss");
		} else if (PassConditionType.sequence.getType().equals(type)) {
			image = UiFactory.createImage("elements/imgSeq");
		} else if (ElementType.bad.code.equals(type)) {
			image = UiFactory.createImage("elements/imgBad");
		}
		return image;
	}

}

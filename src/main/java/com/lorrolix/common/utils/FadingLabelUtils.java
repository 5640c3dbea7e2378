/*
 * Builds short-lived text actors that fade out and then remove themselves. Each actor runs one
 * scene2d action sequence: it waits, fades its alpha to zero over 0.5 seconds, then removes itself
 * from its parent. The two methods that take a Group centre the actor in that group and add it to
 * it. showFadingLabel only returns the label, so the caller must position it and add it to a
 * parent.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class FadingLabelUtils {
	
	/**显示自己逐渐隐藏的Label，Label会在1秒后开始逐渐消隐，且会被自动从舞台移除*/
	public static Label showFadingLabel(String fontName,String text,Color fontColor){
		final Label label=UiFactory.createLabel(fontName,text,fontColor);
		label.addAction(Actions.sequence(Actions.delay(1),Actions.alpha(0,0.5f),Actions.run(new Runnable(){
			public void run() {
				label.remove();
			}})));
		return label;
	}
	
	/**显示自己逐渐隐藏的Label，Label会在delay秒后开始逐渐消隐，且会被自动从舞台移除*/
	public static void showDelayedFadingLabel(String fontName,String text,Color fontColor,final float delay,final Group group){
		final Label label=UiFactory.createLabel(fontName,text,fontColor);
		label.addAction(Actions.sequence(Actions.delay(delay),Actions.alpha(0,0.5f),Actions.run(new Runnable(){
			public void run() {
				label.remove();
			}})));
		// The label is centred using its preferred size. For example, a group 400 wide holding a
		// label with a preferred width of 100 gives x = 400/2 - 100/2 = 150.
		label.setPosition(group.getWidth()/2f-label.getPrefWidth()/2f, group.getHeight()/2f-label.getPrefHeight()/2f);
		group.addActor(label);
	}
	
	/**显示自己逐渐隐藏的LabelBox，LabelBox会在1秒后开始逐渐消隐，且会被自动从舞台移除*/
	public static void showFadingLabelBox(String fontName,String text,Color fontColor,final Group group){
		final LabelBackground background=new LabelBackground(fontName,text,fontColor);
		background.addAction(Actions.sequence(Actions.delay(1),Actions.alpha(0,0.5f),Actions.run(new Runnable(){
			public void run() {
				background.remove();
			}})));
		// The box's real width and height can be used here because the LabelBackground constructor
		// already sized itself to its background rectangle.
		background.setPosition(group.getWidth()/2f-background.getWidth()/2f, group.getHeight()/2f-background.getHeight()/2f);
		group.addActor(background);
	}
}

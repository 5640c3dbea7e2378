/*
 * A Group that draws a label over a light grey rectangle and centres the label on it. The
 * rectangle is the label's preferred size plus 12 pixels of width and 8 of height, which leaves 6
 * pixels on each side and 4 above and below. The group takes the rectangle's size, so callers can
 * centre it using getWidth and getHeight.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**带浅灰色背景的Label*/
public final class LabelBackground extends Group{
	public LabelBackground(String fontName,String text,Color color){
		Label label = UiFactory.createLabel(fontName,text, color);
		Image bg = UiFactory.createRectImage(Color.LIGHT_GRAY, (int)(label.getPrefWidth()+12), (int)(label.getPrefHeight()+8));
		setSize(bg.getWidth(), bg.getHeight());
		addActor(bg);
		label.setPosition(getWidth() / 2 - label.getPrefWidth() / 2, getHeight() / 2 - label.getPrefHeight() / 2);
		addActor(label);
	}
}

/*
 * Builds a clickable button from a background Image with a Label centred over it, both children of
 * this group and sized to the image. The constructor fixes the group size once, and setLabel and
 * setText re-centre against it; one input listener gives press feedback by swapping in a pressed
 * drawable or, when none is given, by tinting both actors.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 
 * <b>文件名</b>：ImageLabelButton.java<br/>
 * <b>内容摘要</b>：Image和Label组成的简单按钮。<br/>
 */
public final class ImageLabelButton extends Group {
	protected Image image;
	protected Label label;

	public final Image getImage() {
		return image;
	}

	public ImageLabelButton(final Drawable normalDrawable,
			final Drawable pressedDrawable, BitmapFont font, String text,
			Color color, float buttonWidth, float buttonHeight) {
		this(normalDrawable, pressedDrawable, new Label(text,
				new LabelStyle(font, color)), buttonWidth, buttonHeight);
	}

	private ImageLabelButton(final Drawable normalDrawable,
			final Drawable pressedDrawable, Label label, float buttonWidth,
			float buttonHeight) {
		image = new Image(normalDrawable);
		// A zero or negative width or height leaves the image at the size it took from the
		// drawable.
		if (buttonWidth > 0 && buttonHeight > 0) {
			image.setSize(buttonWidth, buttonHeight);
		}
		// The group takes the image size, so the centring on the next line always places the image
		// at 0,0.
		this.setSize(image.getWidth(), image.getHeight());
		image.setPosition(getWidth() / 2 - image.getWidth() / 2, getHeight() / 2
				- image.getHeight() / 2);

		this.label = label;
		// Centred by preferred size: in a 200 by 80 button a label preferring 60 by 20 lands at
		// 70,30.
		this.label.setPosition(getWidth() / 2 - this.label.getPrefWidth() / 2,
				getHeight() / 2 - this.label.getPrefHeight() / 2);
		addActor(image);
		addActor(this.label);

		if (pressedDrawable != null) {
			addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					image.setDrawable(pressedDrawable);
					// Returning true claims the touch, so this listener also receives the matching
					// touchUp that restores the normal drawable.
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					image.setDrawable(normalDrawable);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		} else {
			// Without a pressed drawable, the press shows as a light gray tint on image and label,
			// reset to white on release.
			addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					image.setColor(Color.LIGHT_GRAY);
					ImageLabelButton.this.label.setColor(Color.LIGHT_GRAY);
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					image.setColor(Color.WHITE);
					ImageLabelButton.this.label.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}

	public final void setLabel(Label label) {
		// The old label is detached first, so after the swap the button draws only the new one.
		this.label.remove();
		this.label = label;
		this.label.setPosition(getWidth() / 2 - this.label.getPrefWidth() / 2,
				getHeight() / 2 - this.label.getPrefHeight() / 2);
		addActor(this.label);
	}

	public final void setText(String text) {
		// New text changes the preferred size, so the label is centred again against the unchanged
		// button size.
		this.label.setText(text);
		this.label.setPosition(getWidth() / 2 - this.label.getPrefWidth() / 2,
				getHeight() / 2 - this.label.getPrefHeight() / 2);
	}
}

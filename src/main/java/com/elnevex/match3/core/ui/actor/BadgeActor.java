/*
 * Builds an icon scaled to a given width with a badge over its top-right corner, then asks for the
 * user's unread count and shows it when the answer arrives. setCount is the single place that
 * shows, hides, fills and centres the badge.
 */
package com.elnevex.match3.core.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.utils.UiFactory;

/**
 * An icon button with a badge counting the unread messages of a user. With no user (logged out)
 * the badge stays hidden.
 */
public final class BadgeActor extends Group {
	private final Image badge;
	private final Label countLabel;

	public BadgeActor(String userObjectId, String region, float width, String font) {
		Image icon = UiFactory.createImage(region);
		// The icon keeps its proportions at the given width.
		icon.setSize(width, icon.getHeight() * width / icon.getWidth());
		setSize(icon.getWidth(), icon.getHeight());
		addActor(icon);

		badge = UiFactory.createImage("map/badge");
		// Three quarters of the badge overlaps the icon, so it sticks out by a quarter of its size
		// past the top and right edges.
		badge.setPosition(getWidth() - badge.getWidth() * 0.75f, getHeight() - badge.getHeight() * 0.75f);
		badge.setTouchable(Touchable.disabled);
		countLabel = UiFactory.createLabel(font, "", Color.WHITE);
		countLabel.setTouchable(Touchable.disabled);
		addActor(badge);
		addActor(countLabel);
		// Starts hidden until a count above 0 arrives.
		setCount(0);

		if (userObjectId != null) {
			BmobHelper.getUnreadMessagesCount(userObjectId, new ResultCallback() {
				@Override
				public void onResult(final CallbackData data) {
					// The answer arrives on the network thread; the actors change on the render
					// thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// A failed answer or a non-Integer payload leaves the badge as it was.
							if (data.success && data.data instanceof Integer) {
								setCount((Integer) data.data);
							}
						}
					});
				}
			});
		}
	}

	public void setCount(int count) {
		badge.setVisible(count > 0);
		countLabel.setVisible(count > 0);
		// Counts above 99 show as "99+"; a count of 0 or less hides both the badge and the label.
		countLabel.setText(count > 99 ? "99+" : String.valueOf(count));
		// Recentred after every text change, since the label's preferred width depends on its
		// text.
		countLabel.setPosition(badge.getX() + badge.getWidth() / 2 - countLabel.getPrefWidth() / 2,
				badge.getY() + badge.getHeight() / 2 - countLabel.getPrefHeight() / 2);
	}
}

/*
 * Shows a "Loading..." label, then asks BmobHelper for the top-ranked users. The answer is handed
 * to the render thread. On success, showUsers fills the inherited table with rank, name, passed
 * level and score for each user. An error, or an empty result, replaces the label's text through
 * showState.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.utils.UiFactory;

import java.util.List;

/**
 * The top players, ordered by passed levels and score. Back and BACK return to the map.
 */
public final class LeaderboardScreen extends ListScreen {
	/**
	 * Passed as the count argument of getUserTopRank.
	 */
	static final int TOP_COUNT = 50;

	Label stateLabel;

	public LeaderboardScreen() {
		super("Leaderboard");
	}

	@Override
	protected void initActors() {
		super.initActors();
		stateLabel = UiFactory.createLabel("size32", "Loading...", Color.WHITE);
		stateLabel.setPosition(stage.getWidth() / 2 - stateLabel.getPrefWidth() / 2, stage.getHeight() / 2);
		stage.addActor(stateLabel);

		BmobHelper.getUserTopRank(1, TOP_COUNT, new ResultCallback() {
			@Override
			public void onResult(final CallbackData data) {
				// The answer comes on the network thread; the table is filled on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					@SuppressWarnings("unchecked")
					public void run() {
						if (data.success) {
							showUsers((List<SocializeUserInfo>) data.data);
						} else {
							showState("Please connect to the network");
						}
					}
				});
			}
		});
	}

	void showUsers(List<SocializeUserInfo> users) {
		// A null or empty list counts as no players.
		if (users == null || users.isEmpty()) {
			showState("No players yet");
			return;
		}
		stateLabel.setVisible(false);
		// Earlier rows are removed first, so a repeated answer does not stack two lists.
		table.clearChildren();
		for (int i = 0; i < users.size(); i++) {
			SocializeUserInfo user = users.get(i);
			// The rank shown is the list position plus one, so the first user is 1.
			table.add(UiFactory.createLabel("size32", String.valueOf(i + 1), Color.YELLOW)).width(100).left();
			table.add(UiFactory.createLabel("size32", String.valueOf(user.getDisplayName()), Color.WHITE)).expandX().left();
			table.add(UiFactory.createLabel("size32", "Level " + user.getPassLevel(), Color.WHITE)).width(220).left();
			table.add(UiFactory.createLabel("size32", String.valueOf(user.getScore()), Color.WHITE)).width(160).right();
			// Table.row returns the defaults cell of the row that starts here, so height 56
			// applies to the following row's cells.
			table.row().height(56);
		}
	}

	void showState(String text) {
		stateLabel.setText(text);
		// Re-centred because the new text changes the preferred width.
		stateLabel.setX(stage.getWidth() / 2 - stateLabel.getPrefWidth() / 2);
		stateLabel.setVisible(true);
	}
}

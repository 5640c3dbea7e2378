package com.elnevex.match3.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.Match3Game;

import java.util.List;

/**
 * The top players, ordered by passed levels and score. Back and BACK return to the map.
 */
public final class LeaderboardScreen extends BaseScreen {
	static final int TOP_COUNT = 50;

	Table table;
	Label stateLabel;
	ImageLabelButton backButton;

	@Override
	protected void initActors() {
		Image bg = UiFactory.createSizedImage("common/homeBg", stage.getWidth(), stage.getHeight());
		stage.addActor(bg);
		Label title = UiFactory.createLabel("size48", "Leaderboard", Color.WHITE);
		title.setPosition(stage.getWidth() / 2 - title.getPrefWidth() / 2, stage.getHeight() - 90);
		stage.addActor(title);

		table = new Table();
		table.top();
		ScrollPane scrollPane = new ScrollPane(table);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setBounds(140, 20, stage.getWidth() - 280, stage.getHeight() - 130);
		stage.addActor(scrollPane);

		stateLabel = UiFactory.createLabel("size32", "Loading...", Color.WHITE);
		stateLabel.setPosition(stage.getWidth() / 2 - stateLabel.getPrefWidth() / 2, stage.getHeight() / 2);
		stage.addActor(stateLabel);

		backButton = UiFactory.createLabeledButton("common/button", null, "size32", "Back", Color.WHITE);
		backButton.setPosition(20, stage.getHeight() - backButton.getHeight() - 20);
		stage.addActor(backButton);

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
		if (users == null || users.isEmpty()) {
			showState("No players yet");
			return;
		}
		stateLabel.setVisible(false);
		table.clearChildren();
		for (int i = 0; i < users.size(); i++) {
			SocializeUserInfo user = users.get(i);
			table.add(UiFactory.createLabel("size32", String.valueOf(i + 1), Color.YELLOW)).width(100).left();
			table.add(UiFactory.createLabel("size32", String.valueOf(user.getDisplayName()), Color.WHITE)).expandX().left();
			table.add(UiFactory.createLabel("size32", "Level " + user.getPassLevel(), Color.WHITE)).width(220).left();
			table.add(UiFactory.createLabel("size32", String.valueOf(user.getScore()), Color.WHITE)).width(160).right();
			table.row().height(56);
		}
	}

	void showState(String text) {
		stateLabel.setText(text);
		stateLabel.setX(stage.getWidth() / 2 - stateLabel.getPrefWidth() / 2);
		stateLabel.setVisible(true);
	}

	@Override
	protected void initListeners() {
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				exitGame();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	protected void exitGame() {
		SoundManager.playSound("sound.button.click");
		Match3Game game = (Match3Game) GameHolder.getGame();
		game.setScreen(game.messageScreen);
	}
}

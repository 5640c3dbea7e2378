/*
 * Base for the list screens. initActors lays out a background, a title, a vertically scrolling
 * table and a back button. Subclasses call super.initActors before adding rows to table. The back
 * button and BACK share exitGame, which plays the click sound and returns to the level map screen.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.Match3Game;

/**
 * A titled list that scrolls, with a back button; back and BACK return to the map.
 */
abstract class ListScreen extends BaseScreen {
	final String title;
	/**
	 * Rebuilt by every initActors; subclasses add their rows to it.
	 */
	Table table;
	ImageLabelButton backButton;

	ListScreen(String title) {
		this.title = title;
	}

	@Override
	protected void initActors() {
		Image bg = UiFactory.createSizedImage("common/homeBg", stage.getWidth(), stage.getHeight());
		stage.addActor(bg);
		Label titleLabel = UiFactory.createLabel("size48", title, Color.WHITE);
		titleLabel.setPosition(stage.getWidth() / 2 - titleLabel.getPrefWidth() / 2, stage.getHeight() - 90);
		stage.addActor(titleLabel);

		table = new Table();
		// Rows stack from the top of the table instead of being centred vertically.
		table.top();
		ScrollPane scrollPane = new ScrollPane(table);
		// Only vertical scrolling is allowed.
		scrollPane.setScrollingDisabled(true, false);
		// 140-unit side margins and a 20-unit bottom margin. The top edge sits at stage height
		// minus 110, below the title.
		scrollPane.setBounds(140, 20, stage.getWidth() - 280, stage.getHeight() - 130);
		stage.addActor(scrollPane);

		backButton = UiFactory.createLabeledButton("common/button", null, "size32", "Back", Color.WHITE);
		backButton.setPosition(20, stage.getHeight() - backButton.getHeight() - 20);
		stage.addActor(backButton);
	}

	@Override
	protected void initListeners() {
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Goes through exitGame, so the button and BACK behave the same.
				exitGame();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	protected void exitGame() {
		SoundManager.playSound("sound.button.click");
		Match3Game game = (Match3Game) GameHolder.getGame();
		game.setScreen(game.levelMapScreen);
	}
}

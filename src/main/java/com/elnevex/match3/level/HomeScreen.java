/*
 * Builds the title screen's actors: background, title, a pulsing Play button, a Connect button and
 * the ad widgets. Play switches to the game's level map screen. Connect, or a login armed by
 * prepare and run in afterShow, goes through login. login asks the social session to sign in and,
 * once it answers, re-shows the current screen. The BACK handler toggles a centred quit dialog
 * whose confirmation exits the app.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.ui.ad.FullScreenAdGroup;
import com.elnevex.match3.core.ui.ad.IconAdList;
import com.elnevex.match3.core.ui.ad.MoreAdGroup;
import com.elnevex.match3.core.ui.ad.QuitDialog;

/**
 * The title screen, shown after loading and when the player leaves the map. Play opens the map,
 * Connect starts the social login, BACK asks whether to quit.
 */
public final class HomeScreen extends BaseScreen {
	ImageLabelButton playButton;
	ImageLabelButton connectButton;
	QuitDialog quitDialog;
	/**
	 * Set by prepare and consumed once in afterShow.
	 */
	boolean loginPending;

	/**
	 * Arms the social login to start when this screen is shown next.
	 */
	public void prepare() {
		loginPending = true;
	}

	@Override
	protected void initActors() {
		Image bg = UiFactory.createSizedImage("common/homeBg", stage.getWidth(), stage.getHeight());
		stage.addActor(bg);

		Label title = UiFactory.createLabel("size48", GameConfig.appName, Color.WHITE);
		// Centred horizontally from the label's preferred width, at 70% of the stage height.
		title.setPosition(stage.getWidth() / 2 - title.getPrefWidth() / 2, stage.getHeight() * 0.7f);
		stage.addActor(title);

		playButton = UiFactory.createLabeledButton("common/button", null, "size40", "Play", Color.WHITE);
		playButton.setPosition(stage.getWidth() / 2 - playButton.getWidth() / 2, stage.getHeight() * 0.4f);
		// The origin must be centred before the scale action, or the pulse would grow from the
		// lower-left corner.
		UiFactory.centerOrigin(playButton);
		// One pulse grows to 1.1 over 0.4 s and shrinks back over 0.4 s, repeated forever.
		playButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f), Actions.scaleTo(1, 1, 0.4f))));
		stage.addActor(playButton);

		connectButton = UiFactory.createLabeledButton("common/button", null, "size40", "Connect", Color.WHITE);
		// Placed 30 units below the Play button.
		connectButton.setPosition(stage.getWidth() / 2 - connectButton.getWidth() / 2,
				playButton.getY() - connectButton.getHeight() - 30);
		// Only a player who can log in and has not yet done so is offered the login.
		connectButton.setVisible(SocializeContext.session != null && !SocializeContext.session.isLoggedIn());
		stage.addActor(connectButton);

		IconAdList iconAdList = new IconAdList();
		iconAdList.setPosition(20, 20);
		stage.addActor(iconAdList);
		stage.addActor(new MoreAdGroup());
		stage.addActor(new FullScreenAdGroup());
		// Cleared with every build of the actors, so the next BACK creates a new dialog on the
		// current stage.
		quitDialog = null;
	}

	@Override
	protected void initListeners() {
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				Match3Game game = (Match3Game) GameHolder.getGame();
				game.setScreen(game.levelMapScreen);
				super.clicked(event, x, y);
			}
		});
		connectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				login();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	protected void afterShow() {
		// The flag is cleared before login, so re-showing this screen from the login callback
		// cannot start a second login.
		if (loginPending) {
			loginPending = false;
			login();
		}
		super.afterShow();
	}

	/**
	 * Logs the click when a tracker exists. The login itself starts only when a session exists and
	 * is not yet logged in.
	 */
	void login() {
		if (LorroLix.eventTracker != null) {
			LorroLix.eventTracker.logEvent(GameConfig.clickConnect);
		}
		if (SocializeContext.session != null && !SocializeContext.session.isLoggedIn()) {
			// The chain's result comes off the GL thread; the showing screen is shown again there, so
			// home hides Connect and the map reads the stored player.
			SocializeContext.callback = new ResultCallback() {
				@Override
				public void onResult(CallbackData data) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							Game game = GameHolder.getGame();
							game.setScreen(game.getScreen());
						}
					});
				}
			};
			SocializeContext.session.login();
		}
	}

	@Override
	protected void exitGame() {
		SoundManager.playSound("sound.button.click");
		// A second BACK while the dialog is on the stage closes it instead of opening another.
		if (quitDialog != null && quitDialog.getStage() != null) {
			quitDialog.remove();
			return;
		}
		quitDialog = new QuitDialog();
		quitDialog.setQuitCallback(new Runnable() {
			@Override
			public void run() {
				Gdx.app.exit();
			}
		});
		// Centred on the stage from the dialog's own size.
		quitDialog.setPosition(stage.getWidth() / 2 - quitDialog.getWidth() / 2, stage.getHeight() / 2 - quitDialog.getHeight() / 2);
		stage.addActor(quitDialog);
	}
}

/*
 * Profile dialog showing the signed-in player's name, avatar, levels passed, score and rank, with
 * close and share buttons and a button leading to the home screen. The constructor loads
 * "ui/component/profile_dialog.xml", fills the labels with "loading..." and asks BmobHelper for
 * the player's rank position. The callback stores the results in fields and posts the label update
 * with Gdx.app.postRunnable, because scene2d actors are changed on the render thread. With no
 * logged-in session, user stays null and the hasLogin and notLogin groups keep the visibility set
 * in the layout.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.ui.actors.DownloadableImage;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.GetUserRankPositionResp;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.common.utils.ScreenshotUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 个人资料对话框
 */
public final class ProfileDialog extends Group {

	Label nameLabel;

	Label passLevelsLabel;

	Label scoreLabel;

	Label rankLabel;

	private Actor closeButton;
	private Actor shareButton;
	private Actor facebookButton;
	private Image headImage;

	/**
	 * Set only when SocializeContext has a session that reports being logged in; null otherwise.
	 */
	SocializeUserInfo user;

	int passLevel;

	int score;

	/**
	 * Holds the count field of the rank response.
	 */
	int rank = 0;

	public ProfileDialog() {
		if (SocializeContext.session != null && SocializeContext.session.isLoggedIn()) {
			user = PlayerData.getInstance().getUser();
		}
		Group group = UIEditor.createGroup("ui/component/profile_dialog.xml");
		this.addActor(group);
		this.setSize(group.getWidth(), group.getHeight());

		closeButton = group.findActor("close");
		shareButton = group.findActor("share");
		facebookButton = group.findActor("loginWithFacebook");
		headImage = group.findActor("head");
		nameLabel = group.findActor("myName");
		passLevelsLabel = group.findActor("passLevelsLabel");
		scoreLabel = group.findActor("myScoreLabel");
		rankLabel = group.findActor("myRankLabel");

		// hasLogin and notLogin are alternative panels; when a user is present, exactly one of
		// them is made visible.
		Group hasLogin = group.findActor("hasLogin");
		Group notLogin = group.findActor("notLogin");

		if (user != null) {
			// A user without a display name gets the notLogin panel instead.
			if (user != null && user.getDisplayName() != null) {
				hasLogin.setVisible(true);
				notLogin.setVisible(false);
				String nickName = "user";
				if (user != null) {
					nickName = user.getDisplayName();
				}
				Gdx.app.log(GameConfig.appName, nickName);
				nameLabel.setText(nickName);
				passLevelsLabel.setText("loading...");
				scoreLabel.setText("loading...");
				rankLabel.setText("loading...");
				if (user != null) {
					// The request is keyed by the user's object id. The label writes go through
					// postRunnable so they run on the render thread, whatever thread delivers the
					// result.
					BmobHelper.getUserRankPosition(user.getObjectId(),
							new ResultCallback() {
								@Override
								public void onResult(CallbackData callbackData) {
									if (callbackData.success) {
										GetUserRankPositionResp resp = (GetUserRankPositionResp) callbackData.data;
										// A failed result, or a successful one with no data,
										// leaves the labels at "loading...".
										if (resp == null) {
											return;
										}
										passLevel = resp.getPassLevel();
										score = resp.getScore();
										rank = resp.getCount();
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												passLevelsLabel.setText("" + passLevel);
												scoreLabel.setText("" + score);
												rankLabel.setText("" + rank);
											}
										});
									}
								}
							});
				}
				// The avatar's drawable is taken from a DownloadableImage built from the user's
				// head picture file name and URL, with "map/headSomeone" as its third argument; it
				// is copied into the head image once, at construction.
				headImage.setDrawable(new DownloadableImage(user
						.getHeadPicFileName(), user.getHeadPicUrl(),
						"map/headSomeone").getDrawable());
			} else {
				hasLogin.setVisible(false);
				notLogin.setVisible(true);
			}
		}

		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// remove() detaches this dialog from its parent.
				remove();
				super.clicked(event, x, y);
			}
		});

		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Sharing runs only when both a thumbnail maker and a share service are
				// registered; the click sound plays either way.
				if (LorroLix.thumbnailMaker != null && LorroLix.shareService != null) {
					// The timestamp in the name keeps each screenshot distinct.
					String picName = GameConfig.originalScreenShotName
							+ System.currentTimeMillis();
					picName = ScreenshotUtils
							.saveScreenshot(Gdx.graphics.getWidth(),
									Gdx.graphics.getHeight(), picName
											+ GameConfig.pngSuffix);
					// The thumbnail path comes from the saved path by swapping the
					// original-screenshot prefix for the screenshot prefix and the png suffix for
					// jpg, so <original><millis>.png becomes <screenshot><millis>.jpg.
					String thumbnail = picName.replace(
							GameConfig.originalScreenShotName,
							GameConfig.screenShotName)
							.replace(GameConfig.pngSuffix,
									GameConfig.jpgSuffix);
					LorroLix.thumbnailMaker.createThumbnail(picName, thumbnail,
							GameConfig.thumbnailQuality);

					// Share text comes from the online config key "SHARE_CONTENT". When it is
					// absent, the thumbnail is still created but nothing is shared.
					String shareContent = OnlineConfigUtil
							.getValue("SHARE_CONTENT");
					if (shareContent != null) {
						LorroLix.shareService.share(shareContent, thumbnail);
					}
				}
				super.clicked(event, x, y);
			}
		});

		facebookButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Goes to the home screen after preparing it; the dialog itself is left in place.
				Match3Game game = (Match3Game) GameHolder.getGame();
				game.homeScreen.prepare();
				game.setScreen(game.homeScreen);
				super.clicked(event, x, y);
			}
		});
	}
}

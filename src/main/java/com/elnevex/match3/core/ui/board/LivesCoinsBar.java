/*
 * Shows the player's lives, coins and the countdown to the next life, with buttons that open the
 * buy-lives and buy-coins dialogs. refresh() copies lives, coins and the last recovery time from
 * the PlayerData singleton into fields and relabels. act() runs every frame: once the recovery
 * interval has passed since that time, it asks PlayerData to recover a life, and it redraws the
 * countdown while lives are below the maximum. Both dialogs are added to this bar's parent, so the
 * bar must sit inside a Group before either button is clicked.
 */
package com.elnevex.match3.core.ui.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.ui.booster.BuyCoinDialog;
import com.elnevex.match3.core.ui.booster.BuyLivesDialog;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 体力/金币条
 * 
 */
public final class LivesCoinsBar extends Group {
	// 玩家金币数量
	int coins;

	// 玩家体力
	int lives;

	// 最后刷新的时间
	long lastRefreshTime;

	// 刷新频率
	final static long LIFE_RECOVER_TIME = 1000 * 60 * 15;

	Label coinsLabel;

	Label livesLabel;

	Label timeLabel;

	ImageButton addLivesButton;
	ImageButton addCoinsButton;

	public LivesCoinsBar() {
		// Layout comes from the UI editor actor "myTopBag". The bar takes its size and finds the
		// labels and buttons by name, so those names must exist in that layout.
		Group group = (Group) UIEditor.createActor("myTopBag");
		this.setSize(group.getWidth(), group.getHeight());
		group.setPosition(0, 0);
		this.addActor(group);
		livesLabel = group.findActor("myLivesLabel");
		coinsLabel = group.findActor("myCoinsLabel");
		timeLabel = group.findActor("timeLabel");
		addLivesButton = group.findActor("addLives");
		addCoinsButton = group.findActor("addCoins");
		addLivesButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				BuyLivesDialog dialog = new BuyLivesDialog();
				// The dialog is handed this bar through setHeaderPanel before it is shown.
				dialog.setHeaderPanel(LivesCoinsBar.this);
				LivesCoinsBar.this.getParent().addActor(dialog);
				super.clicked(event, x, y);
			}
		});
		addCoinsButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				openCoinsShop();
				super.clicked(event, x, y);
			}
		});
		// Fills the labels at once so the bar is correct before the first act().
		refresh();
	}

	/**
	 * 格式化时间
	 */
	private static String formatTime(long time) {
		// Converts milliseconds to m:ss, with seconds zero-padded and minutes not wrapped: 125000
		// becomes 125 s, then "2:05", and 900000 becomes "15:00".
		int seconds = (int) (time / 1000);
		int minutes = seconds / 60;
		int secs = seconds % 60;
		return minutes + ":" + (secs < 10 ? "0" + secs : ("" + secs));
	}

	public final void openCoinsShop() {
		if (LorroLix.shopService != null) {
			// When a shop service is registered, it is told the shop opened before the dialog
			// appears; the call passes a null argument cast to String.
			LorroLix.shopService.onShopOpen((String) null);
		}
		SoundManager.playSound("sound.button.click");		
		BuyCoinDialog dialog = new BuyCoinDialog(this);
		LivesCoinsBar.this.getParent().addActor(dialog);
	}

	/**
	 * 添加/减少金币
	 */
	public final synchronized void addCoins(int deltaCoins) {
		// Negative deltas subtract. The label is redrawn from PlayerData's total, while the cached
		// coins field keeps its old value until the next refresh().
		PlayerData.getInstance().addCoins(deltaCoins);
		coinsLabel.setText(PlayerData.getInstance().getCoins() + "");
	}
	
	@Override
	public final void act(float delta) {
		// Remaining time is the 15-minute interval minus the time since the last recovery: a
		// recovery 10 minutes ago leaves 300000 ms, shown as "5:00".
		long timeLeft = LIFE_RECOVER_TIME
				- (System.currentTimeMillis() - lastRefreshTime);
		if (timeLeft <= 0) {
			PlayerData.getInstance().recoverLife();
			refresh();
		}
		
		if (lives < PlayerData.MAX_LIVES) {
			this.timeLabel.setText(formatTime(timeLeft));
			this.timeLabel
			.setX(this.timeLabel.getParent().getWidth() / 2 - this.timeLabel.getPrefWidth()/2);
		}
		super.act(delta);
	}

	public final void refresh() {
		lives = PlayerData.getInstance().getLives();
		coins = PlayerData.getInstance().getCoins();
		lastRefreshTime = PlayerData.getInstance().getLastRecoverTime();
		livesLabel.setText(lives + "");
		// Centres the label horizontally in its parent: x = parent width / 2 - preferred width /
		// 2.
		livesLabel.setX(livesLabel.getParent().getWidth() / 2 - livesLabel.getPrefWidth()/2);
		coinsLabel.setText(coins + "");
		coinsLabel.setX(coinsLabel.getParent().getWidth() / 2 - coinsLabel.getPrefWidth()/2);
		// At 10 lives or more buying is greyed out and disabled; below 10 it is turned back on.
		if (lives >= PlayerData.MAX_LIVES) {
			addLivesButton.getImage().setColor(Color.LIGHT_GRAY);
			addLivesButton.setTouchable(Touchable.disabled);
			this.timeLabel.setText("Full");
			this.timeLabel
			.setX(this.timeLabel.getParent().getWidth() / 2 - this.timeLabel.getPrefWidth()/2);
			return;
		}
		addLivesButton.getImage().setColor(Color.WHITE);
		addLivesButton.setTouchable(Touchable.enabled);

		long timeLeft = LIFE_RECOVER_TIME
				- (System.currentTimeMillis() - lastRefreshTime);
		// Clamped so a late refresh shows "0:00" instead of a negative time.
		if (timeLeft < 0) {
			timeLeft = 0;
		}

		this.timeLabel.setText(formatTime(timeLeft));
		this.timeLabel
		.setX(this.timeLabel.getParent().getWidth() / 2 - this.timeLabel.getPrefWidth()/2);
	}
}

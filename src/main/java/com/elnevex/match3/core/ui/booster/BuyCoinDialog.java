/*
 * Shows a sliding coin shop. The constructor loads the panel layout and fills a table that scrolls
 * vertically with an optional watch-ad row and six CoinPackItem rows, then swings the panel in
 * from y=720. Row purchases and the ad reward both call flyCoins, which animates twenty coin
 * images and credits coins as they land, while coinsLeft tracks the coins still in flight. Closing
 * slides the panel out, removes the dialog and credits whatever coinsLeft still holds, so an award
 * is not lost if the dialog closes mid-flight. A header bar, either built here or passed in, is
 * refreshed after awards.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.BmobConfig;
import com.lorrolix.common.utils.FadingLabelUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 金币购买商店
 */
public final class BuyCoinDialog extends Group{

	/**
	 * True only for the byte constructor; the dialog then builds its own header, slides it in and
	 * hides it on close.
	 */
	boolean showHeader;
	/**
	 * Target for landing coins and refreshes; null for the no-argument constructor.
	 */
	LivesCoinsBar headerPanel;

	Group panel;
	Actor grayBg;
	Actor closeButton;
	ImageLabelButton watchAdButton;
	Actor coinIcon;
	ScrollPane scrollPane;
	// Coins bought or rewarded that have not flown in yet; closing the dialog credits them.
	int coinsLeft;

	public BuyCoinDialog(){
		this(false, null );
	}
	/**
	 * The argument's value is ignored; choosing this overload is what selects the built-in header.
	 */
	public BuyCoinDialog(byte withOwnHeader){
		this(true, null );	//显示自带的头部
	}
	/**
	 * 显示传入的头部
	 */
	public BuyCoinDialog(LivesCoinsBar headerPanel){
		this(false, headerPanel);
	}

	private BuyCoinDialog(boolean showHeader, LivesCoinsBar headerPanel){

		this.showHeader = showHeader;
		this.headerPanel = headerPanel;
		
		panel = UIEditor.createGroup("ui/component/buy_coin.xml");
		panel.setPosition(0, 720);	//初始位置在屏幕外，随后滑入
		// The dialog takes the panel's size, which later places the own header at the top edge and
		// centres the tip label and the network dialog.
		this.setSize(panel.getWidth(), panel.getHeight());
		
		// The own header starts just above the panel at y = dialog height and moves down by its
		// own height once the panel has arrived; it is added before the panel, so the panel draws
		// over it.
		if(this.showHeader){
			this.headerPanel = new LivesCoinsBar();
			float headCenterX = this.getWidth() / 2 - this.headerPanel.getWidth()/2;
			this.headerPanel.setPosition(headCenterX, this.getHeight());
			this.addActor( this.headerPanel );
		}
		
		this.addActor(panel);
		Group contentGroup = panel.findActor("contentGroup");
		grayBg = panel.findActor("grayBg");
		closeButton = panel.findActor("close");
		watchAdButton = panel.findActor("watchAd");
		coinIcon = panel.findActor("img");
		
		Table table = new Table();
		scrollPane = new ScrollPane(table);
		// Horizontal scrolling is off, so the rows scroll only vertically within the content
		// group's bounds.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(contentGroup.getWidth(), contentGroup.getHeight());
		scrollPane.setPosition(0,0);
		contentGroup.addActor(scrollPane);
		
		Group watchAdLine = panel.findActor("watchAdLine");
		// Hidden by default; it is moved into the table and shown only when a video ad service
		// exists, otherwise it stays hidden in the panel layout.
		watchAdLine.setVisible(false);
		
		// Each coin amount is a multiple of 20, so flyCoins splits it evenly, e.g. 3200 gives 160
		// per flying coin; the float is only the fallback price label.
		final CoinPackItem coinPack1 = new CoinPackItem(this, "koc_coins1", "others/coins1", 1000, 1.00f );
		final CoinPackItem coinPack2 = new CoinPackItem(this, "koc_coins2", "others/coins2", 3200, 3.00f );
		final CoinPackItem coinPack3 = new CoinPackItem(this, "koc_coins3", "others/coins3", 6800, 6.00f );
		final CoinPackItem coinPack4 = new CoinPackItem(this, "koc_coins4", "others/coins4", 12000, 10.00f );
		final CoinPackItem coinPack5 = new CoinPackItem(this, "koc_coins5", "others/coins5", 25000, 20.00f );
		final CoinPackItem coinPack6 = new CoinPackItem(this, "koc_coins6", "others/coins6", 70000, 50.00f );
		
		
		if(LorroLix.videoAds != null){
			table.row();
			table.add(watchAdLine);
			watchAdLine.setVisible(true);
		}
		
		table.row();
		table.add(coinPack1);
		table.row();
		table.add(coinPack2);
		table.row();
		table.add(coinPack3);
		table.row();
		table.add(coinPack4);
		table.row();
		table.add(coinPack5);
		table.row();
		table.add(coinPack6);
		
		//看视频只有没视频播的时候才显示为灰图，按钮不可点击。
        if (LorroLix.videoAds != null && !LorroLix.videoAds.isVideoAdReady()) {
        	watchAdButton.getImage().setColor(Color.LIGHT_GRAY);
        	watchAdButton.setTouchable(Touchable.disabled);
        } else {
        	watchAdButton.getImage().setColor(Color.WHITE);	//设置回白色
        	watchAdButton.setTouchable(Touchable.enabled);
        }
		
		// The gray backdrop fades to 0.7 alpha only after the 0.4 s swing-in ends, and the own
		// header slides down over 0.15 s at the same moment.
		panel.addAction(Actions.sequence(
				Actions.moveTo(0, 0, 0.4f, Interpolation.swingOut),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						//显示半透明灰色背景
						grayBg.setVisible(true);
						grayBg.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(0.7f, 0.1f)));
						
						if(BuyCoinDialog.this.showHeader && BuyCoinDialog.this.headerPanel != null) {
							BuyCoinDialog.this.headerPanel.addAction(Actions.moveBy(0, -BuyCoinDialog.this.headerPanel.getHeight(), 0.15f));
						}
						
					}
				})
			));
		
		// Hides the backdrop and own header at once and swings the panel back to y=720 in 0.3 s.
		// It then removes the dialog, credits any coins still in flight and zeroes coinsLeft, so a
		// coin runnable that still runs finds nothing left to credit.
		this.closeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				grayBg.setVisible(false);
				
				if(BuyCoinDialog.this.showHeader && BuyCoinDialog.this.headerPanel != null) {
					BuyCoinDialog.this.headerPanel.setVisible(false);
				}

				panel.addAction(Actions.sequence(
						Actions.moveTo(0, 720, 0.3f,Interpolation.swingIn),		// 动画效果和弹出时类似，使用 swingIn
						Actions.run(new Runnable() {
							@Override
							public void run() {
								remove();
								PlayerData.getInstance().addCoins(coinsLeft);
								coinsLeft = 0;
								// A passed-in header is refreshed here so it shows the coins
								// credited just above.
								if(headerPanel != null){
									headerPanel.refresh();
								}
							}
						})));
				super.clicked(event, x, y);
			}});
		
		// Logs the click and needs a network, since checkNetwork shows its own dialog otherwise.
		// It then plays the ad with the button grayed and disabled, so the ad cannot be started
		// twice.
		this.watchAdButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				
				if (LorroLix.eventTracker != null) {
					LorroLix.eventTracker.logEvent(GameConfig.clickAd);
				}
				
				if(checkNetwork()){
					if(LorroLix.videoAds != null){
						if(LorroLix.videoAds.isVideoAdReady()){
							watchAdButton.getImage().setColor(Color.LIGHT_GRAY);
					        watchAdButton.setTouchable(Touchable.disabled);
					        
							LorroLix.videoAds.showVideoAd(new ResultCallback() {
								@Override
								public void onResult(final CallbackData result) {
									// The ad callback may arrive off the render thread, so all
									// scene2d and player-data work is posted back to it.
									Gdx.app.postRunnable(new Runnable(){
										@Override
										public void run() {
											watchAdButton.setText("Free");
											
									        // On success the button stays gray and disabled for
									        // the rest of this dialog; only a failure enables it
									        // again.
									        if(result.success){
									        	
												// The 100 coins fly in as 20 coins of 5 each; the
												// header is refreshed 0.5 s after the last one
												// lands.
												final int rewardCoins = 100;
												PlayerData.getInstance().save();
												
														flyCoins(rewardCoins, coinIcon , new Runnable(){
															public void run() {
																if(BuyCoinDialog.this.headerPanel != null){
																	BuyCoinDialog.this.headerPanel.refresh();
																}
															}
														});
														
														// The tip label gets a half-transparent black
														// background texture of its preferred size. The
														// Pixmap is freed as soon as the Texture holds its
														// pixels, and the Texture is freed after the 3 s
														// pause and 0.5 s fade, before the label is removed.
														Label tipLabel = UiFactory.createLabel("size48", "Success get "+rewardCoins+" coins!", Color.BLACK);
														final Label.LabelStyle style = tipLabel.getStyle();
														Color col = new Color(0,0,0,0.5f);
														int w = (int) tipLabel.getPrefWidth();
														int h = (int) tipLabel.getPrefHeight();
											            Pixmap pix = new Pixmap(w, h, Pixmap.Format.RGBA8888);
											            pix.setColor(col);
											            pix.fillRectangle(0, 0, w, h);
											            TextureRegion texRegion =  new TextureRegion(new Texture(pix));
											            final TextureRegionDrawable texReDrawable = new TextureRegionDrawable(texRegion);
											            pix.dispose();
											            style.background = texReDrawable;
														
														tipLabel.addAction(Actions.sequence(Actions.delay(3), Actions.alpha(0, 0.5f), Actions.run(new Runnable(){
															public void run() {
																texReDrawable.getRegion().getTexture().dispose();
																style.background = null;
															}
														}), Actions.removeActor()));
														// Rough centring by preferred size;
														// centerLabelXInParent then sets x again once the
														// label is a child of the dialog.
														tipLabel.setPosition(BuyCoinDialog.this.getWidth()/2 - tipLabel.getPrefWidth()/2, BuyCoinDialog.this.getHeight()/2 - tipLabel.getHeight()/2);
														BuyCoinDialog.this.addActor(tipLabel);
														UiFactory.centerLabelXInParent(tipLabel);
														
														if (LorroLix.eventTracker != null) {
															LorroLix.eventTracker.logEvent(GameConfig.clickAdSuccess);
														}
											}else{
												FadingLabelUtils.showDelayedFadingLabel("size40", result.message, Color.RED, 3f, BuyCoinDialog.this);
												watchAdButton.getImage().setColor(Color.WHITE);
												watchAdButton.setTouchable(Touchable.enabled);
											}
									    }
									});
								}
							});
							
							// Runs before the posted callback, which replaces this text with Free.
							watchAdButton.setText("loading...");
						}else{
							FadingLabelUtils.showDelayedFadingLabel("size40", "No ad available,try it later!", Color.RED, 3f, BuyCoinDialog.this);
						}
					}
				}
				super.clicked(event, x, y);
			}});
	}

	/**
	 * Splits coins into 20 equal parts by integer division, e.g. 1000 gives 50 per coin. The total
	 * is added to coinsLeft up front, so a close during the flight still credits all of it. Every
	 * coin starts at buyImg's centre, and callback runs 0.5 s after the last coin lands.
	 */
	final void flyCoins(final int coins, Actor buyImg, final Runnable callback){
		final int flyNum = 20;
		final int flyPerTime = coins/flyNum;
		SoundManager.playSound("sound.reward.coin");
		coinsLeft += flyPerTime * flyNum;
		
		// Coins start 0.05 s apart, so the last one leaves 0.95 s after the first.
		for (int i=0;i<flyNum;i++) {
			final int index = i;
			final Image coin = UiFactory.createImage("game/coin");
			coin.setSize(60, 60);
			// Converts the source image's centre into dialog coordinates, since the coin is a
			// child of the dialog while the image may sit deep inside the panel or a scroll row.
			Vector2 point = buyImg.localToAscendantCoordinates(BuyCoinDialog.this, 
					new Vector2(buyImg.getWidth()/2, buyImg.getHeight()/2));

			coin.setPosition(point.x, point.y, Align.center);
			this.addActor(coin);

			BezierMoveAction moveAction = new BezierMoveAction(380, 640, 0.3f, 0.15f, true);
			moveAction.setInterpolation(Interpolation.exp5);
			final int amount = flyPerTime;
			coin.addAction(Actions.sequence(
					Actions.delay(i * 0.05f),
					moveAction,
					Actions.run(new Runnable() {
						@Override
						public void run() {
							
							// Without a header the coins go straight to the player's purse. Once the
							// dialog is closed, closing has credited them already.
							if(coinsLeft > 0){
								if(headerPanel != null){
									headerPanel.addCoins(amount);
								}else{
									PlayerData.getInstance().addCoins(amount);
								}
								// Each landing lowers coinsLeft by its share; with 20 shares of 50
								// it reaches 0 exactly when the last coin lands.
								coinsLeft -= amount;
							}
							
							coin.remove();
							// Only the last-launched coin triggers the callback, which is
							// scheduled on the dialog because this coin has just been removed.
							if(index == flyNum-1 && callback != null){
								BuyCoinDialog.this.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(callback)));
							}
						}
					})));
		}
	}
	
	/**
	 * Returns true when no device checker is set or it reports a connection. Otherwise it shows a
	 * localized SimpleDialog centred on this dialog and returns false, and the watch-ad handler
	 * then does nothing more.
	 */
	protected final boolean checkNetwork() {
		boolean connected = true;
		if(LorroLix.deviceChecker != null&&!LorroLix.deviceChecker.isConnected()){
			String pleaseConnectNetworkHint = BmobConfig.getInstance().getLocalizedString("pleaseConnectNetwork");
			SimpleDialog simpleDialog = new SimpleDialog("Info", pleaseConnectNetworkHint);
			simpleDialog.setPosition(getWidth()/2 - simpleDialog.getWidth()/2,  getHeight()/2 - simpleDialog.getHeight()/2);
			addActor(simpleDialog);
			connected = false;
		} 
		return connected;
	}
	
}

/*
 * Builds a lives-purchase panel from a UI layout file and slides it down into view. The player
 * picks how many lives to buy with plus and minus buttons, then pays in coins. The count and unit
 * price live in two fields that every button handler reads, and each change redraws the count
 * label and the total on the buy button. Buying reads and writes coins and lives on the shared
 * player data and refreshes the optional header bar; when coins fall short it opens a coin shop
 * instead. Closing slides the panel back up and removes the whole dialog.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.uiediter.ActionFactory;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.FadingLabelUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 生命补充对话框
 */
public final class BuyLivesDialog extends Group{
	Group panel;
	
	Label titleLabel;
	Label descLabel;
	Label numLabel;
	
	Image bigImage;
	Image smallImage;
	
	Actor incrButton;//增加数量的按钮
	Actor decrButton;//减少数量的按钮
	ImageLabelButton buyButton;//购买按钮
	Actor closeButton;//关闭按钮
	
	Actor dialogBg,grayBg;//背景
	Actor coinIcon;//金币图标
	
	/**
	 * The total price is always lifeCount * pricePerLife; for example, 3 lives at 2 coins show and
	 * cost 6.
	 */
	int pricePerLife = 2;//一条生命的价格
	/**
	 * The decrement handler keeps this at 1 or more, and the increment handler caps it against the
	 * player's current lives.
	 */
	int lifeCount = 1;//购买生命的数量
	
	/**
	 * Null until setHeaderPanel is called; it is also passed on to the coin shop.
	 */
	LivesCoinsBar headerPanel;
	
	public BuyLivesDialog() {
		panel=UIEditor.createGroup("ui/component/buy_heart.xml");
		setSize(panel.getWidth(), panel.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		// Starts the panel 720 units up so the entry action at the end of the constructor can
		// slide it down to 0.
		panel.setPosition(0, 720);
		addActor(panel);
		titleLabel=panel.findActor("titleLabel");
		descLabel=panel.findActor("descLabel");
		numLabel=panel.findActor("numLabel");
		
		bigImage=panel.findActor("bigImg");
		smallImage=panel.findActor("smallImg");
		
		incrButton=panel.findActor("incr");
		decrButton=panel.findActor("decr");
		closeButton=panel.findActor("close");
		coinIcon=panel.findActor("coin");
		grayBg=panel.findActor("grayBg");
		buyButton=panel.findActor("buy");
		dialogBg=panel.findActor("dialogBg");
		
		titleLabel.setText("Buy Lives");
		// The label is centred by hand from its preferred width, so centring must be redone
		// whenever the text changes, as the count handlers do.
		titleLabel.setX(titleLabel.getParent().getWidth() / 2 - titleLabel.getPrefWidth() / 2);
		descLabel.setText("Refill Lives");
		descLabel.setX(descLabel.getParent().getWidth() / 2 - descLabel.getPrefWidth() / 2);
		
		numLabel.setText(lifeCount + "");
		numLabel.setX(numLabel.getParent().getWidth() / 2 - numLabel.getPrefWidth() / 2);
		
		buyButton.setText(lifeCount * pricePerLife + "");
		

		bigImage.setDrawable(UiFactory.createRegionDrawable("game/life"));
		smallImage.setDrawable(UiFactory.createRegionDrawable("game/life"));
		
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Hides the dim background at once, so only the panel is seen sliding out.
				grayBg.setVisible(false);
				panel.addAction(Actions.sequence(Actions.moveTo(0, 720, 0.3f, Interpolation.swingIn), Actions.run(new Runnable() {
					@Override
					public void run() {
						// Removes this whole dialog, not just the panel, once the slide-out ends.
						remove();
					}
				})));
				super.clicked(event, x, y);
			}
		});
		
		decrButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Never lets the count drop below 1, so the price never reaches 0.
				if(lifeCount>1){
					lifeCount--;
					numLabel.setText(lifeCount+"");
					numLabel.setX(numLabel.getParent().getWidth() / 2 - numLabel.getPrefWidth() / 2);
					buyButton.setText(lifeCount*pricePerLife+"");
				}
				super.clicked(event, x, y);
			}
		});
		
		incrButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Keeps current lives plus the chosen count under the cap. With 7 lives and a cap
				// of 10, the count can rise from 1 to 2 to 3; at 3 the sum is 10, so the warning
				// shows instead.
				if(PlayerData.getInstance().getLives() + lifeCount < PlayerData.MAX_LIVES) {
					lifeCount++;
					numLabel.setText(lifeCount+"");
					numLabel.setX(numLabel.getParent().getWidth() / 2 - numLabel.getPrefWidth() / 2);
					buyButton.setText(lifeCount*pricePerLife+"");
				} else {
					FadingLabelUtils.showDelayedFadingLabel("size48", "Full lives is 10.", Color.RED, 1, BuyLivesDialog.this);
				}

				super.clicked(event, x, y);
			}
		});
		
		
		
		buyButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int coins=PlayerData.getInstance().getCoins();
				// Coins are read once and the new balance is written from that value, so the
				// amount deducted equals the price shown on the button.
				if(coins>=lifeCount*pricePerLife){
					SoundManager.playSound("sound.buy.coins");//播放购币声音
					PlayerData.getInstance().setCoins(coins-lifeCount*pricePerLife);
					
					// Lives grow by the chosen count. After a success the dialog stays open with
					// the same count, so another tap buys the same amount again.
					int lives=PlayerData.getInstance().getLives()+lifeCount;
					PlayerData.getInstance().setLives(lives);
					// The bar is optional and is set only through setHeaderPanel, so a dialog
					// created without it skips the refresh.
					if(headerPanel!=null){
						headerPanel.refresh();
					}
					//提示
					FadingLabelUtils.showFadingLabelBox("size48", "Buy Success!", Color.GREEN, BuyLivesDialog.this);
				}else{
					// Opens the coin shop on top of this dialog and shows a warning; nothing is
					// deducted.
					showShopPanel();
					FadingLabelUtils.showFadingLabelBox("size48", "Coins is not enough!", Color.RED, BuyLivesDialog.this);
				}
				super.clicked(event, x, y);
			}
		});
		
		//出现
		panel.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.4f, Interpolation.swingOut), Actions.run(new Runnable() {
			@Override
			public void run() {
				// The dim background appears only after the panel has landed, fading from alpha 0
				// to 0.7 over 0.1 seconds.
				grayBg.setVisible(true);
				grayBg.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(0.7f, 0.1f)));
			}
		})));
		
		//按钮动画
		buyButton.setOrigin(buyButton.getWidth() / 2, buyButton.getHeight() / 2);
		buyButton.addAction(ActionFactory.getAction("buttonActive"));
		
		dialogBg.setOrigin(dialogBg.getWidth() / 2, dialogBg.getHeight() / 2);
		// Spins the background around its centre, one full turn every 15 seconds, for as long as
		// the dialog exists.
		dialogBg.addAction(Actions.forever(Actions.rotateBy(-360, 15)));
	}
	
	
	protected void showShopPanel(){
		BuyCoinDialog dialog=new BuyCoinDialog(headerPanel);
		// Centres the shop within this dialog's bounds; as a child it draws above the panel and is
		// removed along with it.
		dialog.setPosition(getWidth() / 2 - dialog.getWidth() / 2, getHeight() / 2 - dialog.getHeight() / 2);
		addActor(dialog);
	}
	
	public void setHeaderPanel(LivesCoinsBar headerPanel) {
		this.headerPanel = headerPanel;
	}

}

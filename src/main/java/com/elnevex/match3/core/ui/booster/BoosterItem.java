/*
 * Shows a purchase dialog for a single booster, with a quantity that can be raised or lowered and
 * a total cost of count times price. The layout loads off-screen at y=720 and slides to 0. After
 * the slide, the gray background fades in and, if the dialog made its own header bar, that bar
 * drops into view. Buying checks the player's coins and deducts the cost, then saves it, pushes
 * the new total to the server when logged in, adds the boosters and closes. With too few coins,
 * the dialog opens an info dialog whose callback leads to a coin purchase dialog.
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
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.common.uiediter.ActionFactory;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.FadingLabelUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.booster.BoosterBar;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 购买道具对话框。
 */
public final class BoosterItem extends Group {
	
	BoosterType booster;
	BoosterBar listener;
	boolean  withHeader;
	LivesCoinsBar headerPanel;
	/**
	 * The default 200 is replaced by the booster's price in the constructor.
	 */
	int price = 200;
	/**
	 * Quantity to buy; kept at 1 or more by the decrement handler.
	 */
	int count = 1;
	Group root;
	Label titleLabel;
	Label descLabel;
	Label countLabel;
	Image bigImage;
	Image smallImage;
	Actor incrButton;
	Actor decrButton;
	Actor closeButton;
	Actor coinIcon;
	Actor grayBg;
	Actor dialogBg;
	ImageLabelButton buyButton;

	/**
	 * @param booster 道具实例
	 * @param withHeader  是否带有提示面板
	 * @param headerPanel  提示面板实例
	 * @param listener  当道具数量改变时发送事件的监听器
	 */
	public BoosterItem(BoosterType booster,boolean  withHeader,LivesCoinsBar headerPanel, BoosterBar listener) {
		this.booster = booster;
		this.withHeader = withHeader;
		this.headerPanel = headerPanel;
		this.listener = listener;
		price = booster.getPrice();
		count = 1;
		root = UIEditor.createGroup("ui/component/buy_booster_item.xml");
		// Starts above the visible area so that the moveTo below animates the dialog in.
		root.setPosition(0, 720);
		// Takes the layout's size so that callers can center this item using getWidth and
		// getHeight.
		setSize(root.getWidth(), root.getHeight());
		
		// When true, a new LivesCoinsBar replaces the headerPanel argument and is shown above the
		// dialog.
		if (withHeader){
			this.headerPanel = new LivesCoinsBar();
			// Placed centered on the top edge, then slid down by its own height once the dialog
			// has arrived.
			this.headerPanel.setPosition(getWidth()/2-this.headerPanel.getWidth()/2,getHeight());
			addActor(this.headerPanel);
		}
		addActor(root);
		
		// These names must exist in the layout file, since each found actor is used without a null
		// check.
		titleLabel=root.findActor("titleLabel");
		descLabel=root.findActor("descLabel");
		countLabel=root.findActor("numLabel");
		bigImage=root.findActor("bigImg");
		smallImage=root.findActor("smallImg");
		incrButton=root.findActor("incr");
		decrButton=root.findActor("decr");
		closeButton=root.findActor("close");
		coinIcon=root.findActor("coin");
		grayBg=root.findActor("grayBg");
		buyButton=root.findActor("buy");
		dialogBg=root.findActor("dialogBg");
		
		//init parameter
		titleLabel.setText(this.booster.getName());
		// Centers the label in its parent using its preferred text width.
		titleLabel.setX(titleLabel.getParent().getWidth()/2-titleLabel.getPrefWidth()/2);
		descLabel.setText(this.booster.getDesc());
		descLabel.setX(descLabel.getParent().getWidth()/2-descLabel.getPrefWidth()/2);
		countLabel.setText(""+count);
		countLabel.setX(countLabel.getParent().getWidth()/2-countLabel.getPrefWidth()/2);
		bigImage.setDrawable(UiFactory.createRegionDrawable(this.booster.getImage()));
		smallImage.setDrawable(UiFactory.createRegionDrawable(this.booster.getImage()));
		
		// move to center
		root.addAction(Actions.sequence(
				Actions.moveTo(0, 0, 0.4f, Interpolation.swingOut),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						grayBg.setVisible(true);
						grayBg.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(0.7f, 0.1f)));
						// withHeader here is the constructor argument, so the bar only slides when
						// this item created it.
						if (withHeader&&BoosterItem.this.headerPanel!=null){
							BoosterItem.this.headerPanel.addAction(Actions.moveBy(0, -BoosterItem.this.headerPanel.getHeight(), 0.15f));
						}
					}
				})));
		
		// Starts at the cost for a count of 1.
		buyButton.setText(""+price);
		buyButton.setOrigin(buyButton.getWidth()/2, buyButton.getHeight()/2);
		buyButton.addAction(ActionFactory.getAction("buttonActive"));
		
		dialogBg.setOrigin(dialogBg.getWidth()/2, dialogBg.getHeight()/2);
		// Turns the background one full circle every 15 seconds, with no end.
		dialogBg.addAction(Actions.forever(Actions.rotateBy(-360, 15)));
		
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Refreshes the listener so it can update displayed counts; remove() here detaches
				// this BoosterItem, since ClickListener has no remove method.
				if(listener!=null){
					listener.refresh();
				}
				remove();
				super.clicked(event, x, y);
			}
		});
		
		decrButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// Leaves count at 1 instead of going lower.
				if(count>1){
					count--;
					countLabel.setText(""+count);
					UiFactory.centerLabelXInParentOnly(countLabel);
					buyButton.setText(""+count*price);
				}
				super.clicked(event, x, y);
			}
		});
		
		incrButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				// No upper limit; the total is recomputed as count*price each time.
				count++;
				countLabel.setText(""+count);
				UiFactory.centerLabelXInParentOnly(countLabel);
				buyButton.setText(""+count*price);
				super.clicked(event, x, y);
			}
		});
		
		buyButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int currentGold = PlayerData.getInstance().getCoins();
				// Example: price 200 and count 3 cost 600; with 650 coins, 50 are left.
				if(currentGold>=count*price){
					SoundManager.playSound("sound.buy.coins");
					int newCoin = currentGold-count*price;
					//save gold info
					PlayerData.getInstance().setCoins(newCoin);
					//update to server
					if(SocializeContext.session!=null && SocializeContext.session.isLoggedIn()){
						SocializeUserInfo user = PlayerData.getInstance().getUser();
						if(user!=null){
							SocializeUser userUpdate = new SocializeUser();
							userUpdate.setObjectId(user.getObjectId());
							userUpdate.setCoin(newCoin);
							BmobHelper.updateUserInfo(userUpdate, null);
						}
					}
					//save booster data
					int newBoosterCount = PlayerData.getInstance().getBoosterCount(booster);
					// Adds the bought count to the stored count, for example 2 held plus 3 bought
					// gives 5.
					newBoosterCount+=count;
					PlayerData.getInstance().setBoosterCount(booster, newBoosterCount);
					// Buy success
					Label successLabel=FadingLabelUtils.showFadingLabel("size32", "Buy success!", Color.BLACK);
					successLabel.setPosition(getWidth()/2-successLabel.getWidth()/2,getHeight()/2-successLabel.getHeight()/2);
					// Added to the stage rather than to this item, so the label stays on screen
					// after the remove() below.
					getStage().addActor(successLabel);
					if (listener!=null){
						listener.refresh();
					}
					if(BoosterItem.this.headerPanel!=null){
						BoosterItem.this.headerPanel.refresh();
					}
					remove();
				}else{
					SoundManager.playSound("sound.button.click");
					//show not enough gold tip
					SimpleDialog infoDialog =new SimpleDialog("Info", "Your gold shortage!");
					infoDialog.setPosition(getWidth()/2-infoDialog.getWidth()/2,getHeight()/2-infoDialog.getHeight()/2);
					// Shown as a child of this item, centered over it.
					addActor(infoDialog);
					infoDialog.setCallback(new Runnable() {
						@Override
						public void run() {
							//show buy coins dialog
							BuyCoinDialog buyCoinDialog=new BuyCoinDialog((byte) 0);
							// Slides the header bar up before the coin dialog is added to this
							// item.
							dismiss();
							addActor(buyCoinDialog);
						}
					});
				}
				// Runs on both paths, after the purchase or after the shortage dialog.
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Only moves the header panel back up by its height, the reverse of the slide-down on open; the
	 * item itself stays attached.
	 */
	public final void dismiss() {
		// slide the header panel back up
	    if (withHeader){
		    if(headerPanel!=null){
			    headerPanel.addAction(Actions.moveBy(0, headerPanel.getHeight(), 0.15f));
		    }
	    }	
	}
}

/*
 * Builds one shop row from the buyCoinLine layout: an icon, the coin amount and a buy button
 * labelled with the store's price when the ads service provides one. Tapping buy starts a purchase
 * for productId. On success the owner's flyCoins animates and credits coinAmount from this row's
 * icon, and a short message shows either way. The owner supplies the header and the coin
 * animation, so a row works only inside a BuyCoinDialog.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.font.FontLabel;
import com.lorrolix.common.font.FontManager;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.FadingLabelUtils;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;

import java.util.Map;

/**
 * 购买金币项
 */
final class CoinPackItem extends Group{
	/**
	 * Receives the coin flight and the status labels; its headerPanel is refreshed after a
	 * purchase.
	 */
	final BuyCoinDialog owner;
	
	String productId;		//产品ID用于内购购买
	private String iconPath;
	int coinAmount;
	private float priceValue;	//默认价格，商品信息中没有价格时使用
	String priceText;
	
	Image icon;
	ImageLabelButton buyButton;
	Actor popularBadge;
	
	public CoinPackItem(final BuyCoinDialog owner, String productId, String iconPath, int coinAmount, float priceValue){
		this.owner = owner;
		
		this.productId = productId;
		this.iconPath = iconPath;
		this.coinAmount = coinAmount;
		this.priceValue = priceValue;
		// priceText stays null when there is no ads service, no details or no price entry, and the
		// fallback price is shown instead.
		if(LorroLix.ads != null){
			Map<String, String> details = LorroLix.ads.getProductDetails(productId);
			if(details != null && details.get("price") != null){
				priceText = details.get("price");
			}
		} 

		Group contentGroup = (Group)UIEditor.createActor("buyCoinLine");
		contentGroup.setPosition(0, 0);
		this.setSize(contentGroup.getWidth(), contentGroup.getHeight());
		this.addActor(contentGroup);
		
		icon = contentGroup.findActor("img");
		Label coinsLabel = contentGroup.findActor("coinsLabel");
		buyButton = contentGroup.findActor("buy");
		popularBadge = contentGroup.findActor("popular");
		
		icon.setDrawable(UiFactory.createRegionDrawable(this.iconPath));
		coinsLabel.setText(this.coinAmount+"");
		UiFactory.centerLabelXInParentOnly(coinsLabel);
		
		FontLabel text = FontManager.createLabelWithFont("size30_bold", "");
		buyButton.setLabel(text);
		// Fallback label built from the float, e.g. 1.00f shows as $ 1.0; a store price string
		// replaces it.
		buyButton.setText("$ "+this.priceValue);
		if(this.priceText != null){
			buyButton.setText(this.priceText);
		}
		
		//收费
		this.buyButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				
				if(LorroLix.ads != null){
					buyButton.getImage().setColor(Color.LIGHT_GRAY);
					buyButton.setTouchable(Touchable.disabled);
					
					LorroLix.ads.purchase(productId, new ResultCallback() {
						@Override
						public void onResult(final CallbackData result) {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									buyButton.getImage().setColor(Color.WHITE);
									buyButton.setTouchable(Touchable.enabled);
									if(result.success){
										// Coins start from this row's icon; the owner's header is
										// refreshed 0.5 s after the last coin lands.
										owner.flyCoins(coinAmount, icon, new Runnable(){
											public void run() {
												if(owner.headerPanel != null){
													owner.headerPanel.refresh();
												}
											}
										});
										FadingLabelUtils.showDelayedFadingLabel("size32", "Success buy "+ coinAmount +" coins!", Color.BLACK, 1.5f, owner);
									} else {
										FadingLabelUtils.showDelayedFadingLabel("size32", "Buy Failure!", Color.RED, 1.5f, owner);
									}
								}
							});
						}
					});
				}
				super.clicked(event, x, y);
			}});
	}
}

/*
 * Builds one row of the booster list: it loads the row layout and fills in the booster's image,
 * price, unlock level, name and description. The row then shows either its locked or its unlocked
 * group, based on the player's saved unlock state. For an unlocked booster, the buy button opens a
 * BoosterItem centered inside the owning dialog. The row passes on the dialog's header bar, so the
 * bar is shared rather than duplicated.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.utils.PlayerData;

/**
 * 道具行
 */
final class BoosterLine extends Group {
	
	/**
	 * Image name and price are copied from the booster once, at construction.
	 */
	private String image;
	private int price;
	BoosterType booster;
	/**
	 * The list dialog that receives each BoosterItem opened from this row.
	 */
	final BuyBoosterDialog dialog;

	/**
	 * @param dialog 购买道具对话框实例
	 * @param booster 道具实例
	 */
	public BoosterLine(BuyBoosterDialog dialog, BoosterType booster) {
		super();
		this.dialog=dialog;
		this.booster = booster;
		this.image = this.booster.getImage();
		this.price = this.booster.getPrice();
		
		Group root=(Group) UIEditor.createActor("buyBoosterLine");
		root.setPosition(0, 0);
		this.addActor(root);
		// The row takes the layout's size so the table that holds it can size its cell.
		setSize(root.getWidth(), root.getHeight());
		
		Image img=root.findActor("boosterImg");
		Group lockedGroup=root.findActor("lockedGroup");
		Group unlockedGroup=root.findActor("unlockedGroup");
		Label titleLabel=root.findActor("nameLabel");
		Label descLabel=root.findActor("descLabel");
		Label priceLabel=root.findActor("priceLabel");
		Label levelLabel=root.findActor("levelLabel");
		Actor buyButton=root.findActor("buy");
		
		img.setDrawable(UiFactory.createRegionDrawable(this.image));
		priceLabel.setText(""+this.price);
		levelLabel.setText(""+this.booster.getUnlockedLevel());
		titleLabel.setText(""+this.booster.getName());
		descLabel.setText(""+this.booster.getDesc());
		UiFactory.centerLabelXInParentOnly(titleLabel);
		UiFactory.centerLabelXInParentOnly(descLabel);
		
		// Unlock state is read only here, so a change made while the row exists is not shown until
		// the row is rebuilt.
		if (PlayerData.getInstance().isBoosterUnlocked(this.booster)){
			lockedGroup.setVisible(false);
			unlockedGroup.setVisible(true);
		}else{
			lockedGroup.setVisible(true);
			unlockedGroup.setVisible(false);
		}
		// A locked row gets no click handler on its buy button.
		if(PlayerData.getInstance().isBoosterUnlocked(this.booster)){
			buyButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("sound.button.click");
					LivesCoinsBar headerPanel=null;
					// Passes on the dialog's header panel if it has one. withHeader is false, so the
					// item does not create its own panel, and the null listener means no bar
					// refresh.
					if (dialog.headerPanel!=null)headerPanel=dialog.headerPanel;
					final BoosterItem boosterItem=new BoosterItem(BoosterLine.this.booster, false,headerPanel, null);
					// Centered in the dialog's coordinates, then added to the dialog so it draws
					// above the list.
					boosterItem.setPosition(dialog.getWidth()/2-boosterItem.getWidth()/2,dialog.getHeight()/2-boosterItem.getHeight()/2);
					dialog.addActor(boosterItem);
					super.clicked(event, x, y);
				}
			});
		}
	}
}

/*
 * Shows a scrollable list of five booster rows inside a dialog that slides down from y=720 to 0.
 * Once it arrives, the gray background fades to 0.7 alpha. Each row gets this dialog, so its
 * purchase item opens on top of the list and can reuse headerPanel. Closing hides the background,
 * slides the dialog back up, refreshes the listener if one is set, and removes the dialog.
 */
package com.elnevex.match3.core.ui.booster;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.booster.BoosterBar;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;

/**
 * 购买道具对话框。
 * 
 */
public final class BuyBoosterDialog extends Group {
	
	/**
	 * Refreshed when the close slide finishes; nothing happens when it is null.
	 */
	BoosterBar listener = null;
	/**
	 * Never set to true here, so the header panel branches only run if this field is changed before
	 * they are reached.
	 */
	boolean withHeader = false;
	/**
	 * Kept for BoosterLine, which hands it to each BoosterItem it opens.
	 */
	LivesCoinsBar headerPanel;
	
	Group dialogGroup;
	Actor grayBg;
	Actor closeButton;
	
	public BuyBoosterDialog() {
		this(null);
	}

	/**
	 * @param headerPanel  提示面板实例
	 */
	public BuyBoosterDialog(LivesCoinsBar headerPanel) {
		this.headerPanel = headerPanel;
		dialogGroup = UIEditor.createGroup("ui/component/buy_booster.xml");
		setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
		// Centered origin, so any scale or rotation applied to the dialog pivots on its middle.
		setOrigin(getWidth()/2, getHeight()/2);
		dialogGroup.setPosition(0, 720);
		
		// Evaluated in the constructor while withHeader is still false, so a panel passed in is only
		// kept, never added as a child.
		if (withHeader){
			this.headerPanel = new LivesCoinsBar();
			this.headerPanel.setPosition(getWidth()/2-this.headerPanel.getWidth()/2,getHeight());
			addActor(this.headerPanel);
		}
		addActor(dialogGroup);
		
		Group contentGroup = dialogGroup.findActor("contentGroup");
		grayBg = dialogGroup.findActor("grayBg");
		closeButton = dialogGroup.findActor("close");
        
		Table table =new Table();
		// 增加滚动面板
		ScrollPane scroll =new ScrollPane(table);
		// Horizontal scrolling is off and vertical scrolling is on, so the rows scroll up and
		// down.
		scroll.setScrollingDisabled(true, false);
		// The scroll pane fills the content area from the layout, and rows beyond its height are
		// reached by scrolling.
		scroll.setSize(contentGroup.getWidth(), contentGroup.getHeight());
		scroll.setPosition(0, 0);
		contentGroup.addActor(scroll);
		
		// 增加道具行
		final BoosterLine line0=new BoosterLine(this, BoosterType.addMoves);
		final BoosterLine line1=new BoosterLine(this, BoosterType.removeOne);
		final BoosterLine line2=new BoosterLine(this, BoosterType.bomb);
		final BoosterLine line3=new BoosterLine(this, BoosterType.horizontal);
		final BoosterLine line4=new BoosterLine(this, BoosterType.swap);
		
		// Each row() call starts a new table row, so the lines stack vertically. Note the order is
		// addMoves, removeOne, horizontal, bomb, swap, not the order in which they were built.
		table.row();
		table.add(line0);
		table.row();
		table.add(line1);
		table.row();
		table.add(line3);
		table.row();
		table.add(line2);
		table.row();
		table.add(line4);
		
		dialogGroup.addAction(Actions.sequence(
				Actions.moveTo(0, 0, 0.4f, Interpolation.swingOut),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						grayBg.setVisible(true);
						// Alpha is set to 0 first so the fade always starts from clear, whatever
						// the layout's value is.
						grayBg.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(0.7f, 0.1f)));
						if (withHeader&&headerPanel!=null){
							headerPanel.addAction(Actions.moveBy(0, -headerPanel.getHeight(), 0.15f));
						}
					}
				})));
		
		closeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				if (withHeader&&headerPanel!=null){
					headerPanel.setVisible(false);
				}
				
				// The background is hidden at once, before the 0.3 second slide back to y=720.
				grayBg.setVisible(false);
				dialogGroup.addAction(Actions.sequence(
						Actions.moveTo(0, 720, 0.3f, Interpolation.swingIn),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								if(listener!=null){
									listener.refresh();
								}
								// Runs only after the slide ends; remove() detaches this dialog,
								// since Runnable has no remove method.
								remove();
							}
						})));
				super.clicked(event, x, y);
			}
		});
	}
}

/*
 * Requests iconCount icon ads and lays them in one row, each item iconSpacing to the right of the
 * previous one, then sizes itself to cover the row. If the list is null or empty, it stays empty
 * and zero-sized.
 */
package com.elnevex.match3.core.ui.ad;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.entity.AdGame;
import com.lorrolix.common.utils.AdGameUtil;

import java.util.List;

/** Icon广告列表
 */
public final class IconAdList extends Group {
	public static float iconSpacing = 135;
	public static int iconCount = 3;
	public IconAdList(){
		List<AdGame> adGames = AdGameUtil.getIconAdGameList(iconCount);
		if(adGames == null || adGames.size() <= 0){
			return;
		}
		IconAdItem first = null;
		for(int i=0;i<adGames.size();i++){
			AdGame adGame = adGames.get(i);
			IconAdItem iconAdItem = new IconAdItem(adGame);
			iconAdItem.setPosition(iconSpacing * i, 0);
			addActor(iconAdItem);
			first = i == 0 ?  iconAdItem : first;
		}
		// Width runs from the first item's left edge to the last item's right edge. Three default
		// 110-wide items give 135*2 + 110 = 380. The first item's size stands for all of them, and
		// first is always set here because the list is non-empty.
		this.setSize(iconSpacing * (adGames.size()-1) + first.getWidth(), first.getHeight());
	}
}

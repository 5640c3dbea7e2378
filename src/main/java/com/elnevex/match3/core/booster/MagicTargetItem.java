/*
 * Goal view for the bad element type: it finds the first show-type magic element on the board,
 * gives it the target count as its total, and shows progress as a reversed bar with the text label
 * hidden.
 */
package com.elnevex.match3.core.booster;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.scene2d.ui.actors.ReversedProgressBar;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.Board;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.special.MagicElement;

public final class MagicTargetItem extends ProgressTargetItem {
    public MagicElement magicItem;

    public MagicTargetItem(TopPanel panel, String targetType, Integer targetCount, Board model) {
        super(panel, targetType, targetCount, model);
    }

    @Override
    protected final void onViewCreated() {
        Group numGroup = (Group) targetGroup.findActor("progressGroup");
        TextureRegion bgRegion = UiFactory.loadRegion("game/progressBg");
        TextureRegion pRegion = UiFactory.loadRegion("game/progressBar");
        progressBar = new ReversedProgressBar(targetCount, bgRegion, pRegion);
        numGroup.addActor(progressBar);

        numLabel.setVisible(false);
        image.setY(image.getY() - 15);
    }

    @Override
    protected final void buildView() {
        // This runs inside the TargetItem constructor, so magicItem must keep having no
        // initializer, which would run afterwards and clear it. The scan goes row by row, with
        // getElementAt taking the column first, and stops at the first match.
        outer:
        for (int r = 0; r < model.rows; r++) {
            for (int c = 0; c < model.cols; c++) {
                BoardElement be = model.getElementAt(c, r);
                if (be != null && be.getPrimarySkill() != null && be.getPrimarySkill().getMagicType() == MagicType.show) {
                    magicItem = (MagicElement) be;
                    break outer;
                }
            }
        }
        // The board must hold such an element, since magicItem is used here without a check.
        magicItem.setTotal(targetCount);
        super.buildView();
    }
}

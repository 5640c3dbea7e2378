package com.elnevex.match3.core.magic2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.animation.FrameAnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.MagicType;

/**
 * 绑定魔法
 */
public final class BindMagic extends ElementSkill{

	Label label ;
	private int level = 1;

	public BindMagic(){
		label = UiFactory.createNumberLabel("size40", Color.WHITE);
	}
	public BindMagic(int level){
		this.level = level;
		label = UiFactory.createNumberLabel("size40", Color.WHITE);
	}
	@Override
	public final MagicType getMagicType() {
		return MagicType.bind;
	}
	public final void setLevel(int level){
		this.level = level;
	}
	@Override
	public final void activate() {
		// Only level 1 (also the no-argument constructor's level) shows the bind overlay and
		// calls onAttach. Any other level only pulses the element: it scales to 1.1 over 0.1s,
		// then back to 1 over 0.1s.
		if(level==1){
			//绑住了
			FrameAnimationActor actor = AnimationManager.createDefaultActor("unMovableBindAnimation");
			// The overlay goes into the board group, so its position is the element centre in
			// group-local coordinates.
			actor.setSize(220, 220);
			actor.setPosition(element.getX(Align.center), element.getY(Align.center),Align.center);
			element.context.tileLayer.addActor(actor);
			onAttach();
		}else{
			element.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f)));
		}
	}
	
	public final int getLevel() {
		return level;
	}
}

/*
 * Freezing skill with three strength levels: the level set at construction (1 by default) selects
 * both the reported magic type and the overlay animation, and attaching plays the frozen sound.
 */
package com.elnevex.match3.core.magic2;

import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.animation.FrameAnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.List;

/**
 * 冻结魔法
 */
public final class FrozenMagic extends ElementSkill{
	
	int level ;
	public FrozenMagic(){
		this(1);
	}
	
	public FrozenMagic(int level){
		this.level = level;
	}

	@Override
	public final MagicType getMagicType() {
		// Only 2 and 3 map to frozen2 and frozen3; level 1 or any other value falls back to plain
		// frozen, matching the animationFrozen fallback in getEffects.
		MagicType magicType = MagicType.frozen;
		if(level==2){
			magicType = MagicType.frozen2;
		}else if(level==3){
			magicType = MagicType.frozen3;
		}
		return magicType;
	}
	
	@Override
	public final List<FrameAnimationActor> getEffects(){
		List<FrameAnimationActor> effects = new ArrayList<FrameAnimationActor>(1);
		FrameAnimationActor actor;
		if(level==2){
			actor = AnimationManager.createDefaultActor("animationFrozen2");
		}else if(level==3){
			actor = AnimationManager.createDefaultActor("animationFrozen3");
		}else{
			actor = AnimationManager.createDefaultActor("animationFrozen");
		}
		// A 90x90 overlay centred on the element.
		actor.setSize(90, 90);
		actor.setPosition(element.getX(Align.center), element.getY(Align.center),Align.center);
		effects.add(actor);
		return effects;
	}
	
	@Override
	protected final void onAttach() {
		SoundManager.playSound("sound.magic.frozen");
	}
	public final int getLevel() {
		return level;
	}
}

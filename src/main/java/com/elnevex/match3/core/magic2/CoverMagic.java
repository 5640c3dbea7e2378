/*
 * Skill of the cover magic type that supplies one badCoverAnimation overlay as its effect and
 * plays the frozen sound when attached.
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
 * 覆盖魔法
 */
public final class CoverMagic extends ElementSkill{

	@Override
	public final MagicType getMagicType() {
		return MagicType.cover;
	}
	
	@Override
	public final List<FrameAnimationActor> getEffects(){
		// Builds a new one-item list on every call, with a 120x120 actor centred on the element's
		// centre as reported by getX and getY with Align.center.
		List<FrameAnimationActor> effects = new ArrayList<FrameAnimationActor>(1);
		FrameAnimationActor actor = AnimationManager.createDefaultActor("badCoverAnimation");
		actor.setSize(120, 120);
		actor.setPosition(element.getX(Align.center), element.getY(Align.center),Align.center);
		effects.add(actor);
		return effects;
	}
	
	@Override
	protected final void onAttach() {
		SoundManager.playSound("sound.magic.frozen");
	}
}

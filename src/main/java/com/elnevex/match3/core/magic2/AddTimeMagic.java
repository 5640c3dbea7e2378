/*
 * Skill reporting the addTime magic type; activating it does nothing, and it loads the
 * addTimeAnimation animation into a field when constructed.
 */
package com.elnevex.match3.core.magic2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.lorrolix.common.utils.AnimationManager;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.MagicType;

/**
 * 加时魔法，激活时不做处理
 */
public final class AddTimeMagic extends ElementSkill{

	Animation animation = AnimationManager.getAnimation("addTimeAnimation");
	@Override
	public final MagicType getMagicType() {
		return MagicType.addTime;
	}

	@Override
	public final void activate() {
	}

}

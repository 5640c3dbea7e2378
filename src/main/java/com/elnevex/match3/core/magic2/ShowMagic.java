/*
 * Skill that only reports the show magic type; all other behaviour is inherited.
 */
package com.elnevex.match3.core.magic2;

import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.MagicType;

/**
 * 可见魔法
 */
public final class ShowMagic extends ElementSkill{

	@Override
	public final MagicType getMagicType() {
		return MagicType.show;
	}
}

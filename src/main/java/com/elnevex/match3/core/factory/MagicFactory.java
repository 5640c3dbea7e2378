/*
 * Creates a fresh skill object for a given MagicType, using the same type-to-class mapping as the
 * magic-code chain in ElementFactory.createBlock, except that bind is not handled.
 */
package com.elnevex.match3.core.factory;

import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.magic2.AddTimeMagic;
import com.elnevex.match3.core.magic2.CoverMagic;
import com.elnevex.match3.core.magic2.CrossMagic;
import com.elnevex.match3.core.magic2.FrozenMagic;
import com.elnevex.match3.core.magic2.GridMagic;
import com.elnevex.match3.core.magic2.HorizontalMagic;
import com.elnevex.match3.core.magic2.SameMagic;
import com.elnevex.match3.core.magic2.ShowMagic;
import com.elnevex.match3.core.magic2.VerticalMagic;

public final class MagicFactory {

    public MagicFactory() {
    }

    /**
     * Types without a case, such as bind, fall through and return null. A null magicType throws
     * NullPointerException at the switch.
     */
    public static ElementSkill createMagic(MagicType magicType) {
        ElementSkill primarySkill = null;
        switch (magicType) {
            case horizontal:
                primarySkill = new HorizontalMagic();
                break;
            case vertical:
                primarySkill = new VerticalMagic();
                break;
            case cross:
                primarySkill = new CrossMagic();
                break;
            case same:
                primarySkill = new SameMagic();
                break;
            case grid:
                primarySkill = new GridMagic();
                break;
            case addTime:
                primarySkill = new AddTimeMagic();
                break;
            case frozen:
                primarySkill = new FrozenMagic();
                break;
            // frozen2 and frozen3 pass 2 and 3 to FrozenMagic, while plain frozen uses its
            // no-argument constructor.
            case frozen2:
                primarySkill = new FrozenMagic(2);
                break;
            case frozen3:
                primarySkill = new FrozenMagic(3);
                break;
            case cover:
                primarySkill = new CoverMagic();
                break;
            case show:
                primarySkill = new ShowMagic();
                break;
        }
        return primarySkill;
    }
}

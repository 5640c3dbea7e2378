/*
 * Builds board elements for one grid cell from a level code string, plus an optional skill taken
 * from a suffix of that code. createBlock splits the code into an element part and a magic part.
 * It asks resolveType for the ElementType, which turns "@" into a weighted random pick from the
 * level's element chances. It then builds the class chosen for that type, attaches the skill, and
 * wires a scene2d input listener that drives the element's effect calls, gated by the stage's
 * inputEnabled flag. A code that resolves to no type yields null instead of an element.
 */
package com.elnevex.match3.core.factory;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.magic2.AddTimeMagic;
import com.elnevex.match3.core.magic2.BindMagic;
import com.elnevex.match3.core.magic2.CoverMagic;
import com.elnevex.match3.core.magic2.CrossMagic;
import com.elnevex.match3.core.magic2.FrozenMagic;
import com.elnevex.match3.core.magic2.GridMagic;
import com.elnevex.match3.core.magic2.HorizontalMagic;
import com.elnevex.match3.core.magic2.SameMagic;
import com.elnevex.match3.core.magic2.ShowMagic;
import com.elnevex.match3.core.magic2.VerticalMagic;
import com.elnevex.match3.core.special.BasicElement;
import com.elnevex.match3.core.special.CombineElement;
import com.elnevex.match3.core.special.CrashElement;
import com.elnevex.match3.core.special.DevourerElement;
import com.elnevex.match3.core.special.FlyToBarElement;
import com.elnevex.match3.core.special.IceBarrier;
import com.elnevex.match3.core.special.IceElement;
import com.elnevex.match3.core.special.InertElement;
import com.elnevex.match3.core.special.MagicElement;
import com.elnevex.match3.core.utils.DefaultBlockFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ElementFactory {

    public ElementFactory() {
    }

    /**
     * Parameters are positional: column (Integer), row (Integer), code (String) and stage
     * (GameStage). Other types throw ClassCastException, and fewer than four entries throw
     * ArrayIndexOutOfBoundsException. Returns null when the code matches no element type.
     */
    public static BoardElement createBlock(Object... parameters) {
        int column = (Integer) parameters[0];
        int row = (Integer) parameters[1];
        String code = (String) parameters[2];
        GameStage stage = (GameStage) parameters[3];

        // The chance table is passed to resolveType on every call but is only read there when the
        // code is "@".
        Map<String, Integer> chances = stage.state.levelData.getElementChance();

        BoardElement block = null;

        // Everything from the first "/" on is dropped, but only when "/" is not the first
        // character; for example "ab|cd/ef" becomes "ab|cd".
        code = code.indexOf("/") > 0 ? code.substring(0, code.indexOf("/")) : code;

        String magicCode = null;
        ElementSkill primarySkill = null;

        // Splits at the first "|": continuing the example, code becomes "ab" and magicCode "cd". A
        // "|" at position 0 is not treated as a separator, and a trailing "|" leaves magicCode
        // empty, which attaches no skill below.
        if (code.indexOf("|") > 0) {
            magicCode = code.substring(code.indexOf("|") + 1);
            code = code.substring(0, code.indexOf("|"));
        }

        ElementType type = resolveType(code, chances);

        if (type != null) {
            switch (type) {
                // Each special type gets its own class, built with position and stage. The barrier
                // variants differ only by the extra count, 2 or 3, passed to IceBarrier.
                case combine:
                    block = new CrashElement(column, row, type, stage);
                    break;
                case combineTwo:
                    block = new CombineElement(column, row, type, stage);
                    break;
                case combineResult:
                    block = new BasicElement(column, row, type, stage);
                    break;
                case barrier:
                    block = new IceBarrier(column, row, type, stage);
                    break;
                case barrierTwo:
                    block = new IceBarrier(column, row, type, stage, 2);
                    break;
                case barrierThree:
                    block = new IceBarrier(column, row, type, stage, 3);
                    break;
                case dBarrierThree:
                    block = new IceElement(column, row, type, stage);
                    break;
                case goal:
                    block = new FlyToBarElement(column, row, type, stage);
                    break;
                case devourer:
                    block = new DevourerElement(column, row, type, stage);
                    break;
                case bad:
                    block = new MagicElement(column, row, type, stage);
                    break;
                case blank:
                    block = new InertElement(column, row, type, stage);
                    break;
                // Every other type comes from DefaultBlockFactory without position or stage, so
                // both are set here, before initRenderer is called below.
                default:
                    block = DefaultBlockFactory.createDefault(type);
                    block.setContext(stage);
                    block.setGridPosition(column, row);
                    break;
            }

            if (block != null) {
                block.initRenderer();
                // The comparisons run in order and are exact, except bind, which is matched by
                // prefix. An unrecognised magic code leaves primarySkill null, and that null is
                // still passed to both setters.
                if (magicCode != null && !"".equals(magicCode)) {
                    if (MagicType.horizontal.getCode().equals(magicCode)) {
                        primarySkill = new HorizontalMagic();
                    } else if (MagicType.vertical.getCode().equals(magicCode)) {
                        primarySkill = new VerticalMagic();
                    } else if (MagicType.cross.getCode().equals(magicCode)) {
                        primarySkill = new CrossMagic();
                    } else if (MagicType.same.getCode().equals(magicCode)) {
                        primarySkill = new SameMagic();
                    } else if (MagicType.grid.getCode().equals(magicCode)) {
                        primarySkill = new GridMagic();
                    } else if (MagicType.addTime.getCode().equals(magicCode)) {
                        primarySkill = new AddTimeMagic();
                    } else if (MagicType.frozen.getCode().equals(magicCode)) {
                        primarySkill = new FrozenMagic();
                    } else if (MagicType.frozen2.getCode().equals(magicCode)) {
                        primarySkill = new FrozenMagic(2);
                    } else if (MagicType.frozen3.getCode().equals(magicCode)) {
                        primarySkill = new FrozenMagic(3);
                    } else if (magicCode.startsWith(MagicType.bind.getCode())) {
                        primarySkill = new BindMagic();
                        if (magicCode.length() > 1) {
                            ((BindMagic) primarySkill).setLevel(Integer.parseInt(magicCode.substring(1)));
                        }
                    } else if (MagicType.cover.getCode().equals(magicCode)) {
                        primarySkill = new CoverMagic();
                    } else if (MagicType.show.getCode().equals(magicCode)) {
                        primarySkill = new ShowMagic();
                    }
                    // The same skill instance becomes both the primary and the secondary skill.
                    block.setPrimarySkill(primarySkill);
                    block.setSecondarySkill(primarySkill);
                }

                BoardElement.init();

                // A final copy is needed because block is reassigned above and so cannot be
                // captured by the anonymous listener.
                final BoardElement theBlock = block;
                // Each callback reads stage.state.inputEnabled when the event arrives, so changing
                // the flag later also affects elements that already exist.
                block.addListener(new InputListener() {
                    @Override
                    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                        // Entering calls removeFromEffects only when the element is removable and
                        // input is enabled; otherwise the event is ignored.
                        if (theBlock.isRemovable() && stage.state.inputEnabled) {
                            theBlock.removeFromEffects();
                            super.enter(event, x, y, pointer, fromActor);
                        }
                    }

                    @Override
                    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                        // Exit runs resolveEffects unconditionally, even when input is disabled or
                        // enter skipped its work.
                        theBlock.resolveEffects();
                        super.exit(event, x, y, pointer, toActor);
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Returning false declines the touch, so scene2d does not send the
                        // matching touchUp to this listener. Returning true after addToEffects
                        // lets touchUp below run.
                        if (!stage.state.inputEnabled) {
                            return false;
                        }
                        theBlock.addToEffects();
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Reached only for touches that touchDown accepted.
                        theBlock.clearEffects();
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
            }
        }
        return block;
    }

    /**
     * Maps an element code to its ElementType by exact comparison. It returns null when nothing
     * matches, including the nullHolder code, whose branch is empty.
     */
    private static ElementType resolveType(String code, Map<String, Integer> chances) {
        ElementType type = null;

        if (ElementType.ele1.getCode().equals(code)) {
            type = ElementType.ele1;
        } else if (ElementType.ele2.getCode().equals(code)) {
            type = ElementType.ele2;
        } else if (ElementType.ele3.getCode().equals(code)) {
            type = ElementType.ele3;
        } else if (ElementType.ele4.getCode().equals(code)) {
            type = ElementType.ele4;
        } else if (ElementType.ele5.getCode().equals(code)) {
            type = ElementType.ele5;
        } else if (ElementType.ele6.getCode().equals(code)) {
            type = ElementType.ele6;
        } else if (ElementType.combine.getCode().equals(code)) {
            type = ElementType.combine;
        } else if (ElementType.combineTwo.getCode().equals(code)) {
            type = ElementType.combineTwo;
        } else if (ElementType.combineResult.getCode().equals(code)) {
            type = ElementType.combineResult;
        } else if (ElementType.barrier.getCode().equals(code)) {
            type = ElementType.barrier;
        } else if (ElementType.barrierTwo.getCode().equals(code)) {
            type = ElementType.barrierTwo;
        } else if (ElementType.barrierThree.getCode().equals(code)) {
            type = ElementType.barrierThree;
        } else if (ElementType.dBarrierThree.getCode().equals(code)) {
            type = ElementType.dBarrierThree;
        } else if (ElementType.goal.getCode().equals(code)) {
            type = ElementType.goal;
        } else if (ElementType.devourer.getCode().equals(code)) {
            type = ElementType.devourer;
        } else if (ElementType.bad.getCode().equals(code)) {
            type = ElementType.bad;
        } else if (ElementType.blank.getCode().equals(code)) {
            type = ElementType.blank;
        } else if ("@".equals(code)) {
            // "@" picks an element code at random, weighted by the element chances
            List<String> proper = new ArrayList<String>();
            Map<String, Integer> eleProper = new HashMap<String, Integer>();
            int totalWeight = 0;
            // Keys with zero or negative weight are left out; a null weight throws
            // NullPointerException on unboxing.
            for (String key : chances.keySet()) {
                Integer weight = chances.get(key);
                if (weight > 0) {
                    totalWeight += weight;
                    eleProper.put(key, weight);
                    proper.add(key);
                }
            }
            // Sorting fixes the key order, so the same random number picks the same key whatever
            // order the HashMap iterates in.
            Collections.sort(proper);
            // weights holds running totals: chances a=2, b=0, c=3 give proper [a, c] and weights
            // [2, 5].
            int[] weights = new int[proper.size()];
            for (int i = 0; i < proper.size(); i++) {
                String key = proper.get(i);
                if (i == 0) {
                    weights[i] = eleProper.get(key);
                } else {
                    weights[i] = eleProper.get(key) + weights[i - 1];
                }
            }
            // MathUtils.random is inclusive at both ends, so rand lies in 0..totalWeight-1. With
            // weights [2, 5], a rand of 0 or 1 picks a and 2 to 4 picks c, matching the 2:3 odds.
            int rand = MathUtils.random(0, totalWeight - 1);
            int returnIndex = 0;
            for (int i = 0; i < proper.size(); i++) {
                if (rand < weights[i]) {
                    returnIndex = i;
                    break;
                }
            }
            // The picked key is resolved again, so chance keys are expected to be element codes; a
            // key that matches nothing yields null.
            String sRnd = proper.get(returnIndex);
            return resolveType(sRnd, chances);
        } else if (ElementType.nullHolder.getCode().equals(code)) {
        }

        return type;
    }
}

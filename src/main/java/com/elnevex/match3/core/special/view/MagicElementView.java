/*
 * Draws an element according to its primary skill. With no skill it draws a plain, rotating or
 * active-state image. For each magic type it draws a variant image plus particle effects, cover
 * textures, frame animations or Spine actors on top. Animations, particle effects, Spine actors
 * and the count label are fetched or built on first use and kept in fields for later frames. A
 * light overlay is drawn last when spawnX is 2.
 */
package com.elnevex.match3.core.special.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.particles.ParticleEffectKey;
import com.lorrolix.common.scene2d.particles.ParticleEffectPools;
import com.lorrolix.common.scene2d.ui.actors.SpineActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.magic2.BindMagic;
import com.elnevex.match3.core.magic2.FrozenMagic;

public final class MagicElementView extends ElementRenderer {
    public Animation rotateAnimation;
    public Animation activeAnimation;
    public Animation gridAnimation;
    public SpineActor bindEffect, coverEffect;
    /**
     * Pooled effects obtained on first use; each is advanced by the frame delta every time it is
     * drawn.
     */
    PooledEffect horizontalEffect, verticalEffect;
    Label countLabel;
    /**
     * Captured once in the constructor; a later change to element.type does not change the image
     * or animation names used here.
     */
    ElementType elementType;

    public MagicElementView(BoardElement element) {
        super(element);
        this.elementType = element.type;
    }

    protected void drawElement(Batch batch, float parentAlpha) {
        ElementSkill skill = element.primarySkill;
        // With no skill: the rotate animation while moving, the active animation when spawnX is 3,
        // otherwise the base image.
        if (skill == null) {
            if (element.moving) {
                if (rotateAnimation == null) {
                    // Looked up once by the type code and reused on later frames.
                    rotateAnimation = AnimationManager.getAnimation("rotateEle" + elementType.getCode());
                }
                drawAnimation(batch, rotateAnimation);
            } else if (element.spawnX == 3) {
                if (activeAnimation == null) {
                    activeAnimation = AnimationManager.getAnimation("activeEle" + elementType.getCode());
                }
                drawAnimation(batch, activeAnimation);
            } else {

                drawTexture(batch, elementType.getImageName());
            }

        } else {
            if (skill.getMagicType() == MagicType.horizontal) {
                if (element.moving) {
                    if (rotateAnimation == null) {
                        rotateAnimation = AnimationManager.getAnimation("rotateEle" + elementType.getCode());
                    }
                    drawAnimation(batch, rotateAnimation);
                } else {
                    // A resting horizontal element draws the base image name with "2" appended.
                    drawTexture(batch, elementType.getImageName() + "2");
                }
                if (horizontalEffect == null) {
                    horizontalEffect = ParticleEffectPools.obtain(new ParticleEffectKey("horizontal"));
                }
                // The element centre, the same point used by the vertical branch.
                horizontalEffect.setPosition(element.getX(Align.center), element.getY(Align.center));
                // draw both advances the effect by the frame delta and renders it, so the effect
                // only progresses while this element is drawn.
                horizontalEffect.draw(batch, Gdx.graphics.getDeltaTime());
                TextureRegion hc = UiFactory.loadRegion("animations/horOrVerCover");
                // The cover is one tile in size, centred on the element, with its origin at the
                // tile centre and no rotation. The vertical branch draws the same region turned 90
                // degrees.
                batch.draw(hc, element.getX(Align.center) - BoardElement.TILE_WIDTH / 2f, element.getY(Align.center) - BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH / 2f, BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH,
                        BoardElement.TILE_HEIGHT, 1, 1, 0);
            } else if (skill.getMagicType() == MagicType.vertical) {
                if (element.moving) {
                    if (rotateAnimation == null) {
                        rotateAnimation = AnimationManager.getAnimation("rotateEle" + elementType.getCode());
                    }
                    drawAnimation(batch, rotateAnimation);
                } else {
                    drawTexture(batch, elementType.getImageName() + "2");
                }
                if (verticalEffect == null) {
                    verticalEffect = ParticleEffectPools.obtain(new ParticleEffectKey("vertical"));
                }

                verticalEffect.setPosition(element.getX(Align.center), element.getY(Align.center));
                verticalEffect.draw(batch, Gdx.graphics.getDeltaTime());
                TextureRegion vc = UiFactory.loadRegion("animations/horOrVerCover");
                batch.draw(vc, element.getX(Align.center) - BoardElement.TILE_WIDTH / 2f, element.getY(Align.center) - BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH / 2f, BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH,
                        BoardElement.TILE_HEIGHT, 1, 1, 90);
            } else if (skill.getMagicType() == MagicType.cross) {
                if (element.moving) {
                    if (rotateAnimation == null) {
                        rotateAnimation = AnimationManager.getAnimation("rotateEle" + elementType.getCode());
                    }
                    drawAnimation(batch, rotateAnimation);
                } else {
                    drawTexture(batch, elementType.getImageName() + "2");
                }
                // Cross draws both line effects and both cover orientations, 0 and 90 degrees,
                // over the same variant image.
                if (horizontalEffect == null) {
                    horizontalEffect = ParticleEffectPools.obtain(new ParticleEffectKey("horizontal"));
                }
                if (verticalEffect == null) {
                    verticalEffect = ParticleEffectPools.obtain(new ParticleEffectKey("vertical"));
                }

                horizontalEffect.setPosition(element.getX(Align.center), element.getY(Align.center));
                verticalEffect.setPosition(element.getX(Align.center), element.getY(Align.center));
                horizontalEffect.draw(batch, Gdx.graphics.getDeltaTime());
                verticalEffect.draw(batch, Gdx.graphics.getDeltaTime());

                TextureRegion hc = UiFactory.loadRegion("animations/horOrVerCover");
                batch.draw(hc, element.getX(Align.center) - BoardElement.TILE_WIDTH / 2f, element.getY(Align.center) - BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH / 2f, BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH,
                        BoardElement.TILE_HEIGHT, 1, 1, 0);
                batch.draw(hc, element.getX(Align.center) - BoardElement.TILE_WIDTH / 2f, element.getY(Align.center) - BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH / 2f, BoardElement.TILE_HEIGHT / 2f, BoardElement.TILE_WIDTH,
                        BoardElement.TILE_HEIGHT, 1, 1, 90);

            } else if (skill.getMagicType() == MagicType.grid) {
                // Grid draws two animations in one frame; the frame guard in drawAnimation stops
                // their shared stateTime from advancing twice.
                if (gridAnimation == null) {
                    gridAnimation = AnimationManager.getAnimation("gridAnimation");
                }
                if (activeAnimation == null) {
                    activeAnimation = AnimationManager.getAnimation("activeEle" + elementType.getCode());
                }
                drawAnimation(batch, activeAnimation);
                drawAnimation(batch, gridAnimation);
            } else if (skill.getMagicType() == MagicType.same) {
                // Same-type magic ignores the element type and draws the single super image.
                drawTexture(batch, "elements/eleSuper");
            } else if (skill.getMagicType() == MagicType.addTime) {
                drawTexture(batch, elementType.getImageName());
                // This animation is looked up on each draw rather than kept in a field.
                drawAnimation(batch, AnimationManager.getAnimation("addTimeAnimation"));
            } else if (skill.getMagicType() == MagicType.show) {
                drawTexture(batch, elementType.getImageName());
            } else if (skill.getMagicType() == MagicType.bind) {
                // The cast assumes a bind-type skill is a BindMagic.
                BindMagic bindMagic = (BindMagic) element.primarySkill;
                int bindCount = bindMagic.getLevel();
                // At level 0 nothing is drawn in this branch, not even the base image. Level 1
                // shows the bind actor, and level 2 or more also shows the count, so level 3 shows
                // "3".
                if (bindCount > 0) {
                    if (bindEffect == null) {
                        bindEffect = new SpineActor("magicBind", 1f);
                        // The Spine skin comes from the element type code and is set only when the
                        // actor is built.
                        bindEffect.setSkin(elementType.code);
                        bindEffect.setAnimation("bind", true);
                    }

                    // Placed at the element's bottom centre and stepped by the frame delta here,
                    // since the actor is drawn directly rather than acted through a stage.
                    bindEffect.setPosition(element.getX() + element.getWidth() / 2, element.getY());
                    bindEffect.act(Gdx.graphics.getDeltaTime());
                    bindEffect.draw(batch, parentAlpha);
                    if (bindCount > 1) {
                        if (countLabel == null) {
                            countLabel = UiFactory.createNumberLabel("size40", Color.WHITE);
                        }
                        countLabel.setText(bindCount + "");
                        // Fixed offset from the element's bottom-left corner: 40 to the right and
                        // 10 below.
                        countLabel.setPosition(element.getX() + 40, element.getY() - 10);
                        countLabel.draw(batch, parentAlpha);
                    }

                }
            } else if (skill.getMagicType() == MagicType.cover) {
                drawTexture(batch, elementType.getImageName());
                if (coverEffect == null) {
                    coverEffect = new SpineActor("magicCover", 0.9f);
                    coverEffect.setAnimation("idle", true);
                }
                coverEffect.setPosition(element.getX() + element.getWidth() / 2, element.getY());
                coverEffect.act(Gdx.graphics.getDeltaTime());
                coverEffect.draw(batch, parentAlpha);
            } else if (skill instanceof FrozenMagic) {
                ElementSkill primarySkill = element.primarySkill;
                if (primarySkill.getMagicType() == MagicType.frozen) {
                    drawTexture(batch, elementType.getImageName());
                    drawTexture(batch, "elements/frozen");
                } else if (primarySkill.getMagicType() == MagicType.frozen2) {
                    drawTexture(batch, elementType.getImageName());
                    drawTexture(batch, "elements/frozen2");
                } else if (primarySkill.getMagicType() == MagicType.frozen3) {
                    drawTexture(batch, elementType.getImageName());
                    drawTexture(batch, "elements/frozen3");
                }
            }

        }

        // Runs after every branch, so the light covers whatever was drawn; it is drawn unrotated
        // at the element bounds.
        if (element.spawnX == 2) {

            TextureRegion light = UiFactory.loadRegion("animations/light2");
            batch.draw(light, element.getX(), element.getY(), element.getWidth() / 2, element.getHeight() / 2, element.getWidth(),
                    element.getHeight(), 1, 1, 0);
        }


    }
}

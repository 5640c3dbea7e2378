/*
 * A poolable magic tile. Depending on its primary skill, removal either peels one skill layer off
 * and keeps the tile on the board, or removes it and flies an icon to a goal. onSpecialStart sets
 * two flags before removal: needsRemoval (the tile leaves the board) and finished (a goal is
 * counted and an icon may fly). hideElement and finishRemove read those flags. finishRemove sends
 * defeat-boss levels with progress above zero to a bottom-panel flight and all other cases to
 * flyToTopBar. removeFromBoard acts only when needsRemoval is set, and then returns the element to
 * DefaultBlockFactory; reset prepares it for reuse.
 */
package com.elnevex.match3.core.special;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.lorrolix.common.scene2d.actions.BezierMoveAction;
import com.lorrolix.common.scene2d.ui.animation.FrameAnimationActor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.MoveUtil;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.core.BoardElement;
import com.elnevex.match3.core.ElementSkill;
import com.elnevex.match3.core.special.view.MagicElementView;
import com.elnevex.match3.core.booster.TargetItem;
import com.elnevex.match3.core.booster.TopPanel;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.magic2.BindMagic;
import com.elnevex.match3.core.magic2.CoverMagic;
import com.elnevex.match3.core.magic2.FrozenMagic;
import com.elnevex.match3.core.pass.defeatboss.DefeatBossProgress;
import com.elnevex.match3.core.ui.board.TargetConditionItem;
import com.elnevex.match3.core.utils.DefaultBlockFactory;

import java.util.Map;

/**
 * 魔法元素2
 *
 */
public final class MagicElement2 extends BoardElement implements Poolable {
	
	//========================================
	// Constructors
	//========================================
	public MagicElement2() {
		super();
	}
	public MagicElement2(ElementType type) {
		super(type);
	}

	/**
	 * The fixed draw layer of 50 matches the value hideElement assigns to layer.
	 */
	@Override
	public int getLayer() {
		return 50;
	}
	@Override
	protected void onSpecialStart(Map<String, ?> params) {
		// needsRemoval starts true and is cleared for bind, frozen or cover skills, which only
		// lose a layer. finished is set when the matching goal slot exists.
		needsRemoval = true;
		finished = false;
		
		TopPanel topPanel = context.layer.sidePanel;
		TargetItem targetItem = topPanel.getTargetItem(type.code);
		TargetItem freeBindItem = topPanel.getTargetItem(PassConditionType.freeBind.getType());
		TargetItem clearFrozenItem = topPanel.getTargetItem(PassConditionType.clearFrozens.getType());
		
		if(primarySkill!=null){
			if(this.primarySkill.getMagicType() == MagicType.bind){
				needsRemoval = false;
				
				// Only a level-1 bind breaks fully, so only then does a free-bind goal count. For
				// example, with a level-2 bind both needsRemoval and finished end up false, unless
				// the match-type check below sets finished.
				if(((BindMagic) this.primarySkill).getLevel()==1
						&&freeBindItem!=null){
					finished = true;
				}
			}else if(this.primarySkill instanceof FrozenMagic){
				needsRemoval = false;
				
				//如果目标里面有冰冻目标，且当前属于第一冰冻，说明将会被消除
				if(((FrozenMagic) this.primarySkill).getLevel()==1
						&&clearFrozenItem!=null){
					finished = true;
				}
			}else if(this.primarySkill instanceof CoverMagic){
				needsRemoval = false;
			}
		}else{
			//如果元素被消除，且目标里面有对应元素，则执行飞行
			if(targetItem!=null){
				finished = true;
			}
		}
		
		// Types listed in the pass condition's match types mark the element finished, whatever its
		// skill.
		if(context.state.passCondition.getMatchTypes()!=null){
			if(context.state.passCondition.getMatchTypes().contains(type.code)){
				finished = true;
			}
		}
	}
	@Override
	public void initRenderer() {
		renderer = new MagicElementView(this);
	}
	@Override
	public boolean isSwappable() {
		// Frozen or bound tiles cannot be swapped; a cover skill does not block swapping.
		if(primarySkill!=null){
			if(this.primarySkill instanceof FrozenMagic
					||this.primarySkill instanceof BindMagic){
				return false;
			}
		}
		return true;
	}
	@Override
	public boolean canMatch() {
		// Matching follows exactly the same rule as swapping.
		return isSwappable();
	}
	@Override
	public boolean isRemovable() {
		// Frozen and covered tiles report not removable; bound ones stay removable.
		if(primarySkill!=null){
			if(this.primarySkill instanceof FrozenMagic
					||this.primarySkill instanceof CoverMagic){
				return false;
			}
		}
		return true;
	}
	/**
	 * 隐藏元素并播放爆炸动画
	 */
	@Override
	protected void hideElement() {
		// Tiles that keep their place after losing a skill layer stay visible and get no
		// explosion. The sound and floating text play only when no goal is being counted.
		if(needsRemoval){
			setVisible(false);
			layer = 50;
			
			FrameAnimationActor actor = AnimationManager.createDefaultActor("explode");
			actor.setSize(160,160);
			placeOnStage(actor);
			
			if(!finished){
				SoundManager.playSound("sound.element.explode");
				showText("explode"+type.getCode(), 15);
			}
		}
	}
	
	/**
	 * 执行移除
	 */
	@Override
	protected void finishRemove() {
		//如果是消灭boss关卡，则特殊处理
		if(context.layer.level.passCondition.getPassConditionType()==PassConditionType.defeatBoss){
			DefeatBossProgress progress = (DefeatBossProgress) context.layer.sidePanel.getTargetItem(PassConditionType.defeatBoss.getType());
			// progress is cast from the side panel's defeat-boss slot. With a percent of 0 or
			// below, the normal top-bar flight is used instead.
			if(progress.percent>0){
				//魔法元素需要把下级技能弹出去恢复原样
				if(primarySkill!=null){
					// Bind drops one level per hit, frozen goes from a higher level to 1 and from
					// 1 to none, and cover is cleared at once. When a bind or frozen skill is
					// cleared, it is also removed from the booster controller.
					if(this.primarySkill instanceof BindMagic){
						BindMagic bindMagic = (BindMagic) this.primarySkill;
						if(bindMagic.getLevel()>1){
							this.setPrimarySkill(new BindMagic(bindMagic.getLevel()-1));
						}else{
							this.setPrimarySkill((ElementSkill)null);
							//从道具上去除
							context.boosterController.removeElement(bindMagic);
						}
					}else if(this.primarySkill instanceof FrozenMagic){
						FrozenMagic frozenMagic = (FrozenMagic) this.primarySkill;
						if(frozenMagic.getLevel()==1){
							this.setPrimarySkill((ElementSkill)null);
							//从道具上去除
							context.boosterController.removeElement(frozenMagic);
						}else{
							this.setPrimarySkill(new FrozenMagic(1));
						}
					}else if(this.primarySkill instanceof CoverMagic){
						this.setPrimarySkill((ElementSkill)null);
					}
				}
				
				if(finished){
					final Image image = TargetConditionItem.createIcon(type.code);
					image.setSize(getWidth(), getHeight());
					UiFactory.centerOrigin(image);
					
					//如果元素隐藏了，但还是要飞过去抵消目标
					Vector2 pos = new Vector2(getWidth()/2,getHeight()/2);
					Vector2 stagePos = localToStageCoordinates(pos);
					image.setPosition(stagePos.x, stagePos.y,Align.center);
					getStage().addActor(image);
					
					Vector2 targetPos = context.layer.bottomPanel.localToStageCoordinates(new Vector2(250,210));
					
					// The flight time for the distance is clamped to the range 0.4 to 0.6 seconds.
					float flyDuration = MoveUtil.getDuration(stagePos.x, stagePos.y, targetPos.x, targetPos.y);
					if(flyDuration<0.4f){
						flyDuration = 0.4f;
					}else if(flyDuration>0.6f){
						flyDuration = 0.6f;
					}
					// The target is offset by half the icon size so the icon's centre lands on
					// that point.
					BezierMoveAction actor = new BezierMoveAction(targetPos.x-image.getWidth()/2, targetPos.y-image.getHeight()/2, flyDuration, 0.25f);
					actor.setInterpolation(Interpolation.pow5In);
					
					SoundManager.playSound("sound.flytopbar.element");
					// The board element is removed and reported at the start of the icon's
					// sequence, before the 0.4 s grow to 2x. The boss idle animation plays when
					// the icon arrives.
					image.addAction(Actions.sequence(Actions.run(new Runnable() {
						@Override
						public void run() {
							removeFromBoard();
							context.boosterController.removeElement(MagicElement2.this,finished);
						}
					}),Actions.scaleTo(2, 2, 0.4f,Interpolation.pow2In),Actions.parallel(actor,Actions.scaleTo(1, 1, flyDuration,Interpolation.pow2In)),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							context.layer.bottomPanel.playBossIdle();
						}
					}),Actions.removeActor()));
				}else{
					// With no icon, the tile leaves the board only if needsRemoval is set, but it
					// is always reported with its finished flag.
					if(needsRemoval){
						removeFromBoard();
					}
					context.boosterController.removeElement(this,finished);
				}
			}else{
				flyToTopBar();
			}
		}else{
			flyToTopBar();
		}
	}
	/**
	 * Peels a skill layer the same way as the defeat-boss branch, then picks an icon and a goal
	 * slot. A level-1 bind flies an animal image to the free-bind slot at double size, a level-1
	 * frozen flies a frozen image to the clear-frozen slot, and a skill-free tile flies its type
	 * icon to its own type's slot. Cover and higher-level layers pick nothing.
	 */
	private void flyToTopBar() {
		TopPanel topPanel = context.layer.sidePanel;
		TargetItem targetItem = topPanel.getTargetItem(type.code);
		TargetItem freeBindItem = topPanel.getTargetItem(PassConditionType.freeBind.getType());
		TargetItem clearFrozenItem = topPanel.getTargetItem(PassConditionType.clearFrozens.getType());
		
		Image fakeElement = null;
		TargetItem flyTarget = null;
		boolean scaleUp = false;
		
		// The flight starts from the element's centre in stage coordinates, taken before any skill
		// change.
		Vector2 pos = localToStageCoordinates(new Vector2(getWidth()/2,getHeight()/2));
		
		if(primarySkill!=null){
			//魔法元素需要把下级技能弹出去恢复原样
			if(primarySkill instanceof BindMagic){
				BindMagic bindMagic = (BindMagic) primarySkill;
				if(bindMagic.getLevel()>1){
					this.setPrimarySkill(new BindMagic(bindMagic.getLevel()-1));
				}else{
					this.setPrimarySkill((ElementSkill)null);
					//从道具上去除
					context.boosterController.removeElement(bindMagic);
					
					//需要把对应的目标放大走完流程消除
					if(freeBindItem!=null){
						fakeElement = UiFactory.createImage("elements/animal"+type.getCode());
						flyTarget = freeBindItem;
						scaleUp = true;
					}
				}
			}else if(primarySkill instanceof FrozenMagic){
				FrozenMagic frozenMagic = (FrozenMagic) primarySkill;
				if(frozenMagic.getLevel()==1){
					this.setPrimarySkill((ElementSkill)null);
					//从道具上去除
					context.boosterController.removeElement(frozenMagic);

					if(clearFrozenItem!=null){
						fakeElement = UiFactory.createImage("elements/frozen");
						flyTarget = clearFrozenItem;
					}
				}else{
					this.setPrimarySkill(new FrozenMagic(1));
				}
				
			}else if(primarySkill instanceof CoverMagic){
				this.setPrimarySkill((ElementSkill)null);
			}
		}else{
			//如果元素被消除，且目标里面有对应元素，则执行飞行
			if(targetItem!=null){
				flyTarget = targetItem;
				fakeElement = TargetConditionItem.createIcon(type.code);
			}
		}
		
		// Without finished or without a slot, the element is removed and reported at once. A tile
		// marked finished only by the pass condition's match types, with no slot found here, also
		// takes this branch.
		if(!finished||flyTarget==null){
			removeFromBoard();
			context.boosterController.removeElement(this,finished);
		}else{
			if(scaleUp){
				// For the bind case the starting size is doubled; for example, a 100x100 tile
				// starts as a 200x200 image before the sequence scales it.
				fakeElement.setSize(getWidth()*2, getHeight()*2);
			}else{
				fakeElement.setSize(getWidth(), getHeight());
			}
			UiFactory.centerOrigin(fakeElement);
			
			//如果元素隐藏了，但还是要飞过去抵消目标
			fakeElement.setPosition(pos.x, pos.y,Align.center);
			getStage().addActor(fakeElement);
			
			Vector2 targetPos = flyTarget.getStageCenter();
			
			// Clamped to 0.4–0.6 s; for example, a computed 0.3 s becomes 0.4 s.
			float flyDuration = MoveUtil.getDuration(pos.x, pos.y, targetPos.x, targetPos.y);
			if(flyDuration<0.4f){
				flyDuration = 0.4f;
			}else if(flyDuration>0.6f){
				flyDuration = 0.6f;
			}
			BezierMoveAction moveAction = new BezierMoveAction(targetPos.x-fakeElement.getWidth()/2, targetPos.y-fakeElement.getHeight()/2, flyDuration, 0.25f);
			moveAction.setInterpolation(Interpolation.pow3In);
			
			SoundManager.playSound("sound.flytopbar.element");
			
			// flyTarget is reassigned above, so a final copy is needed for the anonymous Runnable
			// to read it.
			final TargetItem _flyTarget = flyTarget;
			// The sequence removes and reports the board element and plays the bottom panel's win
			// animation, grows the icon to 2x over 0.4 s, flies it while it shrinks to 1x, hits
			// the slot, then removes the icon actor.
			fakeElement.addAction(Actions.sequence(
					Actions.run(new Runnable() {
						@Override
						public void run() {
							removeFromBoard();
							context.boosterController.removeElement(MagicElement2.this,finished);
							context.layer.bottomPanel.playRoleWin();
						}
					}),
					Actions.scaleTo(2, 2, 0.4f,Interpolation.pow2In),
					Actions.parallel(moveAction,Actions.scaleTo(1, 1, flyDuration,Interpolation.pow2In)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							_flyTarget.playHitAnimation();
						}
					}),
					Actions.removeActor()));
		}
	}
	
	/**
	 * 在棋盘中删除本元素
	 */
	@Override
	public void removeFromBoard() {
		// Tiles that only lost a skill layer stay on the board and are not returned to the
		// factory.
		if(needsRemoval){
			super.removeFromBoard();
			DefaultBlockFactory.recycle(this);
		}
	}
	@Override
	public void onStart() {
		// moving is true between onStart and onEnd, and reset also clears it.
		this.moving = true;
	}
	/**
	 * Called by pool after an object is freed.
	 */
	@Override
	public void reset(){
		// Clears actions, listeners, both skills, spawn offset, lock, moving flag, duration and
		// pending actions, and makes the tile visible, so a reused instance carries nothing from
		// its last use.
		this.clearActions();
		this.clearListeners();
		this.setVisible(true);
		
		this.setPrimarySkill((ElementSkill)null);
		this.setSecondarySkill((ElementSkill)null);
		this.spawnX = 0;
		this.locked = false;
		this.moving = false;
		this.duration = 0;
		this.pendingActions.clear();
	}
	@Override
	public void onEnd() {
		this.moving = false;
	}
	/**
	 * 复制一个元素出来，供其他引擎调用
	 */
	@Override
	public BoardElement copy() {
		// Unlike the other element copies, this one also carries the context. The flags set by
		// onSpecialStart are not copied.
		MagicElement2 newEl = new MagicElement2();
		newEl.context = context;
		newEl.col = col;
		newEl.row = row;
		newEl.type = type;
		newEl.primarySkill = primarySkill;
		return newEl;
	}
}

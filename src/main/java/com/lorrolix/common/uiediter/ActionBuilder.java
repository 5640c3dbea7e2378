/*
 * Turns a tree of ActionDefine records into a matching tree of scene2d Action objects.
 * createAction switches on the define's action type and reads numeric and boolean settings from
 * its string property map. For the container types it recurses into the child defines, so nesting
 * in the definition becomes nesting of actions. applyInterpolation is shared by the move, scale,
 * rotate and alpha cases, and it replaces the easing curve only when an "interpolation" property
 * is given. Each call constructs new Action objects, so one define can be built any number of
 * times.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.lorrolix.common.uiediter.entry.ActionDefine;

import java.util.List;
import java.util.Map;

/**
 * 动作构造
 * 
 */
public final class ActionBuilder {

	/** 根据指定的动作定义，创建一个动作 */
	public static Action createAction(ActionDefine define){
		// Props hold raw attribute strings, and every setting below is parsed from them on each
		// call. A missing or non-numeric value such as duration therefore throws when the action
		// is built, not when the XML is loaded.
		Map<String, String> props = define.getProps();
		// Only the container cases read the child defines; the leaf cases ignore them.
		List<ActionDefine>  actionDefines = define.getActions();
		Action action = null;
		// An action type with no matching case, or a null type from an unknown "type" attribute in
		// the parser, gives null, which is returned to the caller.
		if (define.getActionType() == null) {
			return null;
		}
		switch (define.getActionType()) {
		case sequence://序列动作
			SequenceAction sequenceAction = new SequenceAction();
			// Children are built recursively and appended in list order, which is the order the
			// sequence runs them.
			for(int i =0; i < actionDefines.size(); i++){
				sequenceAction.addAction(createAction(actionDefines.get(i)));
			}
			action = sequenceAction;
			break;
		case parallel://并行动作
			ParallelAction parallelAction = new ParallelAction();
			// Each child is built recursively; a parallel action runs all of them at once and
			// completes only when every child has completed.
			for(int i =0; i < actionDefines.size(); i++){
				parallelAction.addAction(createAction(actionDefines.get(i)));
			}
			action = parallelAction;
			break;
		case repeat://重复执行n次
			RepeatAction repeatAction = new RepeatAction();
			// repeatTimes is required and must parse as an int. Only the first child define is
			// wrapped, so a repeat with no children throws on get(0), and any extra children are
			// ignored.
			repeatAction.setCount(Integer.parseInt(props.get("repeatTimes")));
			repeatAction.setAction(createAction(actionDefines.get(0)));
			action = repeatAction;
			break;
		case scaleBy://缩放
			ScaleByAction scaleByAction = new ScaleByAction();
			scaleByAction.setDuration(Float.parseFloat(props.get("duration")));
			// The amounts are added to the actor's current scale; for example, 0.5 and 0 on a 1 by
			// 1 actor end at 1.5 by 1.
			scaleByAction.setAmount(Float.parseFloat(props.get("scaleX")), Float.parseFloat(props.get("scaleY")));
			applyInterpolation(scaleByAction, props);
			action = scaleByAction;
			break;
		case scaleTo://缩放至
			ScaleToAction scaleToAction = new ScaleToAction();
			scaleToAction.setDuration(Float.parseFloat(props.get("duration")));
			// Unlike scaleBy, scaleX and scaleY here are the final scale reached after duration,
			// whatever scale the actor starts at.
			scaleToAction.setScale(Float.parseFloat(props.get("scaleX")), Float.parseFloat(props.get("scaleY")));
			applyInterpolation(scaleToAction, props);
			action = scaleToAction;
			break;
		case moveTo://移动至
			MoveToAction moveToAction = new MoveToAction();
			moveToAction.setDuration(Float.parseFloat(props.get("duration")));
			// x and y are an absolute target; the move starts from wherever the actor is when the
			// action begins.
			moveToAction.setPosition(Float.parseFloat(props.get("x")), Float.parseFloat(props.get("y")));
			applyInterpolation(moveToAction, props);
			applyInterpolation(moveToAction, props);
			action = moveToAction;
			break;
		case moveBy://移动
			MoveByAction moveByAction = new MoveByAction();
			moveByAction.setDuration(Float.parseFloat(props.get("duration")));
			// x and y are offsets; for example, x=10 and y=-5 from (100,100) end at (110,95).
			moveByAction.setAmount(Float.parseFloat(props.get("x")), Float.parseFloat(props.get("y")));
			applyInterpolation(moveByAction, props);
			action = moveByAction;
			break;
		case rotateTo://旋转至
			RotateToAction rotateToAction = new RotateToAction();
			rotateToAction.setDuration(Float.parseFloat(props.get("duration")));
			// rotation is the absolute target angle in degrees.
			rotateToAction.setRotation(Float.parseFloat(props.get("rotation")));
			applyInterpolation(rotateToAction, props);
			action = rotateToAction;
			break;	
		case rotateBy://旋转
			RotateByAction rotateByAction = new RotateByAction();
			rotateByAction.setDuration(Float.parseFloat(props.get("duration")));
			// rotation is added to the current angle, so 90 applied at 30 ends at 120.
			rotateByAction.setAmount(Float.parseFloat(props.get("rotation")));
			applyInterpolation(rotateByAction, props);
			action = rotateByAction;
			break;	
		case alpha:
			AlphaAction alphaAction = new AlphaAction();
			alphaAction.setDuration(Float.parseFloat(props.get("duration")));
			// alpha is the final opacity, normally from 0 to 1, reached over duration.
			alphaAction.setAlpha(Float.parseFloat(props.get("alpha")));
			applyInterpolation(alphaAction, props);
			action = alphaAction;
			break;	
		case delay:
			DelayAction delayAction = new DelayAction();
			// A delay only waits for duration and animates nothing, so no interpolation is
			// applied.
			delayAction.setDuration(Float.parseFloat(props.get("duration")));
			action = delayAction;
			break;	
		case forever:
			RepeatAction foreverAction = new RepeatAction();
			// This case wraps its child the same way as repeat, but with the FOREVER count the
			// child restarts without end. A sequence holding this action never moves past it.
			foreverAction.setCount(RepeatAction.FOREVER);
			foreverAction.setAction(createAction(actionDefines.get(0)));
			action = foreverAction;
			break;	
		case visible:
			VisibleAction visibleAction = new VisibleAction();
			// parseBoolean gives true only for "true" in any letter case; a missing or other value
			// gives false, which hides the actor.
			visibleAction.setVisible(Boolean.parseBoolean(props.get("visible")));
			action = visibleAction;
			break;
		}
		// action is still null here when the type matched none of the cases above.
		return action;
	}
	
	/** 应用缓动曲线 */
	private static void applyInterpolation(TemporalAction action, Map<String, String> props){
		// A null or empty value leaves the action's existing interpolation untouched; any other
		// value, even an unknown name, replaces it.
		if(props.get("interpolation") != null && !"".equals(props.get("interpolation"))){
			String interpolation = props.get("interpolation");
			// Names that match none of the branches keep this default, so a misspelt name gives
			// linear easing rather than an error.
			Interpolation interpolationTmp = Interpolation.linear;
			// Names are compared after trim() and the match is case-sensitive, so " pow2In "
			// selects pow2In but "Pow2In" falls back to linear.
			if("fade".equals(interpolation.trim()))
				interpolationTmp = Interpolation.fade;
			else if("pow2".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow2;
			else if("pow2In".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow2In;
			else if("pow2Out".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow2Out;
			else if("pow3".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow3;
			else if("pow3In".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow3In;
			else if("pow3Out".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow3Out;
			else if("pow4".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow4;
			else if("pow4In".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow4In;
			else if("pow4Out".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow4Out;
			else if("pow5".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow5;
			else if("pow5In".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow5In;
			else if("pow5Out".equals(interpolation.trim()))
				interpolationTmp = Interpolation.pow5Out;
			else if("sine".equals(interpolation.trim()))
				interpolationTmp = Interpolation.sine;
			else if("sineIn".equals(interpolation.trim()))
				interpolationTmp = Interpolation.sineIn;
			else if("sineOut".equals(interpolation.trim()))
				interpolationTmp = Interpolation.sineOut;
			else if("exp10".equals(interpolation.trim()))
				interpolationTmp = Interpolation.exp10;
			else if("exp10In".equals(interpolation.trim()))
				interpolationTmp = Interpolation.exp10In;
			else if("exp10Out".equals(interpolation.trim()))
				interpolationTmp = Interpolation.exp10Out;
			else if("exp5".equals(interpolation.trim()))
				interpolationTmp = Interpolation.exp5;
			else if("exp5In".equals(interpolation.trim()))
				interpolationTmp = Interpolation.exp5In;
			else if("exp5Out".equals(interpolation.trim()))
				interpolationTmp = Interpolation.exp5Out;
			else if("circle".equals(interpolation.trim()))
				interpolationTmp = Interpolation.circle;
			else if("circleIn".equals(interpolation.trim()))
				interpolationTmp = Interpolation.circleIn;
			else if("circleOut".equals(interpolation.trim()))
				interpolationTmp = Interpolation.circleOut;
			else if("elastic".equals(interpolation.trim()))
				interpolationTmp = Interpolation.elastic;
			else if("elasticIn".equals(interpolation.trim()))
				interpolationTmp = Interpolation.elasticIn;
			else if("elasticIn".equals(interpolation.trim()))
				interpolationTmp = Interpolation.elasticIn;
			else if("elasticOut".equals(interpolation.trim()))
				interpolationTmp = Interpolation.elasticOut;
			else if("swing".equals(interpolation.trim()))
				interpolationTmp = Interpolation.swing;
			else if("swingIn".equals(interpolation.trim()))
				interpolationTmp = Interpolation.swingIn;
			else if("swingOut".equals(interpolation.trim()))
				interpolationTmp = Interpolation.swingOut;
			else if("bounce".equals(interpolation.trim()))
				interpolationTmp = Interpolation.bounce;
			else if("bounceIn".equals(interpolation.trim()))
				interpolationTmp = Interpolation.bounceIn;
			else if("bounceOut".equals(interpolation.trim()))
				interpolationTmp = Interpolation.bounceOut;
			// This runs only inside the non-empty check, so the linear fallback applies to
			// unrecognised names but never to absent ones.
			action.setInterpolation(interpolationTmp);
		}
	}

}

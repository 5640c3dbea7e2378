/*
 * Turns a tree of Entry objects read from a UI layout into libGDX scene2d actors. buildActor
 * checks the entry's runtime type and creates the matching actor through UiFactory,
 * AnimationManager or a direct constructor. It then sets that type's own options and calls
 * applyEntryAttributes for the shared name, size, position, visibility, scale and rotation. Group
 * entries recurse and pass the new Group as parent, so each child can center itself against the
 * group's size by default. Every entry value arrives as a string and is converted here, with a
 * fixed default when the attribute is blank.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.particles.ParticleEffectKey;
import com.lorrolix.common.scene2d.particles.PooledParticleActor;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.scene2d.ui.actors.SpineActor;
import com.lorrolix.common.uiediter.entry.EntryAnimation;
import com.lorrolix.common.uiediter.entry.EntryBase;
import com.lorrolix.common.uiediter.entry.EntryGroup;
import com.lorrolix.common.uiediter.entry.EntryImage;
import com.lorrolix.common.uiediter.entry.EntryImageButton;
import com.lorrolix.common.uiediter.entry.EntryLabel;
import com.lorrolix.common.uiediter.entry.EntryLocalizableImage;
import com.lorrolix.common.uiediter.entry.EntryLocalizableImageButton;
import com.lorrolix.common.uiediter.entry.EntryLocalizableLabel;
import com.lorrolix.common.uiediter.entry.EntryParticle;
import com.lorrolix.common.uiediter.entry.EntrySpineAnimation;
import com.lorrolix.common.uiediter.entry.EntryTextImageButton;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.StringUtils;
import com.lorrolix.common.utils.UiFactory;

/**
 * Actor 创建工具类，供UIEditor调用，请不要调用该类的任何方法
 */
public final class ActorBuilder {

	/**
	 * Maps eighteen lower-case names to the shared libGDX Color constants by exact, case-sensitive
	 * match. Any other value, including null or "Red", falls through every comparison to
	 * UiFactory.parseColor.
	 */
	private static Color parseColor(String colorName){
		if ("black".equals(colorName))
			return Color.BLACK;
		else if ("blue".equals(colorName))
			return Color.BLUE;
		else if ("clear".equals(colorName))
			return Color.CLEAR;
		else if ("cyan".equals(colorName))
			return Color.CYAN;
		else if ("dark_gray".equals(colorName))
			return Color.DARK_GRAY;
		else if ("gray".equals(colorName))
			return Color.GRAY;
		else if ("green".equals(colorName))
			return Color.GREEN;
		else if ("light_gray".equals(colorName))
			return Color.LIGHT_GRAY;
		else if ("magenta".equals(colorName))
			return Color.MAGENTA;
		else if ("maroon".equals(colorName))
			return Color.MAROON;
		else if ("navy".equals(colorName))
			return Color.NAVY;
		else if ("orange".equals(colorName))
			return Color.ORANGE;
		else if ("pink".equals(colorName))
			return Color.PINK;
		else if ("purple".equals(colorName))
			return Color.PURPLE;
		else if ("red".equals(colorName))
			return Color.RED;
		else if ("teal".equals(colorName))
			return Color.TEAL;
		else if ("white".equals(colorName))
			return Color.WHITE;
		else if ("yellow".equals(colorName))
			return Color.YELLOW;
		return UiFactory.parseColor(colorName);
	}
	
	/**
	 * 根据Entry创建Actor
	 * @param entry
	 * @param parent
	 * @return
	 */
	public static Actor buildActor(EntryBase entry, Actor parent){
		// Stays null when the entry matches no branch below, and that null is what the method
		// returns.
		Actor actor = null;
		// Branches are tested in order and the first instanceof match wins, so an entry class that
		// extends one tested earlier takes the earlier branch.
		if(entry instanceof EntryGroup){
			EntryGroup entryGroup = (EntryGroup) entry;
			Group group = new Group();
			actor = group;
			// Attributes are applied before the children are built, so the group's layout width
			// and height are already set when each child centers against it. A group without w/h
			// keeps scene2d's default size of 0, so a 100-wide child would get x = -50.
			applyEntryAttributes(entryGroup, actor, parent);
			// Groups default to transform on when the attribute is blank. Boolean.parseBoolean
			// turns any text other than a case-insensitive "true" into false.
			group.setTransform(StringUtils.isNotBlank(entryGroup.getTransform())?
					Boolean.parseBoolean(entryGroup.getTransform()):true);
			//添加子元素
			for(EntryBase sub : entryGroup.getChildren()){
				// Each child gets this group as its parent, and that drives the default centering
				// in applyEntryAttributes.
				group.addActor(buildActor(sub, group));
			}
		} else if(entry instanceof EntryImage){
			EntryImage img = (EntryImage) entry;
			String flipX = img.getFlipX();
			String flipY = img.getFlipY();
			// Both flips default to false when blank.
			boolean isFlipX = StringUtils.isNotBlank(flipX)?Boolean.parseBoolean(flipX):false;
			boolean isFlipY = StringUtils.isNotBlank(flipY)?Boolean.parseBoolean(flipY):false;
			actor = UiFactory.createFlippedImage(img.getDrawable(), isFlipX, isFlipY);
			// The tint is set before applyEntryAttributes runs. Only a null color is skipped here,
			// so any other string goes through parseColor.
			if(img.getColor()!=null){
				((Image)actor).setColor(parseColor(img.getColor()));
			}
			applyEntryAttributes(img, actor, parent);
		} else if(entry instanceof EntryLocalizableImage){
			EntryLocalizableImage img = (EntryLocalizableImage) entry;
			actor = UiFactory.createLocalizedImage(img.getDrawable());
			applyEntryAttributes(img, actor, parent);
		} else if(entry instanceof EntryImageButton){
			EntryImageButton imgBtn = (EntryImageButton) entry;
			// With a down image the button gets separate up and down drawables; otherwise only the
			// up image goes to createTintedButton.
			if(StringUtils.isNotBlank(imgBtn.getImageDown())){
				actor = UiFactory.createImageButton(imgBtn.getImageUp(), imgBtn.getImageDown());
			} else {
				actor = UiFactory.createTintedButton(imgBtn.getImageUp());
			}
			((ImageButton)actor).setTransform(StringUtils.isNotBlank(imgBtn.getTransform())?
					Boolean.parseBoolean(imgBtn.getTransform()):false);
			
			// Runs last so the layout's width and height override whatever size the factory gave
			// the button.
			applyEntryAttributes(imgBtn, actor, parent);
		}
		else if(entry instanceof EntryLocalizableImageButton){
			EntryLocalizableImageButton imgBtn = (EntryLocalizableImageButton) entry;
			if(StringUtils.isNotBlank(imgBtn.getImageDown())){
				actor = UiFactory.createLocalizedImageButton(imgBtn.getImageUp(), imgBtn.getImageDown());
			} else {
				actor = UiFactory.createLocalizedTintedButton(imgBtn.getImageUp());
			}
			((ImageButton)actor).setTransform(StringUtils.isNotBlank(imgBtn.getTransform())?
					Boolean.parseBoolean(imgBtn.getTransform()):false);
			applyEntryAttributes(imgBtn, actor, parent);
		}
		else if(entry instanceof EntryTextImageButton){
			EntryTextImageButton textImgBtn = (EntryTextImageButton) entry;
			String imageUp = textImgBtn.getImageUp();
			String imageDown = textImgBtn.getImageDown();
			String font = textImgBtn.getFont();
			String text = textImgBtn.getText();
			String color = textImgBtn.getColor();
			String width = textImgBtn.getWidth();
			String height = textImgBtn.getHeight();
			// The sized factory is used only when both width and height are non-blank, and
			// Float.parseFloat throws NumberFormatException on non-numeric text.
			// applyEntryAttributes later sets the same width and height on the actor again.
			if(StringUtils.isNotBlank(width) && StringUtils.isNotBlank(height))
			{
				actor = UiFactory.createSizedLabeledButton(imageUp, imageDown,
						font, text, parseColor(color),
						Float.parseFloat(width), Float.parseFloat(height));
			} else {
				actor = UiFactory.createLabeledButton(imageUp, imageDown,
						font, text, parseColor(color));
			}
			((ImageLabelButton)actor).setTransform(StringUtils.isNotBlank(textImgBtn.getTransform())?
					Boolean.parseBoolean(textImgBtn.getTransform()):false);
			applyEntryAttributes(textImgBtn, actor, parent);
		}
		else if(entry instanceof EntryLabel){
			EntryLabel label = (EntryLabel) entry;
			String font = label.getFont();
			String text = label.getText();
			String color = label.getColor();
			String scale = label.getScale();
			Label labelObj = UiFactory.createLabel(font, text, parseColor(color));
			// scale is the font scale on both axes unless fontScaleX / fontScaleY give their own.
			float fontScale = scale != null ? Float.parseFloat(scale) : 1;
			// Example: scale "2" with fontScaleY "0.5" gives font scale (2, 0.5), and with no
			// scale and no overrides both axes are 1. The same scale value is also applied as
			// actor scale by applyEntryAttributes.
			labelObj.setFontScale(StringUtils.isNotBlank(label.getFontScaleX())?Float.parseFloat(label.getFontScaleX()):fontScale,
					StringUtils.isNotBlank(label.getFontScaleY())?Float.parseFloat(label.getFontScaleY()):fontScale);
			actor = labelObj;
			applyEntryAttributes(label, actor, parent);
		}
		else if(entry instanceof EntryLocalizableLabel){
			EntryLocalizableLabel label = (EntryLocalizableLabel) entry;
			actor = UiFactory.createLocalizedLabel(label.getFont(), label.getKey(),
					parseColor(label.getColor()));
			applyEntryAttributes(label, actor, parent);
		}
		else if(entry instanceof EntryParticle){
			EntryParticle particle = (EntryParticle) entry;
			String particleName = particle.getParticleName();
			String scale = particle.getScale();
			float scaleValue = 1;
			// Particle scale defaults to 1 when null or empty and becomes part of the
			// ParticleEffectKey. applyEntryAttributes then also scales the actor by the same scale
			// attribute, so "2" gives both an effect key scale of 2 and an actor scale of 2.
			if(scale!=null && !"".equals(scale)){
				scaleValue = Float.parseFloat(scale);
			}
			actor = new PooledParticleActor(new ParticleEffectKey(particleName, scaleValue));
			applyEntryAttributes(particle, actor, parent);
		}
		else if(entry instanceof EntryAnimation){
			EntryAnimation anim = (EntryAnimation) entry;
			String animationName = anim.getAnimationName();
			String loop = anim.getLoop();
			// Animations loop when loop is blank; any text other than a case-insensitive "true"
			// turns looping off.
			actor = AnimationManager.createActor(animationName,
					StringUtils.isNotBlank(loop)?Boolean.parseBoolean(loop):true);
			applyEntryAttributes(anim, actor, parent);
		}
		else if(entry instanceof EntrySpineAnimation){
			EntrySpineAnimation spineAnimEntry = (EntrySpineAnimation) entry;
			String skinName = spineAnimEntry.getSkinName();
			String animationName = spineAnimEntry.getAnimationName();
			String currAnimation = spineAnimEntry.getCurrAnimation();
			String loop = spineAnimEntry.getLoop();
			String jsonScale = spineAnimEntry.getJsonScale();
			String flipX = spineAnimEntry.getFlipX();
			String flipY = spineAnimEntry.getFlipY();
			// Defaults when blank: loop on, JSON scale 1, no flip.
			boolean isLoop = StringUtils.isNotBlank(loop)?Boolean.parseBoolean(loop):true;
			float scaleValue = StringUtils.isNotBlank(jsonScale)?Float.parseFloat(jsonScale):1;
			boolean isFlipX = StringUtils.isNotBlank(flipX)?Boolean.parseBoolean(flipX):false;
			boolean isFlipY = StringUtils.isNotBlank(flipY)?Boolean.parseBoolean(flipY):false;
			// jsonScale goes to the SpineActor constructor and is separate from the actor scale
			// that applyEntryAttributes may set later.
			SpineActor spineActor = new SpineActor(animationName, scaleValue);
			spineActor.setFlip(isFlipX, isFlipY);
			//播放初始动画
			spineActor.setAnimation(currAnimation, isLoop);
			//设置皮肤
			if(StringUtils.isNotBlank(skinName)
					&& !"default".equals(skinName))
			{
				// Reached only for a non-blank skin name other than "default"; those two cases
				// leave the skin as SpineActor set it up.
				spineActor.setSkin(skinName);
			}
			actor = spineActor;
			applyEntryAttributes(spineAnimEntry, actor, parent);
		}
		return actor;
	}
	
	/**
	 *  疑问：actor的x和y属性与其parent有关系吗？是什么关系？

<p>答：有关系。</p>

<p>actor的位置是相对于其parent的，如果其父亲为World，也就是放到Stage的逻辑坐标系上，则会将其放到绘制坐标系上的越接近左下角的地方。其逻辑坐标(x,y,width,height)根据逻辑宽、高进行计算，在逻辑高宽范围内才会去显示。进而会根据屏幕的实际尺寸，进行等比例缩放。</p>

<p>所以如果逻辑宽、高和绘制坐标系（窗口、屏幕）的宽高比例不一致，会出现偏移。如果逻辑全屏的情况下不居中，则有可能出现空白。</p>

<p>如果actor放到一个Viewport中，则Viewport会形成一个有固定尺寸的逻辑坐标系，相当于World的逻辑坐标系。Viewport的宽、高和Viewport所在绘制坐标系的比例不一致的时候，是否进行缩放、居中等情况则由Viewport的子类决定。</p>

	 * @param entryBase
	 * @param image
	 * @param parent
	 */
	private static void applyEntryAttributes(EntryBase entryBase, Actor image, Actor parent) {
		// The id becomes the actor's name, which scene2d's Group.findActor looks up.
		if(StringUtils.isNotBlank(entryBase.getId())){
			image.setName(entryBase.getId());
		}
		// Size is set before position so that default centering and the scale and rotation origin
		// use the final size.
		if(StringUtils.isNotBlank(entryBase.getWidth())){
			image.setWidth(Float.parseFloat(entryBase.getWidth()));
		}
		if(StringUtils.isNotBlank(entryBase.getHeight())){
			image.setHeight(Float.parseFloat(entryBase.getHeight()));
		}
		
		if(StringUtils.isNotBlank(entryBase.getX())){
			image.setX(Float.parseFloat(entryBase.getX()));
		} else {
			//默认情况居中
			if(parent!=null){
				// Centers horizontally in parent coordinates: parent width 480 and actor width 100
				// give x = 190. With no parent, the actor keeps the x it was created with.
				image.setX(parent.getWidth()/2 - image.getWidth()/2);
			}
		}
		if(StringUtils.isNotBlank(entryBase.getY())){
			image.setY(Float.parseFloat(entryBase.getY()));
		} else {
			//默认情况居中
			if(parent!=null){
				// Centers vertically the same way: parent height 800 and actor height 60 give y =
				// 370.
				image.setY(parent.getHeight()/2 - image.getHeight()/2);
			}
		}
		if(StringUtils.isNotBlank(entryBase.getVisible())){
			// Only an explicit value changes visibility. "false", or any text other than a
			// case-insensitive "true", hides the actor.
			boolean visible = StringUtils.isNotBlank(entryBase.getVisible())?Boolean.parseBoolean(entryBase.getVisible()):true;
			image.setVisible(visible);
		}
		
		if(StringUtils.isNotBlank(entryBase.getScale())){
			// The origin moves to the center so scaling grows around the middle rather than the
			// bottom-left corner. It uses the size set above, so a later size change would not
			// move it.
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setScale(Float.parseFloat(entryBase.getScale()));
		}
		if(StringUtils.isNotBlank(entryBase.getRotation())){
			// Rotation also pivots on the center; setting the origin again is harmless when the
			// scale step already did it.
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setRotation(Float.parseFloat(entryBase.getRotation()));
		}
	}

}

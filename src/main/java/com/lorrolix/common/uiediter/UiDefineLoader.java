/*
 * Reads a UI layout XML asset and builds a tree of Entry objects, which ActorBuilder later turns
 * into actors. parseLayout loads the text, parses it with libGDX XmlReader and hands the root
 * element to parseGroup, whatever its tag name. parseGroup copies the shared attributes through
 * parseAttributes, then walks the child elements in document order. It recurses for Group tags and
 * builds one entry for each other recognized tag. Values are stored as raw strings and no number
 * or boolean is checked here, so bad values only fail when the actors are built.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.utils.XmlReader;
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
import com.lorrolix.common.utils.FileUtil;

/**
 * ui定义加载器
 */
public final class UiDefineLoader {
	
	/**
	 * Builds the entry for one group element: its own attributes and transform first, then one
	 * child entry per recognized child tag. Children are appended in XML order, so their actors
	 * are later added in that order and later siblings draw on top.
	 */
	private static EntryGroup parseGroup(XmlReader.Element groupElement){
		EntryGroup entryGroup = new EntryGroup();
		//写入基本属性
		parseAttributes(entryGroup, groupElement);
		// Each getAttribute(name, null) check guards the getAttribute(name) that follows, which
		// throws in libGDX when the attribute is absent. An attribute that is present but empty is
		// still copied.
		if(groupElement.getAttribute("transform", null)!=null){
			entryGroup.setTransform(groupElement.getAttribute("transform"));
		}
		
		//让子元素初始化
		int childCount = groupElement.getChildCount();
		// Only direct children are visited. Tags not listed below are skipped without error, and
		// the nested children of any non-Group element are ignored.
		for(int i=0;i<childCount;i++){
			XmlReader.Element childE = groupElement.getChild(i);
			// Recursion depth follows the XML nesting of Group tags.
			if("Group".equals(childE.getName())){
				//递归
				entryGroup.addChild(parseGroup(childE));
			} else if("Image".equals(childE.getName())) {
				EntryImage entryImage = new EntryImage();
				//写入基本属性
				parseAttributes(entryImage, childE);
				//写入特色属性
				if(childE.getAttribute("img", null)!=null){
					// img names the drawable; color and the flip values stay strings until
					// ActorBuilder parses them.
					entryImage.setDrawable(childE.getAttribute("img"));
				}
				if(childE.getAttribute("color", null)!=null){
					entryImage.setColor(childE.getAttribute("color"));
				}
				if(childE.getAttribute("flipX", null)!=null){
					entryImage.setFlipX(childE.getAttribute("flipX"));
				}
				if(childE.getAttribute("flipY", null)!=null){
					entryImage.setFlipY(childE.getAttribute("flipY"));
				}
				entryGroup.addChild(entryImage);
			} else if("LocalizableImage".equals(childE.getName())) {
				EntryLocalizableImage entryLocalizableImage = new EntryLocalizableImage();
				//写入基本属性
				parseAttributes(entryLocalizableImage, childE);
				//写入特色属性
				if(childE.getAttribute("img", null)!=null){
					entryLocalizableImage.setDrawable(childE.getAttribute("img"));
				}
				entryGroup.addChild(entryLocalizableImage);
			} else if("ImageButton".equals(childE.getName())) {
				EntryImageButton entryImageButton = new EntryImageButton();
				//写入基本属性
				parseAttributes(entryImageButton, childE);
				//写入特色属性
				if(childE.getAttribute("up", null)!=null){
					// down is optional: when it is blank, ActorBuilder builds a tinted button from
					// up alone.
					entryImageButton.setImageUp(childE.getAttribute("up"));
				}
				if(childE.getAttribute("down", null)!=null){
					entryImageButton.setImageDown(childE.getAttribute("down"));
				}
				if(childE.getAttribute("checked", null)!=null){
					entryImageButton.setImageChecked(childE.getAttribute("checked"));
				}
				if(childE.getAttribute("transform", null)!=null){
					// Unlike groups, buttons fall back to transform off when this attribute is
					// absent.
					entryImageButton.setTransform(childE.getAttribute("transform"));
				}
				entryGroup.addChild(entryImageButton);
			}else if("LocalizableImageButton".equals(childE.getName())) {
				EntryLocalizableImageButton entryLocalizableImgBtn = new EntryLocalizableImageButton();
				//写入基本属性
				parseAttributes(entryLocalizableImgBtn, childE);
				//写入特色属性
				if(childE.getAttribute("up", null)!=null){
					entryLocalizableImgBtn.setImageUp(childE.getAttribute("up"));
				}
				if(childE.getAttribute("down", null)!=null){
					entryLocalizableImgBtn.setImageDown(childE.getAttribute("down"));
				}
				if(childE.getAttribute("checked", null)!=null){
					entryLocalizableImgBtn.setImageChecked(childE.getAttribute("checked"));
				}
				if(childE.getAttribute("transform", null)!=null){
					entryLocalizableImgBtn.setTransform(childE.getAttribute("transform"));
				}
				entryGroup.addChild(entryLocalizableImgBtn);
			}else if("TextImageButton".equals(childE.getName())) {
				// This button's w and h arrive through parseAttributes, and ActorBuilder picks the
				// sized button factory only when both are present.
				EntryTextImageButton entryTextImgBtn = new EntryTextImageButton();
				//写入基本属性
				parseAttributes(entryTextImgBtn, childE);
				//写入特色属性
				if(childE.getAttribute("up", null)!=null){
					entryTextImgBtn.setImageUp(childE.getAttribute("up"));
				}
				if(childE.getAttribute("down", null)!=null){
					entryTextImgBtn.setImageDown(childE.getAttribute("down"));
				}
				if(childE.getAttribute("checked", null)!=null){
					entryTextImgBtn.setImageChecked(childE.getAttribute("checked"));
				}
				if(childE.getAttribute("font", null)!=null){
					entryTextImgBtn.setFont(childE.getAttribute("font"));
				}
				if(childE.getAttribute("text", null)!=null){
					entryTextImgBtn.setText(childE.getAttribute("text"));
				}
				if(childE.getAttribute("color", null)!=null){
					entryTextImgBtn.setColor(childE.getAttribute("color"));
				}
				if(childE.getAttribute("transform", null)!=null){
					entryTextImgBtn.setTransform(childE.getAttribute("transform"));
				}
				entryGroup.addChild(entryTextImgBtn);
			}
			else if("Label".equals(childE.getName())) {
				EntryLabel entryLabel = new EntryLabel();
				//写入基本属性
				parseAttributes(entryLabel, childE);
				//写入特色属性
				if(childE.getAttribute("font", null)!=null){
					entryLabel.setFont(childE.getAttribute("font"));
				}
				if(childE.getAttribute("text", null)!=null){
					entryLabel.setText(childE.getAttribute("text"));
				}
				if(childE.getAttribute("color", null)!=null){
					entryLabel.setColor(childE.getAttribute("color"));
				}
				if(childE.getAttribute("size", null)!=null){
					entryLabel.setSize(childE.getAttribute("size"));
				}
				if(childE.getAttribute("fontScaleX", null)!=null){
					// fontScaleX and fontScaleY each override, on their own axis, the base scale
					// attribute that ActorBuilder uses as the label's font scale.
					entryLabel.setFontScaleX(childE.getAttribute("fontScaleX"));
				}

				if(childE.getAttribute("fontScaleY", null)!=null){
					entryLabel.setFontScaleY(childE.getAttribute("fontScaleY"));
				}

				entryGroup.addChild(entryLabel);
			}
			else if("LocalizableLabel".equals(childE.getName())) {
				EntryLocalizableLabel entryLabel = new EntryLocalizableLabel();
				//写入基本属性
				parseAttributes(entryLabel, childE);
				//写入特色属性
				if(childE.getAttribute("font", null)!=null){
					entryLabel.setFont(childE.getAttribute("font"));
				}
				if(childE.getAttribute("key", null)!=null){
					// key goes to UiFactory.createLocalizedLabel in place of literal text.
					entryLabel.setKey(childE.getAttribute("key"));
				}
				if(childE.getAttribute("color", null)!=null){
					entryLabel.setColor(childE.getAttribute("color"));
				}
				entryGroup.addChild(entryLabel);
			}
			else if("Particle".equals(childE.getName())) {
				EntryParticle entryParticle = new EntryParticle();
				//写入基本属性
				parseAttributes(entryParticle, childE);
				//写入特色属性
				if(childE.getAttribute("particleName", null)!=null){
					entryParticle.setParticleName(childE.getAttribute("particleName"));
				}
				if(childE.getAttribute("scale", null)!=null){
					// The same scale attribute was already passed to setScale through
					// parseAttributes, so both calls receive identical text.
					entryParticle.setScale(childE.getAttribute("scale"));
				}
				entryGroup.addChild(entryParticle);
			}
			else if("Animation".equals(childE.getName())) {
				EntryAnimation entryAnim = new EntryAnimation();
				//写入基本属性
				parseAttributes(entryAnim, childE);
				//写入特色属性
				if(childE.getAttribute("animationName", null)!=null){
					entryAnim.setAnimationName(childE.getAttribute("animationName"));
				}
				if(childE.getAttribute("loop", null)!=null){
					// An absent loop is simply not set, and ActorBuilder loops when the stored
					// value is blank.
					entryAnim.setLoop(childE.getAttribute("loop"));
				}
				entryGroup.addChild(entryAnim);
			}
			else if("SpineAnimation".equals(childE.getName())) {
				EntrySpineAnimation entrySpineAnim = new EntrySpineAnimation();
				//写入基本属性
				parseAttributes(entrySpineAnim, childE);
				//写入特色属性
				if(childE.getAttribute("skinName", null)!=null){
					// A skinName of "default" is stored here but ignored by ActorBuilder.
					entrySpineAnim.setSkinName(childE.getAttribute("skinName"));
				}
				if(childE.getAttribute("animationName", null)!=null){
					entrySpineAnim.setAnimationName(childE.getAttribute("animationName"));
				}
				if(childE.getAttribute("currAnimation", null)!=null){
					// ActorBuilder passes animationName to the SpineActor constructor and
					// currAnimation to setAnimation, which starts it on creation.
					entrySpineAnim.setCurrAnimation(childE.getAttribute("currAnimation"));
				}
				if(childE.getAttribute("loop", null)!=null){
					entrySpineAnim.setLoop(childE.getAttribute("loop"));
				}
				if(childE.getAttribute("jsonScale", null)!=null){
					// jsonScale is separate from the base scale: it goes to the SpineActor
					// constructor, while scale still scales the actor.
					entrySpineAnim.setJsonScale(childE.getAttribute("jsonScale"));
				}
				if(childE.getAttribute("flipX", null)!=null){
					entrySpineAnim.setFlipX(childE.getAttribute("flipX"));
				}
				if(childE.getAttribute("flipY", null)!=null){
					entrySpineAnim.setFlipY(childE.getAttribute("flipY"));
				}
				entryGroup.addChild(entrySpineAnim);
			}
		}
		return entryGroup;
	}
	
	/**
	 * 解析XML文Group结构
	 * @param fileName
	 * @return
	 */
	public static EntryGroup parseLayout(String fileName){
		// FileUtil.readAssetString supplies the text. XmlReader.parse throws
		// SerializationException for malformed XML, so a broken layout fails here before any entry
		// exists.
		String xml = FileUtil.readAssetString(fileName);
		EntryGroup eg = parseGroup(new XmlReader().parse(xml));
		return eg;
	}

	/**
	 * Copies the attributes that every element type shares; w and h are the short XML names for
	 * width and height. A missing attribute leaves the entry's field untouched, and ActorBuilder
	 * falls back to its defaults for blank values.
	 */
	private static void parseAttributes(EntryBase entryBase, XmlReader.Element element){
		if(element.getAttribute("id", null)!=null){
			entryBase.setId(element.getAttribute("id"));
		}
		if(element.getAttribute("w", null)!=null){
			entryBase.setWidth(element.getAttribute("w"));
		}
		if(element.getAttribute("h", null)!=null){
			entryBase.setHeight(element.getAttribute("h"));
		}
		
		// Leaving out x or y lets ActorBuilder center the actor in its parent on that axis.
		if(element.getAttribute("x", null)!=null){
			entryBase.setX(element.getAttribute("x"));
		}
		if(element.getAttribute("y", null)!=null){
			entryBase.setY(element.getAttribute("y"));
		}
		// visible is applied only when present, so an actor stays at scene2d's default of visible
		// otherwise.
		if(element.getAttribute("visible", null)!=null){
			entryBase.setVisible(element.getAttribute("visible"));
		}
		if(element.getAttribute("scale", null)!=null){
			entryBase.setScale(element.getAttribute("scale"));
		}
		if(element.getAttribute("rotation", null)!=null){
			entryBase.setRotation(element.getAttribute("rotation"));
		}
	}
	
}

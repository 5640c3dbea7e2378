/*
 * Loads animation definitions from XML asset files into a process-wide singleton and turns them
 * into libGDX Animations or FrameAnimationActors on demand. loadAnimations parses each child
 * element into an AnimationData keyed by name. createActor and getAnimation then build the
 * TextureRegion timeline through buildRegions on first use and keep it on the data; getAnimation
 * also caches one Animation per name. dispose clears everything and drops the instance, and the
 * next call starts from an empty manager, so definitions must be loaded again.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.scene2d.ui.animation.FrameAnimationActor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 动画管理
 *
 */
public final class AnimationManager {

	/**
	 * Created eagerly, set to null by dispose and recreated by getInstance on the next use.
	 */
	private static AnimationManager instance = new AnimationManager();
	
	/**
	 * name is key
	 */
	private Map<String,AnimationData> animationDatas;
	
	/**
	 * name is key
	 */
	private Map<String,Animation<TextureRegion>> animations;
	
	/**
	 * Holds the asset paths already given to loadAnimations. A path is added before its file is
	 * read, so a call that throws part way still counts as loaded.
	 */
	private Set<String> loadedSources;
	
	public static FrameAnimationActor createActor(String name,boolean loop){
		
		AnimationData data = getInstance().animationDatas.get(name);
		if(data==null) throw new RuntimeException("Animation is not define,name="+name);
		// The timeline is built once per definition and stored on it, so every actor and Animation
		// of this name shares one region array.
		if(data.regions==null)data.regions = buildRegions(data);
		
		FrameAnimationActor actor = new FrameAnimationActor(data.regions, data.frameDuration, loop);
		actor.setPlayMode(playModeOf(data));
		return actor;
	}

	/** 动画定义的播放模式（Animation.PlayMode的名称），未定义时为NORMAL */
	private static Animation.PlayMode playModeOf(AnimationData data){
		// The attribute is upper-cased first, so loop_pingpong selects LOOP_PINGPONG; a value that
		// names no constant makes valueOf throw IllegalArgumentException.
		return StringUtils.isNotBlank(data.playMode) ? Animation.PlayMode.valueOf(data.playMode.toUpperCase()) : Animation.PlayMode.NORMAL;
	}
	
	/**
	 * 创建默认的动画，默认不采用循环的模式，如果需要循环模式请采用<code>createActor</code>
	 * 
	 * @param name
	 * @return
	 */
	public static FrameAnimationActor createDefaultActor(String name){
		return createActor(name, false);
	}
	
	public static void dispose(){
		Gdx.app.log("lorrolix-common", "AnimationManager.dispose()");
		if(instance!=null){
			
			instance.innerDispose();
			
			instance = null;
		}
	}
	
	/**
	 * 加载动画
	 * 
	 * @param source
	 */
	public static void loadAnimations(String source){
		AnimationManager instance = getInstance();
		// The same path is parsed only once until dispose; later calls return at once.
		if(instance.loadedSources.contains(source)) return;
		instance.loadedSources.add(source);
		String xml = FileUtil.readAssetString(source);
		XmlReader reader = new XmlReader();
		Element root = reader.parse(xml);
		int size = root.getChildCount();
		Element child ;
		for(int i=0;i<size;i++){
			child = root.getChild(i);
			AnimationData data = new AnimationData(instance);
			String name = child.getAttribute("name");
			// name and frameDuration are required, because getAttribute without a default throws
			// when the attribute is absent.
			float frameDuration = Float.parseFloat(child.getAttribute("frameDuration"));
			String img = child.getAttribute("img", null);
			String playMode = child.getAttribute("playMode", null);
			String sizeX = child.getAttribute("sizeX", null);
			String sizeY = child.getAttribute("sizeY", null);
			String frameNum = child.getAttribute("frameNum", null);
			data.name = name;
			data.frameDuration = frameDuration;
			data.imagePath = img;
			data.playMode = playMode;
			// Width and height are kept only as a pair; buildRegions takes the sprite-sheet path
			// only when both are set and img is present.
			if(StringUtils.isNotBlank(sizeX)&&StringUtils.isNotBlank(sizeY)){
				data.width = Integer.parseInt(sizeX);
				data.height = Integer.parseInt(sizeY);
			}
			if(StringUtils.isNotBlank(frameNum)){
				data.frameNum = Integer.parseInt(frameNum);
			}
			int frameSize = child.getChildCount();
			// Frame elements are kept in document order, so their index values must ascend:
			// buildRegions sizes the timeline from the first and last one.
			if(frameSize>0){
				AnimationFrame[] frames = new AnimationFrame[frameSize];
				for(int j=0;j<frameSize;j++){
					Element element = child.getChild(j);			
					AnimationFrame frame = new AnimationFrame(instance);
					int index = Integer.parseInt(element.getAttribute("index"));
					String value = element.getAttribute("value",null);
					String image = element.getAttribute("img",null);
					frame.index = index;
					frame.value = value;
					frame.image = image;
					
					frames[j] = frame;
				}
				data.frames = frames;
			}
			// A later definition with the same name replaces this one, but an Animation that
			// getAnimation has already cached under that name is kept.
			instance.animationDatas.put(data.name, data);
		}
	}
	
	/**
	 * 生成完整帧列表
	 * 
	 * @param data
	 * @return
	 */
	private static TextureRegion[] buildRegions(AnimationData data){
		int pos = 0;
		TextureRegion[] regions;
		if(StringUtils.isNotBlank(data.imagePath)
				&&data.width!=null&&data.height!=null){
			// The sheet is cut into width by height cells, and a frame's value picks one of these
			// cells by position.
			TextureRegion[] tmp = UiFactory.splitRegion(data.imagePath, data.width, data.height);
			AnimationFrame[] frames = data.frames;
			if(frames!=null){
				// The timeline runs from the first frame's index to the last frame's index.
				regions = new TextureRegion[frames[frames.length-1].index-frames[0].index+1];
				for(int i=0;i<frames.length;i++){
					AnimationFrame f = frames[i];
					int start = f.index;
					TextureRegion region;
					// A frame's own img takes precedence over its sheet cell.
					if(f.image!=null){
						 region = UiFactory.loadRegion(f.image);
					}else{
						int idx = Integer.parseInt(f.value);
						region = tmp[idx];
					}
					// Each key frame fills its own slot and every empty slot up to the next key
					// frame. Indexes 0, 3 and 5 give six slots: frame 0 three times, frame 3 twice
					// and frame 5 once.
					regions[pos++] = new TextureRegion(region);

					//补齐中间的帧
					if(i<frames.length-1){
						int next = frames[i+1].index;
						for(int k=start+1;k<next;k++){
							regions[pos++] = new TextureRegion(region);
						}
					}
				}
			}else{
				// With no frame elements, frameNum keeps the first frameNum cells in split order.
				if(data.frameNum!=null){
					regions = new TextureRegion[data.frameNum];
					for(int i=0;i<data.frameNum;i++){
						regions[pos++] = tmp[i];
					}
				}else{
					// Without frameNum, the split array itself becomes the timeline, one slot per
					// cell.
					regions = tmp;
				}
			}
		}else{
			// Without a sheet, every frame needs its own img and at least one frame element must
			// exist.
			AnimationFrame[] frames = data.frames;
			regions = new TextureRegion[frames[frames.length-1].index-frames[0].index+1];
			for(int i=0;i<frames.length;i++){
				AnimationFrame f = frames[i];
				int start = f.index;
				TextureRegion region = UiFactory.loadRegion(f.image);
				regions[pos++] = new TextureRegion(region);
				if(i<frames.length-1){
					int next = frames[i+1].index;
					for(int k=start+1;k<next;k++){
						regions[pos++] = new TextureRegion(region);
					}
				}
			}
		}
		return regions;
	}
	
	public static Animation<TextureRegion> getAnimation(String name){
		AnimationManager instance = getInstance();
		// Repeated calls return the same cached Animation, sharing its play mode and regions with
		// any actors.
		Animation<TextureRegion> animation = instance.animations.get(name);
		if(animation==null){
			AnimationData data = instance.animationDatas.get(name);
			if(data==null) throw new RuntimeException("Animation is not define,name="+name);
			if(data.regions==null)data.regions = buildRegions(data);
			animation = new Animation<TextureRegion>(data.frameDuration, data.regions);
			animation.setPlayMode(playModeOf(data));
			instance.animations.put(name, animation);
		}
		return animation;
	}
	
	private AnimationManager(){
		animationDatas = new HashMap<String, AnimationData>();
		animations = new HashMap<String, Animation<TextureRegion>>();
		loadedSources = new HashSet<String>(2);
	}
	
	/**
	 * Only empties and nulls the maps; dispose then drops the whole instance, so these nulled
	 * fields are never read again.
	 */
	private void innerDispose(){
		Gdx.app.log("lorrolix-common", "AnimationManager.innerDispose()");
		if(animationDatas!=null){
			animationDatas.clear();
			animationDatas = null;
		}
		if(animations!=null){
			animations.clear();
			animations=null;
		}
		if(loadedSources!=null){
			loadedSources.clear();
			loadedSources = null;
		}
	}

	private synchronized static AnimationManager getInstance(){
		if(instance==null){
			instance = new AnimationManager();
		}
		return instance;
	}


}

/*
 * A Spine animation entry: the animation file name, a skin name, the animation currently selected,
 * a JSON scale factor, a loop setting and horizontal and vertical flip flags, all kept as raw
 * strings. It has a getter and setter per field and no logic of its own.
 */
package com.lorrolix.common.uiediter.entry;

/** 
 * spine动画节点
 */
public final class EntrySpineAnimation extends EntryBase {
 
	/**动画文件名称*/
    private String animationName;
    /** 皮肤名称 */
    private String skinName;
    /**当前动画名称*/
    private String currAnimation;
    /**动画缩放比例*/
    private String jsonScale;
    /**是否循环播放*/
    private String loop;
    /**是否左右翻转*/
	private String flipX;
	/**是否上下翻转*/
	private String flipY; 
 
    /**
     * jsonScale is separate from the inherited scale attribute; both can be set on the same entry.
     */
    public final String getAnimationName() {
        return animationName;
    } 

    public final void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public final String getLoop() {
        return loop;
    }

    public final void setLoop(String loop) {
        this.loop = loop;
    }

    public final String getCurrAnimation() {
        return currAnimation;
    }

    public final void setCurrAnimation(String currAnimation) {
        this.currAnimation = currAnimation;
    }

    public final String getJsonScale() {
        return jsonScale;
    }

    public final void setJsonScale(String jsonScale) {
        this.jsonScale = jsonScale;
    }

    public final String getSkinName() {
        return skinName;
    }

    public final void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public final String getFlipX() {
		return flipX;
	}

	public final void setFlipX(String flipX) {
		this.flipX = flipX;
	}

	public final String getFlipY() {
		return flipY;
	}

	public final void setFlipY(String flipY) {
		this.flipY = flipY;
	}

	/**
	 * Prints all seven Spine fields but none of the inherited base fields such as id or position.
	 */
	@Override
	public final String toString() {
		return "EntrySpineAnimation [animationName=" + animationName
				+ ", skinName=" + skinName + ", currAnimation="
				+ currAnimation + ", jsonScale=" + jsonScale + ", loop=" + loop
				+ ", flipX=" + flipX + ", flipY=" + flipY + "]";
	}  

}

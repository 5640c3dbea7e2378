/*
 * Static helpers that turn asset names into scene2d actors. Region names resolve through
 * loadRegion and fonts through loadFont, both of which use ResourceLoader, and the region and
 * label builders here call one of them. When GameConfig.useTextureAtlas is on, a name is split at
 * its first '/' into an atlas name and a region name, and the split is cached; otherwise the whole
 * name is loaded as one texture. Other helpers draw solid shapes into Pixmap textures, centre
 * labels and actors, parse colour strings, and read textures straight from internal or local
 * files.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.common.GameConfig;
import com.lorrolix.common.assets.TextureAtlasAsset;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.scene2d.ui.actors.NumberLabel;

import java.util.HashMap;
import java.util.Map;

/**UI组件的创建工厂*/
public final class UiFactory {
	/**
	 * Maps each full region name to its atlas part, the text before the first '/'. It is filled
	 * together with regionNameCache inside loadRegion and is never cleared.
	 */
	private static Map<String, String> atlasNameCache = new HashMap<String, String>();

	/**
	 * Maps each full region name to the text after the first '/', which is the name looked up
	 * inside the atlas.
	 */
	private static Map<String, String> regionNameCache = new HashMap<String, String>();

	public static TextureRegion loadRegion(String regionName){
		// With atlases on, a name such as 'ui/button' means region 'button' in atlas 'ui'; with
		// them off, the whole name is the texture's asset name.
		if (GameConfig.useTextureAtlas) {
			String atlasName = atlasNameCache.get(regionName);
			String actualRegionName = regionNameCache.get(regionName);
			
			// Both caches are written together, so a miss in either one means the name has not
			// been seen before. A name without '/' makes indexOf return -1, and substring(0, -1)
			// then throws StringIndexOutOfBoundsException.
			if (atlasName == null || actualRegionName == null) {
				atlasName = regionName.substring(0, regionName.indexOf("/"));
				actualRegionName = regionName.substring(regionName.indexOf("/") + 1, regionName.length());
	
				atlasNameCache.put(regionName, atlasName);
				regionNameCache.put(regionName, actualRegionName);
			}
			
			// Only the name split is cached here; the atlas is requested from ResourceLoader on
			// every call.
			TextureAtlas atlas = ResourceLoader.getInstance().load(atlasName, TextureAtlasAsset.class);
			if (atlas == null) {
				throw new RuntimeException("region not exist,name=" + regionName + ",atlasName=" + atlasName);
			}
			TextureRegion region = atlas.findRegion(actualRegionName);
			if (region == null) {
				throw new RuntimeException("region not exist,name=" + regionName);
			}
			return region;
		}
		Texture texture=ResourceLoader.getInstance().load(regionName, Texture.class);
		if (texture == null) {
			throw new RuntimeException("texture not exist,name=" + regionName);
		}
		// Without atlases, the region covers the whole texture.
		TextureRegion region=new TextureRegion(texture);
		return region;
	}

	public static Image createBlankImage(int width,int height) {
		// Uses Color.CLEAR, so the image has a size but draws nothing visible.
		return createRectImage(Color.CLEAR, width, height);
	}
	
	/**创建一个圆形图片*/
	public static Image createCircleImage(Color color,int radius){
		// The side length is 2*radius+1 so the circle fits around centre pixel (radius, radius).
		// For example, radius 5 gives an 11x11 texture.
		Pixmap p=new Pixmap(radius*2+1, radius*2+1, Format.RGBA8888);
		p.setColor(color);
		p.fillCircle(radius, radius, radius);
		Texture t=new Texture(p);
		Image image = new Image(t);
		image.setSize(radius*2+1, radius*2+1);
		// The Texture already holds the pixel data, so the Pixmap can be disposed once the Texture
		// exists.
		p.dispose();
		return image;
	}
	
	/**创建一个矩形图片*/
	public static Image createRectImage(Color color,int width,int height){
		Pixmap p=new Pixmap(width, height, Format.RGBA8888);
		p.setColor(color);
		p.fillRectangle(0, 0, width, height);
		Texture t=new Texture(p);
		Image image = new Image(t);
		image.setSize(width, height);
		p.dispose();
		return image;
	}
	
	/**创建一个指定尺寸的图片*/
	public static Image createSizedImage(String regionName,float width,float height){
		Image i=createImage(regionName);
		i.setSize(width, height);
		return i;
	}
	
	/**创建一个翻转后的图片*/
	public static Image createFlippedImage(String regionName ,boolean flipX,boolean flipY){
		TextureRegion region =loadRegion(regionName);
		// The region returned by loadRegion can be shared with other users, so it is copied before
		// flipping. With no flip, flip(false, false) changes nothing and the shared region is used
		// as is.
		if(flipX||flipY){
			region=new TextureRegion(region);
		}
		region.flip(flipX, flipY);
		Image i=new Image(region);
		return i;
	}
	
	/**創建一個包含up和down两种状态的ImageButton*/
	public static ImageButton createImageButton(String upName, String downName) {
		return new ImageButton(createRegionDrawable(upName), createRegionDrawable(downName));
	}

	/**創建一個包含多語言的Label*/
	public static Label createLocalizedLabel(String fontName, String localizedStrKey, Color color) {
		String text = BmobConfig.getInstance().getLocalizedString(localizedStrKey);
		return createLabel(fontName, text, color);
	}

	/**創建一個指定內容的Label*/
	public static Label createLabel(String fontName, String text, Color color) {
		BitmapFont font=loadFont(fontName);
		Label label = new Label(text, new LabelStyle(font, color));
		return label;
	}

	/**創建一個帶數字的Label*/
	public static NumberLabel createNumberLabel(String fontName, Color color) {
		BitmapFont font=loadFont(fontName);
		NumberLabel label = new NumberLabel("0", new LabelStyle(font, color));
		return label;
	}
	
	/**創建一個帶文字的ImageButton*/
	public static ImageLabelButton createLabeledButton(String upRegionName, String downRegionName, String fontName, String text, Color fontColor) {
		return buildLabeledButton(upRegionName, downRegionName, loadFont(fontName), text, fontColor, 0, 0);
	}
	
	/**創建一個指定大小 帶文字的ImageButton*/
	public static ImageLabelButton createSizedLabeledButton(String upName, String downName, String fontName, String text, Color color,
			float buttonWidth, float buttonHeight) {
		return buildLabeledButton(upName, downName, loadFont(fontName), text, color, buttonWidth, buttonHeight);
	}
	
	
	private static ImageLabelButton buildLabeledButton(String upName, String downName, BitmapFont font, String text, Color color,
			float buttonWidth, float buttonHeight) {
		Drawable upDrawable = createRegionDrawable(upName);
		Drawable downDrawable = null;
		// A null downName gives a button with no pressed drawable, instead of a failed lookup.
		if (downName != null) {
			downDrawable = createRegionDrawable(downName);
		}
		return new ImageLabelButton(upDrawable, downDrawable, font, text, color, buttonWidth, buttonHeight);
	}


	/**以Actor的(width/2,height/2)為中心點*/
	public static void centerOrigin(Actor a) {
		a.setOrigin(a.getWidth() / 2, a.getHeight() / 2);
	}
	
	public static void centerLabelY(Label actor,Actor bigActor){
		if (actor ==  null) {
			throw new NullPointerException("actor is null");
		}
		if (bigActor ==  null) {
			throw new NullPointerException("bigActor is null");
		}
		// Vertical centre from the preferred height: a parent 100 high and a label 30 high give y
		// = 35.
		actor.setY(bigActor.getHeight()/2f-actor.getPrefHeight()/2f);
	}
	
	public static void centerLabelX(Label actor,Actor bigActor){
		if (actor ==  null) {
			throw new NullPointerException("actor is null");
		}
		if (bigActor ==  null) {
			throw new NullPointerException("bigActor is null");
		}
		actor.setX(bigActor.getWidth()/2f-actor.getPrefWidth()/2f);
		// centerLabelX also calls centerLabelY, so it centres the label on both axes.
		centerLabelY(actor,bigActor);
	}
	
	public static void centerLabelXInParent(Label label){
		// The label needs a parent; otherwise getParent() is null and centerLabelX throws
		// NullPointerException.
		centerLabelX(label, label.getParent());
	}
	
	/**Label水平居中，但不改變竖直坐標*/
	public static void centerLabelXInParentOnly(Label label){
		// Reads the parent's width directly, so a label without a parent fails here as well.
		label.setX(label.getParent().getWidth()/2f-label.getPrefWidth()/2f);
	}
	
	/**使Actor在舞台中居中*/
	public static void centerActorInStage(Actor actor,Stage stage){
		actor.setPosition(stage.getWidth()/2-actor.getWidth()/2, stage.getHeight()/2-actor.getHeight()/2);
	}
	
	/**将一个纹理拆分为多个子纹理，縱向、水平拆分的个数已指定，各个子纹理的尺寸相同*/
	public static TextureRegion[] splitRegion(String regionName, int horizontal, int vertical) {
		TextureRegion region = loadRegion(regionName);

		// Tile size comes from integer division. For example, a region 100 wide split 3 ways gives
		// three 33-pixel columns, and the last pixel is dropped.
		TextureRegion[][] tmp = region.split(region.getRegionWidth() / horizontal, region.getRegionHeight() / vertical);

		TextureRegion[] sub = new TextureRegion[horizontal * vertical];
		int index = 0;
		// Copies row by row, so index = row*horizontal + column; in a split 4 across and 2 down,
		// the second row fills indexes 4 to 7.
		for (int i = 0; i < tmp.length; i++) {
			for (int j = 0; j < tmp[i].length; j++) {
				sub[index++] = tmp[i][j];
			}
		}

		return sub;
	}

	/**創建多語言圖片*/
	public static ImageButton createLocalizedImageButton(String upName, String downName) {
		return createImageButton(toLocalizedName(upName), toLocalizedName(downName));
	}

	/**創建多語言圖片*/
	public static Image createLocalizedImage(String regionName) {
		return createImage(toLocalizedName(regionName));
	}
	
	/**創建多語言圖片*/
	public static ImageButton createLocalizedTintedButton(String regionName) {
		return createTintedButton(toLocalizedName(regionName));
	}

	/**把regionName轉爲多語言名字*/
	private static String toLocalizedName(String regionName){
		String language=BmobConfig.getInstance().getLanguage();
		// Appends '_' and the language code, so 'start' with language L becomes 'start_L'. The
		// result still goes through loadRegion like any other name.
		return regionName+"_"+language;
	}
	
	/**獲取Image*/
	public static Image createImage(String regionName){
		TextureRegion region =loadRegion(regionName);
		Image i=new Image(region);
		return i;
	}

	/**創建一個TextureRegionDrawable*/
	public static Drawable createRegionDrawable(String name){
		TextureRegion region =loadRegion(name);
		return new TextureRegionDrawable(region);
	}
	
	/**創建一個按下時變灰的ImageButton*/
	public static ImageButton createTintedButton(String upName){

		// Pressing tints the image by multiplying its colour with light grey, and touchUp sets it
		// back to white, which draws the texture untinted.
		final Color color = Color.LIGHT_GRAY;

		Drawable upDrawable = createRegionDrawable(upName);
		final ImageButton button = new ImageButton(upDrawable);

		button.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonIndex) {
				/**改變圖片的顏色，比如變灰*/
				button.getImage().setColor(color);
				// Calling super keeps ClickListener's press tracking, so clicked() still fires.
				// The value it returns decides whether this listener receives touchUp.
				return super.touchDown(event, x, y, pointer, buttonIndex);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int buttonIndex) {

				button.getImage().setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, buttonIndex);
			}

		});

		return button;

	}
	
	/**将颜色值字符串解析为Color对象，格式为r,g,b,a，用逗号隔开，r、g、b为0到255之间的数字，a为0到1之间的数字，比如128,128,128,1*/
	public static Color parseColor(String colorStr) {
		// Null, empty or comma-free input falls back to black, and so does any number of parts
		// other than four.
		if(colorStr == null || "".equals(colorStr) || colorStr.contains(",") == false) {
			/**默认黑色*/
			return Color.BLACK;
		}
		Color color = Color.BLACK;
		String[] colorStrArr= colorStr.split(",");
		if(colorStrArr.length!=4) {
			return Color.BLACK;
		}
		// r, g and b are divided by 255, but alpha is used as given. For example, '128,128,128,1'
		// gives about 0.502 for each colour channel and an alpha of 1. A part that is not a number
		// throws NumberFormatException, which this method does not catch.
		float r = Float.parseFloat(colorStrArr[0])/255;
		float g = Float.parseFloat(colorStrArr[1])/255;
		float b = Float.parseFloat(colorStrArr[2])/255;
		float a = Float.parseFloat(colorStrArr[3]);
		
		color = new Color(r,g,b,a);
		
		return color;
	}
	
	public static Texture loadTexture(String txPath) {
		// Loads from internal files and builds a new Texture on every call, without going through
		// ResourceLoader.
		Texture tx = new Texture(Gdx.files.internal(txPath));
		return tx;
	}
	
	public static Image loadImage(String txPath) {
		Texture tx = loadTexture(txPath);
		Image image = new Image(tx);
		return image;
	}
	
	/**
	 * @param path 相对于assets目录的路径
	 *             比如assets/foo/bar.png对应参数foo/bar.png 
	 */
	public static ImageButton createSpriteButton(String path) {
		// The path is read straight from internal files, not through loadRegion, so
		// GameConfig.useTextureAtlas has no effect here.
		Texture tx = loadTexture(path);
		
		Sprite sp = new Sprite(tx);
		
		Drawable upDrawable = new SpriteDrawable(sp);
		
		final ImageButton button = new ImageButton(upDrawable);

		button.addListener(new ClickListener() {

			// Same press tint as createTintedButton, with the grey written inline.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonIndex) {
				button.getImage().setColor(Color.LIGHT_GRAY);
				return super.touchDown(event, x, y, pointer, buttonIndex);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int buttonIndex) {

				button.getImage().setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, buttonIndex);
			}

		});

		return button;
	}
	
	/**根据本地存储目录下的相对路径,获取本地图片，如果不存在返回null*/
	public static Drawable loadLocalDrawable(String imgPath) {
		// Any exception while reading or decoding is logged and becomes null, the same result as a
		// blank path or a file that does not exist.
		try {
			if(imgPath==null||"".equals(imgPath.trim())) {
				return null;
			}
			// Gdx.files.local resolves the path relative to the application's local storage
			// directory.
			FileHandle imgFile = Gdx.files.local(imgPath);
			if(imgFile.exists()) {
				Texture imgTexture = new Texture(imgFile);
				TextureRegion imgRegion = new TextureRegion(imgTexture);
				Drawable drawable = new TextureRegionDrawable(imgRegion);
				return drawable;
			}
		} catch(Exception e) {
			Gdx.app.error("acme-common", "getLocalDrawable() - error,e="+e.getMessage(),e);
		}
		return null;
	}
	
	private static BitmapFont loadFont(String fontName) {
		BitmapFont f = ResourceLoader.getInstance().load(fontName, BitmapFont.class);
		if(f==null) {
			throw new RuntimeException("font not exist,name="+fontName);
		}
		// Linear filtering is set on the font's texture every time the font is fetched, so scaled
		// text is smoothed instead of showing hard pixel edges.
		Texture texture = f.getRegion().getTexture();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return f;
	}
}

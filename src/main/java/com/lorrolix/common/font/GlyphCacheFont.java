/*
 * A BitmapFont that builds its glyphs on demand. addCharacters renders each new character through
 * the GlyphRenderer, packs the image into PixmapPacker pages and records a Glyph with its page and
 * rectangle. refreshRegions then uploads changed pages as textures and points every glyph at its
 * page's region. Line metrics come from the font size alone, and each glyph advances by its
 * rendered width.
 */
package com.lorrolix.common.font;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.PixmapPacker.Page;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

/**
 * 具有字符缓存功能的字体,增强版本的BitmapFont
 *
 */
public final class GlyphCacheFont extends BitmapFont{

	/**默认的图集大小: 512 x 512*/
	private int pageSize = 512;
	
	/**
	 * The BitmapFont's own data object, taken in applyMetrics; glyphs set here are what the font
	 * draws.
	 */
	private BitmapFontData fontData;
	private FontStyle style = new FontStyle();
	/**
	 * One-character strings already rendered; stops a character being packed twice.
	 */
	private Set<String> loadedChars = new HashSet<String>();
	
	/**用于产生字体图集*/
	private PixmapPacker packer = null;
	
	private int fontSize;

	private GlyphRenderer renderer;

	/**纹理的过滤方式,这里使用线性过滤*/
	private TextureFilter minFilter = TextureFilter.Linear, magFilter = TextureFilter.Linear;
	
	public GlyphCacheFont(GlyphRenderer renderer){
		this(renderer, new FontStyle());
	}
	
	/**
	 *
	 * @param renderer a glyph renderer
	 * @param style font style
	 */
	public GlyphCacheFont(GlyphRenderer renderer, FontStyle style){
		// Starts with empty font data and an empty region; glyphs and page regions are added by
		// addCharacters.
		super(new BitmapFontData(), new TextureRegion(), false);
		// This runs before this.style is assigned, so the comparison uses the field's default
		// FontStyle of size 30: a size of 20 gives 30, while 40 gives 40.
		applyMetrics(style.getSize());
		this.renderer = renderer;
		this.style = style;
	}
	
	private void refreshRegions(){
		//set the space glyph
		Glyph spaceGlyph = fontData.getGlyph(' ');
		// With no rendered space, a space glyph is made that uses the advance of 'l', or of the
		// first glyph if 'l' is missing.
		if(spaceGlyph == null){
			spaceGlyph = new Glyph(); 
			Glyph xadvanceGlyph = fontData.getGlyph('l');
			if (xadvanceGlyph == null) xadvanceGlyph = fontData.getFirstGlyph();
			spaceGlyph.xadvance = xadvanceGlyph.xadvance;
			spaceGlyph.id = 32;
			fontData.setGlyph(32, spaceGlyph);
		}
		// spaceGlyph is never null here, so the result is xadvance plus width: a made-up space
		// copying an advance of 8 with width 0 gives 8, and a rendered space 10 wide gives 20.
		fontData.spaceXadvance = spaceGlyph != null ? spaceGlyph.xadvance + spaceGlyph.width :1;
		Array<Page> pages = packer.getPages();
		
		Array<TextureRegion> regions = getRegions();
		// r is the index of the last existing region. Pages past it get new regions, and existing
		// regions are replaced only when updateTexture reports a change.
		int r = regions.size - 1;
		for(int i = 0; i < pages.size; i++){
			Page page = pages.get(i);
			if(i > r){
				page.updateTexture(minFilter, magFilter, false);
				regions.add(new TextureRegion(page.getTexture()));
			}else{
				if(page.updateTexture(minFilter, magFilter, false)){
					TextureRegion region = new TextureRegion((page.getTexture()));
					regions.set(i, region);
				}
			}
		}
		// Rebinds every glyph to the region for its page index, which must be below the region
		// count.
		Glyph[][] gs = fontData.glyphs;
		for(Glyph[] gs2: gs){
			if(gs2 == null){
				continue;
			}
			for(Glyph g : gs2){
				if(g == null){
					continue;
				}
				TextureRegion textureRegion = getRegions().get(g.page);
				if (textureRegion == null)
					throw new IllegalArgumentException("BitmapFont texture region array cannot contain null elements.");
				fontData.setGlyphRegion(g, textureRegion);
			}
		}
	}


	private void applyMetrics(int fontSize){
		this.fontData = getData();
		// The size never drops below the style's size.
		this.fontSize = Math.max(fontSize, style.getSize());
		// With size 30: down -30, ascent -30, capHeight 30.
		float descent = -this.fontSize;
		float ascent = -this.fontSize;
		float capHeight = this.fontSize;

		fontData.down = descent;
		fontData.ascent = ascent;
		fontData.capHeight = capHeight;
	}

	/**Adds the characters of the string to the cache; tabs and line breaks are removed first.*/
	public final GlyphCacheFont addCharacters(String str){
		if(str == null || str.length() == 0){
			return this;
		}
		/*去除不可用的字符*/
		str = str.replaceAll("[\\t\\n\\x0B\\f\\r]", "");
		
		//这里是用于标记需要画的字符是不重复的。
		Array<String> workers = new Array<String>();
		for (char c : str.toCharArray()) {
			// Works per UTF-16 char; add returns false for a char already seen, so repeats in the
			// same string are skipped too.
			if (loadedChars.add(c+"")) {
				workers.add(c+"");
			}
		}
		
		if(packer == null){
			// Pages are 512 by 512 RGBA8888, with 2 pixels of padding and no duplicated border.
			packer = new PixmapPacker(pageSize, pageSize, Format.RGBA8888, 2, false);
		}
		
		for(int i = 0; i < workers.size; i++ ){
			String t = workers.get(i);
			char c = t.charAt(0);

			Pixmap pixmap = renderer.renderGlyph(t, style);
			/**向PixmapPacker添加一种新的字体渲染图像*/
			Rectangle rect = packer.pack(c+"",pixmap);
			pixmap.dispose();
			
			int pageIndex = packer.getPageIndex(c+"");
			Glyph glyph = new Glyph();
			glyph.id = c;
			glyph.page = pageIndex;
			glyph.srcX = (int)rect.x;
			glyph.srcY = (int)rect.y;
			glyph.width = (int)rect.width;
			glyph.height = (int)rect.height;
			// Advance equals width, so characters are drawn with no extra gap.
			glyph.xadvance = glyph.width;
			fontData.setGlyph(c, glyph);
		}
		

		applyMetrics(this.fontSize);
		
		// Runs even when no new characters were added, re-uploading any changed pages.
		refreshRegions();

		// The font owns every page texture, so dispose frees them all.
		setOwnsTexture(true);
		return this;
	}
	
	@Override
	public final void dispose(){
		style = null;
		if(loadedChars != null){
			loadedChars.clear();
			loadedChars = null;
		}
		if(packer != null){
			packer.dispose();
			packer = null;
		}
		super.dispose();
	}
	
}

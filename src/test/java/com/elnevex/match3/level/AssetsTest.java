/*
 * Waits for the shared game from GameDriver to load, then on its render thread looks up every
 * layout, actor name, region, texture, sound, music, font, animation, particle effect, skeleton,
 * action and localized string listed in fixed tables. Each lookup catches its own failure and adds
 * a line to a problem list instead of stopping, so one run reports every missing asset; each test
 * then asserts the list is empty. Names built from enum codes come from gems() and regionNames(),
 * and typeOf turns each layout entry's letter into the class the actor must have.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MapType;
import com.elnevex.match3.core.enums.TileType;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.scene2d.particles.ParticleEffectKey;
import com.lorrolix.common.scene2d.particles.ParticleEffectPools;
import com.lorrolix.common.scene2d.ui.actors.ImageLabelButton;
import com.lorrolix.common.uiediter.ActionFactory;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.AnimationManager;
import com.lorrolix.common.utils.BmobConfig;
import com.lorrolix.common.utils.ResourceLoader;
import com.lorrolix.common.utils.SkeletonKey;
import com.lorrolix.common.utils.SkeletonPools;
import com.lorrolix.common.utils.UiFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The shipped assets as the started game loads them (start screen: asset folders, then the UI,
 * action and animation tasks): every layout file and id the code asks for builds with each name its
 * code looks up, of the type it casts to; every region, sound, font, animation, particle effect,
 * skeleton and string the code names resolves.
 */
public class AssetsTest {

	/** Names looked up in each layout file or id: G Group, B ImageButton, T ImageLabelButton, I Image, L Label, A any. */
	static final String[][] LAYOUTS = {
			{"ui/screen/loading.xml", ""},
			{"ui/screen/game.xml", "gameGroup:G menu:B grayBg:A settingGroup:G"},
			{"ui/screen/level.xml", "levelGroup:G buttonGroup:G menu:A leaderboard:A shop:A prev:A next:A messageGroup:G settingGroup:G"},
			{"ui/component/passcondition_dialog.xml", "left:A right:A levelLabel:L targetGroup:G play:A close:A starOn1:A starOn2:A starOn3:A starOff1:A starOff2:A starOff3:A"},
			{"ui/component/failure_dialog.xml", "left:A right:A retry:A close:A levelLabel:L targetGroup:G"},
			{"ui/component/success_dialog.xml", "left:A right:A next:A close:A levelLabel:L myCoins:L myScore:L stars:G star1:I star2:I star3:I coin:A"},
			{"ui/component/supply_dialog.xml", "titleLabel:L watchAdBtn:T buyBtn:T close:A addLabel:L addLabel2:L grayBg:A targetGroup:G"},
			{"ui/component/buy_booster.xml", "contentGroup:G grayBg:A close:A"},
			{"ui/component/buy_booster_item.xml", "titleLabel:L descLabel:L numLabel:L bigImg:I smallImg:I incr:A decr:A close:A coin:A grayBg:A buy:T dialogBg:A"},
			{"ui/component/buy_heart.xml", "titleLabel:L descLabel:L numLabel:L bigImg:I smallImg:I incr:A decr:A close:A coin:A grayBg:A buy:T dialogBg:A"},
			{"ui/component/buy_coin.xml", "contentGroup:G grayBg:A close:A watchAd:T img:A watchAdLine:G"},
			{"ui/component/profile_dialog.xml", "close:A share:A loginWithFacebook:A head:I myName:L passLevelsLabel:L myScoreLabel:L myRankLabel:L hasLogin:G notLogin:G"},
			{"menuSettingGroup", "soundOn:B soundOff:B musicOn:B musicOff:B exit:B bg:A soundGroup:G musicGroup:G"},
			{"levelSettingGroup", "soundOn:B soundOff:B musicOn:B musicOff:B profile:B exit:B bg:A soundGroup:G musicGroup:G"},
			{"myTopBag", "myLivesLabel:L myCoinsLabel:L timeLabel:L addLives:B addCoins:B"},
			{"boosterBar", "boosterGroup:G"},
			{"boosterItem", "boosterSelected:I boosterImg:B numLabel:L numBg:I boosterLocked:A boosterAdd:I"},
			{"topPanel", "targetsGroup:G numGroup:G numLabel:L descLabel:L scoreLabel:L energy:A star1:A star2:A star3:A"},
			{"targetItem", "board:I img:I numLabel:L ok:I"},
			{"progressTargetItem", "board:I img:I numLabel:L ok:I progressGroup:G"},
			{"seqTargetItem", "board:I img:I numLabel:L ok:I"},
			{"levelCompleted", ""},
			{"targetDescItem", "img:I numLabel:L yes:A no:A"},
			{"simpleDialog", "titleLabel:L descLabel:L ok:A close:A"},
			{"buyBoosterLine", "boosterImg:I lockedGroup:G unlockedGroup:G nameLabel:L descLabel:L priceLabel:L levelLabel:L buy:A"},
			{"buyCoinLine", "img:I coinsLabel:L buy:T popular:A"},
			{"quitDialog", "image:I ok:A more:A cancel:A close:A"},
			{"rateDialog", "rate:A close:A"},
			{"recommendDialog", "download:A imageGroup:G close:A"},
	};

	/** Regions named as text in the code; those built from enum codes are added in regionNames(). */
	static final String REGIONS = "common/blank common/grayBg2 common/homeBg common/button elements/tileSelect elements/eleSuper "
			+ "elements/frozen elements/frozen2 elements/frozen3 elements/cover elements/imgDBarrierThree elements/imgBind "
			+ "elements/imgScore elements/imgFrozen elements/imgMap elements/imgBoss elements/imgSeq elements/imgBad "
			+ "animations/horOrVerCover animations/light2 animations/sameRing animations/projection animations/projection2 "
			+ "animations/star animations/star3 game/coin game/life game/progressBg game/progressBar game/currTargetBoard "
			+ "game/peddingTargetBoard game/tipGood game/tipGreat game/tipExcellent game/tipAmazing game/tipUnbelievable "
			+ "game/out_top game/out_bottom game/out_left game/out_right game/out_corner_left_top game/out_corner_right_top "
			+ "game/out_corner_left_bottom game/out_corner_right_bottom game/in_corner_left_top game/in_corner_right_top "
			+ "game/in_corner_left_bottom game/in_corner_right_bottom game/boss game/role game/tileBg map/message map/badge "
			+ "map/headSomeone map/levelPassed map/levelCurrent map/levelLocked map/star map/starOff others/coins1 "
			+ "others/coins2 others/coins3 others/coins4 others/coins5 others/coins6";

	/**
	 * Keys passed to ResourceLoader.load with Sound.class; a null result counts as a missing
	 * sound.
	 */
	static final String SOUNDS = "sound.bad.eat sound.button.click sound.buy.coins sound.element.collected sound.element.drop "
			+ "sound.element.explode sound.flytopbar sound.flytopbar.element sound.game.success sound.get.star1 sound.get.star2 "
			+ "sound.get.star3 sound.hit.target sound.ice.break sound.ice.drop sound.magic.cross sound.magic.frozen "
			+ "sound.magic.grid sound.magic.horizontal sound.map.find sound.nomore.moves sound.reward.coin sound.star.achieved";

	/** Skeleton key, scale, then the animations the code plays on it. */
	static final String[][] SKELETONS = {
			{"eleBad", "0.8", "idle attack doBad dying die"},
			{"eleDBarrierThree", "0.85", "idle sitdown sitdown2 idle2 idle3"},
			{"eleDevourer", "1", "idle sitdown die"},
			{"magicBind", "1", "bind"},
			{"magicCover", "0.9", "idle"},
	};

	/**
	 * Checks each layout and its names, then the map pages' spot positions against the fixed
	 * buttons, then the spacing of the top bar's labels.
	 */
	@Test
	public void everyLayoutFileAndIdBuildsWithTheNamesItsCodeLooksUp() throws Exception {
		List<String> problems = onLoadedGame(new Callable<List<String>>() {
			public List<String> call() {
				List<String> problems = new ArrayList<String>();
				// A copy, so the generated map pages can be appended without touching the shared
				// LAYOUTS table.
				List<String[]> layouts = new ArrayList<String[]>(Arrays.asList(LAYOUTS));
				for (int page = 1; page <= 4; page++) {
					StringBuilder levels = new StringBuilder("levelGroup:G");
					// Each map page holds 30 levels: page 2 lists level31 to level60, and page 4
					// lists level91 to level120.
					for (int level = (page - 1) * 30 + 1; level <= page * 30; level++) {
						levels.append(" level").append(level).append(":A");
					}
					layouts.add(new String[]{"ui/map/map" + page + ".xml", levels.toString()});
				}
				for (String[] layout : layouts) {
					Actor root;
					try {
						// Paths ending in .xml are layout files built with createGroup; anything
						// else is an id given to createActor.
						root = layout[0].endsWith(".xml") ? UIEditor.createGroup(layout[0]) : UIEditor.createActor(layout[0]);
					} catch (RuntimeException e) {
						problems.add(layout[0] + ": " + e);
						continue;
					}
					if (!(root instanceof Group)) {
						problems.add(layout[0] + ": not a Group: " + root);
						continue;
					}
					// Entries take the form "name:letter". An empty list, as for loading.xml,
					// splits into one empty string, which the next line skips.
					for (String entry : layout[1].split(" ")) {
						if (entry.isEmpty()) continue;
						String name = entry.substring(0, entry.indexOf(':'));
						Actor actor = ((Group) root).findActor(name);
						// The last letter picks the required class. A maps to Actor, which every
						// found actor satisfies, so those names are checked only for presence.
						Class<?> type = typeOf(entry.charAt(entry.length() - 1));
						if (actor == null) {
							problems.add(layout[0] + ": no " + name);
						} else if (!type.isInstance(actor)) {
							problems.add(layout[0] + ": " + name + " is a " + actor.getClass().getSimpleName() + ", not a " + type.getSimpleName());
						}
					}
				}
				if (UIEditor.createActor("littleStarOn") == null) problems.add("littleStarOn: not defined");
				// scrolled to its end, each map page keeps its level spots (72 wide) left of the fixed buttons
				float buttons = UIEditor.createGroup("ui/screen/level.xml").findActor("shop").getX();
				for (int page = 1; page <= 4; page++) {
					Group map = UIEditor.createGroup("ui/map/map" + page + ".xml");
					for (Actor spot : ((Group) map.findActor("levelGroup")).getChildren()) {
						// The shop button's x marks where the fixed buttons start. A map wider
						// than 1280 shifts left by its extra width when scrolled to its end, and a
						// spot ends 72 past its shifted x. For a 1600-wide map, a spot at x 1500
						// ends at 1500 - 320 + 72 = 1252, which must not pass the shop's x.
						if (spot.getX() - (map.getWidth() - 1280) + 72 > buttons) problems.add("map" + page + ": " + spot.getName() + " under the buttons");
					}
				}
				LivesCoinsBar bar = new LivesCoinsBar();
				// refresh fills the labels with current values, so their preferred widths match
				// the text that is drawn.
				bar.refresh();
				String[] labels = {"myLivesLabel", "timeLabel", "myCoinsLabel"};
				float[] left = new float[3], right = new float[3];
				for (int i = 0; i < 3; i++) {
					Label label = bar.findActor(labels[i]);
					// The label's left edge in the bar's own coordinates, so labels nested in
					// different groups are compared on one axis.
					left[i] = label.localToAscendantCoordinates(bar, new Vector2()).x;
					// The right edge comes from the preferred width, which is the width of the
					// text.
					right[i] = left[i] + label.getPrefWidth();
					for (int j = 0; j < i; j++) {
						// Two spans overlap when each starts before the other ends. [0, 50) and
						// [40, 90) overlap because 40 < 50 and 0 < 90; [0, 50) and [50, 90) do
						// not.
						if (left[i] < right[j] && left[j] < right[i]) problems.add("myTopBag: " + labels[i] + " overlaps " + labels[j]);
					}
				}
				return problems;
			}
		});
		// Comparing with an empty list makes a failure print every collected problem at once.
		assertEquals(new ArrayList<String>(), problems);
	}

	/**
	 * Tries each kind of named asset in turn and collects every failure instead of stopping at the
	 * first.
	 */
	@Test
	public void everyRegionSoundFontAnimationEffectSkeletonAndStringTheCodeNamesResolves() throws Exception {
		List<String> problems = onLoadedGame(new Callable<List<String>>() {
			public List<String> call() {
				List<String> problems = new ArrayList<String>();
				ResourceLoader loader = ResourceLoader.getInstance();
				for (String region : regionNames()) {
					try {
						// loadRegion throws on a name it cannot resolve; the exception message
						// goes into the report.
						UiFactory.loadRegion(region);
					} catch (RuntimeException e) {
						problems.add("region " + region + ": " + e.getMessage());
					}
				}
				for (String file : new String[]{"imageCommon/close.png", "imageCommon/whiteFrame.png"}) {
					try {
						// Only the loading matters here, so each texture is disposed straight
						// away.
						UiFactory.loadTexture(file).dispose();
					} catch (RuntimeException e) {
						problems.add(file + ": " + e.getMessage());
					}
				}
				for (String sound : SOUNDS.split(" ")) {
					// A null from the loader means the key is missing; music and fonts below
					// follow the same rule.
					if (loader.load(sound, Sound.class) == null) problems.add("sound " + sound);
				}
				for (String music : new String[]{"music.game.bg", "music.level.bg"}) {
					if (loader.load(music, Music.class) == null) problems.add("music " + music);
				}
				for (String font : new String[]{"size32", "size40", "size48"}) {
					if (loader.load(font, BitmapFont.class) == null) problems.add("font " + font);
				}
				List<String> animations = new ArrayList<String>(Arrays.asList("explode", "animationFrozen", "animationFrozen2",
						"animationFrozen3", "badCoverAnimation", "unMovableBindAnimation", "addTimeAnimation", "gridAnimation"));
				List<String> effects = new ArrayList<String>(Arrays.asList("littleLight", "succLight", "horizontal", "vertical",
						"explodeCombine", "barrierExplode", "dropBarrier"));
				// Each plain gem adds a rotate animation, an active animation and an explode
				// effect, all named by its code.
				for (ElementType type : gems()) {
					animations.add("rotateEle" + type.getCode());
					animations.add("activeEle" + type.getCode());
					effects.add("explode" + type.getCode());
				}
				for (String name : animations) {
					try {
						Animation<?> animation = AnimationManager.getAnimation(name);
						// An animation that is found but has a null key frame is still reported,
						// as an empty frame.
						if (Arrays.asList(animation.getKeyFrames()).contains(null)) problems.add("animation " + name + ": empty frame");
					} catch (RuntimeException e) {
						problems.add("animation " + name + ": " + e.getMessage());
					}
				}
				for (String name : effects) {
					try {
						ParticleEffect effect = ParticleEffectPools.obtain(new ParticleEffectKey(name));
						// An effect with no emitters is reported even though it was obtained.
						if (effect.getEmitters().size == 0) problems.add("effect " + name + ": no emitter");
					} catch (RuntimeException e) {
						problems.add("effect " + name + ": " + e);
					}
				}
				for (String[] skeleton : SKELETONS) {
					try {
						// The pool key pairs the skeleton name with its scale, parsed from the
						// table's text.
						Skeleton s = SkeletonPools.obtain(new SkeletonKey(skeleton[0], Float.parseFloat(skeleton[1])));
						for (String animation : skeleton[2].split(" ")) {
							if (s.getData().findAnimation(animation) == null) problems.add("skeleton " + skeleton[0] + ": no " + animation);
						}
						// magicBind must also carry one skin per plain gem, named by the gem's
						// code.
						if (skeleton[0].equals("magicBind")) {
							for (ElementType type : gems()) {
								if (s.getData().findSkin(type.code) == null) problems.add("skeleton magicBind: no skin " + type.code);
							}
						}
					} catch (RuntimeException e) {
						problems.add("skeleton " + skeleton[0] + ": " + e);
					}
				}
				// ActionFactory returns null for an action it does not define.
				if (ActionFactory.getAction("buttonActive") == null) problems.add("action buttonActive");
				for (String key : new String[]{"pleaseConnectNetwork", "RATE_PAGE_URL", "WEB_PAGE_URL", "SHARE_IMAGE_URL", "SHARE_CONTENT"}) {
					// Each key must resolve through BmobConfig's localized strings; null means it
					// is missing.
					if (BmobConfig.getInstance().getLocalizedString(key) == null) problems.add("string " + key);
				}
				return problems;
			}
		});
		assertEquals(new ArrayList<String>(), problems);
	}

	/** The plain gems: the element types dealt at random, drawn with per-code art and animations. */
	static List<ElementType> gems() {
		List<ElementType> gems = new ArrayList<ElementType>();
		for (ElementType type : ElementType.values()) {
			// Only types flagged active count as plain gems.
			if (type.active) gems.add(type);
		}
		return gems;
	}

	/**
	 * Builds the full region list. It starts from the fixed REGIONS names and adds every element
	 * type's image. Each plain gem adds a second image plus animal, horizontal and grid art named
	 * by its code. Every booster, map and tile type adds its image. Duplicates are not removed, so
	 * a name may be loaded twice.
	 */
	static List<String> regionNames() {
		List<String> names = new ArrayList<String>(Arrays.asList(REGIONS.split(" ")));
		for (ElementType type : ElementType.values()) {
			names.add(type.getImageName());
		}
		for (ElementType type : gems()) {
			names.add(type.getImageName() + "2");
			names.add("elements/animal" + type.getCode());
			names.add("animations/horizontal" + type.getCode());
			names.add("animations/grid" + type.getCode());
		}
		for (BoosterType type : BoosterType.values()) {
			names.add(type.getImage());
		}
		for (MapType type : MapType.values()) {
			names.add(type.getImageName());
		}
		for (TileType type : TileType.values()) {
			names.add(type.getImageName());
		}
		return names;
	}

	/**
	 * Maps a layout entry's letter to the class its actor must be. A, or any letter not listed,
	 * gives Actor, which every actor passes.
	 */
	static Class<?> typeOf(char code) {
		switch (code) {
			case 'G': return Group.class;
			case 'B': return ImageButton.class;
			case 'T': return ImageLabelButton.class;
			case 'I': return Image.class;
			case 'L': return Label.class;
			default: return Actor.class;
		}
	}

	/** Runs the checks on the render thread once the start screen has loaded the assets and run its tasks. */
	static List<String> onLoadedGame(Callable<List<String>> checks) throws Exception {
		// The game is started once and reused by every test in the JVM.
		final GameDriver d = GameDriver.get();
		d.waitUntil("the start screen to finish loading", new Callable<Boolean>() {
			public Boolean call() {
				// Checks that home was ever shown, not that it is current, since another test may
				// already have moved the game on.
				return d.shownScreens.contains(d.game.homeScreen);
			}
		}, 60);
		// The checks load textures and build actors, so they run on the render thread; onGl
		// rethrows their exceptions here.
		return d.onGl(checks);
	}
}

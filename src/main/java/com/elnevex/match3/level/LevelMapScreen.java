/*
 * Builds the level-select map: it loads one page of 30 level slots, swaps each placeholder for a
 * LevelActor whose state comes from saved player progress, and scrolls to the selected level or
 * the next one to play. initActors loads the screen layout and the settings panel, then calls
 * buildMapPage, which fills levelPositions; placing the arrow, choosing the scroll target and the
 * unlock animation all read that map afterwards, so they must follow it. initData adds listeners
 * to actors that initActors looked up, so it needs those fields set first. setMapPage,
 * setSelectedLevel and enableUnlockAnim only store values that the next initActors reads, and the
 * prev and next buttons use them to reopen this screen through directScreen on another page.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.uiediter.UIEditor;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.UiFactory;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.LevelState;
import com.elnevex.match3.core.ui.ad.RemindAdGroup;
import com.elnevex.match3.core.ui.actor.BadgeActor;
import com.elnevex.match3.core.ui.actor.HeadActor;
import com.elnevex.match3.core.ui.actor.LevelActor;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.ui.board.ProfileDialog;
import com.elnevex.match3.core.ui.booster.BuyBoosterDialog;
import com.elnevex.match3.core.ui.booster.PassConditionDialog;
import com.elnevex.match3.core.utils.LevelDataReaderAgent;
import com.elnevex.match3.core.utils.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LevelMapScreen extends BaseScreen {
	
	/**
	 * Read from PlayerData in initActors; the level after it is treated as the current level to
	 * play.
	 */
	private int unlockedLevel;
	/**
	 * 0 means no level is selected; otherwise it sets the scroll target and can trigger the unlock
	 * animation.
	 */
	int selectedLevel;
	/**
	 * Set by enableUnlockAnim and cleared only at the end of the arrow animation, so it stays set
	 * if that animation is skipped.
	 */
	boolean pendingUnlockAnim;
	
	/**
	 * Level number to placeholder position in levelGroup coordinates, filled only for the page
	 * being shown, so a lookup for a level on another page returns null.
	 */
	Map<Integer,Vector2> levelPositions;
	
	/**
	 * 1-based page number; 0 tells buildMapPage to work out the page from the player's progress.
	 */
	int mapPage = 0;
	
	Group levelRoot;
	Group buttonGroup;
	Group levelGroup;
	Group currentLevelArrow;
	
	Actor leaderboardButton;
	Actor shopButton;
	Actor prevButton;
	Actor nextButton;
	
	Actor menuButton;
	Group levelSettingGroup;
	Button soundOnButton;
	Button soundOffButton;
	Button musicOnButton;
	Button musicOffButton;
	Button profileButton;
	Button exitButton;
	Actor settingBg;
	
	Group musicGroup;
	Group soundGroup;
	
	ScrollPane mapScrollPane;
	
	SocializeUserInfo playerProfile;
	BadgeActor messageActor;
	
	LivesCoinsBar headerActor;
	
	/**
	 * LevelActors made for the page being shown; buildMapPage removes them from their parent
	 * before it makes new ones.
	 */
	List<Actor> levelActors;
	
	private void buildMapPage() {
		if(mapPage == 0) {
			// Example: unlockedLevel 45 gives level 46 and page (46 - 1) / 30 + 1 = 2;
			// unlockedLevel 29 gives level 30 and stays on page 1.
			int level = unlockedLevel + 1;
			if(level > GameConfig.maxLevel) level = GameConfig.maxLevel;
			// each map page holds 30 levels
			mapPage = (level - 1) / 30 + 1;
		}
		// The page is clamped to 1..GameConfig.mapPageCount, so a value set through setMapPage
		// outside that range still loads an existing layout.
		if(mapPage <= 0) mapPage = 1;
		if(mapPage > GameConfig.mapPageCount) mapPage = GameConfig.mapPageCount;
		// These buttons are only switched on here, never off, so on the first or last page the
		// button keeps whatever visibility the layout gave it.
		if(mapPage > 1) {
			prevButton.setVisible(true);
		}
		if(mapPage < GameConfig.mapPageCount) {
			nextButton.setVisible(true);
		}
		
		// Each page layout must hold a "levelGroup" with one placeholder named "level" plus the
		// number for every level on the page; findActor returns null for a missing one, and getX
		// below would then throw.
		Group mapGroup = UIEditor.createGroup("ui/map/map" + mapPage + ".xml");
		levelGroup = mapGroup.findActor("levelGroup");
		mapScrollPane = new ScrollPane(mapGroup);
		// Only horizontal scrolling is left enabled.
		mapScrollPane.setScrollingDisabled(false, true);
		mapScrollPane.setSize(stage.getWidth(), stage.getHeight());
		mapScrollPane.setSmoothScrolling(false);
		levelRoot.addActor(mapScrollPane);
		
		for (Actor levelActor : levelActors) {
			levelActor.remove();
		}
		levelActors.clear();
		
		// Example: page 2 covers levels 31 to 60.
		int minLevel = (mapPage - 1)*30 + 1;
		int maxLevel = mapPage * 30;
		// Levels are added from highest to lowest, so a lower-numbered level is drawn on top of a
		// higher-numbered neighbour where they overlap.
		for (int i = maxLevel; i >= minLevel; i--) {
			// Final copy so the click listener below keeps this iteration's level number.
			final int level = i;
			LevelData levelData = PlayerData.getInstance().getLevelData(level);
			LevelState state = LevelState.unlock;
			int star = 0;
			// With no saved record, only the level right after unlockedLevel counts as current;
			// every other level stays in the unlock state.
			if(levelData == null) {
				if(level == unlockedLevel + 1) {
					state = LevelState.current;
				} else {
					state = LevelState.unlock;
				}
			} else {
				// Any saved record marks the level as passed, whatever its star count.
				star = levelData.getStarNum();
				state = LevelState.hasPass;
			}
			Actor levelPlaceholder = levelGroup.findActor("level" + level);
			float x = levelPlaceholder.getX();
			float y = levelPlaceholder.getY();
			// The position is stored before the placeholder is removed; the arrow and the scroll
			// target use it later.
			levelPositions.put(level, new Vector2(x, y));

			LevelActor levelActor = new LevelActor(level, star, state);
			levelActor.setPosition(x, y);
			levelGroup.addActor(levelActor);
			levelActors.add(levelActor);
			levelPlaceholder.remove();
			
			
			// Only passed levels and the current level respond to clicks, unless
			// com.lorrolix.common.GameConfig.allLevelsUnlocked opens them all.
			boolean selectEnable = com.lorrolix.common.GameConfig.allLevelsUnlocked;
			if(state == LevelState.hasPass || state == LevelState.current) {
				selectEnable = true;
			}
			if(selectEnable) {
				levelActor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						SoundManager.playSound("sound.button.click");
						showLevelInfo(level);
						super.clicked(event, x, y);
					}
				});
			}
		}
	}
	
	/**
	 * Reads the level definition through LevelDataReaderAgent and opens its pass-condition dialog
	 * in buttonGroup, which the stage draws above the map because it was added after levelRoot.
	 */
	protected void showLevelInfo(int level) {
		PassCondition challenge = LevelDataReaderAgent.getLevelData(level).getPassCondition();
		PassConditionDialog dialog = new PassConditionDialog(level, challenge);
		buttonGroup.addActor(dialog);
	}

	/**
	 * No check is done here: 0 lets buildMapPage pick the page from progress, and values out of
	 * range are clamped there.
	 */
	public void setMapPage(int mapPage) {
		this.mapPage = mapPage;
	}
	
	@Override
	public void initActors() {
		levelActors = new ArrayList<Actor>();
		
		unlockedLevel = PlayerData.getInstance().getUnlockedLevel();
		levelPositions = new HashMap<Integer, Vector2>();
		if(SocializeContext.session != null && SocializeContext.session.isLoggedIn()) {
			playerProfile = PlayerData.getInstance().getUser();
		}
		
		Group actorsGroup = UIEditor.createGroup("ui/screen/level.xml");
		// levelRoot and buttonGroup are later added to the stage on their own; the layout group
		// that holds them is never added itself.
		levelRoot = actorsGroup.findActor("levelGroup");
		
		buttonGroup = actorsGroup.findActor("buttonGroup");
		buttonGroup.setSize(0, 0);
		menuButton = actorsGroup.findActor("menu");
		leaderboardButton = actorsGroup.findActor("leaderboard");
		shopButton = actorsGroup.findActor("shop");
		prevButton = actorsGroup.findActor("prev");
		nextButton = actorsGroup.findActor("next");
		Group messageGroup = actorsGroup.findActor("messageGroup");
		// playerProfile is only filled under this same login check, and stays null while no user
		// is stored yet.
		if(SocializeContext.session != null && SocializeContext.session.isLoggedIn()) {
			String objectId = playerProfile != null ? playerProfile.getObjectId() : null;
			messageActor = new BadgeActor(objectId, "map/message", messageGroup.getWidth(), "size48");
		} else {
			messageActor = new BadgeActor(null, "map/message", messageGroup.getWidth(), "size48");
		}
		messageGroup.addActor(messageActor);
		Group settingGroup = actorsGroup.findActor("settingGroup");
		levelSettingGroup = (Group)UIEditor.createActor("levelSettingGroup");
		levelSettingGroup.setPosition(0, 0);
		levelSettingGroup.setVisible(false);
		levelSettingGroup.setOrigin(0, levelSettingGroup.getHeight()/2);//to enlarges from left scroll to right
		settingGroup.addActor(levelSettingGroup);
		soundOnButton = levelSettingGroup.findActor("soundOn");
		soundOffButton = levelSettingGroup.findActor("soundOff");
		musicOnButton = levelSettingGroup.findActor("musicOn");
		musicOffButton = levelSettingGroup.findActor("musicOff");
		profileButton = levelSettingGroup.findActor("profile");
		exitButton = levelSettingGroup.findActor("exit");
		settingBg = levelSettingGroup.findActor("bg");
		soundGroup = levelSettingGroup.findActor("soundGroup");
		musicGroup = levelSettingGroup.findActor("musicGroup");
		UiFactory.centerOrigin(soundGroup);
		UiFactory.centerOrigin(musicGroup);
		UiFactory.centerOrigin(exitButton);
		UiFactory.centerOrigin(profileButton);
		// The background is stretched over the whole stage, so a tap anywhere outside the four
		// controls reaches its listener, which closes the panel.
		settingBg.setSize(stage.getWidth(),stage.getHeight());
		
		headerActor = new LivesCoinsBar();
		// The bar starts just above the top edge, then after 0.1 s slides down by its own height
		// over 0.2 s.
		headerActor.setPosition(0, stage.getHeight());
		buttonGroup.addActor(headerActor);
		headerActor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveBy(0, -headerActor.getHeight(), 0.2f, Interpolation.exp5)));
		
		// levelRoot goes in before buttonGroup, so the header, buttons and dialogs are drawn above
		// the map.
		stage.addActor(levelRoot);
		stage.addActor(buttonGroup);
		RemindAdGroup remindAdGroup = new RemindAdGroup();
		buttonGroup.addActor(remindAdGroup);
		
		// On iOS the message badge and the leaderboard are hidden, and the shop button takes the
		// leaderboard's place.
		if(LorroLix.platform == LorroLix.Platform.ios) {
			messageActor.setVisible(false);
			leaderboardButton.setVisible(false);
			shopButton.setPosition(leaderboardButton.getX(), leaderboardButton.getY());
		}
		
		// Has to run after levelRoot, prevButton and nextButton are set, and before levelPositions
		// is read below.
		buildMapPage();
		
		// The arrow marks the next level to play, capped at GameConfig.maxLevel. If that
		// level is not on this page, no arrow is made.
		int level = unlockedLevel + 1;
		if(level > GameConfig.maxLevel) level = GameConfig.maxLevel;
		Vector2 pos = levelPositions.get(level);
		if(pos != null) {
			currentLevelArrow = new HeadActor();
			// The arrow sits 14 units left of and 70 units above the level slot; the unlock
			// animation below uses the same offset, so both positions line up.
			currentLevelArrow.setPosition(pos.x - 14, pos.y + 70);
			levelGroup.addActor(currentLevelArrow);
			currentLevelArrow.clearActions();
			// Bobs 12 units up and back down, one cycle per second, without end.
			currentLevelArrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f), Actions.moveBy(0, -12, 0.5f))));
		}
		
		// Scroll target: the selected level if any, otherwise the next level to play, capped at
		// maxLevel. If that level is not on this page the lookup gives null and the pane scrolls
		// to the left edge.
		pos = selectedLevel > 0 ? levelPositions.get(selectedLevel)
				: levelPositions.get((unlockedLevel + 1) > GameConfig.maxLevel ? 
						GameConfig.maxLevel
						: unlockedLevel + 1);
		if(pos == null) pos = new Vector2(0, 0);
		// Puts the level just right of centre. Example: stage width 720 and pos.x 1000 give
		// scrollX = 1000 - 360 + 50 = 690.
		final float scrollX = pos.x - stage.getWidth()/2 + 50;
		// Run from a short delayed action so that the ScrollPane has been laid out and has its
		// scroll limits before scrollTo is applied.
		mapScrollPane.addAction(Actions.delay(0.05f,Actions.run(new Runnable() {
			@Override
			public void run() {
				mapScrollPane.scrollTo(scrollX, 0, stage.getWidth(), stage.getHeight());
			}
		})));
		
		// Runs only when the selected level is the new current level and its arrow exists. The
		// arrow jumps back to the previous level's slot, glides to its real place over 1 s, then
		// after 0.4 s opens that level's info. Example: unlockedLevel 30 with selected level 31
		// shows page 2, where level 30 has no position, so nothing moves and pendingUnlockAnim
		// stays true.
		if(pendingUnlockAnim && 
				selectedLevel != 0 &&
				currentLevelArrow != null &&
				selectedLevel == unlockedLevel + 1) {
			float x = currentLevelArrow.getX();
			float y = currentLevelArrow.getY();
			pos = levelPositions.get(unlockedLevel);
			if(pos != null) {
				currentLevelArrow.setPosition(pos.x - 14, pos.y + 70);
				currentLevelArrow.addAction(Actions.sequence(Actions.moveTo(x, y, 1), Actions.delay(0.4f),Actions.run(new Runnable() {
					public void run() {
						pendingUnlockAnim = false;
						SoundManager.playSound("sound.button.click");
						showLevelInfo(selectedLevel);
					}
				})));
			}
		}
		
	}
	
	/**
	 * Selects a level and turns the map to its page; 0 selects none and keeps the page.
	 */
	public void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
		if(selectedLevel > 0) {
			// Example: level 31 gives (31 - 1) / 30 + 1 = 2.
			mapPage = (selectedLevel - 1) / 30 + 1;
		}
	}

	@Override
	protected void initData() {
		// Toggles the settings panel; each tap first makes the on/off icons match SoundManager's
		// current music and sound flags.
		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				if(SoundManager.musicEnabled) {
					musicOnButton.setVisible(true);
					musicOffButton.setVisible(false);
				} else {
					musicOnButton.setVisible(false);
					musicOffButton.setVisible(true);
				}
				if(SoundManager.soundEnabled) {
					soundOnButton.setVisible(true);
					soundOffButton.setVisible(false);
				} else {
					soundOnButton.setVisible(false);
					soundOffButton.setVisible(true);
				}
				if(!levelSettingGroup.isVisible()) {
					levelSettingGroup.setVisible(true);
					// Opening: each control resets to x -200 at scale 0, then grows and slides out
					// to its slot (exit 560, profile 440, music 320, sound 200), starting 0.05 s
					// apart.
					exitButton.addAction(Actions.sequence(Actions.moveTo(-200, 0), Actions.scaleTo(0, 0),
							Actions.delay(0f),Actions.parallel(Actions.scaleTo(1f, 1f,0.5f,Interpolation.swingOut), Actions.moveTo(560, 0, 0.5f,Interpolation.swingOut))));
					profileButton.addAction(Actions.sequence(Actions.moveTo(-200, 0), Actions.scaleTo(0, 0), 
							Actions.delay(0.05f),Actions.parallel(Actions.scaleTo(1f, 1f,0.5f,Interpolation.swingOut), Actions.moveTo(440, 0, 0.5f,Interpolation.swingOut))));
					musicGroup.addAction(Actions.sequence(Actions.moveTo(-200, 0), Actions.scaleTo(0, 0), 
							Actions.delay(0.1f),Actions.parallel(Actions.scaleTo(1f, 1f,0.5f,Interpolation.swingOut), Actions.moveTo(320, 0, 0.5f,Interpolation.swingOut))));
					soundGroup.addAction(Actions.sequence(Actions.moveTo(-200, 0), Actions.scaleTo(0, 0), 
							Actions.delay(0.15f),Actions.parallel(Actions.scaleTo(1f, 1f,0.5f,Interpolation.swingOut), Actions.moveTo(200, 0, 0.5f,Interpolation.swingOut))));
				} else {
					// Closing runs the stagger in reverse, sound first and exit 0.15 s later; the
					// panel is hidden at 0.5 s, after the last control (0.15 + 0.3 = 0.45 s) has
					// finished.
					exitButton.addAction(Actions.sequence(Actions.delay(0.15f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
					profileButton.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
					musicGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
					soundGroup.addAction(Actions.sequence(Actions.delay(0f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
					levelSettingGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
						public void run() {
							levelSettingGroup.setVisible(false);
						}
					})));
				}
				
				super.clicked(event, x, y);
			}
			
		});
		
		// The "on" button is shown while music plays, so tapping it turns music off and swaps in
		// the "off" button.
		musicOnButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				musicOnButton.setVisible(false);
				musicOffButton.setVisible(true);
				SoundManager.stopMusic();
				SoundManager.disableMusic();
				super.clicked(event, x, y);
			}
		});
		
		musicOffButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				musicOnButton.setVisible(true);
				musicOffButton.setVisible(false);
				SoundManager.playMusic("music.level.bg", 0.8f);
				SoundManager.enableMusic();
				super.clicked(event, x, y);
			}
		});
		
		// Same swap for sound effects; the click sound plays before sound is disabled.
		soundOnButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				soundOnButton.setVisible(false);
				soundOffButton.setVisible(true);
				SoundManager.disableSound();
				super.clicked(event, x, y);
			}
		});
		soundOffButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				soundOnButton.setVisible(true);
				soundOffButton.setVisible(false);
				SoundManager.enableSound();
				super.clicked(event, x, y);
			}
		});
		
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				Match3Game game = (Match3Game)GameHolder.getGame();
				game.setScreen(game.homeScreen);
				super.clicked(event, x, y);
			}
		});
		
		// Repeats the menu button's closing sequence, so a change to the close animation has to be
		// made in both places.
		settingBg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				exitButton.addAction(Actions.sequence(Actions.delay(0.15f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
				profileButton.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
				musicGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
				soundGroup.addAction(Actions.sequence(Actions.delay(0f), Actions.parallel(Actions.scaleTo(0, 0,0.28f,Interpolation.swingIn), Actions.moveTo(-200, 0, 0.3f,Interpolation.swingIn))));
				levelSettingGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
					public void run() {
						levelSettingGroup.setVisible(false);
					}
				})));
				super.clicked(event, x, y);
			}
		});
		
		profileButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				ProfileDialog dialog = new ProfileDialog();
				buttonGroup.addActor(dialog);
				super.clicked(event, x, y);
			}
		});
		
		leaderboardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				Match3Game game = (Match3Game)GameHolder.getGame();
				game.setScreen(game.rankingScreen);
				super.clicked(event, x, y);
			}
		});
		
		if(messageActor != null) {
			messageActor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("sound.button.click");
					Match3Game game = (Match3Game)GameHolder.getGame();
					game.setScreen(game.latestChatScreen);
					super.clicked(event, x, y);
				}
			});
		}
		
		shopButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				showHint();
				// The event tracker may be null, and then the click is not logged.
				if(LorroLix.eventTracker != null) {
					LorroLix.eventTracker.logEvent(GameConfig.clickShop);
				}
				super.clicked(event, x, y);
			}
		});
		
		prevButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				Match3Game game = (Match3Game)GameHolder.getGame();
				// Paging goes through directScreen, which is handed levelMapScreen as the screen to
				// show next, carrying the target page. The page number is not range-checked here;
				// buildMapPage clamps it.
				game.levelMapScreen.setMapPage(mapPage - 1);
				game.levelMapScreen.setSelectedLevel(0);
				game.directScreen.setNextScreen(game.levelMapScreen);
				game.setScreen(game.directScreen);
				super.clicked(event, x, y);
			}
		});
		
		// Same path as the previous-page button, one page forward; buildMapPage caps the page at
		// mapPageCount.
		nextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("sound.button.click");
				Match3Game game = (Match3Game)GameHolder.getGame();
				game.levelMapScreen.setMapPage(mapPage + 1);
				game.levelMapScreen.setSelectedLevel(0);
				game.directScreen.setNextScreen(game.levelMapScreen);
				game.setScreen(game.directScreen);
				super.clicked(event, x, y);
			}
		});
	}
	
	@Override
	public void exitGame() {
		SoundManager.playSound("sound.button.click");
		Match3Game game = (Match3Game)GameHolder.getGame();
		game.setScreen(game.homeScreen);
	}

	@Override
	protected void afterShow() {
		// The level background music is restarted at volume 0.8 each time the screen is shown.
		SoundManager.stopMusic();
		SoundManager.playMusic("music.level.bg", 0.8f);
		super.afterShow();
	}

	protected void showHint() {
		// Opens the booster purchase dialog, handing it the lives and coins bar, above the map in
		// buttonGroup.
		BuyBoosterDialog dialog = new BuyBoosterDialog(headerActor);
		buttonGroup.addActor(dialog);
	}

	/**
	 * Sets up the arrow animation for the next initActors; it runs only if selectedLevel is then
	 * unlockedLevel + 1 and both slots are on the page shown.
	 */
	public void enableUnlockAnim() {
		pendingUnlockAnim = true;
	}

}

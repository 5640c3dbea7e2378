/*
 * Drives the shared game from GameDriver through screens and dialogs as a player would: tapping
 * actors, pressing BACK, and waiting on game time or conditions. All tests share one running game
 * and one PlayerData, so each first sets the lives, coins, level or screen it relies on; the
 * static helpers at the end do this on the render thread. Tests wait some game time after a dialog
 * appears before tapping, since the supply dialog ignores taps during its intro. Network tests
 * start a local BmobStubServer, and every static hook a test installs is reset in a finally block.
 */
package com.elnevex.match3.level;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.entity.BmobParams;
import com.lorrolix.common.listener.ChatOpener;
import com.lorrolix.common.listener.PlatformBridge;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.SocializeSession;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.ChatMessage;
import com.lorrolix.common.socialize.entity.LatelyChat;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.lorrolix.handler.HandlerChain;
import com.lorrolix.stub.bmob.BmobStubServer;
import com.elnevex.chat.LatelyChatStore;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.ui.actor.LevelActor;
import com.elnevex.match3.core.ui.ad.QuitDialog;
import com.elnevex.match3.core.ui.booster.BoosterItem;
import com.elnevex.match3.core.ui.booster.BuyBoosterDialog;
import com.elnevex.match3.core.ui.booster.BuyCoinDialog;
import com.elnevex.match3.core.ui.booster.BuyLivesDialog;
import com.elnevex.match3.core.ui.booster.FailureDialog;
import com.elnevex.match3.core.ui.booster.PassConditionDialog;
import com.elnevex.match3.core.ui.booster.SuccessDialog;
import com.elnevex.match3.core.ui.booster.SupplyDialog;
import com.elnevex.match3.core.ui.board.LivesCoinsBar;
import com.elnevex.match3.core.ui.board.ProfileDialog;
import com.elnevex.match3.core.utils.PlayerData;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The game's screens and dialogs driven as a player would, on the LWJGL3 backend.
 */
public class GameFlowTest {

	@Test
	public void startLoadsThenHomeAndPlayOpensTheMap() throws Exception {
		final GameDriver d = GameDriver.get();
		assertSame(d.game.menuScreen, d.shownScreens.get(0));
		assertTrue(d.shownScreens.contains(d.game.homeScreen));
		// Another test may have left a different screen current, so home is shown again before
		// BACK is tried.
		d.show(d.game.homeScreen);

		// BACK asks before quitting; BACK again closes the question.
		d.back();
		assertNotNull(d.find(QuitDialog.class));
		d.back();
		assertNull(d.find(QuitDialog.class));

		d.tap(d.game.homeScreen.playButton);
		waitForScreen(d, d.game.levelMapScreen);
		// A non-empty levelActors shows that the map built its level spots.
		assertFalse(d.game.levelMapScreen.levelActors.isEmpty());

		// BACK on the map leads home again.
		d.back();
		waitForScreen(d, d.game.homeScreen);
	}

	@Test
	public void mapArrowsTurnThePage() throws Exception {
		final GameDriver d = GameDriver.get();
		openMap(d);
		// The new page is awaited rather than asserted at once; level 31 is the first level of
		// page 2.
		d.tap(d.game.levelMapScreen.nextButton);
		d.waitUntil("the second page", new Callable<Boolean>() {
			public Boolean call() {
				return d.game.getScreen() == d.game.levelMapScreen && d.game.levelMapScreen.mapPage == 2;
			}
		}, 60);
		assertNotNull(levelActor(d, 31));
		d.tap(d.game.levelMapScreen.prevButton);
		d.waitUntil("the first page", new Callable<Boolean>() {
			public Boolean call() {
				return d.game.getScreen() == d.game.levelMapScreen && d.game.levelMapScreen.mapPage == 1;
			}
		}, 60);
		assertNotNull(levelActor(d, 1));
	}

	@Test
	public void levelOnTheMapOpensItsStartDialogAndPlayStartsIt() throws Exception {
		final GameDriver d = GameDriver.get();
		// Five lives, so starting a level should leave 4.
		setLives(d, 5);
		openMap(d);
		d.tap(levelActor(d, 1));
		PassConditionDialog dialog = waitFor(d, PassConditionDialog.class);
		// Half a second of game time lets the dialog's intro end before play is tapped.
		d.waitSeconds(0.5f);
		d.tap(dialog.findActor("play"));
		waitForScreen(d, d.game.gameScreen);
		assertEquals(1, d.game.gameScreen.levelId);
		assertEquals(4, lives(d));
	}

	@Test
	public void successDialogCreditsTheLevelCoinsAndNextShowsTheNextLevelOnItsMapPage() throws Exception {
		final GameDriver d = GameDriver.get();
		// Level 30 is the last level on page 1, so next must select level 31 and turn to page 2.
		SuccessDialog dialog = passWith47Coins(d, 30);
		// The coins fly into the header one by one; all 47 arrive.
		d.waitUntil("the level's coins", new Callable<Boolean>() {
			public Boolean call() {
				// 100 in the purse plus 47 earned gives 147.
				return PlayerData.getInstance().getCoins() == 147;
			}
		}, 60);
		d.tap(dialog.findActor("next"));
		waitForScreen(d, d.game.levelMapScreen);
		assertEquals(31, d.game.levelMapScreen.selectedLevel);
		assertEquals(2, d.game.levelMapScreen.mapPage);
		assertNotNull(levelActor(d, 31));
	}

	@Test
	public void successDialogLeftAtOnceStillCreditsTheLevelCoins() throws Exception {
		final GameDriver d = GameDriver.get();
		// Level 5's next level stays on page 1; only the crediting matters here.
		SuccessDialog dialog = passWith47Coins(d, 5);
		// Next is tapped 0.3 s in, while the coins may still be flying. 2.5 s later, all 47 must
		// still have been credited.
		d.waitSeconds(0.3f);
		d.tap(dialog.findActor("next"));
		waitForScreen(d, d.game.levelMapScreen);
		d.waitSeconds(2.5f);
		assertEquals(147, coins(d));
	}

	@Test
	public void outOfMovesOfferClosedLeadsToTheFailureDialogAndBackToTheMap() throws Exception {
		final GameDriver d = GameDriver.get();
		// Level 2 goes down the failure path; the map must come back with that level selected.
		startLevel(d, 2);
		showFailDialog(d);
		SupplyDialog supply = waitFor(d, SupplyDialog.class);
		// A tap during the intro is caught by the dialog and does nothing.
		d.tap(supply.findActor("close"));
		// Once the intro has run, the same tap closes the offer.
		d.waitSeconds(0.8f);
		assertNotNull(d.find(SupplyDialog.class));
		d.tap(supply.findActor("close"));
		FailureDialog failure = waitFor(d, FailureDialog.class);
		d.waitSeconds(0.8f);
		d.tap(failure.findActor("close"));
		waitForScreen(d, d.game.levelMapScreen);
		assertEquals(2, d.game.levelMapScreen.selectedLevel);
	}

	@Test
	public void outOfMovesOfferBoughtWithCoinsResumesTheLevel() throws Exception {
		final GameDriver d = GameDriver.get();
		startLevel(d, 1);
		// 1000 coins cover the price, so the offer is paid with coins.
		setCoins(d, 1000);
		buyTheOffer(d);
		assertEquals(1000 - BoosterType.addMoves.getPrice(), coins(d));
		// busy is false once the board takes input again after the purchase.
		assertFalse(d.game.gameScreen.gameController.level.busy);
		assertSame(d.game.gameScreen, d.game.getScreen());
	}

	@Test
	public void onATimedLevelTheOfferSellsSecondsAtTheTimePrice() throws Exception {
		final GameDriver d = GameDriver.get();
		// Level 14 is played as a timed level, so the offer sells seconds instead of moves.
		startLevel(d, 14);
		setCoins(d, 1000);
		// As when the clock runs out: the board is busy, so the clock stands while the offer shows.
		final int timeBefore = d.onGl(new Callable<Integer>() {
			public Integer call() {
				d.game.gameScreen.gameController.level.busy = true;
				return d.game.gameScreen.gameController.level.levelProgress.getLeftTime();
			}
		});
		buyTheOffer(d);
		assertEquals(1000 - BoosterType.addTimes.getPrice(), coins(d));
		// The purchase adds 15 seconds to the time left.
		assertEquals(timeBefore + 15, d.game.gameScreen.gameController.level.levelProgress.getLeftTime());
	}

	@Test
	public void boosterShopSpendsCoinsOnBoosters() throws Exception {
		final GameDriver d = GameDriver.get();
		setCoins(d, 1000);
		openMap(d);
		// Read before buying, since earlier tests may have bought boosters too.
		final int before = d.onGl(new Callable<Integer>() {
			public Integer call() {
				return PlayerData.getInstance().getBoosterCount(BoosterType.addMoves);
			}
		});
		d.tap(d.game.levelMapScreen.shopButton);
		BuyBoosterDialog shop = waitFor(d, BuyBoosterDialog.class);
		d.waitSeconds(0.8f);
		// The first line of the list is the extra-moves booster.
		Group line = (Group) GameDriver.findIn(shop, Table.class).getChildren().first();
		d.tap(line.findActor("buy"));
		// Tapping buy on a line opens the item dialog, where the purchase is confirmed.
		BoosterItem item = waitFor(d, BoosterItem.class);
		d.waitSeconds(0.8f);
		d.tap(item.findActor("buy"));
		// One booster is gained for exactly its price.
		assertEquals(1000 - BoosterType.addMoves.getPrice(), coins(d));
		assertEquals(before + 1, (int) d.onGl(new Callable<Integer>() {
			public Integer call() {
				return PlayerData.getInstance().getBoosterCount(BoosterType.addMoves);
			}
		}));
	}

	@Test
	public void aBoosterOfNoneLeftInALevelOpensItsShopWithTheCoinsBarInView() throws Exception {
		final GameDriver d = GameDriver.get();
		startLevel(d, 1);
		final Actor booster = d.onGl(new Callable<Actor>() {
			public Actor call() {
				// With none left, tapping the booster opens its shop instead of using it; refresh
				// makes the panel show the new count.
				PlayerData.getInstance().setBoosterCount(BoosterType.addMoves, 0);
				d.game.gameScreen.gameController.rightPanel.refresh();
				return d.game.gameScreen.gameController.rightPanel.getBooster(BoosterType.addMoves);
			}
		});
		d.tap(booster);
		BoosterItem item = waitFor(d, BoosterItem.class);
		d.waitSeconds(0.8f);
		// The bar slides down from above the dialog into view.
		LivesCoinsBar bar = GameDriver.findIn(item, LivesCoinsBar.class);
		// The bar's top edge meets the dialog's top: y equals the dialog height minus the bar
		// height, within half a pixel.
		assertEquals(item.getHeight() - bar.getHeight(), bar.getY(), 0.5f);
	}

	@Test
	public void theMapsBuyLivesButtonTurnsBackOnWhenLivesFallBelowFull() throws Exception {
		final GameDriver d = GameDriver.get();
		// At ten lives the header's buy-lives button takes no touches.
		setLives(d, 10);
		openMap(d);
		final Actor addLives = d.game.levelMapScreen.headerActor.findActor("addLives");
		assertEquals(Touchable.disabled, addLives.getTouchable());
		setLives(d, 9);
		d.onGl(new Runnable() {
			public void run() {
				// refresh makes the header read the new lives count.
				d.game.levelMapScreen.headerActor.refresh();
			}
		});
		assertEquals(Touchable.enabled, addLives.getTouchable());
	}

	@Test
	public void withNoLivesTheLivesShopLeadsToTheCoinShopWhosePurchaseIsCredited() throws Exception {
		final GameDriver d = GameDriver.get();
		// With no lives, play opens the lives shop; with no coins, that shop's buy opens the coin
		// shop.
		setLives(d, 0);
		setCoins(d, 0);
		openMap(d);
		d.tap(levelActor(d, 1));
		PassConditionDialog start = waitFor(d, PassConditionDialog.class);
		d.waitSeconds(0.5f);
		d.tap(start.findActor("play"));
		BuyLivesDialog livesShop = waitFor(d, BuyLivesDialog.class);
		d.waitSeconds(0.8f);
		d.tap(livesShop.findActor("buy"));
		BuyCoinDialog coinShop = waitFor(d, BuyCoinDialog.class);
		d.waitSeconds(0.8f);

		// The first pack credits 1000 coins.
		buyTheFirstCoinPack(d, coinShop);
		d.waitUntil("the bought coins", new Callable<Boolean>() {
			public Boolean call() {
				return PlayerData.getInstance().getCoins() == 1000;
			}
		}, 60);
		d.tap(coinShop.findActor("close"));
		d.waitSeconds(0.6f);
		// This second buy succeeds: one life for 2 coins, so 1000 becomes 998 and lives go from 0
		// to 1.
		d.tap(livesShop.findActor("buy"));
		assertEquals(998, coins(d));
		assertEquals(1, lives(d));
	}

	@Test
	public void coinsBoughtInTheShopClosedAtOnceAreAllCredited() throws Exception {
		final GameDriver d = GameDriver.get();
		setCoins(d, 0);
		openMap(d);
		d.waitSeconds(0.5f);
		d.tap(d.game.levelMapScreen.headerActor.findActor("addCoins"));
		BuyCoinDialog coinShop = waitFor(d, BuyCoinDialog.class);
		d.waitSeconds(0.8f);
		// The shop is closed right after the purchase; 1.5 s later the dialog is gone and all 1000
		// coins are there.
		buyTheFirstCoinPack(d, coinShop);
		d.tap(coinShop.findActor("close"));
		d.waitSeconds(1.5f);
		assertNull(d.find(BuyCoinDialog.class));
		assertEquals(1000, coins(d));
	}

	@Test
	public void backInALevelOpensTheMenuAndBackAgainClosesIt() throws Exception {
		final GameDriver d = GameDriver.get();
		startLevel(d, 3);
		d.back();
		d.waitSeconds(0.6f);
		assertTrue(d.game.gameScreen.menuSettingGroup.isVisible());
		// transitionState reads 1 while the menu is open and 0 once it is closed.
		assertEquals(1, d.game.gameScreen.transitionState);
		d.back();
		d.waitSeconds(0.8f);
		assertFalse(d.game.gameScreen.menuSettingGroup.isVisible());
		assertEquals(0, d.game.gameScreen.transitionState);
		assertSame(d.game.gameScreen, d.game.getScreen());
	}

	@Test
	public void homeConnectAndTheProfileLoginStartTheSocialLoginAndALoggedInMapNeedsNoStoredUser() throws Exception {
		final GameDriver d = GameDriver.get();
		final FakeSession session = new FakeSession();
		// Installs the counting session. The finally block clears it and the callback, which are
		// static and would otherwise be seen by later tests.
		SocializeContext.session = session;
		try {
			d.show(d.game.homeScreen);
			assertTrue(d.game.homeScreen.connectButton.isVisible());
			d.tap(d.game.homeScreen.connectButton);
			// One tap on Connect asks the session for exactly one login.
			assertEquals(1, session.logins);

			// The profile dialog of a player who is not logged in sends them home to log in.
			d.tap(d.game.homeScreen.playButton);
			waitForScreen(d, d.game.levelMapScreen);
			d.tap(d.game.levelMapScreen.menuButton);
			d.waitSeconds(0.8f);
			// The profile button is tapped only after the menu has had time to open.
			d.tap(d.game.levelMapScreen.profileButton);
			ProfileDialog profile = waitFor(d, ProfileDialog.class);
			d.waitSeconds(0.5f);
			// From the profile of a player who is not logged in, login returns home and asks the
			// session for a second login.
			d.tap(profile.findActor("loginWithFacebook"));
			waitForScreen(d, d.game.homeScreen);
			assertEquals(2, session.logins);

			// The login chain ends: its result shows home again, without Connect.
			session.loggedIn = true;
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("result", Boolean.TRUE);
			result.put("msg", "ok");
			// A new HandlerChain is fed a successful result map, as the end of a login delivers
			// it.
			new HandlerChain().proceed(result);
			d.waitUntil("Connect hidden", new Callable<Boolean>() {
				public Boolean call() {
					return !d.game.homeScreen.connectButton.isVisible();
				}
			}, 5);

			// Logged in while the user is still being fetched: the map opens all the same.
			d.show(d.game.levelMapScreen);
			waitForScreen(d, d.game.levelMapScreen);
			// No user was saved here, so the map must open on the session state alone.
			assertFalse(d.game.levelMapScreen.levelActors.isEmpty());
		} finally {
			SocializeContext.session = null;
			SocializeContext.callback = null;
		}
	}

	@Test
	public void leaderboardListsTheTopPlayersAndBackReturnsToTheMap() throws Exception {
		final GameDriver d = GameDriver.get();
		// A fresh server per test, so only the two players registered below are ranked.
		BmobStubServer server = startServer();
		try {
			register("Ann", 12, 3000);
			// Bob has passed more levels than Ann but has the lower score.
			register("Bob", 20, 100);
			openMap(d);
			d.tap(d.game.levelMapScreen.leaderboardButton);
			waitForScreen(d, d.game.rankingScreen);
			d.waitUntil("the ranking", new Callable<Boolean>() {
				public Boolean call() {
					// Eight cells for two players means four cells per row.
					return d.game.rankingScreen.table.getChildren().size == 8;
				}
			}, 60);
			// The name sits at offset 1 of each row: index 1 for the first row, 5 for the second.
			// Bob comes first, so players are ordered by levels passed, not by score.
			assertEquals("Bob", labelText(d, d.game.rankingScreen.table.getChildren().get(1)));
			assertEquals("Ann", labelText(d, d.game.rankingScreen.table.getChildren().get(5)));
			d.back();
			waitForScreen(d, d.game.levelMapScreen);
		} finally {
			stopServer(server);
		}
	}

	@Test
	public void latestChatsListTheStoredChatsAndTheUnreadMessagesAndATapOpensThatChat() throws Exception {
		final GameDriver d = GameDriver.get();
		BmobStubServer server = startServer();
		// Filled by the chat opener with the sender and receiver it is asked to open.
		final Object[] opened = new Object[2];
		try {
			final String me = register("Me", 1, 0);
			String friend = register("Friend", 2, 0);
			d.onGl(new Runnable() {
				public void run() {
					SocializeUser user = new SocializeUser();
					user.setObjectId(me);
					user.setDisplayName("Me");
					// Saves Me as the current user, whose chats the screen lists.
					PlayerData.getInstance().saveUser(user);
				}
			});
			LatelyChat chat = new LatelyChat();
			chat.setSender(friend);
			chat.setReceiver(me);
			chat.setContent("hello");
			chat.setCreatedAt("2026-12-12 10:00:00");
			// A stored chat from Friend to Me gives the list's first row.
			LatelyChatStore.saveChat(chat);
			final String pen = register("Pen", 3, 0);
			ChatMessage message = new ChatMessage();
			message.setSender(pen);
			message.setReceiver(me);
			message.setContent("hi");
			// An unread message from Pen, with state 0, is sent to the server; it gives the second
			// row.
			message.setState(0);
			final CountDownLatch sent = new CountDownLatch(1);
			BmobHelper.saveChatMessage(message, new ResultCallback() {
				@Override
				public void onResult(CallbackData data) {
					sent.countDown();
				}
			});
			// Waits for the server to store the message before the screen asks for it.
			assertTrue(sent.await(20, TimeUnit.SECONDS));
			// Records the chat the screen asks to open instead of opening one.
			LorroLix.chatOpener = new ChatOpener() {
				@Override
				public void onResult(Object sender, Object receiver) {
					opened[0] = sender;
					opened[1] = receiver;
				}
			};
			openMap(d);
			d.tap(d.game.levelMapScreen.messageActor);
			waitForScreen(d, d.game.latestChatScreen);
			final Table table = (Table) GameDriver.findIn(((BaseScreen) d.game.latestChatScreen).stage.getRoot(), Table.class);
			d.waitUntil("the unread message", new Callable<Boolean>() {
				public Boolean call() {
					// Two rows: the stored chat and the unread message.
					return table.getChildren().size == 2;
				}
			}, 60);
			assertEquals("hello", labelText(d, ((Table) table.getChildren().first()).getChildren().first()));
			Table row = (Table) table.getChildren().get(1);
			assertEquals("hi", labelText(d, row.getChildren().first()));
			d.tap(row);
			d.waitUntil("the chat to open", new Callable<Boolean>() {
				public Boolean call() {
					return opened[1] != null;
				}
			}, 60);
			// The tapped row opens a chat from Me to Pen, the message's sender.
			assertEquals(me, ((SocializeUserInfo) opened[0]).getObjectId());
			assertEquals(pen, ((SocializeUserInfo) opened[1]).getObjectId());
			d.back();
			waitForScreen(d, d.game.levelMapScreen);
		} finally {
			// Restores the static opener and clears the saved user, so later tests start without
			// one.
			LorroLix.chatOpener = null;
			d.onGl(new Runnable() {
				public void run() {
					PlayerData.getInstance().clearSocializeData();
				}
			});
			stopServer(server);
		}
	}

	/** A login session that counts the logins it is asked for. */
	static final class FakeSession implements SocializeSession {
		/**
		 * Both fields are volatile because the test thread reads what the render thread writes.
		 */
		volatile boolean loggedIn;
		volatile int logins;

		@Override
		public boolean isLoggedIn() {
			return loggedIn;
		}

		@Override
		public void login() {
			logins++;
		}

		@Override
		public void logout() {
		}
	}

	/** The Bmob stand-in, reached through the bmob.url setting. */
	static BmobStubServer startServer() throws Exception {
		BmobStubServer server = new BmobStubServer(0);
		server.start();
		// The property is set before applyUrlSetting, so LorroLix.bmobParams takes the local
		// server's URL.
		System.setProperty("bmob.url", server.getBaseUrl());
		BmobParams.applyUrlSetting(LorroLix.bmobParams);
		return server;
	}

	static void stopServer(BmobStubServer server) {
		// Clears the property before stopping the server.
		System.clearProperty("bmob.url");
		server.stop();
	}

	/** Registers a player on the server and returns its object id. */
	static String register(String name, int passLevel, int score) throws Exception {
		SocializeUser user = new SocializeUser();
		user.setDisplayName(name);
		user.setPassLevel(passLevel);
		user.setScore(score);
		final CountDownLatch done = new CountDownLatch(1);
		final String[] id = new String[1];
		BmobHelper.register(user, new ResultCallback() {
			@Override
			public void onResult(CallbackData data) {
				// The callback's data holds the new object id.
				id[0] = (String) data.data;
				done.countDown();
			}
		});
		// Waits up to 20 s; a missing id fails the test.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertNotNull(id[0]);
		return id[0];
	}

	static String labelText(GameDriver d, final Actor label) throws Exception {
		return d.onGl(new Callable<String>() {
			public String call() {
				// Read on the render thread, where the game changes the label's text.
				return ((com.badlogic.gdx.scenes.scene2d.ui.Label) label).getText().toString();
			}
		});
	}

	/** A store whose purchases go through. */
	static final class PaidStore implements PlatformBridge {
		@Override
		public Map<String, String> getProductDetails(String sku) {
			return null;
		}

		@Override
		public void purchase(String sku, ResultCallback callback) {
			// Reports success at once, inside the purchase call itself.
			CallbackData data = new CallbackData();
			data.success = true;
			callback.onResult(data);
		}

		@Override
		public void release() {
		}

		@Override
		public boolean handleEvent(int event, int arg1, Object arg2) {
			return false;
		}
	}

	/** Opens the map from the home screen, on the first page (level 1 selected). */
	static void openMap(final GameDriver d) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				// Selecting level 1 first makes the map open on page 1.
				d.game.levelMapScreen.setSelectedLevel(1);
			}
		});
		d.show(d.game.homeScreen);
		d.tap(d.game.homeScreen.playButton);
		waitForScreen(d, d.game.levelMapScreen);
	}

	static void startLevel(final GameDriver d, final int level) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				// The level id is set before the screen is shown, in the same task, so the screen
				// opens on that level.
				d.game.gameScreen.setLevelId(level);
				d.game.setScreen(d.game.gameScreen);
			}
		});
		waitForScreen(d, d.game.gameScreen);
		// Half a second of game time lets the level settle before the test acts.
		d.waitSeconds(0.5f);
	}

	static void showFailDialog(final GameDriver d) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				// Called directly, as when the moves run out.
				d.game.gameScreen.gameController.gameEndHelper.showFailDialog();
			}
		});
	}

	/** Passes the started level with 47 coins earned and 100 in the purse; the success dialog shows. */
	static SuccessDialog passWith47Coins(final GameDriver d, int level) throws Exception {
		startLevel(d, level);
		// Coins are set after the level starts, so the purse holds exactly 100.
		setCoins(d, 100);
		d.onGl(new Runnable() {
			public void run() {
				// Sets the level's earned coins to 47, then shows the win dialog.
				d.game.gameScreen.gameController.level.levelProgress.setCoins(47);
				d.game.gameScreen.gameController.gameEndHelper.showEndDialog(true);
			}
		});
		return waitFor(d, SuccessDialog.class);
	}

	/** Taps the shop's first coin pack; the store stand-in answers unpaid, so the tap is paid for here. */
	static void buyTheFirstCoinPack(GameDriver d, BuyCoinDialog coinShop) throws Exception {
		// LorroLix.ads is replaced only for the tap. The tap runs to completion on the render
		// thread, and PaidStore answers inside purchase, so the purchase has gone through before
		// finally restores null.
		LorroLix.ads = new PaidStore();
		try {
			// The first row of the shop's first Table is the first pack.
			Group firstPack = (Group) GameDriver.findIn(coinShop, Table.class).getChildren().first();
			d.tap(firstPack.findActor("buy"));
		} finally {
			LorroLix.ads = null;
		}
	}

	/** Shows the out-of-moves offer, buys it with coins and waits until it closes. */
	static void buyTheOffer(final GameDriver d) throws Exception {
		showFailDialog(d);
		SupplyDialog supply = waitFor(d, SupplyDialog.class);
		// Waits out the offer's intro before buying.
		d.waitSeconds(0.8f);
		d.tap(supply.findActor("buyBtn"));
		d.waitUntil("the offer to close", new Callable<Boolean>() {
			public Boolean call() {
				// find0, not find: the condition already runs on the render thread, and find would
				// post to that thread and wait on itself.
				return d.find0(SupplyDialog.class) == null;
			}
		}, 60);
	}

	static void setCoins(GameDriver d, final int coins) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				PlayerData.getInstance().setCoins(coins);
			}
		});
	}

	static void setLives(GameDriver d, final int lives) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				PlayerData.getInstance().setLives(lives);
			}
		});
	}

	static int coins(GameDriver d) throws Exception {
		return d.onGl(new Callable<Integer>() {
			public Integer call() {
				return PlayerData.getInstance().getCoins();
			}
		});
	}

	static int lives(GameDriver d) throws Exception {
		return d.onGl(new Callable<Integer>() {
			public Integer call() {
				return PlayerData.getInstance().getLives();
			}
		});
	}

	static LevelActor levelActor(final GameDriver d, final int level) throws Exception {
		return d.onGl(new Callable<LevelActor>() {
			public LevelActor call() {
				for (Actor actor : d.game.levelMapScreen.levelActors) {
					if (((LevelActor) actor).getLevel() == level) return (LevelActor) actor;
				}
				// null when the level is not on the page shown.
				return null;
			}
		});
	}

	static <T extends Actor> T waitFor(final GameDriver d, final Class<T> type) throws Exception {
		d.waitUntil(type.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				// find0 for the same reason: the condition already runs on the render thread.
				return d.find0(type) != null;
			}
		}, 60);
		// Looks the dialog up again from the test thread, through onGl.
		return d.find(type);
	}

	static void waitForScreen(final GameDriver d, final Screen screen) throws Exception {
		d.waitUntil(screen.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				// Compared by identity with the game's screen field.
				return d.game.getScreen() == screen;
			}
		}, 60);
	}
}

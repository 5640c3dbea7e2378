package com.elnevex.match3.level;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.listener.PlatformBridge;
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
import com.elnevex.match3.core.utils.PlayerData;

import org.junit.AfterClass;
import org.junit.Test;

import java.util.Map;
import java.util.concurrent.Callable;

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

	@AfterClass
	public static void endGame() throws Exception {
		GameDriver.stop();
	}

	@Test
	public void startLoadsThenHomeAndPlayOpensTheMap() throws Exception {
		final GameDriver d = GameDriver.get();
		assertSame(d.game.menuScreen, d.shownScreens.get(0));
		assertTrue(d.shownScreens.contains(d.game.homeScreen));
		d.show(d.game.homeScreen);

		// BACK asks before quitting; BACK again closes the question.
		d.back();
		assertNotNull(d.find(QuitDialog.class));
		d.back();
		assertNull(d.find(QuitDialog.class));

		d.tap(d.game.homeScreen.playButton);
		waitForScreen(d, d.game.messageScreen);
		assertFalse(d.game.messageScreen.levelActors.isEmpty());

		// BACK on the map leads home again.
		d.back();
		waitForScreen(d, d.game.homeScreen);
	}

	@Test
	public void levelOnTheMapOpensItsStartDialogAndPlayStartsIt() throws Exception {
		final GameDriver d = GameDriver.get();
		setLives(d, 5);
		openMap(d);
		d.tap(levelActor(d, 1));
		PassConditionDialog dialog = waitFor(d, PassConditionDialog.class);
		d.waitSeconds(0.5f);
		d.tap(dialog.findActor("play"));
		waitForScreen(d, d.game.gameScreen);
		assertEquals(1, d.game.gameScreen.levelId);
		assertEquals(4, lives(d));
	}

	@Test
	public void successDialogNextShowsTheNextLevelOnItsMapPage() throws Exception {
		final GameDriver d = GameDriver.get();
		startLevel(d, 30);
		d.onGl(new Runnable() {
			public void run() {
				d.game.gameScreen.gameController.hintController.showEndDialog(true);
			}
		});
		SuccessDialog dialog = waitFor(d, SuccessDialog.class);
		d.waitSeconds(0.5f);
		d.tap(dialog.findActor("next"));
		waitForScreen(d, d.game.messageScreen);
		assertEquals(31, d.game.messageScreen.selectedLevel);
		assertEquals(2, d.game.messageScreen.mapPage);
		assertNotNull(levelActor(d, 31));
	}

	@Test
	public void outOfMovesOfferClosedLeadsToTheFailureDialogAndBackToTheMap() throws Exception {
		final GameDriver d = GameDriver.get();
		startLevel(d, 2);
		showFailDialog(d);
		SupplyDialog supply = waitFor(d, SupplyDialog.class);
		// A tap during the intro is caught by the dialog and does nothing.
		d.tap(supply.findActor("close"));
		d.waitSeconds(0.8f);
		assertNotNull(d.find(SupplyDialog.class));
		d.tap(supply.findActor("close"));
		FailureDialog failure = waitFor(d, FailureDialog.class);
		d.waitSeconds(0.8f);
		d.tap(failure.findActor("close"));
		waitForScreen(d, d.game.messageScreen);
		assertEquals(2, d.game.messageScreen.selectedLevel);
	}

	@Test
	public void outOfMovesOfferBoughtWithCoinsResumesTheLevel() throws Exception {
		final GameDriver d = GameDriver.get();
		startLevel(d, 1);
		setCoins(d, 1000);
		showFailDialog(d);
		SupplyDialog supply = waitFor(d, SupplyDialog.class);
		d.waitSeconds(0.8f);
		d.tap(supply.findActor("buyBtn"));
		d.waitUntil("the offer to close", new Callable<Boolean>() {
			public Boolean call() {
				return d.find0(SupplyDialog.class) == null;
			}
		}, 60);
		assertEquals(1000 - BoosterType.addMoves.getPrice(), coins(d));
		assertFalse(d.game.gameScreen.gameController.level.busy);
		assertSame(d.game.gameScreen, d.game.getScreen());
	}

	@Test
	public void boosterShopSpendsCoinsOnBoosters() throws Exception {
		final GameDriver d = GameDriver.get();
		setCoins(d, 1000);
		openMap(d);
		final int before = d.onGl(new Callable<Integer>() {
			public Integer call() {
				return PlayerData.getInstance().getBoosterCount(BoosterType.addMoves);
			}
		});
		d.tap(d.game.messageScreen.shopButton);
		BuyBoosterDialog shop = waitFor(d, BuyBoosterDialog.class);
		d.waitSeconds(0.8f);
		// The first line of the list is the extra-moves booster.
		Group line = (Group) GameDriver.findIn(shop, Table.class).getChildren().first();
		d.tap(line.findActor("buy"));
		BoosterItem item = waitFor(d, BoosterItem.class);
		d.waitSeconds(0.8f);
		d.tap(item.findActor("buy"));
		assertEquals(1000 - BoosterType.addMoves.getPrice(), coins(d));
		assertEquals(before + 1, (int) d.onGl(new Callable<Integer>() {
			public Integer call() {
				return PlayerData.getInstance().getBoosterCount(BoosterType.addMoves);
			}
		}));
	}

	@Test
	public void withNoLivesTheLivesShopLeadsToTheCoinShopWhosePurchaseIsCredited() throws Exception {
		final GameDriver d = GameDriver.get();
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

		// The store stand-in answers unpaid; this test pays for the one purchase it makes.
		LorroLix.ads = new PaidStore();
		try {
			Group firstPack = (Group) GameDriver.findIn(coinShop, Table.class).getChildren().first();
			d.tap(firstPack.findActor("buy"));
			d.waitUntil("the bought coins", new Callable<Boolean>() {
				public Boolean call() {
					return PlayerData.getInstance().getCoins() == 1000;
				}
			}, 60);
		} finally {
			LorroLix.ads = null;
		}
		d.tap(coinShop.findActor("close"));
		d.waitSeconds(0.6f);
		d.tap(livesShop.findActor("buy"));
		assertEquals(998, coins(d));
		assertEquals(1, lives(d));
	}

	/** A store whose purchases go through. */
	static final class PaidStore implements PlatformBridge {
		@Override
		public Map<String, String> getProductDetails(String sku) {
			return null;
		}

		@Override
		public void purchase(String sku, ResultCallback callback) {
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

	static void openMap(GameDriver d) throws Exception {
		d.show(d.game.homeScreen);
		d.tap(d.game.homeScreen.playButton);
		waitForScreen(d, d.game.messageScreen);
	}

	static void startLevel(final GameDriver d, final int level) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				d.game.gameScreen.setLevelId(level);
				d.game.setScreen(d.game.gameScreen);
			}
		});
		waitForScreen(d, d.game.gameScreen);
		d.waitSeconds(0.5f);
	}

	static void showFailDialog(final GameDriver d) throws Exception {
		d.onGl(new Runnable() {
			public void run() {
				d.game.gameScreen.gameController.hintController.showFailDialog();
			}
		});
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
				for (Actor actor : d.game.messageScreen.levelActors) {
					if (((LevelActor) actor).getLevel() == level) return (LevelActor) actor;
				}
				return null;
			}
		});
	}

	static <T extends Actor> T waitFor(final GameDriver d, final Class<T> type) throws Exception {
		d.waitUntil(type.getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				return d.find0(type) != null;
			}
		}, 60);
		return d.find(type);
	}

	static void waitForScreen(final GameDriver d, final Screen screen) throws Exception {
		d.waitUntil(screen.getClass().getSimpleName(), new Callable<Boolean>() {
			public Boolean call() {
				return d.game.getScreen() == screen;
			}
		}, 60);
	}
}

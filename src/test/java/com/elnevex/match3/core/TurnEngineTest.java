/*
 * Drives whole turns of the running game from JUnit. start opens a level on the game screen and
 * waits until its board is live, lay and sequence replace the board and the refill codes, and drag
 * or swapInOneFrame feed touches through the libGDX stage. Every read or write of game state goes
 * through gl, which runs it on the render thread, while the test thread sleeps and polls with
 * settle, waitUntil and waitFor until Board flags such as busy, inputEnabled and checking show
 * that a turn or the level's end has played out. The shared field stage is set by start and read
 * by every helper, so start must come first in each test.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.LevelDataCallback;
import com.lorrolix.common.socialize.LevelInfo;
import com.lorrolix.common.socialize.SocializeContext;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.utils.GameHolder;
import com.elnevex.match3.Match3Game;
import com.elnevex.match3.core.booster.Booster;
import com.elnevex.match3.core.booster.GameStage;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.magic.PairingHandler;
import com.elnevex.match3.core.special.IceBarrier;
import com.elnevex.match3.core.special.MagicElement;
import com.elnevex.match3.core.ui.actor.RoleActor;
import com.elnevex.match3.core.ui.booster.SuccessDialog;
import com.elnevex.match3.core.ui.booster.SupplyDialog;
import com.elnevex.match3.core.utils.PlayerData;
import com.elnevex.match3.level.GameDriver;
import com.elnevex.match3.level.GameScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Turns of level 1 as the game builds it (GameScreen, PassConditionLayer, GameStage) on the LWJGL3
 * backend, played by dragging one element onto its neighbour through the stage. Each test lays a
 * known board (gems "ABCDEF" shifted by two per row: no match and no move, plus one spare move at
 * the right) and the codes the refill takes.
 */
public class TurnEngineTest {
	/**
	 * board() picks the code at (col + 2 * row) % 6, so row 0 reads A B C D E F A and row 1 reads
	 * C D E F A B C.
	 */
	static final String GEMS = "ABCDEF";
	/**
	 * These are the moves level 1 starts with and the score of one plain gem removed in a first
	 * wave, as the assertions count them; later waves are compared against multiples of POINTS.
	 */
	static final int MOVES = 26, POINTS = 30;

	/**
	 * Set by start from the game screen's stage tree and read by every helper, always through gl.
	 */
	GameStage stage;

	@Test
	public void matchingSwapRemovesDropsRefillsAndCostsOneMove() throws Exception {
		// Row 0 becomes A A B A E F A. Dragging column 3 onto column 2 gives A A A B, so columns 0
		// to 2 each lose their bottom gem, row 1's C D E falls into row 0, and the refill puts F F
		// E in the top row 6.
		start(1, board(new int[][]{{1, 0}, {2, 0}, {3, 0}}, "ABA"), "FFE");
		// This is kept to show that the gem above the run falls into the cleared cell rather than
		// being replaced by a new element.
		final BoardElement above = element(0, 1);
		drag(3, 0, 2, 0);
		settle();
		assertEquals("CDE", types(0, 3, 0));
		assertSame(above, element(0, 0));
		assertEquals("FFE", types(0, 3, 6));
		assertEquals(MOVES - 1, (int) gl(new Callable<Integer>() {
			public Integer call() {
				return stage.state.levelProgress.getLeftMoves();
			}
		}));
		assertEquals(3 * POINTS, score());
	}

	@Test
	public void swapWithoutMatchGoesBack() throws Exception {
		// Swapping columns 3 and 4 of row 0 gives A A B E A, and column 4 then reads A A C upward,
		// so nothing lines up.
		start(1, board(new int[][]{{1, 0}, {2, 0}, {3, 0}}, "ABA"), "");
		final BoardElement a = element(3, 0), e = element(4, 0);
		drag(3, 0, 4, 0);
		// This gives the swap time to play out and come back before settle starts counting quiet
		// checks.
		Thread.sleep(800);
		settle();
		assertSame(a, element(3, 0));
		assertSame(e, element(4, 0));
		// The actor's x is back at column 3, so the element was moved back on screen and not only
		// in the array.
		assertEquals(3 * BoardElement.TILE_WIDTH, a.getX(), 0.01f);
		assertEquals(MOVES, stage.state.levelProgress.getLeftMoves());
		assertEquals(0, score());
	}

	@Test
	public void removalThatDropsAMatchCascadesAtTwiceThePoints() throws Exception {
		// Row 0 reads A A D A and row 1 reads C D D F. The swap clears A A A, row 1's C D D falls
		// into row 0 next to the D at column 3, and that run of D D D is the second wave.
		start(1, board(new int[][]{{1, 0}, {2, 0}, {3, 0}, {1, 1}, {2, 1}}, "ADADD"), "FFEBCA");
		drag(3, 0, 2, 0);
		settle();
		// the first wave's three A, then the three D that fell together, counted double
		assertEquals(3 * POINTS + 3 * POINTS * 2, score());
		// The first drop brings C to column 0 for good. Columns 1 to 3 lose their D in the second
		// wave, and the gems two rows up, F, A and F, fall into row 0.
		assertEquals("CFAF", types(0, 4, 0));
		assertEquals(MOVES - 1, stage.state.levelProgress.getLeftMoves());
	}

	@Test
	public void fourInARowMakeALineSpecialThatClearsItsColumn() throws Exception {
		// Row 0 reads A A B A and row 1 reads A B A A A. Swapping the two cells of column 2 puts
		// four A in row 0, at columns 0 to 3.
		start(1, board(new int[][]{{1, 0}, {2, 0}, {3, 0}, {2, 1}, {3, 1}, {4, 1}, {1, 1}, {0, 1}}, "ABAAACBA"), "FFE");
		drag(2, 1, 2, 0);
		settle();
		// three of the four A go, the dragged one stays with a vertical skill
		BoardElement special = element(2, 0);
		assertNotNull(special.getPrimarySkill());
		assertSame(MagicType.vertical, special.getPrimarySkill().getMagicType());
		assertEquals("ABAA", types(0, 4, 0));
		assertEquals(4 * POINTS, score());

		// These are the refill codes for the second turn, which has to refill all seven cells of
		// column 2 plus one cell in each of columns 1 and 3.
		sequence("DBADADDEA");
		// Row 0 reads A B A A, so this swap gives B A A A, and the run at columns 1 to 3 includes
		// the special at column 2.
		drag(0, 0, 1, 0);
		settle();
		// the run of three through the special, and the six others of its column
		assertEquals(4 * POINTS + 9 * POINTS, score());
		StringBuilder column = new StringBuilder();
		for (int row = 0; row < 7; row++) {
			column.append(element(2, row).getType().code);
		}
		assertEquals("BDADDEA", column.toString());
	}

	@Test
	public void passedLevelSavesItsResultAndHandsItOnBeforeTheSuccessDialog() throws Exception {
		// movesEverywhere keeps moves on the board, so the end bonus never has to shuffle.
		start(1, movesEverywhere(), "");
		final List<LevelInfo> delivered = new ArrayList<LevelInfo>();
		final boolean[] dialogBefore = new boolean[1];
		gl(new Callable<Void>() {
			public Void call() {
				// The callback is static game state. It records each delivery and whether a
				// SuccessDialog already exists at that moment, and it is set back to null at the
				// end of the test.
				SocializeContext.levelDataCallback = new LevelDataCallback() {
					public void deliver(LevelInfo levelData, ResultCallback callback) {
						delivered.add(levelData);
						dialogBefore[0] = find(SuccessDialog.class) != null;
					}
				};
				// Score and moves are set by hand, so the next move meets the score target with
				// one move still left over.
				stage.layer.sidePanel.updateScore(2000);
				stage.state.levelProgress.setLeftMoves(2);
				return null;
			}
		});
		// one move left after this one: it becomes a line special on a random gem, which goes off
		drag(3, 0, 2, 0);
		// the level completed banner shows before the end bonus starts
		waitUntil(bannerShows(), 10);
		assertFalse(stage.state.checking);
		waitFor(SuccessDialog.class, 30);
		final int score = score();
		// The score is above the 2000 set plus the three A of the move, so the end bonus added
		// points.
		assertTrue(score > 2000 + 3 * POINTS);
		assertEquals(1, delivered.size());
		assertEquals(1, (int) delivered.get(0).getLevel());
		assertTrue(!dialogBefore[0]);
		gl(new Callable<Void>() {
			public Void call() {
				LevelData saved = PlayerData.getInstance().getLevelData(1);
				assertEquals(score, (int) saved.getScore());
				assertTrue(saved.getStarNum() >= 1);
				assertTrue(PlayerData.getInstance().getUnlockedLevel() >= 1);
				assertEquals(0, stage.state.levelProgress.getLeftMoves());
				SocializeContext.levelDataCallback = null;
				return null;
			}
		});
	}

	@Test
	public void swapWhileTheLevelCompletedBannerOrItsBonusShowsIsNotTaken() throws Exception {
		// the refill of the first turn makes no match in the top row
		start(1, movesEverywhere(), "DED");
		gl(new Callable<Void>() {
			public Void call() {
				stage.layer.sidePanel.updateScore(2000);
				stage.state.levelProgress.setLeftMoves(2);
				return null;
			}
		});
		drag(3, 0, 2, 0);
		waitUntil(bannerShows(), 10);
		// the bonus's wave then ends with a combo tip, which the steps after it wait for
		gl(new Callable<Void>() {
			public Void call() {
				stage.state.multiplier = 3;
				return null;
			}
		});
		// row 3 reads D D E D at the right: this swap would match three D
		final BoardElement moved = element(5, 3);
		// This drags the D at column 6 onto the E at column 5.
		drag(6, 3, 5, 3);
		Thread.sleep(600);
		assertTrue(gl(bannerShows()));
		assertSame(moved, element(5, 3));
		assertEquals("DDED", types(3, 4, 3));
		// The refused swap did not spend the single move that the bonus leaves.
		assertEquals(1, stage.state.levelProgress.getLeftMoves());
		// the steps after the bonus's wave have released the board and wait for the combo tip
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stage.state.checking && !stage.state.busy;
			}
		}, 20);
		assertFalse(stage.state.inputEnabled);
		waitFor(SuccessDialog.class, 30);
	}

	@Test
	public void swapStillRunningWhenTheLevelIsJudgedPassedGoesBack() throws Exception {
		// With two moves before the turn, one is left when the target is met, so the level is
		// judged with moves still in hand.
		swapWhileTheLastTurnIsJudged(2);
		assertEquals(1, stage.state.levelProgress.getLeftMoves());
		waitFor(SuccessDialog.class, 30);
	}

	@Test
	public void swapStillRunningWhenTheLastMovePassesTheLevelGoesBackAndItEndsOnce() throws Exception {
		// With one move before the turn, that turn spends the last move, and exactly one
		// SuccessDialog must follow.
		swapWhileTheLastTurnIsJudged(1);
		assertEquals(1, successDialogs());
	}

	/** The last turn meets the target; a swap starts while its combo tip shows, and the tip closes before it ends. */
	void swapWhileTheLastTurnIsJudged(final int leftMoves) throws Exception {
		// "DED" is the refill, which keeps the top row from matching after the first turn, as in
		// the test above.
		playTheLastTurnUntilItsComboTip(movesEverywhere(), "DED", leftMoves);
		final BoardElement moved = element(5, 3);
		// a swap that would match three D starts, and the tip closes before it ends
		assertTrue(gl(new Callable<Boolean>() {
			public Boolean call() {
				swapInOneFrame(stage.state.getElementAt(6, 3), stage.state.getElementAt(5, 3));
				closeTips();
				// the level is judged passed while the swap runs
				return stage.state.paused && !stage.state.inputEnabled;
			}
		}));
		// This leaves time for the swap to run its course before the checks, which require it to
		// have gone back.
		Thread.sleep(600);
		assertSame(moved, element(5, 3));
		assertEquals("DDED", types(3, 4, 3));
	}

	/** Lays the board, then a turn meets the target with the moves given before it, and ends with a combo tip. */
	void playTheLastTurnUntilItsComboTip(Map<String, String> board, String refill, final int leftMoves) throws Exception {
		start(1, board, refill);
		gl(new Callable<Void>() {
			public Void call() {
				stage.layer.sidePanel.updateScore(2000);
				stage.state.levelProgress.setLeftMoves(leftMoves);
				// the turn ends with a combo tip, which the judge waits for
				stage.state.multiplier = 3;
				return null;
			}
		});
		drag(3, 0, 2, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The combo tip is showing at this point: input is back on, nothing resolves, and
				// initialized is off.
				return !stage.state.busy && stage.state.inputEnabled && !stage.state.initialized;
			}
		}, 10);
	}

	@Test
	public void swapTakenWhileABindStepRunsEndsTheLevelOnceAfterItsTurn() throws Exception {
		// a bind at the bottom right, which the steps swap with a neighbour: no match
		Map<String, String> board = movesEverywhere();
		board.put("6,0", "A|b1");
		playTheLastTurnUntilItsComboTip(board, "DEDAAB", 1);
		// while the combo tip shows, a swap matches three D and they go; while the rest falls the
		// tip closes and the bind's swap ends
		gl(new Callable<Void>() {
			public Void call() {
				Board state = stage.state;
				BoardElement target = state.getElementAt(5, 3);
				// Everything here happens in one render call. The swap starts, the moved element's
				// swap is played out, then every element waiting for removal is acted until the
				// pendingRemoval list empties.
				swapInOneFrame(state.getElementAt(6, 3), target);
				finish(target);
				while (!state.pendingRemoval.isEmpty()) {
					// The list is copied because acting an element can take it out of
					// pendingRemoval while the loop runs.
					for (BoardElement removed : new ArrayList<BoardElement>(state.pendingRemoval)) {
						removed.act(1f);
					}
				}
				closeTips();
				// These three calls finish the swap that the bind step started between the
				// bottom-right cell and its neighbours.
				finish(state.getElementAt(6, 0));
				finish(state.getElementAt(5, 0));
				finish(state.getElementAt(6, 1));
				return null;
			}
		});
		waitFor(SuccessDialog.class, 30);
		int score = score();
		// If the level ended twice, a later wave would add points during this pause; the score
		// must stay the same.
		Thread.sleep(2500);
		assertEquals(score, score());
		assertEquals(1, successDialogs());
	}

	@Test
	public void swapWhileTheWaveOfABindStepResolvesIsNotTaken() throws Exception {
		// the bind at the top right can only go down, where it matches three A after the first turn
		Map<String, String> board = movesEverywhere();
		board.put("6,6", "A|b1");
		board.put("5,6", "I");
		board.put("6,5", "B");
		board.put("6,4", "A");
		board.put("6,3", "A");
		start(1, board, "DEDDE");
		drag(3, 0, 2, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The test polls until the board is inside the bind step with busy set, so that
				// the next drag lands while that step's wave resolves.
				return stage.state.stepCount == PairingHandler.STATE_BIND && stage.state.busy;
			}
		}, 10);
		// row 4 reads E E A at the middle: this swap would match three E
		final BoardElement moved = element(5, 3);
		drag(5, 3, 5, 4);
		settle();
		assertSame(moved, element(5, 3));
		// Only the first turn spent a move; the refused swap cost nothing.
		assertEquals(MOVES - 1, stage.state.levelProgress.getLeftMoves());
	}

	@Test
	public void levelOutOfMovesFails() throws Exception {
		start(1, board(new int[][]{{1, 0}, {2, 0}, {3, 0}}, "ABA"), "FFE");
		gl(new Callable<Void>() {
			public Void call() {
				// With one move, the matching turn spends the last move without meeting the
				// target.
				stage.state.levelProgress.setLeftMoves(1);
				return null;
			}
		});
		drag(3, 0, 2, 0);
		waitFor(SupplyDialog.class, 20);
		assertEquals(0, stage.state.levelProgress.getLeftMoves());
		// busy stays set behind the SupplyDialog, so the board takes no more turns.
		assertTrue(stage.state.busy);
	}

	@Test
	public void findMapsLevelTakesATouchSwapAndCountsAFoundMapOnce() throws Exception {
		// level 19: the two cells of map 1 lie under one layer of ice at the left of row 1
		Map<String, String> board = board(new int[][]{{1, 1}, {2, 1}, {3, 1}, {3, 0}}, "CBC#");
		start(19, board, "AAB");
		drag(3, 1, 2, 1);
		settle();
		assertEquals(24, stage.state.levelProgress.getLeftMoves());
		assertEquals(1, foundMaps());
		// the same three again, over the cleared cells
		lay(board);
		sequence("AAB");
		drag(3, 1, 2, 1);
		settle();
		assertEquals(1, foundMaps());
	}

	@Test
	public void clockHoldsWhileTheMenuIsOpen() throws Exception {
		start(14, board(new int[][]{}, ""), "");
		final GameScreen screen = ((Match3Game) GameHolder.getGame()).gameScreen;
		Callable<Integer> leftTime = new Callable<Integer>() {
			public Integer call() {
				// The menu is opened on each read, so it is open both when the time is first read
				// and after the pause.
				screen.openMenu(false);
				return stage.state.levelProgress.getLeftTime();
			}
		};
		int before = gl(leftTime);
		Thread.sleep(2500);
		assertEquals(before, (int) gl(leftTime));
	}

	@Test
	public void clockHoldsWhileTheLevelCompletedBannerShows() throws Exception {
		// level 14 is timed and has holes in its two bottom rows: the match is made in row 2
		start(14, board(new int[][]{{0, 2}, {1, 2}, {2, 2}, {3, 2}}, "AABA"), "ECE");
		gl(new Callable<Void>() {
			public Void call() {
				stage.layer.sidePanel.updateScore(2430);
				// Only two seconds are left, and the score is set just below the point where the
				// next match meets the target.
				stage.state.levelProgress.setLeftTime(2);
				return null;
			}
		});
		drag(3, 2, 2, 2);
		waitUntil(bannerShows(), 10);
		// the seconds left run out no sooner than the bonus takes them: the dialog follows it
		waitFor(SuccessDialog.class, 30);
		// checking is still set once the dialog shows; the clock ran out while the level was being
		// judged, but the level was not judged again.
		assertTrue(stage.state.checking);
	}

	@Test
	public void moveAfterATurnThatEndedInAShuffleScoresSingle() throws Exception {
		// the only moves are in the top row, and the refill leaves none: the turn ends in a shuffle
		start(1, board(new int[][]{{1, 6}, {3, 6}, {5, 3}}, "AAF"), "ABA");
		drag(3, 6, 2, 6);
		settle();
		int before = score();
		// A fresh board and refill make the same three-A move as the first test, so any multiplier
		// left over from the shuffle would show in the score.
		lay(board(new int[][]{{1, 0}, {2, 0}, {3, 0}}, "ABA"));
		sequence("FFE");
		drag(3, 0, 2, 0);
		settle();
		assertEquals(3 * POINTS, score() - before);
	}

	@Test
	public void idleBoardWithoutAPlainGemGoesOn() throws Exception {
		start(1, barriers(), "");
		gl(new Callable<Void>() {
			public Void call() {
				// Zeroing startTime lets the test see the idle check write it again when it finds
				// no plain gem to mark.
				stage.state.startTime = 0;
				return null;
			}
		});
		// the idle particles look for a plain gem every 4 s
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stage.state.startTime > 0;
			}
		}, 5);
	}

	@Test
	public void freezeWithNoGemToFreezeLeavesTheBoardLive() throws Exception {
		start(1, barriers(), "");
		final boolean[] done = new boolean[1];
		gl(new Callable<Void>() {
			public Void call() {
				((MagicElement) stage.createTile(0, 0, "Z")).freezeNeighbors(new Runnable() {
					public void run() {
						done[0] = true;
					}
				});
				return null;
			}
		});
		// done is already true when gl returns, so with no gem to freeze, freezeNeighbors calls
		// its callback at once.
		assertTrue(done[0]);
		assertTrue(stage.state.initialized);
	}

	@Test
	public void columnWhoseOnlyCellIsAtTheBottomIsRefilledFromThere() throws Exception {
		start(1, board(new int[][]{}, ""), "");
		gl(new Callable<Void>() {
			public Void call() {
				// level rows are top first: column 0 keeps only its bottom cell
				String[][] grid = stage.state.levelData.getElementData();
				for (int row = 0; row < grid.length - 1; row++) {
					grid[row][0] = "#";
				}
				// rowCounts is cleared so that the new GameStage counts the cells of each column
				// again from the edited grid.
				stage.state.rowCounts.clear();
				GameStage built = new GameStage(stage.layer);
				// The tile is built in the only cell left in column 0, and its y is compared with
				// one tile height.
				assertEquals(BoardElement.TILE_HEIGHT, built.addTile(0, 0, "A").getY(), 0.01f);
				return null;
			}
		});
	}

	@Test
	public void deselectedBoosterShowsNoFrame() throws Exception {
		start(1, board(new int[][]{}, ""), "");
		gl(new Callable<Void>() {
			public Void call() {
				Booster bomb = stage.layer.rightPanel.getBooster(BoosterType.bomb);
				bomb.setSelected(false);
				assertFalse(bomb.findActor("boosterSelected").isVisible());
				return null;
			}
		});
	}

	@Test
	public void roleJumpsWhenItPlaysItsWin() throws Exception {
		start(1, board(new int[][]{}, ""), "");
		final Actor body = gl(new Callable<Actor>() {
			public Actor call() {
				// body is the first child of the role actor in the bottom panel, and its y is what
				// moves when the role jumps.
				return GameDriver.findIn(stage.layer.bottomPanel, RoleActor.class).getChildren().first();
			}
		});
		// after the intro has dropped the role in
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A y of 0 with a visible parent means the role has finished dropping in and
				// stands still.
				return body.getParent().isVisible() && body.getY() == 0;
			}
		}, 10);
		gl(new Callable<Void>() {
			public Void call() {
				stage.layer.bottomPanel.showRoleAfter(0.1f);
				return null;
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return body.getY() > 30;
			}
		}, 3);
	}

	@Test
	public void copiedBarrierKeepsItsHitsLeft() {
		IceBarrier barrier = new IceBarrier(0, 0, ElementType.barrierTwo, null, 2);
		// copy() must carry over the durability passed to the constructor, not reset it for the
		// barrier type.
		assertEquals(2, ((IceBarrier) barrier.copy()).durability);
	}

	// ------------------------------------------------------------------ driving the game

	/** The gem pattern with some cells set, and the spare move at the right. */
	static Map<String, String> board(int[][] cells, String codes) {
		Map<String, String> board = new HashMap<String, String>();
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				// Each cell's key is "col,row", the same form lay reads back. For example, cell
				// 4,1 takes GEMS.charAt((4 + 2) % 6), which is A.
				board.put(col + "," + row, String.valueOf(GEMS.charAt((col + 2 * row) % 6)));
			}
		}
		// Column 5 reads D D B D in rows 2 to 5, so swapping rows 4 and 5 there matches three D.
		// This is the spare move.
		board.put("5,3", "D");
		for (int i = 0; i < cells.length; i++) {
			// Each listed cell takes the code at the same index in codes, and replaces the pattern
			// there.
			board.put(cells[i][0] + "," + cells[i][1], String.valueOf(codes.charAt(i)));
		}
		return board;
	}

	/** A board with moves everywhere, so the end bonus cannot leave it without one. */
	static Map<String, String> movesEverywhere() {
		Map<String, String> board = new HashMap<String, String>();
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				// A column whose index mod 3 is 0 or 1 starts at A, and one whose index mod 3 is 2
				// starts at B; each row adds one step through ABCDE. Row 3, for example, reads D D
				// E D D E D.
				board.put(col + "," + row, String.valueOf("ABCDE".charAt(("AAB".charAt(col % 3) - 'A' + row) % 5)));
			}
		}
		return board;
	}

	/** Barriers in every cell: no plain gem. */
	static Map<String, String> barriers() {
		Map<String, String> board = board(new int[][]{}, "");
		for (String cell : board.keySet()) {
			// Changing values while iterating keySet is fine, because no keys are added or
			// removed.
			board.put(cell, "I");
		}
		return board;
	}

	/** Opens a level on the game screen, as the level dialog does, then lays the board. */
	void start(final int level, Map<String, String> board, String refill) throws Exception {
		// This gets the game running on its render thread before the first gl call.
		GameDriver.get();
		gl(new Callable<Void>() {
			public Void call() {
				Match3Game game = (Match3Game) GameHolder.getGame();
				game.gameScreen.setLevelId(level);
				game.setScreen(game.gameScreen);
				stage = GameDriver.findIn(game.gameScreen.stage.getRoot(), GameStage.class);
				return null;
			}
		});
		// The level's own board must be live and idle before lay replaces it; otherwise its intro
		// would act on the replaced elements.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stage.state.initialized && stage.state.inputEnabled && !stage.state.busy;
			}
		}, 30);
		lay(board);
		sequence(refill);
	}

	/** Puts the board's codes in place of the elements. */
	void lay(final Map<String, String> board) throws Exception {
		gl(new Callable<Void>() {
			public Void call() {
				Board state = stage.state;
				for (int row = 0; row < state.rows; row++) {
					for (int col = 0; col < state.cols; col++) {
						// The old actor is taken off the tile layer, so only the new element is
						// drawn and takes touches in that cell.
						state.elements[row][col].remove();
						BoardElement e = stage.createTile(col, row, board.get(col + "," + row));
						state.elements[row][col] = e;
						stage.tileLayer.addActor(e);
						e.updateZIndex();
					}
				}
				return null;
			}
		});
	}

	/** The codes the refill takes next. */
	void sequence(final String codes) throws Exception {
		gl(new Callable<Void>() {
			public Void call() {
				List<String> list = stage.state.levelData.getSequenceList();
				// Clearing the list first means the refill takes exactly these codes, in order,
				// before anything else.
				list.clear();
				for (char c : codes.toCharArray()) {
					list.add(String.valueOf(c));
				}
				return null;
			}
		});
	}

	/** A finger on one element, moved onto the other, then lifted. */
	void drag(final int col1, final int row1, final int col2, final int row2) throws Exception {
		final Vector2[] points = gl(new Callable<Vector2[]>() {
			public Vector2[] call() {
				Vector2 from = screen(stage.state.getElementAt(col1, row1));
				Vector2 to = screen(stage.state.getElementAt(col2, row2));
				Stage s = stage.getStage();
				// Down and drag happen in one render call and the lift happens in a later one, so
				// frames pass with the finger held over the neighbour, as with a real drag.
				s.touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
				s.touchDragged((int) to.x, (int) to.y, 0);
				return new Vector2[]{from, to};
			}
		});
		Thread.sleep(200);
		gl(new Callable<Void>() {
			public Void call() {
				stage.getStage().touchUp((int) points[1].x, (int) points[1].y, 0, Input.Buttons.LEFT);
				return null;
			}
		});
	}

	Vector2 screen(Actor actor) {
		// The centre of the actor is taken to stage coordinates and then to screen coordinates,
		// because Stage.touchDown and the other touch methods take screen coordinates.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(p);
	}

	/** Waits until the turn has ended: nothing resolving, input back on, for a while. */
	void settle() throws Exception {
		// The first pause lets the drag's turn start before the board is polled.
		Thread.sleep(500);
		int quiet = 0;
		long deadline = System.currentTimeMillis() + 30000;
		while (quiet < 4) {
			boolean idle = gl(new Callable<Boolean>() {
				public Boolean call() {
					Board b = stage.state;
					return !b.busy && !b.paused && b.initialized && b.inputEnabled && b.pendingRemoval.isEmpty();
				}
			});
			// The board must look idle on four polls in a row, about 400 ms apart in total, so a
			// short idle gap between two waves is not taken as the end of the turn.
			quiet = idle ? quiet + 1 : 0;
			if (System.currentTimeMillis() > deadline) fail("the turn did not end");
			Thread.sleep(100);
		}
	}

	/** The level completed banner is up. */
	Callable<Boolean> bannerShows() {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (Actor actor : stage.getStage().getActors()) {
					// The banner is recognised only as a visible actor directly on the stage with
					// this width and height.
					if (actor.isVisible() && actor.getWidth() == 640 && actor.getHeight() == 150) return true;
				}
				return false;
			}
		};
	}

	<T extends Actor> void waitFor(final Class<T> type, float seconds) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(type) != null;
			}
		}, seconds);
	}

	<T extends Actor> T find(Class<T> type) {
		return GameDriver.findIn(stage.getStage().getRoot(), type);
	}

	void waitUntil(Callable<Boolean> condition, float seconds) throws Exception {
		long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
		// The condition runs on the render thread every 50 ms. On timeout, the failure message
		// lists the board's flags and counters.
		while (!gl(condition)) {
			if (System.currentTimeMillis() > deadline) fail("timed out; " + gl(new Callable<String>() {
				public String call() {
					Board b = stage.state;
					return "busy " + b.busy + ", checking " + b.checking + ", initialized " + b.initialized + ", input "
							+ b.inputEnabled + ", step " + b.stepCount + ", moves " + b.levelProgress.getLeftMoves()
							+ ", bonus " + b.levelProgress.getBonusMoves() + ", score " + b.levelProgress.getScore()
							+ ", pending " + b.pendingRemoval.size();
				}
			}));
			Thread.sleep(50);
		}
	}

	BoardElement element(final int col, final int row) throws Exception {
		return gl(new Callable<BoardElement>() {
			public BoardElement call() {
				return stage.state.getElementAt(col, row);
			}
		});
	}

	/** The codes of a run of cells in one row. */
	String types(int col, int count, int row) throws Exception {
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Each call reads one cell through gl, so a run of n cells takes n render calls.
			codes.append(element(col + i, row).getType().code);
		}
		return codes.toString();
	}

	int foundMaps() throws Exception {
		return gl(new Callable<Integer>() {
			public Integer call() {
				return stage.layer.sidePanel.getTargetItem(PassConditionType.findMaps.getType()).collectedCount;
			}
		});
	}

	int successDialogs() throws Exception {
		return gl(new Callable<Integer>() {
			public Integer call() {
				int dialogs = 0;
				// Only actors placed directly on the stage are counted, so a second dialog there
				// shows the level ended twice.
				for (Actor actor : stage.getStage().getActors()) {
					if (actor instanceof SuccessDialog) dialogs++;
				}
				return dialogs;
			}
		});
	}

	int score() throws Exception {
		return gl(new Callable<Integer>() {
			public Integer call() {
				return stage.state.levelProgress.getScore();
			}
		});
	}

	/** Swaps two neighbours by touch within one frame of the stage, with no time passing. */
	void swapInOneFrame(BoardElement first, BoardElement second) {
		Vector2 from = screen(first);
		Vector2 to = screen(second);
		stage.getStage().touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
		stage.getStage().touchDragged((int) to.x, (int) to.y, 0);
		// the stage's next frame, with no time passing, takes the finger onto the neighbour
		stage.getStage().act(0);
		stage.getStage().touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
	}

	/** Plays out the tips shown over the board, so that they close. */
	void closeTips() {
		// The children are copied because playing out an action can remove that actor from the
		// stage.
		for (Actor actor : stage.getChildren().toArray()) {
			while (actor instanceof Image && actor.hasActions()) {
				// Each step advances the image by one second until its actions are done and it
				// closes.
				actor.act(1f);
			}
		}
	}

	/** Plays out the swap of an element that is not falling. */
	static void finish(BoardElement element) {
		for (int i = 0; i < 4; i++) {
			// Four steps of one second each are enough to finish a swap, as these tests use it;
			// the method must be called on the render thread.
			element.act(1f);
		}
	}

	/** Runs code on the render thread. */
	static <T> T gl(Callable<T> callable) throws Exception {
		// The callable runs on the render thread and its result or exception comes back to the
		// test thread. Because of this, every helper touches stage only from inside gl.
		return GameDriver.get().onGl(callable);
	}
}

/*
 * Finds matches, swap results, hints and magic placement on a grid of BoardElement indexed
 * [row][col]. findAllMatches collects horizontal runs row by row, findVerticalMatches collects
 * vertical runs column by column, and mergeMatchGroups joins groups that share a tile.
 * findMatchGroups passes that result to addBarrierGroups, which appends single-tile groups for
 * special tiles reached through magic targets and for barriers beside matched tiles.
 * findSwapMatches and findHintMatch inspect only the neighbourhoods of given tiles, and
 * chooseMagicType with pickMagicTargetIndex decide which magic a finished group yields and where
 * it goes. Static methods work on the array passed in, while instance methods read the shared
 * Board given to the constructor.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.elnevex.match3.core.special.CombineElement;
import com.elnevex.match3.core.special.CrashElement;
import com.elnevex.match3.core.special.MagicElement2;
import com.elnevex.match3.core.factory.MagicFactory;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.magic2.SameMagic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Match definitions, find all kinds of match here
 */
public final class MatchFinder {

	/**
	 * Supplies the grid, its dimensions, the fill row range, the last touch positions, the pass
	 * condition and decorations to the instance methods; static methods cannot read it.
	 */
	Board board;
	public MatchFinder(Board board){
		this.board = board;
	}
	
	
	/**
	 * Scans rows from top inclusive to bottom exclusive across every column and keeps only
	 * MagicElement2 tiles without a primary skill, then draws one uniformly; null when none
	 * qualify. elements needs at least one row because the column count comes from elements[0].
	 */
	public static BoardElement pickRandomGem(BoardElement[][] elements, int top, int bottom) {
		int colsCount = elements[0].length;
		List<BoardElement> gems = new ArrayList<>();
		for (int row = top; row < bottom; row++) {
			for (int col = 0; col < colsCount; col++) {
				if (elements[row][col] != null && elements[row][col] instanceof MagicElement2
						&& elements[row][col].getPrimarySkill() == null) {
					gems.add(elements[row][col]);
				}
			}
		}
		if (gems.size() == 0) {
			return null;
		}
		// MathUtils.random(int,int) includes both bounds, so with 5 candidates the index is drawn
		// from 0 to 4.
		return gems.get(MathUtils.random(0, gems.size() - 1));
	}

	/**
	 * Joins each horizontal group with the first vertical group it shares a tile with, so L, T and
	 * cross shapes become one group. A horizontal group touching two vertical groups joins only
	 * the first; a vertical group touched by two horizontal groups appears in both unions.
	 */
	private static List<List<BoardElement>> mergeMatchGroups(List<List<BoardElement>> horizontalGroups,
			List<List<BoardElement>> verticalGroups) {
		// With one side empty the other list is returned as is, not copied.
		if (isEmptyList(horizontalGroups))
			return verticalGroups;
		if (isEmptyList(verticalGroups))
			return horizontalGroups;

		// Parallel lists: entry i of horIndices was paired with entry i of verIndices.
		List<Integer> horIndices = new ArrayList<>();
		List<Integer> verIndices = new ArrayList<>();

		for (int i = 0; i < horizontalGroups.size(); i++) {
			List<BoardElement> hGroup = horizontalGroups.get(i);
			for (int j = 0; j < verticalGroups.size(); j++) {
				List<BoardElement> vGroup = verticalGroups.get(j);
				// Example: a horizontal run at row 5 cols 2 to 4 and a vertical run at col 3 rows
				// 3 to 5 share the tile at row 5 col 3, so they pair up and their union holds 5
				// tiles.
				if (containsAnyTile(hGroup, vGroup)) {
					horIndices.add(i);
					verIndices.add(j);
					break;
				}
			}
		}

		// Result order is unpaired horizontal groups, then unpaired vertical groups, then the
		// unions.
		List<List<BoardElement>> allMatches = new ArrayList<>();
		for (int i = 0; i < horizontalGroups.size(); i++) {
			if (!horIndices.contains(i)) {
				allMatches.add(horizontalGroups.get(i));
			}
		}

		for (int i = 0; i < verticalGroups.size(); i++) {
			if (!verIndices.contains(i)) {
				allMatches.add(verticalGroups.get(i));
			}
		}

		for (int i = 0; i < horIndices.size(); i++) {
			int hIndex = horIndices.get(i);
			int vIndex = verIndices.get(i);
			List<BoardElement> hGroup = horizontalGroups.get(hIndex);
			List<BoardElement> vGroup = verticalGroups.get(vIndex);
			List<BoardElement> combined = unionTiles(hGroup, vGroup);
			allMatches.add(combined);
		}

		return allMatches;
	}

	// this match 3 check method
	private static List<BoardElement> collectAdjacentMatches(BoardElement[][] elements, BoardElement currentTile) {
		// Looks up to two tiles in each of the four directions from currentTile, stopping a
		// direction at the first null, different or covered tile. Both vertical directions pool
		// into one count and both horizontal directions into another, so one partner on each side
		// already makes a line of three. currentTile itself is not checked for cover.
		int rowsCount = elements.length;
		int colsCount = elements[0].length;
		int col = currentTile.getCol();
		int row = currentTile.getRow();

		List<BoardElement> matched = new ArrayList<>();
		List<BoardElement> horizontalMatches = new ArrayList<>();
		List<BoardElement> verticalMatches = new ArrayList<>();

		if (row + 1 < rowsCount && elements[row + 1][col] != null && elements[row + 1][col].isSameType(currentTile)
				&& !isCovered(elements[row + 1][col])) {

			verticalMatches.add(elements[row + 1][col]);

			if (row + 2 < rowsCount && elements[row + 2][col] != null
					&& elements[row + 2][col].isSameType(currentTile) && !isCovered(elements[row + 2][col])) {
				verticalMatches.add(elements[row + 2][col]);
			}
		}

		if (row - 1 >= 0 && elements[row - 1][col] != null && elements[row - 1][col].isSameType(currentTile)
				&& !isCovered(elements[row - 1][col])) {

			verticalMatches.add(elements[row - 1][col]);

			if (row - 2 >= 0 && elements[row - 2][col] != null && elements[row - 2][col].isSameType(currentTile)
					&& !isCovered(elements[row - 2][col])) {
				verticalMatches.add(elements[row - 2][col]);
			}
		}

		if (col - 1 >= 0 && elements[row][col - 1] != null && elements[row][col - 1].isSameType(currentTile)
				&& !isCovered(elements[row][col - 1])) {

			horizontalMatches.add(elements[row][col - 1]);

			if (col - 2 >= 0 && elements[row][col - 2] != null && elements[row][col - 2].isSameType(currentTile)
					&& !isCovered(elements[row][col - 2])) {
				horizontalMatches.add(elements[row][col - 2]);
			}
		}

		if (col + 1 < colsCount && elements[row][col + 1] != null && elements[row][col + 1].isSameType(currentTile)
				&& !isCovered(elements[row][col + 1])) {

			horizontalMatches.add(elements[row][col + 1]);

			if (col + 2 < colsCount && elements[row][col + 2] != null
					&& elements[row][col + 2].isSameType(currentTile) && !isCovered(elements[row][col + 2])) {
				horizontalMatches.add(elements[row][col + 2]);
			}
		}

		// An axis counts only with two or more partners. Example: same type at col-1 and col+1 but
		// only at row+1 vertically gives 2 horizontal and 1 vertical, so the result is the two
		// horizontal partners plus currentTile.
		if (horizontalMatches.size() >= 2) {
			matched.addAll(horizontalMatches);
		}

		if (verticalMatches.size() >= 2) {
			matched.addAll(verticalMatches);
		}

		// currentTile is added last and only when an axis qualified; an empty list means no match.
		// With both axes full the list holds up to nine tiles.
		if (matched.size() >= 2) {
			matched.add(currentTile); // Add the current tile to complete the
										// match
		}

		return matched;
	}

	/**
	 * Decides what a swap of two tiles triggers. Two positive magic tiles, or a tile with same
	 * magic, fire directly as single-tile groups; otherwise the gem match around each tile is
	 * looked up at its current row and column in elements, so the result reflects whatever
	 * positions the grid holds at the call. An empty result means the swap forms nothing.
	 */
	public static List<List<BoardElement>> findSwapMatches(BoardElement[][] elements, BoardElement toSwap,
			BoardElement targetElement) {
		List<List<BoardElement>> elementsGroups = new ArrayList<>();

		if (toSwap.getPrimarySkill() != null && targetElement.getPrimarySkill() != null
				&& toSwap.getPrimarySkill().getMagicType().isPositive()
				&& targetElement.getPrimarySkill().getMagicType().isPositive()) {

			List<BoardElement> toSwapGroup = new ArrayList<>();
			toSwapGroup.add(toSwap);

			List<BoardElement> targetElementGroup = new ArrayList<>();
			targetElementGroup.add(targetElement);

			elementsGroups.add(toSwapGroup);
			elementsGroups.add(targetElementGroup);

			// When both lines point the same way along their shared row or column, toSwap's magic
			// is replaced so one fires along the row and the other along the column instead of
			// both covering one line.
			if (toSwap.getPrimarySkill().getMagicType() == MagicType.horizontal
					&& targetElement.getPrimarySkill().getMagicType() == MagicType.horizontal
					&& toSwap.getRow() == targetElement.getRow()) {
				toSwap.setPrimarySkill(MagicFactory.createMagic(MagicType.vertical));
			} else if (toSwap.getPrimarySkill().getMagicType() == MagicType.vertical
					&& targetElement.getPrimarySkill().getMagicType() == MagicType.vertical
					&& toSwap.getCol() == targetElement.getCol()) {
				toSwap.setPrimarySkill(MagicFactory.createMagic(MagicType.horizontal));
			}
		} else if (toSwap.getPrimarySkill() != null && toSwap.getPrimarySkill().getMagicType() == MagicType.same) {
			((SameMagic) (toSwap.getPrimarySkill())).setElementType(targetElement.getType());
			// The same magic takes the partner's element type before firing. This branch runs only
			// when the positive-pair branch did not, and toSwap is checked before targetElement.
			List<BoardElement> toSwapGroup = new ArrayList<>();
			toSwapGroup.add(toSwap);
			elementsGroups.add(toSwapGroup);
		} else if (targetElement.getPrimarySkill() != null
				&& targetElement.getPrimarySkill().getMagicType() == MagicType.same) {
			((SameMagic) (targetElement.getPrimarySkill())).setElementType(toSwap.getType());
			List<BoardElement> targetElementGroup = new ArrayList<>();
			targetElementGroup.add(targetElement);
			elementsGroups.add(targetElementGroup);
		} else {

			// At most two groups come from this branch, one per tile, each left out when empty.
			List<BoardElement> toSwapMatched = collectAdjacentMatches(elements, toSwap);
			List<BoardElement> targetMatched = collectAdjacentMatches(elements, targetElement);

			if (isNotEmpty(toSwapMatched))
				elementsGroups.add(toSwapMatched);
			if (isNotEmpty(targetMatched))
				elementsGroups.add(targetMatched);
		}

		return elementsGroups;
	}

	/**
	 * Adds every barrier among the four orthogonal neighbours of element to pool; diagonals are
	 * not checked. A barrier is one of the listed barrier, devourer or bad types, or any tile
	 * under cover magic.
	 */
	public static void addAdjacentBarriers(BoardElement[][] elements, BoardElement element, Set<BoardElement> pool) {
		int rows = elements.length;
		int cols = elements[0].length;
		int col = element.getCol();
		int row = element.getRow();

		if (row + 1 < rows && elements[row + 1][col] != null && isBarrier(elements[row + 1][col])
				&& !pool.contains(elements[row + 1][col])) {
			pool.add(elements[row + 1][col]);
		}

		if (row - 1 >= 0 && elements[row - 1][col] != null && isBarrier(elements[row - 1][col])
				&& !pool.contains(elements[row - 1][col])) {
			pool.add(elements[row - 1][col]);
		}

		if (col - 1 >= 0 && elements[row][col - 1] != null && isBarrier(elements[row][col - 1])
				&& !pool.contains(elements[row][col - 1])) {
			pool.add(elements[row][col - 1]);
		}

		if (col + 1 < cols && elements[row][col + 1] != null && isBarrier(elements[row][col + 1])
				&& !pool.contains(elements[row][col + 1])) {
			pool.add(elements[row][col + 1]);
		}
	}

	/**
	 * True for MagicElement2 tiles with no magic or a positive magic, and for any CrashElement or
	 * CombineElement. Null yields false because instanceof fails on null.
	 */
	public static boolean isMatchable(BoardElement element) {

		return (element instanceof MagicElement2
				&& (element.getPrimarySkill() == null || (element.getPrimarySkill().getMagicType().isPositive())))
				|| element instanceof CrashElement || element instanceof CombineElement;
	}

	/**
	 * Null counts as empty.
	 */
	public static boolean isNotEmpty(List<?> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * Keeps g1's order and appends the g2 tiles not already present by equals, so the shared
	 * corner of an L appears once.
	 */
	private static List<BoardElement> unionTiles(List<BoardElement> g1, List<BoardElement> g2) {
		List<BoardElement> union = new ArrayList<>(g1);
		for (BoardElement tile : g2) {
			if (!union.contains(tile)) {
				union.add(tile);
			}
		}
		return union;
	}

	/**
	 * Returns three tiles showing a move that completes a line of three, or two adjacent positive
	 * magic tiles, for the first qualifying tile in row-major order; null when the board has no
	 * such move. A cell is skipped when null, covered or of a type whose checkMatch is false.
	 */
	public static List<BoardElement> findHintMatch(BoardElement[][] elements) {
		int rowsCount = elements.length;
		int colsCount = elements[0].length;
		for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
			for (int colIndex = 0; colIndex < colsCount; colIndex++) {

				BoardElement currentTile = elements[rowIndex][colIndex];

				if (currentTile == null || !currentTile.getType().checkMatch || isCovered(currentTile))
					continue;

				// The names are swapped: cols holds the row count and rows the column count, so
				// every row bound below is tested against cols and every column bound against
				// rows.
				int cols = elements.length;
				int rows = elements[0].length;
				int col = currentTile.getCol();
				int row = currentTile.getRow();

				List<BoardElement> matched = new ArrayList<>();

				// the first pattern found ends the search for this tile
				search: {
					// Pattern one: the neighbour matches and the cell after it is a removable tile
					// of another type, so a matching tile sliding into that gap from straight
					// ahead or from either side completes the line. Pattern two: the neighbour is
					// the removable gap and the tile beyond it matches, so a matching tile beside
					// the gap completes it. Both patterns are tried toward row+1, row-1, col-1 and
					// col+1 in that order.
					if (row + 1 < cols && elements[row + 1][col] != null && !isCovered(elements[row + 1][col])) {

						if (elements[row + 1][col].isSameType(currentTile)) {

							if (row + 2 < cols && elements[row + 2][col] != null && elements[row + 2][col].isRemovable()
									&& !elements[row + 2][col].isSameType(currentTile)) {

								if (row + 3 < cols && elements[row + 3][col] != null
										&& elements[row + 3][col].isSameType(currentTile)
										&& elements[row + 3][col].isRemovable()) {

									// Example: current at (r,c), same type at r+1 and r+3, another
									// removable type at r+2; moving the r+3 tile into r+2 gives
									// rows r to r+2, so the hint lists current, r+1 and r+3.
									matched.add(currentTile);
									matched.add(elements[row + 1][col]);
									matched.add(elements[row + 3][col]);
									break search;
								} else if (row + 2 < cols && col + 1 < rows && elements[row + 2][col + 1] != null
										&& elements[row + 2][col + 1].isSameType(currentTile)
										&& elements[row + 2][col + 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row + 1][col]);
									matched.add(elements[row + 2][col + 1]);
									break search;
								} else if (row + 2 < cols && col - 1 >= 0 && elements[row + 2][col - 1] != null
										&& elements[row + 2][col - 1].isSameType(currentTile)
										&& elements[row + 2][col - 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row + 1][col]);
									matched.add(elements[row + 2][col - 1]);
									break search;
								}
							}
						} else if (elements[row + 1][col].isRemovable()) {

							if (row + 2 < cols && elements[row + 2][col] != null
									&& elements[row + 2][col].isSameType(currentTile) && !isCovered(elements[row + 2][col])) {

								if (col - 1 >= 0 && row + 1 < cols && elements[row + 1][col - 1] != null
										&& elements[row + 1][col - 1].isSameType(currentTile)
										&& elements[row + 1][col - 1].isRemovable()) {

									// Example: current at (r,c) and same type at (r+2,c) with a
									// different tile between; the matching tile at (r+1,c-1)
									// swapped into (r+1,c) fills the column.
									matched.add(currentTile);
									matched.add(elements[row + 2][col]);
									matched.add(elements[row + 1][col - 1]);
									break search;
								} else if (col + 1 < rows && row + 1 < cols && elements[row + 1][col + 1] != null
										&& elements[row + 1][col + 1].isSameType(currentTile)
										&& elements[row + 1][col + 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row + 2][col]);
									matched.add(elements[row + 1][col + 1]);
									break search;
								}
							}
						}
					}

					// Mirror of the row+1 checks toward row-1.
					if (row - 1 >= 0 && elements[row - 1][col] != null && !isCovered(elements[row - 1][col])) {

						if (elements[row - 1][col].isSameType(currentTile)) {

							if (row - 2 >= 0 && elements[row - 2][col] != null && elements[row - 2][col].isRemovable()
									&& !elements[row - 2][col].isSameType(currentTile)) {

								if (row - 3 >= 0 && elements[row - 3][col] != null
										&& elements[row - 3][col].isSameType(currentTile)
										&& elements[row - 3][col].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row - 1][col]);
									matched.add(elements[row - 3][col]);
									break search;
								} else if (row - 2 >= 0 && col + 1 < rows && elements[row - 2][col + 1] != null
										&& elements[row - 2][col + 1].isSameType(currentTile)
										&& elements[row - 2][col + 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row - 1][col]);
									matched.add(elements[row - 2][col + 1]);
									break search;
								} else if (row - 2 >= 0 && col - 1 >= 0 && elements[row - 2][col - 1] != null
										&& elements[row - 2][col - 1].isSameType(currentTile)
										&& elements[row - 2][col - 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row - 1][col]);
									matched.add(elements[row - 2][col - 1]);
									break search;
								}
							}
						} else if (elements[row - 1][col].isRemovable()) {

							if (row - 2 >= 0 && elements[row - 2][col] != null
									&& elements[row - 2][col].isSameType(currentTile) && !isCovered(elements[row - 2][col])) {

								if (col - 1 >= 0 && row - 1 >= 0 && elements[row - 1][col - 1] != null
										&& elements[row - 1][col - 1].isSameType(currentTile)
										&& elements[row - 1][col - 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row - 2][col]);
									matched.add(elements[row - 1][col - 1]);
									break search;
								} else if (col + 1 < rows && row - 1 >= 0 && elements[row - 1][col + 1] != null
										&& elements[row - 1][col + 1].isSameType(currentTile)
										&& elements[row - 1][col + 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row - 2][col]);
									matched.add(elements[row - 1][col + 1]);
									break search;
								}
							}
						}
					}

					// Same patterns along the row toward col-1, with the side tiles taken from
					// row+1 and row-1.
					if (col - 1 >= 0 && elements[row][col - 1] != null && !isCovered(elements[row][col - 1])) {

						if (elements[row][col - 1].isSameType(currentTile)) {

							if (col - 2 >= 0 && elements[row][col - 2] != null && elements[row][col - 2].isRemovable()
									&& !elements[row][col - 2].isSameType(currentTile)
									&& elements[row][col - 2].isRemovable()) {

								if (col - 3 >= 0 && elements[row][col - 3] != null
										&& elements[row][col - 3].isSameType(currentTile)
										&& elements[row][col - 3].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col - 1]);
									matched.add(elements[row][col - 3]);
									break search;
								} else if (col - 2 >= 0 && row + 1 < cols && elements[row + 1][col - 2] != null
										&& elements[row + 1][col - 2].isSameType(currentTile)
										&& elements[row + 1][col - 2].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col - 1]);
									matched.add(elements[row + 1][col - 2]);
									break search;
								} else if (col - 2 >= 0 && row - 1 >= 0 && elements[row - 1][col - 2] != null
										&& elements[row - 1][col - 2].isSameType(currentTile)
										&& elements[row - 1][col - 2].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col - 1]);
									matched.add(elements[row - 1][col - 2]);
									break search;
								}
							}
						} else if (elements[row][col - 1].isRemovable()) {

							if (col - 2 >= 0 && elements[row][col - 2] != null
									&& elements[row][col - 2].isSameType(currentTile) && !isCovered(elements[row][col - 2])) {

								if (row + 1 < cols && col - 1 >= 0 && elements[row + 1][col - 1] != null
										&& elements[row + 1][col - 1].isSameType(currentTile)
										&& elements[row + 1][col - 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col - 2]);
									matched.add(elements[row + 1][col - 1]);
									break search;
								} else if (row - 1 >= 0 && col - 1 >= 0 && elements[row - 1][col - 1] != null
										&& elements[row - 1][col - 1].isSameType(currentTile)
										&& elements[row - 1][col - 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col - 2]);
									matched.add(elements[row - 1][col - 1]);
									break search;
								}
							}
						}
					}

					// Mirror of the col-1 checks toward col+1.
					if (col + 1 < rows && elements[row][col + 1] != null && !isCovered(elements[row][col + 1])) {

						if (elements[row][col + 1].isSameType(currentTile)) {

							if (col + 2 < rows && elements[row][col + 2] != null && elements[row][col + 2].isRemovable()
									&& !elements[row][col + 2].isSameType(currentTile)
									&& elements[row][col + 2].isRemovable()) {

								if (col + 3 < rows && elements[row][col + 3] != null
										&& elements[row][col + 3].isSameType(currentTile)
										&& elements[row][col + 3].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col + 1]);
									matched.add(elements[row][col + 3]);
									break search;
								} else if (col + 2 < rows && row + 1 < cols && elements[row + 1][col + 2] != null
										&& elements[row + 1][col + 2].isSameType(currentTile)
										&& elements[row + 1][col + 2].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col + 1]);
									matched.add(elements[row + 1][col + 2]);
									break search;
								} else if (col + 2 < rows && row - 1 >= 0 && elements[row - 1][col + 2] != null
										&& elements[row - 1][col + 2].isSameType(currentTile)
										&& elements[row - 1][col + 2].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col + 1]);
									matched.add(elements[row - 1][col + 2]);
									break search;
								}
							}
						} else if (elements[row][col + 1].isRemovable()) {

							if (col + 2 < rows && elements[row][col + 2] != null
									&& elements[row][col + 2].isSameType(currentTile) && !isCovered(elements[row][col + 2])) {

								if (col + 1 < rows && row + 1 < cols && elements[row + 1][col + 1] != null
										&& elements[row + 1][col + 1].isSameType(currentTile)
										&& elements[row + 1][col + 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col + 2]);
									matched.add(elements[row + 1][col + 1]);
									break search;
								} else if (col + 1 < rows && row - 1 >= 0 && elements[row - 1][col + 1] != null
										&& elements[row - 1][col + 1].isSameType(currentTile)
										&& elements[row - 1][col + 1].isRemovable()) {

									matched.add(currentTile);
									matched.add(elements[row][col + 2]);
									matched.add(elements[row - 1][col + 1]);
									break search;
								}
							}
						}
					}

					// no gem pattern: two adjacent positive magic tiles also make a move
					if (currentTile.getPrimarySkill() == null
							|| !currentTile.getPrimarySkill().getMagicType().isPositive()) {
						// Without positive magic this tile offers no hint and the scan moves on.
						matched = null;
					} else {

						// Neighbours are tried at row+1, row-1, col-1, col+1; the first one with
						// positive magic pairs with currentTile.
						if (row + 1 < cols && elements[row + 1][col] != null
								&& elements[row + 1][col].getPrimarySkill() != null
								&& elements[row + 1][col].getPrimarySkill().getMagicType().isPositive()) {

							matched.add(currentTile);
							matched.add(elements[row + 1][col]);

						} else if (row - 1 >= 0 && elements[row - 1][col] != null
								&& elements[row - 1][col].getPrimarySkill() != null
								&& elements[row - 1][col].getPrimarySkill().getMagicType().isPositive()) {

							matched.add(currentTile);
							matched.add(elements[row - 1][col]);

						} else if (col - 1 >= 0 && elements[row][col - 1] != null
								&& elements[row][col - 1].getPrimarySkill() != null
								&& elements[row][col - 1].getPrimarySkill().getMagicType().isPositive()) {

							matched.add(currentTile);
							matched.add(elements[row][col - 1]);

						} else if (col + 1 < rows && elements[row][col + 1] != null
								&& elements[row][col + 1].getPrimarySkill() != null
								&& elements[row][col + 1].getPrimarySkill().getMagicType().isPositive()) {

							matched.add(currentTile);
							matched.add(elements[row][col + 1]);
						} else
							matched = null;
					}
				}

				// A filled list ends the whole scan; otherwise the next cell is tried.
				if (isNotEmpty(matched)) {
					return matched;
				}
			}
		}
		// Reached only when no cell yields a hint.
		return null;
	}

	/**
	 * Follows primary-skill targets from boardElement and adds each special tile reached to
	 * result, recursing into targets that carry a skill themselves, so a chain of magic tiles is
	 * collected transitively. A tile is added before recursing and skipped once present, so
	 * targets that point back at each other end the recursion.
	 */
	private void collectLinkedTiles(BoardElement[][] elements, BoardElement boardElement, Set<BoardElement> result) {
		if (boardElement == null || boardElement.getPrimarySkill() == null)
			return;

		List<GridPoint2> skillTargets = boardElement.getPrimarySkill().getTargets();

		if (skillTargets == null || skillTargets.size() <= 0)
			return;

		for (GridPoint2 skillTarget : skillTargets) {

			// GridPoint2 x is the column and y the row; targets are indexed without a bounds
			// check, so getTargets must return points inside elements.
			BoardElement targetTile = elements[skillTarget.y][skillTarget.x];

			// Non-special targets and repeat visits are left out.
			if (targetTile == null || !targetTile.isSpecial() || result.contains(targetTile))
				continue;

			result.add(targetTile);

			if (targetTile.getPrimarySkill() != null) {
				collectLinkedTiles(elements, targetTile, result);
			}
		}
	}

	/**
	 * Covered tiles are skipped by the match scans and count as barriers.
	 */
	private static boolean isCovered(BoardElement element) {
		return element.getPrimarySkill() != null && element.getPrimarySkill().getMagicType() == MagicType.cover;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.size() <= 0;
	}

	/**
	 * Finds horizontal runs of three or more same-type tiles in every row, bottom row first and
	 * left to right, then merges them with the vertical runs. A run can start only on a tile whose
	 * type has checkMatch set; later tiles join by isSameType with the last tile of the run.
	 */
	public static List<List<BoardElement>> findAllMatches(BoardElement[][] elements) {
		int rowsCount = elements.length;
		int colsCount = elements[0].length;
		List<List<BoardElement>> horizontalGroups = new ArrayList<>();

		int row = rowsCount - 1;

		while (row >= 0) {
			List<BoardElement> tempGroup = new ArrayList<>();

			for (int col = 0; col < colsCount; col++) {

				BoardElement currentTile = elements[row][col];

				// Null and covered cells are skipped without closing the run, so same-type tiles
				// on both sides of one count together; for example a row R, R, null, R, G yields a
				// run of three R.
				if (currentTile == null || isCovered(currentTile))
					continue;

				if (tempGroup.isEmpty()) {
					if (currentTile.getType().checkMatch)
						tempGroup.add(currentTile);
				} else {
					if (currentTile.isSameType(tempGroup.get(tempGroup.size() - 1))) {
						tempGroup.add(currentTile);

						// On the last column a finished run is added here and the list reset,
						// which keeps the check after the loop from adding it twice.
						if (col == colsCount - 1 && tempGroup.size() >= 3) {
							horizontalGroups.add(tempGroup);
							tempGroup = new ArrayList<>();
						}
					} else {
						// A run shorter than three is dropped; the breaking tile starts the next
						// run only if its type may start one.
						if (tempGroup.size() >= 3) {
							horizontalGroups.add(tempGroup);
						}
						tempGroup = new ArrayList<>();

						if (currentTile.getType().checkMatch)
							tempGroup.add(currentTile);
					}
				}
			}
			// A run that ends before null or covered cells at the end of the row is closed here.
			if (tempGroup.size() >= 3) {
				horizontalGroups.add(tempGroup);
			}

			row--;
		}

		// Horizontal groups are built first, so mergeMatchGroups lists unpaired ones ahead of
		// vertical groups.
		List<List<BoardElement>> verticalGroups = findVerticalMatches(elements);

		return mergeMatchGroups(horizontalGroups, verticalGroups);
	}

	private static boolean isBarrier(BoardElement element) {
		// Null is never a barrier.
		return element != null
				&& (element.getType() == ElementType.barrier || element.getType() == ElementType.barrierTwo
						|| element.getType() == ElementType.barrierThree || element.getType() == ElementType.dBarrierThree
						|| element.getType() == ElementType.devourer || element.getType() == ElementType.bad
						|| element.getPrimarySkill() != null
								&& element.getPrimarySkill().getMagicType() == MagicType.cover);
	}

	/**
	 * Tests shared tiles by equals with a nested loop, so the cost grows with the product of the
	 * group sizes.
	 */
	private static boolean containsAnyTile(List<BoardElement> group1, List<BoardElement> group2) {
		for (BoardElement tileA : group1) {
			for (BoardElement tileB : group2) {
				if (tileA.equals(tileB)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Random active tile without magic, or null if there is none.
	 */
	public static BoardElement pickRandomEmptyTile(BoardElement[][] elements) {
		// Unlike pickRandomGem, every row is searched and the test is the type's active flag
		// rather than the element class.
		int rowsCount = elements.length;
		int colsCount = elements[0].length;
		List<BoardElement> gems = new ArrayList<>();
		for (int row = 0; row < rowsCount; row++) {
			for (int col = 0; col < colsCount; col++) {
				if (elements[row][col] != null && elements[row][col].getType().active
						&& elements[row][col].getPrimarySkill() == null) {
					gems.add(elements[row][col]);
				}
			}
		}
		if (gems.size() == 0) {
			return null;
		}
		return gems.get(MathUtils.random(0, gems.size() - 1));
	}

	/**
	 * Column-wise twin of the row scan in findAllMatches: each column is walked from the last row
	 * up to row 0 with the same start, skip and close rules, so each vertical group lists its
	 * tiles bottom first.
	 */
	private static List<List<BoardElement>> findVerticalMatches(BoardElement[][] elements) {

		int cols = elements[0].length;
		int rowsCount = elements.length;
		int col = 0;
		List<List<BoardElement>> verticalGroups = new ArrayList<>();

		while (col < cols) {

			List<BoardElement> tempGroup = new ArrayList<>();

			for (int row = rowsCount - 1; row >= 0; row--) {

				BoardElement currentTile = elements[row][col];

				if (currentTile == null || isCovered(currentTile))
					continue;

				if (tempGroup.isEmpty()) {
					if (currentTile.getType().checkMatch)
						tempGroup.add(currentTile);
				} else {
					if (currentTile.isSameType(tempGroup.get(tempGroup.size() - 1))) {
						tempGroup.add(currentTile);

						// Row 0 is the last cell of the walk; resetting after adding prevents a
						// second add after the loop.
						if (row == 0 && tempGroup.size() >= 3) {
							verticalGroups.add(tempGroup);
							tempGroup = new ArrayList<>();
						}
					} else {
						if (tempGroup.size() >= 3) {
							verticalGroups.add(tempGroup);
						}
						tempGroup = new ArrayList<>();

						if (currentTile.getType().checkMatch)
							tempGroup.add(currentTile);
					}
				}
			}
			if (tempGroup.size() >= 3) {
				verticalGroups.add(tempGroup);
			}

			col++;
		}

		return verticalGroups;
	}

	/**
	 * Despite the name, this compares rows: true when every tile has the first tile's row, that
	 * is, the group lies in one row. The group must be non-empty because of get(0).
	 */
	private static boolean isSameColumn(List<BoardElement> group) {
		int row = group.get(0).getRow();

		for (BoardElement tile : group) {
			if (row != tile.getRow())
				return false;
		}

		return true;
	}

	/**
	 * All elements covered by a cover magic.
	 */
	public final List<BoardElement> getCoveredTiles() {
		BoardElement[][] gems = board.elements;
		List<BoardElement> tiles = new ArrayList<BoardElement>();
		int colCount = gems.length;
		int rowCount = gems[0].length;
		// Every cell of the grid is scanned; the loop names are swapped, so col walks the first
		// index, which is the row.
		for (int col = 0; col < colCount; col++) {
			for (int row = 0; row < rowCount; row++) {
				BoardElement boardElement = gems[col][row];
				if (boardElement != null) {
					if (boardElement.getPrimarySkill() != null)
						if (boardElement.getPrimarySkill().getMagicType() == MagicType.cover)
							tiles.add(boardElement);
				}
			}
		}
		return tiles;

	}

	/**
	 * Up to numberNeeded randomly chosen plain gems without magic.
	 * 
	 * @param numberNeeded
	 */
	public final List<BoardElement> getRandomGems(int numberNeeded) {
		// Collects MagicElement2 tiles without magic over board.rows by board.cols, shuffles them
		// and returns the first numberNeeded, or all of them when fewer exist; zero or a negative
		// count yields an empty list.
		BoardElement[][] gems = board.elements;
		List<BoardElement> tiles = new ArrayList<BoardElement>();
		Array<BoardElement> temp = new Array<BoardElement>();
		for (int row = 0; row < board.rows; row++) {
			for (int col = 0; col < board.cols; col++) {
				BoardElement boardElement = gems[row][col];
				if (boardElement != null)
					if (boardElement.getPrimarySkill() == null)
						if (boardElement instanceof MagicElement2)
							temp.add(boardElement);
			}
		}
		// Array.shuffle permutes in place, so the picks are distinct tiles in random order.
		if (temp.size > 0)
			temp.shuffle();

		for (int faceIndex = 0; faceIndex < temp.size; faceIndex++) {
			if (faceIndex >= numberNeeded)
				break;
			tiles.add(temp.get(faceIndex));
		}
		return tiles;
	}

	/**
	 * All elements of the given type in the visible rows.
	 * 
	 * @param type
	 */
	public final List<BoardElement> getTilesOfType(ElementType type) {
		// Matches by the type's code string, not by enum identity, so any types sharing a code are
		// returned together.
		String typeCode = type.code;
		BoardElement[][] gems = board.elements;
		List<BoardElement> tiles = new ArrayList<BoardElement>();

		// fillStart is inclusive and fillEnd exclusive.
		for (int row = board.fillStart; row < board.fillEnd; row++) {
			for (int col = 0; col < board.cols; col++) {
				BoardElement boardElement = gems[row][col];
				if (boardElement != null)
					if (boardElement.getType().code.equals(typeCode))
						tiles.add(boardElement);
			}
		}
		return tiles;
	}

	/**
	 * All elements carrying the given magic in the visible rows.
	 * 
	 * @param type
	 */
	public final List<BoardElement> getTilesWithMagic(MagicType type) {

		BoardElement[][] gems = board.elements;
		List<BoardElement> tiles = new ArrayList<BoardElement>();

		// Same row window as getTilesOfType.
		for (int row = board.fillStart; row < board.fillEnd; row++) {
			for (int col = 0; col < board.cols; col++) {
				BoardElement boardElement = gems[row][col];
				if (boardElement != null)
					if (boardElement.getPrimarySkill() != null)
						if (boardElement.getPrimarySkill().getMagicType().equals(type))
							tiles.add(boardElement);
			}
		}
		return tiles;
	}

	/**
	 * Horizontal and vertical matches plus the tiles they affect.
	 * 
	 * @param elements
	 */
	public final List<List<BoardElement>> findMatchGroups(BoardElement[][] elements) {
		// Matches come from the array passed in, and the later barrier and target lookups also
		// read that array rather than board.elements.
		final List<List<BoardElement>> groups = findAllMatches(elements);

		return addBarrierGroups(elements, groups);

	}

	/**
	 * Adds single-tile groups for tiles hit by magic and for barriers next to matched tiles.
	 *
	 * @param elements
	 * @param groups
	 */
	public final List<List<BoardElement>> addBarrierGroups(BoardElement[][] elements, List<List<BoardElement>> groups) {
		// The result keeps every input group in order, followed by one single-tile group per extra
		// tile. Extra tiles are special tiles reached through magic targets of matched tiles, and
		// barriers orthogonally next to any matchable tile among the matches or those special
		// tiles.
		final List<List<BoardElement>> finalGroups = new ArrayList<List<BoardElement>>();
		// alreadyUsed marks tiles already in a match group so they are not repeated as singles.
		final Set<BoardElement> alreadyUsed = new HashSet<BoardElement>();
		// group gathers matched tiles plus every extra tile.
		final Set<BoardElement> group = new HashSet<BoardElement>();
		for (List<BoardElement> tiles : groups) {
			alreadyUsed.addAll(tiles);
			group.addAll(tiles);
			// Input lists are added as the same objects, not copies.
			finalGroups.add(tiles);
		}
		for (List<BoardElement> tiles : groups) {
			for (BoardElement tile : tiles) {
				if (tile.getPrimarySkill() != null)
					collectLinkedTiles(elements, tile, group);
			}
		}
		// A snapshot is iterated because addAdjacentBarriers adds to group, and iterating the
		// HashSet itself while adding would throw ConcurrentModificationException. Barriers added
		// here are not expanded further.
		List<BoardElement> list = new ArrayList<BoardElement>(group);
		for (BoardElement tile : list) {
			if (isMatchable(tile))
				addAdjacentBarriers(elements, tile, group);
		}
		// Singles follow HashSet iteration order, not board order.
		for (BoardElement tile : group) {
			if (!alreadyUsed.contains(tile)) {
				final List<BoardElement> listt = new ArrayList<BoardElement>();
				listt.add(tile);
				finalGroups.add(listt);
			}
		}
		return finalGroups;

	}

	/**
	 * x is the column and y the row. True when every cell below (x,y) in that column is empty or
	 * blank and has a passable decoration; the bottom row is always clear. Example: with 9 rows
	 * and y 6, rows 7 and 8 are checked.
	 */
	public final boolean isFallClear(int x, int y) {
		if (y == board.rows - 1) {
			return true;
		}
		for (int row = y + 1; row < board.rows; row++) {
			// Parsed as (non-null and not blank) or impassable decoration, so an impassable
			// decoration blocks even beneath an empty cell.
			if (board.getElementAt(x, row) != null && board.getElementAt(x, row).getType() != ElementType.blank
					|| !board.decorations[row][x].isPassable()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Devourers that have at least one plain gem next to them.
	 */
	public final List<BoardElement> getDevourersNearGems() {

		BoardElement[][] gems = board.elements;
		List<BoardElement> tiles = new ArrayList<BoardElement>();
		int colCount = gems.length;
		int rowCount = gems[0].length;
		// Each devourer appears once however many neighbours qualify; null neighbours from
		// neighbor(Direction) are skipped.
		for (int col = 0; col < colCount; col++) {
			for (int row = 0; row < rowCount; row++) {
				BoardElement boardElement = gems[col][row];
				if (boardElement != null) {
					if (boardElement.getType() == ElementType.devourer) {
						BoardElement top = boardElement.neighbor(Direction.top);
						BoardElement bot = boardElement.neighbor(Direction.bottom);
						BoardElement left = boardElement.neighbor(Direction.left);
						BoardElement right = boardElement.neighbor(Direction.right);
						boolean isNear = false;
						if (top != null) {
							if (top instanceof MagicElement2 && top.getPrimarySkill() == null)
								isNear = true;
						}
						if (bot != null) {
							if (bot instanceof MagicElement2 && bot.getPrimarySkill() == null)
								isNear = true;
						}
						if (left != null) {
							if (left instanceof MagicElement2 && left.getPrimarySkill() == null)
								isNear = true;
						}
						if (right != null) {
							if (right instanceof MagicElement2 && right.getPrimarySkill() == null)
								isNear = true;
						}
						if (isNear)
							tiles.add(boardElement);
					}
				}
			}
		}
		return tiles;
	}

	/**
	 * Picks where the magic from a match group is placed: the first tile without magic when any
	 * tile already has magic, else the first tile at either touched position, else a random index.
	 * list must be non-empty for the random fallback.
	 */
	public final int pickMagicTargetIndex(List<BoardElement> list) {
		boolean hasSpecials = false;
		int targetIndex = 0;
		for (BoardElement boardElement : list) {
			if (boardElement.getPrimarySkill() != null) {
				hasSpecials = true;
				break;
			}
		}
		// If every tile already has magic, this loop finds nothing and the random fallback runs.
		if (hasSpecials) {
			// prefer the first tile that carries no magic yet
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getPrimarySkill() == null) {
					targetIndex = i;
					return targetIndex;
				}
			}
		} else {
			// touchStart and touchEnd hold the column in x and the row in y, as the comparisons
			// below show.
			if (board.touchStart != null && board.touchEnd != null) {
				// prefer one of the two swapped positions
				for (int i = 0; i < list.size(); i++) {
					BoardElement boardElement = list.get(i);
					if ((boardElement.getCol() == board.touchStart.x && boardElement.getRow() == board.touchStart.y)
							|| (boardElement.getCol() == board.touchEnd.x && boardElement.getRow() == board.touchEnd.y)) {
						targetIndex = i;
						return targetIndex;
					}
				}
			}
		}
		// Reached when no preference applied; the index is uniform over the whole list.
		targetIndex = MathUtils.random(0, list.size() - 1);
		return targetIndex;
	}

	/**
	 * Maps a match group to the magic it creates by size and shape.
	 */
	public final MagicType chooseMagicType(List<BoardElement> list) {
		MagicType type = MagicType.horizontal;
		// Four tiles all in one row give vertical magic, otherwise horizontal.
		if (list.size() == 4)
			type = (isSameColumn(list)) ? MagicType.vertical : MagicType.horizontal;
		else if (list.size() == 5) {
			boolean sameColumn = true;
			if (!isSameColumn(list)) {
				int firstCol = list.get(0).getCol();
				for (BoardElement t : list) {
					if (firstCol != t.getCol()) {
						sameColumn = false;
						break;
					}
				}
				if (!sameColumn) {
					type = MagicType.grid;
				} else {
					type = MagicType.same;
				}
			} else {
				type = MagicType.same;
			}

		} else {
			// Every other size, three and six or more included, gets addTime when the pass
			// condition has a positive time limit, otherwise cross.
			type = (board.passCondition.getTimeLimit() > 0) ? MagicType.addTime : MagicType.cross;
		}

		return type;
	}

}

/*
 * Test that pairNeighbors runs on each neighbour, given the neighbours already taken.
 */
package com.elnevex.match3.core.magic;

import com.elnevex.match3.core.BoardElement;

import java.util.List;

public interface PairFilter {
    boolean isCandidate(BoardElement tile, List<BoardElement> taken);
}

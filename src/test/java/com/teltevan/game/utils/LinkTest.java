/*
 * Tests Link's static rules directly, with no screen involved. It covers link over straight,
 * one-turn, two-turn and outer-ring paths, and the paths it refuses. It also covers initMap's
 * pairs for the four board sizes, win and die, and change. Link keeps its map, size and selection
 * in static fields, so emptyMap resets them before each test, and tests that change layout call it
 * again.
 */
package com.teltevan.game.utils;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** The board's rules, on an empty 6x6 map (inner cells 1 to 4) unless a test fills it. */
public class LinkTest {
	/**
	 * Any nonzero cell blocks a path, so this kind serves only as an obstacle.
	 */
	private static final int WALL = 9;

	@Before
	public void emptyMap() {
		Link.set(6, 6);
		Link.map = new int[6][6];
	}

	/** Puts a kind at each (x, y) that follows. */
	private static void put(int kind, int... cells) {
		for (int i = 0; i < cells.length; i += 2) {
			Link.map[cells[i]][cells[i + 1]] = kind;
		}
	}

	private static boolean link(int x1, int y1, int x2, int y2) {
		return Link.link(new Point(x1, y1), new Point(x2, y2));
	}

	@Test
	public void linkJoinsTheSameKindOverAtMostTwoTurns() {
		put(1, 1, 2, 4, 2);
		assertTrue("straight", link(1, 2, 4, 2));
		emptyMap();
		put(1, 1, 1, 3, 3);
		assertTrue("one turn", link(1, 1, 3, 3));
		emptyMap();
		put(1, 2, 1, 3, 4);
		// Walls at (2,4) and (3,1) fill both one-turn corners, leaving the route (2,1), (2,2),
		// (3,2), (3,4).
		put(WALL, 2, 4, 3, 1);
		assertTrue("two turns", link(2, 1, 3, 4));
		emptyMap();
		put(1, 1, 1, 4, 1);
		// Walls shut the pair off on the inside, so the only route runs along the empty row y = 0:
		// (1,1), (1,0), (4,0), (4,1).
		put(WALL, 2, 1, 3, 1, 1, 2, 4, 2);
		assertTrue("along the ring", link(1, 1, 4, 1));
	}

	@Test
	public void linkRefusesBlockedPathsOtherKindsAndEmptyOrSameCells() {
		put(1, 2, 2, 4, 4);
		// All four neighbours of (2,2) are walls, so every search from it stops at once.
		put(WALL, 2, 1, 1, 2, 3, 2, 2, 3);
		assertFalse("blocked", link(2, 2, 4, 4));
		emptyMap();
		put(1, 2, 2, 3, 3);
		put(2, 2, 3, 3, 2);
		assertFalse("three turns", link(2, 2, 3, 3));
		emptyMap();
		put(1, 1, 1);
		put(2, 1, 2);
		assertFalse("two kinds", link(1, 1, 1, 2));
		// link rejects both at its first check, before any path search.
		assertFalse("the same cell", link(1, 1, 1, 1));
		assertFalse("empty cells", link(3, 3, 3, 4));
	}

	@Test
	public void initMapFillsTheInnerCellsWithPairsAndLeavesTheRingEmpty() {
		int[][] sizes = { { 6, 6 }, { 8, 8 }, { 10, 10 }, { 10, 12 } };
		for (int[] size : sizes) {
			Link.selected.add(new Actor());
			Link.set(size[0], size[1]);
			Link.initMap();
			assertEquals(size[0], Link.map.length);
			assertEquals(size[1], Link.map[0].length);
			// Indexed by kind 0 to 10, so the highest kind initMap can draw fits.
			int[] counts = new int[WALL + 2];
			for (int x = 0; x < size[0]; x++) {
				for (int y = 0; y < size[1]; y++) {
					boolean ring = x == 0 || y == 0 || x == size[0] - 1 || y == size[1] - 1;
					assertEquals(ring, Link.map[x][y] == 0);
					counts[Link.map[x][y]]++;
				}
			}
			for (int kind = 1; kind < counts.length; kind++) {
				assertEquals(0, counts[kind] % 2);
			}
			assertTrue(Link.selected.isEmpty());
		}
	}

	@Test
	public void winWhenNoTileIsLeftAndDieWhenNoPairLinks() {
		assertTrue(Link.win());
		assertFalse(Link.die());
		put(1, 2, 2, 3, 3);
		put(2, 2, 3, 3, 2);
		assertFalse(Link.win());
		assertTrue(Link.die());
		// Setting (2,3) to kind 1 and (3,3) to kind 2 makes two adjacent pairs, so a move exists
		// again.
		put(1, 2, 3);
		put(2, 3, 3);
		assertFalse(Link.die());
	}

	@Test
	public void changeKeepsTheSameCellsAndKindsAndClearsTheSelection() {
		Link.initMap();
		// Clearing the diagonal leaves empty inner cells that change() must keep empty.
		put(0, 1, 1, 2, 2, 3, 3, 4, 4);
		String cells = Arrays.deepToString(Link.map).replaceAll("[1-9][0-9]*", "X");
		int[] kinds = Arrays.stream(Link.map).flatMapToInt(Arrays::stream).sorted().toArray();
		Link.selected.add(new Actor());
		Link.change();
		assertEquals(cells, Arrays.deepToString(Link.map).replaceAll("[1-9][0-9]*", "X"));
		assertArrayEquals(kinds, Arrays.stream(Link.map).flatMapToInt(Arrays::stream).sorted().toArray());
		assertTrue(Link.selected.isEmpty());
	}
}

package com.teltevan.game.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The rules of the board. map[x][y] holds 0 for an empty cell or a fruit kind from 1 to KINDS
 * (cell kind-1 of fruit.png); the outer ring of the map stays empty, so links may run around the
 * tiles.
 */
public class Link {
	private static final int KINDS = 10;
	public static int xCount, yCount;
	public static int[][] map;
	/**
	 * The tile the player has picked: none or one.
	 */
	public static List<Actor> selected = new ArrayList<Actor>();

	public static void set(int x, int y) {
		xCount = x;
		yCount = y;
	}

	/**
	 * A new map for the current size, its inner cells filled with pairs of kinds in random order.
	 */
	public static void initMap() {
		map = new int[xCount][yCount];
		List<Integer> kinds = new ArrayList<Integer>();
		for (int i = 0; i < (xCount - 2) * (yCount - 2) / 2; i++) {
			int kind = (int) (Math.random() * KINDS) + 1;
			kinds.add(kind);
			kinds.add(kind);
		}
		Collections.shuffle(kinds);
		for (int x = 1; x < xCount - 1; x++) {
			for (int y = 1; y < yCount - 1; y++) {
				map[x][y] = kinds.remove(kinds.size() - 1);
			}
		}
		selected.clear();
	}

	/**
	 * True when a and b are two cells of the same kind joined by a path of at most two turns over
	 * empty cells.
	 */
	public static boolean link(Point a, Point b) {
		if ((a.x == b.x && a.y == b.y) || map[a.x][a.y] == 0 || map[a.x][a.y] != map[b.x][b.y]) {
			return false;
		}
		if (line(a, b) || corner(a, b)) {
			return true;
		}
		// Two turns: a first straight step to an empty cell, then one turn from there to b.
		int[][] dirs = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int[] d : dirs) {
			for (int x = a.x + d[0], y = a.y + d[1]; x >= 0 && y >= 0 && x < xCount && y < yCount
					&& map[x][y] == 0; x += d[0], y += d[1]) {
				if (corner(new Point(x, y), b)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * a and b lie on one row or column with only empty cells between them.
	 */
	private static boolean line(Point a, Point b) {
		if (a.x == b.x) {
			for (int y = Math.min(a.y, b.y) + 1; y < Math.max(a.y, b.y); y++) {
				if (map[a.x][y] != 0) {
					return false;
				}
			}
			return true;
		}
		if (a.y == b.y) {
			for (int x = Math.min(a.x, b.x) + 1; x < Math.max(a.x, b.x); x++) {
				if (map[x][a.y] != 0) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * a and b are joined by one turn at an empty corner cell.
	 */
	private static boolean corner(Point a, Point b) {
		Point c1 = new Point(a.x, b.y);
		Point c2 = new Point(b.x, a.y);
		return (map[c1.x][c1.y] == 0 && line(a, c1) && line(c1, b))
				|| (map[c2.x][c2.y] == 0 && line(a, c2) && line(c2, b));
	}

	public static boolean win() {
		for (int[] column : map) {
			for (int cell : column) {
				if (cell != 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Tiles are left, but no two of them can be linked.
	 */
	public static boolean die() {
		if (win()) {
			return false;
		}
		// GameScreen asks this every frame, so only the pairs of one kind that link could accept
		// are tried.
		for (int x1 = 0; x1 < xCount; x1++) {
			for (int y1 = 0; y1 < yCount; y1++) {
				if (map[x1][y1] == 0) {
					continue;
				}
				for (int x2 = 0; x2 < xCount; x2++) {
					for (int y2 = 0; y2 < yCount; y2++) {
						if (map[x2][y2] == map[x1][y1] && link(new Point(x1, y1), new Point(x2, y2))) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Shuffles the kinds left over the cells they hold; the selection is cleared, since the tiles
	 * are rebuilt.
	 */
	public static void change() {
		List<Integer> kinds = new ArrayList<Integer>();
		for (int[] column : map) {
			for (int cell : column) {
				if (cell != 0) {
					kinds.add(cell);
				}
			}
		}
		Collections.shuffle(kinds);
		for (int x = 0; x < xCount; x++) {
			for (int y = 0; y < yCount; y++) {
				if (map[x][y] != 0) {
					map[x][y] = kinds.remove(kinds.size() - 1);
				}
			}
		}
		selected.clear();
	}
}

package com.teltevan.game.utils;

/**
 * A cell of Link.map.
 */
public class Point {
	public int x, y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}

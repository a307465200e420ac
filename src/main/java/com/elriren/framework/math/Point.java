package com.elriren.framework.math;

/**
 * A grid cell: x is the column, y the row.
 */
public class Point {
	public int x, y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}

/*
 * A mutable 2D point; set returns the vector itself, so calls can be chained.
 */
package com.elriren.framework.math;

public class Vector2 {
	/**
	 * Degrees times this give radians: 180 gives pi.
	 */
	public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public float distSquared(Vector2 other) {
		return distSquared(other.x, other.y);
	}

	/**
	 * Squared distance skips the square root: from (0, 0) to (3, 4) it is 25, not 5.
	 */
	public float distSquared(float x, float y) {
		float distX = this.x - x;
		float distY = this.y - y;
		return distX * distX + distY * distY;
	}
}

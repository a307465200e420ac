/*
 * One snowflake holding its bounds and animation clock. MIN_SCALE bounds its random size, and
 * snowSpeed is one velocity that every flake shares.
 */
package com.elriren.icemasterquest.screen.main.play.background;

import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;

public class SnowParticle {
	public static final float MIN_SCALE = 0.4f;
	public final static Vector2 snowSpeed = new Vector2(10, -80);
	public float animTime;
	public Rectangle area;
	
	public SnowParticle() {
		animTime = 0;
		area = new Rectangle();
	}
}

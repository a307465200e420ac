/*
 * Mutable state for one cloud: sprite index, bounds and horizontal speed.
 */
package com.elriren.icemasterquest.screen.main.play.background;

import com.elriren.framework.math.Rectangle;

public class CloudDTO {
	public int id;
	public Rectangle area;
	public float speed;
	
	public CloudDTO() {
		area = new Rectangle();
	}
}

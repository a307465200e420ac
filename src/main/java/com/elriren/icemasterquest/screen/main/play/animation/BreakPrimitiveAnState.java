/*
 * Mutable state of one falling ice fragment: position, velocity and frame time, plus shared
 * gravity and launch speeds.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

import com.elriren.framework.math.Vector2;

public class BreakPrimitiveAnState {

    public static final float GRAVITY = 500.0f;

    public static final Vector2 MAX_SPEED = new Vector2(150, 200);

    public float animTime;

    public Vector2 position = new Vector2();

    public Vector2 speed = new Vector2();
}

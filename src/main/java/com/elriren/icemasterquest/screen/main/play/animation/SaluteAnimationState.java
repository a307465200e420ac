/*
 * Per-salute state: centre, scale drawn from [0.7, 1.5), and elapsed time, where 0 means not
 * started and not drawn.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

import com.elriren.framework.math.Vector2;

public class SaluteAnimationState {

    public static final float MIN_SALUTE_SCALE = 0.7f;

    public static final float MAX_SALUTE_SCALE = 1.5f;

    public Vector2 centerPoint = new Vector2();

    public float animTime = 0;

    public float scale = 1;

}

/*
 * Floating score popup: moves at (140,140), reverses horizontally every 60 units of sideways
 * travel, and is removed after rising past 200.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

import com.elriren.framework.math.Vector2;

public class ScoreUpdateState {

    public static final Vector2 MAX_WAY_LENGTH = new Vector2(60, 200);

    public int comboCount;

    public int pointsCount;

    public boolean isCombo;

    public Vector2 speed = new Vector2(140, 140);

    public Vector2 position = new Vector2();

    public float maxX;

    public Vector2 wayLength = new Vector2();
}

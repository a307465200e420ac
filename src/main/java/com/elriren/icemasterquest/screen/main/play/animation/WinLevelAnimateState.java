/*
 * Start state for four blocks flung apart from one render point, holding their positions and
 * velocities plus a downward gravity constant.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.dto.LevelStructDTO;

public class WinLevelAnimateState {

    public static final float GRAVITY = -500f;

    public Vector2[] blockPosition = new Vector2[4];

    public Vector2[] blockSpeed = new Vector2[4];

    public WinLevelAnimateState(LevelStructDTO levelStructDTO, float renderX, float renderY, float blockWidth, float blockHeight) {
        // Each slot gets its own Vector2 before any field is written, since a new array holds only
        // nulls.
        for (int i = 0; i < blockPosition.length; i++) {
            blockPosition[i] = new Vector2();
            blockSpeed[i] = new Vector2();
        }
        blockPosition[0].x = renderX;
        blockPosition[0].y = renderY;
        blockPosition[1].x = renderX;
        blockPosition[1].y = renderY;
        blockPosition[2].x = renderX;
        blockPosition[2].y = renderY;
        blockPosition[3].x = renderX;
        blockPosition[3].y = renderY;
        // Blocks 0 and 2 move left and 1 and 3 right at 250. Blocks 0 and 1 start at 200 upward
        // and 2 and 3 at only 50, so each side has one fast-rising and one slow-rising block.
        blockSpeed[0].x = -250;
        blockSpeed[0].y = 200;
        blockSpeed[1].x = 250;
        blockSpeed[1].y = 200;
        blockSpeed[2].x = -250;
        blockSpeed[2].y = 50;
        blockSpeed[3].x = 250;
        blockSpeed[3].y = 50;
    }
}

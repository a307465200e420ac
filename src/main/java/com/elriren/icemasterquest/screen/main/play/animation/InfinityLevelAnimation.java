/*
 * Slides a supplied list of primitives left at growing speed until every one is at or past x =
 * -100, then drops the list; it draws them while it holds them.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;

import java.util.List;

public class InfinityLevelAnimation {

    private static final float GRAVITY = -500;

    private static final float START_SPEED = -250;

    private float currSpeed;

    private List<BasePrimitive> primitiveList;

    /**
     * Speed starts at -250 and gains -500 per second: with deltaTime 0.1 the first step gives -300
     * and a shift of -30.
     */
    public void update(float deltaTime) {
        if (primitiveList != null) {
            currSpeed += GRAVITY * deltaTime;
            float shift = currSpeed * deltaTime;
            boolean isEnd = true;
            for (int i = 0; i < primitiveList.size(); i++) {
                Vector2 position = primitiveList.get(i).getPosition();
                position.x += shift;
                if (position.x > -100) {
                    isEnd = false;
                }
            }
            // clear() also empties the caller's list, since it is the same object passed to
            // setPrimitiveList; an empty list ends on the first update.
            if (isEnd) {
                primitiveList.clear();
                primitiveList = null;
            }
        }
    }

    public void present(SpriteBatcher batcher) {
        if (primitiveList != null) {
            for (int i = 0; i < primitiveList.size(); i++) {
                primitiveList.get(i).present(batcher);
            }
        }
    }

    /**
     * Also resets the speed, so each new list starts at -250.
     */
    public void setPrimitiveList(List<BasePrimitive> primitiveList) {
        this.primitiveList = primitiveList;
        currSpeed = START_SPEED;
    }
}

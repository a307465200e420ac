/*
 * A toggle that draws one of two texture regions in a fixed rectangle according to its state,
 * starting in FIRST_STATE. touchCheck flips the state and returns true only for a type 1 event
 * inside the rectangle, edges included; other events change nothing. setState sets the state
 * without any touch.
 */
package com.elriren.framework.ui;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;

public class TwoStateButton {

    private TextureRegion firstState;
    private TextureRegion secondState;
    
    private Rectangle drawRect;    
    private State state;
    /**
     * Reused for every event so touchCheck allocates nothing.
     */
    private Vector2 touchPoint;
    
    public TwoStateButton(TextureRegion firstState, TextureRegion secondState, Rectangle drawRect) {
        this.firstState = firstState;
        this.secondState = secondState;
        this.drawRect = drawRect;
        state = State.FIRST_STATE;
        touchPoint = new Vector2();
    }
    
    public boolean touchCheck(Input.TouchEvent e) {
        touchPoint.x = e.x;
        touchPoint.y = e.y;
        if (OverlapTester.pointInRectangle(drawRect, touchPoint) && e.type == 1) {
            if (state == State.FIRST_STATE) {
                state = State.SECOND_STATE;
            } else {
                state = State.FIRST_STATE;
            }
            return true;
        }
        return false;
    }
    
    public void present(SpriteBatcher batcher) {
        if (state == State.FIRST_STATE) {
            batcher.drawSprite(drawRect, firstState);
        } else {
            batcher.drawSprite(drawRect, secondState);
        }
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
    
    /**
     * FIRST_STATE selects firstState for drawing; SECOND_STATE selects secondState.
     */
    public static enum State {
        FIRST_STATE, SECOND_STATE;
    }
    
}

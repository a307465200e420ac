/*
 * A button image that is enlarged while touches land on it. isTouched is fed each touch event:
 * inside the original area it switches drawing to an enlarged rectangle, records the pointer of a
 * type 0 event, and returns true with normal size restored on a type 1 event from that pointer.
 * present draws whichever rectangle is current.
 */
package com.elriren.framework.ui;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;

public class ExpandButton {

    private Vector2 touchPosition;    
    private TextureRegion buttonRegion;
    private Rectangle drawRegion;
    private Rectangle expandRegion;
    private Rectangle currDrawRect; 
    
    /**
     * Pointer id from the last type 0 event inside the button; type 1 and type 2 events are
     * matched against it.
     */
    private int lastPointer;
    
    public ExpandButton(TextureRegion buttonRegion, Rectangle drawRegion, float expand) {
        this.buttonRegion = buttonRegion;
        this.drawRegion = drawRegion;
        
        // expand is added to the full width and height, so each side grows by expand/2: a 100x50
        // rectangle at x=0 with expand 20 becomes 120x70 at x=-10, centred on the same point.
        float halfWidth = (drawRegion.width + expand) / 2F;
        float halfHeight = (drawRegion.height + expand) / 2F;
        float x = drawRegion.x + drawRegion.width / 2F;
        float y = drawRegion.y + drawRegion.height / 2F;
        expandRegion = new Rectangle(x - halfWidth, y - halfHeight, halfWidth * 2F, halfHeight * 2F);
        
        touchPosition = new Vector2();
        
        currDrawRect = drawRegion;
    }
    
    public boolean isTouched(Input.TouchEvent touchEvent) {
        touchPosition.set(touchEvent.x, touchEvent.y);
        // The hit test uses the original rectangle, not the enlarged one, so the touch area does
        // not grow with the image.
        if (OverlapTester.pointInRectangle(drawRegion, touchPosition)) {
            currDrawRect = expandRegion;
            if (touchEvent.type == 0) {
                lastPointer = touchEvent.pointer;   
                currDrawRect = expandRegion;
            }
        
            if (touchEvent.pointer == lastPointer && touchEvent.type == 1) {   
                currDrawRect = drawRegion;
                return true;
            }
        } else if (touchEvent.type == 2 && lastPointer == touchEvent.pointer) {
            currDrawRect = drawRegion;
        }
        return false;    
    }
    
    public void setButtonRegion(TextureRegion region) {
        this.buttonRegion = region;
    }
    
    public void present(SpriteBatcher batcher) {        
        batcher.drawSprite(currDrawRect, buttonRegion);
    }
    
}

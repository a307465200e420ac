/*
 * A drawable button whose hit area can differ from where it is drawn. isTouched tests a point
 * against the touch rectangle with inclusive edges, and present draws the region into the draw
 * rectangle.
 */
package com.elriren.framework.ui;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;

public class Button {
    
    private Rectangle touchRect;
    private Rectangle drawRect;
    private TextureRegion region;
    
    public Button(Rectangle rect, TextureRegion region) {
        // With one rectangle, the hit area and the drawn area are the same object, so changes to
        // it move both.
        this(rect, rect, region);
    }
    
    public Button(Rectangle touchRect, Rectangle drawRect, TextureRegion region) {
        this.touchRect = touchRect;
        this.drawRect = drawRect;
        this.region = region;
    }
    
    public boolean isTouched(Vector2 point) {
        if (OverlapTester.pointInRectangle(touchRect, point)) {
            return true;
        }
        
        return false;
    }
    
    public void present(SpriteBatcher batcher) {
        batcher.drawSprite(drawRect, region);
    }
    
    public Rectangle getDrawRect(){
    	return this.drawRect;
    }

}

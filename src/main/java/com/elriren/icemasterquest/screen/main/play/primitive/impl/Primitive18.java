/*
 * Defines a single-sprite piece that can be drawn but not placed: isPutAvailable always returns
 * false, putPrimitiveToArea and fillSelectArea leave the grid untouched, and availableRotateCount
 * reports 0.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive18 extends BasePrimitive {
    
    public Primitive18() {
    	size.x = MainAssets.primitive18Region.width;
    	size.y = MainAssets.primitive18Region.height;
    	
    	// The number 21 is never written to the grid, since placement does nothing.
    	primitiveNumber = 21;
    }
    
    @Override
    public void update(float deltaTime) {
        
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
    	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive18Region);
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
    	// Draws the one region at the given rectangle, whatever rotateCount holds.
    	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive18Region);
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        // Returns the inherited touchPoint without updating it, so it keeps whatever values it
        // already holds.
        return touchPoint;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_18;
    }

	@Override
	public boolean isPutAvailable(int[][] area, Point areaStartPos,
			Point touchPos) {
		return false;
	}

	@Override
	public void putPrimitiveToArea(int[][] area, Point areaStartPos,
			Point touchPos) { }

	@Override
	public void fillSelectArea(int[][] area, Point areaStartPos, Point touchPos) { }

	@Override
	public int availableRotateCount() {
		return 0;
	}

	@Override
	public Point getClickCoordinate(float x, float y) {
		return null;
	}

	@Override
	public int getTrianglesCount() {
		return 12;
	}
}

/*
 * Models a two-triangle piece with three rotations. At rotation 0 it covers two vertically stacked
 * grid cells; at rotations 1 and 2 it covers two side-by-side cells with opposite 1/2 patterns. It
 * draws the matching sprite region, checks the grid pattern before placement, previews with 3 and
 * 4 markers, and writes its number on placement. All of these start from the same anchor, derived
 * from the touch cell and area origin. Rotating updates rotateCount and then the drawn size.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive2 extends BasePrimitive {
    
    public Primitive2() {
    	size.x = MainAssets.primitive2Region[0].width;
    	size.y = MainAssets.primitive2Region[0].height;
    	
    	triangleWidth = MainAssets.primitive2Region[0].width;
    	// One column per full width and two rows per height, fitting the vertical pair of rotation
    	// 0; for example, a height of 80 gives rows of 40.
    	triangleHeight = MainAssets.primitive2Region[0].height / 2.0f;
    	
    	primitiveNumber = 5;
    }
    
    @Override
    public void update(float deltaTime) {
        
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        switch(rotateCount) {
        case 0:
        // Cases 3 to 5 share the drawing of cases 0 to 2.
        case 3:
        	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive2Region[0]);
        	break;
        case 1:
        case 4:
        	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive2Region[1]);
        	break;
        case 2:
        case 5:
        	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive2Region[2]);
        	break;
        default: break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch(rotateCount) {
        case 0:
        case 3:
        	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive2Region[0]);
        	break;
        case 1:
        case 4:
        	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive2Region[1]);
        	break;
        case 2:
        case 5:
        	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive2Region[2]);
        	break;
        default: break;
        }
    }
    
    @Override
    public boolean isPutAvailable(int[][] area, Point areaStartPos, Point touchPos) {
    	int x = touchPos.x - areaStartPos.x;
    	// The anchor subtracts the origin's x but adds its y, as in the other grid methods.
    	int y = touchPos.y + areaStartPos.y;
    	
    	switch(rotateCount) {
        case 0:
        case 3:
        	// Rotation 0 needs a 2 at (x, y) over a 1 at (x, y-1), so row y-1 must exist.
        	if(x < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
        		if(area[x][y] == 2 && area[x][y - 1] == 1) {
        			return true;
        		}
        	}
        	break;
        case 1:
        case 4:
        	// Horizontal rotations need only row y; rotation 1 wants 1 then 2 from left to right,
        	// and rotation 2 the reverse.
        	if(x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y >= 0) {
        		if(area[x][y] == 1 && area[x + 1][y] == 2) {
        			return true;
        		}
        	}
        	break;
        case 2:
        case 5:
        	if(x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y >= 0) {
        		if(area[x][y] == 2 && area[x + 1][y] == 1) {
        			return true;
        		}
        	}
        	break;
        default: break;
        }
    	
    	return false;
    }
    
    @Override
    public void putPrimitiveToArea(int[][] area, Point areaStartPos, Point touchPos) {
    	int x = touchPos.x - areaStartPos.x;
    	int y = touchPos.y + areaStartPos.y;
    	
    	// Writes without bounds or value checks, so isPutAvailable must have returned true for the
    	// same arguments. Rotations 1 and 2 fill the same two cells; their patterns differ only in
    	// the check.
    	switch(rotateCount) {
        case 0:
        case 3:
        	area[x][y] = primitiveNumber;
        	area[x][y - 1] = primitiveNumber;
        	break;
        case 1:
        case 2:
        case 4:
        case 5:
        	area[x][y] = primitiveNumber;
        	area[x + 1][y] = primitiveNumber;
        	break;
        default: break;
        }
    }
    
    @Override
    public void fillSelectArea(int[][] area, Point areaStartPos, Point touchPos) {
    	int x = touchPos.x - areaStartPos.x;
    	int y = touchPos.y + areaStartPos.y;
    	
    	// Mirrors isPutAvailable's bounds and cells, writing 3 where placement wants 1 and 4 where
    	// it wants 2, regardless of current values. An out-of-range anchor leaves the grid
    	// unchanged.
    	switch(rotateCount) {
        case 0:
        case 3:
        	if(x < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
	        	area[x][y] = 4;
	        	area[x][y - 1] = 3;
        	}
        	break;
        case 1:
        case 4:
        	if(x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y >= 0) {
	        	area[x][y] = 3;
	        	area[x + 1][y] = 4;
        	}
        	break;
        case 2:
        case 5:
        	if(x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y >= 0) {
	        	area[x][y] = 4;
	        	area[x + 1][y] = 3;
        	}
        	break;
        default: break;
        }
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        // Only the axis the two cells lie along is computed. Rotation 0 fixes the column at 0 and
        // gets the row from y: a y of 50 over a triangleHeight of 40 gives row 1. Rotations 1 and
        // 2 fix the row at 0 and divide x by the full region width.
        switch(rotateCount) {
        case 0:
        case 3:
        	touchPoint.x = 0;
        	touchPoint.y = (int) (y / triangleHeight);
        	break;
        case 1:
        case 4:
        	touchPoint.x = (int) (x / triangleWidth);
        	touchPoint.y = 0;
        	break;
        case 2:
        case 5:
        	touchPoint.x = (int) (x / triangleWidth);
        	touchPoint.y = 0;
        	break;
        default: break;
        }
        
        return touchPoint;
    }
    
    @Override
    public void rotateLeft() {
    	// Java's % keeps the left side's sign, so 0 becomes -1 here and then wraps to 2.
    	rotateCount = (rotateCount - 1) % availableRotateCount();
    	
    	if(rotateCount < 0) {
    		rotateCount = availableRotateCount() - 1;
    	}
    	
    	changeBaseConstantsWithRotate();
    }
    
    @Override
    public void rotateRight() {
    	rotateCount = (rotateCount + 1) % availableRotateCount();
    	
    	changeBaseConstantsWithRotate();
    }
    
    @Override
    public void rotateNTime(int count) {
    	// Adds count and wraps by 3; from 2 with count 2 this gives 1.
    	rotateCount = (rotateCount + count) % availableRotateCount();
    	
    	changeBaseConstantsWithRotate();
    }
    
    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_2;
    }
    
    private void changeBaseConstantsWithRotate() {
    	// Resizes to the current region times scale so present() draws at the right size; it must
    	// run after each rotateCount change.
    	switch(rotateCount) {
        case 0:
        case 3:
        	size.x = MainAssets.primitive2Region[0].width * scale;
        	size.y = MainAssets.primitive2Region[0].height * scale;
        	break;
        case 1:
        case 4:
        	size.x = MainAssets.primitive2Region[1].width * scale;
        	size.y = MainAssets.primitive2Region[1].height * scale;
        	break;
        case 2:
        case 5:
        	size.x = MainAssets.primitive2Region[2].width * scale;
        	size.y = MainAssets.primitive2Region[2].height * scale;
        	break;
        default: break;
        }
    }

	@Override
	public int availableRotateCount() {
		return 3;
	}

	@Override
	public Point getClickCoordinate(float x, float y) {
		return null;
	}

	@Override
	public int getTrianglesCount() {
		// Two, matching the two cells each rotation fills.
		return 2;
	}
}

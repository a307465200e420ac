/*
 * Models a six-triangle piece with three rotations. It draws the sprite region for the current
 * rotation and checks whether its cells match a pattern of 1 and 2 values in an int grid indexed
 * [x][y]. It can also mark a preview with 3 and 4, and writes its number into the grid when
 * placed. Every grid method derives the same anchor from the touch cell and area origin and uses
 * one cell layout per rotation. Rotating changes rotateCount and then resizes the piece to that
 * rotation's region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive17 extends BasePrimitive {
    
    public Primitive17() {
    	size.x = MainAssets.primitive17Region[0].width;
    	size.y = MainAssets.primitive17Region[0].height;
    	
    	// Region 0 is split into three columns and two rows of triangles, matching the 3-by-2
    	// block filled at rotation 0. The rotate methods never change these two values.
    	triangleWidth = size.x / 3;
    	triangleHeight = size.y / 2;
    	
    	// Value written into every covered grid cell on placement.
    	primitiveNumber = 20;
    }
    
    @Override
    public void update(float deltaTime) {
        
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // rotateCount picks the region; any value outside 0 to 2 draws nothing.
        switch(rotateCount) {
        case 0:
        	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive17Region[0]);
        	break;
        case 1:
        	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive17Region[1]);
        	break;
        case 2:
        	spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive17Region[2]);
        	break;
        default: break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch(rotateCount) {
        case 0:
        	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive17Region[0]);
        	break;
        case 1:
        	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive17Region[1]);
        	break;
        case 2:
        	spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive17Region[2]);
        	break;
        default: break;
        }
    }
    
    @Override
    public boolean isPutAvailable(int[][] area, Point areaStartPos, Point touchPos) {
    	int x = touchPos.x - areaStartPos.x;
    	// The anchor subtracts the origin's x but adds its y. Every rotation touches columns x to
    	// x+3 and rows y, y-1 and, for rotations 1 and 2, y-2.
    	int y = touchPos.y + areaStartPos.y;
    	
    	switch(rotateCount) {
        case 0:
        	// Rotation 0 needs a 3-by-2 block whose cells alternate 1 and 2 like a checkerboard,
        	// with 1 at (x, y). The bounds test runs first, so no index can go out of range.
        	if(x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
        		if(area[x][y] == 1 && area[x + 1][y] == 2 && area[x + 2][y] == 1
        				&& area[x][y - 1] == 2 && area[x + 1][y - 1] == 1 && area[x + 2][y - 1] == 2) {
        			return true;
        		}
        	}
        	break;
        case 1:
        	// Rotations 1 and 2 span four columns and three rows: one cell on row y, four on y-1
        	// and one on y-2, each rotation with its own 1/2 pattern.
        	if(x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
        		if(area[x + 1][y] == 2 && area[x][y - 1] == 2 && area[x + 1][y - 1] == 1
						&& area[x + 2][y - 1] == 2 && area[x + 3][y - 1] == 1 && area[x + 2][y - 2] == 1) {
        				return true;
        		}
        	}
        	break;
        case 2:
        	if(x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
        		if(area[x + 2][y] == 2 && area[x][y - 1] == 1 && area[x + 1][y - 1] == 2
						&& area[x + 2][y - 1] == 1 && area[x + 3][y - 1] == 2 && area[x + 1][y - 2] == 1) {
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
    	// There are no bounds or value checks here, so callers must first get true from
    	// isPutAvailable with the same arguments; otherwise an index can throw
    	// ArrayIndexOutOfBoundsException.
    	int x = touchPos.x - areaStartPos.x;
    	int y = touchPos.y + areaStartPos.y;
    	
    	switch(rotateCount) {
        case 0:
        	area[x][y] = primitiveNumber;
        	area[x + 1][y] = primitiveNumber;
        	area[x + 2][y] = primitiveNumber;
        	area[x][y - 1] = primitiveNumber;
        	area[x + 1][y - 1] = primitiveNumber;
        	area[x + 2][y - 1] = primitiveNumber;
        	break;
        case 1:
        	area[x + 1][y] = primitiveNumber;
        	area[x][y - 1] = primitiveNumber;
        	area[x + 1][y - 1] = primitiveNumber;
        	area[x + 2][y - 1] = primitiveNumber;
        	area[x + 3][y - 1] = primitiveNumber;
        	area[x + 2][y - 2] = primitiveNumber;
        	break;
        case 2:
        	area[x + 2][y] = primitiveNumber;
        	area[x][y - 1] = primitiveNumber;
        	area[x + 1][y - 1] = primitiveNumber;
        	area[x + 2][y - 1] = primitiveNumber;
        	area[x + 3][y - 1] = primitiveNumber;
        	area[x + 1][y - 2] = primitiveNumber;
        	break;
        default: break;
        }
    }
    
    @Override
    public void fillSelectArea(int[][] area, Point areaStartPos, Point touchPos) {
    	// Uses the same bounds and cells as isPutAvailable but ignores current values, writing 3
    	// where placement wants 1 and 4 where it wants 2. An anchor out of range changes nothing.
    	int x = touchPos.x - areaStartPos.x;
    	int y = touchPos.y + areaStartPos.y;
    	
    	switch(rotateCount) {
        case 0:
        	if(x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
	        	area[x][y] = 3;
	        	area[x + 1][y] = 4;
	        	area[x + 2][y] = 3;
	        	area[x][y - 1] = 4;
	        	area[x + 1][y - 1] = 3;
	        	area[x + 2][y - 1] = 4;
        	}
        	break;
        case 1:
        	if(x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
	        	area[x + 1][y] = 4;
	        	
	        	area[x][y - 1] = 4;
	        	area[x + 1][y - 1] = 3;
	        	area[x + 2][y - 1] = 4;
	        	area[x + 3][y - 1] = 3;
	        	
	        	area[x + 2][y - 2] = 3;
        	}
        	break;
        case 2:
        	if(x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
	        	area[x + 2][y] = 4;
	        	
	        	area[x][y - 1] = 3;
	        	area[x + 1][y - 1] = 4;
	        	area[x + 2][y - 1] = 3;
	        	area[x + 3][y - 1] = 4;
	        	
	        	area[x + 1][y - 2] = 3;
        	}
        	break;
        default: break;
        }
    }

    @Override
    public Point getTouchPoint(float x, float y) {
    	// Integer truncation maps a pixel offset to a triangle cell: with triangleWidth 30 and
    	// triangleHeight 40, (65, 50) gives (2, 1). The same touchPoint object is returned on
    	// every call.
    	touchPoint.x = (int) (x / triangleWidth);
    	touchPoint.y = (int) (y / triangleHeight);
    	
        return touchPoint;
    }

    @Override
    public void rotateLeft() {
    	// Java's % keeps the sign of the left side, so from 0 this yields -1, which the check
    	// below turns into 2.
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
    	// From 1 with count 4 this gives 5 % 3 = 2.
    	rotateCount = (rotateCount + count) % availableRotateCount();
    	
    	changeBaseConstantsWithRotate();
    }
    
    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_17; 
    }
    
    /**
     * Keeps size in step with the region present() draws, so it must run after every rotateCount
     * change. Scale is applied here, while the constructor uses unscaled region 0.
     */
    private void changeBaseConstantsWithRotate() {
    	switch(rotateCount) {
        case 0:
        	size.x = MainAssets.primitive17Region[0].width * scale;
        	size.y = MainAssets.primitive17Region[0].height * scale;
        	break;
        case 1:
        	size.x = MainAssets.primitive17Region[1].width * scale;
        	size.y = MainAssets.primitive17Region[1].height * scale;
        	break;
        case 2:
        	size.x = MainAssets.primitive17Region[2].width * scale;
        	size.y = MainAssets.primitive17Region[2].height * scale;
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
		// Six matches the six cells each rotation fills.
		return 6;
	}
}

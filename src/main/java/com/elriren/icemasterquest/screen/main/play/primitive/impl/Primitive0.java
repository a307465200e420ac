/*
 * A one-cell piece drawn with primitive1Region at 0 or 180 degrees. It may be put on a cell
 * holding 1 or 2, whatever its angle. When it is put, the old cell value sets the angle first, and
 * then the cell is overwritten with primitiveNumber 3. It does no selection fill and gives no
 * click coordinate.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive0 extends BasePrimitive {	
	
	public Primitive0() {
		super();
		size.x = MainAssets.primitive1Region.width;
		size.y = MainAssets.primitive1Region.height;
		// The value written into the grid cell when this piece is put there.
		primitiveNumber = 3;
	}
	
	@Override
	public PrimitiveType getPrimitiveType() {
		return PrimitiveType.PRIMITIVE_0;
	}

	@Override
	public void present(SpriteBatcher batcher) {
		batcher.drawSprite(position.x, position.y, size.x, size.y, currentAngle, MainAssets.primitive1Region);
	}

	@Override
	public void present(SpriteBatcher batcher, float x, float y, float width, float height) {		
		batcher.drawSprite(x, y, width, height, currentAngle, MainAssets.primitive1Region);
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public int getTrianglesCount() {
		return 1;
	}

	@Override
	public boolean isPutAvailable(int[][] clearArea, Point area00, Point coordinates) {
		// Grid coordinates minus area00 give array indices: coordinates (5,3) with area00 (2,1)
		// check clearArea[3][2], and indices outside the array throw.
		int x = coordinates.x - area00.x;
		int y = coordinates.y - area00.y;
		if(clearArea[x][y] == 1)
			return true;
		
		if(clearArea[x][y] == 2)
			return true;
		
		return false;
	}

	@Override
	public void putPrimitiveToArea(int[][] clearArea, Point area00, Point coordinates) {
		int x = coordinates.x - area00.x;
		int y = coordinates.y - area00.y;
		// Must run before the write below, since setRotate reads the cell's old value.
		setRotate(clearArea[x][y]);
		clearArea[x][y] = primitiveNumber;
	}

	@Override
	public Point getTouchPoint(float x, float y) {
		// Resets and returns the same object each time, so a caller holding an earlier result sees
		// it reset to (0,0).
		touchPoint.x = 0;
		touchPoint.y = 0;
		return touchPoint;
	}

	/**
	 * Only 1 gives 0 degrees; 2 and any other value give 180.
	 */
	private void setRotate(int rotate) {
		if(rotate == 1) {
			currentAngle = 0.0f;
		} else {
			currentAngle = 180.0f;
		}
	}
	
	@Override
	public int availableRotateCount() {
		// Returns 1 although rotateLeft, rotateRight and rotateNTime are the inherited ones that
		// do nothing.
		return 1;
	}

	@Override
	public void fillSelectArea(int[][] clearArea, Point area00, Point clickCoordinates) {
		
	}

	@Override
	public Point getClickCoordinate(float x, float y) {
		// Always null, which the base class documents as "not available".
		return null;
	}
	
}

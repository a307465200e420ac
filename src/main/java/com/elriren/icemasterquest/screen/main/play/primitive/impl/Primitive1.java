/*
 * A one-cell piece with two orientations, kept in rotateCount: 0 draws at 0 degrees and 1 at 180.
 * Turning left or right both toggle between the two. rotateNTime sets the orientation from the
 * parity of n. Orientation 0 needs a cell holding 1 and orientation 1 needs a cell holding 2.
 * putPrimitiveToArea writes primitiveNumber 4 without checking the cell, and fillSelectArea marks
 * the cell with 3 or 4 according to the orientation.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive1 extends BasePrimitive {
	
	public Primitive1() {
		super();
		size.x = MainAssets.primitive1Region.width;
		size.y = MainAssets.primitive1Region.height;
		// The value written into the grid cell by putPrimitiveToArea.
		primitiveNumber = 4;
	}
	
	@Override
	public PrimitiveType getPrimitiveType() {
		return PrimitiveType.PRIMITIVE_1;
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
		int x = coordinates.x - area00.x;
		int y = coordinates.y - area00.y;
		// The cell value that is accepted depends on the orientation: rotateCount 0 accepts only
		// 1, and rotateCount 1 accepts only 2.
		switch (rotateCount) {
		case 0:
			if(clearArea[x][y] == 1)
				return true;
			break;
		case 1:
			if(clearArea[x][y] == 2)
				return true;
			break;

		default:
			break;
		}
		
		
		return false;
	}

	@Override
	public void putPrimitiveToArea(int[][] clearArea, Point area00, Point coordinates) {
		int x = coordinates.x - area00.x;
		int y = coordinates.y - area00.y;
		// Does not check the cell; isPutAvailable is a separate call.
		clearArea[x][y] = primitiveNumber;
	}

	@Override
	public Point getTouchPoint(float x, float y) {
		touchPoint.x = 0;
		touchPoint.y = 0;
		return touchPoint;
	}

	/**
	 * With only two states, turning left is the same toggle as turning right.
	 */
	@Override
	public void rotateLeft() {
		if(rotateCount == 0) {
			rotateCount = 1;
			currentAngle = 180.0f;
		} else {
			rotateCount = 0;
			currentAngle = 0.0f;
		}
	}
	
	@Override
	public void rotateRight() {
		if(rotateCount == 0) {
			rotateCount = 1;
			currentAngle = 180.0f;
		} else {
			rotateCount = 0;
			currentAngle = 0.0f;
		}
	}
	
	@Override
	public void rotateNTime(int n) {
		// n=3 gives 1 and 180 degrees, and n=4 gives 0 and 0 degrees; a negative n keeps Java's
		// sign, so -1 gives rotateCount -1, which takes the 0-degree branch here and matches no
		// case in isPutAvailable or fillSelectArea.
		rotateCount = n%2;
		if(rotateCount == 1) {
			currentAngle = 180.0f;
		} else {
			currentAngle = 0.0f;
		}
	}

	@Override
	public int availableRotateCount() {
		return 1;
	}

	@Override
	public void fillSelectArea(int[][] clearArea, Point area00, Point clickCoordinates) {
		int x = clickCoordinates.x - area00.x;
		int y = clickCoordinates.y - area00.y;
		// Writes 3 in orientation 0 and 4 in orientation 1; any other rotateCount leaves the cell
		// unchanged.
		switch (rotateCount) {
		case 0:
			clearArea[x][y] = 3;
			break;
		case 1:
			clearArea[x][y] = 4;
			break;

		default:
			break;
		}
	}

	@Override
	public Point getClickCoordinate(float x, float y) {
		// Always null, which the base class documents as "not available".
		return null;
	}
	
}

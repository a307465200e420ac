/*
 * Defines one four-triangle game piece with three orientations, stored in rotateCount. It draws
 * the sprite region for the current orientation, checks whether the piece fits on an int grid
 * indexed [x][y], and marks the grid. isPutAvailable needs four cells to hold a set pattern of 1s
 * and 2s. fillSelectArea writes the matching 3/4 preview pattern, and putPrimitiveToArea writes
 * primitiveNumber into the same four cells. Every rotation method calls
 * changeBaseConstantsWithRotate so that size follows the orientation's sprite region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive6 extends BasePrimitive {

    public Primitive6() {
        size.x = MainAssets.primitive6Region[0].width;
        size.y = MainAssets.primitive6Region[0].height;
        triangleWidth = size.x / 4f;
        triangleHeight = size.y;
        // This value is written into every occupied cell by putPrimitiveToArea.
        primitiveNumber = 9;
        rotateCount = 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void update(float deltaTime) {

    }

    @Override
    public void present(SpriteBatcher batcher) {
        // Draws the region for the current orientation at the piece's own position and size; a
        // rotateCount outside 0..2 draws nothing.
        switch (rotateCount) {
            case 0:
                batcher.drawSprite(super.position.x, super.position.y, super.size.x, super.size.y, MainAssets.primitive6Region[0]);
                break;
            case 1:
                batcher.drawSprite(super.position.x, super.position.y, super.size.x, super.size.y, MainAssets.primitive6Region[1]);
                break;
            case 2:
                batcher.drawSprite(super.position.x, super.position.y, super.size.x, super.size.y, MainAssets.primitive6Region[2]);
                break;
        }
    }

    /**
     * Picks the region the same way but draws into the caller's rectangle, ignoring position and
     * size.
     */
    @Override
    public void present(SpriteBatcher batcher, float x, float y, float w, float h) {
        switch (rotateCount) {
            case 0:
                batcher.drawSprite(x, y, w, h, MainAssets.primitive6Region[0]);
                break;
            case 1:
                batcher.drawSprite(x, y, w, h, MainAssets.primitive6Region[1]);
                break;
            case 2:
                batcher.drawSprite(x, y, w, h, MainAssets.primitive6Region[2]);
                break;
        }
    }

    /**
     * Returns true only if the four cells for this orientation lie inside the grid and hold the
     * expected values. Each && short-circuits, so the bounds tests run before any array read.
     */
    @Override
    public boolean isPutAvailable(int[][] area, Point areaTouchPoint, Point eventPoint) {
        // The anchor column is the event column minus the grabbed column, and the anchor row is
        // the event row plus the grabbed row. For example, event (5,3) with touch point (2,0)
        // gives anchor (3,3).
        int x = eventPoint.x - areaTouchPoint.x;
        int y = eventPoint.y + areaTouchPoint.y;
        switch (rotateCount) {
            case 0:
                // Rotation 0 uses a single row x..x+3 whose values must read 1,2,1,2; anchor (3,3)
                // needs width above 6.
                if ((x + 3 < getAreaWidth(area)) && (x >= 0) && (y < getAreaHeight(area)) && (y >= 0) && (area[x][y] == 1) && (area[x+1][y] == 2) && (area[x+2][y] == 1) && (area[x+3][y] == 2)) {
                    return true;
                }
                break;
            case 1:
                // Rotation 1 uses (x+1,y), (x+2,y), (x,y-1) and (x+1,y-1); the anchor cell (x,y)
                // itself is not part of the piece.
                if ((x + 2 < getAreaWidth(area)) && (x >= 0) && (y < getAreaHeight(area)) && (y - 1 >= 0) && (area[x + 1][y] == 2) && (area[x + 2][y] == 1) && (area[x][y - 1] == 2) && (area[x + 1][y - 1] == 1)) {
                    return true;
                }
                break;
            case 2:
                // Rotation 2 steps down diagonally: (x,y), (x,y-1), (x+1,y-1), (x+1,y-2).
                if ((x + 1 < getAreaWidth(area)) && (x >= 0) && (y < getAreaHeight(area)) && (y - 2 >= 0) && (area[x][y] == 2) && (area[x][y - 1] == 1) && (area[x + 1][y - 1] == 2) && (area[x + 1][y - 2] == 1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Has no bounds or value checks, so isPutAvailable must return true first; otherwise it can
     * throw ArrayIndexOutOfBoundsException or overwrite cells.
     */
    @Override
    public void putPrimitiveToArea(int[][] area, Point areaTouchPoint, Point eventPoint) {
        int x = eventPoint.x - areaTouchPoint.x;
        int y = eventPoint.y + areaTouchPoint.y;

        switch (rotateCount) {
            case 0:
                area[x][y] = primitiveNumber;
                area[x+1][y] = primitiveNumber;
                area[x+2][y] = primitiveNumber;
                area[x+3][y] = primitiveNumber;
                break;
            case 1:
                area[x+1][y] = primitiveNumber;
                area[x+2][y] = primitiveNumber;
                area[x][y-1] = primitiveNumber;
                area[x+1][y-1] = primitiveNumber;
                break;
            case 2:
                area[x][y] = primitiveNumber;
                area[x][y-1] = primitiveNumber;
                area[x+1][y-1] = primitiveNumber;
                area[x+1][y-2] = primitiveNumber;
                break;
        }
    }

    /**
     * Writes the placement footprint as a preview: 3 where isPutAvailable expects 1 and 4 where it
     * expects 2. It checks bounds only, not cell contents, and writes nothing when out of bounds.
     */
    @Override
    public void fillSelectArea(int[][] area, Point areaTouchPoint, Point eventPoint) {
        int x = eventPoint.x - areaTouchPoint.x;
        int y = eventPoint.y + areaTouchPoint.y;

        switch (rotateCount) {
            case 0:
                if ((x + 3 < getAreaWidth(area)) && (x >= 0) && (y < getAreaHeight(area)) && (y >= 0)) {
                    area[x][y] = 3;
                    area[x+1][y] = 4;
                    area[x+2][y] = 3;
                    area[x+3][y] = 4;
                }
                break;
            case 1:
                if ((x + 2 < getAreaWidth(area)) && (x >= 0) && (y < getAreaHeight(area)) && (y - 1 >= 0)) {
                    area[x + 1][y] = 4;
                    area[x + 2][y] = 3;
                    area[x][y - 1] = 4;
                    area[x + 1][y - 1] = 3;
                }
                break;
            case 2:
                if ((x + 1 < getAreaWidth(area)) && (x >= 0) && (y < getAreaHeight(area)) && (y - 2 >= 0)) {
                    area[x][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 1][y - 2] = 3;
                }
                break;
        }
    }

    /**
     * Converts a position inside the piece to a triangle column and row by truncating division.
     * For example, 50 / 20 gives column 2. It mutates and returns the same touchPoint object, so
     * earlier results change on the next call.
     */
    @Override
    public Point getTouchPoint(float triAreaX, float triAreaY) {
        touchPoint.x = (int) (triAreaX / triangleWidth);
        touchPoint.y = (int) (triAreaY / triangleHeight);
        return touchPoint;
    }

    @Override
    public void rotateLeft() {
        // Java's % keeps the sign, so rotation 0 becomes -1 % 3 = -1; the check below wraps it to
        // 2.
        rotateCount--;
        rotateCount %= availableRotateCount();
        if (rotateCount < 0) {
            rotateCount = availableRotateCount() - 1;
        }
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // Rotation 2 becomes 3 % 3 = 0.
        rotateCount++;
        rotateCount %= availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int n) {
        // For example, rotation 1 with n = 4 gives 5 % 3 = 2.
        rotateCount += n;
        rotateCount %= availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_6;
    }

    /**
     * Matches the four cells each orientation occupies.
     */
    @Override
    public int getTrianglesCount() {
        return 4;
    }

    /**
     * Always returns null, so callers must handle null.
     */
    @Override
    public Point getClickCoordinate(float touchX, float touchY) {
        return null;
    }

    /**
     * Must run after every rotateCount change so that present(batcher) draws at the new
     * orientation's scaled dimensions.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive6Region[0].width * scale;
                size.y = MainAssets.primitive6Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive6Region[1].width * scale;
                size.y = MainAssets.primitive6Region[1].height * scale;
                break;
            case 2:
                size.x = MainAssets.primitive6Region[2].width * scale;
                size.y = MainAssets.primitive6Region[2].height * scale;
                break;
        }
    }

    /**
     * The modulus used by all rotation methods; it equals the number of regions and switch cases.
     */
    @Override
    public int availableRotateCount() {
        return 3;
    }

}

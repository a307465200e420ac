/*
 * Models a piece made of six grid triangles with three orientations, each with its own sprite
 * region and its own pattern of board cells. rotateCount selects the sprite in present, the drawn
 * size in changeBaseConstantsWithRotate, and the cells in isPutAvailable, fillSelectArea and
 * putPrimitiveToArea, so those case numbers must stay in step. The board is an int[][] indexed
 * [column][row]: placeable cells hold 1 or 2, the preview writes 3 or 4, and placement writes
 * primitiveNumber. isPutAvailable has to approve an anchor before putPrimitiveToArea runs, because
 * that method does no bounds tests.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive13 extends BasePrimitive {

    /**
     * Sets no rotateCount and does not call changeBaseConstantsWithRotate, so size stays at the
     * unscaled first region until the first rotation.
     */
    public Primitive13() {
        this.size.x = MainAssets.primitive13Region[0].width;
        this.size.y = MainAssets.primitive13Region[0].height;
        // The orientation-0 footprint covers two columns and three rows, so a first region 40 by
        // 90 gives triangle cells 20 by 30.
        this.triangleWidth = this.size.x / 2;
        this.triangleHeight = this.size.y / 3;
        // Stamped into each occupied cell; it lies outside 1 to 4, the values used by the
        // placement test and the preview.
        this.primitiveNumber = 16;
    }

    @Override
    public int getTrianglesCount() {
        return 6;
    }

    /**
     * Only orientations 0 to 2 have a sprite; any other rotateCount draws nothing.
     */
    @Override
    public void present(final SpriteBatcher spriteBatcher) {
        switch (this.rotateCount) {
            case 0:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive13Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive13Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive13Region[2]);
                break;
        }
    }

    /**
     * Draws the current orientation's sprite into the given rectangle instead of at the piece's
     * own position and size.
     */
    @Override
    public void present(final SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (this.rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive13Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive13Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive13Region[2]);
                break;
        }
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        touchPoint.x = (int) (x / this.triangleWidth);
        touchPoint.y = (int) (y / this.triangleHeight);
        return touchPoint;
    }

    /**
     * Needs the six cells of the current orientation to be in range, each holding its fixed 1 or
     * 2. Worked for rotation 0 with anchor column 1, row 2: [1][2] must be 1, [2][2] 2, [1][1] 2,
     * [2][1] 1, [1][0] 1 and [2][0] 2, so with this anchor the shape reaches row 0, the lowest row
     * it may use.
     */
    @Override
    public boolean isPutAvailable(int[][] area, Point areaPoint, Point touchPoint) {
        int areaX = touchPoint.x - areaPoint.x;
        int areaY = touchPoint.y + areaPoint.y;

        // each rotation needs its cells to be free triangles of a fixed orientation (1 or 2)
        switch (rotateCount) {
            case 0:
                // Rotation 0 is two columns by three rows, so areaY - 2 must be at least 0; the &&
                // chain tests it before reading any cell.
                if (areaX + 1 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 2) >= 0 &&
                            area[areaX][areaY] == 1 &&
                            area[areaX + 1][areaY] == 2 &&
                            area[areaX][areaY - 1] == 2 &&
                            area[areaX + 1][areaY - 1] == 1 &&
                            area[areaX][areaY - 2] == 1 &&
                            area[areaX + 1][areaY - 2] == 2) {
                        return true;
                    }
                }
                break;
            case 1:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0 &&
                            area[areaX][areaY] == 2 &&
                            area[areaX + 1][areaY] == 1 &&
                            area[areaX + 2][areaY] == 2 &&
                            area[areaX + 2][areaY - 1] == 1 &&
                            area[areaX + 3][areaY - 1] == 2 &&
                            area[areaX + 4][areaY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 2:
                // Rotation 2's furthest cell is three columns right of the anchor, so the width
                // bound is areaX + 3 rather than areaX + 4.
                if (areaX + 3 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 2) >= 0 &&
                            area[areaX + 3][areaY] == 2 &&
                            area[areaX][areaY - 1] == 2 &&
                            area[areaX + 1][areaY - 1] == 1 &&
                            area[areaX + 2][areaY - 1] == 2 &&
                            area[areaX + 3][areaY - 1] == 1 &&
                            area[areaX][areaY - 2] == 1) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Uses the same bounds tests as isPutAvailable, writing 3 where that method wants 1 and 4
     * where it wants 2. Current cell values are not read, and an anchor out of range changes
     * nothing.
     */
    @Override
    public void fillSelectArea(int[][] area, Point areaPoint, Point touchPoint) {
        int areaX = touchPoint.x - areaPoint.x;
        int areaY = touchPoint.y + areaPoint.y;

        // marks the cells the shape would cover with highlight values 3 and 4
        switch (rotateCount) {
            case 0:
                if (areaX + 1 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 2) >= 0) {
                        area[areaX][areaY] = 3;
                        area[areaX + 1][areaY] = 4;
                        area[areaX][areaY - 1] = 4;
                        area[areaX + 1][areaY - 1] = 3;
                        area[areaX][areaY - 2] = 3;
                        area[areaX + 1][areaY - 2] = 4;
                    }
                }
                break;
            case 1:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0) {
                        area[areaX][areaY] = 4;
                        area[areaX + 1][areaY] = 3;
                        area[areaX + 2][areaY] = 4;
                        area[areaX + 2][areaY - 1] = 3;
                        area[areaX + 3][areaY - 1] = 4;
                        area[areaX + 4][areaY - 1] = 3;
                    }
                }
                break;
            case 2:
                if (areaX + 3 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 2) >= 0) {
                        area[areaX + 3][areaY] = 4;
                        area[areaX][areaY - 1] = 4;
                        area[areaX + 1][areaY - 1] = 3;
                        area[areaX + 2][areaY - 1] = 4;
                        area[areaX + 3][areaY - 1] = 3;
                        area[areaX][areaY - 2] = 3;
                    }
                }
                break;
        }
    }

    /**
     * Writes primitiveNumber into the six cells of the current orientation without bounds tests,
     * so an anchor near an edge that isPutAvailable would reject can throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void putPrimitiveToArea(int[][] area, Point areaPoint, Point touchPoint) {
        int areaX = touchPoint.x - areaPoint.x;
        int areaY = touchPoint.y + areaPoint.y;
        switch (rotateCount) {
            case 0:
                area[areaX][areaY] = primitiveNumber;
                area[areaX + 1][areaY] = primitiveNumber;
                area[areaX][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX][areaY - 2] = primitiveNumber;
                area[areaX + 1][areaY - 2] = primitiveNumber;
                break;
            case 1:
                area[areaX][areaY] = primitiveNumber;
                area[areaX + 1][areaY] = primitiveNumber;
                area[areaX + 2][areaY] = primitiveNumber;
                area[areaX + 2][areaY - 1] = primitiveNumber;
                area[areaX + 3][areaY - 1] = primitiveNumber;
                area[areaX + 4][areaY - 1] = primitiveNumber;
                break;
            case 2:
                area[areaX + 3][areaY] = primitiveNumber;
                area[areaX][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX + 2][areaY - 1] = primitiveNumber;
                area[areaX + 3][areaY - 1] = primitiveNumber;
                area[areaX][areaY - 2] = primitiveNumber;
                break;
        }
    }

    @Override
    public void update(float deltaTime) {

    }

    /**
     * With three orientations, 0 becomes -1 under Java's signed %, and the next line turns that
     * into 2.
     */
    @Override
    public void rotateLeft() {
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0) rotateCount = availableRotateCount() - 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        rotateCount = (rotateCount + 1) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    /**
     * Applies several steps at once, wrapping by three: rotateCount 2 with rotate 2 gives 4 % 3 =
     * 1.
     */
    @Override
    public void rotateNTime(int rotate) {
        rotateCount = (rotateCount + rotate) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_13;
    }

    /**
     * Resizes to the current region's size times scale; triangleWidth and triangleHeight keep
     * their constructor values.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                this.size.x = MainAssets.primitive13Region[0].width * scale;
                this.size.y = MainAssets.primitive13Region[0].height * scale;
                break;
            case 1:
                this.size.x = MainAssets.primitive13Region[1].width * scale;
                this.size.y = MainAssets.primitive13Region[1].height * scale;
                break;
            case 2:
                this.size.x = MainAssets.primitive13Region[2].width * scale;
                this.size.y = MainAssets.primitive13Region[2].height * scale;
                break;
        }
    }

    /**
     * Modulus for all three rotate methods; it must match the three cases each switch handles.
     */
    @Override
    public int availableRotateCount() {
        return 3;
    }

    @Override
    public Point getClickCoordinate(float trianglePositionX, float trianglePositionY) {
        return null;
    }
}

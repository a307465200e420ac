/*
 * Models a puzzle piece made of six grid cells with six orientations, each tied to one sprite
 * region and one footprint on an int grid indexed [column][row]. Every grid method computes the
 * anchor x = clickPoint.x - selectPoint.x and y = clickPoint.y + selectPoint.y. isPutAvailable
 * checks the footprint cells for a required 1 or 2, fillSelectArea paints them 3 or 4, and
 * putPrimitiveToArea writes primitiveNumber into them. Orientations 2 and 4 cover the same cells
 * with opposite required values, and so do orientations 1 and 5. Rotation cycles rotateCount
 * through 0 to 5 and resizes the piece to the matching region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive15 extends BasePrimitive {

    /**
     * Size comes from unscaled region 0, and scale applies only after a rotate call. The triangle
     * dimensions split that size into a 3 by 3 cell box and are not recomputed when the piece
     * rotates.
     */
    public Primitive15() {
        this.size.x = MainAssets.primitive15Region[0].width;
        this.size.y = MainAssets.primitive15Region[0].height;

        this.triangleWidth = size.x / 3.0f;
        this.triangleHeight = size.y / 3.0f;

        // This is the value written into every occupied cell on placement.
        this.primitiveNumber = 18;
    }

    /**
     * The region index equals rotateCount, and a value outside 0 to 5 draws nothing.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive15Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive15Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive15Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive15Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive15Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive15Region[5]);
                break;
        }
    }

    /**
     * Chooses the region the same way but draws into the caller's rectangle, ignoring position and
     * size.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive15Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive15Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive15Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive15Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive15Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive15Region[5]);
                break;
        }
    }

    @Override
    public void update(float deltaTime) {

    }

    /**
     * Each case tests bounds before reading the array, so a failing bound short-circuits and
     * returns false. For example, clickPoint (4,0) with selectPoint (1,2) gives x = 3 and y = 2.
     */
    @Override
    public boolean isPutAvailable(int[][] area, Point selectPoint, Point clickPoint) {
        int x = clickPoint.x - selectPoint.x;
        int y = clickPoint.y + selectPoint.y;
        switch (rotateCount) {
            // This is a 3 by 3 box. Row y needs 2 at columns x and x+2, row y-1 needs 1,2,1, and
            // row y-2 needs 1 at x+1.
            case 0:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    if (area[x][y] == 2 && area[x + 2][y] == 2) {
                        if (area[x][y - 1] == 1 && area[x + 1][y - 1] == 2
                                && area[x + 2][y - 1] == 1 && area[x + 1][y - 2] == 1) {
                            return true;
                        }
                    }
                }
                break;
            // Covers columns x+1 and x+2 at row y and columns x to x+3 at row y-1, so only y-1 >=
            // 0 is required below.
            case 1:
                if (x + 3 < getAreaWidth(area) && x >= 0
                        && y < getAreaHeight(area) && y-1 >= 0) {
                    if (area[x + 1][y] == 1 && area[x + 2][y] == 2) {
                        if (area[x][y - 1] == 1 && area[x + 1][y - 1] == 2
                                && area[x + 2][y - 1] == 1 && area[x + 3][y - 1] == 2) {
                            return true;
                        }
                    }
                }
                break;
            // Covers columns x to x+3 at row y, reading 2,1,2,1, and columns x+1 and x+2 at row
            // y-1, reading 2,1. Case 4 tests the same cells with every value swapped.
            case 2:
                if (x + 3 < getAreaWidth(area) && x >= 0
                        && y < getAreaHeight(area) && y-1 >= 0) {
                    if (area[x][y] == 2 && area[x + 1][y] == 1
                            && area[x + 2][y] == 2 && area[x + 3][y] == 1) {
                        if (area[x + 1][y - 1] == 2 && area[x + 2][y - 1] == 1) {
                            return true;
                        }
                    }
                }
                break;
            // This mirrors case 0 vertically: 2 at x+1 on row y, 2,1,2 on row y-1, and 1 at x and
            // x+2 on row y-2.
            case 3:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    if (area[x + 1][y] == 2 && area[x][y - 1] == 2 && area[x + 1][y - 1] == 1
                            && area[x + 2][y - 1] == 2 && area[x][y - 2] == 1 && area[x + 2][y - 2] == 1) {
                        return true;
                    }
                }
                break;
            // Row y must read 1,2,1,2 and row y-1 must read 1,2 at x+1 and x+2, which is the
            // opposite of case 2.
            case 4:
                if (x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    if (area[x][y] == 1 && area[x + 1][y] == 2 && area[x + 2][y] == 1
                            && area[x + 3][y] == 2 && area[x + 1][y - 1] == 1 && area[x + 2][y - 1] == 2) {
                        return true;
                    }
                }
                break;
            // This uses case 1's cells with each required value swapped. Row y reads 2,1 at x+1
            // and x+2, and row y-1 reads 2,1,2,1.
            case 5:
                if (x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    if (area[x + 1][y] == 2 && area[x + 2][y] == 1 && area[x][y - 1] == 2
                            && area[x + 1][y - 1] == 1 && area[x + 2][y - 1] == 2 && area[x + 3][y - 1] == 1) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Writes the six cells of the current orientation without checking bounds or values. It
     * therefore depends on a prior true isPutAvailable with the same points and rotation;
     * otherwise it may throw ArrayIndexOutOfBoundsException or overwrite cells.
     */
    @Override
    public void putPrimitiveToArea(int[][] area, Point selectPoint, Point clickPoint) {
        int x = clickPoint.x - selectPoint.x;
        int y = clickPoint.y + selectPoint.y;
        switch (rotateCount) {
            case 0:
                area[x][y] = this.primitiveNumber;
                area[x + 2][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                area[x + 1][y - 2] = this.primitiveNumber;
                break;
            case 1:
                area[x + 1][y] = this.primitiveNumber;
                area[x + 2][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                area[x + 3][y - 1] = this.primitiveNumber;
                break;
            case 2:
                area[x][y] = this.primitiveNumber;
                area[x + 1][y] = this.primitiveNumber;
                area[x + 2][y] = this.primitiveNumber;
                area[x + 3][y] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                break;
            case 3:
                area[x + 1][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                area[x][y - 2] = this.primitiveNumber;
                area[x + 2][y - 2] = this.primitiveNumber;
                break;
            case 4:
                area[x][y] = this.primitiveNumber;
                area[x + 1][y] = this.primitiveNumber;
                area[x + 2][y] = this.primitiveNumber;
                area[x + 3][y] = this.primitiveNumber;
                area[x + 1][y -1] = this.primitiveNumber;
                area[x + 2][y -1] = this.primitiveNumber;
                break;
            case 5:
                area[x + 1][y] = this.primitiveNumber;
                area[x + 2][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                area[x + 3][y - 1] = this.primitiveNumber;
                break;
        }
    }

    /**
     * Marks the footprint with 3 where placement requires 1 and 4 where it requires 2, so the
     * preview keeps the pattern. It checks bounds only and writes nothing when the footprint would
     * leave the grid.
     */
    @Override
    public void fillSelectArea(int[][] area, Point selectPoint, Point clickPoint) {
        int x = clickPoint.x - selectPoint.x;
        int y = clickPoint.y + selectPoint.y;
        switch (rotateCount) {
            case 0:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    area[x][y] = 4;
                    area[x + 2][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                    area[x + 1][y - 2] = 3;
                }
                break;
            case 1:
                if (x + 3 < getAreaWidth(area) && x >= 0
                        && y < getAreaHeight(area) && y-1 >= 0) {
                    area[x + 1][y] = 3;
                    area[x + 2][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                    area[x + 3][y - 1] = 4;
                }
                break;
            case 2:
                if (x + 3 < getAreaWidth(area) && x >= 0
                        && y < getAreaHeight(area) && y-1 >= 0) {
                    area[x][y] = 4;
                    area[x + 1][y] = 3;
                    area[x + 2][y] = 4;
                    area[x + 3][y] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                }
                break;
            case 3:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    area[x + 1][y] = 4;
                    area[x][y - 1] = 4;
                    area[x + 1][y - 1] = 3;
                    area[x + 2][y - 1] = 4;
                    area[x][y - 2] = 3;
                    area[x + 2][y - 2] = 3;
                }
                break;
            case 4:
                if (x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x][y] = 3;
                    area[x + 1][y] = 4;
                    area[x + 2][y] = 3;
                    area[x + 3][y] = 4;
                    area[x + 1][y -1] = 3;
                    area[x + 2][y -1] = 4;
                }
                break;
            case 5:
                if (x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x + 1][y] = 4;
                    area[x + 2][y] = 3;
                    area[x][y - 1] = 4;
                    area[x + 1][y - 1] = 3;
                    area[x + 2][y - 1] = 4;
                    area[x + 3][y - 1] = 3;
                }
                break;
        }
    }

    @Override
    public Point getClickCoordinate(float x, float y) {
        return null;
    }

    /**
     * Truncating division maps a local offset to a cell index. For example, y = 2.9 ×
     * triangleHeight gives row 2. The shared touchPoint object is overwritten and returned on each
     * call.
     */
    @Override
    public Point getTouchPoint(float x, float y) {
        this.touchPoint.x = (int) (x / this.triangleWidth);
        this.touchPoint.y = (int) (y / this.triangleHeight);
        return this.touchPoint;
    }

    @Override
    public void rotateLeft() {
        // The decrement happens before %, and Java's remainder keeps the sign. Starting from 0
        // this gives -1 % 6 = -1, which the next line turns into 5.
        this.rotateCount = (--this.rotateCount) % this.availableRotateCount();
        if (this.rotateCount < 0) this.rotateCount = this.availableRotateCount() - 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // Starting from 5, 6 % 6 wraps to 0.
        this.rotateCount = (++this.rotateCount) % this.availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int n) {
        // Expects n >= 0, because with a negative n the remainder can be negative and no case
        // matches it.
        this.rotateCount = (this.rotateCount + n) % this.availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_15;
    }

    /**
     * Sets size to the current region's dimensions times scale. Orientations can differ in shape,
     * such as the 3 by 3 cell box of case 0 and the 4 by 2 box of case 1.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                this.size.x = MainAssets.primitive15Region[0].width * scale;
                this.size.y = MainAssets.primitive15Region[0].height * scale;
                break;
            case 1:
                this.size.x = MainAssets.primitive15Region[1].width * scale;
                this.size.y = MainAssets.primitive15Region[1].height * scale;
                break;
            case 2:
                this.size.x = MainAssets.primitive15Region[2].width * scale;
                this.size.y = MainAssets.primitive15Region[2].height * scale;
                break;
            case 3:
                this.size.x = MainAssets.primitive15Region[3].width * scale;
                this.size.y = MainAssets.primitive15Region[3].height * scale;
                break;
            case 4:
                this.size.x = MainAssets.primitive15Region[4].width * scale;
                this.size.y = MainAssets.primitive15Region[4].height * scale;
                break;
            case 5:
                this.size.x = MainAssets.primitive15Region[5].width * scale;
                this.size.y = MainAssets.primitive15Region[5].height * scale;
                break;
        }
    }


    /**
     * This count is the modulus the rotate methods use and must match the number of regions and
     * switch cases, which is six.
     */
    @Override
    public int availableRotateCount() {
        return 6;
    }

    @Override
    public int getTrianglesCount() {
        return 6;
    }
}

/*
 * Models a five-triangle puzzle piece with six orientations. It draws the sprite region for the
 * current rotateCount and tests or writes the piece's footprint on an integer grid. Each grid
 * method turns the grid cell under the finger (startPutIndex) and the touched cell inside the
 * piece (touchIndexes, from getTouchPoint) into one anchor cell, subtracting in x and adding in y,
 * then reads or writes five cells around it chosen by orientation. isPutAvailable checks that the
 * cells are in bounds and hold the expected 1s and 2s, fillSelectArea paints a 3/4 preview over
 * them, and putPrimitiveToArea writes primitiveNumber. Every rotation method ends by resizing the
 * piece to the newly selected region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive10 extends BasePrimitive {

    /**
     * Size is first taken from region 0 without scale only to derive triangleWidth and
     * triangleHeight: orientation 0 covers four columns and two rows, so a region 200 wide and 100
     * high would give cells 50 by 50. These two values are never recomputed on rotation. The piece
     * then starts in orientation 2, and changeBaseConstantsWithRotate replaces size with region
     * 2's dimensions times scale.
     */
    public Primitive10() {
        size.x = MainAssets.primitive10Region[0].width;
        size.y = MainAssets.primitive10Region[0].height;

        triangleWidth = size.x / 4;
        triangleHeight = size.y / 2;

        // 13 is the value putPrimitiveToArea writes into each of the five covered cells.
        primitiveNumber = 13;
        rotateCount = 2;

        changeBaseConstantsWithRotate();
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive10Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive10Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive10Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive10Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive10Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive10Region[5]);
                break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive10Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive10Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive10Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive10Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive10Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive10Region[5]);
                break;
        }
    }

    @Override
    public boolean isPutAvailable(int[][] area, Point touchIndexes, Point startPutIndex) {
        // Example: startPutIndex (5,3) with touchIndexes (1,0) gives anchor (4,3). The footprint
        // then lies in columns from 4 rightward and in rows 3 down to 2 (or down to 1 for
        // orientations 2 and 5).
        int indexX = startPutIndex.x - touchIndexes.x;
        int indexY = startPutIndex.y + touchIndexes.y;

        switch (rotateCount) {
            case 0:
                // The bounds terms come first, and && stops at the first false term, so no cell is
                // read unless columns indexX..indexX+3 and rows indexY-1..indexY all pass. If
                // getAreaWidth returns 8, indexX can be at most 4.
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    if (area[indexX][indexY] == 2 && area[indexX + 1][indexY] == 1 && area[indexX + 2][indexY] == 2
                            && area[indexX + 2][indexY - 1] == 1 && area[indexX + 3][indexY - 1] == 2) {
                        return true;
                    }
                }
                break;
            case 1:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    if (area[indexX][indexY] == 2 && area[indexX + 1][indexY] == 1 && area[indexX + 2][indexY] == 2
                            && area[indexX + 3][indexY] == 1 && area[indexX][indexY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 2:
                // Orientations 2 and 5 cover two columns and three rows, so the column test
                // narrows to indexX + 1 and the row test extends to indexY - 2.
                if ((indexX + 1 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 2 >= 0)) {
                    if (area[indexX + 1][indexY] == 2 && area[indexX][indexY - 1] == 2 && area[indexX + 1][indexY - 1] == 1
                            && area[indexX][indexY - 2] == 1 && area[indexX + 1][indexY - 2] == 2) {
                        return true;
                    }
                }
                break;
            case 3:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    if (area[indexX][indexY] == 1 && area[indexX + 1][indexY] == 2 && area[indexX + 1][indexY - 1] == 1
                            && area[indexX + 2][indexY - 1] == 2 && area[indexX + 3][indexY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 4:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    if (area[indexX][indexY - 1] == 2 && area[indexX + 1][indexY - 1] == 1 && area[indexX + 2][indexY - 1] == 2
                            && area[indexX + 3][indexY - 1] == 1 && area[indexX + 3][indexY] == 2) {
                        return true;
                    }
                }
                break;
            case 5:
                if ((indexX + 1 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 2 >= 0)) {
                    if (area[indexX][indexY] == 1 && area[indexX + 1][indexY] == 2
                            && area[indexX][indexY - 1] == 2 && area[indexX + 1][indexY - 1] == 1 && area[indexX][indexY - 2] == 1) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void putPrimitiveToArea(int[][] area, Point touchIndexes, Point startPutIndex) {
        int indexX = startPutIndex.x - touchIndexes.x;
        int indexY = startPutIndex.y + touchIndexes.y;

        // Each case writes exactly the five cells that the matching case of isPutAvailable tested.
        switch (rotateCount) {
            case 0:
                area[indexX][indexY] = primitiveNumber;
                area[indexX + 1][indexY] = primitiveNumber;
                area[indexX + 2][indexY] = primitiveNumber;
                area[indexX + 2][indexY - 1] = primitiveNumber;
                area[indexX + 3][indexY - 1] = primitiveNumber;
                break;
            case 1:
                area[indexX][indexY] = primitiveNumber;
                area[indexX + 1][indexY] = primitiveNumber;
                area[indexX + 2][indexY] = primitiveNumber;
                area[indexX + 3][indexY] = primitiveNumber;
                area[indexX][indexY - 1] = primitiveNumber;
                break;
            case 2:
                area[indexX + 1][indexY] = primitiveNumber;
                area[indexX][indexY - 1] = primitiveNumber;
                area[indexX + 1][indexY - 1] = primitiveNumber;
                area[indexX][indexY - 2] = primitiveNumber;
                area[indexX + 1][indexY - 2] = primitiveNumber;
                break;
            case 3:
                area[indexX][indexY] = primitiveNumber;
                area[indexX + 1][indexY] = primitiveNumber;
                area[indexX + 1][indexY - 1] = primitiveNumber;
                area[indexX + 2][indexY - 1] = primitiveNumber;
                area[indexX + 3][indexY - 1] = primitiveNumber;
                break;
            case 4:
                area[indexX][indexY - 1] = primitiveNumber;
                area[indexX + 1][indexY - 1] = primitiveNumber;
                area[indexX + 2][indexY - 1] = primitiveNumber;
                area[indexX + 3][indexY - 1] = primitiveNumber;
                area[indexX + 3][indexY] = primitiveNumber;
                break;
            case 5:
                area[indexX][indexY] = primitiveNumber;
                area[indexX + 1][indexY] = primitiveNumber;
                area[indexX][indexY - 1] = primitiveNumber;
                area[indexX + 1][indexY - 1] = primitiveNumber;
                area[indexX][indexY - 2] = primitiveNumber;
                break;
        }
    }

    @Override
    public void fillSelectArea(int[][] area, Point touchIndexes, Point startPutIndex) {
        int indexX = startPutIndex.x - touchIndexes.x;
        int indexY = startPutIndex.y + touchIndexes.y;

        switch (rotateCount) {
            case 0:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    area[indexX][indexY] = 4;
                    area[indexX + 1][indexY] = 3;
                    area[indexX + 2][indexY] = 4;
                    area[indexX + 2][indexY - 1] = 3;
                    area[indexX + 3][indexY - 1] = 4;
                }
                break;
            case 1:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    area[indexX][indexY] = 4;
                    area[indexX + 1][indexY] = 3;
                    area[indexX + 2][indexY] = 4;
                    area[indexX + 3][indexY] = 3;
                    area[indexX][indexY - 1] = 3;
                }
                break;
            case 2:
                if ((indexX + 1 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 2 >= 0)) {
                    area[indexX + 1][indexY] = 4;
                    area[indexX][indexY - 1] = 4;
                    area[indexX + 1][indexY - 1] = 3;
                    area[indexX][indexY - 2] = 3;
                    area[indexX + 1][indexY - 2] = 4;
                }
                break;
            case 3:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    area[indexX][indexY] = 3;
                    area[indexX + 1][indexY] = 4;
                    area[indexX + 1][indexY - 1] = 3;
                    area[indexX + 2][indexY - 1] = 4;
                    area[indexX + 3][indexY - 1] = 3;
                }
                break;
            case 4:
                if ((indexX + 3 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 1 >= 0)) {
                    area[indexX][indexY - 1] = 4;
                    area[indexX + 1][indexY - 1] = 3;
                    area[indexX + 2][indexY - 1] = 4;
                    area[indexX + 3][indexY - 1] = 3;
                    area[indexX + 3][indexY] = 4;
                }
                break;
            case 5:
                if ((indexX + 1 < getAreaWidth(area)) && (indexX >= 0) && (indexY < getAreaHeight(area)) && (indexY - 2 >= 0)) {
                    area[indexX][indexY] = 3;
                    area[indexX + 1][indexY] = 4;
                    area[indexX][indexY - 1] = 4;
                    area[indexX + 1][indexY - 1] = 3;
                    area[indexX][indexY - 2] = 3;
                }
                break;
        }
    }

    @Override
    public Point getTouchPoint(float touchX, float touchY) {
        touchPoint.x = (int)(touchX / triangleWidth);
        touchPoint.y = (int)(touchY / triangleHeight);
        return touchPoint;
    }

    @Override
    public Point getClickCoordinate(float touchX, float touchY) {
        return null;
    }

    @Override
    public void rotateLeft() {
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0) {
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
    public void rotateNTime(int nTimeRotate) {
        rotateCount = (rotateCount + nTimeRotate) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_10;
    }

    @Override
    public void update(float deltaTime) {
    }

    /**
     * Must run after every change to rotateCount so that size matches the region present draws.
     * Each orientation takes its own region's dimensions, since footprints vary between
     * four-by-two and two-by-three cells. Unlike the constructor's first assignment, these sizes
     * include scale.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive10Region[0].width * scale;
                size.y = MainAssets.primitive10Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive10Region[1].width * scale;
                size.y = MainAssets.primitive10Region[1].height * scale;
                break;
            case 2:
                size.x = MainAssets.primitive10Region[2].width * scale;
                size.y = MainAssets.primitive10Region[2].height * scale;
                break;
            case 3:
                size.x = MainAssets.primitive10Region[3].width * scale;
                size.y = MainAssets.primitive10Region[3].height * scale;
                break;
            case 4:
                size.x = MainAssets.primitive10Region[4].width * scale;
                size.y = MainAssets.primitive10Region[4].height * scale;
                break;
            case 5:
                size.x = MainAssets.primitive10Region[5].width * scale;
                size.y = MainAssets.primitive10Region[5].height * scale;
                break;
        }
    }

    @Override
    public int availableRotateCount() {
        return 6;
    }

    @Override
    public int getTrianglesCount() {
        return 5;
    }
}

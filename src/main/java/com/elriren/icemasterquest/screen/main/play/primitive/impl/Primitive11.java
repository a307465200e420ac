/*
 * Models a five-cell piece with six orientations, chosen by rotateCount, that checks, previews and
 * records its footprint in an int grid indexed [column][row], and draws the sprite frame for its
 * current orientation. isPutAvailable tests that each covered cell holds the expected 1 or 2.
 * fillSelectArea marks those same cells with 4 or 3. putPrimitiveToArea overwrites them with
 * primitiveNumber without any checks, so it depends on a prior true result from isPutAvailable
 * with the same arguments and orientation. The rotate methods change rotateCount and then resize
 * the piece to the matching frame.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive11 extends BasePrimitive {
    /**
     * Sizes the piece from the unscaled frame 0 and splits it into a 4-by-2 grid of triangle
     * cells. For example, a frame 200 wide and 100 high gives cells 50 by 50. No method here
     * changes the cell sizes later, even when rotation or scale changes size.
     */
    public Primitive11() {
        size.x = MainAssets.primitive11Region[0].width;
        size.y = MainAssets.primitive11Region[0].height;
        triangleWidth = size.x/4f;
        triangleHeight = size.y/2f;
        primitiveNumber = 14;
        // Starts in orientation 1. The next call replaces the unscaled frame-0 size with frame 1's
        // size times scale.
        rotateCount = 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void update(float deltaTime) {

    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // Draws the frame whose index equals rotateCount at the piece's own position and size. A
        // rotateCount outside 0 to 5 matches no case and draws nothing.
        switch(rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive11Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive11Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive11Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive11Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive11Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive11Region[5]);
                break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        // Chooses the frame the same way as the other present, but draws it in the caller's
        // rectangle and ignores position and size.
        switch(rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive11Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive11Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive11Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive11Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive11Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive11Region[5]);
                break;
        }
    }

    @Override
    public boolean isPutAvailable(int[][] templeteArea, Point topLeftAreaPoint, Point selectPoint) {
        // The column offset subtracts topLeftAreaPoint.x while the row offset adds
        // topLeftAreaPoint.y. putPrimitiveToArea and fillSelectArea use the same two lines, so all
        // three address the same cells and must change together.
        int selectAreaX = selectPoint.x - topLeftAreaPoint.x;
        int selectAreaY = selectPoint.y + topLeftAreaPoint.y;
        
        switch(rotateCount) {
            case 0:
                // Orientation 0 spans columns x to x+3 and rows y-1 to y. Testing x and x+3 covers
                // the columns, and the y-1 test below covers the top row before any cell is read.
                if (selectAreaX + 3 >= getAreaWidth(templeteArea) || selectAreaX < 0 || selectAreaY >= getAreaHeight(templeteArea))
                    return false;
                if (selectAreaY - 1 < 0 || templeteArea[selectAreaX][selectAreaY - 1] != 2)
                    return false;
                // Along the piece the five cells must alternate 2,1,2,1,2. Any other value,
                // including primitiveNumber left by an earlier placement, fails the check and
                // falls through to the final false.
                if (templeteArea[selectAreaX+1][selectAreaY - 1] == 1 &&
                        templeteArea[selectAreaX+1][selectAreaY] == 2 &&
                        templeteArea[selectAreaX+2][selectAreaY] == 1 &&
                        templeteArea[selectAreaX+3][selectAreaY] == 2)
                    return true;
                break;

            case 1:
                if (selectAreaX + 1 >= getAreaWidth(templeteArea) || selectAreaX < 0 || selectAreaY >= getAreaHeight(templeteArea))
                    return false;

                // Orientations 1 and 4 span two columns and three rows, so row y-2 must exist
                // before it is read.
                if (selectAreaY - 2 < 0)
                    return false;

                if (templeteArea[selectAreaX][selectAreaY] == 2 &&
                        templeteArea[selectAreaX+1][selectAreaY] == 1 &&
                        templeteArea[selectAreaX][selectAreaY-1] == 1 &&
                        templeteArea[selectAreaX+1][selectAreaY-1] == 2 &&
                        templeteArea[selectAreaX+1][selectAreaY-2] == 1)
                    return true;
                break;

            case 2:
                if (selectAreaX + 3 >= getAreaWidth(templeteArea) || selectAreaX < 0 || selectAreaY >= getAreaHeight(templeteArea))
                    return false;
                if (selectAreaY - 1 < 0)
                    return false;
                // Orientation 2 covers one cell in row y and four in row y-1, again alternating
                // 2,1,2,1,2.
                if (templeteArea[selectAreaX][selectAreaY] == 2 &&
                        templeteArea[selectAreaX][selectAreaY - 1] == 1 &&
                        templeteArea[selectAreaX+1][selectAreaY - 1] == 2 &&
                        templeteArea[selectAreaX+2][selectAreaY - 1] == 1 &&
                        templeteArea[selectAreaX+3][selectAreaY - 1] == 2)
                    return true;
                break;

            case 3:
                if (selectAreaX + 3 >= getAreaWidth(templeteArea) || selectAreaX < 0 || selectAreaY >= getAreaHeight(templeteArea))
                    return false;
                if (selectAreaY - 1 < 0)
                    return false;
                // Orientation 3 covers three cells in row y-1 and two in row y, alternating
                // 1,2,1,2,1.
                if (templeteArea[selectAreaX][selectAreaY - 1] == 1 &&
                        templeteArea[selectAreaX + 1][selectAreaY - 1] == 2 &&
                        templeteArea[selectAreaX + 2][selectAreaY - 1] == 1 &&
                        templeteArea[selectAreaX + 2][selectAreaY] == 2 &&
                        templeteArea[selectAreaX + 3][selectAreaY] == 1)
                    return true;
                break;

            case 4:
                if (selectAreaX + 1 >= getAreaWidth(templeteArea) || selectAreaX < 0 || selectAreaY >= getAreaHeight(templeteArea))
                    return false;

                if (selectAreaY - 2 < 0)
                    return false;

                // In this orientation both (x,y) and (x,y-2) need 2, so the expected values run
                // 2,1,2,2,1 rather than strictly alternating.
                if (templeteArea[selectAreaX][selectAreaY] == 2 &&
                        templeteArea[selectAreaX][selectAreaY-1] == 1 &&
                        templeteArea[selectAreaX+1][selectAreaY-1] == 2 &&
                        templeteArea[selectAreaX][selectAreaY-2] == 2 &&
                        templeteArea[selectAreaX+1][selectAreaY-2] == 1)
                    return true;
                break;

            case 5:
                if (selectAreaX + 3 >= getAreaWidth(templeteArea) || selectAreaX < 0 || selectAreaY >= getAreaHeight(templeteArea))
                    return false;

                if (selectAreaY - 1 < 0)
                    return false;

                // Orientation 5 covers four cells in row y plus one above the right end,
                // alternating 1,2,1,2,1.
                if (templeteArea[selectAreaX][selectAreaY] == 1 &&
                        templeteArea[selectAreaX+1][selectAreaY] == 2 &&
                        templeteArea[selectAreaX+2][selectAreaY] == 1 &&
                        templeteArea[selectAreaX+3][selectAreaY] == 2 &&
                        templeteArea[selectAreaX+3][selectAreaY - 1] == 1)
                    return true;
                break;
        }
        // Reached when the pattern doesn't match or rotateCount is outside 0 to 5.
        return false;
    }

    @Override
    public void putPrimitiveToArea(int[][] templeteArea, Point topLeftAreaPoint, Point selectPoint) {
        // There are no bounds or content checks here. The writes assume isPutAvailable just
        // returned true for the same arguments and rotateCount. Otherwise an index can fall
        // outside the array and throw ArrayIndexOutOfBoundsException.
        int selectAreaX = selectPoint.x - topLeftAreaPoint.x;
        int selectAreaY = selectPoint.y + topLeftAreaPoint.y;

        switch(rotateCount) {
            case 0:
                // Each case writes primitiveNumber (14) into exactly the five cells isPutAvailable
                // tested for that orientation. Because 14 is neither 1 nor 2, a later
                // isPutAvailable over any of those cells returns false.
                templeteArea[selectAreaX][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+2][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+3][selectAreaY] = primitiveNumber;
                break;
            case 1:
                templeteArea[selectAreaX][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY - 2] = primitiveNumber;
                break;
            case 2:
                templeteArea[selectAreaX][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX][selectAreaY - 1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY - 1] = primitiveNumber;
                templeteArea[selectAreaX+2][selectAreaY - 1] = primitiveNumber;
                templeteArea[selectAreaX+3][selectAreaY - 1] = primitiveNumber;
                break;
            case 3:
                templeteArea[selectAreaX][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+2][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+2][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+3][selectAreaY] = primitiveNumber;
                break;
            case 4:
                templeteArea[selectAreaX][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY-1] = primitiveNumber;
                templeteArea[selectAreaX][selectAreaY-2] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY - 2] = primitiveNumber;
                break;
            case 5:
                templeteArea[selectAreaX][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+1][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+2][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+3][selectAreaY] = primitiveNumber;
                templeteArea[selectAreaX+3][selectAreaY - 1] = primitiveNumber;
                break;
        }
    }

    // Marks the cells the primitive would cover with 4 and 3
    @Override
    public void fillSelectArea(int[][] areaTable, Point topLeftAreaPoint, Point touchPosition) {
        int selectAreaX = touchPosition.x - topLeftAreaPoint.x;
        int selectAreaY = touchPosition.y + topLeftAreaPoint.y;

        switch(rotateCount) {
            case 0:
                // An out-of-range touch returns before any write, so nothing is marked and the
                // table keeps its earlier contents.
                if (selectAreaX + 3 >= getAreaWidth(areaTable) || selectAreaX < 0 || selectAreaY >= getAreaHeight(areaTable))
                    return;
                if (selectAreaY - 1 < 0)
                    return;
                // Writes 4 where isPutAvailable expects 2 and 3 where it expects 1, so the marks
                // mirror the pattern the placement check needs. Cell contents are not read first,
                // so occupied cells get marked too.
                areaTable[selectAreaX][selectAreaY-1] = 4;
                areaTable[selectAreaX+1][selectAreaY-1] = 3;
                areaTable[selectAreaX+1][selectAreaY] = 4;
                areaTable[selectAreaX+2][selectAreaY] = 3;
                areaTable[selectAreaX+3][selectAreaY] = 4;
                break;

            case 1:
                if (selectAreaX + 1 >= getAreaWidth(areaTable) || selectAreaX < 0 || selectAreaY >= getAreaHeight(areaTable))
                    return;

                if (selectAreaY - 2 < 0)
                    return;

                areaTable[selectAreaX][selectAreaY] = 4;
                areaTable[selectAreaX+1][selectAreaY] = 3;
                areaTable[selectAreaX][selectAreaY-1] = 3;
                areaTable[selectAreaX+1][selectAreaY-1] = 4;
                areaTable[selectAreaX+1][selectAreaY-2] = 3;
                break;

            case 2:
                if (selectAreaX + 3 >= getAreaWidth(areaTable) || selectAreaX < 0 || selectAreaY >= getAreaHeight(areaTable))
                    return;
                if (selectAreaY - 1 < 0)
                    return;
                areaTable[selectAreaX][selectAreaY] = 4;
                areaTable[selectAreaX][selectAreaY-1] = 3;
                areaTable[selectAreaX+1][selectAreaY-1] = 4;
                areaTable[selectAreaX+2][selectAreaY-1] = 3;
                areaTable[selectAreaX+3][selectAreaY-1] = 4;
                break;

            case 3:
                if (selectAreaX + 3 >= getAreaWidth(areaTable) || selectAreaX < 0 || selectAreaY >= getAreaHeight(areaTable))
                    return;
                if (selectAreaY - 1 < 0)
                    return;
                areaTable[selectAreaX][selectAreaY-1] = 3;
                areaTable[selectAreaX+1][selectAreaY-1] = 4;
                areaTable[selectAreaX+2][selectAreaY-1] = 3;
                areaTable[selectAreaX+2][selectAreaY] = 4;
                areaTable[selectAreaX+3][selectAreaY] = 3;
                break;

            case 4:
                if (selectAreaX + 1 >= getAreaWidth(areaTable) || selectAreaX < 0 || selectAreaY >= getAreaHeight(areaTable))
                    return;

                if (selectAreaY - 2 < 0)
                    return;

                areaTable[selectAreaX][selectAreaY] = 4;
                areaTable[selectAreaX][selectAreaY-1] = 3;
                areaTable[selectAreaX+1][selectAreaY-1] = 4;
                areaTable[selectAreaX][selectAreaY-2] = 4;
                areaTable[selectAreaX+1][selectAreaY-2] = 3;
                break;

            case 5:
                if (selectAreaX + 3 >= getAreaWidth(areaTable) || selectAreaX < 0 || selectAreaY >= getAreaHeight(areaTable))
                    return;

                if (selectAreaY - 1 < 0)
                    return;

                areaTable[selectAreaX][selectAreaY] = 3;
                areaTable[selectAreaX+1][selectAreaY] = 4;
                areaTable[selectAreaX+2][selectAreaY] = 3;
                areaTable[selectAreaX+3][selectAreaY] = 4;
                areaTable[selectAreaX+3][selectAreaY - 1] = 3;
                break;
        }
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        // Divides a position by the cell size and truncates toward zero. With cells 50 wide, x =
        // 130 gives column 2, and any x between -50 and 50 exclusive gives 0. The result is the
        // inherited touchPoint object, so each call overwrites the values a caller received
        // before.
        touchPoint.x = (int)(x/triangleWidth);
        touchPoint.y = (int)(y/triangleHeight);
        return touchPoint;
    }

    @Override
    public Point getClickCoordinate(float x, float y) {
        return null;
    }

    @Override
    public void rotateLeft() {
        // Java's % keeps the sign, so from 0 the result is -1 and the next line wraps it to 5.
        // From 3 it simply gives 2.
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0)
            rotateCount = availableRotateCount() - 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // From 5 this wraps to 0. Resizing afterwards keeps size in step with the frame that
        // present draws.
        rotateCount = (rotateCount + 1) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int n) {
        // Advances n steps with wrap-around. For example, from 1 with n = 8 it gives 9 % 6 = 3.
        rotateCount = (rotateCount + n) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public int getTrianglesCount() {
        // Matches the five cells that each orientation tests, writes and marks.
        return 5;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_11;
    }

    private void changeBaseConstantsWithRotate() {
        // Frames can differ in width and height per orientation, since some span four columns and
        // others two. So size is reloaded from the frame for rotateCount and multiplied by the
        // inherited scale. An out-of-range rotateCount leaves size unchanged.
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive11Region[0].width * scale;
                size.y = MainAssets.primitive11Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive11Region[1].width * scale;
                size.y = MainAssets.primitive11Region[1].height * scale;
                break;
            case 2:
                size.x = MainAssets.primitive11Region[2].width * scale;
                size.y = MainAssets.primitive11Region[2].height * scale;
                break;
            case 3:
                size.x = MainAssets.primitive11Region[3].width * scale;
                size.y = MainAssets.primitive11Region[3].height * scale;
                break;
            case 4:
                size.x = MainAssets.primitive11Region[4].width * scale;
                size.y = MainAssets.primitive11Region[4].height * scale;
                break;
            case 5:
                size.x = MainAssets.primitive11Region[5].width * scale;
                size.y = MainAssets.primitive11Region[5].height * scale;
                break;
        }
    }

    @Override
    public int availableRotateCount() {
        // Serves as the modulus for all three rotate methods and equals the number of cases in
        // every switch here. Changing it needs matching frames and footprint cases.
        return 6;
    }
}

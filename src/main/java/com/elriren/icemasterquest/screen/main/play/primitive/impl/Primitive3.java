/*
 * Places a three-triangle piece on the play grid in six orientations. rotateCount selects the
 * sprite region from MainAssets.primitive3Region, the drawn size and the cell pattern used by
 * isPutAvailable, fillSelectArea and putPrimitiveToArea, so those three grid methods must stay in
 * step for each case. Each grid method turns the click cell into an anchor cell by subtracting
 * playAreaPosition.x and adding playAreaPosition.y. The piece's cells lie in rows y and y - 1 and
 * must hold a fixed mix of codes 1 and 2. The preview writes 3 where a 1 is required and 4 where a
 * 2 is, and placing the piece writes primitiveNumber 6 into its three cells. Every change of
 * rotateCount is followed by changeBaseConstantsWithRotate, so size always matches the current
 * region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

@SuppressWarnings("SuspiciousNameCombination")
public class Primitive3 extends BasePrimitive {
    /**
     * Triangle size comes from the unscaled orientation-0 region: one third of its width and its
     * full height. With a 90 by 30 region, each triangle is 30 by 30. These two values are not
     * recomputed on rotation. The piece then starts in orientation 1, and the final call replaces
     * size with the scaled region-1 dimensions.
     */
    public Primitive3() {
        size.x = MainAssets.primitive3Region[0].width;
        size.y = MainAssets.primitive3Region[0].height;
        triangleWidth = size.x / 3f;
        triangleHeight = size.y;
        primitiveNumber = 6;
        rotateCount = 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // rotateCount picks the matching region, and a value outside 0 to 5 draws nothing. The
        // size used is the one changeBaseConstantsWithRotate set for the same rotation.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive3Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive3Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive3Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive3Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive3Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive3Region[5]);
                break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        // Picks the region the same way as the other overload, but draws into the caller's
        // rectangle instead of position and size.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive3Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive3Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive3Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive3Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive3Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive3Region[5]);
                break;
        }
    }

    @Override
    public void update(float deltaTime) {
        // nothing to do
    }

    @Override
    public boolean isPutAvailable(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        // result stays false unless both the bounds test and the cell pattern of the active
        // orientation pass. The cases share no code, so each one carries its own checks.
        boolean result = false;
        // The anchor column subtracts the area offset while the row adds it. fillSelectArea and
        // putPrimitiveToArea use the same formula, so a change here must be made in all three.
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        switch (rotateCount) {
            case 0:
                // Orientation 0 occupies row y from x to x + 2, so x + 2 must be inside the width.
                // With a width of 8, for example, the anchor x can be 0 to 5.
                if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate >= 0) {  // проверяем что бы наш примитив не вышел за границы игрового поля
                    if (playArea[xCoordinate][yCoordinate] == 1 && playArea[xCoordinate+1][yCoordinate] == 2 &&
                            playArea[xCoordinate+2][yCoordinate] == 1) {
                        result = true;
                    }
                }
                break;
            case 1:
                // Orientations 1, 2, 4 and 5 span columns x and x + 1 and rows y - 1 and y, so y
                // must be at least 1 and x + 1 must be inside the width.
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate - 1 >= 0) {
                    // Cells (x, y-1), (x+1, y-1) and (x+1, y) must read 2, 1 and 2.
                    if (playArea[xCoordinate][yCoordinate - 1] == 2 && playArea[xCoordinate + 1][yCoordinate - 1] == 1 &&
                            playArea[xCoordinate + 1][yCoordinate] == 2) {

                        result = true;
                    }
                }
                break;
            case 2:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate - 1 >= 0) {
                    // Orientation 2 needs 1 and 2 along row y, plus 1 at (x+1, y-1).
                    if (playArea[xCoordinate][yCoordinate] == 1 && playArea[xCoordinate + 1][yCoordinate] == 2 &&
							playArea[xCoordinate + 1][yCoordinate - 1] == 1) {

                        result = true;
                    }
                }
                break;
            case 3:
                // Orientation 3 covers the same row of three as orientation 0, but with the codes
                // swapped to 2, 1 and 2.
                if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate >= 0) {  // проверяем что бы наш примитив не вышел за границы игрового поля
                    if (playArea[xCoordinate][yCoordinate] == 2 && playArea[xCoordinate+1][yCoordinate] == 1 &&
                            playArea[xCoordinate+2][yCoordinate] == 2) {
                        result = true;
                    }
                }
                break;
            case 4:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate - 1 >= 0) {
                    // Orientation 4 uses column x at rows y-1 and y plus the cell (x+1, y), which
                    // must read 1, 2 and 1.
                    if (playArea[xCoordinate][yCoordinate - 1] == 1 && playArea[xCoordinate][yCoordinate] == 2 &&
							playArea[xCoordinate + 1][yCoordinate] == 1) {

                        result = true;
                    }
                }
                break;
            case 5:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate - 1 >= 0) {
                    // Orientation 5 needs (x, y-1) to read 1, while both (x, y) and (x+1, y-1)
                    // must read 2.
                    if (playArea[xCoordinate][yCoordinate - 1] == 1 && playArea[xCoordinate][yCoordinate] == 2 &&
							playArea[xCoordinate + 1][yCoordinate - 1] == 2) {

                        result = true;
                    }
                }
                break;
        }

        return result;
    }

    @Override
    public void putPrimitiveToArea(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        // No bounds or code check is made here. The caller must first get true from isPutAvailable
        // for the same arguments and rotation; otherwise an anchor outside the array throws
        // ArrayIndexOutOfBoundsException, and occupied cells are overwritten. Each case writes
        // primitiveNumber into exactly the cells its isPutAvailable case tested.
        switch (rotateCount) {
            case 0:
                playArea[xCoordinate][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 2][yCoordinate] = primitiveNumber;
                break;
            case 1:
                playArea[xCoordinate][yCoordinate - 1] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate - 1] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate] = primitiveNumber;
                break;
            case 2:
                playArea[xCoordinate][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate - 1] = primitiveNumber;
                break;

            case 3:
                playArea[xCoordinate][yCoordinate] = primitiveNumber;
                playArea[xCoordinate+1][yCoordinate] = primitiveNumber;
                playArea[xCoordinate+2][yCoordinate] = primitiveNumber;
                break;
            case 4:
                playArea[xCoordinate][yCoordinate - 1] = primitiveNumber;
                playArea[xCoordinate][yCoordinate] = primitiveNumber;
                playArea[xCoordinate+1][yCoordinate] = primitiveNumber;
                break;
            case 5:
                playArea[xCoordinate][yCoordinate - 1] = primitiveNumber;
                playArea[xCoordinate][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate - 1] = primitiveNumber;
                break;
        }
    }

    @Override
    public void fillSelectArea(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        // Writes the preview into the passed array, using the same bounds test as isPutAvailable
        // but without checking the existing codes. An anchor out of range leaves the grid
        // untouched. Code 3 goes where isPutAvailable needs a 1 and code 4 where it needs a 2, so
        // the marks show which code each cell of the piece requires.
        switch (rotateCount) {
            case 0:
                if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate >= 0) {  // проверяем что бы наш примитив не вышел за границы игрового поля
                    playArea[xCoordinate][yCoordinate] = 3;
                    playArea[xCoordinate + 1][yCoordinate] = 4;
                    playArea[xCoordinate + 2][yCoordinate] = 3;
                }
                break;
            case 1:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate - 1 >= 0) {

                    playArea[xCoordinate][yCoordinate - 1] = 4;
                    playArea[xCoordinate + 1][yCoordinate - 1] = 3;
                    playArea[xCoordinate + 1][yCoordinate] = 4;
                }
                break;
            case 2:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                        && yCoordinate - 1 >= 0) {
                    playArea[xCoordinate][yCoordinate] = 3;
                    playArea[xCoordinate + 1][yCoordinate] = 4;
                    playArea[xCoordinate + 1][yCoordinate - 1] = 3;

                }
                break;
            case 3:
                if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                    && yCoordinate >= 0) {  // проверяем что бы наш примитив не вышел за границы игрового поля
                    playArea[xCoordinate][yCoordinate] = 4;
                    playArea[xCoordinate+1][yCoordinate] = 3;
                    playArea[xCoordinate+2][yCoordinate] = 4;
                }
                break;
            case 4:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                        && yCoordinate - 1 >= 0) {

                    playArea[xCoordinate][yCoordinate - 1] = 3;
                    playArea[xCoordinate][yCoordinate] = 4;
                    playArea[xCoordinate + 1][yCoordinate] = 3;
                }
                break;
            case 5:
                if (xCoordinate + 1 < getAreaWidth(playArea) && xCoordinate >= 0 && yCoordinate < getAreaHeight(playArea)
                        && yCoordinate - 1 >= 0) {

                    playArea[xCoordinate][yCoordinate - 1] = 3;
                    playArea[xCoordinate][yCoordinate] = 4;
                    // Orientation 5 marks 3, 4 and 4, following its required 1, 2 and 2.
                    playArea[xCoordinate + 1][yCoordinate - 1] = 4;
                }
                break;
        }
    }

    @Override
    public Point getTouchPoint(float touchX, float touchY) {

        // Converts a touch offset inside the sprite to a triangle cell by dividing by the
        // per-triangle size; for example, touchX 75 with triangleWidth 30 gives column 2.
        // Orientations 0 and 3 are one row tall, so their row is forced to 0, while the other four
        // cases compute the row from touchY. The result is written into the inherited touchPoint,
        // and that same object is returned on every call.
        switch (rotateCount) {
            case 0:
            case 3:
                touchPoint.x = (int)(touchX / triangleWidth);
                touchPoint.y = 0;
                break;
            case 1:
                touchPoint.x = (int)(touchX / triangleWidth);
                touchPoint.y = (int)(touchY / triangleHeight);
                break;

            case 2:
                touchPoint.x = (int)(touchX / triangleWidth);
                touchPoint.y = (int)(touchY / triangleHeight);
                break;
            case 4:
                touchPoint.x = (int)(touchX / triangleWidth);
                touchPoint.y = (int)(touchY / triangleHeight);
                break;
            case 5:
                touchPoint.x = (int)(touchX / triangleWidth);
                touchPoint.y = (int)(touchY / triangleHeight);
                break;
        }

        return touchPoint;
    }

    @Override
    public void rotateLeft() {
        // Java's % keeps the sign of the left operand, so stepping back from 0 gives -1 % 6 = -1,
        // which the check below turns into 5.
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0)
            rotateCount = availableRotateCount() - 1;

        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // Wraps past the last orientation: (5 + 1) % 6 = 0.
        rotateCount = (rotateCount + 1) % availableRotateCount();

        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int rotateCount) {
        // Applies several steps at once; from 3, rotating 4 times gives 7 % 6 = 1.
        this.rotateCount = (this.rotateCount + rotateCount) % availableRotateCount();

        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_3;
    }

    private void changeBaseConstantsWithRotate() {
        // Scales the current region's own width and height, since each orientation's region has
        // its own dimensions. This must run after every rotateCount change, or present draws the
        // new region at the old size.
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive3Region[0].width * scale;
                size.y = MainAssets.primitive3Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive3Region[1].width * scale;
                size.y = MainAssets.primitive3Region[1].height * scale;
                break;
            case 2:
                size.x = MainAssets.primitive3Region[2].width * scale;
                size.y = MainAssets.primitive3Region[2].height * scale;
                break;
            case 3:
                size.x = MainAssets.primitive3Region[3].width * scale;
                size.y = MainAssets.primitive3Region[3].height * scale;
                break;
            case 4:
                size.x = MainAssets.primitive3Region[4].width * scale;
                size.y = MainAssets.primitive3Region[4].height * scale;
                break;
            case 5:
                size.x = MainAssets.primitive3Region[5].width * scale;
                size.y = MainAssets.primitive3Region[5].height * scale;
                break;
        }
    }

    @Override
    public int availableRotateCount() {
        // All three rotate methods use this as their modulus, and it matches the regions 0 to 5
        // handled by the switches.
        return 6;
    }

    @Override
    public Point getClickCoordinate(float touchX, float touchY) {
        return null;
    }

    @Override
    public int getTrianglesCount() {
        return 3;
    }
}

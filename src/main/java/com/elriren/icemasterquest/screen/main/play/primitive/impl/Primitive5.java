/*
 * Places a six-triangle piece that covers a 3 by 2 block: columns x to x + 2 in rows y - 1 and y
 * of the anchor cell derived from the click. isPutAvailable checks the cell codes, fillSelectArea
 * previews with 3 and 4, and putPrimitiveToArea fills all six cells with primitiveNumber 8.
 * Drawing always uses primitive5Region[0], and rotateCount is never read in this class.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

@SuppressWarnings({"SuspiciousNameCombination", "DuplicateBranchesInSwitch"})
public class Primitive5 extends BasePrimitive {


    // Triangles are one third of the region width and half its height. size is left at the
    // unscaled region dimensions, since nothing in this class applies scale.
    public Primitive5() {
        size.x = MainAssets.primitive5Region[0].width;
        size.y = MainAssets.primitive5Region[0].height;
        triangleWidth = size.x / 3f;
        triangleHeight = size.y / 2f;
        primitiveNumber = 8;
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive5Region[0]);
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive5Region[0]);
    }

    @Override
    public void update(float deltaTime) {
        // nothing to do
    }

    @Override
    public boolean isPutAvailable(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        boolean result = false;
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        // фигура не вращается, поэтому угол поворота не проверяем

        if (yCoordinate < getAreaHeight(playArea) && yCoordinate - 1 >= 0) {
            if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0) {


                // Row y must read 2, 1 and 2, and row y - 1 must read 1, 2 and 1, so each column
                // holds a different code in its two rows.
                if (playArea[xCoordinate][yCoordinate] == 2 && playArea[xCoordinate + 1][yCoordinate] == 1
                        && playArea[xCoordinate + 2][yCoordinate] == 2 && playArea[xCoordinate][yCoordinate-1] == 1
                        && playArea[xCoordinate + 1][yCoordinate-1] == 2 && playArea[xCoordinate + 2][yCoordinate-1] == 1) {

                    result = true;
                }


            }
        }

        return result;
    }

    @Override
    public void putPrimitiveToArea(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        // Fills all six cells with no bounds check. Call it only after isPutAvailable returned
        // true for the same arguments.
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        playArea[xCoordinate][yCoordinate] = primitiveNumber;
        playArea[xCoordinate + 1][yCoordinate] = primitiveNumber;
        playArea[xCoordinate + 2][yCoordinate] = primitiveNumber;
        playArea[xCoordinate][yCoordinate - 1] = primitiveNumber;
        playArea[xCoordinate + 1][yCoordinate - 1] = primitiveNumber;
        playArea[xCoordinate + 2][yCoordinate - 1] = primitiveNumber;
    }

    @Override
    public void fillSelectArea(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        // Uses the same bounds as isPutAvailable. The preview writes 4 over each required 2 and 3
        // over each required 1, and leaves the grid untouched when the anchor is out of range.
        if (yCoordinate < getAreaHeight(playArea) && yCoordinate - 1 >= 0) {
            if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0) {
                playArea[xCoordinate][yCoordinate] = 4;
                playArea[xCoordinate + 1][yCoordinate] = 3;
                playArea[xCoordinate + 2][yCoordinate] = 4;
                playArea[xCoordinate][yCoordinate - 1] = 3;
                playArea[xCoordinate + 1][yCoordinate - 1] = 4;
                playArea[xCoordinate + 2][yCoordinate - 1] = 3;
            }
        }
    }

    @Override
    public Point getTouchPoint(float touchX, float touchY) {
        // The row comes from touchY because the piece is two rows tall; for example, touchY 50
        // with triangleHeight 40 gives row 1. The inherited touchPoint object is reused and
        // returned.
        touchPoint.x = (int)(touchX / triangleWidth);
        touchPoint.y = (int)(touchY / triangleHeight);

        return touchPoint;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_5;
    }

    @Override
    public int availableRotateCount() {
        // Reports no orientations, since this class has a single fixed pattern and overrides no
        // rotate method.
        return 0;
    }

    @Override
    public Point getClickCoordinate(float touchX, float touchY) {
        return null;
    }

    @Override
    public int getTrianglesCount() {
        return 6;
    }

}

/*
 * Places a four-triangle piece in two orientations: three cells in one row plus the middle cell of
 * the other row. rotateCount (0 or 1) selects the primitive4Region sprite and the scaled size. It
 * also selects the cell pattern that isPutAvailable checks, fillSelectArea previews with codes 3
 * and 4, and putPrimitiveToArea fills with primitiveNumber 7. All three grid methods derive the
 * anchor cell from the click the same way, and both orientations occupy rows y - 1 and y.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

@SuppressWarnings({"SuspiciousNameCombination", "DuplicateBranchesInSwitch"})
public class Primitive4 extends BasePrimitive {

    // Each triangle is one third of the unscaled region-0 width and half its height, since the
    // shape spans three columns and two rows. rotateCount is not set here and
    // changeBaseConstantsWithRotate is not called, so size stays at the unscaled region-0
    // dimensions until the first rotation.
    public Primitive4() {
        size.x = MainAssets.primitive4Region[0].width;
        size.y = MainAssets.primitive4Region[0].height;
        triangleWidth = size.x / 3f;
        triangleHeight = size.y / 2f;
        primitiveNumber = 7;
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // Only orientations 0 and 1 draw; any other rotateCount draws nothing.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive4Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive4Region[1]);
                break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive4Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive4Region[1]);
                break;
        }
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

        // Both orientations span columns x to x + 2 and rows y - 1 to y, so the same bounds apply.
        // With a width of 10 the anchor x may be 0 to 7, and y must be at least 1.
        switch (rotateCount) {
            case 0:
                if (yCoordinate < getAreaHeight(playArea) && yCoordinate - 1 >= 0) {
                    if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0) {

                        // Orientation 0 needs row y to read 1, 2 and 1, and the cell above its
                        // middle, (x+1, y-1), to read 1.
                        if (playArea[xCoordinate][yCoordinate] == 1 && playArea[xCoordinate + 1][yCoordinate] == 2
                                && playArea[xCoordinate + 2][yCoordinate] == 1 && playArea[xCoordinate+1][yCoordinate-1] == 1)
                    		result = true;

                    }
                }
                break;
            case 1:
                if (yCoordinate < getAreaHeight(playArea) && yCoordinate - 1 >= 0) {
                    if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0) {

                        // Orientation 1 turns that around: row y - 1 reads 2, 1 and 2, and only
                        // (x+1, y) is used in row y, which must read 2.
                        if (playArea[xCoordinate + 1][yCoordinate] == 2
                                && playArea[xCoordinate][yCoordinate - 1] == 2
                                && playArea[xCoordinate + 1][yCoordinate - 1] == 1
                                && playArea[xCoordinate + 2][yCoordinate - 1] == 2)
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

        // Writes primitiveNumber into the four cells tested by the matching isPutAvailable case,
        // with no bounds check. It must only follow a true result for the same arguments and
        // rotation.
        switch (rotateCount) {
            case 0:
                playArea[xCoordinate][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 2][yCoordinate] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate - 1] = primitiveNumber;
                break;
            case 1:
                playArea[xCoordinate + 1][yCoordinate] = primitiveNumber;
                playArea[xCoordinate][yCoordinate - 1] = primitiveNumber;
                playArea[xCoordinate + 1][yCoordinate - 1] = primitiveNumber;
                playArea[xCoordinate + 2][yCoordinate - 1] = primitiveNumber;
                break;
        }
    }

    @Override
    public void fillSelectArea(int[][] playArea, Point playAreaPosition, Point clickCoordinate) {
        int xCoordinate = clickCoordinate.x - playAreaPosition.x;
        int yCoordinate = clickCoordinate.y + playAreaPosition.y;

        // Writes the preview into the passed array: 3 where a 1 is required and 4 where a 2 is.
        // Nothing is written when the anchor is out of range, and the existing codes are not
        // checked.
        switch (rotateCount) {
            case 0:
                if (yCoordinate < getAreaHeight(playArea) && yCoordinate - 1 >= 0) {
                    if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0) {
                        playArea[xCoordinate][yCoordinate] = 3;
                        playArea[xCoordinate + 1][yCoordinate] = 4;
                        playArea[xCoordinate + 2][yCoordinate] = 3;
                        playArea[xCoordinate + 1][yCoordinate - 1] = 3;
                    }
                }
                break;
            case 1:
                if (yCoordinate < getAreaHeight(playArea) && yCoordinate - 1 >= 0) {
                    if (xCoordinate + 2 < getAreaWidth(playArea) && xCoordinate >= 0) {

                        playArea[xCoordinate + 1][yCoordinate] = 4;
                        playArea[xCoordinate][yCoordinate - 1] = 4;
                        playArea[xCoordinate + 1][yCoordinate - 1] = 3;
                        playArea[xCoordinate + 2][yCoordinate - 1] = 4;
                    }
                }
                break;
        }
    }

    @Override
    public Point getTouchPoint(float touchX, float touchY) {
        // The row is always derived from touchY, since both orientations are two rows tall. The
        // inherited touchPoint object is reused and returned.
        touchPoint.x = (int)(touchX / triangleWidth);
        touchPoint.y = (int)(touchY / triangleHeight);
        return touchPoint;
    }

    @Override
    public void rotateLeft() {
        // With two orientations, 0 - 1 = -1 stays -1 under Java's % and is reset to 1, so left and
        // right rotation both toggle between 0 and 1.
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0)
            rotateCount = availableRotateCount() - 1;

        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        rotateCount = (rotateCount + 1) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int rotateCount) {
        // Only the parity of the added count matters: from 1, rotating 3 times gives 4 % 2 = 0.
        this.rotateCount = (this.rotateCount + rotateCount) % availableRotateCount();

        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_4;
    }

    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive4Region[0].width * scale;
                size.y = MainAssets.primitive4Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive4Region[1].width * scale;
                size.y = MainAssets.primitive4Region[1].height * scale;
                break;
        }
    }

    @Override
    public int availableRotateCount() {
        return 2;
    }

    @Override
    public Point getClickCoordinate(float touchX, float touchY) {
        return null;
    }

    @Override
    public int getTrianglesCount() {
        return 4;
    }
}

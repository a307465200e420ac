/*
 * Models a piece made of six grid triangles with six orientations, each tied to its own sprite
 * region and its own set of board cells. rotateCount is the state every method reads: present
 * picks the sprite, changeBaseConstantsWithRotate picks the drawn size, and isPutAvailable,
 * fillSelectArea and putPrimitiveToArea pick the cell pattern, so the case numbers must agree
 * across all of them. The board is an int[][] indexed [column][row], where a placeable cell holds
 * 1 or 2, a preview writes 3 or 4, and placement writes primitiveNumber. putPrimitiveToArea does
 * no bounds tests, so isPutAvailable must approve the same arguments before it is called.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive12 extends BasePrimitive {

    /**
     * Starts in orientation 1, not 0. The triangle cell sizes come from the unscaled first region
     * and are not recomputed when the piece rotates, while size is then replaced by the scaled
     * size of region 1.
     */
    public Primitive12() {
        this.size.x = MainAssets.primitive12Region[0].width;
        this.size.y = MainAssets.primitive12Region[0].height;
        // The orientation-0 footprint spans five columns and two rows, so a first region 100 by 40
        // gives triangle cells 20 by 20.
        this.triangleWidth = this.size.x / 5;
        this.triangleHeight = this.size.y / 2;
        // Value stamped into every board cell the piece occupies; it lies outside 1 to 4, the
        // values the placement test and the preview use.
        this.primitiveNumber = 15;

        this.rotateCount = 1;
        changeBaseConstantsWithRotate();
    }

    /**
     * Matches the six cells written by each case of putPrimitiveToArea.
     */
    @Override
    public int getTrianglesCount() {
        return 6;
    }

    /**
     * Draws at the piece's own position and current size; a rotateCount outside 0 to 5 matches no
     * case and draws nothing.
     */
    @Override
    public void present(final SpriteBatcher spriteBatcher) {
        switch (this.rotateCount) {
            case 0:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive12Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive12Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive12Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive12Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive12Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(this.position.x, this.position.y, this.size.x, this.size.y, MainAssets.primitive12Region[5]);
                break;
        }
    }

    /**
     * Same sprite choice as the other present, but into a caller-given rectangle, so the image can
     * be stretched to any width and height.
     */
    @Override
    public void present(final SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (this.rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive12Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive12Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive12Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive12Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive12Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive12Region[5]);
                break;
        }
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        // The int cast truncates toward zero. For example, x 45 with triangleWidth 20 gives
        // column 2, and -5 also gives 0. The same touchPoint object is filled and returned on
        // every call.
        touchPoint.x = (int) (x / this.triangleWidth);
        touchPoint.y = (int) (y / this.triangleHeight);
        return touchPoint;
    }

    /**
     * Returns true only when the current orientation's six cells lie on the board and each holds
     * the exact 1 or 2 the pattern needs. Worked for rotation 0 with areaX 2 and areaY 3: [2][2]
     * must be 2, [3][2] 1, [3][3] 2, [4][3] 1, [5][3] 2 and [6][3] 1, and the board must be at
     * least 7 columns wide.
     */
    @Override
    public boolean isPutAvailable(int[][] area, Point areaPoint, Point touchPoint) {

        // The touch column is shifted by subtracting areaPoint.x, while the row is shifted by
        // adding areaPoint.y; touch (6, 1) with areaPoint (4, 2) gives anchor column 2, row 3.
        int areaX = touchPoint.x - areaPoint.x;
        int areaY = touchPoint.y + areaPoint.y;

        // each rotation needs its cells to be free triangles of a fixed orientation (1 or 2)
        switch (rotateCount) {
            case 0:
                // Rotations 0, 2, 3 and 5 reach four columns right of areaX and one row back to
                // areaY - 1, so the right edge and that row are tested before any cell is read.
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    // The areaY - 1 test comes first, so the && chain stops before a negative row
                    // index is read.
                    if ((areaY - 1) >= 0 &&
                            area[areaX][areaY - 1] == 2 &&
                            area[areaX + 1][areaY - 1] == 1 &&
                            area[areaX + 1][areaY] == 2 &&
                            area[areaX + 2][areaY] == 1 &&
                            area[areaX + 3][areaY] == 2 &&
                            area[areaX + 4][areaY] == 1) {
                        return true;
                    }
                }
                break;
            case 1:
                // Rotations 1 and 4 are two columns wide and four rows tall, so only areaX + 1 is
                // bounded across and rows down to areaY - 3 must exist.
                if (areaX + 1 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 3) >= 0 &&
                            area[areaX + 1][areaY] == 2 &&
                            area[areaX][areaY - 1] == 2 &&
                            area[areaX + 1][areaY - 1] == 1 &&
                            area[areaX][areaY - 2] == 1 &&
                            area[areaX + 1][areaY - 2] == 2 &&
                            area[areaX + 1][areaY - 3] == 1) {
                        return true;
                    }
                }
                break;
            case 2:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0 &&
                            area[areaX][areaY] == 1 &&
                            area[areaX + 1][areaY] == 2 &&
                            area[areaX + 1][areaY - 1] == 1 &&
                            area[areaX + 2][areaY - 1] == 2 &&
                            area[areaX + 3][areaY - 1] == 1 &&
                            area[areaX + 4][areaY - 1] == 2) {
                        return true;
                    }
                }
                break;
            case 3:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0 &&
                            area[areaX + 3][areaY] == 2 &&
                            area[areaX + 4][areaY] == 1 &&
                            area[areaX][areaY - 1] == 2 &&
                            area[areaX + 1][areaY - 1] == 1 &&
                            area[areaX + 2][areaY - 1] == 2 &&
                            area[areaX + 3][areaY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 4:
                if (areaX + 1 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 3) >= 0 &&
                            area[areaX][areaY] == 2 &&
                            area[areaX][areaY - 1] == 1 &&
                            area[areaX + 1][areaY - 1] == 2 &&
                            area[areaX][areaY - 2] == 2 &&
                            area[areaX + 1][areaY - 2] == 1 &&
                            area[areaX][areaY - 3] == 1) {
                        return true;
                    }
                }
                break;
            case 5:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0 &&
                            area[areaX][areaY] == 1 &&
                            area[areaX + 1][areaY] == 2 &&
                            area[areaX + 2][areaY] == 1 &&
                            area[areaX + 3][areaY] == 2 &&
                            area[areaX + 3][areaY - 1] == 1 &&
                            area[areaX + 4][areaY - 1] == 2) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Writes the preview under the same bounds tests as isPutAvailable, using 3 where that method
     * wants 1 and 4 where it wants 2. Current cell values are not read, so it marks the cells
     * whatever they hold; an anchor out of range leaves the board unchanged.
     */
    @Override
    public void fillSelectArea(int[][] area, Point areaPoint, Point touchPoint) {
        int areaX = touchPoint.x - areaPoint.x;
        int areaY = touchPoint.y + areaPoint.y;

        // marks the cells the shape would cover with highlight values 3 and 4
        switch (rotateCount) {
            case 0:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0) {
                        area[areaX][areaY - 1] = 4;
                        area[areaX + 1][areaY - 1] = 3;

                        area[areaX + 1][areaY] = 4;
                        area[areaX + 2][areaY] = 3;
                        area[areaX + 3][areaY] = 4;
                        area[areaX + 4][areaY] = 3;
                    }
                }
                break;
            case 1:
                if (areaX + 1 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 3) >= 0) {
                        area[areaX + 1][areaY] = 4;
                        area[areaX][areaY - 1] = 4;
                        area[areaX + 1][areaY - 1] = 3;
                        area[areaX][areaY - 2] = 3;
                        area[areaX + 1][areaY - 2] = 4;
                        area[areaX + 1][areaY - 3] = 3;
                    }
                }
                break;
            case 2:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0) {
                        area[areaX][areaY] = 3;

                        area[areaX + 1][areaY] = 4;
                        area[areaX + 1][areaY - 1] = 3;
                        area[areaX + 2][areaY - 1] = 4;
                        area[areaX + 3][areaY - 1] = 3;
                        area[areaX + 4][areaY - 1] = 4;
                    }
                }
                break;
            case 3:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0) {
                        area[areaX + 3][areaY] = 4;
                        area[areaX + 4][areaY] = 3;
                        area[areaX][areaY - 1] = 4;
                        area[areaX + 1][areaY - 1] = 3;
                        area[areaX + 2][areaY - 1] = 4;
                        area[areaX + 3][areaY - 1] = 3;
                    }
                }
                break;
            case 4:
                if (areaX + 1 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 3) >= 0) {
                        area[areaX][areaY] = 4;
                        area[areaX][areaY - 1] = 3;
                        area[areaX + 1][areaY - 1] = 4;
                        area[areaX][areaY - 2] = 4;
                        area[areaX + 1][areaY - 2] = 3;
                        area[areaX][areaY - 3] = 3;
                    }
                }
                break;
            case 5:
                if (areaX + 4 < getAreaWidth(area) && areaX >= 0 && areaY < getAreaHeight(area)) {
                    if ((areaY - 1) >= 0) {
                        area[areaX][areaY] = 3;
                        area[areaX + 1][areaY] = 4;
                        area[areaX + 2][areaY] = 3;
                        area[areaX + 3][areaY] = 4;
                        area[areaX + 3][areaY - 1] = 3;
                        area[areaX + 4][areaY - 1] = 4;
                    }
                }
                break;
        }
    }

    /**
     * Stamps primitiveNumber into the same six cells the other two cell methods use, with no
     * bounds tests. An anchor too close to an edge can index outside the array and throw
     * ArrayIndexOutOfBoundsException, and cells already holding other values are overwritten.
     */
    @Override
    public void putPrimitiveToArea(int[][] area, Point areaPoint, Point touchPoint) {
        int areaX = touchPoint.x - areaPoint.x;
        int areaY = touchPoint.y + areaPoint.y;
        switch (rotateCount) {
            case 0:
                area[areaX][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY] = primitiveNumber;
                area[areaX + 2][areaY] = primitiveNumber;
                area[areaX + 3][areaY] = primitiveNumber;
                area[areaX + 4][areaY] = primitiveNumber;
                break;
            case 1:
                area[areaX + 1][areaY] = primitiveNumber;
                area[areaX][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX][areaY - 2] = primitiveNumber;
                area[areaX + 1][areaY - 2] = primitiveNumber;
                area[areaX + 1][areaY - 3] = primitiveNumber;
                break;
            case 2:
                area[areaX][areaY] = primitiveNumber;
                area[areaX + 1][areaY] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX + 2][areaY - 1] = primitiveNumber;
                area[areaX + 3][areaY - 1] = primitiveNumber;
                area[areaX + 4][areaY - 1] = primitiveNumber;
                break;
            case 3:
                area[areaX + 3][areaY] = primitiveNumber;
                area[areaX + 4][areaY] = primitiveNumber;
                area[areaX][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX + 2][areaY - 1] = primitiveNumber;
                area[areaX + 3][areaY - 1] = primitiveNumber;
                break;
            case 4:
                area[areaX][areaY] = primitiveNumber;
                area[areaX][areaY - 1] = primitiveNumber;
                area[areaX + 1][areaY - 1] = primitiveNumber;
                area[areaX][areaY - 2] = primitiveNumber;
                area[areaX + 1][areaY - 2] = primitiveNumber;
                area[areaX][areaY - 3] = primitiveNumber;
                break;
            case 5:
                area[areaX][areaY] = primitiveNumber;
                area[areaX + 1][areaY] = primitiveNumber;
                area[areaX + 2][areaY] = primitiveNumber;
                area[areaX + 3][areaY] = primitiveNumber;
                area[areaX + 3][areaY - 1] = primitiveNumber;
                area[areaX + 4][areaY - 1] = primitiveNumber;
                break;
        }
    }

    @Override
    public void update(float deltaTime) {

    }

    /**
     * Java's % keeps the sign of the left operand, so from 0 the result is -1 and the next line
     * wraps it to 5; from 3 it is simply 2.
     */
    @Override
    public void rotateLeft() {
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0) rotateCount = availableRotateCount() - 1;
        changeBaseConstantsWithRotate();
    }

    /**
     * Steps forward and wraps: from 5, (5 + 1) % 6 gives 0. The size is then refreshed to match
     * the new sprite.
     */
    @Override
    public void rotateRight() {
        rotateCount = (rotateCount + 1) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    /**
     * Applies several steps at once and wraps by the orientation count: rotateCount 4 with rotate
     * 3 gives 7 % 6 = 1.
     */
    @Override
    public void rotateNTime(int rotate) {
        rotateCount = (rotateCount + rotate) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_12;
    }

    /**
     * Sets the drawn size to the current orientation's region size times scale, because each
     * orientation's image has its own width and height. triangleWidth and triangleHeight keep
     * their constructor values.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                this.size.x = MainAssets.primitive12Region[0].width * scale;
                this.size.y = MainAssets.primitive12Region[0].height * scale;
                break;
            case 1:
                this.size.x = MainAssets.primitive12Region[1].width * scale;
                this.size.y = MainAssets.primitive12Region[1].height * scale;
                break;
            case 2:
                this.size.x = MainAssets.primitive12Region[2].width * scale;
                this.size.y = MainAssets.primitive12Region[2].height * scale;
                break;
            case 3:
                this.size.x = MainAssets.primitive12Region[3].width * scale;
                this.size.y = MainAssets.primitive12Region[3].height * scale;
                break;
            case 4:
                this.size.x = MainAssets.primitive12Region[4].width * scale;
                this.size.y = MainAssets.primitive12Region[4].height * scale;
                break;
            case 5:
                this.size.x = MainAssets.primitive12Region[5].width * scale;
                this.size.y = MainAssets.primitive12Region[5].height * scale;
                break;
        }
    }

    /**
     * Used as the modulus in every rotate method, and equal to the number of cases handled in
     * present, the cell methods and changeBaseConstantsWithRotate.
     */
    @Override
    public int availableRotateCount() {
        return 6;
    }

    @Override
    public Point getClickCoordinate(float trianglePositionX, float trianglePositionY) {
        return null;
    }
}

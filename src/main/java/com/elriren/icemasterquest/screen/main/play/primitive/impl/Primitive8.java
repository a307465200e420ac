/*
 * Models a piece of five triangles on a triangle grid that can be drawn, rotated through six
 * orientations and placed into an int grid. The rotateCount field picks four things for each
 * orientation: the sprite region, the drawn size, the cells that isPutAvailable tests, and the
 * cells that fillSelectArea and putPrimitiveToArea write. A caller turns a pixel offset into a
 * cell with getTouchPoint. It checks that cell with isPutAvailable before putPrimitiveToArea
 * writes primitiveNumber into the grid. fillSelectArea writes selection marks into the same cells
 * instead.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

/**
 * Each rotation covers five of the six cells in a block three columns wide and two rows high, from
 * column touchX to touchX+2 and row touchY-1 to touchY. A free cell in row touchY holds 2, 1, 2
 * from left to right, and one in row touchY-1 holds 1, 2, 1. The rotations differ only in which
 * single cell of the block is left out.
 */
public class Primitive8 extends BasePrimitive {

    /**
     * Starts at rotation 0 with the unscaled size of the first region. One triangle spans a third
     * of that width and half of its height, matching the three-by-two block. primitiveNumber is
     * the value that putPrimitiveToArea writes into every covered cell.
     */
    public Primitive8() {
        super();
        size.x = MainAssets.primitive8Region[0].width;
        size.y = MainAssets.primitive8Region[0].height;
        // For a region 120 wide and 80 high, triangleWidth is 40 and triangleHeight is 40.
        triangleWidth = size.x / 3;
        triangleHeight = size.y / 2;
        primitiveNumber = 11;
    }

    /**
     * Per-frame update does nothing; this piece's rotation and size change through the rotate
     * methods.
     */
    @Override
    public void update(float deltaTime) {

    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // Draws the region whose index equals rotateCount at the piece's own position and current
        // size. A rotateCount outside 0 to 5 matches no case and draws nothing.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive8Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive8Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive8Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive8Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive8Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive8Region[5]);
                break;
        }
    }

    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        // Uses the same region choice, but draws into the rectangle the caller passes instead of
        // position and size.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive8Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive8Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive8Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive8Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive8Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive8Region[5]);
                break;
        }
    }

    // Free cells hold 1 or 2 for the two kinds of triangle; 3 and 4 mark them as selected.
    @Override
    public boolean isPutAvailable(int[][] area, Point areaStartPoint, Point touchPoint) {
        // Turns the touch into the block's origin cell: x subtracts the area start, while y adds
        // it. The origin is the left column of row touchY, and the block reaches one row further
        // to touchY-1.
        int touchX = touchPoint.x - areaStartPoint.x;
        int touchY = touchPoint.y + areaStartPoint.y;
        switch (rotateCount) {
            case 0:
                // Keeps all three columns and both rows inside the area, so touchX runs from 0 to
                // width-3 and touchY from 1 to height-1. If getAreaWidth returns 10 and
                // getAreaHeight returns 6, touchX 7 with touchY 1 passes, while touchX 8 or touchY
                // 0 fails.
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    // Rotation 0 leaves out the middle cell of row touchY; each of the other five
                    // cells must still hold its free value.
                    if (area[touchX][touchY] == 2
                            && area[touchX + 2][touchY] == 2
                            && area[touchX][touchY - 1] == 1
                            && area[touchX + 1][touchY - 1] == 2
                            && area[touchX + 2][touchY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 1:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    // Rotation 1 leaves out the left cell of row touchY.
                    if (area[touchX + 1][touchY] == 1
                            && area[touchX + 2][touchY] == 2
                            && area[touchX][touchY - 1] == 1
                            && area[touchX + 1][touchY - 1] == 2
                            && area[touchX + 2][touchY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 2:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    // Rotation 2 leaves out the left cell of row touchY-1.
                    if (area[touchX][touchY] == 2
                            && area[touchX + 1][touchY] == 1
                            && area[touchX + 2][touchY] == 2
                            && area[touchX + 1][touchY - 1] == 2
                            && area[touchX + 2][touchY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 3:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    // Rotation 3 leaves out the middle cell of row touchY-1.
                    if (area[touchX][touchY] == 2
                            && area[touchX + 1][touchY] == 1
                            && area[touchX + 2][touchY] == 2
                            && area[touchX][touchY - 1] == 1
                            && area[touchX + 2][touchY - 1] == 1) {
                        return true;
                    }
                }
                break;
            case 4:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    // Rotation 4 leaves out the right cell of row touchY-1.
                    if (area[touchX][touchY] == 2
                            && area[touchX + 1][touchY] == 1
                            && area[touchX + 2][touchY] == 2
                            && area[touchX][touchY - 1] == 1
                            && area[touchX + 1][touchY - 1] == 2) {
                        return true;
                    }
                }
                break;
            case 5:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    // Rotation 5 leaves out the right cell of row touchY.
                    if (area[touchX][touchY] == 2
                            && area[touchX + 1][touchY] == 1
                            && area[touchX][touchY - 1] == 1
                            && area[touchX + 1][touchY - 1] == 2
                            && area[touchX + 2][touchY - 1] == 1) {
                        return true;
                    }
                }
                break;
        }
        // This is reached only when no case matched fully.
        return false;
    }

    @Override
    public void putPrimitiveToArea(int[][] area, Point areaStartPoint, Point touchPoint) {
        // Call this only after isPutAvailable returned true for the same area, points and
        // rotation. There is no bounds check here, so an origin too close to an edge throws
        // ArrayIndexOutOfBoundsException. The five cells written for each rotation are the ones
        // that method tests.
        int touchX = touchPoint.x - areaStartPoint.x;
        int touchY = touchPoint.y + areaStartPoint.y;
        switch (rotateCount) {
            case 0:
                area[touchX][touchY] = primitiveNumber;
                area[touchX + 2][touchY] = primitiveNumber;
                area[touchX][touchY - 1] = primitiveNumber;
                area[touchX + 1][touchY - 1] = primitiveNumber;
                area[touchX + 2][touchY - 1] = primitiveNumber;
                break;
            case 1:
                area[touchX + 1][touchY] = primitiveNumber;
                area[touchX + 2][touchY] = primitiveNumber;
                area[touchX][touchY - 1] = primitiveNumber;
                area[touchX + 1][touchY - 1] = primitiveNumber;
                area[touchX + 2][touchY - 1] = primitiveNumber;
                break;
            case 2:
                area[touchX][touchY] = primitiveNumber;
                area[touchX + 1][touchY] = primitiveNumber;
                area[touchX + 2][touchY] = primitiveNumber;
                area[touchX + 1][touchY - 1] = primitiveNumber;
                area[touchX + 2][touchY - 1] = primitiveNumber;
                break;
            case 3:
                area[touchX][touchY] = primitiveNumber;
                area[touchX + 1][touchY] = primitiveNumber;
                area[touchX + 2][touchY] = primitiveNumber;
                area[touchX][touchY - 1] = primitiveNumber;
                area[touchX + 2][touchY - 1] = primitiveNumber;
                break;
            case 4:
                area[touchX][touchY] = primitiveNumber;
                area[touchX + 1][touchY] = primitiveNumber;
                area[touchX + 2][touchY] = primitiveNumber;
                area[touchX][touchY - 1] = primitiveNumber;
                area[touchX + 1][touchY - 1] = primitiveNumber;
                break;
            case 5:
                area[touchX][touchY] = primitiveNumber;
                area[touchX + 1][touchY] = primitiveNumber;
                area[touchX][touchY - 1] = primitiveNumber;
                area[touchX + 1][touchY - 1] = primitiveNumber;
                area[touchX + 2][touchY - 1] = primitiveNumber;
                break;
        }
    }

    @Override
    public void fillSelectArea(int[][] area, Point areaStartPoint, Point touchPoint) {
        // Marks the cells the piece would cover, writing 4 where a free cell holds 2 and 3 where
        // it holds 1, so the two triangle kinds stay distinct. Only the bounds are checked, not
        // the current values, so cells already holding something are overwritten too. An origin
        // out of range marks nothing.
        int touchX = touchPoint.x - areaStartPoint.x;
        int touchY = touchPoint.y + areaStartPoint.y;
        switch (rotateCount) {
            case 0:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    area[touchX][touchY] = 4;
                    area[touchX + 2][touchY] = 4;
                    area[touchX][touchY - 1] = 3;
                    area[touchX + 1][touchY - 1] = 4;
                    area[touchX + 2][touchY - 1] = 3;
                }
                break;
            case 1:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    area[touchX + 1][touchY] = 3;
                    area[touchX + 2][touchY] = 4;
                    area[touchX][touchY - 1] = 3;
                    area[touchX + 1][touchY - 1] = 4;
                    area[touchX + 2][touchY - 1] = 3;
                }
                break;
            case 2:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    area[touchX][touchY] = 4;
                    area[touchX + 1][touchY] = 3;
                    area[touchX + 2][touchY] = 4;
                    area[touchX + 1][touchY - 1] = 4;
                    area[touchX + 2][touchY - 1] = 3;
                }
                break;
            case 3:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    area[touchX][touchY] = 4;
                    area[touchX + 1][touchY] = 3;
                    area[touchX + 2][touchY] = 4;
                    area[touchX][touchY - 1] = 3;
                    area[touchX + 2][touchY - 1] = 3;
                }
                break;
            case 4:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    area[touchX][touchY] = 4;
                    area[touchX + 1][touchY] = 3;
                    area[touchX + 2][touchY] = 4;
                    area[touchX][touchY - 1] = 3;
                    area[touchX + 1][touchY - 1] = 4;
                }
                break;
            case 5:
                if (touchX + 2 < getAreaWidth(area) && touchX >= 0 && touchY < getAreaHeight(area) && touchY - 1 >= 0) {
                    area[touchX][touchY] = 4;
                    area[touchX + 1][touchY] = 3;
                    area[touchX][touchY - 1] = 3;
                    area[touchX + 1][touchY - 1] = 4;
                    area[touchX + 2][touchY - 1] = 3;
                }
                break;
        }
    }

    @Override
    public Point getClickCoordinate(float xRatio, float yRatio) {
        return null;
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        // Truncating division turns a pixel offset into a cell index. With triangleWidth 40, x 95
        // gives 2.375 and so cell 2. Any offset strictly between -40 and 40 gives 0, because the
        // cast rounds toward zero.
        touchPoint.x = (int) (x / triangleWidth);
        touchPoint.y = (int) (y / triangleHeight);
        // The inherited touchPoint object is reused, so each call overwrites the point returned by
        // the previous call.
        return touchPoint;
    }

    @Override
    public void rotateLeft() {
        // Java's remainder keeps the sign, so from rotation 0 this gives -1, which the next check
        // wraps to 5.
        this.rotateCount = (this.rotateCount - 1) % availableRotateCount();
        if (this.rotateCount < 0) {
            this.rotateCount = availableRotateCount() - 1;
        }
        // Size must follow the new rotation, because each region has its own width and height.
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // From rotation 5 this wraps back to 0.
        this.rotateCount = (this.rotateCount + 1) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int n) {
        // Adds n steps at once: from rotation 4, n = 3 gives 7 % 6 = 1.
        this.rotateCount = (this.rotateCount + n) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public int getTrianglesCount() {
        // Five cells are filled in every rotation, one fewer than the three-by-two block holds.
        return 5;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_8;
    }

    /**
     * Sets size to the current region's width and height times scale. The constructor instead
     * takes the first region without scale, so scale only applies once a rotate method has run.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive8Region[0].width * scale;
                size.y = MainAssets.primitive8Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive8Region[1].width * scale;
                size.y = MainAssets.primitive8Region[1].height * scale;
                break;
            case 2:
                size.x = MainAssets.primitive8Region[2].width * scale;
                size.y = MainAssets.primitive8Region[2].height * scale;
                break;
            case 3:
                size.x = MainAssets.primitive8Region[3].width * scale;
                size.y = MainAssets.primitive8Region[3].height * scale;
                break;
            case 4:
                size.x = MainAssets.primitive8Region[4].width * scale;
                size.y = MainAssets.primitive8Region[4].height * scale;
                break;
            case 5:
                size.x = MainAssets.primitive8Region[5].width * scale;
                size.y = MainAssets.primitive8Region[5].height * scale;
                break;
        }
    }

    @Override
    public int availableRotateCount() {
        // Matches the six regions and the six cases in every switch, and the rotate methods wrap
        // rotateCount into 0 to 5 with this value.
        return 6;
    }
}

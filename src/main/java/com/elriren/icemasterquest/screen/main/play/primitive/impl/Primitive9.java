/*
 * Defines one placeable shape for the play grid: a piece that covers four cells of an int grid in
 * one of six orientations, each drawn with its own sprite region. rotateCount, held in the base
 * class, selects the orientation for every step: drawing picks the region at that index,
 * isPutAvailable checks that the four target cells hold a required arrangement of 1s and 2s,
 * fillSelectArea marks the same cells with 3 and 4, and putPrimitiveToArea writes the piece's
 * number into them. Grid coordinates come from getTouchPoint, and the anchor cell is (target.x -
 * click.x, target.y + click.y). Rotating updates rotateCount modulo six and then refreshes size
 * from the new orientation's region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

/**
 * Two-row piece: every orientation spans rows y and y - 1, with two or three columns starting at
 * x, and covers exactly four of those cells.
 */
public class Primitive9 extends BasePrimitive {

    public Primitive9() {
        // Initial size comes from the orientation 0 region without scale; this class sets
        // triangleWidth and triangleHeight only here, as half of that size, and getTouchPoint
        // divides by them.
        this.size.x = MainAssets.primitive9Region[0].width;
        this.size.y = MainAssets.primitive9Region[0].height;
        this.triangleWidth = (size.x) / 2.0F;
        this.triangleHeight = (size.y) / 2.0F;
        // Value written into each covered grid cell on placement.
        this.primitiveNumber = 12;
    }

    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // A rotateCount outside 0..5 matches no case and draws nothing.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive9Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive9Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive9Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive9Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive9Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive9Region[5]);
                break;
        }
    }

    /**
     * Same region choice as above, but drawn into the caller's rectangle instead of position and
     * size.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive9Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive9Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive9Region[2]);
                break;
            case 3:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive9Region[3]);
                break;
            case 4:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive9Region[4]);
                break;
            case 5:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive9Region[5]);
                break;
        }

    }

    @Override
    public void update(float deltaTime) {

    }

    @Override
    public boolean isPutAvailable(int[][] area, Point clickPoint, Point targetPoint) {
        // For targetPoint (5, 3) and clickPoint (1, 1), the piece is checked with its anchor at x
        // = 4, y = 4.
        int x = targetPoint.x - clickPoint.x;
        int y = targetPoint.y + clickPoint.y;
        switch (rotateCount) {
            case 0:
                // The bounds tests come first, so && short-circuits before any array access.
                // Orientation 0 then needs 2 in the diagonal cells (x, y) and (x + 1, y - 1) and 1
                // in the other two, so it fits only over that exact arrangement of values.
                return x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0 && area[x][y] == 2
                        && area[x + 1][y] == 1 && area[x][y - 1] == 1 && area[x + 1][y - 1] == 2;
            case 1:
                // Three columns wide, so x + 2 must also lie inside the grid width.
                return x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0 && area[x][y] == 2
                        && area[x][y - 1] == 1 && area[x + 1][y - 1] == 2 && area[x + 2][y - 1] == 1;
            case 2:
                return x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0 && area[x + 2][y] == 2
                        && area[x][y - 1] == 1 && area[x + 1][y - 1] == 2 && area[x + 2][y - 1] == 1;
            case 3:
                // Same four cells as orientation 0 but with 1 and 2 swapped, so orientations 0 and
                // 3 accept opposite arrangements.
                return x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0 && area[x][y] == 1
                        && area[x + 1][y] == 2 && area[x][y - 1] == 2 && area[x + 1][y - 1] == 1;
            case 4:
                return x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0 && area[x][y] == 2
                        && area[x + 1][y] == 1 && area[x + 2][y] == 2 && area[x + 2][y - 1] == 1;
            case 5:
                return x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0 && area[x][y] == 2
                        && area[x + 1][y] == 1 && area[x + 2][y] == 2 && area[x][y - 1] == 1;
        }
        // Reached only when rotateCount is outside 0..5; such a state is never placeable.
        return false;
    }

    @Override
    public Point getClickCoordinate(float x, float y) {
        return null;
    }

    @Override
    public void putPrimitiveToArea(int[][] area, Point clickPoint, Point touchPoint) {
        // Writes without bounds checks, so an anchor that isPutAvailable would reject as off-grid
        // can throw ArrayIndexOutOfBoundsException. For each orientation the cells written are
        // exactly the ones isPutAvailable tested.
        int x = touchPoint.x - clickPoint.x;
        int y = touchPoint.y + clickPoint.y;
        switch (rotateCount) {
            case 0:
                area[x][y] = primitiveNumber; // left bottom
                area[x + 1][y] = primitiveNumber; // right bottom
                area[x][y - 1] = primitiveNumber; // left up
                area[x + 1][y - 1] = primitiveNumber; // right up
                break;
            case 1:
                area[x][y] = primitiveNumber; // left bottom
                area[x][y - 1] = primitiveNumber; // left up
                area[x + 1][y - 1] = primitiveNumber; // center up
                area[x + 2][y - 1] = primitiveNumber; // right up
                break;
            case 2:
                area[x + 2][y] = primitiveNumber; // right bottom
                area[x][y - 1] = primitiveNumber; // left up
                area[x + 1][y - 1] = primitiveNumber; // center up
                area[x + 2][y - 1] = primitiveNumber; // right up
                break;
            case 3:
                area[x][y] = primitiveNumber; // left bottom
                area[x + 1][y] = primitiveNumber; // right bottom
                area[x][y - 1] = primitiveNumber; // left up
                area[x + 1][y - 1] = primitiveNumber; // right up
                break;
            case 4:
                area[x][y] = primitiveNumber; // left bottom
                area[x + 1][y] = primitiveNumber; // center bottom
                area[x + 2][y] = primitiveNumber; // right bottom
                area[x + 2][y - 1] = primitiveNumber; // right up
                break;
            case 5:
                area[x][y] = primitiveNumber; // left bottom
                area[x + 1][y] = primitiveNumber; // center bottom
                area[x + 2][y] = primitiveNumber; // right bottom
                area[x][y - 1] = primitiveNumber; // left up
                break;
        }
    }

    @Override
    public void fillSelectArea(int[][] area, Point clickPoint, Point touchPoint) {
        // Marks the footprint: a cell that isPutAvailable expects to hold 2 gets 4, and one
        // expecting 1 gets 3, whatever it holds now.
        int x = touchPoint.x - clickPoint.x;
        int y = touchPoint.y + clickPoint.y;
        switch (rotateCount) {
            case 0:
                // Unlike putPrimitiveToArea, the footprint is bounds-checked here, so an off-grid
                // anchor leaves the area untouched.
                if (x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x][y] = 4;
                    area[x + 1][y] = 3;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                }
                break;
            case 1:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                }
                break;
            case 2:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x + 2][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                }
                break;
            case 3:
                if (x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x][y] = 3;
                    area[x + 1][y] = 4;
                    area[x][y - 1] = 4;
                    area[x + 1][y - 1] = 3;
                }
                break;
            case 4:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x][y] = 4;
                    area[x + 1][y] = 3;
                    area[x + 2][y] = 4;
                    area[x + 2][y - 1] = 3;
                }
                break;
            case 5:
                if (x + 2 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 1 >= 0) {
                    area[x][y] = 4;
                    area[x + 1][y] = 3;
                    area[x + 2][y] = 4;
                    area[x][y - 1] = 3;
                }
                break;
        }
    }

    @Override
    public Point getTouchPoint(float x, float y) {
        // Truncating division maps a coordinate to a half-sprite cell: with triangleWidth 32, x =
        // 70 gives 2.19, so column 2; values between -1 and 0 truncate to 0.
        touchPoint.x = (int) (x / triangleWidth);
        touchPoint.y = (int) (y / triangleHeight);
        // Returns the shared touchPoint object itself, so the next call overwrites a point
        // returned earlier.
        return touchPoint;
    }

    @Override
    public void rotateLeft() {
        // Java's % keeps the sign of the dividend, so from 0 this gives -1 % 6 = -1, which the
        // check below wraps to 5.
        rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0) {
            rotateCount = availableRotateCount() - 1;
        }
        // Size must follow the new orientation, because each orientation has its own region whose
        // width and height may differ.
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // From 5 this gives 6 % 6 = 0.
        rotateCount = (rotateCount + 1) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int rotateN) {
        // Applies several steps at once: from 4 with rotateN 3, (4 + 3) % 6 = 1.
        rotateCount = (rotateCount + rotateN) % availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public int availableRotateCount() {
        // Matches regions 0..5 and the switch cases above; all the rotation arithmetic wraps
        // modulo this value.
        return 6;
    }

    @Override
    public int getTrianglesCount() {
        // Each orientation writes exactly four grid cells.
        return 4;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_9;
    }

    /**
     * Sets size to the current orientation's region dimensions times scale; for a rotateCount
     * outside 0..5, size keeps its previous value.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                size.x = MainAssets.primitive9Region[0].width * scale;
                size.y = MainAssets.primitive9Region[0].height * scale;
                break;
            case 1:
                size.x = MainAssets.primitive9Region[1].width * scale;
                size.y = MainAssets.primitive9Region[1].height * scale;
                break;
            case 2:
                size.x = MainAssets.primitive9Region[2].width * scale;
                size.y = MainAssets.primitive9Region[2].height * scale;
                break;
            case 3:
                size.x = MainAssets.primitive9Region[3].width * scale;
                size.y = MainAssets.primitive9Region[3].height * scale;
                break;
            case 4:
                size.x = MainAssets.primitive9Region[4].width * scale;
                size.y = MainAssets.primitive9Region[4].height * scale;
                break;
            case 5:
                size.x = MainAssets.primitive9Region[5].width * scale;
                size.y = MainAssets.primitive9Region[5].height * scale;
                break;
        }
    }
}

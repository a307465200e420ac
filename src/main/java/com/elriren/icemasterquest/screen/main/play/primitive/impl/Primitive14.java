/*
 * Models a puzzle piece made of six grid cells with three orientations, each tied to one sprite
 * region and one fixed footprint on an int grid indexed [column][row]. Every grid method computes
 * the same anchor, x = clickPoint.x - selectPoint.x and y = clickPoint.y + selectPoint.y, and lays
 * the footprint out from it. isPutAvailable checks each footprint cell for a required 1 or 2,
 * fillSelectArea marks those cells 3 or 4, and putPrimitiveToArea stamps them with
 * primitiveNumber. The rotate methods cycle rotateCount through 0 to 2 and resize the piece to the
 * matching region.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

public class Primitive14 extends BasePrimitive {

    /**
     * Size comes from region 0 without scale, and scale only reaches size once a rotate method
     * runs. The triangle dimensions split this unrotated size into 2 columns and 3 rows and are
     * not recomputed when the piece rotates.
     */
    public Primitive14() {
        this.size.x = MainAssets.primitive14Region[0].width;
        this.size.y = MainAssets.primitive14Region[0].height;

        this.triangleWidth = size.x / 2.0f;
        this.triangleHeight = size.y / 3.0f;

        this.primitiveNumber = 17;
    }

    /**
     * The region is chosen by rotateCount, so a value outside 0 to 2 matches no case and nothing
     * is drawn.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive14Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive14Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y, MainAssets.primitive14Region[2]);
                break;
        }
    }

    /**
     * Uses the same region choice but draws into the caller's rectangle, ignoring position and
     * size.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y, float width, float height) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive14Region[0]);
                break;
            case 1:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive14Region[1]);
                break;
            case 2:
                spriteBatcher.drawSprite(x, y, width, height, MainAssets.primitive14Region[2]);
                break;
        }
    }

    @Override
    public void update(float deltaTime) {

    }

    /**
     * Bounds come first in each && chain, so out-of-range indexes are never read. For example,
     * clickPoint (3,1) with selectPoint (1,1) gives x = 2 and y = 2.
     */
    @Override
    public boolean isPutAvailable(int[][] area, Point selectPoint, Point clickPoint) {
        int x = clickPoint.x - selectPoint.x;
        int y = clickPoint.y + selectPoint.y;
        switch (rotateCount) {
            // The footprint is 2 wide and 3 tall, reaching down to row y-2. Rows y, y-1 and y-2
            // must read 2,1 then 1,2 then 2,1.
            case 0:
                if (x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    if (area[x][y] == 2 && area[x + 1][y] == 1) {
                        if (area[x][y - 1] == 1 && area[x + 1][y - 1] == 2) {
                            if (area[x][y - 2] == 2 && area[x + 1][y - 2] == 1) {
                                return true;
                            }
                        }
                    }
                }
                break;
            // Covers one cell at row y, columns x to x+3 at row y-1, and column x+3 at row y-2.
            case 1:
                if (x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    if (area[x][y] == 2 && area[x + 3][y - 2] == 1) {
                        if (area[x][y - 1] == 1 && area[x + 1][y - 1] == 2
                                && area[x + 2][y - 1] == 1 && area[x + 3][y - 1] == 2) {
                            return true;
                        }
                    }
                }
                break;
            // Covers only two rows: columns x+2 to x+4 at row y and columns x to x+2 at row y-1.
            // That is why the checks are y-1 >= 0 and x+4 < width.
            case 2:
                if (x + 4 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y-1 >= 0) {
                    if (area[x + 2][y] == 2 &&
                            area[x + 3][y] == 1 && area[x + 4][y] == 2) {
                        if (area[x][y - 1] == 1 && area[x + 1][y - 1] == 2
                                && area[x + 2][y - 1] == 1) {
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Writes the six cells that isPutAvailable tested, with no bounds or value checks. It expects
     * a true result from isPutAvailable for the same points and rotation; otherwise it may throw
     * ArrayIndexOutOfBoundsException or overwrite cells.
     */
    @Override
    public void putPrimitiveToArea(int[][] area, Point selectPoint, Point clickPoint) {
        int x = clickPoint.x - selectPoint.x;
        int y = clickPoint.y + selectPoint.y;
        switch (rotateCount) {
            case 0:
                area[x][y] = this.primitiveNumber;
                area[x + 1][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x][y - 2] = this.primitiveNumber;
                area[x + 1][y - 2] = this.primitiveNumber;
                break;
            case 1:
                area[x][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                area[x + 3][y - 1] = this.primitiveNumber;
                area[x + 3][y - 2] = this.primitiveNumber;
                break;
            case 2:
                area[x + 2][y] = this.primitiveNumber;
                area[x + 3][y] = this.primitiveNumber;
                area[x + 4][y] = this.primitiveNumber;
                area[x][y - 1] = this.primitiveNumber;
                area[x + 1][y - 1] = this.primitiveNumber;
                area[x + 2][y - 1] = this.primitiveNumber;
                break;
        }


    }

    /**
     * Writes 3 where placement needs 1 and 4 where it needs 2. It checks only bounds, not the
     * current values, and writes nothing when the footprint is out of range.
     */
    @Override
    public void fillSelectArea(int[][] area, Point selectPoint, Point clickPoint) {
        int x = clickPoint.x - selectPoint.x;
        int y = clickPoint.y + selectPoint.y;
        switch (rotateCount) {
            case 0:
                if (x + 1 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    area[x][y] = 4;
                    area[x + 1][y] = 3;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x][y - 2] = 4;
                    area[x + 1][y - 2] = 3;
                }
                break;
            case 1:
                if (x + 3 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y - 2 >= 0) {
                    area[x][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                    area[x + 3][y - 1] = 4;
                    area[x + 3][y - 2] = 3;
                }
                break;
            case 2:
                if (x + 4 < getAreaWidth(area) && x >= 0 && y < getAreaHeight(area) && y-1 >= 0) {
                    area[x + 2][y] = 4;
                    area[x + 3][y] = 3;
                    area[x + 4][y] = 4;
                    area[x][y - 1] = 3;
                    area[x + 1][y - 1] = 4;
                    area[x + 2][y - 1] = 3;
                }
                break;
        }
    }

    @Override
    public Point getClickCoordinate(float x, float y) {
        return null;
    }

    /**
     * Truncating division turns a local offset into a cell index. For example, x = 1.5 ×
     * triangleWidth gives column 1. The same touchPoint object is returned on every call.
     */
    @Override
    public Point getTouchPoint(float x, float y) {
        this.touchPoint.x = (int) (x / this.triangleWidth);
        this.touchPoint.y = (int) (y / this.triangleHeight);
        return this.touchPoint;
    }

    @Override
    public void rotateLeft() {
        // Java's % keeps the sign, so starting from 0 this gives -1 % 3 = -1, which the next line
        // wraps to 2.
        this.rotateCount = (--this.rotateCount) % this.availableRotateCount();
        if (this.rotateCount < 0) this.rotateCount = this.availableRotateCount() - 1;
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // Starting from 2, 3 % 3 wraps to 0.
        this.rotateCount = (++this.rotateCount) % this.availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int n) {
        // Expects n >= 0, because a negative sum stays negative under % and matches no case.
        this.rotateCount = (this.rotateCount + n) % this.availableRotateCount();
        changeBaseConstantsWithRotate();
    }

    @Override
    public int availableRotateCount() {
        return 3;
    }

    @Override
    public int getTrianglesCount() {
        return 6;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_14;
    }

    /**
     * Keeps size equal to the current region's width and height times scale, so the default
     * present draws with the rotated proportions.
     */
    private void changeBaseConstantsWithRotate() {
        switch (rotateCount) {
            case 0:
                this.size.x = MainAssets.primitive14Region[0].width * scale;
                this.size.y = MainAssets.primitive14Region[0].height * scale;
                break;
            case 1:
                this.size.x = MainAssets.primitive14Region[1].width * scale;
                this.size.y = MainAssets.primitive14Region[1].height * scale;
                break;
            case 2:
                this.size.x = MainAssets.primitive14Region[2].width * scale;
                this.size.y = MainAssets.primitive14Region[2].height * scale;
                break;
        }
    }
}

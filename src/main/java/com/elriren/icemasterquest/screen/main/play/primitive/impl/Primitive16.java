/*
 * Models a board piece that covers eight cells of an int grid, indexed as gameArea[x][y], in one
 * of six rotations chosen by rotateCount. For the current rotation, isPutAvailable tests that the
 * footprint lies inside the grid and holds a fixed pattern of 1s and 2s. fillSelectArea overwrites
 * the same cells with 3s and 4s, and putPrimitiveToArea stamps primitiveNumber into them. All
 * three compute the anchor cell the same way and reach at most four columns right of it and two
 * rows toward lower y indices. The rotate methods update rotateCount and resize the sprite from
 * the matching MainAssets region that present draws.
 */
package com.elriren.icemasterquest.screen.main.play.primitive.impl;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.storage.MainAssets;

/**
 * Declares no fields of its own; rotateCount, size, position, scale, triangleWidth,
 * triangleHeight, primitiveNumber and touchPoint are all inherited and are read or written here.
 */
public class Primitive16 extends BasePrimitive {

    /**
     * Takes the starting size from region 0 without applying scale; only
     * changeBaseConstantsWithRotate multiplies by scale, so size stays unscaled until the first
     * rotation call.
     */
    public Primitive16() {
        this.size.x = MainAssets.primitive16Region[0].width;
        this.size.y = MainAssets.primitive16Region[0].height;

        // Splits the sprite into a 3 by 3 grid of triangle cells, which getTouchPoint uses to turn
        // touch positions into cell indices; for example, a 120 by 90 region gives 40 by 30. These
        // two values are set only here, so rotations and later size changes leave them as they
        // are.
        triangleWidth = size.x / 3;
        triangleHeight = size.y / 3;

        // Marks cells as occupied by this piece. putPrimitiveToArea writes this value into every
        // footprint cell, and isPutAvailable accepts only 1 or 2 in those cells, so a second
        // placement over any of them is rejected.
        primitiveNumber = 19;
    }

    @Override
    public void update(float deltaTime) {

    }

    /**
     * Draws the sprite region whose index equals rotateCount at the piece's own position and size;
     * the region array and the rotation index share the same 0 to 5 numbering.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher) {
        // A rotateCount outside 0 to 5 matches no case, so nothing is drawn and no exception is
        // raised.
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y,
                        MainAssets.primitive16Region[0]);
                break;

            case 1:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y,
                        MainAssets.primitive16Region[1]);
                break;

            case 2:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y,
                        MainAssets.primitive16Region[2]);
                break;

            case 3:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y,
                        MainAssets.primitive16Region[3]);
                break;

            case 4:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y,
                        MainAssets.primitive16Region[4]);
                break;

            case 5:
                spriteBatcher.drawSprite(position.x, position.y, size.x, size.y,
                        MainAssets.primitive16Region[5]);
                break;
        }
    }

    /**
     * Uses the same region choice as the other present, but draws into a caller-given rectangle,
     * so the piece can be shown anywhere at any size without touching its size or position.
     */
    @Override
    public void present(SpriteBatcher spriteBatcher, float x, float y,
                        float width, float height) {
        switch (rotateCount) {
            case 0:
                spriteBatcher.drawSprite(x, y, width, height,
                        MainAssets.primitive16Region[0]);
                break;

            case 1:
                spriteBatcher.drawSprite(x, y, width, height,
                        MainAssets.primitive16Region[1]);
                break;

            case 2:
                spriteBatcher.drawSprite(x, y, width, height,
                        MainAssets.primitive16Region[2]);
                break;

            case 3:
                spriteBatcher.drawSprite(x, y, width, height,
                        MainAssets.primitive16Region[3]);
                break;

            case 4:
                spriteBatcher.drawSprite(x, y, width, height,
                        MainAssets.primitive16Region[4]);
                break;

            case 5:
                spriteBatcher.drawSprite(x, y, width, height,
                        MainAssets.primitive16Region[5]);
                break;

        }
    }

    /**
     * Returns true only when all eight footprint cells for the current rotation lie inside the
     * grid and each holds its required value; the nested ifs return false at the first failed
     * test. Within each footprint, cells whose x and y offsets from the anchor sum to an even
     * number must hold 1 and odd ones must hold 2 in rotations 0, 1 and 5, and the reverse holds
     * in rotations 2, 3 and 4. As a result, side-by-side and stacked cells always need different
     * values.
     */
    @Override
    public boolean isPutAvailable(int[][] gameArea, Point selectRow,
                                  Point primitiveCoord) {
        // Finds the anchor cell by moving the column left by selectRow.x and the row up by
        // selectRow.y. For example, primitiveCoord (6, 3) with selectRow (2, 1) gives x = 4 and y
        // = 4, and every footprint cell is an offset of 0 to +4 in x and 0 to -2 in y from that
        // anchor.
        int x = primitiveCoord.x - selectRow.x;
        int y = primitiveCoord.y + selectRow.y;

        switch (rotateCount) {
            // Rotation 0 footprint: the full 3 by 3 block except the middle cell of the lowest
            // row, (x+1, y-2), which is never read.
            case 0:
                // All bounds are tested in one condition before any array read, so an off-grid
                // anchor returns false instead of throwing. For rotation 0 the footprint spans
                // columns x to x+2: with a grid width of 7, x = 4 passes because 6 < 7, while x =
                // 5 fails.
                if (x + 2 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    // Checking y-2 >= 0 also covers y >= 0 and guarantees that the two rows below
                    // the anchor row exist; the y < height test above guards the anchor row
                    // itself.
                    if ((y - 2 >= 0)) {
                        if ((gameArea[x][y] == 1)) {
                            if ((gameArea[x + 1][y] == 2)) {
                                if ((gameArea[x + 2][y] == 1)) {
                                    if ((gameArea[x][y - 1] == 2)) {
                                        if ((gameArea[x + 1][y - 1] == 1)) {
                                            if ((gameArea[x + 2][y - 1] == 2)) {
                                                // These are the outer corners of row y-2; the middle
                                                // cell between them is left out here and in
                                                // putPrimitiveToArea and fillSelectArea alike.
                                                if ((gameArea[x][y - 2] == 1) && (gameArea[x + 2][y - 2] == 1)) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            // Rotation 1 footprint: one cell at x+1 in row y, the whole five-cell row y-1, and x+2
            // and x+3 in row y-2.
            case 1:
                // Five-column rotations test x + 4 against the width instead of x + 2; the
                // three-row test stays the same.
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        if ((gameArea[x + 1][y] == 2)) {
                            if ((gameArea[x][y - 1] == 2)) {
                                if ((gameArea[x + 1][y - 1] == 1)) {
                                    if ((gameArea[x + 2][y - 1] == 2)) {
                                        if ((gameArea[x + 3][y - 1] == 1)) {
                                            if ((gameArea[x + 4][y - 1] == 2)) {
                                                if ((gameArea[x + 2][y - 2] == 1) && (gameArea[x + 3][y - 2] == 2)) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            // Rotation 2 footprint: x+2 and x+3 in row y, all five cells of row y-1, and x+1 in
            // row y-2. Here an even offset needs 2, the reverse of rotations 0 and 1.
            case 2:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        if ((gameArea[x + 2][y] == 2)) {
                            if ((gameArea[x + 3][y] == 1)) {
                                if ((gameArea[x][y - 1] == 1)) {
                                    if ((gameArea[x + 1][y - 1] == 2)) {
                                        if ((gameArea[x + 2][y - 1] == 1)) {
                                            if ((gameArea[x + 3][y - 1] == 2)) {
                                                if ((gameArea[x + 4][y - 1] == 1) && (gameArea[x + 1][y - 2] == 1)) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            // Rotation 3 footprint: the 3 by 3 block without the middle cell of row y, (x+1, y),
            // which is the only cell of that block never read.
            case 3:
                if (x + 2 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        if ((gameArea[x][y] == 2)) {
                            if ((gameArea[x + 2][y] == 2)) {
                                if ((gameArea[x][y - 1] == 1)) {
                                    if ((gameArea[x + 1][y - 1] == 2)) {
                                        if ((gameArea[x + 2][y - 1] == 1)) {
                                            if ((gameArea[x][y - 2] == 2) && (gameArea[x + 1][y - 2] == 1) && (gameArea[x + 2][y - 2] == 2)) {
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            // Rotation 4 footprint: x+1 and x+2 in row y, all of row y-1, and x+3 in row y-2.
            case 4:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        if ((gameArea[x + 1][y] == 1)) {
                            if ((gameArea[x + 2][y] == 2)) {
                                if ((gameArea[x][y - 1] == 1)) {
                                    // Several cells are joined with && in one test here. Java
                                    // evaluates them left to right and stops at the first
                                    // mismatch, so the result equals that of separate nested ifs.
                                    if ((gameArea[x + 1][y - 1] == 2) && (gameArea[x + 2][y - 1] == 1)) {
                                        if ((gameArea[x + 3][y - 1] == 2) && (gameArea[x + 4][y - 1] == 1) && (gameArea[x + 3][y - 2] == 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            // Rotation 5 footprint: x+3 in row y, all of row y-1, and x+1 and x+2 in row y-2.
            case 5:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        if ((gameArea[x + 3][y] == 2)) {
                            if ((gameArea[x][y - 1] == 2)) {
                                if ((gameArea[x + 1][y - 1] == 1)) {
                                    if ((gameArea[x + 2][y - 1] == 2)) {
                                        if ((gameArea[x + 3][y - 1] == 1)) {
                                            if ((gameArea[x + 4][y - 1] == 2)) {
                                                if ((gameArea[x + 1][y - 2] == 2) && (gameArea[x + 2][y - 2] == 1)) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            // A rotateCount outside 0 to 5 can never be placed.
            default:
                return false;
        }
    }

    /**
     * Writes primitiveNumber into the eight cells of the current rotation's footprint, the same
     * cells that isPutAvailable checks. It performs no bounds or value checks, so it must only be
     * called after isPutAvailable returned true for the same grid, selectRow, coordinate and
     * rotation. Otherwise an off-grid anchor throws ArrayIndexOutOfBoundsException, and cells that
     * are already occupied are overwritten.
     */
    @Override
    public void putPrimitiveToArea(int[][] gameArea, Point selectRow,
                                   Point touchPoint) {
        // Uses the same anchor formula as isPutAvailable; the two must stay identical, or the
        // checked cells and the written cells would differ.
        int x = touchPoint.x - selectRow.x;
        int y = touchPoint.y + selectRow.y;

        // With rotateCount outside 0 to 5 no case matches, and the grid is left untouched.
        switch (rotateCount) {
            // Each case writes exactly the cells tested by the matching case in isPutAvailable,
            // eight per rotation, in line with getTrianglesCount.
            case 0:
                gameArea[x][y] = primitiveNumber;
                gameArea[x + 1][y] = primitiveNumber;
                gameArea[x + 2][y] = primitiveNumber;
                gameArea[x][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 1] = primitiveNumber;
                gameArea[x][y - 2] = primitiveNumber;
                gameArea[x + 2][y - 2] = primitiveNumber;
                break;

            case 1:
                gameArea[x + 1][y] = primitiveNumber;
                gameArea[x][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 1] = primitiveNumber;
                gameArea[x + 3][y - 1] = primitiveNumber;
                gameArea[x + 4][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 2] = primitiveNumber;
                gameArea[x + 3][y - 2] = primitiveNumber;
                break;

            case 2:
                gameArea[x + 2][y] = primitiveNumber;
                gameArea[x + 3][y] = primitiveNumber;
                gameArea[x][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 1] = primitiveNumber;
                gameArea[x + 3][y - 1] = primitiveNumber;
                gameArea[x + 4][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 2] = primitiveNumber;
                break;

            case 3:
                gameArea[x][y] = primitiveNumber;
                gameArea[x + 2][y] = primitiveNumber;
                gameArea[x][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 1] = primitiveNumber;
                gameArea[x][y - 2] = primitiveNumber;
                gameArea[x + 1][y - 2] = primitiveNumber;
                gameArea[x + 2][y - 2] = primitiveNumber;
                break;

            case 4:
                gameArea[x + 1][y] = primitiveNumber;
                gameArea[x + 2][y] = primitiveNumber;
                gameArea[x][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 1] = primitiveNumber;
                gameArea[x + 3][y - 1] = primitiveNumber;
                gameArea[x + 4][y - 1] = primitiveNumber;
                gameArea[x + 3][y - 2] = primitiveNumber;
                break;

            case 5:
                gameArea[x + 3][y] = primitiveNumber;
                gameArea[x][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 1] = primitiveNumber;
                gameArea[x + 2][y - 1] = primitiveNumber;
                gameArea[x + 3][y - 1] = primitiveNumber;
                gameArea[x + 4][y - 1] = primitiveNumber;
                gameArea[x + 1][y - 2] = primitiveNumber;
                gameArea[x + 2][y - 2] = primitiveNumber;
                break;

        }
    }

    /**
     * Marks the current footprint by writing each cell's required isPutAvailable value plus 2: a
     * cell that must hold 1 gets 3, and a cell that must hold 2 gets 4. It applies the same bounds
     * tests but not the value tests, so any existing content, including an earlier piece's
     * primitiveNumber, is overwritten.
     */
    @Override
    public void fillSelectArea(int[][] gameArea, Point selectRow,
                               Point selectCoord) {
        int x = selectCoord.x - selectRow.x;
        int y = selectCoord.y + selectRow.y;

        switch (rotateCount) {
            case 0:
                // An off-grid anchor is skipped with no result returned, so the caller cannot tell
                // whether anything was written.
                if (x + 2 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        // Example for rotation 0: the anchor must hold 1 for isPutAvailable, so it
                        // becomes 3 here. Once written, these cells no longer hold 1 or 2, so
                        // isPutAvailable over them returns false until other code writes 1 or 2
                        // back.
                        gameArea[x][y] = 3;
                        gameArea[x + 1][y] = 4;
                        gameArea[x + 2][y] = 3;
                        gameArea[x][y - 1] = 4;
                        gameArea[x + 1][y - 1] = 3;
                        gameArea[x + 2][y - 1] = 4;
                        gameArea[x][y - 2] = 3;
                        gameArea[x + 2][y - 2] = 3;
                    }
                }
                break;

            case 1:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        gameArea[x + 1][y] = 4;
                        gameArea[x][y - 1] = 4;
                        gameArea[x + 1][y - 1] = 3;
                        gameArea[x + 2][y - 1] = 4;
                        gameArea[x + 3][y - 1] = 3;
                        gameArea[x + 4][y - 1] = 4;
                        gameArea[x + 2][y - 2] = 3;
                        gameArea[x + 3][y - 2] = 4;
                    }
                }
                break;

            case 2:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        gameArea[x + 2][y] = 4;
                        gameArea[x + 3][y] = 3;
                        gameArea[x][y - 1] = 3;
                        gameArea[x + 1][y - 1] = 4;
                        gameArea[x + 2][y - 1] = 3;
                        gameArea[x + 3][y - 1] = 4;
                        gameArea[x + 4][y - 1] = 3;
                        gameArea[x + 1][y - 2] = 3;
                    }
                }
                break;

            case 3:
                if (x + 2 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        gameArea[x][y] = 4;
                        gameArea[x + 2][y] = 4;
                        gameArea[x][y - 1] = 3;
                        gameArea[x + 1][y - 1] = 4;
                        gameArea[x + 2][y - 1] = 3;
                        gameArea[x][y - 2] = 4;
                        gameArea[x + 1][y - 2] = 3;
                        gameArea[x + 2][y - 2] = 4;
                    }
                }
                break;

            case 4:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        gameArea[x + 1][y] = 3;
                        gameArea[x + 2][y] = 4;
                        gameArea[x][y - 1] = 3;
                        gameArea[x + 1][y - 1] = 4;
                        gameArea[x + 2][y - 1] = 3;
                        gameArea[x + 3][y - 1] = 4;
                        gameArea[x + 4][y - 1] = 3;
                        gameArea[x + 3][y - 2] = 3;
                    }
                }
                break;

            case 5:
                if (x + 4 < getAreaWidth(gameArea) && x >= 0 && y < getAreaHeight(gameArea)) {
                    if ((y - 2 >= 0)) {
                        gameArea[x + 3][y] = 4;
                        gameArea[x][y - 1] = 4;
                        gameArea[x + 1][y - 1] = 3;
                        gameArea[x + 2][y - 1] = 4;
                        gameArea[x + 3][y - 1] = 3;
                        gameArea[x + 4][y - 1] = 4;
                        gameArea[x + 1][y - 2] = 4;
                        gameArea[x + 2][y - 2] = 3;

                    }
                }
                break;

        }
    }

    /**
     * Converts a touch position into triangle-cell indices by dividing by the cell size set in the
     * constructor and truncating toward zero. With triangleWidth 40 and triangleHeight 30, touch
     * (95, 61) gives (2, 2), and a touch at x = -10 still maps to column 0.
     */
    @Override
    public Point getTouchPoint(float touchX, float touchY) {
        touchPoint.x = (int) (touchX / triangleWidth);
        touchPoint.y = (int) (touchY / triangleHeight);

        // Returns the shared touchPoint field itself, so each call overwrites the values that a
        // caller received from the previous call.
        return touchPoint;
    }

    /**
     * Steps rotateCount down by one with wraparound, then resizes the sprite for the new region.
     */
    @Override
    public void rotateLeft() {
        // Java's % keeps the sign of the dividend, so from 0 this gives -1 % 6 = -1, which the
        // check below turns into 5; from 3 it gives 2.
        this.rotateCount = (rotateCount - 1) % availableRotateCount();
        if (rotateCount < 0) {
            this.rotateCount = availableRotateCount() - 1;
        }

        // Runs after every rotation so that size matches the newly chosen region before the next
        // present.
        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateRight() {
        // Wraps upward: from 5, (5 + 1) % 6 = 0, and the result stays in 0 to 5 whenever
        // rotateCount starts in that range.
        this.rotateCount = (rotateCount + 1) % availableRotateCount();

        changeBaseConstantsWithRotate();
    }

    @Override
    public void rotateNTime(int rotateCount) {
        // Adds n steps at once; for example, rotateCount 4 and n = 3 give 7 % 6 = 1. The parameter
        // shadows the field, hence the this.rotateCount on the read.
        this.rotateCount = (this.rotateCount + rotateCount) % availableRotateCount();

        changeBaseConstantsWithRotate();
    }

    /**
     * Serves as the divisor for all rotation arithmetic and matches the six switch cases and six
     * regions used throughout.
     */
    @Override
    public int availableRotateCount() {
        return 6;
    }

    @Override
    public PrimitiveType getPrimitiveType() {
        return PrimitiveType.PRIMITIVE_16;
    }

    /**
     * Matches the eight cells that putPrimitiveToArea writes for each rotation.
     */
    @Override
    public int getTrianglesCount() {
        return 8;
    }

    /**
     * Sets size to the current rotation's region dimensions times scale, so each rotation takes
     * its size from its own region rather than keeping region 0's. A rotateCount outside 0 to 5
     * leaves size unchanged.
     */
    private void changeBaseConstantsWithRotate() {
        switch (this.rotateCount) {
            case 0:
                this.size.x = MainAssets.primitive16Region[0].width * scale;
                this.size.y = MainAssets.primitive16Region[0].height * scale;
                break;

            case 1:
                this.size.x = MainAssets.primitive16Region[1].width * scale;
                this.size.y = MainAssets.primitive16Region[1].height * scale;
                break;

            case 2:
                this.size.x = MainAssets.primitive16Region[2].width * scale;
                this.size.y = MainAssets.primitive16Region[2].height * scale;
                break;

            case 3:
                this.size.x = MainAssets.primitive16Region[3].width * scale;
                this.size.y = MainAssets.primitive16Region[3].height * scale;
                break;

            case 4:
                this.size.x = MainAssets.primitive16Region[4].width * scale;
                this.size.y = MainAssets.primitive16Region[4].height * scale;
                break;

            case 5:
                this.size.x = MainAssets.primitive16Region[5].width * scale;
                this.size.y = MainAssets.primitive16Region[5].height * scale;
                break;
        }
    }

    @Override
    public Point getClickCoordinate(float clickX, float clickY) {
        return null;
    }

}

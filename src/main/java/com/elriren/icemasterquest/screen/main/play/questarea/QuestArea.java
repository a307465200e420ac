/*
 * Keeps the playfield grid of a level: it lays the triangle cells out on screen, draws them,
 * highlights where a dragged primitive would fit, and counts placed primitives toward a completion
 * percentage. The constructor derives cell size and origin from the level DTO, sorts the step
 * percentages and copies the level structure into a drawn grid and a highlight grid. addPrimitive
 * raises the filled-triangle count, reveals new cells at each percentage step, and at 100% either
 * starts the falling-block win animation that update and present then run, or, on infinity levels,
 * resets the grid and shortens the generation time. The nested MoneyGenerator reads the same level
 * state to place a bonus on a random cell. The listener must be set before update or addPrimitive
 * reach its handlers, since they call it without a null check.
 */
package com.elriren.icemasterquest.screen.main.play.questarea;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Point;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.dto.TriangleDTO;
import com.elriren.icemasterquest.screen.main.play.animation.InfinityLevelAnimation;
import com.elriren.icemasterquest.screen.main.play.animation.WinLevelAnimateState;
import com.elriren.icemasterquest.screen.main.play.manipulator.PrimitiveManipulate;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.util.Utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuestArea implements PrimitiveManipulate {

    /**
     * Cell values indexed [column][row], with row 0 drawn at the top; present draws 1 as a top
     * triangle and 2 as a bottom triangle, and nextStepQuest writes revealed cells here too.
     */
    private int[][] areaCopy;
    /**
     * Highlight grid: clearMoveAreaCopy resets it to areaCopy, then the dragged primitive fills
     * it; present draws 3 and 4 as selected triangles over the base cells.
     */
    private int[][] moveAreaSelectCopy;
    private float triangleWidth;
    private float triangleHeight;
    private float startX;
    private float startY;
    private boolean startWinAnimation;
    private Rectangle areaRect;
    private List<BasePrimitive> areaPrimitives;
    private Point touchPoint;
    private LevelStructDTO levelStructDTO;
    /**
     * Percentage keys of stepPoints, sorted ascending so findNextStepPercent can take the first
     * one above the current step.
     */
    private ArrayList<Integer> questSteps;
    /**
     * Completion percentage that reveals the next step; set to 110 once no step is left, a value
     * the file's own comment says completion never equals.
     */
    private int nextPercentStep;
    private QuestAreaListener questAreaListener;
    private MoneyGenerator moneyGenerator;
    //animation
    private InfinityLevelAnimation infinityLevelAnimation;
    private WinLevelAnimateState winLevelAnimateState;

    public QuestArea(LevelStructDTO levelStructDTO) {
        this.levelStructDTO = levelStructDTO;
        triangleWidth = MainAssets.topMapTriangleRegion.width * levelStructDTO.scale;
        triangleHeight = MainAssets.topMapTriangleRegion.height * levelStructDTO.scale;
        // Neighbouring columns overlap by half a triangle, so width columns span (width + 1) / 2
        // triangle widths; e.g. width 7 spans 4. The grid is centred in the space left of
        // PLAY_MENU_START_X, then shifted by the level offset.
        startX = levelStructDTO.offsetWidth + (PlayMenu.PLAY_MENU_START_X - triangleWidth * ((levelStructDTO.width + 1) / 2.0f)) / 2.0f;
        startY = levelStructDTO.offsetHeight + (GameConstant.SCREEN_HEIGHT - (triangleHeight * levelStructDTO.height)) / 2.0f;
        areaRect = new Rectangle(startX, startY, (triangleWidth * ((levelStructDTO.width + 1) / 2.0f)), triangleHeight * levelStructDTO.height);
        areaPrimitives = new ArrayList<BasePrimitive>();
        touchPoint = new Point();

        questSteps = new ArrayList<Integer>(levelStructDTO.stepPoints.keySet());
        moneyGenerator = new MoneyGenerator();
        // Sorting must come before findNextStepPercent, which relies on ascending order.
        Utils.sortIntArray(questSteps);
        // nextPercentStep is still 0 here, so this picks the smallest step above 0; a step keyed 0
        // is never chosen.
        findNextStepPercent();
        initAreaCopy();

        winLevelAnimateState = new WinLevelAnimateState(levelStructDTO, startX, startY, triangleWidth, triangleHeight);
        infinityLevelAnimation = new InfinityLevelAnimation();
    }

    public void update(float delta) {
        if (!startWinAnimation) {
            for (BasePrimitive basePrimitive : areaPrimitives) {
                basePrimitive.update(delta);
            }
            moneyGenerator.update(delta);
        } else {
            // Only block 0 is tested; once it has fallen a full grid height below the screen, the
            // handler is called on every update while that holds, not just once.
            if ((winLevelAnimateState.blockPosition[0].y + levelStructDTO.height * triangleHeight) < 0) { //all blocks are invisible
                questAreaListener.winAnimateEndHandler();
            }
            for (int i = 0; i < winLevelAnimateState.blockSpeed.length; i++) {
                winLevelAnimateState.blockPosition[i].x += winLevelAnimateState.blockSpeed[i].x * delta;
                winLevelAnimateState.blockPosition[i].y += winLevelAnimateState.blockSpeed[i].y * delta;
                // Each block accelerates downward at 500 units per second squared.
                winLevelAnimateState.blockSpeed[i].y += -500 * delta;
            }
        }
        infinityLevelAnimation.update(delta);
    }

    public void present(SpriteBatcher spriteBatcher) {
        float currentX;
        float currentY;
        if (!startWinAnimation) {
            for (int i = 0; i < levelStructDTO.width; i++) {
                for (int j = 0; j < levelStructDTO.height; j++) {
                    // Rows are flipped so row 0 is at the top; e.g. with height 4, j = 0 gives
                    // startY + 3 * triangleHeight.
                    currentY = startY + (levelStructDTO.height - j - 1) * triangleHeight;
                    // Each column moves right by half a triangle width, so top and bottom
                    // triangles interlock.
                    currentX = startX + i / 2.0f * triangleWidth;
                    if (areaCopy[i][j] == 1) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.topMapTriangleRegion);
                    } else if (areaCopy[i][j] == 2) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.bottomMapTriangleRegion);
                    }
                    if (moveAreaSelectCopy[i][j] == 3) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.topMapTriangleSelectedRegion);
                    } else if (moveAreaSelectCopy[i][j] == 4) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.bottomMapTriangleSelectedRegion);
                    }
                }
            }
            moneyGenerator.present(spriteBatcher);
        } else { //win animation
            // The grid splits into four quadrants, each offset by its own block position instead
            // of startX and startY. width / 2 rounds down, so with width 5 the first block gets
            // columns 0 and 1 and the second gets columns 2 to 4.
            for (int j = 0; j < levelStructDTO.width / 2; j++) { //first block
                for (int k = 0; k < levelStructDTO.height / 2; k++) {
                    currentX = j / 2.0f * triangleWidth + winLevelAnimateState.blockPosition[0].x;
                    currentY = (levelStructDTO.height - k - 1) * triangleHeight + winLevelAnimateState.blockPosition[0].y;
                    if (areaCopy[j][k] == 1) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.topMapTriangleRegion);
                    } else if (areaCopy[j][k] == 2) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.bottomMapTriangleRegion);
                    }
                }
            }
            for (int j = levelStructDTO.width / 2; j < levelStructDTO.width; j++) { //second block
                for (int k = 0; k < levelStructDTO.height / 2; k++) {
                    currentX = j / 2.0f * triangleWidth + winLevelAnimateState.blockPosition[1].x;
                    currentY = (levelStructDTO.height - k - 1) * triangleHeight + winLevelAnimateState.blockPosition[1].y;
                    if (areaCopy[j][k] == 1) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.topMapTriangleRegion);
                    } else if (areaCopy[j][k] == 2) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.bottomMapTriangleRegion);
                    }
                }
            }
            for (int j = 0; j < levelStructDTO.width / 2; j++) { //third block
                for (int k = levelStructDTO.height / 2; k < levelStructDTO.height; k++) {
                    currentX = j / 2.0f * triangleWidth + winLevelAnimateState.blockPosition[2].x;
                    currentY = (levelStructDTO.height - k - 1) * triangleHeight + winLevelAnimateState.blockPosition[2].y;
                    if (areaCopy[j][k] == 1) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.topMapTriangleRegion);
                    } else if (areaCopy[j][k] == 2) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.bottomMapTriangleRegion);
                    }
                }
            }
            for (int j = levelStructDTO.width / 2; j < levelStructDTO.width; j++) { //fourth block
                for (int k = levelStructDTO.height / 2; k < levelStructDTO.height; k++) {
                    currentX = j / 2.0f * triangleWidth + winLevelAnimateState.blockPosition[3].x;
                    currentY = (levelStructDTO.height - k - 1) * triangleHeight + winLevelAnimateState.blockPosition[3].y;
                    if (areaCopy[j][k] == 1) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.topMapTriangleRegion);
                    } else if (areaCopy[j][k] == 2) {
                        spriteBatcher.drawSprite(currentX, currentY, triangleWidth, triangleHeight, MainAssets.bottomMapTriangleRegion);
                    }
                }
            }
        }
        // Placed primitives are drawn in both states, on top of the grid.
        for (BasePrimitive basePrimitive : areaPrimitives) {
            basePrimitive.present(spriteBatcher);
        }
        infinityLevelAnimation.present(spriteBatcher);
    }

    @Override
    public BasePrimitive getPrimitiveByClick(Vector2 vector) {
        return null;
    }

    @Override
    public void addPrimitive(BasePrimitive basePrimitive) {
        areaPrimitives.add(basePrimitive);
        // The count of filled triangles lives in the shared DTO, which MoneyGenerator also reads.
        levelStructDTO.standQuestTriangles += basePrimitive.getTrianglesCount();
        // Integer division rounds down; e.g. 37 of 40 triangles gives 92.
        int percentComplete = levelStructDTO.standQuestTriangles * 100 / levelStructDTO.totalQuestTriangles;
        // The bonus check runs before the step check, so one placement can both collect money and
        // reveal a step.
        if (moneyGenerator.isMoneyInPrimitive(basePrimitive)) {
            questAreaListener.incMoneyHandler();
            MainAssets.ma.playSound(MainAssets.ma.elementWithBonusInsertSound);
        }
        // At most one step is revealed per placement even if the percentage passes several; the
        // next placement compares against the new step and can reveal another.
        if (percentComplete >= nextPercentStep) {
            MainAssets.ma.playSound(MainAssets.ma.gridAppearSound);
            nextStepQuest();
        }
        if (percentComplete == 100) {
            if (levelStructDTO.generatorDTO.type != ConveerType.TYPE_INFINITY) {
                startWinAnimation = true;
                questAreaListener.winHandler();
            } else { //infinity level
                // The count restarts and each completed round cuts the generation time by 0.4,
                // never below 1.4.
                levelStructDTO.standQuestTriangles = 0;
                levelStructDTO.timeToGenerate -= 0.4f;
                if (levelStructDTO.timeToGenerate < 1.4f) levelStructDTO.timeToGenerate = 1.4f;
                // The old list goes to the animation before recreateAreaPrimitives replaces the
                // field, so the animation keeps the placed primitives while new ones go to an
                // empty list.
                infinityLevelAnimation.setPrimitiveList(getAreaPrimitives());
                recreateAreaPrimitives();
                // Restores levelStructure from areaCopy, which drops the placed primitives but
                // keeps cells revealed by steps.
                clearLevelStructure();
            }
        }
    }

    @Override
    public void removePrimitive(BasePrimitive basePrimitive) {
        areaPrimitives.remove(basePrimitive);
    }

    /**
     * Call before each selectMoveAreaIfPossible, or the previous highlight stays on screen.
     */
    public void clearMoveAreaCopy() {
        int xLen = levelStructDTO.width;
        int yLen = levelStructDTO.height;
        for (int i = 0; i < xLen; i++) {
            for (int j = 0; j < yLen; j++) {
                moveAreaSelectCopy[i][j] = areaCopy[i][j];
            }
        }
    }

    /**
     * Tries the column under the point and its two neighbours, clamped to the grid, and highlights
     * at the first column isPutAvailable accepts; e.g. column 0 tries only 0 and 1. Nothing is
     * highlighted if the point is outside the area.
     */
    public void selectMoveAreaIfPossible(Vector2 boxPosition, BasePrimitive draggingBox) {
        Vector2 basePosition = draggingBox.getPosition();
        if (OverlapTester.pointInRectangle(areaRect, boxPosition)) {
            // Cell of the dragged primitive under the touch, relative to the primitive's position.
            Point relativePoint = draggingBox.getTouchPoint(boxPosition.x - basePosition.x, boxPosition.y - basePosition.y);
            // Returns the shared touchPoint field; the loop below overwrites its x, so a later
            // getQuestPoint call changes this same object.
            Point relativeQuestPoint = getQuestPoint(boxPosition.x - areaRect.x, boxPosition.y - areaRect.y);
            int start;
            int end;
            if (relativeQuestPoint.x > 0) {
                start = relativeQuestPoint.x - 1;
            } else {
                start = 0;
            }
            if ((relativeQuestPoint.x + 1) <= (levelStructDTO.width - 1)) {
                end = relativeQuestPoint.x + 1;
            } else {
                end = levelStructDTO.width - 1;
            }
            for (int i = start; i <= end; i++) {
                relativeQuestPoint.x = i;
                // An exception from the primitive's checks is printed and the next column is
                // tried.
                try {
                    if (draggingBox.isPutAvailable(levelStructDTO.levelStructure, relativePoint, relativeQuestPoint)) {
                        draggingBox.fillSelectArea(moveAreaSelectCopy, relativePoint, relativeQuestPoint);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initAreaCopy() {
        // Builds a width × height int array, the same as new int[width][height].
        areaCopy = (int[][]) Array.newInstance(int.class, new int[]{levelStructDTO.width, levelStructDTO.height});
        moveAreaSelectCopy = (int[][]) Array.newInstance(int.class, new int[]{levelStructDTO.width, levelStructDTO.height});
        int xLen = levelStructDTO.width;
        int yLen = levelStructDTO.height;
        for (int i = 0; i < xLen; i++) {
            for (int j = 0; j < yLen; j++) {
                areaCopy[i][j] = levelStructDTO.levelStructure[i][j];
                moveAreaSelectCopy[i][j] = levelStructDTO.levelStructure[i][j];
            }
        }
    }

    /**
     * Writes the drawn grid back into the DTO's structure, which isPutAvailable and MoneyGenerator
     * read.
     */
    private void clearLevelStructure() {
        int xLen = levelStructDTO.width;
        int yLen = levelStructDTO.height;
        for (int i = 0; i < xLen; i++) {
            for (int j = 0; j < yLen; j++) {
                levelStructDTO.levelStructure[i][j] = areaCopy[i][j];
            }
        }
    }

    public Rectangle getAreaRect() {
        return areaRect;
    }

    /**
     * Converts an offset from the area's lower-left corner into a cell. x is doubled because
     * columns are half a triangle apart; e.g. with triangleWidth 40, x = 50 gives column (int)
     * (100 / 40) = 2. Only x is clamped, so callers keep y inside the area.
     */
    public Point getQuestPoint(float x, float y) {
        touchPoint.y = levelStructDTO.height - ((int) (y / triangleHeight)) - 1;
        touchPoint.x = (int) (x * 2.0f / triangleWidth);
        if (touchPoint.x >= levelStructDTO.width) touchPoint.x = levelStructDTO.width - 1;
        return touchPoint;
    }

    /**
     * Writes each step triangle's type into both the drawn grid and the level structure, then
     * moves to the next step.
     */
    public void nextStepQuest() {
        for (TriangleDTO triangle : levelStructDTO.stepPoints.get(nextPercentStep)) {
            areaCopy[triangle.x][triangle.y] = levelStructDTO.levelStructure[triangle.x][triangle.y] = triangle.type;
        }
        findNextStepPercent();
    }

    /**
     * Takes the first sorted step greater than the current one; if none is greater, the step
     * becomes 110.
     */
    private void findNextStepPercent() {
        int oldStep = nextPercentStep;
        for (Integer percentStep : questSteps) {
            if (nextPercentStep < percentStep) {
                nextPercentStep = percentStep;
                break;
            }
        }
        if (nextPercentStep == oldStep) {
            nextPercentStep = 110; // %complete is never equals 110%
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BasePrimitive> getAreaPrimitives() {
        return areaPrimitives;
    }

    /**
     * Gives the area a new empty list; holders of the old list keep it.
     */
    public void recreateAreaPrimitives() {
        areaPrimitives = new ArrayList<BasePrimitive>();
    }

    public void setQuestAreaListener(QuestAreaListener questAreaListener) {
        this.questAreaListener = questAreaListener;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getTriangleWidth() {
        return triangleWidth;
    }

    public float getTriangleHeight() {
        return triangleHeight;
    }

    public int[][] getAreaCopy() {
        return areaCopy;
    }

    public interface QuestAreaListener {
        void winHandler();

        void incMoneyHandler();

        void winAnimateEndHandler();
    }

    /**
     * Inner, non-static class, so it reads the enclosing level state and grid origin. showTime
     * counts up from when the coin appeared, and the coin shows while it is below MONEY_SHOW_TIME.
     */
    public class MoneyGenerator {
        private static final float MIN_MONEY_GENERATE_TIME = 40;
        private final float MAX_MONEY_GENERATE_TIME = 100;
        private final float MONEY_SHOW_TIME = 7;
        private Rectangle moneyRect;
        private Random random;
        private float nextTimeGenerate;
        private float showTime;

        public MoneyGenerator() {
            random = new Random();
            moneyRect = new Rectangle();
            moneyRect.width = MainAssets.generateMoneyRegion.width;
            moneyRect.height = MainAssets.generateMoneyRegion.height;
            nextTimeGenerate = MIN_MONEY_GENERATE_TIME + random.nextFloat() * (MAX_MONEY_GENERATE_TIME - MIN_MONEY_GENERATE_TIME);
            // Starts with showTime past the show time, so no coin is shown until the first
            // countdown ends.
            showTime = MONEY_SHOW_TIME + 1;
        }

        /**
         * The countdown runs only while no coin is shown; when it drops below zero it restarts at
         * a random 40 to 100 seconds and a coin is placed.
         */
        public void update(float deltaTime) {
            showTime += deltaTime;
            if (showTime > MONEY_SHOW_TIME) {
                nextTimeGenerate -= deltaTime;
            }
            if (nextTimeGenerate < 0 && showTime > MONEY_SHOW_TIME) {
                nextTimeGenerate = MIN_MONEY_GENERATE_TIME + random.nextFloat() * (MAX_MONEY_GENERATE_TIME - MIN_MONEY_GENERATE_TIME);
                generatePosition();
            }
        }

        public void present(SpriteBatcher spriteBatcher) {
            if (isShowed()) {
                spriteBatcher.drawSprite(moneyRect, MainAssets.generateMoneyRegion);
            }
        }

        /**
         * Collecting hides the coin at once by pushing showTime past the show time.
         */
        public boolean isMoneyInPrimitive(BasePrimitive basePrimitive) {
            if (isShowed() && OverlapTester.overlapRectangleVectors(moneyRect, basePrimitive.getPosition(), basePrimitive.getPrimitiveSize())) {
                showTime = MONEY_SHOW_TIME + 1;
                return true;
            }
            return false;
        }

        private boolean isShowed() {
            return showTime < MONEY_SHOW_TIME;
        }

        private void generatePosition() {
            // When the counts say the grid is full there is nowhere to place a coin, so it stays
            // hidden and the next try waits the maximum delay.
            if (levelStructDTO.standQuestTriangles == levelStructDTO.totalQuestTriangles) {
                nextTimeGenerate = MAX_MONEY_GENERATE_TIME;
                showTime = MONEY_SHOW_TIME + 1;
                return;
            }
            // Picks a random index below the number of remaining triangles, then walks cells with
            // value 1 or 2 column by column and takes the index-th one. The coin sits 10 units
            // right and 5 units up inside that cell.
            int index = random.nextInt(levelStructDTO.totalQuestTriangles - levelStructDTO.standQuestTriangles);
            int counter = 0;
            parent:
            for (int i = 0; i < levelStructDTO.width; i++) {
                for (int j = 0; j < levelStructDTO.height; j++) {
                    if (levelStructDTO.levelStructure[i][j] == 1 || levelStructDTO.levelStructure[i][j] == 2) {
                        if (counter++ == index) {
                            moneyRect.x = startX + i / 2.0f * triangleWidth + 10;
                            moneyRect.y = startY + (levelStructDTO.height - j - 1) * triangleHeight + 5;
                            showTime = 0;
                            break parent;
                        }
                    }
                }
            }
        }
    }
}

/*
 * Turns first-finger touch events into picking up, dragging and releasing level primitives, and
 * draws the held one plus a half-scale x-ray view of the quest area around it. update converts
 * each event into game coordinates in touchPoint. A touch down moves a primitive out of the drop,
 * rotate or conveyor area into primitiveToMove, and a drag moves it and highlights a landing spot.
 * A release tries the quest area, then the fire area, then the rotate area, and otherwise returns
 * the primitive to the drop area. In simple bonus mode a release instead creates a PRIMITIVE_0 at
 * the touch and tries only the quest area. presentXRayAreas reads the touchPoint and
 * primitiveToMove left by the latest update.
 */
package com.elriren.icemasterquest.screen.main.play.manipulator;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Point;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.screen.main.play.questarea.ConveyorArea;
import com.elriren.icemasterquest.screen.main.play.questarea.DropArea;
import com.elriren.icemasterquest.screen.main.play.questarea.FireArea;
import com.elriren.icemasterquest.screen.main.play.questarea.QuestArea;
import com.elriren.icemasterquest.screen.main.play.questarea.RotateArea;
import com.elriren.icemasterquest.screen.main.play.util.Utils;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.List;

/**
 * Logic that allow user to interract with level primitives.
 **/
public class PlayerManipulator {

    /**
     * Receives score events from a successful non-bonus placement in the quest area.
     * setPointInterface must be called before that can happen, since the handler is called without
     * a null check.
     */
    public interface PointInterface {
        void addPointHandler(float xPosition, float yPosition, int points);
        void addComboPointHandler(float xPosition, float yPosition, int combo, int points);
    }

    private LevelStructDTO           levelStructDTO;
    private GameStorage              gameStorage;
    private DropArea                 dropArea;
    private ConveyorArea             conveyorArea;
    private QuestArea                questArea;
    private RotateArea               rotateArea;
    private FireArea                 fireArea;

    /**
     * The primitive being dragged. While it is held it has been removed from its area, so it lives
     * only here until a release puts it somewhere or discards it.
     */
    private BasePrimitive            primitiveToMove;
    private float                    lastClickX;
    private float                    lastClickY;
    /**
     * primitivePoint and questPoint are scratch cells overwritten on each placement attempt.
     * presentXRayAreas also overwrites questPoint.
     */
    private Point                    primitivePoint;
    private Point                    questPoint;
    /**
     * Reused for every event. It holds the latest touch in game units with y pointing up, and is
     * lifted by Y_BLOCK_INCREMENT during drags and non-bonus releases.
     */
    private Vector2                  touchPoint;
    private PointInterface           pointInterface;

    private Rectangle                xRayViewPortRect;

    public PlayerManipulator(LevelStructDTO levelStructDTO, GameStorage gameStorage, DropArea dropArea, ConveyorArea conveyorArea, QuestArea questArea, RotateArea rotateArea, FireArea fireArea) {
        this.levelStructDTO  = levelStructDTO;
        this.gameStorage     = gameStorage;
        this.dropArea        = dropArea;
        this.conveyorArea    = conveyorArea;
        this.questArea       = questArea;
        this.rotateArea      = rotateArea;
        this.fireArea        = fireArea;
        touchPoint           = new Vector2();

        // Only x and y change later, so the viewport keeps this size while it follows the held
        // primitive.
        xRayViewPortRect     = new Rectangle(0, 0, 238, 134);

    }

    public void update(float deltaTime, List<Input.TouchEvent> events, float touchWidth, float touchHeight){

        // With nothing held, the quest-area landing highlight is cleared. A highlight left from a
        // drag therefore disappears on the first update after the release.
        if(primitiveToMove == null){
            questArea.clearMoveAreaCopy();
        }

        //Input events
        int len = events.size();
        // Events are handled in order, so one batch can contain a down, drags and an up for the
        // same gesture.
        for (int i = 0; i < len; i++) {
            Input.TouchEvent touchEvent = events.get(i);
            // Only the first pointer is handled; other fingers are ignored.
            if(touchEvent.pointer != 0){
                continue;
            }
            touchPoint.x = touchEvent.x / touchWidth * GameConstant.SCREEN_WIDTH;
            // Screen y grows downward, so it is flipped. With touchHeight 480, an event at y 0
            // maps to SCREEN_HEIGHT and one at y 480 maps to 0.
            touchPoint.y = (1 - touchEvent.y / touchHeight) * GameConstant.SCREEN_HEIGHT;

            if (touchEvent.type == 0) {
                //touch down
                if(touchPoint.x > PlayMenu.PLAY_MENU_START_X){
                    //no reaction
                    continue;
                }
                /**
                 * get primitive by click from all areas
                 */
                primitiveToMove = dropArea.getPrimitiveByClick(touchPoint);
                // Areas are searched in a fixed order: drop, then rotate, then conveyor. The first
                // hit wins and is removed from its area, so a primitive is never in an area and
                // held at once.
                if(primitiveToMove != null){
                    dropArea.removePrimitive(primitiveToMove);
                }
                if(primitiveToMove == null){
                    primitiveToMove = rotateArea.getPrimitiveByClick(touchPoint);
                    if(primitiveToMove != null){
                        rotateArea.removePrimitive(primitiveToMove);
                    }
                }
                if(primitiveToMove == null){
                    primitiveToMove = conveyorArea.getPrimitiveByClick(touchPoint);
                    if(primitiveToMove != null){
                        conveyorArea.removePrimitive(primitiveToMove);
                    }
                }
                if(primitiveToMove != null){
                    // Raw event coordinates are kept, and drag and release convert each delta to game
                    // units.
                    lastClickX = touchEvent.x;
                    lastClickY = touchEvent.y;
                    MainAssets.ma.playSound(MainAssets.ma.pickUpElementSound);
                    if(primitiveToMove.isVirgin()){
                        primitiveToMove.setVirgin(false);
                    }
                    //y transformation from min level for selection indication
                    primitiveToMove.getPosition().y += GameConstant.Y_BLOCK_INCREMENT;
                }
                if(primitiveToMove != null){
                    //picking up a primitive turns the simple bonus off
                    PlayMenu.setSimpleBonusEnable(false);
                }
            }else if(touchEvent.type == 2){
                //touch dragged
                if(primitiveToMove != null){
                    // Deltas use raw event coordinates converted to game units, with y reversed.
                    // Afterwards x is clamped so the primitive stays between 0 and the play menu.
                    // With width 60 and menu start 700, an x of 680 becomes 640. y is not clamped.
                    Vector2  position = primitiveToMove.getPosition();
                    position.x += (touchEvent.x - lastClickX) / touchWidth * GameConstant.SCREEN_WIDTH;
                    position.y += (lastClickY - touchEvent.y) / touchHeight * GameConstant.SCREEN_HEIGHT;
                    if((position.x + primitiveToMove.getPrimitiveSize().x) > PlayMenu.PLAY_MENU_START_X){
                        position.x = PlayMenu.PLAY_MENU_START_X - (primitiveToMove.getPrimitiveSize().x) ;
                    }
                    if(position.x < 0){
                        position.x = 0;
                    }
                    // Storing the raw position makes the next drag apply only the new movement.
                    lastClickX = touchEvent.x;
                    lastClickY = touchEvent.y;
                    questArea.clearMoveAreaCopy();
                    // The touch point is lifted by the same amount the primitive was raised at
                    // pickup before the landing spot is highlighted.
                    touchPoint.y += GameConstant.Y_BLOCK_INCREMENT;
                    questArea.selectMoveAreaIfPossible(touchPoint, primitiveToMove);
                }
            }else if(touchEvent.type == 1){
                //touch up
                if(!PlayMenu.simpleBonusEnable && primitiveToMove != null){
                    Vector2 position = primitiveToMove.getPosition();
                    // The last move before the release, scaled and flipped as a drag is.
                    position.x += (touchEvent.x - lastClickX) / touchWidth * GameConstant.SCREEN_WIDTH;
                    position.y += (lastClickY - touchEvent.y) / touchHeight * GameConstant.SCREEN_HEIGHT;
                    touchPoint.y += GameConstant.Y_BLOCK_INCREMENT;
                    // The check short-circuits, so the fire area is tried only if the quest area
                    // refused. Both calls clear primitiveToMove when they take it, which means the
                    // else branch runs only while the primitive is still held.
                    if(isPrimitiveMoveToQuestArea() || isPrimitiveMoveToFireArea()){
                        //nothing
                    }else {
                        // A rotate-area drop is decided by the primitive's rectangle, not the
                        // touch point. An occupied rotate area swaps in the new primitive and
                        // sends the old one back to the drop area.
                        if(OverlapTester.overlapRectangleVectors(rotateArea.getAreaRect(), primitiveToMove.getPosition(), primitiveToMove.getPrimitiveSize())){
                            if(rotateArea.isEmpty()){
                                rotateArea.addPrimitive(primitiveToMove);
                            }else{
                                BasePrimitive replacedPrimitive = rotateArea.replacePrimitive(primitiveToMove);
                                dropArea.addPrimitive(replacedPrimitive);
                            }
                        }else{
                            dropArea.addPrimitive(primitiveToMove);
                        }
                    }
                    // Clearing here ensures nothing stays held after a release, whichever branch
                    // took the primitive.
                    primitiveToMove = null;
                }else if(PlayMenu.simpleBonusEnable && gameStorage.simplePrimitiveBonusCount > 0){
                    primitiveToMove = PrimitiveFactory.getPrimitive(PrimitiveType.PRIMITIVE_0);
                    primitiveToMove.setScale(levelStructDTO.scale);
                    // Placing the primitive at the touch makes the offset checkMoveToQuest passes
                    // to getTouchPoint zero on both axes.
                    primitiveToMove.getPosition().set(touchPoint.x, touchPoint.y);
                    isPrimitiveMoveToQuestArea();
                    primitiveToMove = null;
                }
            }
        }
        //primitives animation
        if(primitiveToMove != null) {
            primitiveToMove.update(deltaTime);
        }
    }

    public void present(SpriteBatcher spriteBatcher){
        if(primitiveToMove != null){
            primitiveToMove.present(spriteBatcher);
        }
    }

    /**
     * The background sprite is drawn every time, and the map only while something is held. The
     * quest area is drawn at half scale and then shifted so the held primitive lands at a fixed
     * spot. It uses touchPoint and primitiveToMove as the latest update left them.
     */
    public void presentXRayAreas(SpriteBatcher spriteBatcher) {
        spriteBatcher.drawSprite(727, 303, 121, 63, MainAssets.xRayBackground);

        if(primitiveToMove != null){
            //fit x ray area to touch play area
            float primitiveWidthDiv2 = primitiveToMove.getPrimitiveSize().x / 2;
            float primitiveHeightDiv2 = primitiveToMove.getPrimitiveSize().y / 2;
            float triangleWidthDiv2 = MainAssets.topMapTriangleRegion.width / 2 * levelStructDTO.scale;
            float triangleHeightDiv2 = MainAssets.topMapTriangleRegion.height / 2 * levelStructDTO.scale;

            Rectangle touchPlayRect = questArea.getAreaRect();
            float xRayMapPrimitiveStartX = touchPlayRect.x + touchPlayRect.width / 4;
            float xRayMapPrimitiveStartY = touchPlayRect.y + touchPlayRect.height / 4;
            // Offsets from the quest area are halved and start a quarter of the area in, so the
            // area maps onto its own middle half. With an area at x 100 and width 400, the start
            // is 200, and a primitive at x 300 maps to 300.
            float xRayMapPrimitiveX = xRayMapPrimitiveStartX + (primitiveToMove.getPosition().x - touchPlayRect.x) / 2;
            float xRayMapPrimitiveY = xRayMapPrimitiveStartY  + (primitiveToMove.getPosition().y - touchPlayRect.y) / 2;

            // The viewport trails the held primitive by fixed offsets. Only quest-area primitives
            // overlapping it are drawn below.
            xRayViewPortRect.x = primitiveToMove.getPosition().x - 59.5f - 30;
            xRayViewPortRect.y = primitiveToMove.getPosition().y - 30.5f;

            // After this shift, xRayMapPrimitiveX equals 786.5 minus a quarter of the primitive's
            // width, which is half of its half-scale width. The start values move by the same
            // amount, so the map stays aligned with the primitive.
            float diffX = 786.5f - xRayMapPrimitiveX - primitiveWidthDiv2 / 2;
            float diffY = 335.5f - xRayMapPrimitiveY - primitiveHeightDiv2 / 2;
            xRayMapPrimitiveX += diffX;
            xRayMapPrimitiveY += diffY;
            xRayMapPrimitiveStartX += diffX;
            xRayMapPrimitiveStartY += diffY;

            //draw triangle map on x-ray map
            int[][] copy = questArea.getAreaCopy();
            // The window covers columns questPoint.x - 7 to + 7 and rows - 5 to + 4. It is clamped
            // to the level so copy is never indexed out of range: a questPoint.x of 3 gives
            // columns 0 to 10 when the level has at least 11 columns.
            questPoint = questArea.getQuestPoint(touchPoint.x - touchPlayRect.x, touchPoint.y - touchPlayRect.y);
            int primitiveQuestStartX = questPoint.x - 7;
            int primitiveQuestEndX =  questPoint.x + 7;
            int primitiveQuestStartY = questPoint.y - 5;
            int primitiveQuestEndY =  questPoint.y + 4;
            if(primitiveQuestStartX < 0){
                primitiveQuestStartX = 0;
            }
            if(primitiveQuestEndX >= levelStructDTO.width){
                primitiveQuestEndX = levelStructDTO.width - 1;
            }
            if(primitiveQuestStartY < 0){
                primitiveQuestStartY = 0;
            }
            if(primitiveQuestEndY >= levelStructDTO.height){
                primitiveQuestEndY = levelStructDTO.height - 1;
            }
            for (int i = primitiveQuestStartX; i <= primitiveQuestEndX; i++) {
                for (int j = primitiveQuestStartY; j <= primitiveQuestEndY; j++) {
                    // Row j is counted from the top, so height - j - 1 measures it from the
                    // bottom. Columns advance by half of triangleWidthDiv2: with triangleWidthDiv2
                    // 20, column 3 sits 30 units from the start. A cell value of 1 draws the top
                    // triangle sprite, 2 draws the bottom one, and anything else draws nothing.
                    float fillTriangleY = xRayMapPrimitiveStartY + (levelStructDTO.height - j - 1) * triangleHeightDiv2;
                    float fillTriangleX = xRayMapPrimitiveStartX + i / 2f * triangleWidthDiv2;
                    if(copy[i][j] == 1){
                        spriteBatcher.drawSprite(fillTriangleX, fillTriangleY, triangleWidthDiv2, triangleHeightDiv2, MainAssets.topMapTriangleRegion);
                    }else if(copy[i][j] == 2){
                        spriteBatcher.drawSprite(fillTriangleX, fillTriangleY, triangleWidthDiv2, triangleHeightDiv2, MainAssets.bottomMapTriangleRegion);
                    }
                }
            }


            //draw primitives nearest to used primitive
            List<BasePrimitive> basePrimitives = questArea.getAreaPrimitives();
            // Neighbours are mapped with the same halving and shifted start as the held primitive,
            // and drawn at half their size.
            for (int i = 0; i < basePrimitives.size(); i++) {
                BasePrimitive basePrimitive = basePrimitives.get(i);
                if(OverlapTester.overlapRectangleVectors(xRayViewPortRect, basePrimitive.getPosition(), basePrimitive.getPrimitiveSize())){
                    basePrimitive.present(spriteBatcher, xRayMapPrimitiveStartX + (basePrimitive.getPosition().x - touchPlayRect.x) / 2,
                                                         xRayMapPrimitiveStartY + (basePrimitive.getPosition().y - touchPlayRect.y) / 2,
                                                         basePrimitive.getPrimitiveSize().x / 2,
                                                         basePrimitive.getPrimitiveSize().y / 2);
                }
            }

            //draw primitive move with touch
            primitiveToMove.present(spriteBatcher, xRayMapPrimitiveX, xRayMapPrimitiveY, primitiveWidthDiv2, primitiveHeightDiv2);
        }

    }

    /**
     * adds moved primitive to QuestArea
     * @return true if added
     */
    private boolean isPrimitiveMoveToQuestArea() {
        return  checkMoveToQuest(primitiveToMove.getPosition(), questArea.getAreaRect());
    }

    /**
     * Placement happens only when the touch point, not the primitive, lies inside the area.
     * primitivePoint is the primitive's cell under the touch and questPoint is the level cell
     * under it. The first column in the candidate range that passes isPutAvailable receives the
     * primitive, which is snapped to the grid, added to the quest area, scored and released from
     * the hand.
     */
    private boolean checkMoveToQuest(Vector2 primitivePosition, Rectangle areaRectangle) {
        boolean primitiveMovedToQuestArea = false;
        boolean touchPointInArea     = false;

        if(OverlapTester.pointInRectangle(areaRectangle, touchPoint)){
            touchPointInArea = true;

            primitivePoint	= primitiveToMove.getTouchPoint(touchPoint.x - primitivePosition.x, touchPoint.y - primitivePosition.y);
            questPoint    	= questArea.getQuestPoint(touchPoint.x - areaRectangle.x, touchPoint.y - areaRectangle.y);

            // Normally the columns either side of the touched one are also tried, clamped to the
            // level: with width 10, column 0 tries 0 to 1 and column 9 tries 8 to 9. Earlier
            // columns are tried first.
            int primitiveQuestStartX = questPoint.x > 0 ? questPoint.x - 1 : 0;
            int primitiveQuestEndX =  (questPoint.x + 1) > (levelStructDTO.width - 1) ? levelStructDTO.width - 1 : questPoint.x + 1;
            if(PlayMenu.simpleBonusEnable){
                // In bonus mode the column is recomputed at half-triangle steps. For a triangle
                // width of 40, a touch 50 units in gives column 2 with xPercents 0.5.
                questPoint.x = (int) ((touchPoint.x - areaRectangle.x) * 2 / questArea.getTriangleWidth());
                float xPercents = ((touchPoint.x - areaRectangle.x) * 2 / questArea.getTriangleWidth()) % 1;
                // yPixel is the touch's height above the bottom edge of row questPoint.y. For
                // example, it is 0 on that edge and triangleHeight on the row's top edge.
                float yPixel = (touchPoint.y - areaRectangle.y  + questArea.getTriangleHeight())- (levelStructDTO.height - questPoint.y) * questArea.getTriangleHeight();
                // Cells whose column and row share parity are split by the rising diagonal yPixel
                // = xPercents * triangleHeight: on or above it picks the column to the left, and
                // below it picks the cell itself. Other cells use the falling diagonal, and the
                // choice is reversed. Either way exactly one column is tried.
                if((questPoint.x % 2 == 0 && questPoint.y % 2 == 0) || (questPoint.x % 2 == 1 && questPoint.y % 2 == 1)){
                    if(yPixel >= xPercents * questArea.getTriangleHeight()) {
                        primitiveQuestStartX = questPoint.x - 1;
                        if(primitiveQuestStartX < 0){
                            primitiveQuestStartX = 0;
                        }
                    }else{
                        primitiveQuestStartX = questPoint.x;
                    }
                    primitiveQuestEndX = primitiveQuestStartX;
                }else{
                    if(yPixel >= ((1 - xPercents) * questArea.getTriangleHeight())){
                        primitiveQuestStartX = questPoint.x;
                        primitiveQuestEndX = questPoint.x;
                    }else{
                        primitiveQuestStartX = questPoint.x - 1;
                        if(primitiveQuestStartX < 0){
                            primitiveQuestStartX = 0;
                            primitiveQuestEndX = primitiveQuestStartX;
                        }else{
                            primitiveQuestEndX = questPoint.x - 1;
                        }
                    }
                }
                if(primitiveQuestStartX >= levelStructDTO.width){
                    primitiveQuestStartX = levelStructDTO.width - 1;
                    primitiveQuestEndX = primitiveQuestStartX;
                }
            }
            for (int i = primitiveQuestStartX; i <= primitiveQuestEndX; i++) {
                questPoint.x = i;

                // A failing check or put is printed and the loop moves on to the next candidate
                // column.
                try {
                    if (primitiveToMove.isPutAvailable(levelStructDTO.levelStructure, primitivePoint, questPoint)) {
                        primitiveToMove.putPrimitiveToArea(levelStructDTO.levelStructure, primitivePoint, questPoint);
                        //set position, so it will be rendered in correct place
                        primitivePosition.x = areaRectangle.x + (questPoint.x - primitivePoint.x) * questArea.getTriangleWidth() / 2;
                        primitivePosition.y = areaRectangle.y + areaRectangle.height - (questPoint.y + primitivePoint.y + 1) * questArea.getTriangleHeight() ;
                        questArea.addPrimitive(primitiveToMove);

                        if(PlayMenu.simpleBonusEnable){
                            MainAssets.ma.playSound(MainAssets.ma.elementInsertedSound);
                            gameStorage.simplePrimitiveBonusCount--;
                        }else{
                            // Each triangle is worth 15 points, multiplied by the combo count when
                            // it exceeds 2. Four triangles with a combo of 3 give 180, while a
                            // combo of 2 or less gives 60.
                            int countOfCombo = Utils.findComboCount(levelStructDTO, primitiveToMove, questPoint.x, questPoint.y);
                            if(countOfCombo > 2){
                                MainAssets.ma.playSound(MainAssets.ma.comboSound);
                                pointInterface.addComboPointHandler(primitivePosition.x, primitivePosition.y, countOfCombo, primitiveToMove.getTrianglesCount() * countOfCombo * 15);
                            }else{
                                MainAssets.ma.playSound(MainAssets.ma.elementInsertedSound);
                                pointInterface.addPointHandler(primitivePosition.x, primitivePosition.y, primitiveToMove.getTrianglesCount() * 15);
                            }
                        }
                        // Clearing the held primitive here is what tells the caller it was taken.
                        primitiveToMove = null;
                        primitiveMovedToQuestArea = true;
                        break;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The failure sound plays only for touches inside the quest area. A miss elsewhere stays
        // silent, so the fire, rotate or drop handling can follow.
        if(touchPointInArea && !primitiveMovedToQuestArea){
            MainAssets.ma.playSound(MainAssets.ma.elementCannotInsertSound);
        }
        return primitiveMovedToQuestArea;
    }

    /**
     * adds moved primitive to fire area for firing
     * @return true if added
     */
    private boolean isPrimitiveMoveToFireArea() {
        boolean added = false;
        // Unlike the quest area, this test uses the primitive's rectangle rather than the touch
        // point, and it is skipped while the fire area reports firing unavailable.
        if (fireArea.isFireAvailible() && OverlapTester.overlapRectangleVectors(fireArea.getAreaRect(), primitiveToMove.getPosition(), primitiveToMove.getPrimitiveSize())){
            added = true;
            fireArea.addPrimitiveToFire(primitiveToMove);
            primitiveToMove = null;
        }
        return added;
    }

    /**
     * Must be set before any non-bonus placement reaches the quest area, because the scoring calls
     * use this handler directly.
     */
    public void setPointInterface(PointInterface pointInterface) {
        this.pointInterface = pointInterface;
    }
}

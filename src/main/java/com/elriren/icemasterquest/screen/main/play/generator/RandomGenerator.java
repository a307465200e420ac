/*
 * Emits a weighted-random primitive each time accumulated frame time passes
 * levelStructDTO.timeToGenerate. The primitive gets a random x left of the play menu and a y
 * beyond SCREEN_HEIGHT, and is handed to the generate listener. The constructor turns the weights
 * into cumulative borders once and reorders the level's primitive list to match. update
 * accumulates deltaTime and calls generate, and generate resets the timer.
 */
package com.elriren.icemasterquest.screen.main.play.generator;

import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.GenerateLevelPrimitiveDTO;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;

import java.util.Random;

public class RandomGenerator extends BaseGenerator {

    private float                           timeFromLastGenerate;
    private int[]                           sortedWeights;
    private Random                          random;


    public RandomGenerator(LevelStructDTO levelStructDTO) {
        super(levelStructDTO);
        // Starting the timer at a full interval makes the first update with a positive deltaTime
        // generate at once.
        timeFromLastGenerate = levelStructDTO.timeToGenerate;
        random = new Random();
        initSortedWeights();
    }

    @Override
    public void update(float deltaTime){
        timeFromLastGenerate += deltaTime;
        // The comparison is strict, so a timer exactly equal to timeToGenerate waits one more
        // frame. At most one primitive comes per call, because generate sets the timer to 0 and
        // drops any excess. With timeToGenerate 2 and 2.5 accumulated, one primitive is made and
        // the timer restarts at 0, not 0.5.
        if(timeFromLastGenerate > levelStructDTO.timeToGenerate){
            generate();
        }
    }

    @Override
    public void generate() {
        //primitive generation
        GenerateLevelPrimitiveDTO generateLevelPrimitiveDTO = null;
        // The bound must be positive or nextInt throws. The first cumulative border greater than
        // the draw decides the entry: borders 1, 4, 9 send a draw of 5 to index 2.
        int randomNumber = random.nextInt(levelStructDTO.totalRandomWeight);
        for (int i = 0; i < sortedWeights.length; i++) {
            if(randomNumber < sortedWeights[i]){
                generateLevelPrimitiveDTO = levelStructDTO.generateLevelPrimitiveDTOList.get(i);
                break;
            }
        }
        // Used when the list is empty or the draw lands at or past the last border, which happens
        // when totalRandomWeight exceeds the summed weights.
        if(generateLevelPrimitiveDTO == null){
            generateLevelPrimitiveDTO = new GenerateLevelPrimitiveDTO();//default value
            generateLevelPrimitiveDTO.type = PrimitiveType.PRIMITIVE_2;
        }
        BasePrimitive basePrimitive = PrimitiveFactory.getPrimitive(generateLevelPrimitiveDTO.type);
        basePrimitive.setScale(levelStructDTO.scale);
        //start position of primitive
        Vector2 basePrimitivePosition        = basePrimitive.getPosition();
        Vector2 basePrimitiveRectangle       = basePrimitive.getPrimitiveSize();
        float   startPositionX               = basePrimitiveRectangle.x;
        // The usable range keeps one primitive width clear on each side of the area left of the
        // play menu. With PLAY_MENU_START_X 700 and width 50, randomWidth is 600, so x runs from
        // 50 to 649. The right edge then stays below 700. The cast truncates, and a width of half
        // the menu start or more leaves a bound nextInt rejects.
        float   randomWidth                  = PlayMenu.PLAY_MENU_START_X - basePrimitiveRectangle.x - startPositionX;
        basePrimitivePosition.x = startPositionX + random.nextInt((int) randomWidth);
        // The primitive starts one of its own heights beyond SCREEN_HEIGHT.
        basePrimitivePosition.y = GameConstant.SCREEN_HEIGHT + basePrimitiveRectangle.y;
        // Without a listener the new primitive is simply dropped, but the timer still resets.
        if(generateListener != null){
            generateListener.handler(basePrimitive);
        }
        timeFromLastGenerate = 0;
    }

    /**
     * Aligns sortedWeights with the level list by sorting both together in ascending order. It
     * then turns the weights into running sums: weights 5, 1, 3 give borders 1, 4, 9, with their
     * DTOs reordered the same way inside levelStructDTO.
     */
    private void initSortedWeights(){
        sortedWeights = new int[levelStructDTO.generateLevelPrimitiveDTOList.size()];
        for (int i = 0; i < levelStructDTO.generateLevelPrimitiveDTOList.size(); i++) {
            GenerateLevelPrimitiveDTO generateLevelPrimitiveDTO = levelStructDTO.generateLevelPrimitiveDTOList.get(i);
            sortedWeights[i] = generateLevelPrimitiveDTO.randomWeight;
        }
        //bubble sort
        for (int i = 0; i < sortedWeights.length - 1; i++) {
            for (int j = i + 1; j < sortedWeights.length; j++) {
                // The list entries are swapped together with the weights so that index i in both
                // still names the same DTO.
                if(sortedWeights[i] > sortedWeights[j]){
                    GenerateLevelPrimitiveDTO tmpDTO = levelStructDTO.generateLevelPrimitiveDTOList.get(i);
                    int tmpNum = sortedWeights[i];
                    levelStructDTO.generateLevelPrimitiveDTOList.set(i, levelStructDTO.generateLevelPrimitiveDTOList.get(j));
                    sortedWeights[i] = sortedWeights[j];
                    levelStructDTO.generateLevelPrimitiveDTOList.set(j, tmpDTO);
                    sortedWeights[j] = tmpNum;
                }
            }
        }
        //find random borders
        for (int i = 1; i < sortedWeights.length; i++) {
            // After this loop each entry is the upper border, exclusive, of its share of the
            // random range.
            sortedWeights[i] = sortedWeights[i] + sortedWeights[i - 1];
        }
    }

}

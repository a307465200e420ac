/*
 * Creates weighted-random primitives from the level's primitive list. The constructor turns the
 * weights into cumulative borders once, and reorders the level's own list so the two stay aligned.
 * generate then draws a number below totalRandomWeight and takes the first entry whose border
 * exceeds it. It falls back to PRIMITIVE_2 when no border does.
 */
package com.elriren.icemasterquest.screen.main.play.generator;

import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.dto.GenerateLevelPrimitiveDTO;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;

import java.util.Random;

public class ConveerGenerator extends BaseGenerator {

    private float                           timeFromLastGenerate;
    private int[]                           sortedWeights;
    private Random                          random;


    public ConveerGenerator(LevelStructDTO levelStructDTO) {
        super(levelStructDTO);
        timeFromLastGenerate = levelStructDTO.timeToGenerate / 2f;
        random = new Random();
        initSortedWeights();
    }

    /**
     * Returns the primitive instead of passing it to generateListener. x starts at
     * puttingAreaStartX, and y centres the primitive's height inside puttingAreaHeight: a start of
     * 100, span 80 and height 40 give y 120.
     */
    public BasePrimitive generate(float puttingAreaStartX, float puttingAreaStartY, float puttingAreaHeight) {
        //primitive generation
        GenerateLevelPrimitiveDTO generateLevelPrimitiveDTO = null;
        // nextInt throws IllegalArgumentException unless totalRandomWeight is positive, and it
        // yields 0 to totalRandomWeight - 1. With borders 1, 4, 9, a 0 picks index 0, 1 to 3 pick
        // index 1, and 4 to 8 pick index 2.
        int randomNumber = random.nextInt(levelStructDTO.totalRandomWeight);
        for (int i = 0; i < sortedWeights.length; i++) {
            if(randomNumber < sortedWeights[i]){
                generateLevelPrimitiveDTO = levelStructDTO.generateLevelPrimitiveDTOList.get(i);
                break;
            }
        }
        // Reached when the list is empty or totalRandomWeight is larger than the last border. For
        // example, a total of 10 against borders ending at 9 gives a 9 that no border exceeds.
        if(generateLevelPrimitiveDTO == null){
            generateLevelPrimitiveDTO = new GenerateLevelPrimitiveDTO();//default value
            generateLevelPrimitiveDTO.type = PrimitiveType.PRIMITIVE_2;
        }
        // The scale is set before the size is read, and that size is what the centring below uses.
        BasePrimitive basePrimitive = PrimitiveFactory.getPrimitive(generateLevelPrimitiveDTO.type);
        basePrimitive.setScale(levelStructDTO.scale);
        //start position of primitive
        Vector2 basePrimitivePosition        = basePrimitive.getPosition();
        Vector2 basePrimitiveRectangle       = basePrimitive.getPrimitiveSize();
        basePrimitivePosition.x = puttingAreaStartX;
        basePrimitivePosition.y = puttingAreaStartY + (puttingAreaHeight - basePrimitiveRectangle.y) / 2;
        return basePrimitive;
    }

    @Override
    public void update(float deltaTime) {

    }

    /**
     * Builds cumulative upper borders in the same order as the level list. This lets generate map
     * a random number straight to a list index.
     */
    private void initSortedWeights(){
        sortedWeights = new int[levelStructDTO.generateLevelPrimitiveDTOList.size()];
        // Copies each entry's randomWeight so that sortedWeights[i] belongs to list entry i.
        for (int i = 0; i < levelStructDTO.generateLevelPrimitiveDTOList.size(); i++) {
            GenerateLevelPrimitiveDTO generateLevelPrimitiveDTO = levelStructDTO.generateLevelPrimitiveDTOList.get(i);
            sortedWeights[i] = generateLevelPrimitiveDTO.randomWeight;
        }
        //bubble sort
        for (int i = 0; i < sortedWeights.length - 1; i++) {
            for (int j = i + 1; j < sortedWeights.length; j++) {
                // Every weight swap is mirrored by a swap in the level's list, so index i still
                // refers to the same DTO. This reorders the list inside levelStructDTO itself,
                // which anyone else holding that list will see. Weights 5, 1, 3 become 1, 3, 5,
                // with their DTOs moved along.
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
            // Running sum: 1, 3, 5 becomes 1, 4, 9. The last border equals the sum of all weights.
            sortedWeights[i] = sortedWeights[i] + sortedWeights[i - 1];
        }
    }

}

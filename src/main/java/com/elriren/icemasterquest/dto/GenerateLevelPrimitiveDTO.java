/*
 * Pairs a primitive type with its integer weight for random selection.
 */
package com.elriren.icemasterquest.dto;

import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;

public class GenerateLevelPrimitiveDTO {

    public PrimitiveType type;
    public int randomWeight;
}

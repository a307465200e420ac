/*
 * Generator settings: ConveerType defaulting to TYPE_STANDARD, start time, and level time starting
 * at zero.
 */
package com.elriren.icemasterquest.dto;

import com.elriren.icemasterquest.screen.main.play.questarea.ConveerType;

public class GeneratorDTO {

    public ConveerType type = ConveerType.TYPE_STANDARD;
    public int startTime;
    public int levelTime = 0;
}

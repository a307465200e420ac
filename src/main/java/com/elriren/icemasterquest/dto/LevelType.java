/*
 * Three level kinds; LevelInfoDTO defaults to STANDARD_LEVEL.
 */
package com.elriren.icemasterquest.dto;

public enum LevelType {

    STANDARD_LEVEL,
    INFINITY_LEVEL,
    TEACH_LEVEL;
}

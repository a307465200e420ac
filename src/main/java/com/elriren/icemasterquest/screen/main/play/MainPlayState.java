package com.elriren.icemasterquest.screen.main.play;

/**
 * Part of the state of the main screen
 * 
 */
public enum MainPlayState {

	/**
	 * START_LEVEL_STATE waits for a touch, then PLAY_STATE begins.
	 */
	START_LEVEL_STATE, PLAY_STATE,
    WIN_LEVEL_ANIMATION_STATE,
    WIN_LEVEL_STATE,
    WIN_GAME_STATE,
    LOSE_LEVEL_STATE,  
    PAUSE_STATE

}

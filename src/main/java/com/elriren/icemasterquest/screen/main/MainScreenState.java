package com.elriren.icemasterquest.screen.main;

/**
 * Requested states passed to changeState; several, such as GO_TO_RATE_PAGE or SHARE_IT_STATE,
 * trigger actions instead of staying current.
 */
public enum MainScreenState {

	MAIN_MENU_STATE,
	CHOOSE_LEVEL_STATE,
	CONTINUE_STATE,
	SHOP_STATE,
	LEADERBOARD_STATE,
	PLAY_STATE,
	EXIT_STATE,
	RESTART_LEVEL_STATE,
	GO_TO_PREV_STATE,
	RATE_ME_STATE,
	GO_TO_RATE_PAGE,
	HELP_SCREEN_STATE,
	HIGHSCORE_DIALOG_STATE,
	SHARE_IT_STATE
	
}

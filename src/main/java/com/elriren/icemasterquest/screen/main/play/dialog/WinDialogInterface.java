/*
 * Callbacks PlayWinDialog invokes for its restart, next level and main menu buttons.
 */
package com.elriren.icemasterquest.screen.main.play.dialog;

public interface WinDialogInterface {
	public void restartLevelHandler();
	public void nextLevelHandler();
	public void mainMenuHandler();
}

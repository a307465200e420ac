/*
 * Callbacks GameCompleteDialog invokes for its restart and main menu buttons.
 */
package com.elriren.icemasterquest.screen.main.play.dialog;

public interface GameCompleteInterface {
	public void restartHandler();
	public void mainMenuHandler();
}

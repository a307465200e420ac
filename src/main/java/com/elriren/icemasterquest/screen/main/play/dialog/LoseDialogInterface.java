/*
 * Callbacks PlayLoseDialog invokes for its restart, main menu and shop buttons.
 */
package com.elriren.icemasterquest.screen.main.play.dialog;

public interface LoseDialogInterface {
	public void restartHandler();
	public void mainMenuHandler();
	public void shopHandler();
}

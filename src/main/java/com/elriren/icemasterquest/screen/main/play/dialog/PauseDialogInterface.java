/*
 * Callbacks PlayPauseDialog invokes; its close button fires continueHandler.
 */
package com.elriren.icemasterquest.screen.main.play.dialog;

public interface PauseDialogInterface {
	public void continueHandler();
	public void restartHandler();
	public void mainMenuHandler();
	public void shopHandler();
}

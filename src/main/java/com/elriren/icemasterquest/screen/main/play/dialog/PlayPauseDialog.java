/*
 * Shows the pause dialog with restart, main menu, shop and close buttons and forwards each press
 * to a PauseDialogInterface. update converts every touch into game coordinates and tests the
 * buttons in that order. present draws the panel, the pause inscription and all four buttons in
 * one batch on playDialogTexture. setPauseDialogInterface must run before a button is hit, because
 * the listener field starts out null.
 */
package com.elriren.icemasterquest.screen.main.play.dialog;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.storage.MusicAssets;

import java.util.List;

public class PlayPauseDialog {
	private ExpandButton restartButton, mainMenuButton, shopButton, closeButton;
	private PauseDialogInterface pauseDialogInterface;
	
	public PlayPauseDialog() {
		restartButton = new ExpandButton(MainAssets.playRestartBtnRegion, new Rectangle(257, 139, 65, 66),
				5.0f);
		mainMenuButton = new ExpandButton(MainAssets.playMainMenuBtnRegion, new Rectangle(355, 139, 65, 66),
				5.0f);
		shopButton = new ExpandButton(MainAssets.playShopBtnRegion, new Rectangle(452, 139, 65, 66),
				5.0f);
		closeButton = new ExpandButton(MainAssets.playContinueBtnRegion, new Rectangle(531, 399, 40, 37),
				5.0f);
	}
	
	public void update(float deltaTime, List<Input.TouchEvent> touchEventList, float screenWidth, float screenHeight) {
		for(int i = 0; i < touchEventList.size(); i++) {
			Input.TouchEvent currentEvent = touchEventList.get(i);
			
			// Rescales the event in place from screen pixels to game units, with y flipped so it
			// grows upward. On a 1280x720 screen, a touch at (640, 360) maps to (SCREEN_WIDTH/2,
			// SCREEN_HEIGHT/2). The list's events stay converted afterwards.
			currentEvent.x = (int)(currentEvent.x / screenWidth * GameConstant.SCREEN_WIDTH);
			currentEvent.y = (int)((1 - currentEvent.y / screenHeight) * GameConstant.SCREEN_HEIGHT);
			
			// The else-if chain lets each event trigger at most one handler, each after a click
			// sound.
			if(restartButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				pauseDialogInterface.restartHandler();
			}else if(mainMenuButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				pauseDialogInterface.mainMenuHandler();
			}else if(shopButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				pauseDialogInterface.shopHandler();
			}else if(closeButton.isTouched(currentEvent)) {
				// The close button, drawn with the continue region, resumes play through
				// continueHandler.
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				pauseDialogInterface.continueHandler();
			}
		}
	}
	
	public void present(SpriteBatcher batcher) {
		batcher.beginBatch(MainAssets.playDialogTexture);
		
		//Draw dialog
		batcher.drawSprite(227, 108, 324, 313, MainAssets.playDialogRegion);
		
		//Draw pause insc
		batcher.drawSprite(309, 375, 156, 33, MainAssets.playPauseInscRegion);
		
		//Draw buttons
		restartButton.present(batcher);
		mainMenuButton.present(batcher);
		shopButton.present(batcher);
		closeButton.present(batcher);
		
		batcher.endBatch();
	}
	
	public void setPauseDialogInterface(PauseDialogInterface pauseDialogInterface) {
		this.pauseDialogInterface = pauseDialogInterface;
	}
}

/*
 * Shows the game-over dialog with restart, main menu and shop buttons and forwards presses to a
 * LoseDialogInterface. update maps each touch into game coordinates and hit-tests the buttons in
 * that order. present draws the panel, the game-over inscription and the three buttons in one
 * batch on playDialogTexture. The listener must be set through setLoseDialogInterface before any
 * button is hit, because the field starts out null.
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

public class PlayLoseDialog {
	private ExpandButton restartButton, mainMenuButton, shopButton;
	private LoseDialogInterface loseDialogInterface;
	
	public PlayLoseDialog() {
		restartButton = new ExpandButton(MainAssets.playRestartBtnRegion, new Rectangle(258, 139, 65, 66),
				5.0f);
		mainMenuButton = new ExpandButton(MainAssets.playMainMenuBtnRegion, new Rectangle(355, 139, 65, 66),
				5.0f);
		shopButton = new ExpandButton(MainAssets.playShopBtnRegion, new Rectangle(452, 139, 65, 66),
				5.0f);
	}
	
	public void update(float deltaTime, List<Input.TouchEvent> touchEventList, float screenWidth, float screenHeight) {
		for(int i = 0; i < touchEventList.size(); i++) {
			Input.TouchEvent currentEvent = touchEventList.get(i);
			
			// Converts the event in place from screen pixels to game units, with y flipped so 0 is
			// the bottom. On an 800x480 screen, a touch at (400, 480) becomes (SCREEN_WIDTH/2, 0).
			// Anything reading the list afterwards sees the converted values.
			currentEvent.x = (int)(currentEvent.x / screenWidth * GameConstant.SCREEN_WIDTH);
			currentEvent.y = (int)((1 - currentEvent.y / screenHeight) * GameConstant.SCREEN_HEIGHT);
			
			// Only the first matching button fires for an event, and it plays the click sound
			// before its handler.
			if(restartButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				loseDialogInterface.restartHandler();
			}else if(mainMenuButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				loseDialogInterface.mainMenuHandler();
			}else if(shopButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				loseDialogInterface.shopHandler();
			}
		}
	}
	
	public void present(SpriteBatcher batcher) {
		batcher.beginBatch(MainAssets.playDialogTexture);
		
		//Draw dialog
		batcher.drawSprite(227, 108, 324, 313, MainAssets.playDialogRegion);
		
		//Draw game over insc
		batcher.drawSprite(252, 375, 276, 33, MainAssets.playGameOverInscRegion);
		
		//Draw buttons
		restartButton.present(batcher);
		mainMenuButton.present(batcher);
		shopButton.present(batcher);
		
		batcher.endBatch();
	}
	
	public void setLoseDialogInterface(LoseDialogInterface loseDialogInterface) {
		this.loseDialogInterface = loseDialogInterface;
	}
}

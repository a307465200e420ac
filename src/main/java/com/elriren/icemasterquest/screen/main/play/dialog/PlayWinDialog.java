/*
 * Shows the level-complete dialog with restart, main menu and next level buttons and forwards
 * presses to a WinDialogInterface. update maps each touch into game coordinates and checks
 * restart, then next level, then main menu. present draws the panel, the level-complete
 * inscription and the buttons in one batch on playDialogTexture. setWinDialogInterface must be
 * called before a hit, because the listener starts out null.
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

public class PlayWinDialog {
	private ExpandButton restartButton, mainMenuButton, nextLevelButton;
	private WinDialogInterface winDialogInterface;
	
	public PlayWinDialog() {
		restartButton = new ExpandButton(MainAssets.playRestartBtnRegion, new Rectangle(259, 139, 65, 66),
				5.0f);
		mainMenuButton = new ExpandButton(MainAssets.playMainMenuBtnRegion, new Rectangle(358, 139, 65, 66),
				5.0f);
		nextLevelButton = new ExpandButton(MainAssets.playNextLevelBtnRegion, new Rectangle(452, 139, 65, 66),
				5.0f);
	}
	
	public void update(float deltaTime, List<Input.TouchEvent> touchEventList, float screenWidth, float screenHeight) {
		for(int i = 0; i < touchEventList.size(); i++) {
			Input.TouchEvent currentEvent = touchEventList.get(i);
			
			// Converts the event in place from screen pixels to game units, with y flipped so 0 is
			// the bottom. On a 1600x900 screen, a touch at (0, 900) becomes (0, 0). Later users of
			// the list see these converted values.
			currentEvent.x = (int)(currentEvent.x / screenWidth * GameConstant.SCREEN_WIDTH);
			currentEvent.y = (int)((1 - currentEvent.y / screenHeight) * GameConstant.SCREEN_HEIGHT);
			
			// At most one handler runs per event, each after a click sound; the restart button
			// calls restartLevelHandler.
			if(restartButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				winDialogInterface.restartLevelHandler();
			}else if(nextLevelButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				winDialogInterface.nextLevelHandler();
			}else if(mainMenuButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				winDialogInterface.mainMenuHandler();
			}
		}
	}
	
	public void present(SpriteBatcher batcher) {
		batcher.beginBatch(MainAssets.playDialogTexture);
		
		//Draw dialog
		batcher.drawSprite(227, 108, 324, 313, MainAssets.playDialogRegion);
		
		//Draw level complete insc
		batcher.drawSprite(255, 329, 262, 78, MainAssets.playLevelComplInscRegion);
		
		//Draw buttons
		restartButton.present(batcher);
		nextLevelButton.present(batcher);
		mainMenuButton.present(batcher);
		
		batcher.endBatch();
	}
	
	public void setWinDialogInterface(WinDialogInterface winDialogInterface) {
		this.winDialogInterface = winDialogInterface;
	}
}

/*
 * Shows the end-of-game dialog with restart and main menu buttons and reports presses to a
 * GameCompleteInterface listener. update converts each touch into game coordinates and hit-tests
 * the buttons, while present draws the panel, two inscriptions and the buttons in one batch on
 * playDialogTexture. setGameCompleteInterface must be called before update meets a hit, because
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

public class GameCompleteDialog {
	private GameCompleteInterface gameCompleteInterface;
	private ExpandButton restartButton;
	private ExpandButton mainMenuButton;
	
	public GameCompleteDialog() {
		restartButton = new ExpandButton(MainAssets.playRestartBtnRegion, new Rectangle(259, 139, 65, 66),
				5.0f);
		mainMenuButton = new ExpandButton(MainAssets.playMainMenuBtnRegion, new Rectangle(452, 139, 65, 66),
				5.0f);
	}
	
	public void update(float deltaTime, List<Input.TouchEvent> touchEventList, float screenWidth, float screenHeight) {
		for(int i = 0; i < touchEventList.size(); i++) {
			Input.TouchEvent currentEvent = touchEventList.get(i);
			
			// Rewrites the event in place from screen pixels to game units, with y flipped to grow
			// upward. On a 1600x900 screen, a touch at (800, 0) becomes (SCREEN_WIDTH/2,
			// SCREEN_HEIGHT). Later readers of the list see the converted values.
			currentEvent.x = (int)(currentEvent.x / screenWidth * GameConstant.SCREEN_WIDTH);
			currentEvent.y = (int)((1 - currentEvent.y / screenHeight) * GameConstant.SCREEN_HEIGHT);
			
			// The else-if lets one event fire at most one handler, and each handler is preceded by
			// a click sound.
			if(restartButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				gameCompleteInterface.restartHandler();
			}else if(mainMenuButton.isTouched(currentEvent)) {
				MainAssets.ma.playSound(MusicAssets.buttonClickSound);
				gameCompleteInterface.mainMenuHandler();
			}
		}
	}
	
	public void present(SpriteBatcher batcher) {
		batcher.beginBatch(MainAssets.playDialogTexture);
		
		//Draw dialog
		batcher.drawSprite(227, 108, 324, 313, MainAssets.playDialogRegion);
		
		//Draw congratulations insc
		batcher.drawSprite(248, 381, 279, 19, MainAssets.playCongratulationsInscRegion);
		
		//Draw game complete insc
		batcher.drawSprite(309, 258, 154, 46, MainAssets.playGameCompleteInscRegion);
		
		//Draw buttons
		restartButton.present(batcher);
		mainMenuButton.present(batcher);
		
		batcher.endBatch();
	}

	public GameCompleteInterface getGameCompleteInterface() {
		return gameCompleteInterface;
	}

	public void setGameCompleteInterface(GameCompleteInterface gameCompleteInterface) {
		this.gameCompleteInterface = gameCompleteInterface;
	}
}

/*
 * Asks the player to rate the game, with an OK button that moves to the rate page state and a
 * cancel button that leads to exit. Touches are converted into game coordinates before
 * hit-testing. Each accepted tap plays the click sound and reports the transition from
 * RATE_ME_STATE through the listener. present draws the dialog and both buttons in one batch from
 * the main menu texture.
 */
package com.elriren.icemasterquest.screen.main.dialog;

import com.elriren.framework.Input.TouchEvent;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.MainScreenPart;
import com.elriren.icemasterquest.screen.main.MainScreenState;
import com.elriren.icemasterquest.screen.main.ScreenStateChangeListener;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.List;

public class RateMeDialog implements MainScreenPart {

	private ScreenStateChangeListener screenStateChangeListener;
	private ExpandButton rateMeOkBtn;
	private ExpandButton rateMeCancelBtn;
	
	public RateMeDialog() {
		// Both buttons have the same size and lie on the same row at y 151, with cancel placed to
		// the right of OK.
		rateMeOkBtn = new ExpandButton(MainAssets.rateMeOkBtn,new Rectangle(286f, 151f, 123f, 42f),5f);
		rateMeCancelBtn = new ExpandButton(MainAssets.rateMeCancelBtn,new Rectangle(448f, 151f, 123f, 42f),5f);
	}
	
	@Override
	public void update(float deltaTime, List<TouchEvent> touchEvents,float viewWidth, float viewHeight) {
		
		for(TouchEvent touchEvent : touchEvents) {
			// x is scaled to SCREEN_WIDTH and y is flipped so the bottom of the view maps to 0;
			// the event objects are changed in place.
			touchEvent.x = (int) (touchEvent.x / viewWidth * GameConstant.SCREEN_WIDTH);
			touchEvent.y = (int) ((1 - touchEvent.y/viewHeight) * GameConstant.SCREEN_HEIGHT);
			
			if(rateMeOkBtn.isTouched(touchEvent)) {
				MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
				screenStateChangeListener.changeState(MainScreenState.RATE_ME_STATE, MainScreenState.GO_TO_RATE_PAGE);
			}
			else if(rateMeCancelBtn.isTouched(touchEvent)) {
				MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
				screenStateChangeListener.changeState(MainScreenState.RATE_ME_STATE, MainScreenState.EXIT_STATE);
			}
		}
	}

	@Override
	public void present(SpriteBatcher spriteBatcher) {

		spriteBatcher.beginBatch(MainAssets.mainMenuTexture);
		spriteBatcher.drawSprite(257, 137, 344, 201, MainAssets.rateMeDialog);
		rateMeOkBtn.present(spriteBatcher);
		rateMeCancelBtn.present(spriteBatcher);
		spriteBatcher.endBatch();
	}

	@Override
	public void setScreenStateChangeListener(ScreenStateChangeListener screenStateChangeListener) {
		this.screenStateChangeListener = screenStateChangeListener;
	}

	@Override
	public void pause() {
	}

	@Override
	public void backButtonHandler() {
		// Back behaves the same as cancel, reporting a move to EXIT_STATE.
		screenStateChangeListener.changeState(MainScreenState.RATE_ME_STATE, MainScreenState.EXIT_STATE);
	}
}

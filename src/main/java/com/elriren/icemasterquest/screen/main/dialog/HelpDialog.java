/*
 * Shows the help panel over the main screen and returns to level selection when its close button
 * is tapped or back is pressed. Each update converts raw touch coordinates into the fixed game
 * space before hit-testing. present draws the panel and the button in one batch from the help
 * texture. The listener must be set before a close tap or back press arrives, because neither path
 * checks it for null.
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

public class HelpDialog implements MainScreenPart {

	private ScreenStateChangeListener screenStateChangeListener;
	private ExpandButton closeButton;

	public HelpDialog() {
		closeButton = new ExpandButton(MainAssets.helpCloseBtnRegion,new Rectangle(665f, 404f, 47f, 43f),5f);
	}
	
	@Override
	public void update(float deltaTime, List<TouchEvent> touchEvents,float viewWidth, float viewHeight) {
		
		// Events are rewritten in place: x is scaled from view width to SCREEN_WIDTH, and y is
		// flipped so a touch at the bottom edge (y equal to viewHeight) becomes 0 and one at the
		// top becomes SCREEN_HEIGHT.
		for(TouchEvent touchEvent : touchEvents) {
			touchEvent.x = (int) (touchEvent.x / viewWidth * GameConstant.SCREEN_WIDTH);
			touchEvent.y = (int) ((1 - touchEvent.y/viewHeight) * GameConstant.SCREEN_HEIGHT);
			
			if(closeButton.isTouched(touchEvent)) {
				MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
				screenStateChangeListener.changeState(MainScreenState.HELP_SCREEN_STATE,MainScreenState.CHOOSE_LEVEL_STATE);
			}
		}
	}

	@Override
	public void present(SpriteBatcher spriteBatcher) {
		
		spriteBatcher.beginBatch(MainAssets.helpTexture);
		spriteBatcher.drawSprite(179, 37, 512, 395, MainAssets.helpBackgroundRegion);
		closeButton.present(spriteBatcher);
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
		screenStateChangeListener.changeState(MainScreenState.HELP_SCREEN_STATE,MainScreenState.CHOOSE_LEVEL_STATE);
	}
}

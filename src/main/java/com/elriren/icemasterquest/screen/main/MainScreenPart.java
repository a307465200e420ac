/*
 * Contract for the parts MainScreen switches between. Each frame the current part gets
 * backButtonHandler and update. present is called on whichever parts are drawn, and pause is sent
 * only to MainPlay.
 */
package com.elriren.icemasterquest.screen.main;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;

import java.util.List;

public interface MainScreenPart {
	
	public void setScreenStateChangeListener(ScreenStateChangeListener stateChangeListener);

	public void update(float deltaTime, List<Input.TouchEvent> touchEvents, float viewWidth, float viewHeight);
	public void present(SpriteBatcher batcher);
	public void pause();
	public void backButtonHandler();
	
}

package com.elriren.icemasterquest.screen.main;

/**
 * Parts call this to ask MainScreen to switch, naming the state being left.
 */
public interface ScreenStateChangeListener {
	
	public void changeState(MainScreenState prevState, MainScreenState currState);

}

package com.elriren.framework;

/**
 * A game: hands out its input and shows one screen at a time.
 */
public interface Game {
	public Input getInput();

	public void setScreen(Screen screen);

	public Screen getStartScreen();
}

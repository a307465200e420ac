package com.elriren.framework;

import java.util.List;

/**
 * Touch and key input of the game view. Touch positions are view pixels with y pointing down.
 */
public interface Input {

	/**
	 * type: 0 down, 1 up, 2 dragged. pointer: 0 is the first finger.
	 */
	public static class TouchEvent {
		public int type;
		public int x, y;
		public int pointer;
	}

	/** The touch events since the last call. */
	public List<TouchEvent> getTouchEvents();

	/** The key codes pressed since the last call; isKeyPressed answers for these. */
	public List<Integer> getKeyEvents();

	/** Whether the key was pressed among the events the last getKeyEvents returned. */
	public boolean isKeyPressed(int keyCode);

	/** Drops pending touches. */
	public void clearTouchPos();
}

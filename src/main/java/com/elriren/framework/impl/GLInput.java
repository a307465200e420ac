/*
 * Buffers touch and key events arriving on the UI thread into lists that the game swaps out once a
 * frame, with the object's lock on both sides. getTouchEvents and getKeyEvents return the buffered
 * list and start a new one, so each event is handed out once; getKeyEvents also records those
 * codes for isKeyPressed until its next call.
 */
package com.elriren.framework.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elriren.framework.Input;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the game view's touches and key presses on the UI thread; the game reads them once a
 * frame.
 */
class GLInput implements Input, View.OnTouchListener, View.OnKeyListener {
	/**
	 * Not final: the getters replace it with a new list and give the old one away, so the caller
	 * owns the returned list.
	 */
	private List<TouchEvent> touchBuffer = new ArrayList<TouchEvent>();
	private List<Integer> keyBuffer = new ArrayList<Integer>();
	private final Set<Integer> pressedKeys = new HashSet<Integer>();

	GLInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view needs focus to receive key events, back included.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getActionMasked strips the pointer index bits, so a second finger's down and up arrive
		// as ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		int action = event.getActionMasked();
		int type;
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
			type = 0;
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
				|| action == MotionEvent.ACTION_CANCEL)
			type = 1;
		else if (action == MotionEvent.ACTION_MOVE)
			type = 2;
		else
			return false;
		synchronized (this) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				// Down and up concern only the pointer that changed; a drag moves them all.
				if (type != 2 && i != event.getActionIndex())
					continue;
				TouchEvent touchEvent = new TouchEvent();
				touchEvent.type = type;
				touchEvent.pointer = event.getPointerId(i);
				touchEvent.x = (int) event.getX(i);
				touchEvent.y = (int) event.getY(i);
				touchBuffer.add(touchEvent);
			}
		}
		// Returning true consumes the touch, so the view keeps getting that gesture's later
		// events.
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the first down of a key is recorded; auto-repeats and key ups are dropped.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			synchronized (this) {
				keyBuffer.add(keyCode);
			}
		}
		// The game handles back itself, so the activity must not finish on it.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchBuffer;
		touchBuffer = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public synchronized List<Integer> getKeyEvents() {
		List<Integer> events = keyBuffer;
		keyBuffer = new ArrayList<Integer>();
		// The set is refilled rather than added to, so isKeyPressed reflects only this batch.
		pressedKeys.clear();
		pressedKeys.addAll(events);
		return events;
	}

	@Override
	public synchronized boolean isKeyPressed(int keyCode) {
		return pressedKeys.contains(keyCode);
	}

	@Override
	public synchronized void clearTouchPos() {
		// Drops touches buffered but not yet read; lists already returned are unaffected.
		touchBuffer.clear();
	}
}

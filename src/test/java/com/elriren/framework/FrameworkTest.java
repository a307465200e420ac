/*
 * Checks the framework layer on a Robolectric device with a landscape 854 by 480 screen. Touches
 * dispatched to the game view must come out of Input as queued events. A back press must reach
 * Input without closing the activity. Animation must pick key frames by elapsed time and mode.
 */
package com.elriren.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elriren.framework.gl.Animation;
import com.elriren.framework.gl.Texture;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class FrameworkTest {

	@Test
	public void touchesOnTheGameViewArriveThroughInputWithTypeAndPointer() {
		Device device = Device.start();
		Input input = device.game.getInput();
		// Drains whatever start-up left in the queue, so the three events below are the only ones
		// the next read returns.
		input.getTouchEvents();
		long now = SystemClock.uptimeMillis();
		device.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
		device.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 60, 0));
		device.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 130, 70, 0));

		List<Input.TouchEvent> events = input.getTouchEvents();
		assertEquals(3, events.size());
		// Each row is type, x and y: down is expected as type 0, move as 2 and up as 1, with the
		// coordinates as dispatched.
		int[][] expected = { { 0, 100, 50 }, { 2, 120, 60 }, { 1, 130, 70 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], events.get(i).type);
			assertEquals(expected[i][1], events.get(i).x);
			assertEquals(expected[i][2], events.get(i).y);
			assertEquals(0, events.get(i).pointer);
		}
		// A read empties the queue, so a second read straight after returns nothing.
		assertTrue("drained", input.getTouchEvents().isEmpty());
	}

	@Test
	public void backPressCountsForOneReadOfTheKeys() {
		Device device = Device.start();
		Input input = device.game.getInput();
		device.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		device.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse("the activity keeps running", device.game.isFinishing());

		// The press shows in isKeyPressed only after a read of the key events, and the following
		// read clears it.
		input.getKeyEvents();
		assertTrue(input.isKeyPressed(KeyEvent.KEYCODE_BACK));
		input.getKeyEvents();
		assertFalse(input.isKeyPressed(KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void animationLoopsInModeZeroAndStopsOnTheLastFrameInModeOne() {
		Device device = Device.start();
		Texture texture = new Texture(device.game, "logoscreen.png");
		TextureRegion first = new TextureRegion(texture, 0, 0, 1, 1);
		TextureRegion second = new TextureRegion(texture, 1, 0, 1, 1);
		Animation animation = new Animation(0.1f, first, second);

		// Two frames of 0.1 s give 0.2 s in all. Mode 0 wraps time by that total: 0.15 falls in
		// the second frame and 0.25 wraps to 0.05, the first. Mode 1 holds the last frame for any
		// later time, as 0.25 and 5 show.
		assertEquals(0.2f, animation.getTotalDuration(), 1e-6f);
		assertSame(second, animation.getKeyFrame(0.15f, 0));
		assertSame(first, animation.getKeyFrame(0.25f, 0));
		assertSame(second, animation.getKeyFrame(0.25f, 1));
		assertSame(second, animation.getKeyFrame(5f, 1));
	}
}

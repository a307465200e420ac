package com.elriren.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elriren.framework.Screen;
import com.elriren.icemasterquest.IceMasterGame;
import com.elriren.icemasterquest.storage.MusicAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device: launches IceMasterGame under Robolectric on an 854 by 480 landscape
 * screen, plays the GL thread's part with the GL10 stand-in (surface created, surface size, then
 * 60 frames a second of simulated time), sends taps, drags and back presses through the game's
 * view as real MotionEvents and KeyEvents, and prints which screen (and level state) shows as it
 * changes.
 *
 * Run: mvn -q test -Dtest=Device -Dinput="wait 1; tap 427 240; wait 4; back; wait 1"
 * Commands, separated by ';': wait SECONDS | tap X Y | drag X1 Y1 X2 Y2 | back. X, Y are view
 * pixels, y down. Without input it waits 5 seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class Device {
	public ActivityController<IceMasterGame> controller;
	public IceMasterGame game;
	public View view;
	public final GL10 gl = GL10StandIn.create();
	private final long startTime = SystemClock.uptimeMillis();
	private String lastShown = "";
	private long frames;

	/** Launches the game and creates its surface. Call from a Robolectric test. */
	public static Device start() {
		// Robolectric's MediaPlayer plays only media it has been told of. An hour long: each time a
		// looping track comes round, the shadow doubles its pending events.
		ShadowMediaPlayer.setMediaInfoProvider(
				dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Device device = new Device();
		device.controller = Robolectric.buildActivity(IceMasterGame.class).setup();
		device.game = device.controller.get();
		device.view = ((ViewGroup) device.game.findViewById(android.R.id.content)).getChildAt(0);
		device.game.onSurfaceCreated(device.gl, null);
		device.game.onSurfaceChanged(device.gl, device.view.getWidth(), device.view.getHeight());
		device.report();
		return device;
	}

	/** Runs frames for the given seconds of simulated time. */
	public void waitFor(float seconds) {
		for (int i = 0; i < Math.round(seconds * 60); i++)
			frame();
	}

	public void frame() {
		// The looper's clock keeps whole milliseconds: frames of 17, 17 and 16 ms make 60 a second.
		frames++;
		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(frames * 1000 / 60 - (frames - 1) * 1000 / 60));
		if (game.isFinishing()) {
			// The system takes a finishing activity through the rest of its life.
			if (!game.isDestroyed())
				controller.pause().stop().destroy();
			report();
			return;
		}
		game.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		report();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		waitFor(0.2f);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitFor(0.2f);
	}

	public void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(0.2f);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The current screen's class name, with the MainScreen part's state. */
	public String shown() {
		if (game.isFinishing())
			return "finished";
		Screen screen = game.getCurrentScreen();
		String shown = screen.getClass().getSimpleName();
		Object state = field(screen, "mainScreenState");
		return state == null ? shown : shown + " " + state;
	}

	/** A private field of the game's code, read as the device sees it; null if there is none. */
	public static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private void report() {
		String shown = shown();
		Object play = field(game.getCurrentScreen(), "mainPlay");
		if (shown.endsWith("PLAY_STATE") && play != null)
			shown += ", level " + field(play, "mainPlayState");
		if (MusicAssets.currentMusic != null && MusicAssets.currentMusic.isPlaying())
			shown += ", music playing";
		if (game.ads.isBannerVisible())
			shown += ", banner ad";
		if (!shown.equals(lastShown)) {
			System.out.printf("%6.2fs  %s%n", (SystemClock.uptimeMillis() - startTime) / 1000f,
					shown);
			lastShown = shown;
		}
	}

	/** Runs the commands of the system property "input". */
	@Test
	public void run() {
		Device device = start();
		String input = System.getProperty("input", "").trim();
		if (input.isEmpty())
			input = "wait 5";
		for (String command : input.split(";")) {
			String[] word = command.trim().split("\\s+");
			if (word[0].isEmpty())
				continue;
			System.out.println("        > " + command.trim());
			switch (word[0]) {
			case "wait":
				device.waitFor(Float.parseFloat(word[1]));
				break;
			case "tap":
				device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "drag":
				device.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
						Float.parseFloat(word[3]), Float.parseFloat(word[4]));
				break;
			case "back":
				device.back();
				break;
			default:
				throw new IllegalArgumentException("Unknown command: " + command);
			}
		}
	}
}

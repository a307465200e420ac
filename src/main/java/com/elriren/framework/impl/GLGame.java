/*
 * Sets up a full-screen GLSurfaceView with itself as renderer; on the GL thread it hands the
 * surface's GL to GLGraphics, starts or resumes the current screen and, each frame, measures the
 * elapsed seconds and calls update then present. Ads and game services are reached through the ads
 * and games fields, and two main-looper handlers let code on other threads ask for ads.
 * isAdVisible gates both handlers. onCreate stores the activity in the static instance field.
 */
package com.elriren.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.elriren.framework.Game;
import com.elriren.framework.Input;
import com.elriren.framework.Screen;
import com.elriren.stubs.AdService;
import com.elriren.stubs.GamesService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: a full-screen GL view whose renderer runs the current screen once a frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	/** The running game. */
	public static GLGame instance;

	public boolean isSignedVisible;

	/** arg1 1 shows the banner ad, 0 hides it. */
	public Handler handler;
	/** arg1 1 shows an interstitial ad. */
	public Handler betweenHandler;

	public final AdService ads = new AdService();
	public final GamesService games = new GamesService();

	private GLSurfaceView glView;
	private GLGraphics glGraphics;
	private GLInput input;
	private Screen screen;
	private long lastFrameTime;
	/**
	 * Starts true; both handlers check it, so after setIsAdInVisible(false) no banner or
	 * interstitial is shown.
	 */
	private boolean isAdVisible = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar has to be dropped before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		input = new GLInput(glView);
		instance = this;

		// Bound to the main looper, so ad calls run on the UI thread even when the message comes
		// from the GL thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ads.setBannerVisible(isAdVisible && msg.arg1 == 1);
			}
		};
		betweenHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (isAdVisible && msg.arg1 == 1)
					ads.showInterstitial();
			}
		};
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Each new surface brings a new GL instance, so GLGraphics gets it before the screen
		// resumes and reloads anything.
		glGraphics.setGL(gl);
		// Only the first surface creates the start screen; later ones resume the screen already
		// running.
		if (screen == null)
			screen = getStartScreen();
		screen.resume();
		// Resetting the clock keeps the first frame's deltaTime from covering the time spent
		// paused or loading.
		lastFrameTime = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		// Nanoseconds to seconds: a frame 16,666,667 ns after the last gives a deltaTime of about
		// 0.0167.
		float deltaTime = (now - lastFrameTime) / 1000000000.0f;
		lastFrameTime = now;

		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	public void onPause() {
		// The GL view pauses before the activity, so its render thread stops while the activity is
		// paused.
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public void setScreen(Screen screen) {
		// The old screen is paused and disposed, then the new one resumes and gets one update of 0
		// seconds before it becomes current, so it is ready before its first present.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	/** Whether ads may show at all; false once they are bought off. */
	public void setIsAdInVisible(boolean isAdVisible) {
		this.isAdVisible = isAdVisible;
		if (!isAdVisible)
			ads.setBannerVisible(false);
	}

	public void connect() {
		games.connect();
	}

	public boolean isSignedIn() {
		return games.isSignedIn();
	}

	/** Signs in, then submits the score to the game's leaderboard string. */
	public void beginUserInitiatedSignIn(int score) {
		// Submits only if the service reports signed in after the sign-in call; the leaderboard id
		// is the string resource named leaderboard.
		games.signIn();
		if (games.isSignedIn())
			registerHighScore(getString(getResources().getIdentifier("leaderboard", "string",
					getPackageName())), score);
	}

	public void registerHighScore(String leaderboardId, int score) {
		games.submitScore(leaderboardId, score);
	}

	public void showLeaderBoard(String leaderboardId) {
		games.showLeaderboard(leaderboardId);
	}
}

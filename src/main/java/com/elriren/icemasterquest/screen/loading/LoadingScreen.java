/*
 * Shows a loading image for one frame, then loads the main assets and switches to MainScreen.
 * present draws the image and sets isDrawed. The following update sees the flag, runs
 * MainAssets.load while the image stays on screen, replaces this screen with a MainScreen and
 * disposes the loading texture. resume clears isDrawed and reloads the texture, so the image is
 * drawn again before any loading happens.
 */
package com.elriren.icemasterquest.screen.loading;

import android.view.KeyEvent;

import com.elriren.framework.Game;
import com.elriren.framework.gl.Camera2D;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.Texture;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.impl.GLGame;
import com.elriren.framework.impl.GLScreen;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.MainScreen;
import com.elriren.icemasterquest.storage.MainAssets;

import javax.microedition.khronos.opengles.GL10;

public class LoadingScreen extends GLScreen {

	private boolean isDrawed = false;
	private Camera2D guiCam = new Camera2D(glGraphics,
			GameConstant.SCREEN_WIDTH, GameConstant.SCREEN_HEIGHT);
	private SpriteBatcher batcher = new SpriteBatcher(glGraphics, 400);
	private Texture loadingTexture = new Texture(glGame, "loadingscreen.png");
	/**
	 * The image is the 245 by 40 region at (8, 10) of the texture; present places it using this
	 * size but draws it at 224 by 48.
	 */
	private TextureRegion loadingBounds = new TextureRegion(loadingTexture, 8,
			10, 245, 40);

	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {

		// Key events are fetched and not used; only the back-key state below is read.
		game.getInput().getKeyEvents();

		// assets are loaded only after the loading image has been drawn once
		if (isDrawed) {
			loadGame();
			// Assigned after loadGame returns, so the MainScreen constructor inside loadGame runs
			// before this value is set.
			GameConstant.Y_BLOCK_INCREMENT = 68;
		} else {
			// Back only works before the first draw; after that, the next update loads instead.
			if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BACK))
				glGame.finish();
		}

	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(loadingTexture);
		batcher.drawSprite((GameConstant.SCREEN_WIDTH - loadingBounds.width) / 2,
				(GameConstant.SCREEN_HEIGHT - loadingBounds.height) / 2, 224, 48,
				loadingBounds);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);

		// Set only after a full draw, so update never starts loading before the image has been
		// presented at least once.
		isDrawed = true;

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

		glGame.isSignedVisible = false;
		// Reset so that loading waits for a fresh draw after resume.
		isDrawed = false;

		// The touch position is cleared, and pending touch and key events are fetched and dropped
		// before the screen runs again.
		game.getInput().clearTouchPos();
		game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		reloadLoadingTexture();
	}

	@Override
	public void dispose() {

	}

	private void loadGame() {
		if (isDrawed) {

			MainAssets.load((GLGame) game);
			game.setScreen(new MainScreen(game));
			// Disposed after setScreen, once the new screen exists. Any exception is printed, not
			// rethrown, so a failed dispose does not stop the switch.
			disposeLoadingTexture();
		}
	}


	private void disposeLoadingTexture() {

		try {
			if (loadingTexture != null)
				loadingTexture.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reloadLoadingTexture() {
		if (loadingTexture != null)
			loadingTexture.reload();
	}
	

}

/*
 * Shows a logo for up to three seconds, then hands over to LoadingScreen. update adds each frame's
 * deltaTime to presentTime. It leaves when presentTime reaches MAX_PRESENT_TIME or when any touch
 * event arrives, and the back key finishes the activity. present draws the logo region at its own
 * size. On leaving, the logo texture is disposed and set to null, which makes resume skip
 * reloading it.
 */
package com.elriren.icemasterquest.screen.logo;

import android.view.KeyEvent;

import com.elriren.framework.Game;
import com.elriren.framework.Input;
import com.elriren.framework.gl.Camera2D;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.Texture;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.impl.GLScreen;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.loading.LoadingScreen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LogoScreen extends GLScreen {

	private float presentTime;
	private final float MAX_PRESENT_TIME = 3.0f;

	private Camera2D guiCam;
	private SpriteBatcher batcher;

	private Texture logoTexture;
	private TextureRegion logoBounds;
	
	public LogoScreen(Game game) {
		super(game);

		guiCam = new Camera2D(glGraphics, GameConstant.SCREEN_WIDTH,
				GameConstant.SCREEN_HEIGHT);
		batcher = new SpriteBatcher(glGraphics, 400);

		logoTexture = new Texture(glGame, "logoscreen.png");
		// The logo is the 314 by 45 region at (36, 23) of the texture; present also draws it at
		// this size.
		logoBounds = new TextureRegion(logoTexture, 36, 23, 314, 45);
	}

	@Override
	public void update(float deltaTime) {

		// For example, at 60 frames per second deltaTime is about 0.0167, so presentTime reaches
		// 3.0 after roughly 180 frames.
		presentTime += deltaTime;

		// Any touch event counts as a skip, whatever its type.
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BACK))
			glGame.finish();

		// leave the logo after the timeout or on any touch
		if (presentTime >= MAX_PRESENT_TIME || touchEvents.size() > 0) {
			game.setScreen(new LoadingScreen(game));
			// LoadingScreen is built first, creating its own texture, and only then is this
			// screen's texture released.
			disposeLogoTexture();
		}

	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(logoTexture);
		batcher.drawSprite((GameConstant.SCREEN_WIDTH - logoBounds.width) / 2,
				(GameConstant.SCREEN_HEIGHT - logoBounds.height) / 2, logoBounds.width, logoBounds.height,
				logoBounds);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		game.getInput().clearTouchPos();
		if (logoTexture != null)
			logoTexture.reload();
	}

	@Override
	public void dispose() {
	}
	

	private void loadGame() {

	}

	private void disposeLogoTexture() {
		try {
			if (logoTexture != null)
				logoTexture.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null marks the texture as released, so resume's null check skips reloading it.
		logoTexture = null;
	}

}

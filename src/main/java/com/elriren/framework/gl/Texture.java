/*
 * Generates a GL texture name, decodes the asset image, uploads it with linear filtering and keeps
 * its pixel size for TextureRegion. load runs in the constructor and again from reload, each time
 * generating a new id and replacing textureId. Every GL call goes through the game's current GL
 * instance.
 */
package com.elriren.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.elriren.framework.impl.GLGame;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG from the assets, uploaded as a GL texture. reload uploads it again after the GL context
 * was lost.
 */
public class Texture {
	private final GLGame game;
	private final String fileName;
	private int textureId;
	/**
	 * Pixel size of the image, set by load; TextureRegion divides by these values.
	 */
	public int width;
	public int height;

	public Texture(GLGame game, String fileName) {
		this.game = game;
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = game.getGLGraphics().getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = game.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Leaves no texture bound; bind or SpriteBatcher.beginBatch selects it when drawing.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// The pixels live in GL now, so the bitmap's memory is freed at once.
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			// A failure to close is ignored, since by then the texture is uploaded or another
			// exception is already being thrown.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	public void reload() {
		load();
	}

	public void bind() {
		game.getGLGraphics().getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GL10 gl = game.getGLGraphics().getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}

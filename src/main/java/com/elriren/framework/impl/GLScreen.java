/*
 * Screen base for the GL game: casts the game to GLGame, so only a GLGame may be passed, and keeps
 * its graphics.
 */
package com.elriren.framework.impl;

import com.elriren.framework.Game;
import com.elriren.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}

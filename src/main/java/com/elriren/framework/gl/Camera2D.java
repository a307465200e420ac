/*
 * Fills the whole view with the GL viewport and maps frustumWidth by frustumHeight camera units
 * onto it, so drawing code works in fixed units whatever the view's pixel size.
 */
package com.elriren.framework.gl;

import com.elriren.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * An orthographic camera over frustumWidth by frustumHeight units, origin at the lower left.
 */
public class Camera2D {
	public final float frustumWidth;
	public final float frustumHeight;
	private final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom 0 and top frustumHeight make camera y point up, opposite to touch positions,
		// whose y points down.
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}

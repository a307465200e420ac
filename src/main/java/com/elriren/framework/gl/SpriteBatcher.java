/*
 * Collects textured quads in a float array as x, y, u, v per corner and draws them with one
 * glDrawElements call over a shared index buffer. beginBatch binds the texture and resets the
 * counters, each drawSprite variant appends four vertices, and endBatch copies the array into the
 * direct buffer and draws. The calls must come in that order, and at most maxSprites sprites fit
 * between a begin and an end, since the arrays are sized for that many.
 */
package com.elriren.framework.gl;

import com.elriren.framework.impl.GLGraphics;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws up to maxSprites quads of one texture in one call. Positions are in camera units; the
 * vertices carry no colour, so callers tint with glColor4f between batches.
 */
public class SpriteBatcher {
	/**
	 * Bytes per vertex, four floats of four bytes; it is the stride that lets position and texture
	 * pointers read one interleaved buffer.
	 */
	private static final int VERTEX_SIZE = 4 * 4;
	private final GLGraphics glGraphics;
	private final float[] verticesBuffer;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private int bufferIndex;
	private int numSprites;
	private Texture currTexture;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		verticesBuffer = new float[maxSprites * 4 * 4];
		vertices = ByteBuffer.allocateDirect(maxSprites * 4 * VERTEX_SIZE)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		short[] quadIndices = new short[maxSprites * 6];
		// Each quad is two triangles sharing corners 0 and 2: for the second sprite (j 4) the
		// indices are 4, 5, 6 and 6, 7, 4.
		for (int i = 0, j = 0; i < quadIndices.length; i += 6, j += 4) {
			quadIndices[i] = (short) j;
			quadIndices[i + 1] = (short) (j + 1);
			quadIndices[i + 2] = (short) (j + 2);
			quadIndices[i + 3] = (short) (j + 2);
			quadIndices[i + 4] = (short) (j + 3);
			quadIndices[i + 5] = (short) j;
		}
		// The index pattern never changes, so it is filled once here and flipped for reading.
		indices.put(quadIndices).flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		currTexture = texture;
		numSprites = 0;
		bufferIndex = 0;
	}

	public Texture getCurrTexture() {
		return currTexture;
	}

	public void endBatch() {
		// No draw call when nothing was added since beginBatch.
		if (numSprites == 0)
			return;
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		// Only the bufferIndex floats written in this batch are copied.
		vertices.put(verticesBuffer, 0, bufferIndex).flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
		// Position 2 skips x and y, so the texture pointer starts at u and steps by the same
		// 16-byte stride.
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertices);
		indices.position(0);
		// Six indices per sprite, two triangles per quad.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/** x, y is the lower left corner. */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		// Region rows count down from the texture's top while camera y points up, so the lower
		// corners take v2 and the upper ones v1.
		addVertex(x, y, region.u1, region.v2);
		addVertex(x + width, y, region.u2, region.v2);
		addVertex(x + width, y + height, region.u2, region.v1);
		addVertex(x, y + height, region.u1, region.v1);
		numSprites++;
	}

	public void drawSprite(Rectangle rect, TextureRegion region) {
		drawSprite(rect.x, rect.y, rect.width, rect.height, region);
	}

	public void drawSpriteCenter(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x - width / 2, y - height / 2, width, height, region);
	}

	/** x, y is the lower left corner of the box; the sprite turns about the box's centre. */
	public void drawSprite(float x, float y, float width, float height, float angle,
			TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float centerX = x + halfWidth;
		float centerY = y + halfHeight;
		// The angle is in degrees; each corner offset is turned by the 2D rotation and moved to
		// the centre. Example: at 90 degrees the corner (-halfWidth, -halfHeight) becomes the
		// offset (halfHeight, -halfWidth).
		float rad = angle * Vector2.TO_RADIANS;
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		float[][] corners = { { -halfWidth, -halfHeight, region.u1, region.v2 },
				{ halfWidth, -halfHeight, region.u2, region.v2 },
				{ halfWidth, halfHeight, region.u2, region.v1 },
				{ -halfWidth, halfHeight, region.u1, region.v1 } };
		for (float[] c : corners)
			addVertex(centerX + c[0] * cos - c[1] * sin, centerY + c[0] * sin + c[1] * cos, c[2],
					c[3]);
		numSprites++;
	}

	/**
	 * Each call advances bufferIndex by four, so after n sprites it is 16n.
	 */
	private void addVertex(float x, float y, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}

package com.elriren.framework.gl;

/**
 * A bitmap font. Text is drawn from its lower left corner.
 */
public interface Font {
	public void drawText(SpriteBatcher batcher, String text, float x, float y);

	public void drawText(SpriteBatcher batcher, StringBuilder text, float x, float y);

	public int getTextWidth(String text);

	public int getTextWidth(StringBuilder text);

	public int getTextHeight();
}

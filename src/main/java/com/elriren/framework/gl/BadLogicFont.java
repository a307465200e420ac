package com.elriren.framework.gl;

/**
 * A font on a fixed grid of glyphs: the characters 32 to 127 in rows of glyphsPerRow cells, each
 * glyphWidth by glyphHeight, starting at offsetX, offsetY of the texture.
 */
public class BadLogicFont {
	public final int glyphWidth;
	public final int glyphHeight;
	private final TextureRegion[] glyphs = new TextureRegion[96];

	public BadLogicFont(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth,
			int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new TextureRegion(texture, offsetX + (i % glyphsPerRow) * glyphWidth,
					offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
		}
	}

	public void drawText(SpriteBatcher batcher, String text, float x, float y) {
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - ' ';
			if (c >= 0 && c < glyphs.length)
				batcher.drawSprite(x, y, glyphWidth, glyphHeight, glyphs[c]);
			x += glyphWidth;
		}
	}

	public int getTextHeight() {
		return glyphHeight;
	}
}

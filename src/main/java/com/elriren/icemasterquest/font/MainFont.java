/*
 * Draws and measures text with a bitmap font in which each ASCII code from 0 to 127 maps to a
 * region of one shared texture, and glyphs are laid out left to right. The constructor stores the
 * texture and then calls initFont. initFont assigns regions to the printable characters and then
 * gives every slot still empty a fallback region, so the draw and measure loops never meet a null
 * entry. drawText and getTextWidth use the same advance, the glyph width plus one unit, so a
 * measured width equals how far drawText moves x, including the gap after the last glyph.
 */
package com.elriren.icemasterquest.font;

import com.elriren.framework.gl.Font;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.Texture;
import com.elriren.framework.gl.TextureRegion;

public class MainFont implements Font {
  /**
   * Indexed directly by character code, so only codes 0 to 127 have glyphs; once construction
   * finishes, no slot is null.
   */
  public final TextureRegion[] glyphs = new TextureRegion[128];
  public final Texture texture;
  /**
   * Set to 15 in initFont; no method shown here reads it.
   */
  public int glyphWidth;
  public int glyphHeight;

  public MainFont(Texture texture) {
    this.texture = texture;
    // Must run after texture is assigned, because every region built in initFont refers to that
    // texture.
    initFont();
  }

  @Override
  public void drawText(SpriteBatcher batcher, String text, float x, float y) {
    final int len = text.length();
    for (int i = 0; i < len; i++) {
      char c = text.charAt(i);
      // Any character above 127 is skipped outright: it draws nothing and does not move x.
      if (c < 0 || c > glyphs.length - 1)
        continue;
      TextureRegion glyph = glyphs[c];
      batcher.drawSprite(x, y, glyph.width, glyph.height, glyph);
      // Each glyph advances x by its width plus a one-unit gap; e.g. "AB" from x = 0 draws A at 0
      // and B at 25 (24 + 1), then ends with x at 46 (25 + 20 + 1).
      x += glyph.width + 1;
    }
  }

  @Override
  public void drawText(SpriteBatcher batcher, StringBuilder text, float x,
      float y) {
    // Same loop as the String overload, so a caller holding a StringBuilder can draw its contents
    // without converting it to a String.
    final int len = text.length();
    for (int i = 0; i < len; i++) {
      char c = text.charAt(i);
      if (c < 0 || c > glyphs.length - 1)
        continue;
      TextureRegion glyph = glyphs[c];
      batcher.drawSprite(x, y, glyph.width, glyph.height, glyph);
      x += glyph.width + 1;
    }
  }

  @Override
  public int getTextWidth(String text) {
    int len = text.length();
    // The sum is kept in a float and cast at the end; every term is a whole number, so the cast
    // loses nothing for ordinary text lengths.
    float textWidth = 0;

    for (int i = 0; i < len; i++) {
      char c = text.charAt(i);
      if (c < 0 || c > glyphs.length - 1)
        continue;
      TextureRegion glyph = glyphs[c];
      // Adds the same advance that drawText applies, e.g. "Hi" gives (22 + 1) + (11 + 1) = 35; a
      // character above 127 adds nothing, matching drawText.
      textWidth += glyph.width + 1;
    }
    return (int) textWidth;
  }

  @Override
  public int getTextWidth(StringBuilder text) {
    // Mirrors the String overload, so measuring the same characters gives the same result
    // whichever type is passed.
    int len = text.length();
    float textWidth = 0;

    for (int i = 0; i < len; i++) {
      char c = text.charAt(i);
      if (c < 0 || c > glyphs.length - 1)
        continue;
      TextureRegion glyph = glyphs[c];
      textWidth += glyph.width + 1;
    }
    return (int) textWidth;
  }

  @Override
  public int getTextHeight() {
    // A single value for every glyph, since initFont gives all regions a height of 33, so it does
    // not depend on any text.
    return glyphHeight;
  }

  private void initFont() {
    // Uppercase letters, each cut from a hand-placed region of the shared texture; moving or
    // resizing art in the texture means updating the matching numbers here.
    glyphs['A'] = new TextureRegion(texture, 120, 110, 24, 33);
    glyphs['B'] = new TextureRegion(texture, 25, 142, 20, 33);
    glyphs['C'] = new TextureRegion(texture, 46, 142, 18, 33);
    glyphs['D'] = new TextureRegion(texture, 65, 142, 23, 33);
    glyphs['E'] = new TextureRegion(texture, 89, 142, 19, 33);
    glyphs['F'] = new TextureRegion(texture, 109, 142, 18, 33);
    glyphs['G'] = new TextureRegion(texture, 128, 142, 21, 33);
    glyphs['H'] = new TextureRegion(texture, 150, 142, 22, 33);
    glyphs['I'] = new TextureRegion(texture, 173, 142, 10, 33);
    glyphs['J'] = new TextureRegion(texture, 184, 142, 10, 33);
    glyphs['K'] = new TextureRegion(texture, 195, 142, 20, 33);
    glyphs['L'] = new TextureRegion(texture, 216, 142, 17, 33);
    glyphs['M'] = new TextureRegion(texture, 234, 142, 28, 33);
    glyphs['N'] = new TextureRegion(texture, 263, 142, 24, 33);
    glyphs['O'] = new TextureRegion(texture, 288, 142, 21, 33);
    glyphs['P'] = new TextureRegion(texture, 310, 142, 20, 33);
    glyphs['Q'] = new TextureRegion(texture, 153, 107, 37, 33);
    glyphs['R'] = new TextureRegion(texture, 38, 179, 23, 33);
    glyphs['S'] = new TextureRegion(texture, 62, 179, 19, 33);
    glyphs['T'] = new TextureRegion(texture, 82, 179, 23, 33);
    glyphs['U'] = new TextureRegion(texture, 106, 179, 24, 33);
    glyphs['V'] = new TextureRegion(texture, 131, 179, 25, 33);
    glyphs['W'] = new TextureRegion(texture, 157, 179, 37, 33);
    glyphs['X'] = new TextureRegion(texture, 195, 179, 22, 33);
    glyphs['Y'] = new TextureRegion(texture, 218, 179, 25, 33);
    glyphs['Z'] = new TextureRegion(texture, 244, 179, 19, 33);

    // Lowercase letters; like the uppercase set, most sit in shared rows of the texture, with a
    // few placed elsewhere.
    glyphs['a'] = new TextureRegion(texture, 264, 179, 18, 33);
    glyphs['b'] = new TextureRegion(texture, 283, 179, 19, 33);
    glyphs['c'] = new TextureRegion(texture, 303, 179, 15, 33);
    glyphs['d'] = new TextureRegion(texture, 319, 179, 18, 33);
    glyphs['e'] = new TextureRegion(texture, 338, 179, 15, 33);
    glyphs['f'] = new TextureRegion(texture, 196, 110, 17, 33);
    glyphs['g'] = new TextureRegion(texture, 18, 218, 19, 33);
    glyphs['h'] = new TextureRegion(texture, 38, 218, 19, 33);
    glyphs['i'] = new TextureRegion(texture, 58, 218, 11, 33);
    glyphs['j'] = new TextureRegion(texture, 70, 218, 10, 33);
    glyphs['k'] = new TextureRegion(texture, 81, 218, 19, 33);
    glyphs['l'] = new TextureRegion(texture, 101, 218, 9, 33);
    glyphs['m'] = new TextureRegion(texture, 111, 218, 28, 33);
    glyphs['n'] = new TextureRegion(texture, 140, 218, 19, 33);
    glyphs['o'] = new TextureRegion(texture, 160, 218, 16, 33);
    glyphs['p'] = new TextureRegion(texture, 177, 218, 18, 33);
    glyphs['q'] = new TextureRegion(texture, 196, 218, 16, 33);
    glyphs['r'] = new TextureRegion(texture, 213, 218, 16, 33);
    glyphs['s'] = new TextureRegion(texture, 230, 218, 14, 33);
    glyphs['t'] = new TextureRegion(texture, 245, 218, 14, 33);
    glyphs['u'] = new TextureRegion(texture, 260, 218, 18, 33);
    glyphs['v'] = new TextureRegion(texture, 279, 218, 19, 33);
    glyphs['w'] = new TextureRegion(texture, 299, 218, 28, 33);
    glyphs['x'] = new TextureRegion(texture, 328, 218, 18, 33);
    glyphs['y'] = new TextureRegion(texture, 216, 105, 18, 33);
    glyphs['z'] = new TextureRegion(texture, 19, 327, 15, 33);

    // Digits and symbols follow, assigned by character literal, so the order of these lines does
    // not matter.
    glyphs['0'] = new TextureRegion(texture, 35, 327, 15, 33);
    glyphs['1'] = new TextureRegion(texture, 51, 327, 9, 33);
    glyphs['2'] = new TextureRegion(texture, 61, 327, 15, 33);
    glyphs['3'] = new TextureRegion(texture, 77, 327, 12, 33);
    glyphs['4'] = new TextureRegion(texture, 90, 327, 16, 33);
    glyphs['5'] = new TextureRegion(texture, 107, 327, 14, 33);
    glyphs['6'] = new TextureRegion(texture, 122, 327, 15, 33);
    glyphs['7'] = new TextureRegion(texture, 138, 327, 15, 33);
    glyphs['8'] = new TextureRegion(texture, 154, 327, 15, 33);
    glyphs['9'] = new TextureRegion(texture, 170, 327, 15, 33);

    glyphs['~'] = new TextureRegion(texture, 186, 327, 12, 33);
    glyphs['`'] = new TextureRegion(texture, 199, 327, 11, 33);
    glyphs['!'] = new TextureRegion(texture, 211, 327, 9, 33);
    glyphs['@'] = new TextureRegion(texture, 221, 327, 22, 33);
    glyphs['#'] = new TextureRegion(texture, 244, 327, 28, 33);
    glyphs['$'] = new TextureRegion(texture, 273, 327, 18, 33);
    glyphs['%'] = new TextureRegion(texture, 292, 327, 27, 33);
    glyphs['^'] = new TextureRegion(texture, 320, 327, 18, 33);
    glyphs['&'] = new TextureRegion(texture, 339, 327, 23, 33);
    glyphs['*'] = new TextureRegion(texture, 239, 109, 13, 33);

    glyphs['('] = new TextureRegion(texture, 14, 372, 10, 33);
    glyphs[')'] = new TextureRegion(texture, 25, 372, 10, 33);
    glyphs['-'] = new TextureRegion(texture, 36, 372, 13, 33);
    glyphs['_'] = new TextureRegion(texture, 50, 372, 19, 33);
    glyphs['='] = new TextureRegion(texture, 70, 372, 16, 33);
    glyphs['+'] = new TextureRegion(texture, 87, 372, 16, 33);

    glyphs['['] = new TextureRegion(texture, 104, 372, 9, 33);
    glyphs['{'] = new TextureRegion(texture, 114, 372, 12, 33);
    glyphs[']'] = new TextureRegion(texture, 127, 372, 9, 33);
    glyphs['}'] = new TextureRegion(texture, 137, 372, 12, 33);
    glyphs[';'] = new TextureRegion(texture, 150, 372, 9, 33);
    glyphs[':'] = new TextureRegion(texture, 160, 372, 9, 33);
    glyphs['\''] = new TextureRegion(texture, 170, 372, 7, 33);
    glyphs['"'] = new TextureRegion(texture, 178, 372, 11, 33);
    glyphs[','] = new TextureRegion(texture, 190, 372, 9, 33);

    glyphs['<'] = new TextureRegion(texture, 200, 372, 15, 33);
    glyphs['.'] = new TextureRegion(texture, 216, 372, 9, 33);
    glyphs['>'] = new TextureRegion(texture, 226, 372, 15, 33);
    glyphs['/'] = new TextureRegion(texture, 242, 372, 19, 33);
    glyphs['?'] = new TextureRegion(texture, 262, 372, 16, 33);

    // Must be set before the fallback loop below, which builds its regions with glyphHeight; if it
    // were set later, fallback glyphs would get height 0.
    glyphHeight = 33;
    glyphWidth = 15;

    // Fills every code that has no glyph above, which includes control characters and the space
    // (32), with a region at the same fallback position, so a space is drawn with that region and
    // advances x by 11.
    for (int i = 0; i < glyphs.length; i++) {
      if (glyphs[i] == null)
        glyphs[i] = new TextureRegion(texture, 1, 436, 10, glyphHeight); // fallback for characters without a glyph
    }
  }
}

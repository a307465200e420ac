/*
 * Collects debug text in a static buffer across calls and draws it with a font given to setFont,
 * which must be called before either outDebug. The buffered outDebug splits on newlines and draws
 * each non-empty line stacked upward from y, so the first line is highest, then empties the
 * buffer.
 */
package com.elriren.icemasterquest.debug;

import com.elriren.framework.gl.BadLogicFont;
import com.elriren.framework.gl.SpriteBatcher;

public class DebugOutput {

    private static StringBuilder buffer = new StringBuilder();
    private static BadLogicFont font;
    public static final String NEW_LINE = "\n"; 
    
    public static void setFont(BadLogicFont font) {
        DebugOutput.font = font;
    }

    public static void addToDebug(StringBuilder value) {
        buffer.append(value);
    }
    
    public static void addToDebugLine(String value) {
        buffer.append(value);
        buffer.append("\n");
    }
    
    public static void addToDebug(String value) {
        buffer.append(value);
    }
    
    public static void outDebug(SpriteBatcher batcher, int x, int y, String value) {
        font.drawText(batcher, value, x, y);
    }
    
    public static void outDebug(SpriteBatcher batcher, int x, int y) {        
        // The line step is the font height plus 10: three lines at height 20 draw at y+60, y+30
        // and y.
        float len = font.getTextHeight() + 10;
        String[] stringArray = buffer.toString().split("\n");
        for (int i = 0; i < stringArray.length; i++) {
            try {
                if (!stringArray[i].isEmpty()) {
                    font.drawText(batcher, stringArray[i], x, y + (stringArray.length - i - 1) * len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared after drawing, so text is shown by one call only unless it is added again.
        buffer.setLength(0);        
    }
}

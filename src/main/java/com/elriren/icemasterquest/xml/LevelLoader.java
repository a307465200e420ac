/*
 * Streams the XML start tags of a level file into one LevelStructDTO: the level tag sizes the
 * grid, row tags fill it top row first, step and triangle tags collect cells revealed later, and
 * the other tags set the generator, fire, rotate area and primitive weights. After the stream it
 * checks that the row count equals height, derives totalQuestTriangles and rejects a level with no
 * triangles or no weight. attr, intAttr and floatAttr read optional attributes with defaults and
 * are shared with LevelInfoLoader.
 */
package com.elriren.icemasterquest.xml;

import android.util.Xml;

import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.dto.GenerateLevelPrimitiveDTO;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.dto.TriangleDTO;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.screen.main.play.questarea.ConveerType;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a level file from the assets into a LevelStructDTO. The format is described at the top of
 * assets/level/s1_01.xml: attributes are named as the DTO fields, and levelStructure holds one row
 * of numbers per grid row, top row first.
 */
public class LevelLoader {

    /**
     * Any IO or format error is thrown as a RuntimeException.
     */
    public static LevelStructDTO loadLevel(GLGame game, String assetPath) {
        // Wraps every failure, the IllegalStateException checks of parse included, in a
        // RuntimeException naming the asset path.
        try (InputStream in = game.getAssets().open(assetPath)) {
            return parse(in);
        } catch (Exception e) {
            throw new RuntimeException("Cannot load level " + assetPath, e);
        }
    }

    /**
     * Also computes totalRandomWeight (sum of the weights) and totalQuestTriangles (cells 1 and 2,
     * including those revealed later by stepPoints).
     */
    public static LevelStructDTO parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        LevelStructDTO level = new LevelStructDTO();
        List<TriangleDTO> step = null;
        // Next grid row to fill; it counts row tags so the end check can compare it with height.
        int row = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("level".equals(tag)) {
                level.width = intAttr(parser, "width", 0);
                level.height = intAttr(parser, "height", 0);
                level.scale = floatAttr(parser, "scale", 1f);
                level.offsetWidth = intAttr(parser, "offsetWidth", 0);
                level.offsetHeight = intAttr(parser, "offsetHeight", 0);
                level.timeToGenerate = floatAttr(parser, "timeToGenerate", 4f);
                // Indexed [column][row]; the level tag must come before any row tag, since rows
                // are written into this array.
                level.levelStructure = new int[level.width][level.height];
            } else if ("generatorDTO".equals(tag)) {
                // generatorDTO, fire and rotateArea are objects the DTO already holds; only their
                // fields are set here.
                level.generatorDTO.type = ConveerType.valueOf(attr(parser, "type", "TYPE_STANDARD"));
                level.generatorDTO.startTime = intAttr(parser, "startTime", 0);
                level.generatorDTO.levelTime = intAttr(parser, "levelTime", 0);
            } else if ("fire".equals(tag)) {
                level.fire.x = floatAttr(parser, "x", 0);
                level.fire.y = floatAttr(parser, "y", 0);
                level.fire.maxWidth = floatAttr(parser, "maxWidth", 0);
                level.fire.maxHeight = floatAttr(parser, "maxHeight", 0);
                level.fire.fireRefreshTime = floatAttr(parser, "fireRefreshTime", 0);
            } else if ("rotateArea".equals(tag)) {
                level.rotateArea.x = floatAttr(parser, "x", 0);
                level.rotateArea.y = floatAttr(parser, "y", 0);
                level.rotateArea.maxWidth = floatAttr(parser, "maxWidth", 0);
                level.rotateArea.maxHeight = floatAttr(parser, "maxHeight", 0);
            } else if ("generateLevelPrimitiveDTO".equals(tag)) {
                GenerateLevelPrimitiveDTO primitive = new GenerateLevelPrimitiveDTO();
                // type has no default: without the attribute valueOf gets null and throws, so the
                // attribute is required.
                primitive.type = PrimitiveType.valueOf(attr(parser, "type", null));
                // A primitive without a weight counts 1; weights 1, 1 and 2 give totalRandomWeight
                // 4.
                primitive.randomWeight = intAttr(parser, "randomWeight", 1);
                level.generateLevelPrimitiveDTOList.add(primitive);
                level.totalRandomWeight += primitive.randomWeight;
            } else if ("row".equals(tag)) {
                // Trimming before splitting on whitespace runs avoids an empty first cell from
                // leading spaces: " 0 1 2 " gives three cells.
                String[] cells = parser.nextText().trim().split("\\s+");
                // Rejects a row beyond height or one whose cell count differs from width.
                if (row >= level.height || cells.length != level.width) {
                    throw new IllegalStateException("Row " + row + " does not fit " + level.width + "x" + level.height);
                }
                for (int x = 0; x < level.width; x++) {
                    // The first row tag fills y 0, the top of the grid.
                    level.levelStructure[x][row] = Integer.parseInt(cells[x]);
                }
                row++;
            } else if ("step".equals(tag)) {
                // Step tags with the same key share one list, so the triangles of a repeated key
                // add up.
                int key = intAttr(parser, "key", 0);
                step = level.stepPoints.get(key);
                if (step == null) {
                    step = new ArrayList<>();
                    level.stepPoints.put(key, step);
                }
            } else if ("triangle".equals(tag)) {
                TriangleDTO triangle = new TriangleDTO();
                // x and y are not checked against the grid here; countQuestTriangles indexes its
                // array with them, so out-of-range values throw there.
                triangle.x = intAttr(parser, "x", 0);
                triangle.y = intAttr(parser, "y", 0);
                triangle.type = intAttr(parser, "type", 0);
                // A triangle must follow a step tag, since step holds the list it joins.
                step.add(triangle);
            }
        }
        // Fewer rows than height would leave cells at 0, so the count must match exactly.
        if (row != level.height) {
            throw new IllegalStateException("Expected " + level.height + " rows, found " + row);
        }
        level.totalQuestTriangles = countQuestTriangles(level);
        // Both are divisors or bounds at play time (QuestArea, the generators), so 0 would crash there.
        if (level.totalQuestTriangles == 0 || level.totalRandomWeight <= 0) {
            throw new IllegalStateException("Level has no triangles or no primitive weights");
        }
        return level;
    }

    /**
     * Counts cells holding 1 or 2, plus step triangles on cells not counted yet.
     */
    private static int countQuestTriangles(LevelStructDTO level) {
        // Marks counted cells so a step triangle on a cell already 1 or 2, or one revealed by two
        // steps, counts once. Example: a 2x2 grid with (0,0) 1 and (1,1) 2 gives 2, and a step
        // revealing (1,0) as type 1 makes it 3.
        boolean[][] counted = new boolean[level.width][level.height];
        int count = 0;
        for (int x = 0; x < level.width; x++) {
            for (int y = 0; y < level.height; y++) {
                if (isTriangle(level.levelStructure[x][y])) {
                    counted[x][y] = true;
                    count++;
                }
            }
        }
        for (List<TriangleDTO> step : level.stepPoints.values()) {
            for (TriangleDTO triangle : step) {
                // Step entries with other type values are not counted.
                if (isTriangle(triangle.type) && !counted[triangle.x][triangle.y]) {
                    counted[triangle.x][triangle.y] = true;
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 1 and 2 are the upward and downward triangle values; any other cell value does not count.
     */
    private static boolean isTriangle(int cell) {
        return cell == 1 || cell == 2;
    }

    /**
     * Looks the attribute up without a namespace; a missing attribute gives def.
     */
    static String attr(XmlPullParser parser, String name, String def) {
        String value = parser.getAttributeValue(null, name);
        return value != null ? value : def;
    }

    static int intAttr(XmlPullParser parser, String name, int def) {
        String value = parser.getAttributeValue(null, name);
        // Trims before parsing, so " 12 " reads 12; text that is not a number throws
        // NumberFormatException.
        return value != null ? Integer.parseInt(value.trim()) : def;
    }

    static float floatAttr(XmlPullParser parser, String name, float def) {
        String value = parser.getAttributeValue(null, name);
        return value != null ? Float.parseFloat(value.trim()) : def;
    }
}

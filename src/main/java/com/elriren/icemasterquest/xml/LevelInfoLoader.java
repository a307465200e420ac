/*
 * Walks the XML start tags in document order and builds, for each season tag, a list of
 * LevelInfoDTO from the level tags that follow, with choosePos and imageRect tags filling the
 * level read last. Order is the whole structure: a level tag must come after a season tag, and
 * choosePos or imageRect after a level tag. Unknown tags are skipped.
 */
package com.elriren.icemasterquest.xml;

import android.util.Xml;

import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.dto.LevelType;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads assets/level/totalinfo.xml (format described at its top) into the level list of each
 * season, keyed by season number.
 */
public class LevelInfoLoader {

    /**
     * Any IO or format error is thrown as a RuntimeException.
     */
    public static Map<Integer, List<LevelInfoDTO>> loadTotalLevelInfo(GLGame game, String assetPath) {
        // try-with-resources closes the asset stream whether parse returns or throws.
        try (InputStream in = game.getAssets().open(assetPath)) {
            return parse(in);
        } catch (Exception e) {
            throw new RuntimeException("Cannot load level info " + assetPath, e);
        }
    }

    public static Map<Integer, List<LevelInfoDTO>> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take it from the XML declaration.
        parser.setInput(in, null);
        Map<Integer, List<LevelInfoDTO>> seasons = new HashMap<>();
        List<LevelInfoDTO> levels = null;
        int season = 0;
        LevelInfoDTO info = null;
        // Only START_TAG events are used; text and end tags are skipped, so nesting is not
        // checked.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("season".equals(tag)) {
                // A season without an id is season 0.
                season = LevelLoader.intAttr(parser, "id", 0);
                levels = new ArrayList<>();
                // The list is stored at once and filled as level tags follow; a second season with
                // the same id replaces the first list in the map.
                seasons.put(season, levels);
            } else if ("level".equals(tag)) {
                info = new LevelInfoDTO();
                // Saved progress finds a level by id as a list index (GameDataLoader).
                info.id = LevelLoader.intAttr(parser, "id", levels.size());
                if (info.id != levels.size()) {
                    throw new IllegalStateException("Level id " + info.id + " is not its index " + levels.size());
                }
                info.season = season;
                info.caption = LevelLoader.attr(parser, "caption", "");
                // path has no default, so a level without it gets null.
                info.path = LevelLoader.attr(parser, "path", null);
                // valueOf needs the exact constant name and throws on any other value.
                info.levelType = LevelType.valueOf(LevelLoader.attr(parser, "levelType", "STANDARD_LEVEL"));
                levels.add(info);
            } else if ("choosePos".equals(tag)) {
                // Writes into the choosePos object the DTO already holds.
                info.choosePos.x = LevelLoader.floatAttr(parser, "x", 0);
                info.choosePos.y = LevelLoader.floatAttr(parser, "y", 0);
            } else if ("imageRect".equals(tag)) {
                info.imageRect.x = LevelLoader.floatAttr(parser, "x", 0);
                info.imageRect.y = LevelLoader.floatAttr(parser, "y", 0);
                info.imageRect.width = LevelLoader.floatAttr(parser, "width", 0);
                info.imageRect.height = LevelLoader.floatAttr(parser, "height", 0);
            }
        }
        return seasons;
    }
}

/*
 * Per-level menu data: position, path, caption, id, image rectangle, best score and time, season
 * and type. bestScore starts at 0 and bestTime at 599.
 */
package com.elriren.icemasterquest.dto;

import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;

public class LevelInfoDTO {

    public Vector2 choosePos = new Vector2();

    public String path;

    public String caption;

    public int id;

    public Rectangle imageRect = new Rectangle();
    
    public int bestScore = 0;
    
    public int bestTime = 599;
    
    public int season;
    
    public LevelType levelType = LevelType.STANDARD_LEVEL;
}

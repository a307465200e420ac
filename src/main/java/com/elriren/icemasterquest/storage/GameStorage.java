/*
 * Holds the whole game state shared between screens: coins and bonus stock, ad and double-coin
 * flags, infinity-mode high scores, and per-season level progress. The constructor loads every
 * season's level list from an XML asset, cuts a thumbnail region for each level, creates one
 * SaveSeasonState per season 1 to 4, applies reset defaults and then overwrites them from
 * GameDataLoader before telling the game whether ads show. Level navigation reads and writes the
 * SaveSeasonState of the selected season, and treats the last two entries of each season list as
 * special and not playable. Most callers go through selSeason, so changing it redirects
 * getCurrLevelInfo, getLevelInfos and getLevelMiniModels.
 */
package com.elriren.icemasterquest.storage;

import android.content.SharedPreferences;

import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.xml.LevelInfoLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameStorage {
    /**
     * Sizes infinityScores and the loader's per-rank keys; it is read when the array is allocated,
     * so changes after construction would not resize it.
     */
    public static int INFINITY_HIGHSCORE_COUNT = 5;
    public static boolean isMusicEnabled = true;
    public GLGame glGame; //Used for access native resources and level info loading
    public int currPointCount;
    public int moneyCount;
    public int slowBonusCount;
    public int simplePrimitiveBonusCount;
    public int breakUpAllBonusCount;
    public int removePrimitiveBonusCount;
    public boolean isAdEnabled;
    public boolean isDoubleMoney;
    public int currLevelMinute;
    public int currLevelSec;
    public int currLevelPlayTimeSec;
    public boolean isRateMeShowed;
    public int[] infinityScores;
    private int selSeason = 1;
    /**
     * Keyed by season number 1 to 4, matching the keys createSeasonStates inserts and the seasons
     * GameDataLoader reads.
     */
    private Map<Integer, SaveSeasonState> saveSeasonStates = new HashMap<Integer, SaveSeasonState>();
    /**
     * Per season, one region per level in the same order as levelInfos, so index i is the
     * thumbnail of level i.
     */
    private Map<Integer, TextureRegion[]> levelMiniModels = new HashMap<Integer, TextureRegion[]>();
    private final Map<Integer, List<LevelInfoDTO>> levelInfos;
    private GameDataLoader gameDataLoader;

    public GameStorage(GLGame glGame, SharedPreferences preferences) {
        this.glGame = glGame;
        levelInfos = LevelInfoLoader.loadTotalLevelInfo(glGame, "level/totalinfo.xml");
        for (int season : levelInfos.keySet()) {
            List<LevelInfoDTO> seasonLevelInfos = levelInfos.get(season);
            TextureRegion[] seasonLevelRegions = new TextureRegion[seasonLevelInfos.size()];
            levelMiniModels.put(season, seasonLevelRegions);
            for (int i = 0; i < seasonLevelInfos.size(); i++) {
                LevelInfoDTO levelInfoDTO = seasonLevelInfos.get(i);
                seasonLevelRegions[i] = new TextureRegion(MainAssets.chooseLevelTexture, levelInfoDTO.imageRect.x, levelInfoDTO.imageRect.y, levelInfoDTO.imageRect.width, levelInfoDTO.imageRect.height);
            }
        }

        // Must come before loading saved data, because GameDataLoader writes level ids through
        // these states.
        createSeasonStates();

        infinityScores = new int[INFINITY_HIGHSCORE_COUNT];
        // The values set here are immediately replaced by loadData, whose own defaults differ, so
        // they only take effect when loadData() falls back to reset after an exception.
        reset();
        gameDataLoader = new GameDataLoader(preferences);
        gameDataLoader.loadData(this);
        // Passes the loaded ad flag to the game so ad visibility follows any saved purchase.
        glGame.setIsAdInVisible(isAdEnabled);
    }

    private void createSeasonStates() {
        saveSeasonStates.put(1, new SaveSeasonState());
        saveSeasonStates.put(2, new SaveSeasonState());
        saveSeasonStates.put(3, new SaveSeasonState());
        saveSeasonStates.put(4, new SaveSeasonState());
    }

    public GameStorage reset() {
        currPointCount = 0;
        moneyCount = 7;
        slowBonusCount = 6;
        simplePrimitiveBonusCount = 5;
        breakUpAllBonusCount = 4;
        removePrimitiveBonusCount = 3;
        isAdEnabled = true;
        // Also resets the static music flag, which is shared by every GameStorage instance.
        isMusicEnabled = true;
        isDoubleMoney = false;
        return this;
    }

    /**
     * The four buy methods charge 1, 2, 3 and 4 coins; with too few coins nothing changes and
     * false is returned, e.g. 3 coins cannot buy a remove-primitive bonus.
     */
    public boolean buySlowBonus() {
        boolean result = true;
        if (moneyCount > 0) {
            moneyCount--;
            slowBonusCount++;
        } else {
            result = false;
        }
        return result;
    }

    public boolean buySimplePrimitiveBonus() {
        boolean result = true;
        if (moneyCount >= 2) {
            moneyCount -= 2;
            simplePrimitiveBonusCount++;
        } else {
            result = false;
        }
        return result;
    }

    public boolean buyBreakUpAllBonus() {
        boolean result = true;
        if (moneyCount >= 3) {
            moneyCount -= 3;
            breakUpAllBonusCount++;
        } else {
            result = false;
        }
        return result;
    }

    public boolean buyRemovePrimitiveBonus() {
        boolean result = true;
        if (moneyCount >= 4) {
            moneyCount -= 4;
            removePrimitiveBonusCount++;
        } else {
            result = false;
        }
        return result;
    }

    public String getCurrLevelFilePath() {
        int currLevelId = saveSeasonStates.get(selSeason).getSelLevelId();
        return levelInfos.get(selSeason).get(currLevelId).path;
    }

    /**
     * Advances past a finished level. With a 12-entry season list, stepping from level 9 to 10
     * (size - 2) moves seasons 1 to 3 to level 0 of the next season, while season 4 stays on level
     * 9 (size - 3). Any step past size - 2 is undone, and the last completed id is raised to the
     * new selection.
     */
    public void incCurrLevel() {
        SaveSeasonState saveSeasonState = saveSeasonStates.get(selSeason);
        int currLevelId = saveSeasonState.getSelLevelId();
        int complLevelId = saveSeasonState.getLastComplLevelId();
        currLevelId++;
        if (currLevelId == levelInfos.get(selSeason).size() - 2) {
            if (selSeason == 1 || selSeason == 2 || selSeason == 3) {
                //Season was changed
                currLevelId = 0;
                selSeason++;
                complLevelId = saveSeasonStates.get(selSeason).getLastComplLevelId();
            } else {
                currLevelId = levelInfos.get(selSeason).size() - 3;
            }
        } else if (currLevelId > levelInfos.get(selSeason).size() - 2) {
            currLevelId--;
        }
        if (currLevelId > complLevelId)
            complLevelId = currLevelId;
        // Re-read because selSeason may have changed above, so the new id and progress are stored
        // in the next season's state.
        saveSeasonState = saveSeasonStates.get(selSeason);
        saveSeasonState.setSelLevelId(currLevelId);
        saveSeasonState.setLastComplLevelId(complLevelId);
    }

    /**
     * Moves the selection forward but never beyond the last completed level, so locked levels
     * cannot be chosen.
     */
    public void nextCurrLevel() {
        SaveSeasonState saveSeasonState = saveSeasonStates.get(selSeason);
        int currLevelId = saveSeasonState.getSelLevelId();
        int complLevelId = saveSeasonState.getLastComplLevelId();
        currLevelId++;
        if (currLevelId > complLevelId)
            currLevelId = complLevelId;
        saveSeasonState.setSelLevelId(currLevelId);
        saveSeasonState.setLastComplLevelId(complLevelId);
    }

    /**
     * Moves the selection back, clamped to the range 0 to the last completed level.
     */
    public void prevCurrLevel() {
        SaveSeasonState saveSeasonState = saveSeasonStates.get(selSeason);
        int currLevelId = saveSeasonState.getSelLevelId();
        int complLevelId = saveSeasonState.getLastComplLevelId();
        currLevelId--;
        if (currLevelId > complLevelId)
            currLevelId = complLevelId;
        if (currLevelId < 0)
            currLevelId = 0;
        saveSeasonState.setSelLevelId(currLevelId);
        saveSeasonState.setLastComplLevelId(complLevelId);
    }

    public void saveData() {
        gameDataLoader.saveData(this);
    }

    /**
     * Unlike the constructor's load, a failure here logs the exception and falls back to reset
     * defaults.
     */
    public void loadData() {
        try {
            gameDataLoader.loadData(this);
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    public boolean isLastLevel() {
        int currLevelId = saveSeasonStates.get(selSeason).getSelLevelId();
        // True only in the final season (its key equals the number of seasons, 4) on its last
        // playable level, size - 3.
        return (selSeason == saveSeasonStates.size()) && (currLevelId == levelInfos.get(selSeason).size() - 3);
    }

    public LevelInfoDTO getCurrLevelInfo() {
        int currLevelId = saveSeasonStates.get(selSeason).getSelLevelId();
        return levelInfos.get(selSeason).get(currLevelId);
    }

    /**
     * Keeps the array sorted from highest to lowest. E.g. inserting 350 into [500, 300, 200, 0, 0]
     * finds index 1, shifts to [500, 300, 300, 200, 0] and then writes 350 at index 1; the lowest
     * score drops off. A score not above any entry is discarded, and a tie goes after the existing
     * equal score.
     */
    public void addHighInfinityScores(int score) {
        for (int i = 0; i < INFINITY_HIGHSCORE_COUNT; i++) {
            if (infinityScores[i] < score) {
                for (int j = GameStorage.INFINITY_HIGHSCORE_COUNT - 1; j >= (i + 1); j--) {
                    infinityScores[j] = infinityScores[j - 1];
                }
                infinityScores[i] = score;
                return;
            }
        }
    }

    public int getSelLevelId(int season) {
        return saveSeasonStates.get(season).getSelLevelId();
    }

    public int getLastComplLevelId(int season) {
        return saveSeasonStates.get(season).getLastComplLevelId();
    }

    public void setSelLevelId(int season, int selLevelId) {
        saveSeasonStates.get(season).setSelLevelId(selLevelId);
    }

    public void setLastComplLevelId(int season, int lastComplLevelId) {
        saveSeasonStates.get(season).setLastComplLevelId(lastComplLevelId);
    }

    public boolean isLevelComplete(int levelId) {
        boolean result = true;
        // The last two entries of the season list always count as complete, whatever the progress.
        if ((levelId == levelInfos.get(selSeason).size() - 1) || (levelId == levelInfos.get(selSeason).size() - 2)) {
            return true;
        }
        int complLevelId = getLastComplLevelId(selSeason);
        if (complLevelId < levelId)
            result = false;
        return result;
    }

    /**
     * Returns the selected season's list.
     */
    public List<LevelInfoDTO> getLevelInfos() {
        return levelInfos.get(selSeason);
    }

    public List<LevelInfoDTO> getLevelInfos(int season) {
        return levelInfos.get(season);
    }

    public int getSelSeason() {
        return selSeason;
    }

    public void setSelSeason(int selSeason) {
        this.selSeason = selSeason;
    }

    public TextureRegion[] getLevelMiniModels() {
        return levelMiniModels.get(selSeason);
    }
}

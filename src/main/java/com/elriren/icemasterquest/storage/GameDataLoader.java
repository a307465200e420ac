/*
 * Persists and restores the player's progress in SharedPreferences, mapping each GameStorage field
 * to a fixed preference key. loadData reads every value with a fallback default, then sets each
 * season's selected level to its last completed level and rebuilds per-level best time and score
 * from a packed string; saveData writes the same values back in one editor and applies it. Level
 * records are packed as "id,bestTime,bestScore" joined by "." and parsed back with split, and the
 * infinity high scores use one key per rank. The shared StringBuilder makes a single instance
 * unsuited to concurrent saves.
 */
package com.elriren.icemasterquest.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elriren.icemasterquest.dto.LevelInfoDTO;

import java.util.regex.Pattern;

public class GameDataLoader {
    private static final String CURR_SEASON = "EFWFEW";
    private static final String CURR_LEVEL = "clrvl";
    private static final String CURR_LEVEL2 = "clrvl2";
    private static final String CURR_LEVEL3 = "clrvl3";
    private static final String CURR_LEVEL4 = "clrvl4";
    private static final String CURR_MONEY = "mcrv";
    private static final String SLOW_BONUS_COUNT = "slvb1";
    private static final String SIMPLE_PRIMITIVE_BONUS_COUNT = "slbdsg2";
    private static final String BREAK_UP_ALL_BONUS_COUNT = "slsb3";
    private static final String REMOVE_PRIMITIVE_BONUS_COUNT = "sfas4";
    private static final String AD_ENABLE = "eedfsaa";
    private static final String DOUBLE_ENABLE = "eedfsadwqdqwdqwqwda";
    private static final String SOUND_ENABLED = "sadnffw";
    private static final String LEVEL_STATUS = "lvemfst";
    private static final String LEVEL_STATUS2 = "lvemfst2";
    private static final String LEVEL_STATUS3 = "lvemfst3";
    private static final String LEVEL_STATUS4 = "lvemfst4";
    private static final String GAME_PLAYED_TIME = "fasfasfasg";
    private static final String INFINITY_SCORE = "fsa";
    private static final String GAME_RATED = "rareagaegae";
    private static final String COMMA_CHAR = ",";
    private static final String POINT_CHAR = ".";

    private final SharedPreferences preferences;
    /**
     * Reused by getLevelStatusString; reset at the start of each call.
     */
    private StringBuilder sb = new StringBuilder();

    public GameDataLoader(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void loadData(GameStorage gameStorage) {
        // Each get call falls back to its default when the key has never been saved, so a first
        // run gets 15 coins, bonus counts 5, 4, 3 and 2, ads on and double coins off.
        gameStorage.setSelSeason(preferences.getInt(CURR_SEASON, 1));

        gameStorage.setLastComplLevelId(1, preferences.getInt(CURR_LEVEL, 0));
        gameStorage.setLastComplLevelId(2, preferences.getInt(CURR_LEVEL2, 0));
        gameStorage.setLastComplLevelId(3, preferences.getInt(CURR_LEVEL3, 0));
        gameStorage.setLastComplLevelId(4, preferences.getInt(CURR_LEVEL4, 0));

        gameStorage.moneyCount = preferences.getInt(CURR_MONEY, 15);
        gameStorage.slowBonusCount = preferences.getInt(SLOW_BONUS_COUNT, 5);
        gameStorage.simplePrimitiveBonusCount = preferences.getInt(SIMPLE_PRIMITIVE_BONUS_COUNT, 4);
        gameStorage.breakUpAllBonusCount = preferences.getInt(BREAK_UP_ALL_BONUS_COUNT, 3);
        gameStorage.removePrimitiveBonusCount = preferences.getInt(REMOVE_PRIMITIVE_BONUS_COUNT, 2);
        gameStorage.isAdEnabled = preferences.getBoolean(AD_ENABLE, true);
        gameStorage.isDoubleMoney = preferences.getBoolean(DOUBLE_ENABLE, false);
        GameStorage.isMusicEnabled = preferences.getBoolean(SOUND_ENABLED, true);

        // Runs after the last-completed ids are loaded, because the selected level of each season
        // is taken from them; a saved selection is not stored separately.
        gameStorage.setSelLevelId(1, gameStorage.getLastComplLevelId(1));
        gameStorage.setSelLevelId(2, gameStorage.getLastComplLevelId(2));
        gameStorage.setSelLevelId(3, gameStorage.getLastComplLevelId(3));
        gameStorage.setSelLevelId(4, gameStorage.getLastComplLevelId(4));

        // Level info lists must already be filled by GameStorage, since parsed records are written
        // into existing LevelInfoDTO entries.
        setLevelStatusString(gameStorage, preferences.getString(LEVEL_STATUS, ""), 1);
        setLevelStatusString(gameStorage, preferences.getString(LEVEL_STATUS2, ""), 2);
        setLevelStatusString(gameStorage, preferences.getString(LEVEL_STATUS3, ""), 3);
        setLevelStatusString(gameStorage, preferences.getString(LEVEL_STATUS4, ""), 4);

        gameStorage.currLevelPlayTimeSec = preferences.getInt(GAME_PLAYED_TIME, 0);

        gameStorage.isRateMeShowed = preferences.getBoolean(GAME_RATED, false);
        loadInfinityScores(preferences, gameStorage);
    }

    public void saveData(GameStorage gameStorage) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(CURR_SEASON, gameStorage.getSelSeason());

        edit.putInt(CURR_LEVEL, gameStorage.getLastComplLevelId(1));
        edit.putInt(CURR_LEVEL2, gameStorage.getLastComplLevelId(2));
        edit.putInt(CURR_LEVEL3, gameStorage.getLastComplLevelId(3));
        edit.putInt(CURR_LEVEL4, gameStorage.getLastComplLevelId(4));

        edit.putInt(CURR_MONEY, gameStorage.moneyCount);
        edit.putInt(SLOW_BONUS_COUNT, gameStorage.slowBonusCount);
        edit.putInt(SIMPLE_PRIMITIVE_BONUS_COUNT, gameStorage.simplePrimitiveBonusCount);
        edit.putInt(BREAK_UP_ALL_BONUS_COUNT, gameStorage.breakUpAllBonusCount);
        edit.putInt(REMOVE_PRIMITIVE_BONUS_COUNT, gameStorage.removePrimitiveBonusCount);
        edit.putBoolean(AD_ENABLE, gameStorage.isAdEnabled);
        edit.putBoolean(DOUBLE_ENABLE, gameStorage.isDoubleMoney);
        edit.putBoolean(SOUND_ENABLED, GameStorage.isMusicEnabled);

        edit.putString(LEVEL_STATUS, getLevelStatusString(gameStorage, 1));
        edit.putString(LEVEL_STATUS2, getLevelStatusString(gameStorage, 2));
        edit.putString(LEVEL_STATUS3, getLevelStatusString(gameStorage, 3));
        edit.putString(LEVEL_STATUS4, getLevelStatusString(gameStorage, 4));

        edit.putInt(GAME_PLAYED_TIME, gameStorage.currLevelPlayTimeSec);

        edit.putBoolean(GAME_RATED, gameStorage.isRateMeShowed);

        saveInfinityScores(edit, gameStorage);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later loadData in the same process sees these values.
        edit.apply();
    }

    private SharedPreferences getSharedPreference(GameStorage gameStorage) {
        return PreferenceManager.getDefaultSharedPreferences(gameStorage.glGame.getApplicationContext());
    }

    /**
     * Builds one record per level in list order, e.g. two levels give "0,12,300.1,0,0", where the
     * first record is id 0 with time 12 and score 300.
     */
    private String getLevelStatusString(GameStorage gameStorage, int season) {
        sb.setLength(0);
        for (int i = 0; i < gameStorage.getLevelInfos(season).size(); i++) {
            LevelInfoDTO levelInfo = gameStorage.getLevelInfos(season).get(i);
            // The separator goes before every record except the first, so there is no trailing
            // ".".
            if (i != 0)
                sb.append(POINT_CHAR);
            sb.append(levelInfo.id);
            sb.append(COMMA_CHAR);
            sb.append(levelInfo.bestTime);
            sb.append(COMMA_CHAR);
            sb.append(levelInfo.bestScore);
        }
        return sb.toString();
    }

    /**
     * Reverses getLevelStatusString; a malformed record throws from parseInt or from the array
     * index, which GameStorage.loadData() catches before it resets.
     */
    private void setLevelStatusString(GameStorage gameStorage, String string, int season) {
        // An empty string means nothing was saved; splitting it would yield one empty record whose
        // parse would throw.
        if (!string.isEmpty()) {
            // String.split takes a regular expression, and an unquoted "." would match every
            // character, so it is quoted; the comma needs no quoting.
            String[] levelStrings = string.split(Pattern.quote(POINT_CHAR));
            for (String levelInfoStr : levelStrings) {
                String[] parameterStrings = levelInfoStr.split(COMMA_CHAR);
                int levelId = Integer.parseInt(parameterStrings[0]);
                int levelBestTime = Integer.parseInt(parameterStrings[1]);
                int levelBestScore = Integer.parseInt(parameterStrings[2]);
                // The saved id is used as the list index, so this relies on each level's id
                // equalling its position in the season list.
                gameStorage.getLevelInfos(season).get(levelId).bestTime = levelBestTime;
                gameStorage.getLevelInfos(season).get(levelId).bestScore = levelBestScore;
            }
        }
    }

    private void loadInfinityScores(SharedPreferences preferences, GameStorage gameStorage) {
        for (int i = 0; i < GameStorage.INFINITY_HIGHSCORE_COUNT; i++) {
            // Keys are the prefix plus the rank, e.g. rank 0 and rank 4 get the prefix followed by
            // "0" and "4"; missing ranks load as 0.
            gameStorage.infinityScores[i] = preferences.getInt(INFINITY_SCORE + i, 0);
        }
    }

    private void saveInfinityScores(SharedPreferences.Editor edit, GameStorage gameStorage) {
        for (int i = 0; i < GameStorage.INFINITY_HIGHSCORE_COUNT; i++) {
            edit.putInt(INFINITY_SCORE + i, gameStorage.infinityScores[i]);
        }
    }
}

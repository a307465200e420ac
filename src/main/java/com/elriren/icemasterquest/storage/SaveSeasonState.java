package com.elriren.icemasterquest.storage;

/**
 * Progress of one season: the selected level and the last level the player may select. Both are
 * indexes into the season's level list and start at 0.
 */
public class SaveSeasonState {
    private int selLevelId;
    private int lastComplLevelId;

    public int getSelLevelId() {
        return selLevelId;
    }

    public void setSelLevelId(int selLevelId) {
        this.selLevelId = selLevelId;
    }

    public int getLastComplLevelId() {
        return lastComplLevelId;
    }

    public void setLastComplLevelId(int lastComplLevelId) {
        this.lastComplLevelId = lastComplLevelId;
    }
}

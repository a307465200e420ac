/*
 * Drives the play screen's short-lived effects: ice fragments that fly off and fall, floating
 * score and combo popups, and a sequence of salute bursts. generateBreakPrimitive and
 * addPointsAddAnimation add entries, and update moves fragments and popups and drops the finished
 * ones. updateSalute advances salutes on its own and tells the registered PlayAnimationListener
 * when the last one has played. The present methods only draw the current lists. Salute states are
 * created once in the constructor.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.framework.math.Vector2;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PlayAnimation {

    /**
     * Together with MIN this gives the salute count: nextInt(8 - 5) + 5 yields 5, 6 or 7.
     */
    private static final int MAX_SALUTE_NUMBER = 8;

    private static final int MIN_SALUTE_NUMBER = 5;

    private static final String COMBO_STR = "COMBO X";

    private List<BreakPrimitiveAnState> breakPrimitiveAnStates = new ArrayList<BreakPrimitiveAnState>();

    private List<ScoreUpdateState> scoreUpdateStates = new ArrayList<ScoreUpdateState>();

    private List<SaluteAnimationState> saluteAnimationStates = new ArrayList<SaluteAnimationState>();

    /**
     * A single buffer is reused for every string measured or drawn, cleared with setLength(0)
     * before each one.
     */
    private StringBuilder sb = new StringBuilder();

    private Random random = new Random();

    private PlayAnimationListener playAnimationListener;

    public PlayAnimation() {
        generateSaluteAnimation();
    }

    /**
     * Fragments are removed once y drops below -20, and popups once they have risen more than 200.
     * The check runs before the move, so an entry goes on the call after it crosses the limit.
     */
    public void update(float deltaTime) {
        if (breakPrimitiveAnStates.size() > 0) {
            Iterator<BreakPrimitiveAnState> iterator = breakPrimitiveAnStates.iterator();
            while (iterator.hasNext()) {
                BreakPrimitiveAnState breakPrimitiveAnState = iterator.next();
                if (breakPrimitiveAnState.position.y + 20 < 0) {
                    iterator.remove();
                } else {
                    // Speed is changed before position, so this step's gravity already affects
                    // this step's move. A fragment launched at 200 upward stops rising after about
                    // 200 / 500 = 0.4 s.
                    breakPrimitiveAnState.speed.y -= BreakPrimitiveAnState.GRAVITY * deltaTime;
                    breakPrimitiveAnState.position.x += breakPrimitiveAnState.speed.x * deltaTime;
                    breakPrimitiveAnState.position.y += breakPrimitiveAnState.speed.y * deltaTime;
                    breakPrimitiveAnState.animTime += deltaTime;
                }
            }
        }

        if (scoreUpdateStates.size() > 0) {
            Iterator<ScoreUpdateState> iterator = scoreUpdateStates.iterator();
            while (iterator.hasNext()) {
                ScoreUpdateState scoreUpdateState = iterator.next();
                // At the default y speed of 140, the 200 limit is passed after about 1.43 s.
                if (scoreUpdateState.wayLength.y > ScoreUpdateState.MAX_WAY_LENGTH.y) {
                    iterator.remove();
                } else {
                    scoreUpdateState.position.x += scoreUpdateState.speed.x * deltaTime;
                    scoreUpdateState.position.y += scoreUpdateState.speed.y * deltaTime;
                    scoreUpdateState.wayLength.x += scoreUpdateState.speed.x * deltaTime;
                    scoreUpdateState.wayLength.y += scoreUpdateState.speed.y * deltaTime;
                    // Sideways travel is counted from the last turn: after 60 units the x speed
                    // flips and the counter restarts, which gives a zigzag. Math.abs covers legs
                    // where wayLength.x goes negative.
                    if (Math.abs(scoreUpdateState.wayLength.x) > ScoreUpdateState.MAX_WAY_LENGTH.x) {
                        scoreUpdateState.speed.x = -scoreUpdateState.speed.x;
                        scoreUpdateState.wayLength.x = 0;
                    }
                }
            }
        }
    }

    /**
     * Salutes run in pairs (0,1), (2,3) and so on: the first pair whose first state is unfinished
     * is advanced, and the loop stops. With 6 states, once 4 and 5 both pass totalDuration, i = 4
     * hits the size - 2 branch and the listener fires, again on every later call. With fewer than
     * two states the loop never runs.
     */
    public void updateSalute(float deltaTime) {
        float totalDuration = MainAssets.saluteAnimation.getTotalDuration();
        for (int i = 0; i < saluteAnimationStates.size() - 1; i++) {
            SaluteAnimationState state = saluteAnimationStates.get(i);

            SaluteAnimationState nextState = saluteAnimationStates.get(i + 1);
            // Salutes play two at a time; an odd last one plays alone after the pair before it.
            if (state.animTime > totalDuration) {
                if (i == saluteAnimationStates.size() - 2) {
                    if (nextState.animTime > totalDuration) {
                        playAnimationListener.onSaluteEndListener();
                    } else {
                        nextState.animTime += deltaTime;
                    }
                }
            } else {
                // Both states of a pair get the same deltaTime, so they finish on the same call.
                state.animTime += deltaTime;
                nextState.animTime += deltaTime;
                break;
            }
        }
    }

    public void presentScoreUpdateAnimation(SpriteBatcher batcher) {
        if (scoreUpdateStates.size() > 0) {
            sb.setLength(0);
            for (int i = 0; i < scoreUpdateStates.size(); i++) {
                ScoreUpdateState updateState = scoreUpdateStates.get(i);
                // The combo line is drawn first, then the points one line lower (font height plus
                // 5), moved right by half the width difference so both lines share a centre. For
                // example, a 100-wide combo line and 40-wide points give an offset of 30.
                if (updateState.isCombo) {
                    sb.setLength(0);
                    sb.append(COMBO_STR);
                    sb.append(updateState.comboCount);
                    MainAssets.playPanelFont.drawText(batcher, sb, updateState.position.x, updateState.position.y);
                    float comboLength = MainAssets.playPanelFont.getTextWidth(sb);
                    sb.setLength(0);
                    sb.append(updateState.pointsCount);
                    float pointsLength = MainAssets.playPanelFont.getTextWidth(sb);
                    float diff = comboLength - pointsLength;
                    MainAssets.playPanelFont.drawText(batcher, sb, updateState.position.x + diff / 2, updateState.position.y - MainAssets.playPanelFont.getTextHeight() - 5);
                } else {
                    sb.setLength(0);
                    sb.append(updateState.pointsCount);
                    MainAssets.playPanelFont.drawText(batcher, sb, updateState.position.x, updateState.position.y);
                }
            }
        }
    }

    /**
     * Each fragment's frame comes from its own animTime, which starts at a random offset, so
     * fragments spawned together don't show the same frame.
     */
    public void presentBreakAnimation(SpriteBatcher batcher) {
        if (breakPrimitiveAnStates.size() > 0) {
            batcher.beginBatch(MainAssets.playEffectsAndBack);
            for (int i = 0; i < breakPrimitiveAnStates.size(); i++) {
                BreakPrimitiveAnState breakPrimitiveAnState = breakPrimitiveAnStates.get(i);
                TextureRegion textureRegion = MainAssets.iceFragmentAnimation.getKeyFrame(breakPrimitiveAnState.animTime, 0);
                batcher.drawSprite(breakPrimitiveAnState.position.x, breakPrimitiveAnState.position.y, textureRegion.width, textureRegion.height, textureRegion);
            }
            batcher.endBatch();
        }
    }


    /**
     * The batch is begun and ended even when nothing is drawn. States whose animTime is still 0
     * have not started and are skipped, and the rest are drawn centred and scaled by their own
     * scale.
     */
    public void presentSalute(SpriteBatcher batcher) {
        batcher.beginBatch(MainAssets.playEffectsAndBack);
        for (int i = 0; i < saluteAnimationStates.size(); i++) {
            SaluteAnimationState state = saluteAnimationStates.get(i);
            if (state.animTime != 0) {
                TextureRegion textureRegion = MainAssets.saluteAnimation.getKeyFrame(state.animTime, 1);
                batcher.drawSpriteCenter(state.centerPoint.x, state.centerPoint.y, textureRegion.width * state.scale, textureRegion.height * state.scale, textureRegion);
            }
        }
        batcher.endBatch();
    }

    /**
     * A count of exactly 1 spawns two fragments; any other count, including 0, spawns four. The x
     * speeds are -150 and 150, plus -75 and 75 for four, all with 200 upward from the given point.
     */
    public void generateBreakPrimitive(int blocksCount, float positionX, float positionY) {
        if (blocksCount == 1) {
            BreakPrimitiveAnState breakPrimitiveAnState = new BreakPrimitiveAnState();
            breakPrimitiveAnState.animTime = random.nextFloat() * MainAssets.iceFragmentAnimation.getTotalDuration();
            breakPrimitiveAnState.position.x = positionX;
            breakPrimitiveAnState.position.y = positionY;
            breakPrimitiveAnState.speed.x = -BreakPrimitiveAnState.MAX_SPEED.x;
            breakPrimitiveAnState.speed.y = BreakPrimitiveAnState.MAX_SPEED.y;
            breakPrimitiveAnStates.add(breakPrimitiveAnState);

            breakPrimitiveAnState = new BreakPrimitiveAnState();
            breakPrimitiveAnState.animTime = random.nextFloat() * MainAssets.iceFragmentAnimation.getTotalDuration();
            breakPrimitiveAnState.position.x = positionX;
            breakPrimitiveAnState.position.y = positionY;
            breakPrimitiveAnState.speed.x = BreakPrimitiveAnState.MAX_SPEED.x;
            breakPrimitiveAnState.speed.y = BreakPrimitiveAnState.MAX_SPEED.y;
            breakPrimitiveAnStates.add(breakPrimitiveAnState);
        } else {
            BreakPrimitiveAnState breakPrimitiveAnState = new BreakPrimitiveAnState();
            breakPrimitiveAnState.animTime = random.nextFloat() * MainAssets.iceFragmentAnimation.getTotalDuration();
            breakPrimitiveAnState.position.x = positionX;
            breakPrimitiveAnState.position.y = positionY;
            breakPrimitiveAnState.speed.x = -BreakPrimitiveAnState.MAX_SPEED.x;
            breakPrimitiveAnState.speed.y = BreakPrimitiveAnState.MAX_SPEED.y;
            breakPrimitiveAnStates.add(breakPrimitiveAnState);

            breakPrimitiveAnState = new BreakPrimitiveAnState();
            breakPrimitiveAnState.animTime = random.nextFloat() * MainAssets.iceFragmentAnimation.getTotalDuration();
            breakPrimitiveAnState.position.x = positionX;
            breakPrimitiveAnState.position.y = positionY;
            breakPrimitiveAnState.speed.x = BreakPrimitiveAnState.MAX_SPEED.x;
            breakPrimitiveAnState.speed.y = BreakPrimitiveAnState.MAX_SPEED.y;
            breakPrimitiveAnStates.add(breakPrimitiveAnState);

            breakPrimitiveAnState = new BreakPrimitiveAnState();
            breakPrimitiveAnState.animTime = random.nextFloat() * MainAssets.iceFragmentAnimation.getTotalDuration();
            breakPrimitiveAnState.position.x = positionX;
            breakPrimitiveAnState.position.y = positionY;
            breakPrimitiveAnState.speed.x = -BreakPrimitiveAnState.MAX_SPEED.x / 2;
            breakPrimitiveAnState.speed.y = BreakPrimitiveAnState.MAX_SPEED.y;
            breakPrimitiveAnStates.add(breakPrimitiveAnState);

            breakPrimitiveAnState = new BreakPrimitiveAnState();
            breakPrimitiveAnState.animTime = random.nextFloat() * MainAssets.iceFragmentAnimation.getTotalDuration();
            breakPrimitiveAnState.position.x = positionX;
            breakPrimitiveAnState.position.y = positionY;
            breakPrimitiveAnState.speed.x = BreakPrimitiveAnState.MAX_SPEED.x / 2;
            breakPrimitiveAnState.speed.y = BreakPrimitiveAnState.MAX_SPEED.y;
            breakPrimitiveAnStates.add(breakPrimitiveAnState);
        }
    }

    /**
     * A positive comboCount marks a combo popup, and maxX is then pointDrawX minus the width of
     * the "COMBO X" prefix alone, without the number.
     */
    public void addPointsAddAnimation(float pointDrawX, float pointDrawY, float positionX, float positionY, int comboCount, int pointsCount) {
        ScoreUpdateState state = new ScoreUpdateState();
        if (comboCount > 0) {
            state.isCombo = true;
            sb.setLength(0);
            sb.append(COMBO_STR);
            state.maxX = pointDrawX - MainAssets.playPanelFont.getTextWidth(sb);
        } else {
            state.isCombo = false;
            state.maxX = pointDrawX;
        }
        state.comboCount = comboCount;
        state.pointsCount = pointsCount;
        state.position.x = positionX;
        state.position.y = positionY;
        scoreUpdateStates.add(state);
    }

    public void generateSaluteAnimation() {
        // The width of the frame returned for time frameDuration * 7 keeps salute centres at least
        // half that width from the left edge.
        int width = (int) MainAssets.saluteAnimation.getKeyFrame(MainAssets.saluteAnimation.frameDuration * 7, 0).width;
        int randomEndIndex = random.nextInt(MAX_SALUTE_NUMBER - MIN_SALUTE_NUMBER) + MIN_SALUTE_NUMBER;
        for (int i = 0; i < randomEndIndex; i++) {
            SaluteAnimationState nextSaluteState = new SaluteAnimationState();
            // Centre x is uniform in [width / 2, PLAY_MENU_START_X), y in [200, SCREEN_HEIGHT) and
            // scale in [0.7, 1.5). Each call appends to the list rather than replacing it.
            nextSaluteState.centerPoint.x = width / 2.0f + random.nextFloat() * (PlayMenu.PLAY_MENU_START_X - width / 2.0f);
            nextSaluteState.centerPoint.y = random.nextFloat() * (GameConstant.SCREEN_HEIGHT - 200) + 200;
            nextSaluteState.scale = random.nextFloat() * (SaluteAnimationState.MAX_SALUTE_SCALE - SaluteAnimationState.MIN_SALUTE_SCALE) + SaluteAnimationState.MIN_SALUTE_SCALE;
            saluteAnimationStates.add(nextSaluteState);
        }
    }

    /**
     * updateSalute calls this listener without a null check, so it must be set before all salutes
     * finish.
     */
    public void setPlayAnimationListener(PlayAnimationListener playAnimationListener) {
        this.playAnimationListener = playAnimationListener;
    }
}

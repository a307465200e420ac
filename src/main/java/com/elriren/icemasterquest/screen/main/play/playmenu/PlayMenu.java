/*
 * Draws the play screen's side panel and handles touches on it: a button to use each bonus, a
 * button to buy each bonus, a pause button and an add-primitive button. update turns each touch
 * into game coordinates and tests the buttons in a fixed priority order, so one touch fires at
 * most one action. It buys or spends bonus counts held in GameStorage and reports results to the
 * PlayMenuListener, which most branches call without a null check, so setPlayMenuListener must run
 * before touches arrive. The slow bonus is a countdown timer, while the simple-primitive bonus is
 * a toggle kept in a static flag that other code can reach through setSimpleBonusEnable.
 */
package com.elriren.icemasterquest.screen.main.play.playmenu;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.framework.ui.TwoStateButton;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.List;

public class PlayMenu {


    public interface PlayMenuListener {
        public void onPauseEvent();
        public void onSimpleBonusChangeState(boolean state);
        public void onBreakUpAllEvent();
        public void onRemoveAllEvent();
        public void onGoToShopEvent();
        public void addNewPrimitive();
    }

    /**
     * Set by the constructor to the screen width minus the panel width, so the panel sits flush
     * against the right edge.
     */
    public static float PLAY_MENU_START_X;

    /**
     * Length of one slow-bonus activation, in the same units as the deltaTime passed to update.
     */
    public static float SLOW_BONUS_TIME = 10.0f;
    /**
     * Static, so it is shared by every instance and other code reads it directly; the toggle
     * button and setSimpleBonusEnable change it.
     */
    public static boolean simpleBonusEnable;

    private PlayMenuListener playMenuListener;

    private TwoStateButton slowBonusBtn;
    private TwoStateButton simplePrimitiveBonusBtn;

    private ExpandButton breakUpAllBonusBtn;
    private ExpandButton removeAllBonusBtn;
    private ExpandButton pauseButton;

    private ExpandButton slowBonusAddBtn;
    private ExpandButton simplePrimitiveBonusAddBtn;
    private ExpandButton breakUpAllBonusAddBtn;
    private ExpandButton removePrimitiveBonusAddBtn;

    private ExpandButton addNewPrimitiveBtn;

    private GameStorage gameStorage;

    private StringBuilder stringBuilder;

    /**
     * Remaining slow-bonus time; the bonus is active only while this is above zero.
     */
    private float currSlowBonusTime;

    private Rectangle playMenuRect;

    /**
     * Points to the most recently built instance so the static setSimpleBonusEnable can reach its
     * button.
     */
    private static PlayMenu self;

    public PlayMenu(GameStorage gameStorage) {
        PLAY_MENU_START_X = GameConstant.SCREEN_WIDTH - MainAssets.playPanelRegion.width;
        this.gameStorage = gameStorage;
        stringBuilder = new StringBuilder();

        // Buy buttons sit to the right of their bonus buttons, one row per bonus, top to bottom:
        // slow, simple, break-up-all, remove.
        slowBonusAddBtn = new ExpandButton(
                MainAssets.buyBonusButtonRegion, new Rectangle(813, 266, 31, 32), 10.0f
        );
        simplePrimitiveBonusAddBtn = new ExpandButton(
                MainAssets.buyBonusButtonRegion, new Rectangle(813, 214, 31, 32), 10.0f
        );
        breakUpAllBonusAddBtn = new ExpandButton(
                MainAssets.buyBonusButtonRegion, new Rectangle(815, 163, 31, 32), 10.0f
        );
        removePrimitiveBonusAddBtn = new ExpandButton(
                MainAssets.buyBonusButtonRegion, new Rectangle(815, 110, 31, 32), 10.0f
        );

        // Only slow and simple use TwoStateButton because they show an ongoing state; the other
        // bonuses fire once per touch.
        slowBonusBtn = new TwoStateButton(
                MainAssets.bonusButtonRegion, MainAssets.bonusButtonSelRegion,
                new Rectangle(739, 264, 81, 34)
        );
        simplePrimitiveBonusBtn = new TwoStateButton(
                MainAssets.bonusButtonRegion, MainAssets.bonusButtonSelRegion,
                new Rectangle(740, 212, 81, 34)
        );
        breakUpAllBonusBtn = new ExpandButton(
                MainAssets.bonusButtonRegion, new Rectangle(742, 161, 81, 34), 5.0f
        );
        removeAllBonusBtn = new ExpandButton(
                MainAssets.bonusButtonRegion, new Rectangle(742, 109, 81, 34), 5.0f
        );
        pauseButton = new ExpandButton(
                MainAssets.playPauseBtnRegion, new Rectangle(778, 23, 30, 46), 7.0f
        );
        addNewPrimitiveBtn = new ExpandButton(
                MainAssets.addPrimitiveRegion, new Rectangle(729, 378, 119, 92), 5.0f
        );

        playMenuRect = new Rectangle(PLAY_MENU_START_X, 0,
                MainAssets.playPanelRegion.width, MainAssets.playPanelRegion.height);

        // Starting below zero leaves the bonus inactive and lets the first valid touch start it,
        // since activation needs a value under zero.
        currSlowBonusTime = -1.0f;
        simpleBonusEnable = false;

        self = this;
    }

    public void update(float deltaTime, List<Input.TouchEvent> touchEvents, float viewWidth, float viewHeight) {
        // The timer keeps falling while inactive; a negative value still passes the under-zero
        // activation check.
        currSlowBonusTime -= deltaTime;
        for (int i = 0; i < touchEvents.size(); i++) {
            // The new coordinates are written back into the shared TouchEvent, so any later reader
            // of the same list sees game coordinates.
            Input.TouchEvent touch = touchEvents.get(i);
            // convert screen coordinates to game coordinates (y axis flipped)
            touch.x = (int) ((touch.x / viewWidth) * GameConstant.SCREEN_WIDTH);
            // Example: with viewHeight 480, a touch at y 0 at the top of the view maps to
            // SCREEN_HEIGHT, and y 480 maps to 0.
            touch.y = (int) ((1.0f - touch.y / viewHeight) * GameConstant.SCREEN_HEIGHT);

            // Buy buttons are tested first; the else-if chain means the first matching button
            // takes the touch.
            if (slowBonusAddBtn.isTouched(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buyBonusSound);

                // The purchase sound plays whether or not the buy succeeds; a false result opens
                // the shop through the listener.
                if (!gameStorage.buySlowBonus()) {
                    playMenuListener.onGoToShopEvent();
                }
            }
            else if (simplePrimitiveBonusAddBtn.isTouched(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buyBonusSound);
                if (!gameStorage.buySimplePrimitiveBonus()) {
                    playMenuListener.onGoToShopEvent();
                }
            }
            else if (breakUpAllBonusAddBtn.isTouched(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buyBonusSound);
                if (!gameStorage.buyBreakUpAllBonus()) {
                    playMenuListener.onGoToShopEvent();
                }
            }
            else if (removePrimitiveBonusAddBtn.isTouched(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buyBonusSound);
                if (!gameStorage.buyRemovePrimitiveBonus()) {
                    playMenuListener.onGoToShopEvent();
                }
            }
            else if (breakUpAllBonusBtn.isTouched(touch) && gameStorage.breakUpAllBonusCount > 0) {
                gameStorage.breakUpAllBonusCount--;
                MainAssets.ma.playSound(MainAssets.ma.breakBonusSound);
                playMenuListener.onBreakUpAllEvent();
            }
            else if (removeAllBonusBtn.isTouched(touch) && gameStorage.removePrimitiveBonusCount > 0) {
                gameStorage.removePrimitiveBonusCount--;
                MainAssets.ma.playSound(MainAssets.ma.breakBonusSound);
                playMenuListener.onRemoveAllEvent();
            }
            else if (slowBonusBtn.touchCheck(touch) && currSlowBonusTime < 0 && gameStorage.slowBonusCount > 0) {
                gameStorage.slowBonusCount--;
                MainAssets.ma.playSound(MainAssets.ma.bonusTimeSound);
                // Example: with SLOW_BONUS_TIME 10 and a deltaTime of 0.016 each frame, the bonus
                // lasts about 625 frames.
                currSlowBonusTime = SLOW_BONUS_TIME;
            }
            else if (simplePrimitiveBonusBtn.touchCheck(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
                // The button's second state means the bonus is on; the listener gets the new flag
                // value.
                if (simplePrimitiveBonusBtn.getState() == TwoStateButton.State.SECOND_STATE) {
                    simpleBonusEnable = true;
                } else {
                    simpleBonusEnable = false;
                }
                playMenuListener.onSimpleBonusChangeState(simpleBonusEnable);
            }
            else if (pauseButton.isTouched(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
                playMenuListener.onPauseEvent();
            }
            else if (addNewPrimitiveBtn.isTouched(touch)) {
                MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
                playMenuListener.addNewPrimitive();
            }
        }
        // The slow button's look is set from the timer on every call, whether or not any touch
        // arrived.
        if (currSlowBonusTime > 0) {
            slowBonusBtn.setState(TwoStateButton.State.SECOND_STATE);
        } else {
            slowBonusBtn.setState(TwoStateButton.State.FIRST_STATE);
        }
    }

    /**
     * Draw order is panel, bonus buttons, count backgrounds, icons, buy buttons, then the count
     * text last so the numbers appear on top.
     */
    public void present(SpriteBatcher spriteBatcher) {
        spriteBatcher.drawSprite(playMenuRect, MainAssets.playPanelRegion);
        slowBonusBtn.present(spriteBatcher);
        simplePrimitiveBonusBtn.present(spriteBatcher);
        breakUpAllBonusBtn.present(spriteBatcher);
        removeAllBonusBtn.present(spriteBatcher);
        pauseButton.present(spriteBatcher);

        spriteBatcher.drawSprite(755, 249, 44, 25, MainAssets.bonusCountRegion);
        spriteBatcher.drawSprite(755, 197, 44, 25, MainAssets.bonusCountRegion);
        spriteBatcher.drawSprite(755, 146, 44, 25, MainAssets.bonusCountRegion);
        spriteBatcher.drawSprite(755, 94, 44, 25, MainAssets.bonusCountRegion);

        spriteBatcher.drawSprite(767, 275, 20, 20, MainAssets.slowBonusRegion);
        spriteBatcher.drawSprite(767, 225, 22, 19, MainAssets.simplePrimitiveBonusRegion);
        spriteBatcher.drawSprite(766, 174, 27, 15, MainAssets.breakUpAllBonusRegion);
        spriteBatcher.drawSprite(765, 120, 28, 19, MainAssets.removePrimitiveBonusRegion);

        slowBonusAddBtn.present(spriteBatcher);
        simplePrimitiveBonusAddBtn.present(spriteBatcher);
        breakUpAllBonusAddBtn.present(spriteBatcher);
        removePrimitiveBonusAddBtn.present(spriteBatcher);

        // One StringBuilder, cleared with setLength(0), is reused for all four counts.
        stringBuilder.setLength(0);
        stringBuilder.append(gameStorage.slowBonusCount);
        float width = MainAssets.playPanelFont.getTextWidth(stringBuilder);
        // Centres the text on x 777: a width of 20 starts the text at 767.
        MainAssets.playPanelFont.drawText(spriteBatcher, stringBuilder, 777 - width / 2, 248);

        stringBuilder.setLength(0);
        stringBuilder.append(gameStorage.simplePrimitiveBonusCount);
        width = MainAssets.playPanelFont.getTextWidth(stringBuilder);
        MainAssets.playPanelFont.drawText(spriteBatcher, stringBuilder, 777 - width / 2, 195);

        stringBuilder.setLength(0);
        stringBuilder.append(gameStorage.breakUpAllBonusCount);
        width = MainAssets.playPanelFont.getTextWidth(stringBuilder);
        MainAssets.playPanelFont.drawText(spriteBatcher, stringBuilder, 777 - width / 2, 145);

        stringBuilder.setLength(0);
        stringBuilder.append(gameStorage.removePrimitiveBonusCount);
        width = MainAssets.playPanelFont.getTextWidth(stringBuilder);
        MainAssets.playPanelFont.drawText(spriteBatcher, stringBuilder, 777 - width / 2, 93);

    }

    /**
     * Must be called before update handles any touch that reaches a listener call.
     */
    public void setPlayMenuListener(PlayMenuListener playMenuListener) {
        this.playMenuListener = playMenuListener;
    }

    /**
     * True only while the timer is strictly positive; a value of exactly zero neither counts as
     * active nor allows a restart.
     */
    public boolean isSlowEnable() {
        return currSlowBonusTime > 0;
    }

    public boolean isSimpleBonusEnable() {
        return simpleBonusEnable;
    }

    /**
     * Needs at least one PlayMenu to have been built so that self is set; the button returns to
     * its first state whatever state is passed.
     */
    public static void setSimpleBonusEnable(boolean state) {
        simpleBonusEnable = state;
        self.simplePrimitiveBonusBtn.setState(TwoStateButton.State.FIRST_STATE);
    }

}

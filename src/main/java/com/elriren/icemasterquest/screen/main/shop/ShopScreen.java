/*
 * Runs the shop overlay of the main screen: each update it greys out the block-ads and
 * double-coins buttons once those flags are gone, maps raw touches into game coordinates and sends
 * each touch to the first button it hits. Purchases go through the ShopInterface built in the
 * constructor, and only the double-coins and block-ads results are written back into the shared
 * GameStorage flags. Touches do nothing until setScreenStateChangeListener has been called, and
 * leaving the shop is a request to that listener to return to the previous state. present draws
 * the panel and the player's coin count as two batches, one per texture.
 */
package com.elriren.icemasterquest.screen.main.shop;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.MainScreenPart;
import com.elriren.icemasterquest.screen.main.MainScreenState;
import com.elriren.icemasterquest.screen.main.ScreenStateChangeListener;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.storage.MusicAssets;

import java.util.List;

public class ShopScreen implements MainScreenPart {
    private ScreenStateChangeListener screenStateChangeListener;
    private GameStorage gameStorage;
    private ExpandButton exitShopButton;
    private ExpandButton buyBlockAdwareButton;
    private ExpandButton buyDoubleCoinsButton;
    private ExpandButton buy5DollarCoinsButton;
    private ExpandButton buy10DollarCoinsButton;
    private ExpandButton buy20DollarCoinsButton;
    private ExpandButton buy50DollarCoinsButton;

    /**
     * Purchase backend; the boolean results of buyDoubleCoins and buyBlockAdware decide whether
     * the storage flags change, while the coin purchases' results are not read here.
     */
    private ShopInterface shop;
    /**
     * Cleared and refilled each frame to hold the coin count as text, so no new String is built
     * per frame.
     */
    private StringBuilder buffer;

    public ShopScreen(GameStorage gameStorage) {
        this.gameStorage = gameStorage;
        exitShopButton = new ExpandButton(MainAssets.exitShopRegion, new Rectangle(680, 405, 47, 43), 1.0f);

        buyBlockAdwareButton = new ExpandButton(MainAssets.buyBlockAdwareBtnRegion, new Rectangle(148, 260, 152, 62), 5.0f);
        buyDoubleCoinsButton = new ExpandButton(MainAssets.buyDoubleCoinsBtnRegion, new Rectangle(332, 260, 152, 62), 5.0f);
        buy5DollarCoinsButton = new ExpandButton(MainAssets.buy5DollarCoinsBtnRegion, new Rectangle(516, 260, 152, 62), 5.0f);

        buy10DollarCoinsButton = new ExpandButton(MainAssets.buy10DollarCoinsBtnRegion, new Rectangle(148, 141, 152, 62), 5.0f);
        buy20DollarCoinsButton = new ExpandButton(MainAssets.buy20DollarCoinsBtnRegion, new Rectangle(332, 141, 152, 62), 5.0f);
        buy50DollarCoinsButton = new ExpandButton(MainAssets.buy50DollarCoinsBtnRegion, new Rectangle(516, 141, 152, 62), 5.0f);

        shop = new GoogleShop(gameStorage.glGame, gameStorage);
        buffer = new StringBuilder();
    }

    @Override
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents, float touchWidth, float touchHeight) {
        // Swapping the region is checked on every update, so a purchase made during one frame
        // shows as disabled on the next; the region is never set back to enabled here.
        if (!gameStorage.isAdEnabled)
            buyBlockAdwareButton.setButtonRegion(MainAssets.buyBlockAdwareBtnDisableRegion);
        if (gameStorage.isDoubleMoney)
            buyDoubleCoinsButton.setButtonRegion(MainAssets.buyDoubleCoinsBtnDisableRegion);
        for (Input.TouchEvent event : touchEvents) {
            // Maps from touch-surface pixels to the fixed game resolution, e.g. a touch at x 800
            // on a 1600-wide surface becomes half of SCREEN_WIDTH.
            event.x = (int) (event.x / touchWidth * GameConstant.SCREEN_WIDTH);
            // Y is flipped so the origin is bottom-left, matching the Rectangle bounds: a touch at
            // the top edge (y 0) maps to SCREEN_HEIGHT.
            event.y = (int) ((1 - event.y / touchHeight) * GameConstant.SCREEN_HEIGHT);
            // Without a listener every touch is dropped, including purchase buttons, so the
            // listener must be set before the shop can be used.
            if (screenStateChangeListener != null) {
                //Back button
                if (exitShopButton.isTouched(event)) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    screenStateChangeListener.changeState(MainScreenState.SHOP_STATE, MainScreenState.GO_TO_PREV_STATE);
                } else if (buyDoubleCoinsButton.isTouched(event)) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    // Once double coins are owned, touching the button only plays the click sound.
                    if (!gameStorage.isDoubleMoney) {
                        if (shop.buyDoubleCoins()) {
                            // A successful double-coins purchase also switches ads off, so buying
                            // it covers the block-ads purchase too.
                            gameStorage.isDoubleMoney = true;
                            gameStorage.isAdEnabled = false;
                        }
                    }
                } else if ((gameStorage.isAdEnabled) && (buyBlockAdwareButton.isTouched(event))) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    if (shop.buyBlockAdware()) {
                        gameStorage.isAdEnabled = false;
                    }
                } else if (buy5DollarCoinsButton.isTouched(event)) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    shop.buy5DollarCoins();
                } else if (buy10DollarCoinsButton.isTouched(event)) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    shop.buy10DollarCoins();
                } else if (buy20DollarCoinsButton.isTouched(event)) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    shop.buy20DollarCoins();
                } else if (buy50DollarCoinsButton.isTouched(event)) {
                    MusicAssets.playSound(MusicAssets.buttonClickSound);
                    shop.buy50DollarCoins();
                }
            }
        }
    }

    @Override
    public void present(SpriteBatcher batcher) {
        batcher.beginBatch(MainAssets.mainMenuTexture);
        batcher.drawSprite(115, 76, 597, 355, MainAssets.shopRegion); //BG
        batcher.drawSprite(344, 410, 125, 33, MainAssets.shopCaptionRegion); //Shop caption
        exitShopButton.present(batcher);
        buyBlockAdwareButton.present(batcher);
        buyDoubleCoinsButton.present(batcher);
        buy5DollarCoinsButton.present(batcher);
        buy10DollarCoinsButton.present(batcher);
        buy20DollarCoinsButton.present(batcher);
        buy50DollarCoinsButton.present(batcher);
        batcher.endBatch();

        //Show money count
        batcher.beginBatch(MainAssets.playMenuTexture);
        buffer.setLength(0);
        buffer.append(gameStorage.moneyCount);
        MainAssets.playPanelFont.drawText(batcher, buffer, 410, 365);
        batcher.endBatch();
    }

    @Override
    public void backButtonHandler() {
        // Same transition as the exit button, but without the click sound and without the
        // null-listener check done in update.
        screenStateChangeListener.changeState(MainScreenState.SHOP_STATE, MainScreenState.GO_TO_PREV_STATE);
    }

    @Override
    public void pause() {
    }

    @Override
    public void setScreenStateChangeListener(ScreenStateChangeListener screenStateChangeListener) {
        this.screenStateChangeListener = screenStateChangeListener;
    }
}

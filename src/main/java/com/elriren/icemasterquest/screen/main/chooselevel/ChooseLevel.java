/*
 * Runs the level-selection screen. update maps each touch from view pixels to game units, then
 * hit-tests the level cells and buttons. Any change of selection goes into the shared GameStorage;
 * moving to play, help, high-score or main menu goes through the ScreenStateChangeListener.
 * present redraws from that same storage each frame: background, level cells, caption, score and
 * time, level labels, then the season title with its arrows. The listener is only assigned in
 * setScreenStateChangeListener, so it must be set before any touch or back press reaches this
 * part.
 */
package com.elriren.icemasterquest.screen.main.chooselevel;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.dto.LevelType;
import com.elriren.icemasterquest.screen.main.MainScreenPart;
import com.elriren.icemasterquest.screen.main.MainScreenState;
import com.elriren.icemasterquest.screen.main.ScreenStateChangeListener;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.List;

public class ChooseLevel implements MainScreenPart {
  /**
   * Scratch hit box reused for every cell so no Rectangle is allocated per touch; update
   * overwrites its position and size for each cell, so the constructor's size only holds until the
   * first touch-down.
   */
  private Rectangle tmpRect;
  /**
   * Converted touch point, reused across events and passed to the overlap test.
   */
  private Vector2 touchPos;
  private ExpandButton highScoreButton;
  private ExpandButton bestTimeButton;
  private ExpandButton nextLevelButton;
  private ExpandButton prevLevelButton;
  private ExpandButton startLevelButton;
  private GameStorage gameStorage;
  private ScreenStateChangeListener screenStateChangeListener;
  /**
   * Reused buffer for the score and time text, cleared with setLength(0) before each use.
   */
  private StringBuilder sb;
  private ExpandButton nextSeasonBtn;
  private ExpandButton prevSeasonBtn;
  private final String UNKNOWN_SCORE = "????";
  private final String UNKNOWN_TIME = "??:??";
  private final String TIME_CHAR = ":";
  private final String ZERO_SYMB = "0";

  /**
   * Button rectangles are fixed positions in game units, the same space the touches are converted
   * into.
   */
  public ChooseLevel(GameStorage gameStorage_) {
    gameStorage = gameStorage_;
    touchPos = new Vector2();
    tmpRect = new Rectangle();
    tmpRect.width = MainAssets.chooseLevelComplRegion.width;
    tmpRect.height = MainAssets.chooseLevelComplRegion.height;
    highScoreButton = new ExpandButton(MainAssets.chooseLevelHighScoreRegion,
                                       new Rectangle(20, 429, 32, 37), 5);
    bestTimeButton = new ExpandButton(MainAssets.chooseLevelHighTimeRegion,
                                      new Rectangle(73, 429, 32, 37), 5);
    nextLevelButton = new ExpandButton(MainAssets.chooseLevelNextRegion,
                                       new Rectangle(575, 17, 28, 24), 5);
    prevLevelButton = new ExpandButton(MainAssets.chooseLevelPrevRegion,
                                       new Rectangle(210, 17, 28, 24), 5);
    startLevelButton = new ExpandButton(MainAssets.chooseLevelStartRegion,
                                        new Rectangle(797, 9, 32, 48), 5);
    nextSeasonBtn = new ExpandButton(MainAssets.chooseLevelNextRegion,
                                     new Rectangle(624, 73, 28, 24), 5);
    prevSeasonBtn = new ExpandButton(MainAssets.chooseLevelPrevRegion,
                                     new Rectangle(167, 75, 28, 24), 5);
    sb = new StringBuilder();
  }

  @Override
  public void update(float deltaTime, List<Input.TouchEvent> touchEvents,
                     float viewWidth, float viewHeight) {
    for (int i = 0; i < touchEvents.size(); i++) {
      Input.TouchEvent event = touchEvents.get(i);
      // Rewrites each event in place from view pixels to game units, so the button checks below
      // see game coordinates. The list must therefore hold raw coordinates on entry. For example,
      // a touch at half of viewWidth lands at SCREEN_WIDTH / 2.
      event.x = (int) (event.x / viewWidth * GameConstant.SCREEN_WIDTH);
      // Flips the y axis: a touch at the top edge (y = 0) maps to SCREEN_HEIGHT, and one at the
      // bottom edge maps to 0.
      event.y = (int) ((1 - event.y / viewHeight) * GameConstant.SCREEN_HEIGHT);
      touchPos.x = event.x;
      touchPos.y = event.y;
      // touch down
      if (event.type == 0) {
        // Read once per touch-down, so all cells in this pass use the same season's selection.
        int season = gameStorage.getSelSeason();
        // Every level cell is hit-tested with its own image size. An infinity level is always
        // selectable and opens the high-score dialog; the teach cell opens help. Tapping the already
        // selected cell starts play. Other cells are selectable only once their level is complete.
        for (int j = 0; j < gameStorage.getLevelInfos().size(); j++) {
          final LevelInfoDTO info = gameStorage.getLevelInfos().get(j);
          tmpRect.x = info.choosePos.x;
          tmpRect.y = info.choosePos.y;
          tmpRect.width = info.imageRect.width;
          tmpRect.height = info.imageRect.height;
          // The loop does not stop at the first hit, so if cells overlapped, each hit cell would
          // act on the same event.
          if (OverlapTester.pointInRectangle(tmpRect, touchPos)) {
            if (info.levelType == LevelType.INFINITY_LEVEL) {
              MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
              gameStorage.setSelLevelId(season, j);
              screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                                    MainScreenState.HIGHSCORE_DIALOG_STATE);
            } else if (info.levelType == LevelType.TEACH_LEVEL) {
              MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
              screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                                    MainScreenState.HELP_SCREEN_STATE);
            } else if (gameStorage.getSelLevelId(season) == j) {
              screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                                    MainScreenState.PLAY_STATE);
            } else if (gameStorage.isLevelComplete(j)) {
              MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
              gameStorage.setSelLevelId(season, j);
            }
          }
        }
      }

      // input events
      if (nextLevelButton.isTouched(event)) {
        // The button checks run for every event, not only touch-down, and isTouched decides which
        // ones count. The else-if chain lets at most one button act per event.
        MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
        gameStorage.nextCurrLevel();
      } else if (prevLevelButton.isTouched(event)) {
        MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
        gameStorage.prevCurrLevel();
      } else if (startLevelButton.isTouched(event)) {
        MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
        // Uses the current level's type to pick the next state; a level of any other type plays
        // the click and does nothing else.
        final LevelInfoDTO info = gameStorage.getCurrLevelInfo();
        if (info.levelType == LevelType.STANDARD_LEVEL) {
          screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                                MainScreenState.PLAY_STATE);
        } else if (info.levelType == LevelType.INFINITY_LEVEL) {
          screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                                MainScreenState.HIGHSCORE_DIALOG_STATE);
        } else if (info.levelType == LevelType.TEACH_LEVEL) {
          screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                                MainScreenState.HELP_SCREEN_STATE);
        }
      } else if (nextSeasonBtn.isTouched(event) &&
          (isFirstSeason() || isSecondSeason() || isThirdSeason())) {
        // Next season is allowed only from seasons 1 to 3, so the season cannot rise past 4. For
        // example, in season 4 a tap on next fails here and falls through to the previous-season
        // check.
        MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
        gameStorage.setSelSeason(gameStorage.getSelSeason() + 1);
      } else if (prevSeasonBtn.isTouched(event) &&
          (isSecondSeason() || isThirdSeason() || isFourthSeason())) {
        MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
        // Mirrors the guard above: previous season only from seasons 2 to 4, so the season cannot
        // drop below 1.
        gameStorage.setSelSeason(gameStorage.getSelSeason() - 1);
      }
    }
  }

  @Override
  public void present(SpriteBatcher batcher) {
    // draw background
    batcher.beginBatch(MainAssets.chooseLevelTexture);
    // Three batches are used because the sprites come from two textures: the level texture, then
    // the play-menu texture for text, then the level texture again.
    batcher.drawSprite(0, 0, GameConstant.SCREEN_WIDTH, GameConstant.SCREEN_HEIGHT,
                       MainAssets.chooseLevelBackground);

    // draw levels
    final int season = gameStorage.getSelSeason();
    LevelInfoDTO info;
    for (int i = 0; i < gameStorage.getLevelInfos().size(); i++) {
      info = gameStorage.getLevelInfos().get(i);
      // The selection highlight takes precedence over the completed look, so a selected completed
      // level shows only the highlight.
      if (i == gameStorage.getSelLevelId(season)) {
        batcher.drawSprite(info.choosePos.x, info.choosePos.y,
                           MainAssets.chooseLevelSelRegion.width, MainAssets.chooseLevelSelRegion.height,
                           MainAssets.chooseLevelSelRegion);
      } else if (gameStorage.isLevelComplete(i)) {
        batcher.drawSprite(info.choosePos.x, info.choosePos.y,
                           MainAssets.chooseLevelComplRegion.width, MainAssets.chooseLevelComplRegion
                               .height,
                           MainAssets.chooseLevelComplRegion);
      } else {
        batcher.drawSprite(info.choosePos.x, info.choosePos.y,
                           MainAssets.chooseLevelNotComplRegion.width, MainAssets
                               .chooseLevelNotComplRegion.height,
                           MainAssets.chooseLevelNotComplRegion);

      }
    }

    nextLevelButton.present(batcher);
    prevLevelButton.present(batcher);
    startLevelButton.present(batcher);
    batcher.endBatch();

    batcher.beginBatch(MainAssets.playMenuTexture);
    // The caption and the score and time come from the current level info, not from the cell loop
    // above.
    info = gameStorage.getCurrLevelInfo();
    String caption = info.caption;

    // draw level caption
    float x = 406 - MainAssets.chooseLevelFont.getTextWidth(caption) / 2f;
    // Centres the caption on x = 406. For example, a caption 100 units wide starts at 356.
    MainAssets.chooseLevelFont.drawText(batcher, caption, x, 30);

    // draw high score and best time
    sb.setLength(0);
    // A best score of 0 together with a best time of 599 is shown as no record. Standard levels
    // draw placeholders in that case; other level types draw nothing at all.
    if (info.bestScore == 0 && info.bestTime == 599) {
      if (info.levelType == LevelType.STANDARD_LEVEL) {
        // only standard levels show unknown score and time
        sb.append(UNKNOWN_SCORE);
        MainAssets.chooseLevelFont.drawText(batcher, sb, 256, 7);
        sb.setLength(0);
        sb.append(UNKNOWN_TIME);
        // The time is right-aligned so it ends at x = 554 whatever its width.
        MainAssets.chooseLevelFont.drawText(batcher, sb,
                                            554 - MainAssets.chooseLevelFont.getTextWidth(sb), 7);
      }
    } else {
      // Splits seconds into minutes and seconds. For example, 125 gives 2 and 5, which is drawn as
      // "02:05".
      int minutes = (int) (info.bestTime / 60f);
      int seconds = info.bestTime % 60;
      // The score is drawn for every level type that has a record, but the time only for standard
      // levels.
      sb.append(info.bestScore);
      MainAssets.chooseLevelFont.drawText(batcher, sb, 256, 7);
      sb.setLength(0);

      if (info.levelType == LevelType.STANDARD_LEVEL) {
        // Pads single digits with a leading zero. Values of 10 and up, including minutes above 99,
        // print in full.
        if (minutes >= 10) {
          sb.append(minutes);
        } else {
          sb.append(ZERO_SYMB);
          sb.append(minutes);
        }
        sb.append(TIME_CHAR);
        if (seconds >= 10) {
          sb.append(seconds);
        } else {
          sb.append(ZERO_SYMB);
          sb.append(seconds);
        }
        MainAssets.chooseLevelFont.drawText(batcher, sb,
                                            554 - MainAssets.chooseLevelFont.getTextWidth(sb), 7);
      }
    }

    // draw level numbers
    String temp;
    int tempLen;
    int tempHeight;
    float xR;
    float yR;
    for (int i = 0; i < gameStorage.getLevelInfos().size(); i++) {
      info = gameStorage.getLevelInfos().get(i);
      // Reset per cell, so a level of an unmatched type draws an empty label.
      temp = "";
      if (info.levelType == LevelType.STANDARD_LEVEL) {
        temp = String.valueOf(i + 1);
      } else if (info.levelType == LevelType.INFINITY_LEVEL) {
        temp = "i";
      } else if (info.levelType == LevelType.TEACH_LEVEL) {
        temp = "?";
      }
      tempLen = MainAssets.chooseLevelFont.getTextWidth(temp);
      tempHeight = MainAssets.chooseLevelFont.getTextHeight();
      // Centres the label using the size of the selection region for every cell, whichever sprite
      // was drawn there.
      xR = info.choosePos.x + (MainAssets.chooseLevelSelRegion.width - tempLen) / 2f;
      yR = info.choosePos.y + (MainAssets.chooseLevelSelRegion.height - tempHeight) / 2f;

      MainAssets.chooseLevelFont.drawText(batcher, temp, xR, yR + 2);
    }
    batcher.endBatch();

    // batch for title and season's change buttons
    batcher.beginBatch(MainAssets.chooseLevelTexture);
    // Only one title matches the stored season, and a season outside 1 to 4 draws no title. The
    // arrows drawn follow the same limits as the guards in update: no previous arrow in season 1
    // and no next arrow in season 4.
    if (isFirstSeason()) {
      batcher.drawSprite(251, 68, 342, 36, MainAssets.firstSeasonRegion);
      nextSeasonBtn.present(batcher);
    } else if (isSecondSeason()) {
      batcher.drawSprite(212, 73, 398, 34, MainAssets.secondSeasonRegion);
      nextSeasonBtn.present(batcher);
      prevSeasonBtn.present(batcher);
    } else if (isThirdSeason()) {
      batcher.drawSprite(240, 73, 358, 36, MainAssets.thirdSeasonRegion);
      nextSeasonBtn.present(batcher);
      prevSeasonBtn.present(batcher);
    } else if (isFourthSeason()) {
      batcher.drawSprite(212, 73, 378, 34, MainAssets.fourthSeasonRegion);
      prevSeasonBtn.present(batcher);
    }
    batcher.endBatch();
  }

  private boolean isFirstSeason() {
    // Each season check compares the stored season directly, so it reflects any change made
    // earlier in the same update.
    return gameStorage.getSelSeason() == 1;
  }

  private boolean isSecondSeason() {
    return gameStorage.getSelSeason() == 2;
  }

  private boolean isThirdSeason() {
    return gameStorage.getSelSeason() == 3;
  }

  private boolean isFourthSeason() {
    return gameStorage.getSelSeason() == 4;
  }

  @Override
  public void pause() {
    // nothing to do
  }

  @Override
  public void backButtonHandler() {
    // Back always returns from level choice to the main menu, whatever level is selected.
    screenStateChangeListener.changeState(MainScreenState.CHOOSE_LEVEL_STATE,
                                          MainScreenState.MAIN_MENU_STATE);
  }

  @Override
  public void setScreenStateChangeListener(ScreenStateChangeListener screenStateChangeListener_) {
    // The only place the listener is assigned; update and backButtonHandler call it without a null
    // check.
    screenStateChangeListener = screenStateChangeListener_;
  }
}

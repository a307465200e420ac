/*
 * Runs one level of play. The constructor loads the level named in GameStorage, builds the play
 * areas, dialogs, background and animations, and wires them together with listeners. Pieces
 * leaving the drop area go onto the conveyor; a full conveyor or an expired timer ends in a loss;
 * a completed quest leads through a win animation to the win or game-complete dialog. update and
 * present run every frame and branch on a MainPlayState value, and only PLAY_STATE advances the
 * play areas and the level clock. Points, money, displayed clock fields and level progress live in
 * GameStorage, which the handlers write and present reads.
 */
package com.elriren.icemasterquest.screen.main.play;

import com.elriren.framework.Input;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.MainScreenPart;
import com.elriren.icemasterquest.screen.main.MainScreenState;
import com.elriren.icemasterquest.screen.main.ScreenStateChangeListener;
import com.elriren.icemasterquest.screen.main.play.animation.PlayAnimation;
import com.elriren.icemasterquest.screen.main.play.animation.PlayAnimationListener;
import com.elriren.icemasterquest.screen.main.play.background.MainBackground;
import com.elriren.icemasterquest.screen.main.play.background.PlayBackgroundWeather;
import com.elriren.icemasterquest.screen.main.play.dialog.GameCompleteDialog;
import com.elriren.icemasterquest.screen.main.play.dialog.GameCompleteInterface;
import com.elriren.icemasterquest.screen.main.play.dialog.LoseDialogInterface;
import com.elriren.icemasterquest.screen.main.play.dialog.PauseDialogInterface;
import com.elriren.icemasterquest.screen.main.play.dialog.PlayLoseDialog;
import com.elriren.icemasterquest.screen.main.play.dialog.PlayPauseDialog;
import com.elriren.icemasterquest.screen.main.play.dialog.PlayWinDialog;
import com.elriren.icemasterquest.screen.main.play.dialog.WinDialogInterface;
import com.elriren.icemasterquest.screen.main.play.manipulator.PlayerManipulator;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.questarea.ConveerType;
import com.elriren.icemasterquest.screen.main.play.questarea.ConveyorArea;
import com.elriren.icemasterquest.screen.main.play.questarea.DropArea;
import com.elriren.icemasterquest.screen.main.play.questarea.FireArea;
import com.elriren.icemasterquest.screen.main.play.questarea.QuestArea;
import com.elriren.icemasterquest.screen.main.play.questarea.RotateArea;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.storage.MusicAssets;
import com.elriren.icemasterquest.xml.LevelLoader;

import java.util.List;

/**
 * Display game part
 *
 */
public class MainPlay implements MainScreenPart {
    /**
     * Screen position of the point counter on the side panel. Point animations fly toward it, and
     * the time and money rows are drawn below it at fixed offsets from POINT_DRAW_Y.
     */
    private static final float POINT_DRAW_X = 762;
    private static final float POINT_DRAW_Y = 440;

    /**
     * Drawn centred over the level while it waits for the first touch in START_LEVEL_STATE.
     */
    private static final String START_GAME_STR = "TAP TO START!";
    private ScreenStateChangeListener screenStateChangeListener;
    /**
     * Separator and padding characters used in present to build the mm:ss clock text.
     */
    private char COLON_SYMV = ':';
    private char ZERO_SYMV = '0';
    private GameStorage gameStorage;
    private GLGame game;
    private LevelStructDTO levelStructDTO;
    private PlayMenu playMenu;
    private QuestArea questArea;
    private DropArea dropArea;
    private ConveyorArea conveyorArea;
    private RotateArea rotateArea;
    private FireArea fireArea;
    private PlayerManipulator playerManipulator;
    private PlayPauseDialog playPauseDialog;
    private PlayLoseDialog playLoseDialog;
    private PlayWinDialog playWinDialog;
    private GameCompleteDialog gameCompleteDialog;
    private MainBackground mainBackground;
    private PlayAnimation playAnimation;

    /**
     * One buffer reused for every HUD number. Each value starts with setLength(0), so a frame
     * builds no new strings for the panel.
     */
    private StringBuilder sb;
    /**
     * Level clock in seconds. Conveyor-type levels count down from the level time and are clamped
     * at 0 on timeout; all other types count up from 0.
     */
    private float currLevelTime;
    /**
     * Current phase of the level. It decides which parts update and which overlay is drawn.
     */
    private MainPlayState mainPlayState;

    /**
     * Builds everything from the level file that storage currently points to. The level structure
     * must load first because every area is built from it. The manipulator comes after the five
     * areas because it receives all of them, and the listeners are attached only once every object
     * exists.
     */
    public MainPlay(GLGame game, GameStorage gameStorage) {
        this.gameStorage = gameStorage;
        this.game = game;

        levelStructDTO = LevelLoader.loadLevel(game, gameStorage.getCurrLevelFilePath());
        playMenu = new PlayMenu(gameStorage);
        questArea = new QuestArea(levelStructDTO);
        dropArea = new DropArea(levelStructDTO);
        conveyorArea = new ConveyorArea(levelStructDTO);
        rotateArea = new RotateArea(levelStructDTO);
        fireArea = new FireArea(levelStructDTO);
        // The manipulator gets the level plus every area, so player input can move pieces between
        // them and report points.
        playerManipulator = new PlayerManipulator(levelStructDTO, gameStorage, dropArea, conveyorArea, questArea,
                rotateArea, fireArea);

        playPauseDialog = new PlayPauseDialog();
        playLoseDialog = new PlayLoseDialog();
        playWinDialog = new PlayWinDialog();
        gameCompleteDialog = new GameCompleteDialog();
        mainBackground = new MainBackground();
        playAnimation = new PlayAnimation();

        sb = new StringBuilder();

        // The anonymous listeners capture the fields assigned above, so this call must come after
        // they are set.
        initListeners();

        if (levelStructDTO.generatorDTO.type == ConveerType.TYPE_CONVEER) {
            currLevelTime = levelStructDTO.generatorDTO.levelTime;
        } else {
            currLevelTime = 0;
        }

        // The level waits for a touch before play starts. Points are reset for the new level,
        // while money in storage carries over.
        mainPlayState = MainPlayState.START_LEVEL_STATE;
        gameStorage.currPointCount = 0;

        // Asks the JVM to run garbage collection once, after the objects for the level have been
        // created and before play begins.
        System.gc();
    }

    /**
     * Connects every component's callbacks to the state changes and storage updates of this
     * screen. Nothing here runs until the components fire their events during update.
     */
    private void initListeners() {
        // A piece that leaves the drop area is handed straight to the conveyor.
        dropArea.setDropInterface(new DropArea.DropInterface() {
            @Override
            public void primitiveOutAreaHandler(BasePrimitive basePrimitive) {
                conveyorArea.addPrimitive(basePrimitive);
            }
        });
        // A full conveyor ends the level as a loss. The conveyor can also switch the background
        // weather.
        conveyorArea.setConveyorAreaInterface(new ConveyorArea.ConveyorAreaInterface() {
            @Override
            public void conveyorFullListener() {
                loseLevelHandler();
            }

            @Override
            public void changeWeatherListener(PlayBackgroundWeather weather) {
                mainBackground.setWeather(weather);
            }
        });

        playMenu.setPlayMenuListener(new PlayMenu.PlayMenuListener() {
            @Override
            public void onPauseEvent() {
                pauseLevelHandler();
            }

            @Override
            public void onGoToShopEvent() {
                // The level is put into PAUSE_STATE before the screen switches to the shop, so it
                // is frozen on return.
                pauseLevelHandler();
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.SHOP_STATE);
            }

            // Extra pieces are generated only on levels that are not conveyor-timed, and only when
            // they fit. With 120 free on the conveyor and 100 of pieces waiting, one is generated;
            // at 100 against 100 it is not, because the test is strict.
            @Override
            public void addNewPrimitive() {
                if (levelStructDTO.generatorDTO.type != ConveerType.TYPE_CONVEER) {
                    if (conveyorArea.getFreeSpace() > dropArea.getAllPrimitivesWidth()) {
                        dropArea.generate();
                    }
                }
            }

            // Each piece made of more than one triangle gets a break animation at its centre. The
            // animations are queued before breakUpAllPrimitives because they read each piece's
            // position, size and triangle count.
            @Override
            public void onBreakUpAllEvent() {
                List<BasePrimitive> primitiveList = conveyorArea.getAllPrimitives();
                BasePrimitive basePrimitive;

                for (int i = 0; i < primitiveList.size(); i++) {
                    basePrimitive = primitiveList.get(i);
                    if (basePrimitive.getTrianglesCount() > 1) {
                        playAnimation.generateBreakPrimitive(
                                basePrimitive.getTrianglesCount(),
                                basePrimitive.getPosition().x + basePrimitive.getPrimitiveSize().x / 2,
                                basePrimitive.getPosition().y + basePrimitive.getPrimitiveSize().y / 2);
                    }
                }

                conveyorArea.breakUpAllPrimitives();
            }

            @Override
            public void onSimpleBonusChangeState(boolean state) {

            }

            private void generateBreakAnimation() {

            }

            // Unlike break-up, every piece gets an animation whatever its triangle count. The list
            // is read before removeAllPrimitives empties the conveyor.
            @Override
            public void onRemoveAllEvent() {
                List<BasePrimitive> primitiveList = conveyorArea.getAllPrimitives();
                BasePrimitive basePrimitive;

                for (int i = 0; i < primitiveList.size(); i++) {
                    basePrimitive = primitiveList.get(i);
                    playAnimation.generateBreakPrimitive(
                            basePrimitive.getTrianglesCount(),
                            basePrimitive.getPosition().x + basePrimitive.getPrimitiveSize().x / 2,
                            basePrimitive.getPosition().y + basePrimitive.getPrimitiveSize().y / 2);
                }

                conveyorArea.removeAllPrimitives();
            }
        });

        // Both handlers add the points to storage and start an animation from the scoring position
        // to the counter. Plain points pass 0 as the combo value.
        playerManipulator.setPointInterface(new PlayerManipulator.PointInterface() {
            @Override
            public void addPointHandler(float x, float y, int points) {
                playAnimation.addPointsAddAnimation(POINT_DRAW_X, POINT_DRAW_Y, x, y, 0, points);
                gameStorage.currPointCount += points;
            }

            @Override
            public void addComboPointHandler(float x, float y, int combo, int points) {
                playAnimation.addPointsAddAnimation(POINT_DRAW_X, POINT_DRAW_Y, x, y, combo, points);
                gameStorage.currPointCount += points;
            }
        });

        // Continue resumes the level directly in this screen; the other choices hand control to
        // the screen listener.
        playPauseDialog.setPauseDialogInterface(new PauseDialogInterface() {
            @Override
            public void continueHandler() {
                mainPlayState = MainPlayState.PLAY_STATE;
            }

            @Override
            public void restartHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.RESTART_LEVEL_STATE);
            }

            @Override
            public void mainMenuHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.MAIN_MENU_STATE);
            }

            @Override
            public void shopHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.SHOP_STATE);
            }
        });

        playLoseDialog.setLoseDialogInterface(new LoseDialogInterface() {
            @Override
            public void restartHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.RESTART_LEVEL_STATE);
            }

            @Override
            public void mainMenuHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.MAIN_MENU_STATE);
            }

            @Override
            public void shopHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.SHOP_STATE);
            }
        });

        // The game-complete dialog offers only restart and main menu.
        gameCompleteDialog.setGameCompleteInterface(new GameCompleteInterface() {
            @Override
            public void restartHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.RESTART_LEVEL_STATE);
            }

            @Override
            public void mainMenuHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.MAIN_MENU_STATE);
            }
        });

        playWinDialog.setWinDialogInterface(new WinDialogInterface() {
            @Override
            public void mainMenuHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.MAIN_MENU_STATE);
            }

            @Override
            public void restartLevelHandler() {
                // Winning has already advanced the level, so replaying it first steps back one
                // level, or back to the season before when the win opened a new season; next
                // level restarts with the advanced one.
                if (gameStorage.getSelLevelId(gameStorage.getSelSeason()) == 0) {
                    gameStorage.setSelSeason(gameStorage.getSelSeason() - 1);
                } else {
                    gameStorage.prevCurrLevel();
                }
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.RESTART_LEVEL_STATE);
            }

            @Override
            public void nextLevelHandler() {
                screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.RESTART_LEVEL_STATE);
            }
        });

        // The first win signal only starts the win animation. The level is scored and advanced
        // once the animation reports its end.
        questArea.setQuestAreaListener(new QuestArea.QuestAreaListener() {
            @Override
            public void winHandler() {
                winLevelAnimateHandler();
            }

            @Override
            public void winAnimateEndHandler() {
                winLevelHandler();
            }

            // Each money event adds 2 coins when double money is active, otherwise 1.
            @Override
            public void incMoneyHandler() {
                if (gameStorage.isDoubleMoney) {
                    gameStorage.moneyCount += 2;
                } else {
                    gameStorage.moneyCount += 1;
                }
            }
        });

        // The end of the salute animation also completes the win.
        playAnimation.setPlayAnimationListener(new PlayAnimationListener() {
            @Override
            public void onSaluteEndListener() {
                winLevelHandler();
            }
        });
    }

    /**
     * The clock fields are split before the state logic runs, so the HUD shows the value from the
     * previous frame. For example, 125.7 s gives minute 2 and second 5.
     */
    @Override
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents,
                       float viewWidth, float viewHeight) {
        gameStorage.currLevelMinute = (int) (currLevelTime / 60);
        gameStorage.currLevelSec = (int) (currLevelTime % 60);

        // Before play only the background and fire animate. Any touch starts play, and the check
        // below then runs a full play update in the same frame with the same touch events.
        if (mainPlayState == MainPlayState.START_LEVEL_STATE) {
            mainBackground.update(deltaTime);
            fireArea.update(deltaTime);
            if (touchEvents.size() > 0) {
                mainPlayState = MainPlayState.PLAY_STATE;
                mainPlayState = MainPlayState.PLAY_STATE;
            }
        }

        if (mainPlayState == MainPlayState.PLAY_STATE) {
            // Slow mode halves the step for every area, the animations and the level clock, so
            // 0.016 s becomes 0.008 s.
            if (playMenu.isSlowEnable()) {
                deltaTime /= 2;
            }

            playerManipulator.update(deltaTime, touchEvents, viewWidth, viewHeight);
            questArea.update(deltaTime);
            dropArea.update(deltaTime);
            conveyorArea.update(deltaTime);
            rotateArea.update(deltaTime, touchEvents, viewWidth, viewHeight);
            fireArea.update(deltaTime);

            playMenu.update(deltaTime, touchEvents, viewWidth, viewHeight);
            mainBackground.update(deltaTime);
            playAnimation.update(deltaTime);

            // At a ratio of exactly 0.2 neither branch fires and the weather stays as it is.
            if (levelStructDTO.generatorDTO.type == ConveerType.TYPE_CONVEER) {
                // Weather follows the ratio of remaining time to level time. With a level time of
                // 100, 15 s left gives 0.15, which turns the weather overcast.
                if ((currLevelTime / levelStructDTO.generatorDTO.levelTime) < 0.2f
                        && mainBackground.getWeather() == PlayBackgroundWeather.WEATHER_NORMAL) {
                    mainBackground.setWeather(PlayBackgroundWeather.WEATHER_OVERCAST);
                } else if ((currLevelTime / levelStructDTO.generatorDTO.levelTime) > 0.2f
                        && mainBackground.getWeather() == PlayBackgroundWeather.WEATHER_OVERCAST) {
                    mainBackground.setWeather(PlayBackgroundWeather.WEATHER_NORMAL);
                }

                // On a countdown level, running past zero is a loss. The clock is clamped to 0 so
                // the HUD shows 00:00 rather than a negative time.
                currLevelTime -= deltaTime;
                if (currLevelTime < 0) {
                    loseLevelHandler();
                    currLevelTime = 0;
                }
            } else {
                // Levels without a countdown track elapsed time instead, which later becomes the
                // completion time.
                currLevelTime += deltaTime;
            }
        }
        // Runs after the play block, so a loss or pause set during this frame's play update also
        // updates its dialog in the same frame. PLAY_STATE and START_LEVEL_STATE have no case
        // here.
        switch (mainPlayState) {
            case PAUSE_STATE:
                playPauseDialog.update(deltaTime, touchEvents, viewWidth, viewHeight);
                break;
            case LOSE_LEVEL_STATE:
                playLoseDialog.update(deltaTime, touchEvents, viewWidth, viewHeight);
                break;
            // During the win animation only the quest area advances; the conveyor, drop area and
            // clock stay frozen.
            case WIN_LEVEL_ANIMATION_STATE:
                questArea.update(deltaTime);
                break;
            case WIN_LEVEL_STATE:
                playWinDialog.update(deltaTime, touchEvents, viewWidth, viewHeight);
                break;
            case WIN_GAME_STATE:
                gameCompleteDialog.update(deltaTime, touchEvents, viewWidth, viewHeight);
                break;
        }
    }

    /**
     * Draws back to front: X-ray areas, background, break animations, then the play areas, then
     * menu and HUD, then the overlay for the current state. Each texture gets its own
     * beginBatch/endBatch pair, and the background and break animation are drawn between those
     * batches.
     */
    @Override
    public void present(SpriteBatcher batcher) {
        batcher.beginBatch(MainAssets.mainPlayTexture);
        playerManipulator.presentXRayAreas(batcher);
        batcher.endBatch();

        mainBackground.present(game.getGLGraphics().getGL(), batcher);

        playAnimation.presentBreakAnimation(batcher);

        batcher.beginBatch(MainAssets.mainPlayTexture);
        fireArea.present(game.getGLGraphics().getGL(), batcher);
        questArea.present(batcher);
        dropArea.present(batcher);

        conveyorArea.present(batcher);
        rotateArea.present(game.getGLGraphics().getGL(), batcher);
        playerManipulator.present(batcher);
        batcher.endBatch();

        batcher.beginBatch(MainAssets.playMenuTexture);
        playMenu.present(batcher);

        // Score fly-to-counter animations appear only while playing; otherwise the counter is
        // drawn without them.
        if (mainPlayState == MainPlayState.PLAY_STATE) {
            playAnimation.presentScoreUpdateAnimation(batcher);
        }

        // Three HUD rows, each an icon followed by text: points at POINT_DRAW_Y, time about 29
        // units lower, money about 58 lower.
        sb.setLength(0);
        batcher.drawSprite(735, POINT_DRAW_Y + 3, 22, 20, MainAssets.playTotalPointCount);
        sb.append(gameStorage.currPointCount);
        MainAssets.playPanelFont.drawText(batcher, sb, POINT_DRAW_X, POINT_DRAW_Y);

        sb.setLength(0);
        batcher.drawSprite(735, POINT_DRAW_Y - 25, 20, 20, MainAssets.playTotalTimeCount);
        // Minutes and seconds below 10 get a leading zero, so minute 7 and second 5 print as
        // 07:05, while minute 12 prints as 12.
        if (gameStorage.currLevelMinute >= 10) {
            sb.append(gameStorage.currLevelMinute);
        } else {
            sb.append(ZERO_SYMV);
            sb.append(gameStorage.currLevelMinute);
        }
        sb.append(COLON_SYMV);
        if (gameStorage.currLevelSec >= 10) {
            sb.append(gameStorage.currLevelSec);
        } else {
            sb.append(ZERO_SYMV);
            sb.append(gameStorage.currLevelSec);
        }

        MainAssets.playPanelFont.drawText(batcher, sb, POINT_DRAW_X, POINT_DRAW_Y - 29);
        sb.setLength(0);
        batcher.drawSprite(732, POINT_DRAW_Y - 2 * 28, 25, 24, MainAssets.playTotalCoinNumber);
        sb.append(gameStorage.moneyCount);
        MainAssets.playPanelFont.drawText(batcher, sb, POINT_DRAW_X, POINT_DRAW_Y - 2 * 29);
        batcher.endBatch();
        // Resets the GL colour to opaque white after the HUD batch, so the overlay drawn next
        // starts from an untinted colour.
        game.getGLGraphics().getGL().glColor4f(1, 1, 1, 1);

        switch (mainPlayState) {
            case PAUSE_STATE:
                playPauseDialog.present(batcher);
                break;
            case LOSE_LEVEL_STATE:
                playLoseDialog.present(batcher);
                break;
            case WIN_LEVEL_ANIMATION_STATE:
                // During the win animation the quest area is drawn a second time, above the HUD.
                questArea.present(batcher);
                break;
            case WIN_LEVEL_STATE:
                playWinDialog.present(batcher);
                break;
            case WIN_GAME_STATE:
                gameCompleteDialog.present(batcher);
                break;
            case START_LEVEL_STATE:
                batcher.beginBatch(MainAssets.playMenuTexture);
                float startStrWidth = MainAssets.playPanelFont.getTextWidth(START_GAME_STR);
                // Centres the prompt: x is half the space left after the text width, and y is half
                // the screen height minus half the text height.
                float textX = (GameConstant.SCREEN_WIDTH - startStrWidth) / 2;
                float textY = GameConstant.SCREEN_HEIGHT / 2 - MainAssets.playPanelFont.getTextHeight() / 2;
                MainAssets.playPanelFont.drawText(batcher, START_GAME_STR, textX, textY);
                batcher.endBatch();

                break;
        }
    }

    /**
     * From the lose or win dialog, back goes to the main menu; from pause, it resumes play. Any
     * other state, including start, win animation and game complete, opens the pause dialog.
     */
    @Override
    public void backButtonHandler() {
        if (mainPlayState == MainPlayState.LOSE_LEVEL_STATE || mainPlayState == MainPlayState.WIN_LEVEL_STATE) {
            screenStateChangeListener.changeState(MainScreenState.PLAY_STATE, MainScreenState.MAIN_MENU_STATE);
        } else if (mainPlayState == MainPlayState.PAUSE_STATE) {
            mainPlayState = MainPlayState.PLAY_STATE;
        } else {
            pauseLevelHandler();
        }
    }

    @Override
    public void setScreenStateChangeListener(ScreenStateChangeListener listener) {
        screenStateChangeListener = listener;
    }

    /**
     * Pauses the level music, plays the win sound and switches to the animation phase, in which
     * update advances only the quest area.
     */
    private void winLevelAnimateHandler() {
        MusicAssets.currentMusic.pause();
        MusicAssets.playSound(MusicAssets.winLevelSound);
        mainPlayState = MainPlayState.WIN_LEVEL_ANIMATION_STATE;
    }

    /**
     * Picks the game-complete or win dialog, then updates the won level's records before
     * advancing. Elapsed time on a countdown level is level time minus time left: 100 s with 30 s
     * left gives 70 s. A best time of 80 with a run of 70.6 becomes 70 after truncation. The level
     * info is looked up before incCurrLevel, so the records go to the level just won.
     */
    private void winLevelHandler() {
        if (gameStorage.isLastLevel()) {
            mainPlayState = MainPlayState.WIN_GAME_STATE;
        } else {
            mainPlayState = MainPlayState.WIN_LEVEL_STATE;
        }

        int selSeason = gameStorage.getSelSeason();
        LevelInfoDTO levelInfoDTO = gameStorage.getLevelInfos().get(gameStorage.getSelLevelId(selSeason));
        float selLevelTime;
        if (levelStructDTO.generatorDTO.type == ConveerType.TYPE_CONVEER) {
            selLevelTime = levelStructDTO.generatorDTO.levelTime - currLevelTime;
        } else {
            selLevelTime = currLevelTime;
        }

        if (levelInfoDTO.bestTime > selLevelTime) {
            levelInfoDTO.bestTime = (int) selLevelTime;
        }
        if (levelInfoDTO.bestScore < gameStorage.currPointCount) {
            levelInfoDTO.bestScore = gameStorage.currPointCount;
        }

        gameStorage.incCurrLevel();
    }

    /**
     * Reached from both conveyor overflow and timeout. Infinity-type levels submit the points
     * reached to the high-score list.
     */
    private void loseLevelHandler() {
        MusicAssets.currentMusic.pause();
        MusicAssets.playSound(MusicAssets.loseLevelSound);
        mainPlayState = MainPlayState.LOSE_LEVEL_STATE;
        if (levelStructDTO.generatorDTO.type == ConveerType.TYPE_INFINITY) {
            gameStorage.addHighInfinityScores(gameStorage.currPointCount);
        }
    }

    /**
     * Only changes the state. update then runs just the pause dialog, which freezes the areas and
     * the clock.
     */
    private void pauseLevelHandler() {
        mainPlayState = MainPlayState.PAUSE_STATE;
    }

    /**
     * Only an active level is paused, so the start prompt, win, lose and game-complete screens are
     * not replaced by the pause dialog.
     */
    @Override
    public void pause() {
        if (mainPlayState == MainPlayState.PLAY_STATE) {
            pauseLevelHandler();
        }
    }

}

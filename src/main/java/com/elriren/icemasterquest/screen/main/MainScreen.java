/*
 * Hosts the menu, level choice, play, shop and dialog parts on one GL screen and switches between
 * them. Each part implements MainScreenPart and calls back changeState. changeState sets currPart,
 * which receives back presses and updates, and mainScreenState, which decides what present draws;
 * overlays such as the shop and dialogs are drawn over a base part. Every part shares one
 * GameStorage, which is saved on each state change and on exit. Ad visibility is signalled to the
 * activity through handler messages whose arg1 flag is 1 or 0.
 */
package com.elriren.icemasterquest.screen.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.elriren.framework.Game;
import com.elriren.framework.Input;
import com.elriren.framework.gl.Camera2D;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.impl.GLGame;
import com.elriren.framework.impl.GLScreen;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.chooselevel.ChooseLevel;
import com.elriren.icemasterquest.screen.main.dialog.HelpDialog;
import com.elriren.icemasterquest.screen.main.dialog.HighScoresDialog;
import com.elriren.icemasterquest.screen.main.dialog.RateMeDialog;
import com.elriren.icemasterquest.screen.main.mainmenu.MainMenu;
import com.elriren.icemasterquest.screen.main.play.MainPlay;
import com.elriren.icemasterquest.screen.main.shop.ShopScreen;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainScreen extends GLScreen implements ScreenStateChangeListener {

	private MainScreenState mainScreenState;
	/**
	 * Set at the end of each changeState from that call's prevState argument; read by
	 * GO_TO_PREV_STATE and by the shop overlay.
	 */
	private MainScreenState prevState;

	private GameStorage gameStorage;

	private Camera2D guiCam;
	private SpriteBatcher batcher;

	private MainMenu mainMenu;
	private ChooseLevel chooseLevel;
	private ShopScreen shopScreen;
	private RateMeDialog rateMeDialog;
	private HelpDialog helpDialog;
	private HighScoresDialog highScoresDialog;

	private MainPlay mainPlay;
	private MainScreenPart currPart;

	private Random adRandom;
	/**
	 * Start of the current play-time interval; EXIT_STATE adds the elapsed whole seconds to
	 * storage and restarts it.
	 */
	private long startTime;

	public MainScreen(Game game) {
		super(game);
		mainScreenState = MainScreenState.MAIN_MENU_STATE;

		guiCam = new Camera2D(glGraphics, GameConstant.SCREEN_WIDTH,
				GameConstant.SCREEN_HEIGHT);
		batcher = new SpriteBatcher(glGraphics, 777);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences((GLGame) game);
		// The same GameStorage instance is passed to every part that needs it, so their changes
		// are saved together.
		gameStorage = new GameStorage((GLGame) game, prefs);

		mainMenu = new MainMenu();
		mainMenu.setScreenStateChangeListener(this);

		chooseLevel = new ChooseLevel(gameStorage);
		chooseLevel.setScreenStateChangeListener(this);

		shopScreen = new ShopScreen(gameStorage);
		shopScreen.setScreenStateChangeListener(this);

		rateMeDialog = new RateMeDialog();
		rateMeDialog.setScreenStateChangeListener(this);

		helpDialog = new HelpDialog();
		helpDialog.setScreenStateChangeListener(this);

		highScoresDialog = new HighScoresDialog(gameStorage);
		highScoresDialog.setScreenStateChangeListener(this);

		// Starts on the main menu. MainPlay is not built here; changeState creates it when
		// PLAY_STATE or RESTART_LEVEL_STATE is entered.
		currPart = mainMenu;

		System.gc();
		MainAssets.ma.playMusic(MainAssets.ma.mainMenuMusic);

		// arg1 tells the activity whether to show the banner ad
		Message message = new Message();
		message.arg1 = gameStorage.isAdEnabled ? 1 : 0;
		((GLGame) game).handler.sendMessage(message);

		adRandom = new Random();

		startTime = System.currentTimeMillis();
	}

	@Override
	public void update(float deltaTime) {
		
		// Frames longer than 0.6 s are skipped whole, so a long gap such as one after resume does
		// not advance the parts.
		if(deltaTime > 0.6f)
			return;

		if (mainScreenState == MainScreenState.EXIT_STATE) {
			// Adds whole seconds since construction or the last exit. For example, 125,400 ms adds
			// 125.
			gameStorage.currLevelPlayTimeSec += (System.currentTimeMillis() - startTime) / 1000;
			startTime = System.currentTimeMillis();
			gameStorage.saveData();

			// The rate dialog replaces exit only once: after more than 1100 accumulated seconds
			// and only if it has not been shown, with the flag set so the next exit finishes.
			if (gameStorage.currLevelPlayTimeSec > 1100
					&& !gameStorage.isRateMeShowed) {
				currPart = rateMeDialog;
				mainScreenState = MainScreenState.RATE_ME_STATE;
				gameStorage.isRateMeShowed = true;
			} else
				glGame.finish();
		}

		float viewWidth = glGraphics.getWidth();
		float viewHeight = glGraphics.getHeight();

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		// The back press goes to the current part before its update in the same frame.
		if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BACK))
			currPart.backButtonHandler();

		currPart.update(deltaTime, touchEvents, viewWidth, viewHeight);

	}


	@Override
	public void present(float deltaTime) {

		GL10 gl = glGraphics.getGL();
		gl.glClearColor(1.0f, 1.0f, 1.0f, 0f); // buffer color
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Alpha blending is on for every part, so overlays can be drawn over the base part.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		presentOnState(mainScreenState);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);

	}

	private void presentOnState(MainScreenState mainScreenState) {
		switch (mainScreenState) {
		case MAIN_MENU_STATE:
			mainMenu.present(batcher);
			break;
		case CHOOSE_LEVEL_STATE:
			chooseLevel.present(batcher);
			break;
		case PLAY_STATE:
			mainPlay.present(batcher);
			break;
		// Shop is drawn over whatever prevState names. For example, opening it from play with
		// prevState PLAY_STATE draws mainPlay and then the shop.
		case SHOP_STATE:
			// the shop is drawn over the screen it was opened from
			switch (prevState) {
			case MAIN_MENU_STATE:
				mainMenu.present(batcher);
				break;
			case CHOOSE_LEVEL_STATE:
				chooseLevel.present(batcher);
				break;
			case PLAY_STATE:
				mainPlay.present(batcher);
				break;
			default:
				break;
			}
			shopScreen.present(batcher);
			break;
		// Rate-me is drawn over the main menu, and help and high scores are drawn over the level
		// chooser.
		case RATE_ME_STATE:
			mainMenu.present(batcher);
			rateMeDialog.present(batcher);
			break;
		case HELP_SCREEN_STATE:
			chooseLevel.present(batcher);
			helpDialog.present(batcher);
			break;
		case HIGHSCORE_DIALOG_STATE:
			chooseLevel.present(batcher);
			highScoresDialog.present(batcher);
			break;
		default:
			break;
		}
	}


	@Override
	public void pause() {

		// Only MainPlay is forwarded a pause; other parts ignore it.
		if (currPart instanceof MainPlay)
			currPart.pause();
	}

	@Override
	public void resume() {
		MainAssets.reload();
	}

	@Override
	public void dispose() {

	}
	

	@Override
	public void changeState(MainScreenState prevState,
			MainScreenState mainScreenState) {

		this.mainScreenState = mainScreenState;

		switch (mainScreenState) {
		case MAIN_MENU_STATE:
			currPart = mainMenu;

			if (prevState == MainScreenState.PLAY_STATE)
				MainAssets.ma.playMusic(MainAssets.ma.mainMenuMusic);

			MainAssets.reload();
			break;
		case CHOOSE_LEVEL_STATE:
			currPart = chooseLevel;

			if (prevState == MainScreenState.PLAY_STATE)
				MainAssets.ma.playMusic(MainAssets.ma.mainMenuMusic);
			break;
		case CONTINUE_STATE:

			break;
		case PLAY_STATE:
			mainPlay = new MainPlay(glGame, gameStorage);
			mainPlay.setScreenStateChangeListener(this);
			currPart = mainPlay;

			MainAssets.ma.playMusic(MainAssets.ma.mainMenuMusic);
			MainAssets.reload();
			break;
		case RESTART_LEVEL_STATE:
			mainPlay = new MainPlay(glGame, gameStorage);
			mainPlay.setScreenStateChangeListener(this);
			currPart = mainPlay;
			// Restart builds a fresh MainPlay and then shows it as an ordinary PLAY_STATE.
			this.mainScreenState = MainScreenState.PLAY_STATE;

			MainAssets.ma.playMusic(MainAssets.ma.mainMenuMusic);
			break;
		case LEADERBOARD_STATE:

			break;
		case SHOP_STATE:

			currPart = shopScreen;
			this.mainScreenState = MainScreenState.SHOP_STATE;

			break;
		case RATE_ME_STATE:
			currPart = rateMeDialog;
			break;
		case HELP_SCREEN_STATE:
			currPart = helpDialog;
			break;
		case HIGHSCORE_DIALOG_STATE:
			currPart = highScoresDialog;
			break;
		case EXIT_STATE:

			break;
		case GO_TO_RATE_PAGE:

			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.elriren.icemasterquest"));
			// Opens the store page in another activity and then finishes this one.
			glGame.startActivity(intent);

			glGame.finish();

			break;
		case GO_TO_PREV_STATE:
			// Reads the prevState field left by the previous call, before the field is overwritten
			// below. For example, PLAY to SHOP stores PLAY_STATE, so a later GO_TO_PREV_STATE
			// returns to the same mainPlay.
			if (this.prevState == MainScreenState.PLAY_STATE) {
				currPart = mainPlay;
				this.mainScreenState = MainScreenState.PLAY_STATE;

			} else if (this.prevState == MainScreenState.MAIN_MENU_STATE) {
				currPart = mainMenu;
				this.mainScreenState = MainScreenState.MAIN_MENU_STATE;
			} else if (this.prevState == MainScreenState.CHOOSE_LEVEL_STATE) {
				currPart = chooseLevel;
				this.mainScreenState = MainScreenState.CHOOSE_LEVEL_STATE;
			}
			break;
		case SHARE_IT_STATE:
			// Sharing returns to the main menu first, then launches a chooser with a plain-text
			// message.
			currPart = mainMenu;
			this.mainScreenState = MainScreenState.MAIN_MENU_STATE;

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Magic Ice Puzzle");
			sharingIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id=com.elriren.icemasterquest");
			glGame.startActivity(Intent.createChooser(sharingIntent,
					"Share application"));

			break;
		}

		// Updated only after the switch, so GO_TO_PREV_STATE above could still read the earlier
		// value.
		this.prevState = prevState;

		// leaving a level may show an interstitial ad
		if (prevState == MainScreenState.PLAY_STATE
				&& mainScreenState != MainScreenState.SHOP_STATE) {

			// Leaving play for anything but the shop shows the between-levels ad about half the
			// time, chosen by nextBoolean.
			if (adRandom.nextBoolean()) {

				Message message = new Message();
				message.arg1 = gameStorage.isAdEnabled ? 1 : 0;
				((GLGame) game).betweenHandler.sendMessage(message);
			}
		}

		// banner is hidden while playing, whichever state led there (restart, back from the shop)
		if (this.mainScreenState == MainScreenState.PLAY_STATE) {

			Message message = new Message();
			message.arg1 = 0;
			((GLGame) game).handler.sendMessage(message);

		} else if (mainScreenState != MainScreenState.SHOP_STATE) {

			Message message = new Message();
			message.arg1 = gameStorage.isAdEnabled ? 1 : 0;
			((GLGame) game).handler.sendMessage(message);
		}

		gameStorage.saveData();
	}

}

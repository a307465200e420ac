/*
 * Displays the endless-mode high score table with two buttons: one opens the online leaderboard or
 * starts sign-in, and the other starts a survival game. Touches are converted into game
 * coordinates and tested against the buttons. Leaderboard work is posted to the Android UI thread,
 * while play and back go through the screen state listener. present draws the dialog and buttons
 * from one texture, then draws the ranked score rows from another, reusing a single StringBuilder
 * for every number.
 */
package com.elriren.icemasterquest.screen.main.dialog;

import android.util.Log;

import com.elriren.framework.Input.TouchEvent;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.impl.GLGame;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.icemasterquest.R;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.MainScreenPart;
import com.elriren.icemasterquest.screen.main.MainScreenState;
import com.elriren.icemasterquest.screen.main.ScreenStateChangeListener;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.List;

public class HighScoresDialog implements MainScreenPart {

	private ExpandButton leaderTableButton;
	private ExpandButton playSurvivalButton;
	private GameStorage gameStorage;
	private ScreenStateChangeListener screenStateChangeListener;
	/**
	 * Cleared and refilled for each rank and score drawn, so no new strings are built per frame.
	 */
	private StringBuilder builder = new StringBuilder();
	
	public HighScoresDialog(GameStorage gameStorage) {
		this.gameStorage = gameStorage;
		
		float buttonSize = 65f;
		
		leaderTableButton = new ExpandButton(MainAssets.leaderBoardBtnRegion, new Rectangle(265, 129, buttonSize, buttonSize),5f);
		playSurvivalButton = new ExpandButton(MainAssets.playNextLevelBtnRegion, new Rectangle(446, 129, buttonSize, buttonSize),5f);
	}
	
	@Override
	public void update(float deltaTime, List<TouchEvent> touchEvents,float viewWidth, float viewHeight) {
		
		final GLGame game = GLGame.instance;
		final String TAG = HighScoresDialog.class.getName();
		
		for(int i=0; i<touchEvents.size(); i++) {
			TouchEvent event = touchEvents.get(i);
			
			event.x = (int) (event.x / viewWidth * GameConstant.SCREEN_WIDTH);
			event.y = (int) ((1 - event.y/viewHeight) * GameConstant.SCREEN_HEIGHT);
			
			// When signed in, the top score infinityScores[0] is submitted before the leaderboard
			// is shown; otherwise the same score is handed to sign-in.
			if(leaderTableButton.isTouched(event)) {
				MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
				try {
					if(game.isSignedIn()) {
						// Game service calls are posted with runOnUiThread because Android UI work
						// must run on the main thread.
						game.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								game.registerHighScore(game.getString(R.string.leaderboard),gameStorage.infinityScores[0]);
								game.showLeaderBoard(game.getString(R.string.leaderboard));
							}
						});
					}
					else {
						game.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								game.beginUserInitiatedSignIn(gameStorage.infinityScores[0]);
							}
						});
					}
				}
				catch(Exception ex) {
					Log.e(TAG,"Exception in highscore dialog",ex);
				}
			}
			else  if(playSurvivalButton.isTouched(event)) {
				MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
				screenStateChangeListener.changeState(MainScreenState.HIGHSCORE_DIALOG_STATE,MainScreenState.PLAY_STATE);
			}
		}
	}

	@Override
	public void present(SpriteBatcher spriteBatcher) {
		
		spriteBatcher.beginBatch(MainAssets.playDialogTexture);
		spriteBatcher.drawSprite(227f, 108, 324f, 313f, MainAssets.playDialogRegion);
		spriteBatcher.drawSprite(281f, 383f, 220f, 19f, MainAssets.endlessCaptionRegion);
		
		leaderTableButton.present(spriteBatcher);
		playSurvivalButton.present(spriteBatcher);
		
		spriteBatcher.endBatch();
		
		spriteBatcher.beginBatch(MainAssets.playMenuTexture);
		
		// Rows are spaced evenly across 141 units, so the first row is at 346 and the last at 205;
		// with a count of 5, delta is 35.25.
		float delta = 141f / (GameStorage.INFINITY_HIGHSCORE_COUNT - 1);
		float rowY = 346f;
		
		for(int i=0; i<GameStorage.INFINITY_HIGHSCORE_COUNT; i++) {
			
			builder.setLength(0);
			builder.append(i+1);
			
			MainAssets.chooseLevelFont.drawText(spriteBatcher, builder, 255, rowY);
			builder.setLength(0);
			builder.append(gameStorage.infinityScores[i]);
			float textWidth = MainAssets.chooseLevelFont.getTextWidth(builder);
			
			// Subtracting the measured width right-aligns each score so it ends at x = 522, while
			// ranks start at 255.
			MainAssets.chooseLevelFont.drawText(spriteBatcher, builder, 522 - textWidth, rowY);
			
			rowY -= delta;
		}
		
		spriteBatcher.endBatch();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void setScreenStateChangeListener(ScreenStateChangeListener screenStateChangeListener) {
		this.screenStateChangeListener = screenStateChangeListener;
	}

	@Override
	public void backButtonHandler() {
		// Back leads to level selection, unlike the play button, which goes straight to
		// PLAY_STATE.
		screenStateChangeListener.changeState(MainScreenState.HIGHSCORE_DIALOG_STATE,MainScreenState.CHOOSE_LEVEL_STATE);
	}
}

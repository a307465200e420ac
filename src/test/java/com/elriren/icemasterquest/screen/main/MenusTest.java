/*
 * Drives the main screen's menus with taps and back presses, then checks the state the screen
 * reports, GameStorage, the started intents, the ads and the music. Helpers start the game and
 * skip the logo, turn game coordinates into screen ones and reach private fields by reflection. A
 * recording proxy can stand in for the level font. Several tests finish the activity with back and
 * then call menu() again, which starts a new Device so that saved values are read back.
 */
package com.elriren.icemasterquest.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elriren.framework.gl.Font;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.icemasterquest.R;
import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.storage.MusicAssets;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MenusTest {
	private Device d;

	/** Taps at game coordinates (y up). */
	private void tap(float x, float y) {
		// The screen is 480 high and its y grows downward, so game y 140 becomes screen y 340.
		d.tap(x, 480 - y);
	}

	private void menu() {
		// Starts the game and taps the logo, which goes straight to the main menu.
		d = Device.start();
		d.tap(400, 200);
	}

	private void chooseLevel() {
		menu();
		tap(420, 140);
	}

	private GameStorage storage() {
		// Reads the storage of whichever screen is current, so each call sees the storage of the
		// screen now shown.
		return (GameStorage) Device.field(d.game.getCurrentScreen(), "gameStorage");
	}

	private void assertShown(String state) {
		assertEquals("MainScreen " + state, d.shown());
	}

	private static void set(Object owner, String name, Object value) throws Exception {
		// Only fields declared on the object's own class are found; an inherited field throws
		// NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/** Records the texts drawn with the level font in one frame. */
	private List<String> textsOfAFrame() {
		final List<String> texts = new ArrayList<String>();
		// The proxy records the second drawText argument, the text, and draws nothing. Methods
		// returning int give 0 and all others give null. The proxy stays in MainAssets after this
		// method returns.
		MainAssets.chooseLevelFont = (Font) Proxy.newProxyInstance(Font.class.getClassLoader(),
				new Class<?>[] { Font.class }, (proxy, method, args) -> {
					if (method.getName().equals("drawText"))
						texts.add(args[1].toString());
					return method.getReturnType() == int.class ? 0 : null;
				});
		d.frame();
		return texts;
	}

	// Main menu

	@Test
	public void newGameOpensLevelSelection() {
		menu();
		tap(420, 140);
		assertShown("CHOOSE_LEVEL_STATE");
	}

	@Test
	public void shareStartsTheChooserWithTheStoreLinkAndTheMenuStays() {
		menu();
		// The share button, in game coordinates near the bottom left.
		tap(50, 55);
		Intent chooser = shadowOf(d.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Only the end of the store link is checked: the package id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.elriren.icemasterquest"));
		assertShown("MAIN_MENU_STATE");
	}

	@Test
	public void theSoundButtonTurnsMusicOffAndOnAndTheChoiceIsSaved() {
		menu();
		tap(800, 50);
		assertFalse(GameStorage.isMusicEnabled);
		assertFalse(MusicAssets.currentMusic.isPlaying());
		// Back finishes the game, and menu() starts a new one, which must read the sound choice
		// back as off.
		d.back();
		menu();
		assertFalse(GameStorage.isMusicEnabled);
		assertFalse(MusicAssets.currentMusic.isPlaying());
		tap(800, 50);
		assertTrue(GameStorage.isMusicEnabled);
		assertTrue(MusicAssets.currentMusic.isPlaying());
	}

	@Test
	public void backFinishesTheGameAfterTheRateMeDialogShownOnceAfterLongPlay() {
		menu();
		// A play time of 1101 s makes back show the rate-me dialog instead of finishing.
		storage().currLevelPlayTimeSec = 1101;
		d.back();
		assertShown("RATE_ME_STATE");
		d.back();
		assertTrue(d.game.isFinishing());
		// Leaving the dialog by back finishes the game without opening any page.
		assertNull(shadowOf(d.game).getNextStartedActivity());
		menu();
		// The dialog was already shown once, so back now finishes at once.
		d.back();
		assertTrue(d.game.isFinishing());
	}

	// Rate-me dialog

	private void rateMe() {
		menu();
		storage().currLevelPlayTimeSec = 1101;
		d.back();
	}

	@Test
	public void rateMeOkOpensTheRatePageAndFinishes() {
		rateMe();
		// The dialog's OK button; Cancel sits at x 500 on the same row.
		tap(340, 170);
		Intent view = shadowOf(d.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("?id=com.elriren.icemasterquest"));
		assertTrue(d.game.isFinishing());
	}

	@Test
	public void rateMeCancelFinishes() {
		rateMe();
		tap(500, 170);
		assertTrue(d.game.isFinishing());
		assertNull(shadowOf(d.game).getNextStartedActivity());
	}

	// Level selection

	@Test
	public void levelSelectionShowsCellsCaptionBestScoreAndTime() throws Exception {
		chooseLevel();
		// Marks level 0 of season 1 as won with score 1234 and time 65 s, which is drawn as 01:05.
		storage().setLastComplLevelId(1, 1);
		LevelInfoDTO won = storage().getLevelInfos().get(0);
		won.bestScore = 1234;
		won.bestTime = 65;
		final Map<String, TextureRegion> cells = new HashMap<String, TextureRegion>();
		set(d.game.getCurrentScreen(), "batcher", new SpriteBatcher(d.game.getGLGraphics(), 777) {
			@Override
			public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
				cells.put((int) x + "," + (int) y, region);
				super.drawSprite(x, y, width, height, region);
			}
		});
		List<String> texts = textsOfAFrame();
		// Level 0 is the selected cell, level 1 is a won one and the cell at 390,230 is not yet
		// won.
		assertSame(MainAssets.chooseLevelSelRegion, cells.get("150,230"));
		assertSame(MainAssets.chooseLevelComplRegion, cells.get("270,290"));
		assertSame(MainAssets.chooseLevelNotComplRegion, cells.get("390,230"));
		assertTrue(texts.containsAll(Arrays.asList("FIRST ICE", "1234", "01:05")));
		storage().setSelLevelId(1, 1);
		texts = textsOfAFrame();
		// Level 1 has no record yet, so its score and time show as question marks.
		assertTrue(texts.containsAll(Arrays.asList("HONEYCOMB", "????", "??:??")));
	}

	@Test
	public void aCellTapSelectsAWonLevelPlaysTheSelectedOneAndALockedOneDoesNothing() {
		chooseLevel();
		storage().setLastComplLevelId(1, 1);
		// A tap on a cell past the levels won keeps the selection at 0 and stays on level
		// selection.
		tap(410, 250);
		assertEquals(0, storage().getSelLevelId(1));
		assertShown("CHOOSE_LEVEL_STATE");
		// The first tap on the won level 1 selects it. A second tap on the same cell plays it,
		// from the file numbered 02, one more than the index.
		tap(290, 310);
		assertEquals(1, storage().getSelLevelId(1));
		assertShown("CHOOSE_LEVEL_STATE");
		tap(290, 310);
		assertShown("PLAY_STATE");
		assertEquals("level/s1_02.xml", storage().getCurrLevelFilePath());
	}

	@Test
	public void startPlaysTheSelectedLevel() {
		chooseLevel();
		tap(810, 30);
		assertShown("PLAY_STATE");
		assertEquals("level/s1_01.xml", storage().getCurrLevelFilePath());
	}

	@Test
	public void levelButtonsMoveTheSelectionWithinTheLevelsWon() {
		chooseLevel();
		storage().setLastComplLevelId(1, 1);
		// Next moves from 0 to 1 and stops there, at the last level won; previous twice stops at
		// 0.
		tap(588, 28);
		assertEquals(1, storage().getSelLevelId(1));
		tap(588, 28);
		assertEquals(1, storage().getSelLevelId(1));
		tap(223, 28);
		tap(223, 28);
		assertEquals(0, storage().getSelLevelId(1));
	}

	@Test
	public void seasonButtonsMoveBetweenSeasonsOneToFourAndNotPast() {
		chooseLevel();
		// Previous on season 1 stays at 1. Four nexts reach 4 and stop, and one previous goes back
		// to 3.
		tap(180, 86);
		assertEquals(1, storage().getSelSeason());
		for (int i = 0; i < 4; i++)
			tap(637, 84);
		assertEquals(4, storage().getSelSeason());
		tap(180, 86);
		assertEquals(3, storage().getSelSeason());
	}

	@Test
	public void theEndlessCellOpensHighScoresAndTheHelpCellOpensHelp() {
		chooseLevel();
		// The endless cell opens the high-score dialog, and back on it returns to level selection.
		tap(580, 310);
		assertShown("HIGHSCORE_DIALOG_STATE");
		d.back();
		assertShown("CHOOSE_LEVEL_STATE");
		tap(700, 250);
		assertShown("HELP_SCREEN_STATE");
	}

	@Test
	public void backReturnsFromLevelSelectionToTheMainMenu() {
		chooseLevel();
		d.back();
		assertShown("MAIN_MENU_STATE");
	}

	// Help dialog

	@Test
	public void helpCloseAndBackReturnToLevelSelection() {
		chooseLevel();
		tap(700, 250);
		// The help dialog's close button, near the top of the screen.
		tap(688, 425);
		assertShown("CHOOSE_LEVEL_STATE");
		tap(700, 250);
		d.back();
		assertShown("CHOOSE_LEVEL_STATE");
	}

	// High-score dialog

	@Test
	public void highScoresListTheFiveBestEndlessScoresBestFirst() {
		chooseLevel();
		// Six scores go in. The smallest, 50, drops out, and the rest are drawn as rank and score
		// pairs, best first, in one run of the drawn texts.
		for (int score : new int[] { 300, 900, 100, 700, 50, 500 })
			storage().addHighInfinityScores(score);
		tap(580, 310);
		List<String> texts = textsOfAFrame();
		assertTrue(Collections.indexOfSubList(texts,
				Arrays.asList("1", "900", "2", "700", "3", "500", "4", "300", "5", "100")) >= 0);
	}

	@Test
	public void theLeaderboardButtonSignsInWithTheBestScoreThenSubmitsAndShows() {
		chooseLevel();
		storage().addHighInfinityScores(900);
		tap(580, 310);
		String leaderboard = d.game.getString(R.string.leaderboard);
		assertFalse(d.game.games.isSignedIn());
		// The first tap signs in and submits the best stored score, 900. After 1000 is added, the
		// next tap submits 1000.
		tap(297, 160);
		assertTrue(d.game.games.isSignedIn());
		assertEquals(Integer.valueOf(900), d.game.games.getBestScore(leaderboard));
		storage().addHighInfinityScores(1000);
		tap(297, 160);
		assertEquals(Integer.valueOf(1000), d.game.games.getBestScore(leaderboard));
		assertTrue(ShadowLog.getLogsForTag("GamesService").get(0).msg.endsWith("best 1000"));
	}

	@Test
	public void highScoresPlayStartsTheEndlessLevel() {
		chooseLevel();
		tap(580, 310);
		// The high-score dialog's play button.
		tap(478, 160);
		assertShown("PLAY_STATE");
		assertEquals("level/s1_endless.xml", storage().getCurrLevelFilePath());
	}

	// Ads

	/** Plays the selected level and leaves it through the pause dialog's menu button. */
	private void playAndLeave() {
		// Start plays the level with the banner hidden. Back opens the pause dialog, whose menu
		// button returns to the main menu, and New game leads back to level selection for the next
		// round.
		tap(810, 30);
		assertFalse(d.game.ads.isBannerVisible());
		d.back();
		tap(387, 170);
		assertShown("MAIN_MENU_STATE");
		tap(420, 140);
	}

	@Test
	public void theBannerShowsOnMenusAndLeavingALevelShowsAnInterstitialAboutHalfOfTheTime()
			throws Exception {
		chooseLevel();
		assertTrue(d.game.ads.isBannerVisible());
		set(d.game.getCurrentScreen(), "adRandom", new Random(7));
		Random same = new Random(7);
		int expected = 0;
		for (int i = 0; i < 10; i++) {
			playAndLeave();
			expected += same.nextBoolean() ? 1 : 0;
			assertTrue(d.game.ads.isBannerVisible());
		}
		assertEquals(expected, d.game.ads.getInterstitialsShown());
		// This seed gives between 3 and 7 of the 10 rounds, close to half.
		assertTrue(expected > 2 && expected < 8);
	}

	@Test
	public void afterAdsAreBoughtOffNeitherAdShows() {
		menu();
		// Set before level selection opens, so the banner is hidden at the first check.
		storage().isAdEnabled = false;
		tap(420, 140);
		for (int i = 0; i < 6; i++) {
			assertFalse(d.game.ads.isBannerVisible());
			playAndLeave();
		}
		assertFalse(d.game.ads.isBannerVisible());
		assertEquals(0, d.game.ads.getInterstitialsShown());
	}

	// Saved progress and the activity's life

	@Test
	public void savedProgressIsThereAfterTheGameIsClosedAndStartedAnew() {
		menu();
		GameStorage s = storage();
		s.setSelSeason(2);
		for (int season = 1; season <= 4; season++)
			s.setLastComplLevelId(season, season - 1);
		s.moneyCount = 42;
		s.slowBonusCount = 11;
		s.simplePrimitiveBonusCount = 12;
		s.breakUpAllBonusCount = 13;
		s.removePrimitiveBonusCount = 14;
		s.isAdEnabled = false;
		s.isDoubleMoney = true;
		GameStorage.isMusicEnabled = false;
		s.getLevelInfos(3).get(1).bestScore = 777;
		s.getLevelInfos(3).get(1).bestTime = 88;
		s.currLevelPlayTimeSec = 500;
		s.isRateMeShowed = true;
		s.addHighInfinityScores(400);
		s.addHighInfinityScores(600);
		// The values above must survive this finish and the new start below.
		d.back();
		assertTrue(d.game.isFinishing());
		// Set back to true in memory after the finish, so reading false after the restart shows
		// the choice was loaded from saved data.
		GameStorage.isMusicEnabled = true;

		menu();
		s = storage();
		assertEquals(2, s.getSelSeason());
		for (int season = 1; season <= 4; season++)
			assertEquals(season - 1, s.getLastComplLevelId(season));
		assertEquals(Arrays.asList(42, 11, 12, 13, 14), Arrays.asList(s.moneyCount, s.slowBonusCount,
				s.simplePrimitiveBonusCount, s.breakUpAllBonusCount, s.removePrimitiveBonusCount));
		assertFalse(s.isAdEnabled);
		assertTrue(s.isDoubleMoney);
		assertFalse(GameStorage.isMusicEnabled);
		assertEquals(777, s.getLevelInfos(3).get(1).bestScore);
		assertEquals(88, s.getLevelInfos(3).get(1).bestTime);
		// The check allows the play time to have grown since it was set.
		assertTrue(s.currLevelPlayTimeSec >= 500);
		assertTrue(s.isRateMeShowed);
		// The two scores fill the top two places, best first, and the empty places hold 0.
		assertEquals("[600, 400, 0, 0, 0]", Arrays.toString(s.infinityScores));
	}

	@Test
	public void pauseStopsMusicAndPausesPlayAndResumeBringsTexturesAndMusicBack() {
		chooseLevel();
		tap(810, 30);
		// Screen coordinates near the top edge; this tap leaves the level in PLAY_STATE, as the
		// next line checks.
		d.tap(355, 5);
		Object play = Device.field(d.game.getCurrentScreen(), "mainPlay");
		assertEquals("PLAY_STATE", Device.field(play, "mainPlayState").toString());
		// The texture id is kept before the pause; a different id after resume shows the texture
		// was loaded again.
		Object textureId = Device.field(MainAssets.mainPlayTexture, "textureId");
		d.controller.pause();
		assertFalse(MusicAssets.currentMusic.isPlaying());
		assertEquals("PAUSE_STATE", Device.field(play, "mainPlayState").toString());
		d.controller.resume();
		assertTrue(MusicAssets.currentMusic.isPlaying());
		assertNotEquals(textureId, Device.field(MainAssets.mainPlayTexture, "textureId"));
	}
}

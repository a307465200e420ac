/*
 * Plays levels on the main screen and checks the play state machine: bonuses and buying them, the
 * pause dialog, winning, losing to a full conveyor or to the countdown, the endless level, the
 * panel texts, the high-score table and the salutes. play() starts the game and enters a chosen
 * level. The other helpers reach the private parts of the screen's mainPlay by reflection. fill()
 * places single triangles straight into the grid's open cells, and time is moved on with
 * Device.waitFor.
 */
package com.elriren.icemasterquest.screen.main.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.elriren.framework.gl.Font;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.animation.PlayAnimation;
import com.elriren.icemasterquest.screen.main.play.animation.SaluteAnimationState;
import com.elriren.icemasterquest.screen.main.play.background.PlayBackgroundWeather;
import com.elriren.icemasterquest.screen.main.play.playmenu.PlayMenu;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive1;
import com.elriren.icemasterquest.screen.main.play.questarea.QuestArea;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.icemasterquest.storage.MusicAssets;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class PlayFlowTest {
	Device d;
	Object screen;
	GameStorage gs;

	/** New game, then Start on the given level (an endless one goes through its score dialog). */
	void play(int season, int level) {
		d = Device.start();
		d.tap(400, 200);
		// New game, at screen y 340, which is game y 140.
		d.tap(426, 340);
		screen = d.game.getCurrentScreen();
		gs = (GameStorage) Device.field(screen, "gameStorage");
		gs.setSelSeason(season);
		// Marking the level itself as the last one won makes it selectable before the selection
		// points at it.
		gs.setLastComplLevelId(season, level);
		gs.setSelLevelId(season, level);
		// Start. Index 3 is the endless level, which first shows the high-score dialog; 478,319 is
		// that dialog's play button.
		d.tap(815, 450);
		if (level == 3)
			d.tap(478, 319);
		assertEquals("MainScreen PLAY_STATE", d.shown());
		// Leaves the start-level dialog for play.
		d.tap(600, 450);
		assertEquals("PLAY_STATE", state());
	}

	Object part(String name) {
		return Device.field(Device.field(screen, "mainPlay"), name);
	}

	String state() {
		return part("mainPlayState").toString();
	}

	LevelStructDTO level() {
		return (LevelStructDTO) part("levelStructDTO");
	}

	/** Taps every open cell but the last "leave" ones with the single-triangle bonus on. */
	void fill(int leave) {
		// Gives enough bonuses for any grid, and taps the bonus button only when the bonus is not
		// already on.
		gs.simplePrimitiveBonusCount = 99;
		if (!PlayMenu.simpleBonusEnable)
			d.tap(780, 251);
		LevelStructDTO l = level();
		QuestArea q = (QuestArea) part("questArea");
		// Open cells are the ones not filled when the level starts.
		int open = l.totalQuestTriangles - l.standQuestTriangles;
		for (int i = 0; i < l.width; i++)
			for (int j = 0; j < l.height; j++) {
				int v = l.levelStructure[i][j];
				// Cells holding 1 or 2 are open. Because of the && short circuit, open drops only
				// for those cells. A tap is made while the count before the drop exceeds leave:
				// with 14 open and leave 1, counts 14 down to 2 are tapped and the last cell is
				// left.
				if ((v == 1 || v == 2) && open-- > leave) {
					clearGrid();
					// Rows count from the top, so row j lies height-1-j rows above the grid's
					// start. v/3 raises the tap a third or two thirds of a row, by the cell's
					// value. Columns are half a triangle wide, and 0.77 of one lands inside the
					// cell.
					float y = q.getStartY() + (l.height - 1 - j + v / 3f) * q.getTriangleHeight();
					d.tap(q.getStartX() + (i + 0.77f) * q.getTriangleWidth() / 2, 480 - y);
				}
			}
	}

	/**
	 * Takes away every piece over the grid or still to fall across it, so that a tap picks none up:
	 * the drop area's, and the conveyor's that reach above the grid's bottom (a piece taller than
	 * the conveyor passes to it at once and sinks across the grid).
	 */
	void clearGrid() {
		((List<?>) Device.field(part("dropArea"), "primitives")).clear();
		float bottom = ((QuestArea) part("questArea")).getStartY();
		// A piece whose top edge, y plus height, is above the grid's bottom may be under the tap.
		conveyor().removeIf(p -> ((BasePrimitive) p).getPosition().y
				+ ((BasePrimitive) p).getPrimitiveSize().y > bottom);
	}

	List<?> conveyor() {
		return (List<?>) Device.field(part("conveyorArea"), "primitives");
	}

	void waitForState(String wanted, float seconds) {
		// Waits one second at a time, at most the given number of times, and stops as soon as the
		// state is reached.
		for (int i = 0; i < seconds && !state().equals(wanted); i++)
			d.waitFor(1);
		assertEquals(wanted, state());
	}

	@Test
	public void bonusesAreUsedAndBought() {
		play(1, 0);
		// slow time: the clock runs at half speed
		d.tap(779, 199);
		assertEquals(4, gs.slowBonusCount);
		assertTrue(((PlayMenu) part("playMenu")).isSlowEnable());
		float time = (Float) part("currLevelTime");
		d.waitFor(2);
		assertEquals(1, (Float) part("currLevelTime") - time, 0.1f);
		// the single triangle fills one cell
		gs.simplePrimitiveBonusCount = 1;
		d.tap(780, 251);
		QuestArea q = (QuestArea) part("questArea");
		clearGrid();
		// A third of a row above the grid's start, near its left edge: cell [0][0], which holds 3
		// once filled.
		d.tap(q.getStartX() + 20, 480 - q.getStartY() - q.getTriangleHeight() * 4 / 3);
		assertEquals(3, level().levelStructure[0][0]);
		assertEquals(0, gs.simplePrimitiveBonusCount);
		// none left: another tap fills nothing
		clearGrid();
		// With no single triangles left, cell [1][0] keeps its value 2.
		d.tap(q.getStartX() + 46, 480 - q.getStartY() - q.getTriangleHeight() * 5 / 3);
		assertEquals(2, level().levelStructure[1][0]);
		d.tap(780, 251);
		while (conveyor().size() < 2)
			d.waitFor(1);
		// break up all, then remove all
		d.tap(782, 302);
		assertEquals(2, gs.breakUpAllBonusCount);
		// After the break-up every conveyor piece is a Primitive1.
		for (Object p : conveyor())
			assertTrue(p instanceof Primitive1);
		d.tap(782, 354);
		assertEquals(1, gs.removePrimitiveBonusCount);
		assertEquals(0, conveyor().size());
		// a break-up with none left does nothing
		gs.breakUpAllBonusCount = 0;
		while (conveyor().size() < 1)
			d.waitFor(1);
		// The same piece is still first, so nothing was broken up.
		Object piece = conveyor().get(0);
		d.tap(782, 302);
		assertEquals(piece, conveyor().get(0));
		// buy one for a coin; with coins short the shop opens
		gs.moneyCount = 1;
		// With one coin, buying a slow bonus takes the coin; with none left the same tap opens the
		// shop.
		d.tap(828, 198);
		assertEquals(0, gs.moneyCount);
		assertEquals(5, gs.slowBonusCount);
		d.tap(828, 198);
		assertEquals("MainScreen SHOP_STATE", d.shown());
	}

	@Test
	public void pauseContinuesRestartsAndLeaves() {
		play(1, 0);
		d.tap(793, 434);
		assertEquals("PAUSE_STATE", state());
		d.tap(551, 63);
		assertEquals("PLAY_STATE", state());
		d.back();
		assertEquals("PAUSE_STATE", state());
		d.back();
		assertEquals("PLAY_STATE", state());
		Object before = Device.field(screen, "mainPlay");
		d.back();
		d.tap(289, 308);
		assertNotSame(before, Device.field(screen, "mainPlay"));
		assertEquals("START_LEVEL_STATE", state());
		d.tap(600, 450);
		d.back();
		d.tap(484, 308);
		assertEquals("MainScreen SHOP_STATE", d.shown());
		d.back();
		d.tap(387, 308);
		assertEquals("MainScreen MAIN_MENU_STATE", d.shown());
	}

	@Test
	public void winKeepsTheRecordsAndOpensTheNextLevel() {
		play(1, 0);
		// One cell is left open, so the level goes on.
		fill(1);
		assertEquals("PLAY_STATE", state());
		gs.currPointCount = 120;
		fill(0);
		assertEquals("WIN_LEVEL_ANIMATION_STATE", state());
		assertFalse(MusicAssets.currentMusic.isPlaying());
		waitForState("WIN_LEVEL_STATE", 5);
		LevelInfoDTO info = gs.getLevelInfos(1).get(0);
		assertEquals(120, info.bestScore);
		// The best time was set in the few simulated seconds the test ran.
		assertTrue(info.bestTime < 10);
		assertEquals(1, gs.getSelLevelId(1));
		d.tap(484, 308);
		assertEquals("START_LEVEL_STATE", state());
		assertEquals("level/s1_02.xml", gs.getCurrLevelFilePath());
		// The int stored under clrvl reads 1 after the win.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(d.game).getInt("clrvl", 0));
	}

	@Test
	public void aSeasonsLastLevelOpensTheNextSeasonAndRestartReplaysIt() {
		play(3, 2);
		fill(0);
		waitForState("WIN_LEVEL_STATE", 5);
		// Winning season 3's last level already sets the file to season 4's first level.
		assertEquals("level/s4_01.xml", gs.getCurrLevelFilePath());
		// Restart goes back to the level just won.
		d.tap(291, 308);
		assertEquals("level/s3_03.xml", gs.getCurrLevelFilePath());
		d.tap(600, 450);
		fill(0);
		waitForState("WIN_LEVEL_STATE", 5);
		d.tap(390, 308);
		assertEquals("MainScreen MAIN_MENU_STATE", d.shown());
	}

	@Test
	public void theLastLevelCompletesTheGame() {
		play(4, 2);
		fill(0);
		waitForState("WIN_GAME_STATE", 5);
		d.tap(291, 308);
		assertEquals("START_LEVEL_STATE", state());
		assertEquals("level/s4_03.xml", gs.getCurrLevelFilePath());
		d.tap(600, 450);
		fill(0);
		waitForState("WIN_GAME_STATE", 5);
		d.tap(484, 308);
		assertEquals("MainScreen MAIN_MENU_STATE", d.shown());
	}

	@Test
	public void aFullConveyorLoses() {
		play(1, 0);
		// With no input the conveyor fills up; up to 200 s are allowed.
		waitForState("LOSE_LEVEL_STATE", 200);
		assertFalse(MusicAssets.currentMusic.isPlaying());
		Object before = Device.field(screen, "mainPlay");
		d.tap(290, 308);
		assertNotSame(before, Device.field(screen, "mainPlay"));
		d.tap(600, 450);
		waitForState("LOSE_LEVEL_STATE", 200);
		d.tap(484, 308);
		assertEquals("MainScreen SHOP_STATE", d.shown());
		d.back();
		d.tap(387, 308);
		assertEquals("MainScreen MAIN_MENU_STATE", d.shown());
	}

	@Test
	public void endlessClearsAFullGridAndKeepsTheScoreOnALoss() {
		play(1, 3);
		fill(0);
		assertEquals("PLAY_STATE", state());
		// Filling the endless grid empties it and reopens its cells instead of winning.
		assertEquals(0, ((QuestArea) part("questArea")).getAreaPrimitives().size());
		assertEquals(1, level().levelStructure[0][0]);
		assertEquals(4.6f, level().timeToGenerate, 0.001f);
		gs.currPointCount = 345;
		// Clearing the table makes 345 the best score once the level is lost.
		gs.infinityScores = new int[5];
		waitForState("LOSE_LEVEL_STATE", 300);
		assertEquals(345, gs.infinityScores[0]);
		d.back();
		d.tap(426, 340);
		// The spy must take the font's place before the tap that opens the dialog, whose frame
		// draws the scores.
		Spy spy = new Spy(MainAssets.chooseLevelFont);
		d.tap(580, 170);
		assertEquals("MainScreen HIGHSCORE_DIALOG_STATE", d.shown());
		assertTrue(spy.drawn.contains("345"));
	}

	@Test
	public void thePanelShowsPointsTimeAndCoins() {
		play(1, 0);
		gs.currPointCount = 75;
		gs.moneyCount = 9;
		d.waitFor(3);
		Spy spy = new Spy(MainAssets.playPanelFont);
		d.frame();
		// Three seconds of waiting show on the clock as 00:03.
		assertTrue(spy.drawn.containsAll(List.of("75", "00:03", "9")));
	}

	/** Adds a one-triangle piece to the grid as a placement does. */
	void addTriangle() {
		((QuestArea) part("questArea")).addPrimitive(PrimitiveFactory.getPrimitive(PrimitiveType.PRIMITIVE_0));
	}

	@Test
	public void onlyAFullGridWinsAndEndlessSpeedsUpNoFasterThanItsFloor() {
		play(1, 0);
		LevelStructDTO level = (LevelStructDTO) part("levelStructDTO");
		level.standQuestTriangles = level.totalQuestTriangles - 2;
		addTriangle(); // 13 of 14: 92 per cent
		assertEquals("PLAY_STATE", part("mainPlayState").toString());
		addTriangle();
		// The last open cell filled wins.
		assertEquals("WIN_LEVEL_ANIMATION_STATE", part("mainPlayState").toString());

		play(1, 3);
		level = (LevelStructDTO) part("levelStructDTO");
		level.timeToGenerate = 1.5f;
		// In the endless level a full grid resets the standing triangles to 0 and cuts the
		// generation time from 1.5 to 1.4.
		level.standQuestTriangles = level.totalQuestTriangles - 1;
		addTriangle();
		assertEquals("PLAY_STATE", part("mainPlayState").toString());
		assertEquals(0, level.standQuestTriangles);
		assertEquals(1.4f, level.timeToGenerate, 0.001f);
	}

	@Test
	public void theCountdownLosesAtZeroAndKeepsNoEndlessScore() {
		play(3, 0);
		// Season 3's first level counts down; the loop stops once at most one second is left, when
		// the weather is overcast.
		while ((Float) part("currLevelTime") > 1)
			d.waitFor(1);
		assertEquals(PlayBackgroundWeather.WEATHER_OVERCAST,
				Device.field(part("mainBackground"), "weather"));
		assertEquals("PLAY_STATE", part("mainPlayState").toString());
		// Another 1.5 s runs the clock out; it stops at 0, not below.
		d.waitFor(1.5f);
		assertEquals("LOSE_LEVEL_STATE", part("mainPlayState").toString());
		assertEquals(0f, (Float) part("currLevelTime"), 0f);
		assertArrayEquals(new int[5], gs.infinityScores);
	}

	@Test
	public void anEndlessScoreTakesItsPlaceAmongTheFiveBest() {
		play(1, 0);
		gs.infinityScores = new int[] {500, 400, 300, 200, 100};
		// 350 moves in at third place and pushes 100 out; later 600 takes the top and pushes 200
		// out.
		gs.addHighInfinityScores(350);
		assertArrayEquals(new int[] {500, 400, 350, 300, 200}, gs.infinityScores);
		gs.addHighInfinityScores(200); // a tie with the last stays out
		gs.addHighInfinityScores(600);
		assertArrayEquals(new int[] {600, 500, 400, 350, 300}, gs.infinityScores);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theSalutesPlayTwoAtATimeAndTheirEndIsHeardOnce() {
		// Starts the game and skips the logo, so that MainAssets holds the salute animation.
		Device.start().tap(400, 200);
		float total = MainAssets.saluteAnimation.getTotalDuration();
		for (int count = 5; count <= 6; count++) {
			PlayAnimation animation = new PlayAnimation();
			List<SaluteAnimationState> salutes =
					(List<SaluteAnimationState>) Device.field(animation, "saluteAnimationStates");
			// The list gets a fresh set of salutes, 5 in the first round and 6 in the second.
			salutes.clear();
			for (int i = 0; i < count; i++)
				salutes.add(new SaluteAnimationState());
			int[] ends = {0};
			animation.setPlayAnimationListener(() -> ends[0]++);
			int frames = 0;
			// Steps at 60 frames a second until the end is heard, capped at 600 frames, or 10 s.
			for (; ends[0] == 0 && frames < 600; frames++)
				animation.updateSalute(1 / 60f);
			assertEquals(1, ends[0]);
			// three rounds: five plays as two pairs and a last one alone
			assertEquals(3 * total, frames / 60f, 0.1f);
			// Each salute stops at the animation's full length, within one frame.
			for (SaluteAnimationState salute : salutes)
				assertEquals(total, salute.animTime, 1 / 60f);
		}
	}

	/** Keeps the text a font draws; takes the place of chooseLevelFont or playPanelFont. */
	static class Spy implements Font {
		final List<String> drawn = new ArrayList<String>();
		final Font font;

		/**
		 * Only draws are recorded, and nothing is drawn; width and height come from the wrapped
		 * font, so layout is unchanged. Any font other than playPanelFont is put in
		 * chooseLevelFont's place.
		 */
		Spy(Font font) {
			this.font = font;
			if (font == MainAssets.playPanelFont)
				MainAssets.playPanelFont = this;
			else
				MainAssets.chooseLevelFont = this;
		}

		public void drawText(SpriteBatcher b, String text, float x, float y) {
			drawn.add(text);
		}

		public void drawText(SpriteBatcher b, StringBuilder text, float x, float y) {
			drawn.add(text.toString());
		}

		public int getTextWidth(String text) {
			return font.getTextWidth(text);
		}

		public int getTextWidth(StringBuilder text) {
			return font.getTextWidth(text);
		}

		public int getTextHeight() {
			return font.getTextHeight();
		}
	}
}

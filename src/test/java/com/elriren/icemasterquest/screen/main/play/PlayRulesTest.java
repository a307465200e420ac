package com.elriren.icemasterquest.screen.main.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.background.PlayBackgroundWeather;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.screen.main.play.questarea.QuestArea;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class PlayRulesTest {
	Device d;
	Object screen;
	GameStorage gs;

	void play(int season, int level) {
		d = Device.start();
		d.tap(400, 200);
		d.tap(426, 340);
		screen = d.game.getCurrentScreen();
		gs = (GameStorage) Device.field(screen, "gameStorage");
		gs.setSelSeason(season);
		gs.setSelLevelId(season, level);
		d.tap(815, 450);
		if (level == 3)
			d.tap(478, 319);
		d.tap(600, 450);
	}

	Object part(String name) {
		return Device.field(Device.field(screen, "mainPlay"), name);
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
		assertEquals("WIN_LEVEL_ANIMATION_STATE", part("mainPlayState").toString());

		play(1, 3);
		level = (LevelStructDTO) part("levelStructDTO");
		level.timeToGenerate = 1.5f;
		level.standQuestTriangles = level.totalQuestTriangles - 1;
		addTriangle();
		assertEquals("PLAY_STATE", part("mainPlayState").toString());
		assertEquals(0, level.standQuestTriangles);
		assertEquals(1.4f, level.timeToGenerate, 0.001f);
	}

	@Test
	public void theCountdownLosesAtZeroAndKeepsNoEndlessScore() {
		play(3, 0);
		while ((Float) part("currLevelTime") > 1)
			d.waitFor(1);
		assertEquals(PlayBackgroundWeather.WEATHER_OVERCAST,
				Device.field(part("mainBackground"), "weather"));
		assertEquals("PLAY_STATE", part("mainPlayState").toString());
		d.waitFor(1.5f);
		assertEquals("LOSE_LEVEL_STATE", part("mainPlayState").toString());
		assertEquals(0f, (Float) part("currLevelTime"), 0f);
		assertArrayEquals(new int[5], gs.infinityScores);
	}

	@Test
	public void anEndlessScoreTakesItsPlaceAmongTheFiveBest() {
		play(1, 0);
		gs.infinityScores = new int[] {500, 400, 300, 200, 100};
		gs.addHighInfinityScores(350);
		assertArrayEquals(new int[] {500, 400, 350, 300, 200}, gs.infinityScores);
		gs.addHighInfinityScores(200); // a tie with the last stays out
		gs.addHighInfinityScores(600);
		assertArrayEquals(new int[] {600, 500, 400, 350, 300}, gs.infinityScores);
	}
}

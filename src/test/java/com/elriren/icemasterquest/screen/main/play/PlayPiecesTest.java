package com.elriren.icemasterquest.screen.main.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elriren.framework.math.Rectangle;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveFactory;
import com.elriren.icemasterquest.screen.main.play.primitive.PrimitiveType;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive2;
import com.elriren.icemasterquest.screen.main.play.questarea.ConveyorArea;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MusicAssets;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The pieces side of a level, played on the first level (7 by 2 grid, two-cell pieces only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class PlayPiecesTest {
	private Device d;
	private Object play;

	/** New game, Start: the first level, waiting for its first touch; every sound gets its own id. */
	private void level() {
		d = Device.start();
		d.tap(400, 200);
		d.tap(426, 340);
		d.tap(815, 450);
		play = Device.field(d.game.getCurrentScreen(), "mainPlay");
		MusicAssets.elementInsertedSound = 1;
		MusicAssets.elementCannotInsertSound = 2;
		MusicAssets.comboSound = 3;
		MusicAssets.elementWithBonusInsertSound = 4;
		MusicAssets.fireElementDesctructSound = 5;
		MusicAssets.pickUpElementSound = 6;
	}

	private Object part(String name) {
		return Device.field(play, name);
	}

	@SuppressWarnings("unchecked")
	private List<BasePrimitive> pieces(String area) {
		return (List<BasePrimitive>) Device.field(part(area), "primitives");
	}

	/** Starts play and waits for the first piece to fall into the drop area's middle. */
	private BasePrimitive firstPiece() {
		d.tap(400, 240);
		d.waitFor(1);
		return pieces("dropArea").get(0);
	}

	/** Adds a piece with the add button and lets it fall into view. */
	private BasePrimitive added() {
		d.tap(780, 60);
		d.waitFor(1);
		return pieces("dropArea").get(pieces("dropArea").size() - 1);
	}

	private Rectangle grid() {
		return ((Rectangle) Device.field(part("questArea"), "areaRect"));
	}

	/** Carries the piece, held 20 px above its bottom middle, until that point is at game (x, y). */
	private void carry(BasePrimitive p, float x, float y) {
		float fromX = p.getPosition().x + p.getPrimitiveSize().x / 2, fromY = p.getPosition().y + 20;
		d.drag(fromX, 480 - fromY, x, 480 - y + 68);
	}

	/** Carries the piece onto the grid's column (a two-cell piece standing fills column c's two cells). */
	private void carryToColumn(BasePrimitive p, int c) {
		carry(p, grid().x + c * grid().width / 7 + grid().width / 7, grid().y + 20);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		d.view.dispatchTouchEvent(e);
		e.recycle();
		d.frame();
	}

	@SuppressWarnings("unchecked")
	private List<Integer> sounds() throws Exception {
		java.lang.reflect.Field f = MusicAssets.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) f.get(null));
		List<Integer> ids = new ArrayList<>();
		for (ShadowSoundPool.Playback p : (List<ShadowSoundPool.Playback>) Device.field(pool, "playedSounds"))
			ids.add(p.soundId);
		pool.clearPlayed();
		return ids;
	}

	private GameStorage storage() {
		return (GameStorage) Device.field(play, "gameStorage");
	}

	@Test
	public void theFirstTouchStartsTheClockAndTheGenerator() {
		level();
		d.waitFor(2);
		assertEquals(MainPlayState.START_LEVEL_STATE, part("mainPlayState"));
		assertEquals(0f, (float) part("currLevelTime"), 0);
		assertTrue(pieces("dropArea").isEmpty());
		d.tap(400, 240);
		d.waitFor(2);
		assertEquals(MainPlayState.PLAY_STATE, part("mainPlayState"));
		assertEquals(2.2f, (float) part("currLevelTime"), 0.1f);
		assertEquals(2, storage().currLevelSec);
		assertEquals(1, pieces("dropArea").size());
	}

	@Test
	public void onTheCountdownLevelTheClockCountsDownFromTheLevelTime() {
		d = Device.start();
		d.tap(400, 200);
		d.tap(426, 340);
		d.tap(638, 395);
		d.tap(638, 395);
		d.tap(815, 450);
		play = Device.field(d.game.getCurrentScreen(), "mainPlay");
		d.waitFor(1);
		assertEquals(120f, (float) part("currLevelTime"), 0);
		d.tap(400, 240);
		d.waitFor(3);
		assertEquals(116.8f, (float) part("currLevelTime"), 0.15f);
		assertEquals(1, storage().currLevelMinute);
		assertEquals(56, storage().currLevelSec);
		// The belt runs full of the level's pieces, and its drop area makes none.
		assertTrue(pieces("conveyorArea").size() > 20);
		for (BasePrimitive p : pieces("conveyorArea"))
			assertTrue(List.of("PRIMITIVE_2", "PRIMITIVE_3", "PRIMITIVE_8", "PRIMITIVE_13")
					.contains(p.getPrimitiveType().name()));
		assertTrue(pieces("dropArea").isEmpty());
	}

	@Test
	public void piecesFallOntoTheConveyorAndTheAddButtonAddsOne() {
		level();
		BasePrimitive first = firstPiece();
		assertEquals("PRIMITIVE_2", first.getPrimitiveType().name());
		d.waitFor(3);
		assertEquals(List.of(first), pieces("conveyorArea"));
		assertTrue(pieces("dropArea").isEmpty());
		// one handed on left of it goes first, and is no longer new like one put at the end
		BasePrimitive left = new Primitive2();
		left.getPosition().x = -1;
		((ConveyorArea) part("conveyorArea")).addPrimitive(left);
		assertEquals(List.of(left, first), pieces("conveyorArea"));
		assertFalse(left.isVirgin());
		d.tap(780, 60);
		assertEquals(1, pieces("dropArea").size());
	}

	@Test
	public void aPieceHighlightsItsPlaceFillsItScoresAndIsRefusedWhereItDoesNotFit() throws Exception {
		level();
		BasePrimitive p = firstPiece();
		float fromX = p.getPosition().x + 26, fromY = p.getPosition().y + 20;
		float toX = grid().x + 26, toY = grid().y + 20 - 68;
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		int[][] select = (int[][]) Device.field(part("questArea"), "moveAreaSelectCopy");
		assertEquals(3, select[0][0]);
		assertEquals(4, select[0][1]);
		assertEquals(2, select[1][0]);
		sounds();
		// released 20 px above the last move: the piece follows the finger, still onto column 0
		touch(MotionEvent.ACTION_UP, toX, toY + 20);
		int[][] cells = ((com.elriren.icemasterquest.dto.LevelStructDTO) part("levelStructDTO")).levelStructure;
		assertEquals(5, cells[0][0]);
		assertEquals(5, cells[0][1]);
		assertEquals(30, storage().currPointCount);
		assertEquals(List.of(1), sounds());

		BasePrimitive second = added();
		sounds();
		carry(second, grid().x + 10, grid().y + 20);
		assertEquals(List.of(6, 2), sounds());
		assertTrue(pieces("dropArea").contains(second));
		assertEquals(30, storage().currPointCount);
	}

	@Test
	public void variantsDraggedSideBySideScoreACombo() throws Exception {
		level();
		BasePrimitive p = firstPiece();
		int[] points = {30, 60, 150};
		int[] sound = {1, 1, 3};
		for (int i = 0; i < 3; i++) {
			carry(p, 70, 150);
			@SuppressWarnings("unchecked")
			BasePrimitive lying = ((List<BasePrimitive>) Device.field(part("rotateArea"), "rotateVariants")).get(1);
			float x = lying.getPosition().x + 10, y = lying.getPosition().y + 10;
			sounds();
			d.drag(x, 480 - y, grid().x + 13 + 52 * i, 480 - (grid().y + 66) + 68);
			assertEquals(points[i], storage().currPointCount);
			assertEquals(List.of(6, sound[i]), sounds());
			p = added();
		}
	}

	@Test
	public void theRotateSlotShowsTheVariantsAndItsArrowsTurnThePiece() {
		level();
		BasePrimitive p = firstPiece();
		carry(p, 70, 150);
		Object rotate = part("rotateArea");
		assertSame(p, Device.field(rotate, "rotatePrimitive"));
		assertEquals(3, ((List<?>) Device.field(rotate, "rotateVariants")).size());
		// the variants are rebuilt from the piece's type, which names its own shape
		for (PrimitiveType type : PrimitiveType.values())
			assertEquals(type, PrimitiveFactory.getPrimitive(type).getPrimitiveType());
		float tall = p.getPrimitiveSize().y;
		d.tap(150, 480 - 165);
		assertTrue(p.getPrimitiveSize().y < tall);
		d.tap(10, 480 - 165);
		assertEquals(tall, p.getPrimitiveSize().y, 0);
	}

	@Test
	public void theFireDestroysAPieceThenNeedsItsRefreshTime() throws Exception {
		level();
		BasePrimitive p = firstPiece();
		sounds();
		carry(p, 640, 170);
		assertFalse(pieces("dropArea").contains(p) || pieces("conveyorArea").contains(p));
		assertEquals(List.of(6, 5), sounds());
		BasePrimitive next = added();
		sounds();
		carry(next, 640, 170);
		assertTrue(pieces("dropArea").contains(next));
		assertEquals(List.of(6), sounds());
		d.waitFor(4);
		carry(next, 640, 170);
		assertFalse(pieces("dropArea").contains(next) || pieces("conveyorArea").contains(next));
		assertEquals(List.of(6, 5), sounds());
	}

	@Test
	public void aCoinCoveredByAPieceIsCollectedTwiceOverWithDoubleCoins() throws Exception {
		level();
		BasePrimitive p = firstPiece();
		Object coins = Device.field(part("questArea"), "moneyGenerator");
		Random first = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		java.lang.reflect.Field random = coins.getClass().getDeclaredField("random");
		random.setAccessible(true);
		random.set(coins, first);
		java.lang.reflect.Field next = coins.getClass().getDeclaredField("nextTimeGenerate");
		next.setAccessible(true);
		next.set(coins, 0f);
		d.frame();
		Rectangle coin = (Rectangle) Device.field(coins, "moneyRect");
		assertEquals(grid().x + 10, coin.x, 0.1f);
		int before = storage().moneyCount;
		sounds();
		carryToColumn(p, 0);
		assertEquals(before + 1, storage().moneyCount);
		assertTrue(sounds().contains(4));

		storage().isDoubleMoney = true;
		next.set(coins, 0f);
		carryToColumn(added(), 2);
		assertEquals(before + 3, storage().moneyCount);
	}
}

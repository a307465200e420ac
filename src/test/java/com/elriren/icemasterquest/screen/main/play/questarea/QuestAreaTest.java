package com.elriren.icemasterquest.screen.main.play.questarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elriren.framework.math.Point;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.screen.main.play.primitive.BasePrimitive;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive2;
import com.elriren.icemasterquest.screen.main.play.primitive.impl.Primitive3;
import com.elriren.icemasterquest.screen.main.play.util.Utils;
import com.elriren.icemasterquest.xml.LevelLoader;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The grid's rules: where a piece fits, how like pieces make a combo, when hidden cells appear. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class QuestAreaTest {
	private static final Point AT_ITS_FIRST_CELL = new Point(0, 0);

	/** The level file's grid, with the game's assets loaded. */
	private static LevelStructDTO level(String name) {
		Device device = Device.start();
		device.tap(400, 200);
		return LevelLoader.loadLevel(device.game, "level/" + name + ".xml");
	}

	private static Primitive2 lying() {
		Primitive2 piece = new Primitive2();
		piece.rotateNTime(1);
		return piece;
	}

	@Test
	public void aPieceFitsOnlyOnFreeCellsOfItsShapeInsideTheGrid() {
		int[][] grid = level("s1_01").levelStructure;
		// Standing, it needs an upward triangle over a downward one (column 0), not the reverse.
		assertTrue(new Primitive2().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(0, 1)));
		assertFalse(new Primitive2().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(1, 1)));
		// Lying, it needs an upward then a downward triangle in one row, both in the grid.
		assertTrue(lying().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(0, 0)));
		assertFalse(lying().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(1, 0)));
		assertFalse(lying().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(6, 0)));
		// Beside, above or below the grid nothing fits and nothing is highlighted.
		assertFalse(new Primitive2().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(7, 1)));
		assertFalse(lying().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(0, 2)));
		Primitive3 flat = new Primitive3();
		flat.rotateNTime(5); // from its first turn to the one-row one
		assertFalse(flat.isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(0, -1)));
		new Primitive2().fillSelectArea(grid, AT_ITS_FIRST_CELL, new Point(-1, 1));
		flat.fillSelectArea(grid, AT_ITS_FIRST_CELL, new Point(0, 2));
		new Primitive2().putPrimitiveToArea(grid, AT_ITS_FIRST_CELL, new Point(0, 1));
		assertEquals(5, grid[0][0]);
		assertEquals(5, grid[0][1]);
		assertFalse(new Primitive2().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(0, 1)));
		assertFalse(lying().isPutAvailable(grid, AT_ITS_FIRST_CELL, new Point(0, 0)));
	}

	@Test
	public void likePiecesTouchingEachOtherCountAsACombo() {
		LevelStructDTO level = level("s1_01");
		// Lying pieces at (0, 0), apart at (5, 1), then (2, 0) next to the first, then (4, 0),
		// which joins the row-0 chain to the piece below it: 4 like pieces.
		int[][] at = {{0, 0, 1}, {5, 1, 1}, {2, 0, 2}, {4, 0, 4}};
		for (int[] step : at) {
			BasePrimitive piece = lying();
			piece.putPrimitiveToArea(level.levelStructure, AT_ITS_FIRST_CELL, new Point(step[0], step[1]));
			assertEquals(step[2], Utils.findComboCount(level, piece, step[0], step[1]));
		}
	}

	@Test
	public void hiddenCellsAppearWhenTheFilledShareReachesEachStep() {
		LevelStructDTO level = level("s2_02");
		QuestArea area = new QuestArea(level);
		int[][] shown = area.getAreaCopy();
		assertEquals(36, level.totalQuestTriangles);
		for (int pieces = 1; pieces <= 13; pieces++) {
			area.addPrimitive(new Primitive2());
			// 8 pieces fill 16 of 36 triangles (44 per cent): the step at 40 opens row 1.
			assertEquals(pieces >= 8 ? 1 : 0, shown[1][1]);
			assertEquals(shown[1][1], level.levelStructure[1][1]);
			// 13 pieces fill 26 (72 per cent): the step at 70 opens row 0.
			assertEquals(pieces >= 13 ? 2 : 0, shown[1][0]);
		}
	}
}

package com.elriren.icemasterquest.xml;

import static org.junit.Assert.assertEquals;

import com.elriren.icemasterquest.dto.LevelInfoDTO;
import com.elriren.icemasterquest.dto.LevelStructDTO;
import com.elriren.icemasterquest.dto.LevelType;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class LevelLoaderTest {

	@Test
	public void totalsCountRevealedCellsAndSumTheWeights() {
		Device device = Device.start();
		LevelStructDTO level = LevelLoader.loadLevel(device.game, "level/s2_02.xml");
		// 18 cells show at the start, two steps reveal 9 more each.
		assertEquals(36, level.totalQuestTriangles);
		assertEquals(9, level.totalRandomWeight);
		assertEquals(2, level.stepPoints.size());
		assertEquals(0, level.levelStructure[4][0]);
		assertEquals(1, level.levelStructure[0][2]);
		assertEquals(2, level.levelStructure[0][3]);
	}

	@Test
	public void everySeasonEndsWithItsEndlessAndHelpEntries() {
		Device device = Device.start();
		Map<Integer, List<LevelInfoDTO>> seasons = LevelInfoLoader.loadTotalLevelInfo(device.game,
				"level/totalinfo.xml");
		assertEquals(4, seasons.size());
		for (int season = 1; season <= 4; season++) {
			List<LevelInfoDTO> levels = seasons.get(season);
			int size = levels.size();
			for (int i = 0; i < size; i++) {
				assertEquals(i, levels.get(i).id);
				LevelType expected = i == size - 2 ? LevelType.INFINITY_LEVEL
						: i == size - 1 ? LevelType.TEACH_LEVEL : LevelType.STANDARD_LEVEL;
				assertEquals(expected, levels.get(i).levelType);
				LevelLoader.loadLevel(device.game, levels.get(i).path);
			}
		}
	}
}

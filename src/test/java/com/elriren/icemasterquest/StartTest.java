/*
 * Checks how the game starts. With no input the logo is still shown at 2.5 s and has given way to
 * the main menu, with its music playing, by 3.5 s. A tap skips the wait, and back on the logo
 * finishes the activity.
 */
package com.elriren.icemasterquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elriren.icemasterquest.storage.MusicAssets;
import com.elriren.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void withoutInputTheLogoLeadsToTheMainMenuWithItsMusic() {
		Device device = Device.start();
		assertEquals("LogoScreen", device.shown());
		device.waitFor(2.5f);
		assertEquals("LogoScreen", device.shown());
		// The two waits add up to 3.5 s, on either side of the moment the logo leaves.
		device.waitFor(1f);
		assertEquals("MainScreen MAIN_MENU_STATE", device.shown());
		assertSame(MusicAssets.mainMenuMusic, MusicAssets.currentMusic);
		assertTrue(MusicAssets.currentMusic.isPlaying());
	}

	@Test
	public void aTapOnTheLogoReachesTheMainMenuSooner() {
		Device device = Device.start();
		device.tap(400, 200);
		assertEquals("MainScreen MAIN_MENU_STATE", device.shown());
	}

	@Test
	public void backOnTheLogoFinishesTheGame() {
		Device device = Device.start();
		device.back();
		assertTrue(device.game.isFinishing());
	}
}

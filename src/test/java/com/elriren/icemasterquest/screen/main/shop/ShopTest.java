package com.elriren.icemasterquest.screen.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.IabHelper;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.gl.TextureRegion;
import com.elriren.icemasterquest.font.MainFont;
import com.elriren.icemasterquest.screen.main.MainScreen;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;
import com.elriren.stubs.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ShopTest {
	// shop buttons in view pixels: remove ads, double coins, then the four coin packs
	private static final int[][] BUY = { { 224, 189 }, { 408, 189 }, { 592, 189 }, { 224, 308 },
			{ 408, 308 }, { 592, 308 } };

	private Device device;

	@After
	public void unpaid() {
		IabHelper.store = IabHelper.UNPAID;
	}

	/** From the main menu, New game, Start, then the touch that starts the level. */
	private void startLevel() {
		device = Device.start();
		device.tap(400, 200);
		device.tap(426, 340);
		device.tap(815, 450);
		device.tap(300, 240);
	}

	private void openFromPause() {
		startLevel();
		device.tap(793, 434);
		device.tap(484, 306);
		assertEquals("MainScreen SHOP_STATE", device.shown());
	}

	private GameStorage storage() {
		return (GameStorage) Device.field(device.game.getCurrentScreen(), "gameStorage");
	}

	private String level() {
		return Device.field(Device.field(device.game.getCurrentScreen(), "mainPlay"), "mainPlayState").toString();
	}

	private Object look(String button) {
		return Device.field(Device.field(Device.field(device.game.getCurrentScreen(), "shopScreen"), button), "buttonRegion");
	}

	/** A store that records the SKUs whose purchase flow starts and owns or pays as told. */
	private static List<String> store(final boolean paid, final String... owned) {
		final List<String> launched = new ArrayList<>();
		IabHelper.store = new IabHelper.Store() {
			public Collection<String> ownedSkus() {
				return Arrays.asList(owned);
			}

			public boolean purchase(String sku) {
				launched.add(sku);
				return paid;
			}
		};
		return launched;
	}

	@Test
	public void aBuyButtonShortOfCoinsOpensTheShopOverThePausedLevelWithTheCoinCount() throws Exception {
		startLevel();
		for (int i = 0; i < 4; i++)
			device.tap(830, 354); // the remove bonus costs 4 of the 15 coins
		assertEquals("MainScreen SHOP_STATE", device.shown());
		assertEquals(3, storage().moneyCount);
		assertEquals("PAUSE_STATE", level());

		final List<Object[]> drawn = new ArrayList<>();
		Field batcher = MainScreen.class.getDeclaredField("batcher");
		batcher.setAccessible(true);
		batcher.set(device.game.getCurrentScreen(), new SpriteBatcher(device.game.getGLGraphics(), 777) {
			@Override
			public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
				drawn.add(new Object[] { x, y, region });
				super.drawSprite(x, y, width, height, region);
			}
		});
		device.frame();
		List<TextureRegion> regions = new ArrayList<>();
		for (Object[] d : drawn)
			regions.add((TextureRegion) d[2]);
		int shop = regions.indexOf(MainAssets.shopRegion);
		assertTrue(regions.indexOf(MainAssets.playPanelRegion) < shop);
		List<TextureRegion> glyphs = Arrays.asList(((MainFont) MainAssets.playPanelFont).glyphs);
		StringBuilder coins = new StringBuilder();
		for (Object[] d : drawn.subList(shop, drawn.size()))
			if ((Float) d[1] == 365f)
				coins.append((char) glyphs.indexOf(d[2]));
		assertEquals("3", coins.toString());
	}

	@Test
	public void thePauseDialogsShopButtonOpensTheShopAndExitReturnsToThePausedLevel() {
		openFromPause();
		device.tap(703, 54);
		assertEquals("MainScreen PLAY_STATE", device.shown());
		assertEquals("PAUSE_STATE", level());
		assertFalse(device.game.ads.isBannerVisible());
	}

	@Test
	public void theLoseDialogsShopButtonOpensTheShopAndBackReturnsToTheLoseDialog() {
		startLevel();
		device.waitFor(100);
		assertEquals("LOSE_LEVEL_STATE", level());
		device.tap(484, 306);
		assertEquals("MainScreen SHOP_STATE", device.shown());
		device.back();
		assertEquals("MainScreen PLAY_STATE", device.shown());
		assertEquals("LOSE_LEVEL_STATE", level());
	}

	@Test
	public void eachPurchaseStartsThroughTheStandInAndUnpaidGrantsNothing() {
		openFromPause();
		List<String> launched = store(false);
		for (int[] b : BUY)
			device.tap(b[0], b[1]);
		assertEquals(Arrays.asList("ad_block", "double_coins", "4_99_coins", "9_99_coins", "24_99_coins",
				"49_99_coins"), launched);
		GameStorage storage = storage();
		assertEquals(15, storage.moneyCount);
		assertTrue(storage.isAdEnabled);
		assertFalse(storage.isDoubleMoney);
		assertSame(MainAssets.buyBlockAdwareBtnRegion, look("buyBlockAdwareButton"));
		assertSame(MainAssets.buyDoubleCoinsBtnRegion, look("buyDoubleCoinsButton"));
		device.back();
		device.back();
		assertEquals("PLAY_STATE", level());
	}

	@Test
	public void aPaidOrOwnedPurchaseGrantsWhatGoogleShopSaysShowsItOwnedAndIsSaved() {
		openFromPause();
		List<String> launched = store(true, "double_coins");
		for (int[] b : BUY)
			device.tap(b[0], b[1]);
		// double coins is owned already: granted from the inventory, no purchase flow
		assertEquals(Arrays.asList("ad_block", "4_99_coins", "9_99_coins", "24_99_coins", "49_99_coins"), launched);
		assertSame(MainAssets.buyBlockAdwareBtnDisableRegion, look("buyBlockAdwareButton"));
		assertSame(MainAssets.buyDoubleCoinsBtnDisableRegion, look("buyDoubleCoinsButton"));
		IabHelper.store = IabHelper.UNPAID;

		device = Device.start();
		device.tap(400, 200);
		GameStorage storage = storage();
		assertEquals(15 + 20 + 50 + 150 + 500, storage.moneyCount);
		assertFalse(storage.isAdEnabled);
		assertTrue(storage.isDoubleMoney);
	}
}

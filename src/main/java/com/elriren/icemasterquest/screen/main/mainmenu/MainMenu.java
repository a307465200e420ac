/*
 * Runs the title menu: it animates a background, routes taps on a new game button and a share
 * button to the screen state listener, and toggles music from a sound icon. update advances the
 * background once per frame, then converts every touch into game coordinates and hit-tests it.
 * present draws the background first, then the stars, sound icon, buttons and caption in one
 * batch. The music flag is the static GameStorage.isMusicEnabled, so a toggle here is seen by
 * present on the next frame and by any other code that reads it.
 */
package com.elriren.icemasterquest.screen.main.mainmenu;

import com.elriren.framework.Input.TouchEvent;
import com.elriren.framework.gl.SpriteBatcher;
import com.elriren.framework.math.OverlapTester;
import com.elriren.framework.math.Rectangle;
import com.elriren.framework.math.Vector2;
import com.elriren.framework.ui.ExpandButton;
import com.elriren.icemasterquest.constant.GameConstant;
import com.elriren.icemasterquest.screen.main.MainScreenPart;
import com.elriren.icemasterquest.screen.main.MainScreenState;
import com.elriren.icemasterquest.screen.main.ScreenStateChangeListener;
import com.elriren.icemasterquest.screen.main.mainmenu.background.MainMenuBackground;
import com.elriren.icemasterquest.storage.GameStorage;
import com.elriren.icemasterquest.storage.MainAssets;

import java.util.Iterator;
import java.util.List;

public class MainMenu implements MainScreenPart {

	private ScreenStateChangeListener screenStateChangeListener;
	
	/**
	 * Reused for each touch so OverlapTester can test the converted point against soundRect.
	 */
	private Vector2 touchPoint = new Vector2();
	
	private ExpandButton newGameButton = new ExpandButton(MainAssets.newGameBtnRegion, new Rectangle(354f, 73f, 145f, 134f),5f);
	private ExpandButton shareItButton = new ExpandButton(MainAssets.mainMenuShareItBtnRegion, new Rectangle(23, 28f, 63f, 58f),5f);
	/**
	 * Hit area for the music toggle, tested directly rather than through an ExpandButton; present
	 * also draws the icon from it.
	 */
	private Rectangle soundRect = new Rectangle(772, 25, 62, 58);
	
	private MainMenuBackground mainMenuBackground;
	
	public MainMenu() {
		touchPoint = new Vector2();
		mainMenuBackground = new MainMenuBackground();
	}
	
	@Override
	public void update(float deltaTime, List<TouchEvent> touchEvents,float viewWidth, float viewHeight) {
		
		Iterator<TouchEvent> touchIterator = touchEvents.iterator();
		mainMenuBackground.update(deltaTime);
		
		while(touchIterator.hasNext()) {
			
			TouchEvent touchEvent = touchIterator.next();
			
			touchEvent.x = (int) (touchEvent.x / viewWidth * GameConstant.SCREEN_WIDTH);
			touchEvent.y = (int) ((1 - touchEvent.y/viewHeight) * GameConstant.SCREEN_HEIGHT);
			
			touchPoint.x = touchEvent.x;
			touchPoint.y = touchEvent.y;
			
			// Until a listener is set, touches are converted but otherwise ignored, including the
			// sound toggle.
			if(screenStateChangeListener != null) {
				if(newGameButton.isTouched(touchEvent)) {
					MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
					screenStateChangeListener.changeState(MainScreenState.MAIN_MENU_STATE, MainScreenState.CHOOSE_LEVEL_STATE);
				}
				
				else if(shareItButton.isTouched(touchEvent)) {
					MainAssets.ma.playSound(MainAssets.ma.buttonClickSound);
					screenStateChangeListener.changeState(MainScreenState.MAIN_MENU_STATE, MainScreenState.SHARE_IT_STATE);
				}
				
				// The sound check sits outside the button chain, and only events with type 1
				// toggle the music, so one touch flips it at most once.
				if(touchEvent.type == 1) {
					if(OverlapTester.pointInRectangle(soundRect, touchPoint)) {
						GameStorage.isMusicEnabled = !GameStorage.isMusicEnabled;
						// Turning music on calls reload on the assets; turning it off stops the
						// current track.
						if(GameStorage.isMusicEnabled)
							MainAssets.ma.reload();
						else
							MainAssets.ma.stopCurrMusic();
					}
				}
			}
			
		}

	}

	@Override
	public void present(SpriteBatcher spriteBatcher) {
		
		mainMenuBackground.present(spriteBatcher);
		spriteBatcher.beginBatch(MainAssets.mainMenuTexture);
		
		spriteBatcher.drawSprite(58, 53, 210, 212, MainAssets.mainMenuStarRegion);
		spriteBatcher.drawSprite(572, 53, 210, 212, MainAssets.mainMenuStarRegion);
		
		if(GameStorage.isMusicEnabled) {
			// The enabled icon is drawn at its region's own size, 2 units above the rectangle,
			// while the disabled icon is stretched to fill soundRect.
			spriteBatcher.drawSprite(soundRect.x, soundRect.y + 2f, MainAssets.soundEnableRegion.width, MainAssets.soundEnableRegion.height, MainAssets.soundEnableRegion);
		}
		else {
			spriteBatcher.drawSprite(soundRect, MainAssets.soundDisableRegion);
		}
		
		newGameButton.present(spriteBatcher);
		shareItButton.present(spriteBatcher);
		
		spriteBatcher.drawSprite(219f, 345f, 405f, 91f, MainAssets.mainMenuCaptionRegion);
		
		spriteBatcher.endBatch();
	}
	
	@Override
	public void backButtonHandler() {
		// Without a listener, back does nothing here instead of failing.
		if(screenStateChangeListener != null) {
			screenStateChangeListener.changeState(MainScreenState.MAIN_MENU_STATE, MainScreenState.EXIT_STATE);
		}
	}

	@Override
	public void setScreenStateChangeListener(ScreenStateChangeListener screenStateChangeListener) {
		this.screenStateChangeListener = screenStateChangeListener;
	}

	@Override
	public void pause() {
		
	}
}

/*
 * Game entry point that starts on the logo screen and keeps its own reference to the current
 * screen, updated on every setScreen. onPause uses it to stop the shared current music and pause
 * the screen; onResume resumes the screen.
 */
package com.elriren.icemasterquest;

import com.elriren.framework.Screen;
import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.screen.logo.LogoScreen;
import com.elriren.icemasterquest.storage.MusicAssets;

public class IceMasterGame extends GLGame {

    private Screen currScreen;

    @Override
    public Screen getStartScreen() {
        currScreen = new LogoScreen(this);
        return currScreen;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MusicAssets.currentMusic != null) {
            MusicAssets.currentMusic.stop();  
        }
        if (currScreen != null) {
            currScreen.pause();     
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currScreen != null) {
            currScreen.resume();
        }
    }

    @Override
    public void setScreen(Screen screen) {
        // Recorded here because onPause and onResume act on this field.
        currScreen = screen;
        super.setScreen(screen);
    }
}

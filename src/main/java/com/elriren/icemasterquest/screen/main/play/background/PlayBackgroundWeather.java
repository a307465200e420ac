package com.elriren.icemasterquest.screen.main.play.background;

/**
 * setWeather uses this to pick the tint direction and whether snow runs.
 */
public enum PlayBackgroundWeather {
	WEATHER_NORMAL, 	//Clear weather scene
	WEATHER_OVERCAST,	//Snow particles (maximum 35) fall 
}

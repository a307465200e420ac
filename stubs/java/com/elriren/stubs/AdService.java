package com.elriren.stubs;

/**
 * Stand-in for the ad service (banner and interstitial ads): nothing is fetched or drawn. It keeps
 * whether the banner shows and counts the interstitials shown.
 */
public class AdService {
	private boolean bannerVisible;
	private int interstitialsShown;

	public void setBannerVisible(boolean visible) {
		bannerVisible = visible;
	}

	public boolean isBannerVisible() {
		return bannerVisible;
	}

	public void showInterstitial() {
		interstitialsShown++;
	}

	public int getInterstitialsShown() {
		return interstitialsShown;
	}
}

package com.elriren.stubs;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the games sign-in and leaderboard service: it signs in when asked, keeps the best
 * score given per leaderboard, and shows a leaderboard by printing it to the log.
 */
public class GamesService {
	private static final String TAG = "GamesService";
	private boolean signedIn;
	private boolean everSignedIn;
	private final Map<String, Integer> bestScores = new HashMap<String, Integer>();

	/** Reconnects a user who signed in before; asks nobody to sign in. */
	public void connect() {
		signedIn = everSignedIn;
	}

	public void signIn() {
		signedIn = everSignedIn = true;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void submitScore(String leaderboardId, int score) {
		if (!signedIn)
			return;
		Integer best = bestScores.get(leaderboardId);
		if (best == null || score > best)
			bestScores.put(leaderboardId, score);
	}

	public Integer getBestScore(String leaderboardId) {
		return bestScores.get(leaderboardId);
	}

	public void showLeaderboard(String leaderboardId) {
		Log.i(TAG, "Leaderboard " + leaderboardId + ": best " + bestScores.get(leaderboardId));
	}
}

/*
 * Loads every sound effect into one SoundPool and the menu music into a MediaPlayer wrapper, all
 * in static fields shared by the whole game. load must run before playSound, since it creates the
 * pool; calling it again releases the previous pool, stops the old menu music and clears
 * currentMusic. playMusic, stopCurrMusic and reload act on currentMusic, and playSound, playMusic
 * and reload start nothing while GameStorage.isMusicEnabled is false.
 */
package com.elriren.icemasterquest.storage;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.elriren.framework.impl.GLGame;

import java.io.IOException;

/**
 * The game's sounds (SoundPool ids) and its music. Nothing plays while GameStorage.isMusicEnabled
 * is off.
 */
public class MusicAssets {

	/** A looping music track; it can be started again after stop. */
	public static class Music {
		/**
		 * isPrepared tracks the player's state, because a stopped MediaPlayer must be prepared
		 * again before it can start.
		 */
		private final MediaPlayer mediaPlayer = new MediaPlayer();
		private boolean isPrepared;

		Music(AssetFileDescriptor descriptor) throws IOException {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
					descriptor.getLength());
			// setDataSource with a FileDescriptor lets the caller close the descriptor afterwards.
			descriptor.close();
			mediaPlayer.setLooping(true);
		}

		public void play() {
			try {
				if (!isPrepared) {
					// Prepares synchronously on the calling thread, only the first time after
					// construction or after stop.
					mediaPlayer.prepare();
					isPrepared = true;
				}
				// A track that is already running is left as is, so repeated play calls do not
				// restart it.
				if (!mediaPlayer.isPlaying())
					mediaPlayer.start();
			} catch (IOException e) {
				throw new RuntimeException("Couldn't play music", e);
			}
		}

		public boolean isPlaying() {
			return isPrepared && mediaPlayer.isPlaying();
		}

		public void pause() {
			if (isPlaying())
				mediaPlayer.pause();
		}

		public void stop() {
			if (isPrepared)
				mediaPlayer.stop();
			// Cleared even if the track was never prepared, so the next play prepares it again.
			isPrepared = false;
		}
	}

	public static Music currentMusic;
	public static Music mainMenuMusic;

	public static int buttonClickSound;
	public static int winLevelSound;
	public static int loseLevelSound;
	public static int fireElementDesctructSound;
	public static int buyBonusSound;
	public static int breakBonusSound;
	public static int bonusTimeSound;
	public static int elementInsertedSound;
	public static int rotateInsertSound;
	public static int pickUpElementSound;
	public static int gridAppearSound;
	public static int elementWithBonusInsertSound;
	public static int elementCannotInsertSound;
	public static int comboSound;

	/**
	 * Created, and re-created, by load; every sound id above belongs to this pool.
	 */
	private static SoundPool soundPool;

	/**
	 * Loads every sound and the music from the assets and makes the instance MainAssets.ma.
	 */
	public static void load(GLGame game) {
		// A second load frees the earlier pool's sounds before new ids are handed out.
		if (soundPool != null)
			soundPool.release();
		// Up to eight sounds play at once.
		soundPool = new SoundPool.Builder().setMaxStreams(8)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
		AssetManager assets = game.getAssets();
		try {
			buttonClickSound = loadSound(assets, "button_click");
			winLevelSound = loadSound(assets, "win_level");
			loseLevelSound = loadSound(assets, "lose_level");
			fireElementDesctructSound = loadSound(assets, "fire_element_destruct");
			buyBonusSound = loadSound(assets, "buy_bonus");
			breakBonusSound = loadSound(assets, "break_bonus");
			bonusTimeSound = loadSound(assets, "bonus_time");
			elementInsertedSound = loadSound(assets, "element_inserted");
			rotateInsertSound = loadSound(assets, "rotate_insert");
			pickUpElementSound = loadSound(assets, "pick_up_element");
			gridAppearSound = loadSound(assets, "grid_appear");
			elementWithBonusInsertSound = loadSound(assets, "element_with_bonus_insert");
			elementCannotInsertSound = loadSound(assets, "element_cannot_insert");
			comboSound = loadSound(assets, "combo");
			// The old menu track is stopped before it is replaced, so it is not left playing
			// without a reference.
			if (mainMenuMusic != null)
				mainMenuMusic.stop();
			mainMenuMusic = new Music(assets.openFd("music/main_menu.wav"));
			// Cleared so that playMusic does not try to stop a track from an earlier load.
			currentMusic = null;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sounds", e);
		}
		// Set only once all assets loaded; an IO failure above throws first and leaves it
		// unchanged.
		MainAssets.ma = new MusicAssets();
	}

	private static int loadSound(AssetManager assets, String name) throws IOException {
		AssetFileDescriptor descriptor = assets.openFd("sound/" + name + ".wav");
		// Priority 1; the returned id is what playSound takes.
		int soundId = soundPool.load(descriptor, 1);
		descriptor.close();
		return soundId;
	}

	public static void playSound(int soundId) {
		// Full volume on both channels, priority 0, no loop, normal rate.
		if (GameStorage.isMusicEnabled)
			soundPool.play(soundId, 1, 1, 0, 0, 1);
	}

	/** Makes music the current track, stopping the one before, and plays it looping. */
	public static void playMusic(Music music) {
		// Passing the current track again does not stop it, so it carries on from where it is.
		if (currentMusic != null && currentMusic != music)
			currentMusic.stop();
		currentMusic = music;
		if (GameStorage.isMusicEnabled)
			music.play();
	}

	public static void stopCurrMusic() {
		if (currentMusic != null)
			currentMusic.stop();
	}

	/** Plays the current track again after a pause or a stop, unless sound is off. */
	public static void reload() {
		// After stop, play prepares the track again and it starts from the beginning; after pause
		// it continues.
		if (currentMusic != null && GameStorage.isMusicEnabled)
			currentMusic.play();
	}
}

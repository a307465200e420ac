package com.elriren.framework.gl;

/**
 * Key frames shown frameDuration seconds each. getKeyFrame mode 0 loops, mode 1 stops on the last
 * frame.
 */
public class Animation {
	public final float frameDuration;
	private final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == 1)
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		else
			frameNumber = frameNumber % keyFrames.length;
		return keyFrames[frameNumber];
	}

	public float getTotalDuration() {
		return frameDuration * keyFrames.length;
	}
}

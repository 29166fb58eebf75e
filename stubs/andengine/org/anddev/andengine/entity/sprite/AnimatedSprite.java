// Stand-in for AndEngine's GLES1 AnimatedSprite: a sprite one tile of a TiledTextureRegion in size
// that steps through tiles in onUpdate, each tile shown for its duration in milliseconds.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	// Frame times are whole milliseconds; half of one absorbs float rounding.
	private static final float TOLERANCE_MILLIS = 0.5f;
	private static final int LOOP_FOREVER = -1;

	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mLastTileIndex;
	private int mLoopsLeft;
	private float mMillisInFrame;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.mBaseWidth = this.mWidth = pTiledTextureRegion.getTileWidth();
		this.mBaseHeight = this.mHeight = pTiledTextureRegion.getTileHeight();
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_FOREVER : 0, null);
	}

	// pLoopCount: how many times the tiles play again after the first time (0 plays them once).
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("One duration per tile is needed: " + pFrameDurations.length + " for tiles " + pFirstTileIndex + ".." + pLastTileIndex);
		}
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastTileIndex = pLastTileIndex;
		this.mLoopsLeft = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentTileIndex = pFirstTileIndex;
		this.mMillisInFrame = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mMillisInFrame += pSecondsElapsed * 1000;
		while (this.mAnimationRunning && this.mMillisInFrame + TOLERANCE_MILLIS >= this.frameDuration()) {
			this.mMillisInFrame = Math.max(0, this.mMillisInFrame - this.frameDuration());
			if (this.mCurrentTileIndex < this.mLastTileIndex) {
				this.mCurrentTileIndex++;
			} else if (this.mLoopsLeft != 0) {
				if (this.mLoopsLeft > 0) {
					this.mLoopsLeft--;
				}
				this.mCurrentTileIndex = this.mFirstTileIndex;
			} else {
				// The last tile stays shown.
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			}
		}
	}

	private long frameDuration() {
		return Math.max(1, this.mFrameDurations[this.mCurrentTileIndex - this.mFirstTileIndex]);
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}

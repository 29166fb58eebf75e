// Stand-in for AndEngine's GLES1 TouchEvent: a down, move or up at a point in scene coordinates.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int mAction;
	private final float mX, mY;

	// pAction is MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP.
	public TouchEvent(final int pAction, final float pX, final float pY) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public boolean isActionDown() { return this.mAction == MotionEvent.ACTION_DOWN; }
	public boolean isActionMove() { return this.mAction == MotionEvent.ACTION_MOVE; }
}

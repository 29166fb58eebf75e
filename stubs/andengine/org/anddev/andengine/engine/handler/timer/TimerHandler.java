// Stand-in for AndEngine's GLES1 TimerHandler: calls its callback each time its seconds have passed
// (once, or repeatedly; several times in one update when that update spans several periods).
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	// Frame times are whole milliseconds; half of one absorbs float rounding (5 x 0.02f < 0.1f).
	private static final float TOLERANCE = 0.0005f;

	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsElapsed;
	private boolean mTriggered;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mTriggered) {
			return;
		}
		this.mSecondsElapsed += pSecondsElapsed;
		while (!this.mTriggered && this.mSecondsElapsed + TOLERANCE >= this.mTimerSeconds) {
			if (this.mAutoReset) {
				this.mSecondsElapsed = Math.max(0, this.mSecondsElapsed - this.mTimerSeconds);
			} else {
				this.mTriggered = true;
			}
			this.mTimerCallback.onTimePassed(this);
			if (this.mTimerSeconds <= 0) {
				break;
			}
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mTriggered = false;
	}
}

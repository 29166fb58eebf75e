// Stand-in for AndEngine's GLES1 Engine: once started, ticks on the main Looper every 20 ms
// (engine update handlers, then the scene's onUpdate, then a draw pass) and hands touches to the scene.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLIS = 20;

	private final EngineOptions mEngineOptions;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList(4);
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onFrame();
		}
	};
	private MultiTouchController mTouchController;
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public boolean isRunning() { return this.mRunning; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public void setTouchController(final MultiTouchController pTouchController) { this.mTouchController = pTouchController; }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }

	public MusicManager getMusicManager() {
		if (!this.mEngineOptions.needsMusic()) {
			throw new IllegalStateException("Music is off: call EngineOptions.setNeedsMusic(true)");
		}
		return this.mMusicManager;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mHandler.post(this.mFrame);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/**
	 * In this stub, frames run on the main Looper every 20 ms of its clock and onDraw gets a null
	 * GL10. AndEngine updates on its own update thread and draws from the GL renderer with a real
	 * GL10.
	 */
	private void onFrame() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastFrameMillis) / 1000f;
		this.mLastFrameMillis = now;
		this.mUpdateHandlers.onUpdate(secondsElapsed);
		if (!this.mRunning) {
			return;
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
			this.mScene.onDraw(null, this.mEngineOptions.getCamera());
		}
		if (this.mRunning) {
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	// Without a MultiTouchController only the first finger counts.
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (this.mScene == null) {
			return false;
		}
		final int action;
		switch (pEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = MotionEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				action = MotionEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				action = MotionEvent.ACTION_UP;
				break;
			default:
				return true;
		}
		if (this.mTouchController != null && action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pEvent.getPointerCount(); i++) {
				this.dispatch(pView, action, pEvent, i);
			}
		} else if (this.mTouchController != null || pEvent.getActionIndex() == 0) {
			this.dispatch(pView, action, pEvent, pEvent.getActionIndex());
		}
		return true;
	}

	private void dispatch(final View pView, final int pAction, final MotionEvent pEvent, final int pPointerIndex) {
		this.mScene.onSceneTouchEvent(new TouchEvent(pAction, this.toSceneX(pView, pEvent.getX(pPointerIndex)), this.toSceneY(pView, pEvent.getY(pPointerIndex))));
	}

	private float toSceneX(final View pView, final float pViewX) {
		final Camera camera = this.mEngineOptions.getCamera();
		return pView.getWidth() == 0 ? pViewX : camera.getMinX() + pViewX * camera.getWidth() / pView.getWidth();
	}

	private float toSceneY(final View pView, final float pViewY) {
		final Camera camera = this.mEngineOptions.getCamera();
		return pView.getHeight() == 0 ? pViewY : camera.getMinY() + pViewY * camera.getHeight() / pView.getHeight();
	}
}

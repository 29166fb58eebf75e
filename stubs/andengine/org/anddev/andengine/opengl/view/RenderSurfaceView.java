// Stand-in for AndEngine's GLES1 RenderSurfaceView: a plain View that draws nothing and hands its
// touches to the engine set with setRenderer.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return this.mEngine != null ? this.mEngine.onTouch(this, pEvent) : super.onTouchEvent(pEvent);
	}
}

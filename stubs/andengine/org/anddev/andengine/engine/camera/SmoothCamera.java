// Stand-in for AndEngine's GLES1 SmoothCamera: a Camera that keeps the zoom factor it is given
// (nothing is drawn, so the zoom changes no coordinates).
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private float mZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}
}

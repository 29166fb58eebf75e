// Stand-in for AndEngine's GLES1 Rectangle: an entity with a width and height, and the base of the
// stand-in's Sprite and Text, so that any of them can be a scene touch area (onAreaTouched).
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Rectangle extends Entity {
	protected float mBaseWidth, mBaseHeight;
	protected float mWidth, mHeight;

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mBaseWidth = this.mWidth = pWidth;
		this.mBaseHeight = this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }
	public float getBaseHeight() { return this.mBaseHeight; }
	public float getWidthScaled() { return this.mWidth * this.getScaleX(); }
	public float getHeightScaled() { return this.mHeight * this.getScaleY(); }

	// Nothing is drawn, so the blend function is not kept.
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	// Called by the scene for a registered touch area that holds the touch; true stops the search.
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}

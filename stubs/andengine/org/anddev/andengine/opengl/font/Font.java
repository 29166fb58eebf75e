// Stand-in for AndEngine's GLES1 Font: measures text with the typeface, size and antialiasing it
// was made with, through android.graphics.Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	// A Paint that reports no metrics (a test host without native graphics) gives the font size.
	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		final float height = (float) Math.ceil(metrics.descent - metrics.ascent);
		return height > 0 ? height : this.mPaint.getTextSize();
	}
}

// Stand-in for AndEngine's GLES1 Text: a rectangle sized by its Font's measure of the text (width
// of the widest line, one line height per line).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Rectangle {
	private final Font mFont;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.updateText(pText);
	}

	protected void updateText(final String pText) {
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.mBaseWidth = this.mWidth = width;
		this.mBaseHeight = this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}

// Stand-in for AndEngine's GLES1 FontManager: keeps the fonts loaded into the engine.
package org.anddev.andengine.opengl.font;

import java.util.LinkedHashSet;

public class FontManager {
	private final LinkedHashSet<Font> mFontsLoaded = new LinkedHashSet<Font>();

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}
}

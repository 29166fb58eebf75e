// Stand-in for AndEngine's GLES1 BitmapTextureAtlas: the texture that regions are taken into (no
// pixels are kept, so its size is not used).
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}

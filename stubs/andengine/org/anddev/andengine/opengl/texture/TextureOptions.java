// Stand-in for AndEngine's GLES1 TextureOptions: the named options the game passes (no GL filtering).
package org.anddev.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}

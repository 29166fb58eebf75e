// Stand-in for AndEngine's GLES1 Transformation: here only a translation, since nothing is drawn
// (scale and rotation never move what touch and coordinates see).
package org.anddev.andengine.util;

public class Transformation {
	private final float mTranslateX;
	private final float mTranslateY;

	public Transformation(final float pTranslateX, final float pTranslateY) {
		this.mTranslateX = pTranslateX;
		this.mTranslateY = pTranslateY;
	}

	public float[] transform(final float[] pVertices) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			pVertices[i] += this.mTranslateX;
			pVertices[i + 1] += this.mTranslateY;
		}
		return pVertices;
	}
}

// Stand-in for AndEngine's GLES1 RatioResolutionPolicy: the view keeps its layout size here.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}

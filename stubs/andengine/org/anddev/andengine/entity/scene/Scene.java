// Stand-in for AndEngine's GLES1 Scene: the root entity the engine updates and draws, holding the
// touch areas; a touch goes to the areas that hold it, last registered (top-most) first.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<Rectangle> mTouchAreas = new ArrayList<Rectangle>();

	public void registerTouchArea(final Rectangle pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	// Bounds are the area's scene position and its scaled size; visibility does not matter.
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Rectangle[] areas = this.mTouchAreas.toArray(new Rectangle[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			final Rectangle area = areas[i];
			final float[] local = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (local[0] >= 0 && local[0] <= area.getWidthScaled() && local[1] >= 0 && local[1] <= area.getHeightScaled()
					&& area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				return true;
			}
		}
		return false;
	}
}

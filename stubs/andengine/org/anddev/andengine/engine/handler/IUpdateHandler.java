// Stand-in for AndEngine's GLES1 IUpdateHandler: something the engine updates once per frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();

	interface IUpdateHandlerMatcher {
		boolean matches(IUpdateHandler pUpdateHandler);
	}
}

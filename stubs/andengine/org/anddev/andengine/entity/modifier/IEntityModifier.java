// Stand-in for AndEngine's GLES1 IEntityModifier: something an entity updates each frame, with the
// matcher type used to unregister modifiers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntityModifier extends IUpdateHandler {
	interface IEntityModifierMatcher {
		boolean matches(IEntityModifier pEntityModifier);
	}
}

// Stand-in for AndEngine's GLES1 UpdateHandlerList: an ordered list of update handlers that may be
// changed from inside their own onUpdate (each pass runs over a snapshot).
package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList {
	private final ArrayList<IUpdateHandler> mHandlers;

	public UpdateHandlerList(final int pCapacity) {
		this.mHandlers = new ArrayList<IUpdateHandler>(pCapacity);
	}

	public boolean add(final IUpdateHandler pUpdateHandler) {
		return this.mHandlers.add(pUpdateHandler);
	}

	public boolean remove(final IUpdateHandler pUpdateHandler) {
		return this.mHandlers.remove(pUpdateHandler);
	}

	public boolean removeAll(final IUpdateHandler.IUpdateHandlerMatcher pMatcher) {
		boolean removed = false;
		for (int i = this.mHandlers.size() - 1; i >= 0; i--) {
			if (pMatcher.matches(this.mHandlers.get(i))) {
				this.mHandlers.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	public void clear() {
		this.mHandlers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		// A handler removed by an earlier one during this pass is skipped; one added runs next pass.
		for (final IUpdateHandler handler : this.mHandlers.toArray(new IUpdateHandler[0])) {
			if (this.mHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void reset() {
		for (final IUpdateHandler handler : this.mHandlers.toArray(new IUpdateHandler[0])) {
			handler.reset();
		}
	}
}

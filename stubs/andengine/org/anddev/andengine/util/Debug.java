// Stand-in for AndEngine's GLES1 Debug: error logging.
package org.anddev.andengine.util;

import android.util.Log;

public final class Debug {
	private Debug() {
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e("AndEngine", pMessage, pThrowable);
	}
}

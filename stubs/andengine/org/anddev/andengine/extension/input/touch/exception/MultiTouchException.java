// Stand-in for AndEngine's GLES1 MultiTouchException: kept so the game's catch compiles; the
// stand-in never throws it.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends RuntimeException {
}

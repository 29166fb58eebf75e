// Stand-in for AndEngine's GLES1 MultiTouchController: set on the Engine, it makes every finger's
// touches reach the scene, not only the first finger's.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchController {
}

package br.com.zalretix.kaosgame;

import android.util.DisplayMetrics;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base of the game's engine screens: tells the kind of screen from its real size and density.
 */
public abstract class BasePrincipalActivity extends BaseGameActivity {

	/**
	 * Screen diagonal in inches.
	 */
	public float getScreenDiagonalSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double largura = dm.widthPixels / dm.xdpi;
		double altura = dm.heightPixels / dm.ydpi;
		return (float) Math.sqrt(largura * largura + altura * altura);
	}

	// 7 inches or more
	public boolean isTablet() {
		return getScreenDiagonalSize() >= 7f;
	}

	// 3.3 inches or less
	public boolean isSmallScreen() {
		return getScreenDiagonalSize() <= 3.3f;
	}
}

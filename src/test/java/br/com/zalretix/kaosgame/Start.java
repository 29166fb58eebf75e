package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a player does: the launcher ZalreTix on an 854x480 landscape screen, then each
 * screen it opens, printing each one and writing its screenshot to target/screens. Not part of the
 * test run: README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Telas telas = new Telas();
		Intent intent = telas.app.getPackageManager().getLaunchIntentForPackage(telas.app.getPackageName());
		for (int tela = 0; intent != null && intent.getComponent() != null && tela < 5; tela++) {
			Activity activity = telas.abrir(intent);
			telas.esperarTela(5000);
			System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + screenshot(activity));
			intent = shadowOf(telas.app).getNextStartedActivity();
		}
	}

	private static String screenshot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}
}

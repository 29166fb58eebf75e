package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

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
 * screen it opens, printing each one and writing its screenshot to target/screens; -Dpress=ID presses
 * the button of that id where a screen has one. Not part of the test run: README's start command
 * runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Telas telas = new Telas();
		Intent intent = telas.app.getPackageManager().getLaunchIntentForPackage(telas.app.getPackageName());
		String botao = System.getProperty("press");
		for (int tela = 0; intent != null && intent.getComponent() != null && tela < 6; tela++) {
			Activity activity = telas.abrir(intent);
			esperarTela(telas);
			System.out.println("Screen: " + activity.getClass().getSimpleName() + " -> " + screenshot(activity));
			// The host's WebView shows nothing: its rows are printed instead
			if (activity.findViewById(R.id.webviewrank) != null)
				for (String linha : shadowOf((WebView) activity.findViewById(R.id.webviewrank)).getLastLoadDataWithBaseURL().data.split("</tr>"))
					if (linha.contains("<tr"))
						System.out.println("  " + linha.substring(linha.indexOf("<tr")).replaceAll("<td>", " ").replaceAll("<[^>]*>", ""));
			int id = botao == null ? 0 : activity.getResources().getIdentifier(botao, "id", activity.getPackageName());
			if (id != 0 && activity.findViewById(id) != null && shadowOf(telas.app).peekNextStartedActivity() == null) {
				System.out.println("Press: " + botao);
				activity.findViewById(id).performClick();
				esperarTela(telas);
			}
			intent = shadowOf(telas.app).getNextStartedActivity();
		}
	}

	// Up to 5 s of the app's clock, with real time beside it for the requests to the rank server.
	private static void esperarTela(Telas telas) throws InterruptedException {
		for (int passo = 0; passo < 100 && shadowOf(telas.app).peekNextStartedActivity() == null; passo++) {
			telas.esperar(50);
			Thread.sleep(10);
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

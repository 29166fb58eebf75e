/*
 * Checks the splash and main menu screens under Robolectric's paused main looper. It covers when
 * the splash hands over to the menu, which menu buttons exist and what they read, and how the
 * saved status decides whether Continue appears. It also checks that the menu's scene moves behind
 * the buttons and that Back leaves for the home screen.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SplashMenuTest {

	@Test
	public void splashFadesInThenOpensMainMenuWithItsButtons() {
		ZalreTix splash = Robolectric.buildActivity(ZalreTix.class).setup().get();
		// At 2900 ms the menu must not have started yet, and an alpha above 0.25 shows the fade-in
		// is under way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.spriteTela.getAlpha() > 0.25f);

		// 300 ms later, 3200 ms in total, the menu has started and the splash is finishing, so the
		// switch falls between 2900 and 3200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// A further second must not start the menu a second time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(splash).getNextStartedActivity());

		MenuPrincipal principal = Robolectric.buildActivity(MenuPrincipal.class, menu).setup().get();
		assertShown(principal, R.id.btn_iniciar, "Start");
		assertShown(principal, R.id.btn_opcoes, "Options");
		assertShown(principal, R.id.btn_rank, "Ranking");
		// With nothing saved, the Continue row exists but holds no button.
		assertNull(((View) principal.findViewById(R.id.tableRowContinuar)).findViewById(R.id.btn_continuar));
	}

	@Test
	public void continuarShownOnlyForASavedGameNotOver() {
		Hashtable<String, String> dados = new Hashtable<String, String>();
		// A saved level without gameover counts as a game to continue.
		dados.put("nivel", "2");
		new GerenciadorDados(RuntimeEnvironment.getApplication()).SalvarStatusAtual(dados);
		assertShown(Robolectric.buildActivity(MenuPrincipal.class).setup().get(), R.id.btn_continuar, "Continue");

		// gameover "1" marks the saved game as finished, so the button is removed.
		dados.put("gameover", "1");
		new GerenciadorDados(RuntimeEnvironment.getApplication()).SalvarStatusAtual(dados);
		Activity menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
		assertNull(menu.findViewById(R.id.btn_continuar));
	}

	@Test
	public void menuSceneRunsBehindTheButtonsAndBackLeavesTheApp() {
		// Opened through Telas so the menu is resumed and its scene clock runs with the looper.
		Telas telas = new Telas();
		MenuPrincipal menu = telas.abrir(MenuPrincipal.class);
		float ceu = menu.spriteCeu.getY();
		float zumbi = menu.arrayVilao.get(1).getX();
		// One second of looper time lets the scene finish loading and move its sprites.
		telas.esperar(1000);
		assertNull(menu.findViewById(R.id.textViewCarregando));
		assertEquals(4, menu.arrayVilao.size());
		assertTrue(menu.spriteCeu.getY() > ceu);
		assertTrue(menu.arrayVilao.get(1).getX() > zumbi);

		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		// Back finishes the menu and sends a HOME category intent instead of returning to the
		// splash.
		assertTrue(shadowOf(telas.app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	private static void assertShown(Activity activity, int id, String texto) {
		Button botao = (Button) activity.findViewById(id);
		assertNotNull(botao);
		assertEquals(View.VISIBLE, botao.getVisibility());
		// isShown is true only when every ancestor is visible and the view is attached, which
		// getVisibility alone does not check.
		assertTrue(botao.isShown());
		assertEquals(texto, botao.getText().toString());
	}
}

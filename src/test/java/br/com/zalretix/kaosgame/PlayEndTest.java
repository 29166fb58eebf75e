/*
 * Robolectric checks of how a level ends and what opens next. They cover mission complete and
 * level two after reaching the level's end, and MissaoCompleta counting up the score. They also
 * cover death with and without extra lives, Continuar resuming the saved game while Iniciar erases
 * it, and the Carregando loading screen. Which activity starts next is read from the application
 * shadow's queue of started intents.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import br.com.zalretix.engine.ItemExplosaoSangue;

import java.util.Hashtable;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class PlayEndTest {
	private final Telas telas = new Telas();

	@Test
	public void walkingPastTheLevelEndOpensMissionCompleteThenLevelTwo() throws Exception {
		PrincipalActivity jogo = telas.abrir(PrincipalActivity.class);
		telas.esperar(7000);
		assertTrue(jogo.gerenciadorTela.exibiuMsg);
		// Scene child 13 holds the message images, and its child count must not change when the
		// end message shows.
		IEntity mensagens = jogo.scene.getChild(13);
		int imagens = mensagens.getChildCount(); // the intro's image is replaced
		jogo.pontos = 1200;
		jogo.vida = 60;
		// The character is put 40 short of the level's end, so holding right crosses it within a
		// second.
		jogo.distanciaTela = jogo.distanciaMaximaTela - 40;
		Sprite direita = jogo.spriteBtnDireita;
		telas.tocar(jogo, direita, MotionEvent.ACTION_DOWN);
		telas.esperar(1000);
		assertTrue(jogo.missaoCompleta);
		assertEquals(imagens, mensagens.getChildCount());
		Sprite imagem = (Sprite) mensagens.getLastChild();
		assertTrue(imagem.isVisible() && imagem.getScaleX() > 0.2f);
		assertTrue(estrelasVisiveis(jogo) > 0);

		// The finished game gives way to MissaoCompleta. Its result starts at 0 points, is partway
		// after one second and reads 1200 after seven.
		telas.esperarTela(7000);
		MissaoCompleta missao = (MissaoCompleta) telas.seguir();
		assertTrue(jogo.isFinishing());
		TextView resultado = missao.textViewResultado;
		assertEquals("Points 0 \nNext level 2", resultado.getText().toString());
		telas.esperar(1000);
		assertTrue(missao.pontosExibidos > 0 && missao.pontosExibidos < 1200);
		telas.esperar(6000);
		assertEquals("Points 1200 \nNext level 2", resultado.getText().toString());

		// Back goes to the menu, yet the screen's own btnIniciar still starts level 2.
		missao.onBackPressed();
		assertProxima(MenuPrincipal.class);
		missao.findViewById(R.id.btnIniciar).performClick();
		PrincipalActivity nivel2 = (PrincipalActivity) telas.seguir();
		assertEquals(2, nivel2.nivel);
		assertEquals(1200, nivel2.pontos);
		// Level 2 opens with 85 life after level 1 ended with 60, a maximum distance of 3600 and a
		// mountain image 160 high.
		assertEquals(85f, nivel2.vida, 0f);
		assertEquals(3600f, nivel2.distanciaMaximaTela, 0f);
		assertEquals(160f, nivel2.gerenciadorTela.spriteFundoMontanha.getHeight(), 0f);
	}

	@Test
	public void missionResultCountsASmallScoreAndWithoutASavedGameGoesToTheMenu() {
		Hashtable<String, String> salvo = new Hashtable<String, String>();
		salvo.put("nivel", "2");
		salvo.put("pontos", "150");
		// The saved state holds only level and points. MissaoCompleta shows them, and with no
		// saved state it finishes at once and opens the menu.
		new GerenciadorDados(telas.app).SalvarStatusAtual(salvo);
		MissaoCompleta missao = telas.abrir(MissaoCompleta.class);
		telas.esperar(6000);
		assertEquals("Points 150 \nNext level 2", missao.textViewResultado.getText().toString());

		new GerenciadorDados(telas.app).ApagarDadosStatusAtual();
		assertTrue(telas.abrir(MissaoCompleta.class).isFinishing());
		assertProxima(MenuPrincipal.class);
	}

	@Test
	public void deathWithLivesLeftBlinksAndRestartsTheLevel() {
		PrincipalActivity jogo = telas.abrir(PrincipalActivity.class);
		telas.esperar(7000);
		jogo.pontos = 500;
		// A hit of 100 must make the character blink, seen both visible and hidden within 2.5 s.
		jogo.EfetuarDano(100);
		boolean viuVisivel = false, viuOculto = false;
		for (int t = 0; t < 25; t++) {
			telas.esperar(100);
			viuVisivel |= jogo.personagemPrincipal.isVisible();
			viuOculto |= !jogo.personagemPrincipal.isVisible();
		}
		assertTrue(viuVisivel && viuOculto);

		telas.esperarTela(2000);
		// The level restarts in a new activity with full life, one extra life fewer and the points
		// kept.
		PrincipalActivity denovo = (PrincipalActivity) telas.seguir();
		assertTrue(jogo.isFinishing());
		assertEquals(1, denovo.nivel);
		assertEquals(100f, denovo.vida, 0f);
		assertEquals(1, denovo.quantidadeVidasExtra);
		assertEquals(500, denovo.pontos);
	}

	@Test
	public void deathWithNoLivesShowsGameOverThenItsButtons() {
		PrincipalActivity jogo = telas.abrir(PrincipalActivity.class);
		telas.esperar(7000);
		IEntity mensagens = jogo.scene.getChild(13);
		int imagens = mensagens.getChildCount();
		// With no extra lives left, the same hit shows a game-over image in the message layer
		// before the GameOver screen opens.
		jogo.quantidadeVidasExtra = 0;
		jogo.pontos = 700;
		jogo.EfetuarDano(100);
		telas.esperar(2000);
		assertEquals(imagens, mensagens.getChildCount());
		assertTrue(mensagens.getLastChild().isVisible() && mensagens.getLastChild().getScaleX() > 0.2f);

		telas.esperarTela(6000);
		Activity fim = telas.seguir();
		assertEquals(GameOver.class, fim.getClass());
		assertEquals("Points 700 \nLast level 1", ((TextView) fim.findViewById(R.id.textViewResultado)).getText().toString());
		// Back and btnMenu both open the menu; btnIniciar starts a fresh game.
		fim.onBackPressed();
		assertProxima(MenuPrincipal.class);
		fim.findViewById(R.id.btnMenu).performClick();
		assertProxima(MenuPrincipal.class);
		fim.findViewById(R.id.btnIniciar).performClick();
		assertNovoJogo((PrincipalActivity) telas.seguir());
	}

	@Test
	public void continuarResumesTheSavedGameAndIniciarErasesIt() {
		Hashtable<String, String> salvo = new Hashtable<String, String>();
		salvo.put("nivel", "3");
		salvo.put("pontos", "2500");
		salvo.put("vida", "60.0");
		salvo.put("quantidadeVidasExtra", "1");
		// Saved values are strings, with life as "60.0".
		new GerenciadorDados(telas.app).SalvarStatusAtual(salvo);

		telas.abrir(MenuPrincipal.class).findViewById(R.id.btn_continuar).performClick();
		PrincipalActivity jogo = (PrincipalActivity) telas.seguir();
		assertEquals(3, jogo.nivel);
		assertEquals(2500, jogo.pontos);
		assertEquals(60f, jogo.vida, 0f);
		assertEquals(1, jogo.quantidadeVidasExtra);
		// Level 3 has 3900 as its maximum distance, against 3600 on level 2.
		assertEquals(3900f, jogo.distanciaMaximaTela, 0f);

		telas.abrir(MenuPrincipal.class).findViewById(R.id.btn_iniciar).performClick();
		// Pressing Iniciar erases the saved state before the new game opens.
		assertTrue(new GerenciadorDados(telas.app).GetDadosStatusAtual().isEmpty());
		assertNovoJogo((PrincipalActivity) telas.seguir());
	}

	@Test
	public void carregandoFillsItsBarThenOpensTheGame() {
		Carregando carregando = telas.abrir(Carregando.class);
		// The bar is found under scene child 2 and the text under child 1, both by index.
		Rectangle barra = (Rectangle) carregando.scene.getChild(2).getChild(0);
		Rectangle texto = (Rectangle) carregando.scene.getChild(1).getChild(1);
		telas.esperar(200);
		assertTrue(barra.getWidth() > 0 && barra.getWidth() < 400);
		assertTrue(texto.isVisible() && texto.getWidth() > 0);
		// The text is centred at 427, 240, the middle of the 854 by 480 screen.
		assertEquals(427f, texto.getX() + texto.getWidth() / 2, 0.5f);
		assertEquals(240f, texto.getY() + texto.getHeight() / 2, 0.5f);
		telas.esperar(1000);
		// The bar is full, 400 wide, by 1.2 s. Nothing has started at 1.6 s, and by 1.9 s the
		// screen has finished and opened the game.
		assertTrue(barra.getWidth() >= 400 && barra.getWidth() < 405);
		telas.esperar(400);
		assertNull(shadowOf(telas.app).peekNextStartedActivity());
		telas.esperar(300);
		assertTrue(carregando.isFinishing());
		assertEquals(PrincipalActivity.class, telas.seguir().getClass());
	}

	private void assertProxima(Class<? extends Activity> tela) {
		// Takes the next started intent and compares its target class name.
		assertEquals(tela.getName(), shadowOf(telas.app).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertNovoJogo(PrincipalActivity jogo) {
		assertEquals(1, jogo.nivel);
		assertEquals(0, jogo.pontos);
		assertEquals(100f, jogo.vida, 0f);
		assertEquals(2, jogo.quantidadeVidasExtra);
	}

	private static int estrelasVisiveis(PrincipalActivity jogo) throws Exception {
		int visiveis = 0;
		// Counts the visible items in the explosion manager's private star list, read by
		// reflection.
		for (Object item : (List<?>) Telas.campo(jogo.gerenciadorExplosao, "arrayItensEstrelas"))
			if (((ItemExplosaoSangue) item).isVisible())
				visiveis++;
		return visiveis;
	}
}

/*
 * Robolectric checks of play in level 1, each starting a new game from the main menu's Iniciar.
 * They cover the intro and the scene's layers, and walking with the scenery scrolling. They also
 * cover stabbing and shooting zombies with points and an extra life, zombies hurting the character
 * and the blood drops. Last come the first-aid item, the pause menu, and damage that falls with
 * distance. Helpers set zombies still at chosen x positions and send touch events to the scene's
 * button areas.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import br.com.zalretix.engine.AnimatedMultiSprite;
import br.com.zalretix.engine.ItemExplosaoSangue;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class PlayTest {
	private final Telas telas = new Telas();
	private PrincipalActivity jogo;

	@Test
	public void newGameFromMenuShowsLevelOneAndTheIntroThenPlays() {
		novoJogo();
		// The loading view is there right after opening and gone a second later.
		assertNotNull(jogo.findViewById(R.id.textViewCarregando));
		Scene cena = jogo.scene;
		// Scene layers by index: 0 sky, 1 mountain, 2 ground, 3 houses plus the first-aid item, 9
		// fog.
		assertSame(jogo.gerenciadorTela.spriteFundoCeu, cena.getChild(0).getChild(0));
		assertSame(jogo.gerenciadorTela.spriteFundoMontanha, cena.getChild(1).getChild(0));
		assertSame(jogo.gerenciadorTela.spriteFundoChao, cena.getChild(2).getChild(0));
		assertEquals(4 + 1, cena.getChild(3).getChildCount()); // four houses and the first-aid item
		assertEquals(0, cena.getChild(9).getChildCount()); // no fog on level 1

		telas.esperar(1000);
		assertNull(jogo.findViewById(R.id.textViewCarregando));
		float x = jogo.personagemPrincipal.getX();
		// During the intro the game is paused while the character moves right, from below 427 at 1
		// s to 430 at 4 s.
		assertTrue(jogo.gamePaused && x > -10 && x < 427);
		IEntity intro = (IEntity) Telas.campo(jogo.gerenciadorTela, "spriteMsgInicio");
		telas.esperar(3000);
		assertTrue(intro.isVisible() && intro.getScaleX() > 0.1f && intro.getScaleX() < 1f);
		assertEquals(430, jogo.personagemPrincipal.getX(), 0);
		telas.esperar(2500);
		// The intro image grows to full scale while the game is still paused, and only once it is
		// hidden, by 6.8 s, does play begin.
		assertTrue(jogo.gamePaused && intro.getScaleX() >= 1f);
		telas.esperar(300);
		assertFalse(jogo.gamePaused);
		assertFalse(intro.isVisible());
	}

	@Test
	public void rightWalksThenScrollsTheSceneryLeftWalksBackLettingGoStops() {
		jogar();
		for (IVilao v : jogo.gerenciadorVilao.arrayVilao)
			((Vilao) v).vilaoNascendo = true; // they only follow the scenery
		List<?> casas = (List<?>) Telas.campo(jogo.gerenciadorTela, "arrayCasa");
		float casa = ((ObjetoCenario) casas.get(1)).X;
		IEntity item = jogo.scene.getChild(3).getChild(4);
		float itemX = item.getX();

		tocar(jogo.spriteBtnDireita, MotionEvent.ACTION_DOWN);
		telas.esperar(500);
		float x = jogo.personagemPrincipal.getX();
		// In the first half second the character walks right from 430 while the scenery stays
		// still. By 1.5 s it has stopped at 542 and the scenery scrolls instead.
		assertTrue(x > 430 && x < 540.5f);
		assertEquals(itemX, item.getX(), 0);
		telas.esperar(1000);
		assertEquals(542, jogo.personagemPrincipal.getX(), 0);
		float rolou = itemX - item.getX();
		assertTrue(rolou > 100);
		// Parallax: the ground and the houses move by the full scroll, the mountain by a fifth of
		// it.
		assertEquals(-rolou, jogo.gerenciadorTela.spriteFundoChao.getX(), 0.01f);
		assertEquals(-0.2f * rolou, jogo.gerenciadorTela.spriteFundoMontanha.getX(), 0.01f);
		assertEquals(casa - rolou, ((ObjetoCenario) casas.get(1)).X, 0.01f);
		tocar(jogo.spriteBtnDireita, MotionEvent.ACTION_UP);

		tocar(jogo.spriteBtnEsquerda, MotionEvent.ACTION_DOWN);
		telas.esperar(500);
		assertFalse(jogo.personagemPrincipal.PersonagemOlhandoParaDireita());
		// Half a second walking left turns the character and takes it below 452.
		assertTrue(jogo.personagemPrincipal.getX() < 542 - 40 - 50);
		tocar(jogo.spriteBtnEsquerda, MotionEvent.ACTION_UP);
		x = jogo.personagemPrincipal.getX();
		telas.esperar(500);
		// Letting go clears both direction flags, so the character stays where it is.
		assertFalse(jogo.esquerda || jogo.direita);
		assertEquals(x, jogo.personagemPrincipal.getX(), 0);
	}

	@Test
	public void fireStabsNearShootsFarKillsScoreAndReusesTheZombie() {
		jogar();
		// The first zombie stands 60 ahead of the character at 430, the second 300 ahead.
		Vilao perto = zumbis(490, 730);
		Vilao longe = (Vilao) jogo.gerenciadorVilao.arrayVilao.get(1);
		IEntity clarao = (IEntity) Telas.campo(jogo.personagemPrincipal, "amsPersonagemTiro");
		AnimatedMultiSprite braco = (AnimatedMultiSprite) Telas.campo(jogo.personagemPrincipal, "amsPersonagemBraco");

		atirar();
		// A close hit is a stab for 100 of the zombie's 125 life, drawn from arm frame 15 with no
		// muzzle flash. The life bar then shows 25/125 of 50, that is 10.
		assertEquals(125 - 100, perto.vida, 0.01f);
		assertEquals(15, braco.itemInicioAnimacao); // the knife's frames
		assertFalse(clarao.isVisible());
		Rectangle barra = (Rectangle) Telas.campo(perto, "recStatusVida");
		assertTrue(barra.isVisible() && barra.getWidth() == 50 * 25 / 125f);
		// From 9900 the kill brings the score to 10000, which also gives a third extra life.
		jogo.pontos = 9900;
		telas.esperar(600);
		atirar();
		assertEquals(0, perto.vida, 0);
		assertEquals(10000, jogo.pontos);
		assertEquals(3, jogo.quantidadeVidasExtra);
		Font fonte = (Font) Telas.campo(jogo, "mFont2");
		String placar = "10000 " + jogo.getString(R.string.pontos);
		assertEquals(fonte.getStringWidth(placar), ((Rectangle) Telas.campo(jogo, "mScoreText")).getWidth(), 0);
		telas.esperar(600);
		atirar();
		assertTrue(clarao.isVisible());
		assertEquals(9, braco.itemInicioAnimacao); // the shot's frames
		assertEquals(1, Telas.campo(jogo.gerenciadorExplosao, "contItensMunicaoAtivo"));
		// With the near zombie dead, the shot reaches the far one 300 away and does 100 -
		// 50*300/(854*0.4) ≈ 56.1 damage, leaving about 68.9.
		assertEquals(125 - (100 - 50 * 300 / (854 * 0.4f)), longe.vida, 0.01f);

		// The dead zombie first plays its animation, then blinks hidden, ends dead and hidden, and
		// 100 ms later is back in play, visible and no longer dead.
		assertTrue(perto.esconderZumbi == 0 && perto.asZumbi.isAnimationRunning());
		boolean piscou = false;
		for (int t = 0; t < 200 && !perto.isZumbiMorto(); t++) {
			telas.esperar(20);
			piscou |= perto.esconderZumbi > 0 && !perto.asZumbi.isVisible();
		}
		assertTrue(piscou && perto.isZumbiMorto() && !perto.asZumbi.isVisible());
		telas.esperar(100);
		assertTrue(!perto.isZumbiMorto() && perto.asZumbi.isVisible());
	}

	@Test
	public void zombiesComeAndHurtTheCharacterBloodFlies() {
		jogar();
		// The full life bar is 200 wide, twice the life.
		assertTrue(jogo.spriteVida.isVisible() && jogo.spriteVida.getWidth() == 200);
		Vilao zumbi = zumbis(730);
		zumbi.velocidadeZumbi = 4;
		// Starting at 36 life, the hits must take it below 35 and swap in the red bar, drawn 2
		// pixels per life point.
		jogo.vida = 36;
		telas.esperar(3500);
		assertTrue(zumbi.getX() - 430 <= 95 && zumbi.getX() >= 430);
		assertTrue(jogo.vida < 35);
		assertTrue(jogo.spriteVidaVermelho.isVisible() && !jogo.spriteVida.isVisible());
		assertEquals(2 * jogo.vida, jogo.spriteVidaVermelho.getWidth(), 0.001f);
		// The last vibration lasted 10 ms.
		assertEquals(10, shadowOf((Vibrator) jogo.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Rectangle vermelho = (Rectangle) Telas.campo(jogo.gerenciadorTela, "recFundoVermelho");
		boolean piscou = false;
		for (int t = 0; t < 60 && !piscou; t++) {
			telas.esperar(50);
			piscou = vermelho.isVisible();
		}
		assertTrue(piscou);

		List<?> gotas = (List<?>) Telas.campo(jogo.gerenciadorExplosao, "arrayItensSangue");
		ItemExplosaoSangue gota = null;
		for (Object g : gotas)
			if (((ItemExplosaoSangue) g).isVisible())
				gota = (ItemExplosaoSangue) g;
		assertNotNull(gota);
		float y = gota.Y;
		telas.esperar(20);
		// A visible drop must move or vanish within 20 ms. After back and 3 s every drop is hidden
		// and the active count is 0.
		assertTrue(gota.Y != y || !gota.isVisible());
		jogo.onBackPressed();
		telas.esperar(3000);
		for (Object g : gotas)
			assertFalse(((ItemExplosaoSangue) g).isVisible());
		assertEquals(0, Telas.campo(jogo.gerenciadorExplosao, "contItensSangueAtivo"));
	}

	@Test
	public void firstAidHalfwayAddsFiftyLife() {
		jogar();
		for (IVilao v : jogo.gerenciadorVilao.arrayVilao)
			((Vilao) v).vilaoNascendo = true;
		// The fifth child of layer 3 is the first-aid item.
		IEntity item = jogo.scene.getChild(3).getChild(4);
		jogo.vida = 40;
		tocar(jogo.spriteBtnDireita, MotionEvent.ACTION_DOWN);
		telas.esperar(5000);
		// After 5 s of walking right the item is still there. By 8 s it has been taken: it is
		// hidden and life went from 40 to 90.
		assertEquals(40, jogo.vida, 0);
		assertTrue(item.isVisible());
		telas.esperar(3000);
		assertEquals(90, jogo.vida, 0);
		assertFalse(item.isVisible());
	}

	@Test
	public void pauseButtonAndBackShowThePauseMenuContinuarResumesSairEnds() {
		novoJogo();
		GerenciadorPause pausa = jogo.gerenciadorPause;
		telas.esperar(2000);
		// Back during the intro does not show the pause menu, and the intro still ends by 7 s.
		jogo.onBackPressed();
		assertFalse(naTela(pausa.textContinuar));
		telas.esperar(5000);
		assertFalse(jogo.gamePaused);

		tocar(jogo.spriteBtnPause, MotionEvent.ACTION_DOWN);
		assertTrue(jogo.gamePaused);
		assertTrue(naTela(pausa.textContinuar) && naTela(pausa.textOpcoes) && naTela(pausa.textSair));
		tocar(pausa.textContinuar, MotionEvent.ACTION_DOWN);
		assertFalse(jogo.gamePaused || naTela(pausa.textContinuar));

		jogo.onBackPressed();
		assertTrue(jogo.gamePaused && naTela(pausa.textSair));
		// Options and Sair act on a down followed by a move. Options starts exactly one
		// MenuOpcoes; Sair finishes the game and opens MenuPrincipal.
		tocar(pausa.textOpcoes, MotionEvent.ACTION_DOWN);
		tocar(pausa.textOpcoes, MotionEvent.ACTION_MOVE);
		assertEquals(MenuOpcoes.class.getName(), shadowOf(telas.app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(telas.app).getNextStartedActivity());
		tocar(pausa.textSair, MotionEvent.ACTION_DOWN);
		tocar(pausa.textSair, MotionEvent.ACTION_MOVE);
		assertTrue(jogo.isFinishing());
		assertTrue(telas.seguir() instanceof MenuPrincipal);
		assertNull(shadowOf(telas.app).getNextStartedActivity());
	}

	@Test
	public void damageFallsWithDistanceFromFullUpCloseToHalfPastFortyPercent() {
		jogar();
		// Pairs of distance and damage: 100 close up, then 100 - 50*d/(0.4*854) further out, which
		// gives 75 at 170.8 (a fifth of the 854 width), and 50 past 341.6, as at 400.
		float[][] casos = { { 100, 100 }, { 170.8f, 75 }, { 400, 50 } };
		for (float[] caso : casos) {
			Vilao alvo = zumbis(430 + caso[0]);
			alvo.vida = 200;
			jogo.atirou = false;
			telas.esperar(600);
			jogo.Tiro();
			assertEquals(caso[1], 200 - alvo.vida, 0.01f);
		}
	}

	/** A new game as the player starts it: the main menu's Iniciar. */
	private void novoJogo() {
		telas.abrir(MenuPrincipal.class).findViewById(R.id.btn_iniciar).performClick();
		jogo = (PrincipalActivity) telas.seguir();
	}

	/** A new game, past its intro: the character stands at 430, facing right. */
	private void jogar() {
		novoJogo();
		telas.esperar(7000);
	}

	/** Zombies stand still at the given x (the rest at -50, off screen behind); returns the first. */
	private Vilao zumbis(float... xs) {
		List<IVilao> viloes = jogo.gerenciadorVilao.arrayVilao;
		for (int i = 0; i < viloes.size(); i++) {
			Vilao v = (Vilao) viloes.get(i);
			v.velocidadeZumbi = 0;
			v.setPosition(i < xs.length ? xs[i] : -50, 0);
		}
		return (Vilao) viloes.get(0);
	}

	private boolean naTela(IEntity texto) {
		// A pause text counts as shown only when it is visible and left of the camera's right
		// edge.
		return texto.isVisible() && texto.getX() < jogo.camera_width;
	}

	private void atirar() {
		tocar(jogo.spriteBtnTiro, MotionEvent.ACTION_DOWN);
		tocar(jogo.spriteBtnTiro, MotionEvent.ACTION_UP);
	}

	private void tocar(Rectangle area, int acao) {
		telas.tocar(jogo, area, acao);
	}
}

/*
 * Robolectric checks of game rules on a PrincipalActivity that is opened before each test, with an
 * 854 by 480 landscape screen. They cover how many zombies there are per level and which kill
 * leaves a zombie dead, the ground zombie's rise, how levels wrap to their scenery, the fog's size
 * and descent, and flipped frames. They also cover saving and loading the game state. Each test
 * sets the activity's public fields and then builds fresh managers from it.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.zalretix.engine.AnimatedMultiSprite;
import br.com.zalretix.engine.SpriteContinuo;

import java.util.Hashtable;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GameRulesTest {
	private final Telas telas = new Telas();
	private PrincipalActivity jogo;

	@Before
	public void abrirJogo() {
		jogo = telas.abrir(PrincipalActivity.class);
	}

	@Test
	public void zombiesFillUpToTheLevelsCountAndPauseAfterTwelvePlusLevelKills() {
		// The first level opens with three zombies.
		assertEquals(3, jogo.gerenciadorVilao.arrayVilao.size());
		// Pairs of level and the zombie count reached after 2000 AtualizarQuantidadeDeZumbi calls,
		// starting from one zombie: 1 gives 3, 5 gives 7 and 7 gives 10.
		int[][] maximos = { { 1, 3 }, { 5, 7 }, { 7, 10 } };
		for (int[] caso : maximos) {
			jogo.nivel = caso[0];
			GerenciadorVilao vilaos = new GerenciadorVilao(jogo);
			vilaos.CriarZumbi(1);
			for (int i = 0; i < 2000; i++)
				vilaos.AtualizarQuantidadeDeZumbi();
			assertEquals("level " + caso[0], caso[1], vilaos.arrayVilao.size());
		}

		for (int nivel : new int[] { 1, 3 }) {
			jogo.nivel = nivel;
			GerenciadorVilao vilaos = new GerenciadorVilao(jogo);
			vilaos.CriarZumbi(1);
			Vilao zumbi = (Vilao) vilaos.arrayVilao.get(0);
			// Each kill goes through ResetZumbi, and only kill number 12 + level leaves the zombie
			// dead. On level 3, kills 1 to 14 bring it back and kill 15 does not.
			for (int mortes = 1; mortes <= 12 + nivel; mortes++) {
				zumbi.vida = 0;
				zumbi.zumbiMorto = true;
				vilaos.ResetZumbi(zumbi);
				assertEquals("level " + nivel + ", kill " + mortes, mortes == 12 + nivel, zumbi.isZumbiMorto());
			}
		}
	}

	@Test
	public void groundZombieEndsItsRiseAfterASecondOfTheGamesClock() {
		VilaoZumbiVerdeDoChao zumbi = new VilaoZumbiVerdeDoChao(jogo, jogo.personagemPrincipal, 100, new TextureRegion(64, 32), null);
		zumbi.ResetVilao(0);
		assertTrue(zumbi.vilaoNascendo);
		// The rise must be over by the time esperar(1100) returns.
		telas.esperar(1100);
		assertFalse(zumbi.vilaoNascendo);
	}

	@Test
	public void levelsPastTheSeventhWrapToTheirScenery() {
		// Pairs of level and expected scenery, which repeats every 7 levels: 8 gives 1, 13 gives 6
		// and 15 gives 1.
		int[][] casos = { { 1, 1 }, { 7, 7 }, { 8, 1 }, { 9, 2 }, { 13, 6 }, { 14, 7 }, { 15, 1 } };
		for (int[] caso : casos) {
			jogo.nivel = caso[0];
			assertEquals("level " + caso[0], caso[1], new GerenciadorTela(jogo).getNivelAtual());
		}
	}

	@Test
	public void fogIsDrawnOneAndAHalfTimesItsImageAndLowersUntilItReachesTheTop() {
		jogo.nivel = 4;
		GerenciadorTela tela = new GerenciadorTela(jogo);
		tela.AdicionarObjetoTela();
		SpriteContinuo neblina = tela.spriteNeblina;
		// 1.5 times the 320-pixel image height, scaled by the activity's height ratio.
		assertEquals(1.5f * 320 * jogo.proporcaoTelaHeight, neblina.getHeightScaled(), 0.01f); // image 320 high
		for (int i = 0; i < 3000; i++)
			tela.moveNeblina(0);
		// After 3000 moveNeblina steps the fog must be down at y 0, within 0.2.
		assertEquals(0, neblina.getY(), 0.2f);
	}

	@Test
	public void framesGivenAsSpritesDrawFlipped() {
		TextureRegion quadro = new TextureRegion(40, 60);
		AnimatedMultiSprite ams = new AnimatedMultiSprite(new Sprite[] { new Sprite(0, 0, quadro) });
		ams.setFlippedHorizontal(true);
		ams.setPosition(15, 25);
		ams.onDraw(null, jogo.mSmoothCamera);
		// Drawing flipped keeps the frame sprite at the set x of 15 and sets the flip flag on its
		// texture region, which is read by reflection.
		assertEquals(15, ams.sprites[0].getX(), 0);
		assertEquals(true, Telas.campo(quadro, "mFlippedHorizontal"));
	}

	@Test
	public void savedStateKeepsLevelPointsLifeAndLivesAndAGameOverIsErased() {
		GerenciadorDados dados = new GerenciadorDados(jogo);
		jogo.nivel = 4;
		jogo.pontos = 3100;
		jogo.vida = 42.5f;
		jogo.quantidadeVidasExtra = 1;
		// Every value is saved as a string, with the float life as "42.5".
		jogo.gerenciadorTela.SalvarStatusTela();
		Hashtable<String, String> esperado = new Hashtable<String, String>();
		esperado.put("nivel", "4");
		esperado.put("pontos", "3100");
		esperado.put("vida", "42.5");
		esperado.put("quantidadeVidasExtra", "1");
		assertEquals(esperado, dados.GetDadosStatusAtual());

		// Every field is overwritten, so the load has to restore all of them, including the
		// level's scenery.
		jogo.nivel = 1;
		jogo.pontos = 0;
		jogo.vida = 100;
		jogo.quantidadeVidasExtra = 2;
		jogo.gerenciadorTela.CarregarStatusTela();
		assertEquals(4, jogo.nivel);
		assertEquals(4, jogo.gerenciadorTela.getNivelAtual());
		assertEquals(3100, jogo.pontos);
		assertEquals(42.5f, jogo.vida, 0f);
		assertEquals(1, jogo.quantidadeVidasExtra);

		// With no life and no extra lives, the save records "gameover" as "1". Loading then keeps
		// the current points and leaves the saved state empty.
		jogo.vida = 0;
		jogo.quantidadeVidasExtra = 0;
		jogo.gerenciadorTela.SalvarStatusTela();
		assertEquals("1", dados.GetDadosStatusAtual().get("gameover"));
		jogo.pontos = 50;
		jogo.gerenciadorTela.CarregarStatusTela();
		assertEquals(50, jogo.pontos);
		assertTrue(dados.GetDadosStatusAtual().isEmpty());
	}
}

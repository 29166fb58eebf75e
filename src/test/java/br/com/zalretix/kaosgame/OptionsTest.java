/*
 * Robolectric checks of the options screen MenuOpcoes, opened from the main menu or from the
 * in-game pause menu. The screen shows and saves the language, music and sound-effect choices, and
 * it relabels its views at once in the picked language. Music and effects then follow those
 * choices across MenuPrincipal, PrincipalActivity and MenuOpcoes, with the playing state read from
 * each owner's Music field by reflection. A last test checks that the default, es, pt and zh
 * resource folders declare the same string names.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class OptionsTest {
	private final Telas t = new Telas();

	@Test
	public void menuOpensOptionsWithTheSavedChoices() {
		// The choices are saved before any screen opens, so the options screen must read them when
		// it is created.
		GerenciadorDados dados = new GerenciadorDados(RuntimeEnvironment.getApplication());
		Opcoes salvas = dados.GetOpcoes();
		salvas.musica = false;
		salvas.idioma = 4;
		dados.SalvarOpcoes(salvas);

		MenuOpcoes op = abrirOpcoes(t.abrir(MenuPrincipal.class));
		Spinner idiomas = (Spinner) op.findViewById(R.id.spinnerIdiomas);
		// Five languages; the Chinese entry is at position 4 and brings its own labels.
		assertEquals(5, idiomas.getCount());
		assertEquals("中文", idiomas.getItemAtPosition(4).toString());
		assertEquals(4, idiomas.getSelectedItemPosition());
		assertFalse(((CheckBox) op.findViewById(R.id.checkBoxMusica)).isChecked());
		assertTrue(((CheckBox) op.findViewById(R.id.checkBoxEfeitosSonoros)).isChecked());
		assertTextos(op, "选项", "音乐", "音效", "返回");
	}

	@Test
	@Config(qualifiers = "pt-w854dp-h480dp-land-mdpi")
	public void pickedLanguageChangesTheTextsAtOnceAndTheMenuFollows() {
		// Runs under a Portuguese locale; the assertions expect index 1 to give English, 4
		// Chinese, 0 Portuguese and 2 Spanish.
		MenuPrincipal menu = t.abrir(MenuPrincipal.class);
		// The menu's controller is taken right after opening it and used later to bring the menu
		// back.
		ActivityController<?> cMenu = t.controle();
		MenuOpcoes op = abrirOpcoes(menu);
		escolher(op, 1);
		assertTextos(op, "Options", "Music", "Sound effects", "Back");
		escolher(op, 4);
		assertTextos(op, "选项", "音乐", "音效", "返回");
		escolher(op, 0);
		assertTextos(op, "Opções", "Música", "Efeitos sonoros", "Voltar");
		escolher(op, 2);
		assertTextos(op, "Opciones", "Música", "Efectos de sonido", "Volver");

		// Once options is closed, the resumed menu's buttons must show the last language picked,
		// Spanish.
		op.onBackPressed();
		t.voltarPara(cMenu);
		assertEquals("Opciones", ((Button) menu.findViewById(R.id.btn_opcoes)).getText().toString());
		assertEquals("Iniciar", ((Button) menu.findViewById(R.id.btn_iniciar)).getText().toString());
	}

	@Test
	public void voltarAndBackSaveTheThreeChoices() {
		MenuOpcoes op = abrirOpcoes(t.abrir(MenuPrincipal.class));
		op.findViewById(R.id.checkBoxMusica).performClick();
		escolher(op, 3);
		// Voltar and the back key must each finish the screen and save, which a freshly opened
		// MenuOpcoes then shows.
		op.findViewById(R.id.btnVoltar).performClick();
		assertTrue(op.isFinishing());
		op = t.abrir(MenuOpcoes.class);
		// Music was unchecked and language 3 picked, while effects keep their default checked
		// state.
		assertEscolhas(op, 3, false, true);

		op.findViewById(R.id.checkBoxMusica).performClick();
		op.findViewById(R.id.checkBoxEfeitosSonoros).performClick();
		escolher(op, 1);
		op.onBackPressed();
		assertTrue(op.isFinishing());
		// Second round: music back on, effects off, language 1.
		assertEscolhas(t.abrir(MenuOpcoes.class), 1, true, false);
	}

	@Test
	public void musicFollowsTheOptionAndPausesWithItsScreen() throws Exception {
		MenuPrincipal menu = t.abrir(MenuPrincipal.class);
		// Music plays on the menu; starting the game stops the menu's music and starts the game's
		// own.
		assertTrue(tocando(menu, "musicaFundo"));
		menu.findViewById(R.id.btn_iniciar).performClick();
		PrincipalActivity jogo = (PrincipalActivity) t.seguir();
		assertFalse(tocando(menu, "musicaFundo"));
		assertTrue(tocando(jogo, "musicaFundo"));

		// 7000 ms brings the game past its intro before the back key opens the pause menu.
		t.esperar(7000);
		jogo.onBackPressed();
		ActivityController<?> cJogo = t.controle();
		MenuOpcoes op = opcoesDoPause(jogo);
		assertFalse(tocando(jogo, "musicaFundo"));
		assertTrue(tocando(op, "musicaFundo"));
		// Turning music off in options stops it there, and the game does not start it again on
		// return.
		op.findViewById(R.id.checkBoxMusica).performClick();
		op.onBackPressed();
		t.voltarPara(cJogo);
		assertFalse(tocando(op, "musicaFundo"));
		assertFalse(tocando(jogo, "musicaFundo"));

		// Sair goes back to the menu, whose music stays off, as does the music of a newly opened
		// options screen.
		tocar(jogo, jogo.gerenciadorPause.textSair);
		menu = (MenuPrincipal) t.seguir();
		assertFalse(tocando(menu, "musicaFundo"));
		assertFalse(tocando(abrirOpcoes(menu), "musicaFundo"));
	}

	@Test
	public void soundEffectsPlayOnlyWhenOn() throws Exception {
		// Effects are turned off in the main menu's options and checked in the first game. That
		// level is then ended, a new game is started, and effects are turned back on from the
		// pause menu's options and checked again.
		MenuPrincipal menu = t.abrir(MenuPrincipal.class);
		ActivityController<?> cMenu = t.controle();
		MenuOpcoes op = abrirOpcoes(menu);
		op.findViewById(R.id.checkBoxEfeitosSonoros).performClick();
		op.findViewById(R.id.btnVoltar).performClick();
		t.voltarPara(cMenu);
		menu.findViewById(R.id.btn_iniciar).performClick();
		PrincipalActivity jogo = (PrincipalActivity) t.seguir();
		t.esperar(7000);
		assertEfeitos(jogo, false);

		// assertEfeitos ended the level, so the screen that follows is left through its btnIniciar
		// into a new game.
		t.esperarTela(8000);
		t.seguir().findViewById(R.id.btnIniciar).performClick();
		jogo = (PrincipalActivity) t.seguir();
		ActivityController<?> cJogo = t.controle();
		t.esperar(7000);
		jogo.onBackPressed();
		op = opcoesDoPause(jogo);
		op.findViewById(R.id.checkBoxEfeitosSonoros).performClick();
		op.onBackPressed();
		t.voltarPara(cJogo);
		jogo.onBackPressed();
		assertEfeitos(jogo, true);
	}

	/** Shoots with no zombie on screen, stabs a zombie in front until it dies, ends the level. */
	private void assertEfeitos(PrincipalActivity jogo, boolean ligados) throws Exception {
		// Every zombie is moved to x 5000, so the first shot hits nothing.
		for (IVilao v : jogo.gerenciadorVilao.arrayVilao)
			v.setPosition(5000, v.getY());
		tocar(jogo, jogo.spriteBtnTiro);
		IVilao alvo = jogo.gerenciadorVilao.arrayVilao.get(0);
		alvo.setPosition(jogo.personagemPrincipal.getX() + 10, alvo.getY());
		// Up to four stabs, 700 ms apart, until the target's life reaches 0.
		for (int i = 0; i < 4 && alvo.getVida() > 0; i++) {
			t.esperar(700);
			tocar(jogo, jogo.spriteBtnTiro);
		}
		assertEquals(0, alvo.getVida(), 0);
		// Going past the maximum distance ends the level.
		jogo.distanciaTela = jogo.distanciaMaximaTela + 1;
		t.esperar(100);
		// Each sound's Music field must be playing exactly when effects are on.
		assertEquals(ligados, tocando(jogo.personagemPrincipal, "musicTiro12"));
		assertEquals(ligados, tocando(jogo.personagemPrincipal, "musicFacada"));
		assertEquals(ligados, tocando(alvo, "musicCabecaEstourando"));
		assertEquals(ligados, tocando(jogo.gerenciadorTela, "musicAplauso"));
	}

	@Test
	public void optionsFromThePauseMenuRebuildTheGameTextsInTheNewLanguage() throws Exception {
		t.abrir(MenuPrincipal.class).findViewById(R.id.btn_iniciar).performClick();
		PrincipalActivity jogo = (PrincipalActivity) t.seguir();
		ActivityController<?> cJogo = t.controle();
		t.esperar(7000);
		tocar(jogo, jogo.spriteBtnPause);
		assertTrue(jogo.gamePaused);
		MenuOpcoes op = opcoesDoPause(jogo);
		escolher(op, 4);
		op.onBackPressed();
		t.voltarPara(cJogo);

		// After the language change the game must still be paused, and each pause item must be as
		// wide as its Chinese text in a font built like the game's: sonic_comic.ttf at 50 times
		// the width ratio.
		assertTrue(jogo.gamePaused);
		Font fonte = FontFactory.createFromAsset(new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT), jogo,
				"sonic_comic.ttf", 50 * jogo.proporcaoTelaWidth, true, Color.BLACK);
		GerenciadorPause pause = jogo.gerenciadorPause;
		String[] textos = {"继续", "选项", "退出"};
		Text[] itens = {pause.textContinuar, pause.textOpcoes, pause.textSair};
		for (int i = 0; i < 3; i++) {
			assertTrue(itens[i].isVisible());
			assertEquals(fonte.getStringWidth(textos[i]), itens[i].getWidth(), 0.01f);
		}
		// The score is checked the same way, against the game's own mFont2 with zero points.
		Rectangle placar = (Rectangle) Telas.campo(jogo, "mScoreText");
		assertEquals(((Font) Telas.campo(jogo, "mFont2")).getStringWidth("0 分数"), placar.getWidth(), 0.01f);
	}

	@Test
	public void everyStringExistsInTheFourLanguages() throws Exception {
		// Names from the default values folder, shown not to be empty by two known entries.
		Set<String> ingles = nomes("values");
		assertTrue(ingles.contains("idiomas") && ingles.contains("voltar"));
		for (String pasta : new String[] {"values-es", "values-pt", "values-zh"})
			assertEquals(pasta, ingles, nomes(pasta));
	}

	private static Set<String> nomes(String pasta) throws Exception {
		Set<String> nomes = new TreeSet<String>();
		for (String arquivo : new String[] {"strings.xml", "arrays.xml"}) {
			// Collects the name attribute of every <string> and <string-array> in the folder's
			// strings.xml and arrays.xml, read from src/main/res relative to the working
			// directory.
			Matcher m = Pattern.compile("<(string|string-array) name=\"(\\w+)\"")
					.matcher(new String(Files.readAllBytes(Paths.get("src/main/res", pasta, arquivo)), "UTF-8"));
			while (m.find())
				nomes.add(m.group(2));
		}
		return nomes;
	}

	private MenuOpcoes abrirOpcoes(Activity menu) {
		menu.findViewById(R.id.btn_opcoes).performClick();
		return (MenuOpcoes) t.seguir();
	}

	private MenuOpcoes opcoesDoPause(PrincipalActivity jogo) {
		tocar(jogo, jogo.gerenciadorPause.textOpcoes);
		return (MenuOpcoes) t.seguir();
	}

	private void escolher(MenuOpcoes op, int idioma) {
		((Spinner) op.findViewById(R.id.spinnerIdiomas)).setSelection(idioma);
		// The short wait comes before any text is checked, so the new selection has time to take
		// effect.
		t.esperar(50);
	}

	private static void assertTextos(Activity op, String titulo, String musica, String efeitos, String voltar) {
		// Title, music box, effects box and back button, matched in that order to the given texts.
		int[] ids = {R.id.textViewTitulo, R.id.checkBoxMusica, R.id.checkBoxEfeitosSonoros, R.id.btnVoltar};
		String[] textos = {titulo, musica, efeitos, voltar};
		for (int i = 0; i < ids.length; i++)
			assertEquals(textos[i], ((TextView) op.findViewById(ids[i])).getText().toString());
	}

	private static void assertEscolhas(Activity op, int idioma, boolean musica, boolean efeitos) {
		assertEquals(idioma, ((Spinner) op.findViewById(R.id.spinnerIdiomas)).getSelectedItemPosition());
		assertEquals(musica, ((CheckBox) op.findViewById(R.id.checkBoxMusica)).isChecked());
		assertEquals(efeitos, ((CheckBox) op.findViewById(R.id.checkBoxEfeitosSonoros)).isChecked());
	}

	/** A tap in the middle of a touch area of the game's scene. */
	private void tocar(Activity jogo, Rectangle area) {
		// A down followed by an up, as one full tap.
		t.tocar(jogo, area, MotionEvent.ACTION_DOWN);
		t.tocar(jogo, area, MotionEvent.ACTION_UP);
	}

	private static boolean tocando(Object dono, String nome) throws Exception {
		// Reads the owner's Music field of that name by reflection and tells whether it is
		// playing.
		return ((Music) Telas.campo(dono, nome)).isPlaying();
	}
}

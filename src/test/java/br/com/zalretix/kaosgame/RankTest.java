/*
 * Drives the ranking screens end to end under Robolectric against a rank server run as a separate
 * java process on a free loopback port. The app reads that server's address from the rank.url
 * system property. Each test seeds other players' scores over HTTP with postar and the app's saved
 * status with salvar, then moves between screens with Telas, whose seguir opens whatever activity
 * the current one started. The app's requests run on real threads, so esperarAte alternates short
 * real sleeps with idling the main looper until the expected screen or dialog change appears.
 */
package br.com.zalretix.kaosgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7, 8, 9 against the rank server stand-in, started here on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RankTest {
	/**
	 * One process for the whole class, started in ligarServidor and destroyed in desligarServidor.
	 */
	private static Process servidor;
	/**
	 * Base address of the running server; tests that point rank.url elsewhere put this back when
	 * they end.
	 */
	private static String url;
	private final Telas telas = new Telas();

	@BeforeClass
	public static void ligarServidor() throws Exception {
		// The port is only reserved for a moment: portaLivre closes its socket before returning,
		// so the child process can bind it.
		int porta = portaLivre();
		// Runs the server source file directly with the same JVM's java launcher; stdout and
		// stderr both go to target/rank-server.log.
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/rank-server/RankServer.java", String.valueOf(porta))
				.redirectErrorStream(true).redirectOutput(new File("target/rank-server.log")).start();
		url = "http://127.0.0.1:" + porta;
		// Polls every 100 ms for up to 30 s. The loop ends when the root path answers 404. A
		// refused connection throws IOException, and that only fails the run once the process has
		// died or the deadline has passed.
		for (long fim = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try {
				if (((HttpURLConnection) new URL(url + "/").openConnection()).getResponseCode() == 404)
					break;
			} catch (java.io.IOException e) {
				assertTrue("rank server did not start", servidor.isAlive() && System.currentTimeMillis() < fim);
			}
		}
		// Set only after the server answers, so no screen can send a request before the server is
		// listening.
		System.setProperty("rank.url", url);
	}

	@AfterClass
	public static void desligarServidor() throws Exception {
		servidor.destroy();
		// Waits for the process to exit, so the port and the log file are released before the
		// class is done.
		servidor.waitFor();
	}

	@Test
	public void gameOverSendsScoreAndShowsListWithOwnRowMarked() throws Exception {
		postar("Ana", 3200);
		postar("Davi", 900);
		salvar("nivel", "3", "pontos", "1500", "gameover", "1", "nome", "Bia");
		GameOver fim = telas.abrir(GameOver.class);
		// Ana (3200) and Davi (900) bracket the saved 1500, so the player's own row must land
		// between them.
		fim.findViewById(R.id.btnEnviarRank).performClick();
		RankForm form = (RankForm) telas.seguir();
		EditText nome = form.findViewById(R.id.editTextNome);
		assertEquals("Bia", nome.getText().toString());

		// Accented and CJK characters check that the name survives the UTF-8 round trip through
		// the server and the XML.
		nome.setText("José 李");
		// Taken before the click so that rank_date can be bounded on both sides.
		long antes = System.currentTimeMillis();
		form.findViewById(R.id.btnEnviar).performClick();
		// The list screen is started by the background request, so the test waits for it before
		// reading the saved status.
		esperarAte(() -> shadowOf(telas.app).peekNextStartedActivity() != null);
		Hashtable<String, String> dados = new GerenciadorDados(telas.app).GetDadosStatusAtual();
		Activity lista = telas.seguir();
		String xml = lista.getIntent().getStringExtra("xml");
		assertTrue(xml, xml.contains("<nome>José 李</nome><pontos>1500</pontos>"));
		// The XML given to the list screen must also be cached as rank_xml, with pontosEnviados
		// set to "1".
		assertEquals(xml, dados.get("rank_xml"));
		assertEquals("1", dados.get("pontosEnviados"));
		long quando = Long.parseLong(dados.get("rank_date"));
		assertTrue(quando >= antes && quando <= System.currentTimeMillis());

		String html = html(lista);
		// (?s) lets .* span newlines, and positions are matched with \d+ so that other players'
		// rows do not matter.
		assertTrue(html, html.matches("(?s).*<tr><td>\\d+</td><td>Ana</td><td>3200</td></tr>"
				+ ".*<tr class=\"eu\"><td>\\d+</td><td>José 李</td><td>1500</td></tr>"
				+ ".*<tr><td>\\d+</td><td>Davi</td><td>900</td></tr>.*"));
		// split yields one piece more than the number of separators, for example one marked row
		// gives 2 pieces and so 1.
		assertEquals(1, html.split("class=\"eu\"").length - 1);
	}

	@Test
	public void menuRankAsksServerAndShowsList() throws Exception {
		postar("Eva", 7100);
		MenuPrincipal menu = telas.abrir(MenuPrincipal.class);
		menu.findViewById(R.id.btn_rank).performClick();
		// The menu first opens RankView; the list screen follows only after the server answers.
		assertTrue(telas.seguir() instanceof RankView);
		esperarAte(() -> shadowOf(telas.app).peekNextStartedActivity() != null);
		String html = html(telas.seguir());
		assertTrue(html, html.matches("(?s).*<tr><td>\\d+</td><td>Eva</td><td>7100</td></tr>.*"));
		assertFalse(html.contains("class=\"eu\""));
	}

	@Test
	public void rankViewWithoutNetworkAlertsAndGoesBack() {
		ConnectivityManager cm = (ConnectivityManager) telas.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network the app sees no connection before sending any request.
		shadowOf(cm).setActiveNetworkInfo(null);
		RankView rank = telas.abrir(RankView.class);
		AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alerta.isShowing());
		assertEquals(rank.getString(R.string.erro), shadowOf(alerta).getTitle().toString());
		assertEquals(rank.getString(R.string.txt_internet), shadowOf(alerta).getMessage().toString());
		alerta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, which includes finishing the screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rank.isFinishing());

		// closed with Back instead: the screen's Voltar goes back
		RankView outra = telas.abrir(RankView.class);
		// Dismissing the alert with Back leaves the screen open, and its Voltar button still
		// closes it.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(outra.isFinishing());
		outra.findViewById(R.id.btnVoltar).performClick();
		assertTrue(outra.isFinishing());
	}

	@Test
	public void serverNotAnsweringOrAnsweringAnErrorShowsVoltarInRankViewAndKeepsRankForm() throws Exception {
		// Nothing listens on this freshly freed port, so the request fails with a refused
		// connection.
		System.setProperty("rank.url", "http://127.0.0.1:" + portaLivre());
		try {
			RankView rank = telas.abrir(RankView.class);
			Dialog progresso = ShadowDialog.getLatestDialog();
			// The progress dialog closes once the failed request has come back.
			esperarAte(() -> !progresso.isShowing());
			View voltar = rank.findViewById(R.id.btnVoltar);
			assertEquals(View.VISIBLE, rank.findViewById(R.id.textViewMsg).getVisibility());
			assertEquals(View.VISIBLE, voltar.getVisibility());
			voltar.performClick();
			assertTrue(rank.isFinishing());

			System.setProperty("rank.url", url + "/nada"); // the server answers 404 and a page
			RankView erro = telas.abrir(RankView.class);
			Dialog pedido = ShadowDialog.getLatestDialog();
			// Also stops as soon as an activity is started, so the next line reports that start
			// instead of the wait timing out.
			esperarAte(() -> !pedido.isShowing() || shadowOf(telas.app).peekNextStartedActivity() != null);
			// getNextStartedActivity consumes the intent, unlike peekNextStartedActivity used in
			// the wait above.
			assertNull(shadowOf(telas.app).getNextStartedActivity());
			assertEquals(View.VISIBLE, erro.findViewById(R.id.btnVoltar).getVisibility());
			// A failed request leaves no rank_xml in the saved status.
			assertNull(new GerenciadorDados(telas.app).GetDadosStatusAtual().get("rank_xml"));

			// rank.url still points at /nada here, so sending from the form fails too and the form
			// must stay open.
			salvar("pontos", "800", "nome", "Ana");
			RankForm form = telas.abrir(RankForm.class);
			form.findViewById(R.id.btnEnviar).performClick();
			Dialog envio = ShadowDialog.getLatestDialog();
			assertTrue(envio.isShowing());
			esperarAte(() -> !envio.isShowing());
			assertFalse(form.isFinishing());
			assertNull(shadowOf(telas.app).getNextStartedActivity());
		} finally {
			// Restored in finally so later tests reach the working server even when an assertion
			// fails.
			System.setProperty("rank.url", url);
		}
	}

	@Test
	public void rankSavedUnderAMinuteAgoIsShownAgainAnOlderOneIsAskedOnce() throws Exception {
		String salvo = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rank><jogador><posicao>1</posicao>"
				+ "<nome>Rui &amp; Lia</nome><pontos>400</pontos></jogador></rank>";
		// A timestamp of now is under a minute old, so RankView finishes at once and opens the
		// list from the cache without a request.
		salvar("rank_xml", salvo, "rank_date", String.valueOf(System.currentTimeMillis()));
		assertTrue(telas.abrir(RankView.class).isFinishing());
		String html = html(telas.seguir());
		// The &amp; entity from the XML must stay escaped in the generated HTML.
		assertTrue(html, html.contains("<tr><td>1</td><td>Rui &amp; Lia</td><td>400</td></tr>"));

		// 120000 ms is two minutes, older than the one-minute limit, so a request is expected.
		salvar("rank_xml", salvo, "rank_date", String.valueOf(System.currentTimeMillis() - 120000));
		telas.abrir(RankView.class);
		esperarAte(() -> shadowOf(telas.app).peekNextStartedActivity() != null);
		String xml = telas.seguir().getIntent().getStringExtra("xml");
		assertTrue(String.valueOf(xml), xml != null && xml.startsWith("<?xml"));
		// A second started activity would mean the server was asked more than once.
		assertNull(shadowOf(telas.app).getNextStartedActivity());
	}

	private static String html(Activity lista) {
		// Robolectric's WebView shadow records the data last passed to loadDataWithBaseURL, which
		// is the HTML the screen built.
		return shadowOf((WebView) lista.findViewById(R.id.webviewrank)).getLastLoadDataWithBaseURL().data;
	}

	private void salvar(String... chavesValores) {
		Hashtable<String, String> dados = new Hashtable<String, String>();
		// Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < chavesValores.length; i += 2)
			dados.put(chavesValores[i], chavesValores[i + 1]);
		new GerenciadorDados(telas.app).SalvarStatusAtual(dados);
	}

	/** Another player's score, sent to the server from another device. */
	private static void postar(String nome, int pontos) throws Exception {
		// Sends a form-encoded body with no URL encoding, which is enough for the ASCII names used
		// here. androidID is "outro", not the app's own id.
		HttpURLConnection c = (HttpURLConnection) new URL(url + "/Web_Services/Pontos.asmx/SalvarPontos").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("nome=" + nome + "&pontos=" + pontos + "&androidID=outro").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	/** The task runs on a real thread: lets the main looper run until the condition holds (20 s at most). */
	private static void esperarAte(BooleanSupplier condicao) throws InterruptedException {
		// Checks every 20 ms for at most 20 s. The final idle runs whatever was posted by the
		// event that made the condition true.
		for (long fim = System.currentTimeMillis() + 20000; !condicao.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < fim);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int portaLivre() throws Exception {
		// Port 0 makes the system pick a free port. The backlog of 1 is enough because nothing
		// connects to this socket.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}
}

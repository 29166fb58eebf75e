/*
 * Builds an HTML ranking page and shows it in a WebView. onCreate takes the XML from the intent's
 * "xml" extra, or else the "rank_xml" entry of the state saved by GerenciadorDados. It reads a raw
 * HTML template and replaces its {{linhas}} placeholder with the table rows built by montarLinhas.
 * The row whose name and points match the "nome" and "pontos" extras gets the class "eu".
 */
package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows the rank server's answer as a list: one row per player, the player's own row marked.
 */
public class RankWebView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_web_view);

		// Resposta do servidor, senao a ultima salva
		String xml = getIntent().getStringExtra("xml");
		if (xml == null) {
			GerenciadorDados gerenciadorDados = new GerenciadorDados(this);
			xml = gerenciadorDados.GetDadosStatusAtual().get("rank_xml");
		}
		String nome = getIntent().getStringExtra("nome");
		// A missing "pontos" extra becomes "0", so the own row is then matched only against a
		// listed score of "0".
		String pontos = String.valueOf(getIntent().getIntExtra("pontos", 0));

		String html = lerTemplate().replace("{{linhas}}", montarLinhas(xml, nome, pontos));
		WebView webView = (WebView) findViewById(R.id.webviewrank);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	private String lerTemplate() {
		InputStream is = getResources().openRawResource(R.raw.rank_list);
		// The \A delimiter makes next() return the whole stream as one token; an empty resource
		// gives "".
		Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
		String template = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return template;
	}

	// Uma linha <tr> por <jogador> do xml
	private String montarLinhas(String xml, String nome, String pontos) {
		StringBuilder linhas = new StringBuilder();
		if (xml == null)
			return "";
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			String[] jogador = new String[3];
			// Holds the open element's name so only text directly inside posicao, nome or pontos
			// is kept; it is cleared at each end tag, so whitespace between elements is ignored.
			String tag = null;
			for (int evento = parser.getEventType(); evento != XmlPullParser.END_DOCUMENT; evento = parser.next()) {
				if (evento == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (evento == XmlPullParser.TEXT && tag != null) {
					if (tag.equals("posicao")) jogador[0] = parser.getText();
					else if (tag.equals("nome")) jogador[1] = parser.getText();
					else if (tag.equals("pontos")) jogador[2] = parser.getText();
				} else if (evento == XmlPullParser.END_TAG) {
					tag = null;
					if (parser.getName().equals("jogador")) {
						// Both fields must match as text: with pontos 300 a row needs the same
						// name and exactly "300"; a row without a name never matches.
						boolean eu = jogador[1] != null && jogador[1].equals(nome) && pontos.equals(jogador[2]);
						linhas.append(eu ? "<tr class=\"eu\">" : "<tr>");
						for (String campo : jogador)
							linhas.append("<td>").append(TextUtils.htmlEncode(campo == null ? "" : campo)).append("</td>");
						linhas.append("</tr>");
						// A fresh array for each player, so a field missing from the next
						// <jogador> comes out empty instead of repeating the previous player's
						// value.
						jogador = new String[3];
					}
				}
			}
		} catch (XmlPullParserException e) {
			// On malformed XML the rows built before the error are still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return linhas.toString();
	}
}

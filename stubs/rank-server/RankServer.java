// Stand-in for the game's rank server, NOT the real one: a plain local server that lets TaskRank run.
// Run: java stubs/rank-server/RankServer.java <port>   (listens on 127.0.0.1 only; the list starts empty, kept in memory)
// Rule: one entry per nome+androidID; a later score for the same pair replaces it only if higher.
// The token field is accepted and not checked.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RankServer {

	private static final String BASE = "/Web_Services/Pontos.asmx/";
	private static final Map<String, Object[]> entries = new LinkedHashMap<String, Object[]>(); // key -> {nome, pontos}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", RankServer::handle);
		server.start();
		System.out.println("rank server stand-in on http://127.0.0.1:" + port);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		boolean salvar = path.equals(BASE + "SalvarPontos");
		if (!salvar && !path.equals(BASE + "GetPontos"))
			send(ex, 404, "text/plain; charset=utf-8", "not found");
		else if (!ex.getRequestMethod().equals("POST"))
			send(ex, 405, "text/plain; charset=utf-8", "method not allowed");
		else {
			Map<String, String> form = readForm(ex);
			String nome = form == null ? "" : form.getOrDefault("nome", "");
			String pontos = form == null ? "" : form.getOrDefault("pontos", "");
			if (form == null || salvar && (nome.isEmpty() || !pontos.matches("[0-9]{1,9}")))
				send(ex, 400, "text/plain; charset=utf-8", "bad form (SalvarPontos needs nome and pontos, a whole number 0 or more)");
			else {
				if (salvar) {
					String key = nome + "\u0000" + form.getOrDefault("androidID", "");
					synchronized (entries) {
						Object[] old = entries.get(key);
						if (old == null || (Integer)old[1] < Integer.parseInt(pontos))
							entries.put(key, new Object[] { nome, Integer.parseInt(pontos) });
					}
				}
				send(ex, 200, "text/xml; charset=utf-8", rankXml());
			}
		}
	}

	private static Map<String, String> readForm(HttpExchange ex) throws IOException {
		// the charset the request declares; UTF-8 when it declares none
		Matcher m = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE)
				.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
		Charset cs;
		try {
			cs = m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
		} catch (IllegalArgumentException e) {
			return null; // unknown charset
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			try {
				form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs));
			} catch (IllegalArgumentException e) {
				return null; // malformed %-escape
			}
		}
		return form;
	}

	private static String rankXml() {
		List<Object[]> list;
		synchronized (entries) {
			list = new ArrayList<Object[]>(entries.values());
		}
		list.sort((a, b) -> Integer.compare((Integer)b[1], (Integer)a[1])); // best first; on a tie the pair sent first stays first
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rank>");
		for (int i = 0; i < list.size(); i++)
			sb.append("<jogador><posicao>").append(i + 1).append("</posicao><nome>").append(escape((String)list.get(i)[0]))
				.append("</nome><pontos>").append(list.get(i)[1]).append("</pontos></jogador>");
		return sb.append("</rank>").toString();
	}

	private static String escape(String s) {
		return s.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}

/*
 * Stand-in for the servers that the app calls over plain http on fixed hosts, none of which can be
 * had here: the app's own API (stars.example/kapi/), the video API (air.example/AirApi/api/), the
 * people image search (openapi.naver.com/search), the translator
 * (translate.google.com/translate_a/t) and the picture hosts. One small HTTP server answers them
 * all from stubdata.json, computing each answer from the request. The app reaches it through the
 * JVM's standard proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=getPort()), which the
 * tests' harness and the start set; nothing in the app changes.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

	/** Page size of the app API's lists when the request gives none. */
	static final int PAGE = 5;

	private static StubServer running;

	private final HttpServer server;
	private final JSONObject data;

	private StubServer() throws IOException, JSONException {
		InputStream in = StubServer.class.getResourceAsStream("stubdata.json");
		data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server once per JVM, on a free port of this machine, and returns it. */
	public static synchronized StubServer start() throws IOException, JSONException {
		if (running == null) {
			running = new StubServer();
		}
		return running;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private static class NotFound extends Exception {
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		Map<String, String> query = parseQuery(uri.getRawQuery());
		String type = "application/json; charset=utf-8";
		byte[] body;
		int status = 200;
		try {
			String text;
			if (host.equals("stars.example")) {
				text = appApi(query);
			} else if (host.equals("air.example")) {
				text = videoApi(uri.getRawPath(), query);
			} else if (host.equals("openapi.naver.com")) {
				text = imageSearch(query.get("query"));
				type = "text/xml; charset=utf-8";
			} else if (host.equals("translate.google.com")) {
				text = "[\"" + translate(query.get("q"), query.get("sl"), query.get("tl")) + "\"]";
			} else {
				text = null;
				type = "image/png";
			}
			body = text != null ? text.getBytes(StandardCharsets.UTF_8) : picture(host + uri.getRawPath());
		} catch (NotFound | JSONException e) {
			status = 404;
			body = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The app's own API: ?i=stars|stars3|searchStars|searchStarsProgram|searchProgram|searchProgram3. */
	private String appApi(Map<String, String> q) throws NotFound, JSONException {
		int pn = intParam(q, "pn", 0);
		int size = intParam(q, "size", PAGE);
		String name = q.get("name");
		JSONArray stars = data.getJSONArray("stars");
		JSONArray programs = programList();
		switch (String.valueOf(q.get("i"))) {
		case "stars":
		case "stars3":
			return slice(stars, pn * size, size).toString();
		case "searchStars":
			return filter(stars, name, "name_ko").toString();
		case "searchStarsProgram":
			return new JSONObject().put("list", slice(filter(programs, name, "PGM_NM", "ACTOR"), pn * size, size)).toString();
		case "searchProgram":
		case "searchProgram3":
			return new JSONObject().put("cnt", "" + programs.length()).put("list", slice(programs, pn * size, size)).toString();
		default:
			throw new NotFound();
		}
	}

	/** The video API, by path under /AirApi/api/; wrapped as ?(...) only when the URL asks callback=?. */
	private String videoApi(String rawPath, Map<String, String> q) throws NotFound, JSONException {
		List<String> p = new ArrayList<String>();
		for (String segment : rawPath.replaceFirst("^/AirApi/api/", "").split("/")) {
			p.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
		}
		JSONObject answer = new JSONObject();
		if (p.size() >= 7 && p.get(0).equals("search") && p.get(1).equals("cliplist")) {
			JSONArray found = filter(clips(null), p.get(2), "title", "program", "episode");
			answer.put("search", slice(found, Integer.parseInt(p.get(5)), Integer.parseInt(p.get(6))));
		} else if (p.size() == 3 && p.get(1).equals("programInfo")) {
			JSONObject program = program(p.get(2));
			answer.put("program", new JSONObject().putOpt("programImage", program.opt("PGM_RECOMMEND_URL"))
					.put("channelName", program.getString("CH_NM")).put("programName", program.getString("PGM_NM"))
					.put("broadDt", program.getString("BROAD_DT"))
					.put("actor", new JSONArray(Arrays.asList(program.optString("ACTOR").split(",")))));
		} else if (p.size() == 5 && p.get(1).equals("episodeList")) {
			JSONObject program = program(p.get(2));
			JSONArray episodes = new JSONArray();
			for (JSONObject e : objects(program.getJSONArray("episodes"))) {
				episodes.put(new JSONObject(e.toString()).put("program", program.getString("PGM_NM"))
						.put("channel", program.getString("CH_NM")).put("thumbnail", program.optString("PGM_RECOMMEND_URL")));
			}
			answer.put("list", slice(newestFirst(episodes), Integer.parseInt(p.get(3)), Integer.parseInt(p.get(4))));
		} else if (p.size() == 5 && p.get(1).equals("shortClipList")) {
			JSONArray list = new JSONArray();
			for (JSONObject c : objects(clips(p.get(2)))) {
				list.put(new JSONObject().put("title", c.getString("title")).put("drmCode", c.getString("clipCode"))
						.put("synop", c.getString("episode")).put("broadDt", c.getString("broadDt"))
						.put("runtime", c.getString("runtime")).put("thumbnail", c.getString("thumbnail")));
			}
			answer.put("list", slice(list, Integer.parseInt(p.get(3)), Integer.parseInt(p.get(4))));
		} else if (p.size() == 3 && p.get(0).equals("recommVODList")) {
			answer.put("list", slice(data.getJSONArray("recommended"), Integer.parseInt(p.get(1)), Integer.parseInt(p.get(2))));
		} else {
			throw new NotFound();
		}
		String callback = q.get("callback");
		return callback == null ? answer.toString() : callback + "(" + answer + ")";
	}

	/** The people image search: XML naming the picture of the star called exactly name, if it has one. */
	private String imageSearch(String name) throws JSONException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss><channel>\n");
		for (JSONObject star : objects(data.getJSONArray("stars"))) {
			if (star.getString("name_ko").equals(name) && !star.getString("img_url").isEmpty()) {
				xml.append("<item><title>").append(name).append("</title>\n<image>")
						.append(star.getString("img_url")).append("</image></item>\n");
			}
		}
		return xml.append("</channel></rss>\n").toString();
	}

	/**
	 * Glossary translation: each glossary term of the source language (any language when sl is
	 * empty) is replaced by its target-language entry, the longest term first at each place; text
	 * with no entry stays as it came. Periods count as spaces and runs of spaces as one, as the
	 * client sends periods as spaces.
	 */
	String translate(String text, String sl, String tl) throws JSONException {
		List<String[]> terms = new ArrayList<String[]>();
		for (JSONObject entry : objects(data.getJSONArray("glossary"))) {
			for (Iterator<String> langs = entry.keys(); langs.hasNext();) {
				String lang = langs.next();
				if ((sl == null || sl.isEmpty() || lang.equals(sl)) && entry.has(tl)) {
					terms.add(new String[] { normalize(entry.getString(lang)), entry.getString(tl) });
				}
			}
		}
		String source = normalize(text);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < source.length();) {
			String[] best = null;
			for (String[] term : terms) {
				if ((best == null || term[0].length() > best[0].length())
						&& source.regionMatches(true, i, term[0], 0, term[0].length())) {
					best = term;
				}
			}
			out.append(best == null ? source.charAt(i) : best[1]);
			i += best == null ? 1 : best[0].length();
		}
		return out.toString();
	}

	private static String normalize(String text) {
		return text.replace('.', ' ').replaceAll("\\s+", " ").trim();
	}

	/** A small picture for any other URL, its colour taken from the URL. */
	private static byte[] picture(String url) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (url.hashCode() & 0xbfbfbf);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private JSONObject program(String code) throws NotFound, JSONException {
		for (JSONObject program : objects(data.getJSONArray("programs"))) {
			if (program.getString("PGM_CD").equals(code)) {
				return program;
			}
		}
		throw new NotFound();
	}

	/** The programmes as list items, without their episodes. */
	private JSONArray programList() throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject program : objects(data.getJSONArray("programs"))) {
			JSONObject item = new JSONObject(program.toString());
			item.remove("episodes");
			list.put(item);
		}
		return list;
	}

	/** All clips, or those of one programme, newest first, each with its player link. */
	private JSONArray clips(String programCode) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject clip : objects(data.getJSONArray("clips"))) {
			if (programCode == null || clip.getString("programCode").equals(programCode)) {
				list.put(new JSONObject(clip.toString()).put("link", "http://air.example/player?DRM_VOD_FILE_CD="
						+ clip.getString("clipCode") + "&SHORTCLIP_CD=" + clip.getString("clipCode").substring(1)));
			}
		}
		return newestFirst(list);
	}

	private static JSONArray newestFirst(JSONArray items) throws JSONException {
		List<JSONObject> list = objects(items);
		list.sort((a, b) -> b.optString("broadDt").compareTo(a.optString("broadDt")));
		return new JSONArray(list);
	}

	/** Items whose given fields contain the keyword, case aside. */
	private static JSONArray filter(JSONArray items, String keyword, String... fields) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject item : objects(items)) {
			for (String field : fields) {
				if (keyword != null && item.optString(field).toLowerCase().contains(keyword.toLowerCase())) {
					found.put(item);
					break;
				}
			}
		}
		return found;
	}

	private static JSONArray slice(JSONArray items, int offset, int count) throws JSONException {
		JSONArray page = new JSONArray();
		for (int i = Math.max(offset, 0); i < Math.min(offset + count, items.length()); i++) {
			page.put(items.get(i));
		}
		return page;
	}

	private static List<JSONObject> objects(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static int intParam(Map<String, String> q, String name, int fallback) {
		return q.containsKey(name) ? Integer.parseInt(q.get(name)) : fallback;
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}
}

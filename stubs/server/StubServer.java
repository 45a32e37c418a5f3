// StubServer: the one stand-in, on 127.0.0.1, for the dead services that the app calls. It replaces
// YouTube's GData v2 feeds and video entries (alt=json), YouTube's get_video_info and its stream urls,
// video.google.com/timedtext, Google's ClientLogin and the Spreadsheets v3 feeds (Atom), TED's subtitle
// JSON, the script and video host at 203.0.113.10, and the translation and word-search services of the
// player's auto-translate (from the small word table words.tsv). Each answer is computed from the files in data/
// beside this file; every url in an answer points back at this server (the request's Host header).
// Start from the repo root: java stubs/server/StubServer.java PORT (0 picks a free port).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {
	static final String JSON = "application/json; charset=UTF-8", ATOM = "application/atom+xml; charset=UTF-8",
			XML = "text/xml; charset=UTF-8", TEXT = "text/plain; charset=UTF-8", FORM = "application/x-www-form-urlencoded";
	static final String GS = "http://schemas.google.com/spreadsheets/2006";
	static Path dir;
	static List<Map<String, String>> videos, playlists, captions, ted;
	static Map<String, String> words = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Path d = Path.of(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("data");
		dir = Files.isDirectory(d) ? d : Path.of("stubs/server/data");
		videos = tsv(dir.resolve("videos.tsv"));
		playlists = tsv(dir.resolve("playlists.tsv"));
		captions = tsv(dir.resolve("captions.tsv"));
		ted = tsv(dir.resolve("ted.tsv"));
		for (Map<String, String> w : tsv(dir.resolve("words.tsv"))) words.put(w.get("word"), w.get("meaning"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
		System.out.flush();
	}

	record Answer(int code, String type, byte[] body) {
		Answer(String type, String body) { this(200, type, body.getBytes(StandardCharsets.UTF_8)); }
	}

	static void handle(HttpExchange x) throws IOException {
		Map<String, String> q = form(x.getRequestURI().getRawQuery());
		if ("POST".equals(x.getRequestMethod())) q.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = x.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("(.)/$", "$1");
		Answer a;
		try {
			a = route(path, q, "http://" + x.getRequestHeaders().getFirst("Host"));
		} catch (RuntimeException e) {
			a = new Answer(400, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		if (a == null) a = new Answer(404, TEXT, "Not Found".getBytes(StandardCharsets.UTF_8));
		x.getResponseHeaders().set("Content-Type", a.type());
		x.sendResponseHeaders(a.code(), a.body().length);
		try (OutputStream out = x.getResponseBody()) { out.write(a.body()); }
	}

	// the groups of regex when it matches the whole path, else null
	static String[] m(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		if (!m.matches()) return null;
		String[] g = new String[m.groupCount() + 1];
		for (int i = 0; i <= m.groupCount(); i++) g[i] = m.group(i);
		return g;
	}

	// null answers 404
	static Answer route(String p, Map<String, String> q, String h) throws IOException {
		String[] g;
		if (p.equals("/"))  // the web server that the player's network probe asks for a 200
			return new Answer(TEXT, "ok\n");
		if (p.startsWith("/feeds/api/"))
			return gdata(p, q, h);
		if (p.startsWith("/feeds/"))
			return sheets(p, q, h);
		// Passwd is ignored here, whereas ClientLogin answered a wrong password with 403 and
		// Error=BadAuthentication.
		if (p.equals("/accounts/ClientLogin"))  // any account signs in
			return new Answer(TEXT, "SID=stub-sid\nLSID=stub-lsid\nAuth=stub-auth-" + q.getOrDefault("Email", "") + "\n");
		if (p.equals("/timedtext"))
			return timedtext(q);
		if (p.equals("/get_video_info")) {
			Map<String, String> v = video(q.getOrDefault("video_id", ""));
			if (v == null) return new Answer(404, FORM, "status=fail&errorcode=100&reason=This+video+does+not+exist.".getBytes(StandardCharsets.UTF_8));
			String media = h + "/videoplayback?id=" + v.get("id") + "&itag=";
			String map = "url=" + enc(media + "22") + "&quality=hd720&type=" + enc("video/mp4; codecs=\"avc1.64001F, mp4a.40.2\"") + "&itag=22,"
					+ "url=" + enc(media + "18") + "&quality=medium&type=" + enc("video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"") + "&itag=18";
			return new Answer(FORM, "status=ok&video_id=" + v.get("id") + "&title=" + enc(v.get("title")) + "&author=" + enc(v.get("author"))
					+ "&length_seconds=" + v.get("seconds") + "&view_count=" + v.get("views")
					+ "&thumbnail_url=" + enc(h + "/vi/" + v.get("id") + "/default.png")
					+ "&fmt_list=" + enc("22/1280x720/9/0/115,18/640x360/9/0/115") + "&url_encoded_fmt_stream_map=" + enc(map));
		}
		if (p.equals("/videoplayback"))
			return video(q.getOrDefault("id", "")) == null || !List.of("18", "22").contains(q.get("itag")) ? null : file("video/mp4", "video.mp4");
		if ((g = m("/vi/(\\w[\\w-]{10})/default.png", p)) != null)
			return file("image/png", "thumbs/" + g[1] + ".png");
		if ((g = m("/talks/subtitles/id/(\\d+)/lang/([\\w-]+)(?:/format/\\w+)?", p)) != null) {
			String talk = g[1], lang = g[2];
			List<String> lines = ted.stream().filter(t -> t.get("talk").equals(talk) && t.get("lang").equals(lang))
					.map(t -> "{\"duration\":" + t.get("duration") + ",\"content\":" + s(t.get("content"))
							+ ",\"startOfParagraph\":" + t.get("startOfParagraph") + ",\"startTime\":" + t.get("startTime") + "}").toList();
			return lines.isEmpty() ? null : new Answer(JSON, "{\"captions\":[" + String.join(",", lines) + "]}");
		}
		// langpair is ignored and words missing from the table pass through unchanged, whereas the
		// real translate API translated the whole text into the target language of langpair.
		if (p.equals("/ajax/services/language/translate"))  // Google's language API: each word of q from the word table
			return new Answer(JSON, "{\"responseData\":{\"translatedText\":" + s(Pattern.compile("[A-Za-z']+").matcher(q.getOrDefault("q", ""))
					.replaceAll(w -> Matcher.quoteReplacement(words.getOrDefault(w.group().toLowerCase(Locale.ROOT), w.group()))).replace("\n", "\\n"))
					+ "},\"responseDetails\":null,\"responseStatus\":200}");
		if (p.equals("/dictionary/json"))  // the word search: the word's meaning, "" when the table lacks it
			return new Answer(JSON, "{\"query\":" + s(q.getOrDefault("q", "")) + ",\"meaning\":" + s(words.getOrDefault(q.getOrDefault("q", "").toLowerCase(Locale.ROOT), "")) + "}");
		if ((g = m("/video/kpop/scripts/([\\w.-]+\\.smi)", p)) != null)
			return file(TEXT, "scripts/" + g[1]);
		if ((g = m("/video/manual/player/(smart_video[\\w-]*)\\.smi", p)) != null)
			return file(TEXT, "manual/" + g[1] + ".smi");
		if ((g = m("/video/manual/player/(smart_video[\\w-]*)\\.mp4", p)) != null)
			return Files.exists(dir.resolve("manual/" + g[1] + ".smi")) ? file("video/mp4", "video.mp4") : null;
		return null;
	}

	// YouTube GData v2, answered as alt=json
	static Answer gdata(String p, Map<String, String> q, String h) {
		String[] g;
		if ((g = m("/feeds/api/standardfeeds(?:/([A-Z]{2}))?/(most_recent|most_popular|top_rated|top_favorites)(?:_(\\w+))?", p)) != null) {
			String region = g[1], category = g[3];
			String order = Map.of("most_recent", "published", "most_popular", "viewCount", "top_rated", "rating", "top_favorites", "favorites").get(g[2]);
			return feed(h, g[2], select(videos, v -> (region == null || v.get("regions").contains(region))
					&& (category == null || category.equals(v.get("category"))), q, order), q);
		}
		// No relevance ranking: "relevance" matches none of the sorts in select, so results keep
		// the file's order, whereas YouTube ranked them by relevance to q.
		if (p.equals("/feeds/api/videos"))
			return feed(h, "Videos matching: " + q.getOrDefault("q", ""), select(videos, v -> true, q, "relevance"), q);
		if ((g = m("/feeds/api/videos/(\\w[\\w-]{10})", p)) != null)
			return video(g[1]) == null ? null : new Answer(JSON, "{\"version\":\"1.0\",\"encoding\":\"UTF-8\",\"entry\":" + entry(video(g[1]), h) + "}");
		if ((g = m("/feeds/api/playlists/(?:PL)?(\\w{16})", p)) != null) {
			String id = g[1];
			Map<String, String> list = playlists.stream().filter(l -> l.get("id").equals(id)).findFirst().orElse(null);
			if (list == null) return null;
			List<Map<String, String>> items = new ArrayList<>();
			for (String vid : list.get("videos").split(",")) {
				Map<String, String> v = new HashMap<>(video(vid));
				v.put("position", String.valueOf(items.size() + 1));
				items.add(v);
			}
			return feed(h, list.get("title"), select(items, v -> true, q, "position"), q);
		}
		if ((g = m("/feeds/api/users/([\\w.-]+)/uploads", p)) != null) {
			String user = g[1];
			if (videos.stream().noneMatch(v -> v.get("author").equalsIgnoreCase(user))) return null;
			return feed(h, "Uploads by " + user, select(videos, v -> v.get("author").equalsIgnoreCase(user), q, "published"), q);
		}
		if ((g = m("/feeds/api/charts/movies/(most_popular|most_recent|trending)", p)) != null) {
			String genre = q.get("genre"), region = q.getOrDefault("region", "").toUpperCase(Locale.ROOT);
			return feed(h, "Movies", select(videos, v -> !v.get("genre").isEmpty() && (genre == null || genre.equals(v.get("genre")))
					&& v.get("regions").contains(region), q, g[1].equals("most_recent") ? "published" : "viewCount"), q);
		}
		return null;
	}

	// the videos that pass keep and the query's q, category, caption and time, in the query's orderby or else in order
	static List<Map<String, String>> select(List<Map<String, String>> from, Predicate<Map<String, String>> keep, Map<String, String> q, String order) {
		// The time filter counts back from the newest published date in videos.tsv, not from the
		// clock as YouTube did, so "today" still finds videos however old the data is.
		Instant now = videos.stream().map(v -> Instant.parse(v.get("published"))).max(Comparator.naturalOrder()).get();
		long days = Map.of("today", 1L, "this_week", 7L, "this_month", 30L).getOrDefault(q.getOrDefault("time", "all_time"), 36500L);
		String[] terms = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+");
		List<Map<String, String>> list = from.stream().filter(keep)
				.filter(v -> Arrays.stream(terms).allMatch(t -> String.join(" ", v.get("title"), v.get("description"), v.get("author"), v.get("category"))
						.toLowerCase(Locale.ROOT).contains(t)))
				.filter(v -> q.get("category") == null || Arrays.asList(q.get("category").split("[|,]")).contains(v.get("category")))
				.filter(v -> q.get("caption") == null
						|| captions.stream().anyMatch(c -> c.get("video").equals(v.get("id"))) == Boolean.parseBoolean(q.get("caption")))
				.filter(v -> !Instant.parse(v.get("published")).isBefore(now.minusSeconds(days * 86400)))
				.collect(Collectors.toCollection(ArrayList::new));
		String by = q.getOrDefault("orderby", order), number = Map.of("viewCount", "views", "rating", "rating", "favorites", "favorites").get(by);
		if (by.equals("title")) list.sort(Comparator.comparing(v -> v.get("title")));
		if (by.equals("published")) list.sort(Comparator.comparing((Map<String, String> v) -> v.get("published")).reversed());
		if (number != null) list.sort(Comparator.comparing((Map<String, String> v) -> Double.parseDouble(v.get(number))).reversed());
		return list;
	}

	// a GData v2 JSON feed of the page that start-index (1-based) and max-results pick
	static Answer feed(String h, String title, List<Map<String, String>> all, Map<String, String> q) {
		// max-results has no cap here, whereas GData v2 allowed at most 50.
		int start = Integer.parseInt(q.getOrDefault("start-index", "1")), max = Integer.parseInt(q.getOrDefault("max-results", "25"));
		List<String> page = all.stream().skip(Math.max(start - 1, 0)).limit(max).map(v -> entry(v, h)).toList();
		return new Answer(JSON, "{\"version\":\"1.0\",\"encoding\":\"UTF-8\",\"feed\":{\"xmlns\":\"http://www.w3.org/2005/Atom\","
				+ "\"xmlns$media\":\"http://search.yahoo.com/mrss/\",\"xmlns$openSearch\":\"http://a9.com/-/spec/opensearch/1.1/\","
				+ "\"xmlns$gd\":\"http://schemas.google.com/g/2005\",\"xmlns$yt\":\"http://gdata.youtube.com/schemas/2007\","
				+ "\"updated\":" + t(s(Instant.now().toString())) + ",\"title\":" + t(s(title)) + ",\"author\":[{\"name\":{\"$t\":\"YouTube\"}}],"
				+ "\"openSearch$totalResults\":{\"$t\":" + all.size() + "},\"openSearch$startIndex\":{\"$t\":" + start + "},"
				+ "\"openSearch$itemsPerPage\":{\"$t\":" + max + "}" + (page.isEmpty() ? "" : ",\"entry\":[" + String.join(",", page) + "]") + "}}");
	}

	// one video entry as GData v2 JSON (with yt$position in a playlist)
	static String entry(Map<String, String> v, String h) {
		return """
				{"id":{"$t":"tag:youtube.com,2008:video:%1$s"},"published":{"$t":"%2$s"},"updated":{"$t":"%2$s"},\
				"category":[{"scheme":"http://schemas.google.com/g/2005#kind","term":"http://gdata.youtube.com/schemas/2007#video"},\
				{"scheme":"http://gdata.youtube.com/schemas/2007/categories.cat","term":"%3$s","label":"%3$s"}],"title":{"$t":%4$s},\
				"link":[{"rel":"self","type":"application/atom+xml","href":"%7$s/feeds/api/videos/%1$s?v=2"}],\
				"author":[{"name":{"$t":"%6$s"},"uri":{"$t":"%7$s/feeds/api/users/%6$s"}}],\
				"gd$comments":{"gd$feedLink":{"rel":"http://gdata.youtube.com/schemas/2007#comments",\
				"href":"%7$s/feeds/api/videos/%1$s/comments?v=2","countHint":0}},\
				"media$group":{"media$category":[{"$t":"%3$s","label":"%3$s","scheme":"http://gdata.youtube.com/schemas/2007/categories.cat"}%8$s],\
				"media$content":[{"url":"%7$s/videoplayback?id=%1$s&itag=18","type":"video/mp4","medium":"video","isDefault":"true",\
				"expression":"full","duration":%9$s,"yt$format":18}],\
				"media$credit":[{"$t":"%6$s","role":"uploader","scheme":"urn:youtube"}],"media$description":{"$t":%10$s,"type":"plain"},\
				"media$thumbnail":[{"url":"%7$s/vi/%1$s/default.png","height":90,"width":120,"yt$name":"default"}],\
				"media$title":{"$t":%4$s,"type":"plain"},"yt$duration":{"seconds":"%9$s"},"yt$uploaded":{"$t":"%2$s"},"yt$videoid":{"$t":"%1$s"}},\
				"gd$rating":{"average":%11$s,"max":5,"min":1,"numRaters":%12$s,"rel":"http://schemas.google.com/g/2005#overall"},\
				"yt$statistics":{"favoriteCount":"%13$s","viewCount":"%14$s"}%5$s}""".formatted(v.get("id"), v.get("published"),
				v.get("category"), s(v.get("title")), v.containsKey("position") ? ",\"yt$position\":{\"$t\":" + v.get("position") + "}" : "",
				v.get("author"), h, v.get("genre").isEmpty() ? "" : ",{\"$t\":\"" + v.get("genre") + "\",\"scheme\":\"http://gdata.youtube.com/schemas/2007/moviegenres.cat\"}",
				v.get("seconds"), s(v.get("description")), v.get("rating"), v.get("raters"), v.get("favorites"), v.get("views"));
	}

	// video.google.com/timedtext: type=list (with tlangs=1: cantran and the targets) and type=track (lang, tlang)
	static Answer timedtext(Map<String, String> q) {
		String id = q.getOrDefault("v", ""), head = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		if (video(id) == null) return null;
		List<Map<String, String>> lines = captions.stream().filter(c -> c.get("video").equals(id)).toList();
		List<String> langs = lines.stream().map(c -> c.get("lang")).distinct().toList();
		if ("list".equals(q.get("type"))) {
			boolean tl = q.containsKey("tlangs");
			StringBuilder b = new StringBuilder(head + "<transcript_list docid=\"" + (long) id.hashCode() * 7919 + "\">");
			for (String l : langs) {
				String name = lines.stream().filter(c -> c.get("lang").equals(l)).findFirst().get().get("name");
				b.append("<track id=\"" + langs.indexOf(l) + "\" name=\"" + x(name) + "\" lang_code=\"" + l + "\" lang_original=\"" + original(l)
						+ "\" lang_translated=\"" + english(l) + "\"" + (tl ? " cantran=\"true\"" : "") + "/>");
			}
			if (tl) for (String l : langs)
				b.append("<target id=\"" + langs.indexOf(l) + "\" lang_code=\"" + l + "\" lang_original=\"" + original(l) + "\" lang_translated=\"" + english(l) + "\"/>");
			return new Answer(XML, b.append("</transcript_list>").toString());
		}
		if (!"track".equals(q.get("type"))) return null;
		// a translation (tlang) is the track in that language, on the times of the lang track
		String lang = q.getOrDefault("lang", ""), tlang = q.getOrDefault("tlang", lang);
		List<Map<String, String>> times = lines.stream().filter(c -> c.get("lang").equals(lang)).toList();
		List<Map<String, String>> texts = lines.stream().filter(c -> c.get("lang").equals(tlang)).toList();
		if (times.isEmpty() || texts.isEmpty()) return null;
		StringBuilder b = new StringBuilder(head + "<transcript>");
		for (int i = 0; i < times.size() && i < texts.size(); i++)  // the text is escaped twice, as YouTube did
			b.append("<text start=\"" + secs(times.get(i).get("start")) + "\" dur=\"" + secs(times.get(i).get("dur")) + "\">"
					+ x(x(texts.get(i).get("text"))) + "</text>");
		return new Answer(XML, b.append("</transcript>").toString());
	}

	// Spreadsheets v3 (Atom, as gdata's SpreadsheetService reads it): data/sheets/<spreadsheet>/<worksheet>.tsv
	static Answer sheets(String p, Map<String, String> q, String h) throws IOException {
		String[] g;
		List<String> entries = new ArrayList<>();
		// No Authorization header is checked, whereas the real private/full feeds required one.
		if (p.equals("/feeds/spreadsheets/private/full")) {
			for (Path s : list(dir.resolve("sheets"))) {
				String key = s.getFileName().toString(), worksheets = h + "/feeds/worksheets/" + key + "/private/full";
				entries.add(atomEntry(h + p + "/" + key, "spreadsheet", key, src(worksheets), link(GS + "#worksheetsfeed", worksheets)));
			}
			return new Answer(ATOM, atomFeed(h + p, "Available Spreadsheets", entries, ""));
		}
		if ((g = m("/feeds/worksheets/([\\w-]+)/private/full", p)) != null) {
			if (!Files.isDirectory(dir.resolve("sheets/" + g[1]))) return null;
			for (Path s : list(dir.resolve("sheets/" + g[1]))) {
				String ws = s.getFileName().toString().replace(".tsv", ""), feeds = "/" + g[1] + "/" + ws + "/private/full";
				List<Map<String, String>> rows = tsv(s);
				entries.add(atomEntry(h + p + "/" + ws, "worksheet", ws, src(h + "/feeds/list" + feeds), link(GS + "#listfeed", h + "/feeds/list" + feeds)
						+ link(GS + "#cellsfeed", h + "/feeds/cells" + feeds)
						+ "<gs:rowCount>" + (rows.size() + 1) + "</gs:rowCount><gs:colCount>" + rows.get(0).size() + "</gs:colCount>"));
			}
			return new Answer(ATOM, atomFeed(h + p, g[1], entries, ""));
		}
		if ((g = m("/feeds/(list|cells)/([\\w-]+)/([\\w-]+)/private/full", p)) == null || !Files.exists(dir.resolve("sheets/" + g[2] + "/" + g[3] + ".tsv")))
			return null;
		List<Map<String, String>> rows = tsv(dir.resolve("sheets/" + g[2] + "/" + g[3] + ".tsv"));
		List<String> names = new ArrayList<>(rows.get(0).keySet());
		if (g[1].equals("cells")) {  // the header line is row 1
			List<List<String>> cells = new ArrayList<>(List.of(names));
			rows.forEach(r -> cells.add(new ArrayList<>(r.values())));
			for (int r = 1; r <= cells.size(); r++)
				for (int c = 1; c <= names.size(); c++) {
					String v = cells.get(r - 1).get(c - 1);
					entries.add(atomEntry(h + p + "/R" + r + "C" + c, "cell", (char) ('A' + c - 1) + "" + r, text(v),
							"<gs:cell row='" + r + "' col='" + c + "' inputValue='" + x(v) + "'>" + x(v) + "</gs:cell>"));
				}
			return new Answer(ATOM, atomFeed(h + p, g[3], entries, "<gs:rowCount>" + cells.size() + "</gs:rowCount><gs:colCount>" + names.size() + "</gs:colCount>"));
		}
		// list feed: one entry a row, its cells as gsx elements in column order; orderby=column:name (or name), reverse=true
		String by = tag(q.getOrDefault("orderby", "position").replaceFirst("^column:", ""));
		names.stream().filter(n -> tag(n).equals(by)).findFirst().ifPresent(col -> rows.sort(Comparator.comparing(r -> r.get(col))));
		if ("true".equals(q.get("reverse"))) Collections.reverse(rows);
		for (int r = 0; r < rows.size(); r++) {
			Map<String, String> row = rows.get(r);
			String content = names.stream().skip(1).map(n -> tag(n) + ": " + row.get(n)).collect(Collectors.joining(", "));
			String gsx = names.stream().map(n -> "<gsx:" + tag(n) + ">" + x(row.get(n)) + "</gsx:" + tag(n) + ">").collect(Collectors.joining());
			entries.add(atomEntry(h + p + "/r" + (r + 1), "list", row.get(names.get(0)), text(content), gsx));
		}
		return new Answer(ATOM, atomFeed(h + p, g[3], entries, ""));
	}

	static String atomFeed(String id, String title, List<String> entries, String extra) {
		// startIndex is always 1 and every entry is returned, whereas the real feeds paged with
		// start-index and max-results.
		return "<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom' xmlns:openSearch='http://a9.com/-/spec/opensearch/1.1/'"
				+ " xmlns:gs='" + GS + "' xmlns:gsx='" + GS + "/extended'><id>" + x(id) + "</id><updated>" + Instant.now() + "</updated>"
				+ "<title type='text'>" + x(title) + "</title>" + link("http://schemas.google.com/g/2005#feed", id) + link("self", id)
				+ "<openSearch:totalResults>" + entries.size() + "</openSearch:totalResults><openSearch:startIndex>1</openSearch:startIndex>"
				+ extra + String.join("", entries) + "</feed>";
	}

	static String atomEntry(String id, String kind, String title, String content, String extra) {
		return "<entry><id>" + x(id) + "</id><updated>" + Instant.now() + "</updated><category scheme='" + GS + "' term='" + GS + "#" + kind + "'/>"
				+ "<title type='text'>" + x(title) + "</title>" + content + link("self", id) + extra + "</entry>";
	}

	static String text(String content) { return "<content type='text'>" + x(content) + "</content>"; }
	static String src(String feed) { return "<content type='application/atom+xml;type=feed' src='" + x(feed) + "'/>"; }
	static String link(String rel, String href) { return "<link rel='" + rel + "' type='application/atom+xml' href='" + x(href) + "'/>"; }

	static Map<String, String> video(String id) {
		return videos.stream().filter(v -> v.get("id").equals(id)).findFirst().orElse(null);
	}

	static Answer file(String type, String name) throws IOException {
		Path f = dir.resolve(name);
		return Files.isRegularFile(f) ? new Answer(200, type, Files.readAllBytes(f)) : null;
	}

	static List<Path> list(Path folder) throws IOException {
		try (Stream<Path> s = Files.list(folder)) { return s.sorted().toList(); }
	}

	// a TSV file with a header line, as rows of column name to value in column order
	static List<Map<String, String>> tsv(Path f) throws IOException {
		List<String> lines = Files.readAllLines(f);
		String[] names = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) row.put(names[i], i < cells.length ? cells[i] : "");
			rows.add(row);
		}
		return rows;
	}

	static Map<String, String> form(String s) {
		Map<String, String> q = new HashMap<>();
		if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
			String[] p = kv.split("=", 2);
			q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static String tag(String column) { return column.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""); }
	static String secs(String ms) { return String.format(Locale.ROOT, "%.3f", Integer.parseInt(ms) / 1000.0); }
	static String original(String lang) { return Locale.forLanguageTag(lang).getDisplayLanguage(Locale.forLanguageTag(lang)); }
	static String english(String lang) { return Locale.forLanguageTag(lang).getDisplayLanguage(Locale.ENGLISH); }
	static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
	static String x(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;"); }
	static String t(String json) { return "{\"$t\":" + json + "}"; }
	static String s(String v) { return "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}

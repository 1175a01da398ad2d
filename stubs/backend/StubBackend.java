/*
 * Stand-in for the app's own REST backend: the "/v0.1/" API that WipApi/ApiIF and the raw uploads call
 * (sign-up, sign-in, tokens, users, follows, medias, events, castings, conversations, notifications,
 * payments). JDK only, in memory, on loopback. No outside service is called: a Facebook sign-in takes
 * the Facebook stand-in's token "fb-token-<facebook user id>", and payments stop at this server's own
 * records (a selection holds the budget on the owner's payment method, paying with the booking code
 * credits the artist's balance).
 * Run: java stubs/backend/StubBackend.java [port], then start the app with -Dsavarin.api.url=<printed URL>.
 * Tests: StubBackend.start(0), url(), expireTokens(), stop().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend implements HttpHandler {

	static final List<String> STATUSES = List.of("lover", "artist", "venue", "organizer");
	static final Set<String> OPEN = Set.of("login", "signup", "recover", "access_tokens", "status", "files");
	static final Pattern NUM = Pattern.compile("-?\\d+(?:\\.\\d+)?");
	static final Pattern TAG = Pattern.compile("#(\\w+)");

	record Tok(long user, long expires) {}
	record Blob(byte[] bytes, String type) {}
	record Page(List<Object> items, Map<String, Object> pagination) {}
	record Raw(Object json) {}

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String key) { super(key, null, false, false); this.code = code; }
	}

	/** One stored object: its JSON keys, plus private keys starting with "_" that are never sent. */
	static class E extends LinkedHashMap<String, Object> {
		E p(String k, Object v) { if (v != null) put(k, v); return this; }
		long id() { return (Long) get("id"); }
		Long l(String k) { Object o = get(k); return o == null ? null : ((Number) o).longValue(); }
		boolean is(String k, Object v) { return Objects.equals(get(k), v); }
	}

	/** The "fields" selector a,b{c,d{e}}: scalars always go out, nested objects only when named. */
	static class Sel {
		static final Sel NONE = new Sel(false);
		final Map<String, Sel> m = new HashMap<>();
		final boolean all;
		Sel(boolean all) { this.all = all; }
		boolean has(String k) { return all || m.containsKey(k); }
		Sel sub(String k) { return m.getOrDefault(k, NONE); }
		static Sel parse(String f) {
			if (f == null) return new Sel(true);
			Sel s = new Sel(false);
			parse(f, new int[]{0}, s);
			return s;
		}
		private static void parse(String f, int[] i, Sel into) {
			StringBuilder name = new StringBuilder();
			while (i[0] < f.length()) {
				char c = f.charAt(i[0]++);
				if (c == '{') { Sel sub = new Sel(false); parse(f, i, sub); into.m.put(name.toString().trim(), sub); name.setLength(0); }
				else if (c == ',' || c == '}') { if (name.toString().trim().length() > 0) into.m.putIfAbsent(name.toString().trim(), new Sel(false)); name.setLength(0); if (c == '}') return; }
				else name.append(c);
			}
			if (name.toString().trim().length() > 0) into.m.putIfAbsent(name.toString().trim(), new Sel(false));
		}
	}

	class Req {
		String method, host, key;
		final List<String> segs = new ArrayList<>(), ids = new ArrayList<>();
		final Map<String, List<String>> p = new HashMap<>();
		Blob file;
		E me;
		boolean badToken;
		double[] live;
		Sel sel;
		String p(String k) { List<String> v = p.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
		boolean has(String k) { return p(k) != null && !p(k).isEmpty(); }
		String base() { return "http://" + host + "/v0.1/"; }
	}

	final SecureRandom random = new SecureRandom();
	final long ttl = Long.getLong("savarin.stub.tokenTtl", 3600) * 1000;
	HttpServer server;
	long nextId = 1;
	int adTurn;
	final Map<Long, E> users = new LinkedHashMap<>(), medias = new LinkedHashMap<>(), events = new LinkedHashMap<>(),
			castings = new LinkedHashMap<>(), applications = new LinkedHashMap<>(), comments = new LinkedHashMap<>(),
			conversations = new LinkedHashMap<>(), messages = new LinkedHashMap<>(), notifications = new LinkedHashMap<>(),
			stories = new LinkedHashMap<>(), transactions = new LinkedHashMap<>(), paymentMethods = new LinkedHashMap<>(),
			tips = new LinkedHashMap<>(), reports = new LinkedHashMap<>(), offerAds = new LinkedHashMap<>(),
			sponsoredSessions = new LinkedHashMap<>();
	final Map<String, Tok> tokens = new HashMap<>();
	final Map<String, Long> refreshTokens = new HashMap<>();
	final Map<Long, Set<Long>> follows = new HashMap<>(), attendees = new HashMap<>();
	final Map<Long, Map<Long, E>> feelings = new HashMap<>();
	final Map<Long, Set<String>> pushClients = new HashMap<>();
	final Map<String, String> recoverCodes = new HashMap<>(), grants = new HashMap<>();
	final Map<String, Blob> files = new HashMap<>();

	// ==========================================
	// Start, stop, test hooks
	// ==========================================

	public static void main(String[] args) throws IOException {
		StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(b.url());
	}

	public static StubBackend start(int port) throws IOException {
		StubBackend b = new StubBackend();
		b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		b.server.createContext("/", b);
		b.server.start();
		return b;
	}

	public int port() { return server.getAddress().getPort(); }

	public String url() {
		String h = InetAddress.getLoopbackAddress().getHostAddress();
		return "http://" + (h.contains(":") ? "[" + h + "]" : h) + ":" + port() + "/v0.1/";
	}

	public void stop() { server.stop(0); }

	/** Makes every access token issued so far expire now; refresh tokens stay valid. */
	public synchronized void expireTokens() { tokens.replaceAll((k, t) -> new Tok(t.user(), 0)); }

	/** The push tokens a user's devices registered. */
	public synchronized Set<String> pushTokens(long user) { return new HashSet<>(pushClients.getOrDefault(user, Set.of())); }

	/** The recover code last mailed to this address, or null. */
	public synchronized String recoverCode(String email) { return recoverCodes.get(email.toLowerCase()); }

	public synchronized long addOfferAd(String url, String bannerUrl) { return add(offerAds, "url", url, "banner_url", bannerUrl).id(); }

	/** The visits recorded on one offer ad. */
	public synchronized int offerAdVisits(long id) { return (Integer) offerAds.get(id).getOrDefault("_visits", 0); }

	/** Puts a user's role back under validation (pending) or validates it, as the back office does. */
	public synchronized void setPending(long user, boolean pending) { users.get(user).put("pending", pending); }

	public synchronized long addSponsoredSession(String hashtag, String primaryColor, String conditions, String brandLogoUrl) {
		return add(sponsoredSessions, "hashtag", hashtag, "primary_color", primaryColor, "conditions", conditions, "brand_logo_url", brandLogoUrl).id();
	}

	/** The messages of the reports received on one subject ("User", "Media", "Event", "Casting"). */
	public synchronized List<String> reports(String subjectType, long subjectId) {
		return reports.values().stream().filter(x -> x.is("subject_type", subjectType) && x.is("subject_id", subjectId))
				.map(x -> (String) x.get("message")).collect(Collectors.toList());
	}

	/** The sponsored session a user's feeling on a media was given in, or null. */
	public synchronized String feelingSession(long media, long user) {
		return (String) feelings.getOrDefault(media, Map.of()).getOrDefault(user, new E()).get("sponsored_session_id");
	}

	// ==========================================
	// HTTP plumbing
	// ==========================================

	@Override
	public void handle(HttpExchange x) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		synchronized (this) {
			try {
				Req r = request(x);
				Object res = route(r);
				if (res instanceof Blob b) { out = b.bytes(); type = b.type(); }
				else if (res instanceof Raw w) out = json(w.json());
				else {
					E env = new E();
					if (res instanceof Page pg) { env.put("data", pg.items()); env.put("pagination", pg.pagination()); }
					else env.p("data", res);
					env.put("meta", new E());
					if (r.live != null && r.me != null) env.put("live_location", r.me.get("_live"));
					out = json(env);
				}
			} catch (Fail f) {
				code = f.code;
				out = code == 204 ? new byte[0] : error(f.getMessage());
			} catch (NumberFormatException | java.time.DateTimeException ex) {
				code = 400;
				out = error("request.invalid");
			} catch (Exception ex) {
				ex.printStackTrace();
				code = 500;
				out = error("server.error");
			}
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream o = x.getResponseBody()) { o.write(out); }
	}

	static byte[] error(String key) {
		return json(e("meta", e("error", key), "error", key, "error_description", key));
	}

	Req request(HttpExchange x) throws IOException {
		Req r = new Req();
		r.method = x.getRequestMethod();
		r.host = x.getRequestHeaders().getFirst("Host");
		for (String s : x.getRequestURI().getRawPath().split("/"))
			if (!s.isEmpty()) r.segs.add(URLDecoder.decode(s.replace("+", "%2B"), UTF_8));
		if (!r.segs.isEmpty() && r.segs.get(0).equals("v0.1")) r.segs.remove(0);
		if (!r.segs.isEmpty() && r.segs.get(0).equals("me")) r.segs.add(0, "users");
		StringBuilder key = new StringBuilder(r.method);
		for (int i = 0; i < r.segs.size(); i++) {
			String s = r.segs.get(i);
			boolean id = s.matches("-?\\d+") || i == 1 && (s.equals("me") || r.segs.get(0).equals("recover") || r.segs.get(0).equals("files"));
			if (id) r.ids.add(s);
			key.append(i == 0 ? " " : "/").append(id ? "*" : s);
		}
		r.key = key.toString();
		form(r.p, x.getRequestURI().getRawQuery());
		byte[] body = x.getRequestBody().readAllBytes();
		String ct = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "");
		if (ct.startsWith("application/x-www-form-urlencoded")) form(r.p, new String(body, UTF_8));
		else if (ct.startsWith("multipart/")) multipart(r, body, ct);
		else if (body.length > 0) r.file = new Blob(body, ct.isEmpty() ? "application/octet-stream" : ct);
		r.sel = Sel.parse(r.p("fields"));
		for (String a : x.getRequestHeaders().getOrDefault("Authorization", List.of()))
			for (String v : a.split(",")) {
				Tok t = tokens.get(v.trim().replaceFirst("^Bearer ", ""));
				if (t != null && t.expires() > System.currentTimeMillis()) r.me = users.get(t.user());
				else r.badToken = true;
			}
		String live = x.getRequestHeaders().getFirst("X-Live-Location");
		Matcher m = NUM.matcher(live == null ? "" : live);
		if (m.find()) {
			double lat = Double.parseDouble(m.group());
			if (m.find()) {
				r.live = new double[]{lat, Double.parseDouble(m.group())};
				if (r.me != null) r.me.put("_live", loc(r.live[0], r.live[1], Map.of()));
			}
		}
		return r;
	}

	static void form(Map<String, List<String>> into, String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8);
			into.computeIfAbsent(k, n -> new ArrayList<>()).add(v);
		}
	}

	static void multipart(Req r, byte[] body, String ct) {
		String boundary = ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), content = part.substring(h + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head), t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
			boolean typed = t.find();
			if (head.contains("filename=") || typed) {
				if (r.file == null) r.file = new Blob(content.getBytes(ISO_8859_1), typed ? t.group(1) : "application/octet-stream");
			} else r.p.computeIfAbsent(n.find() ? n.group(1) : "", k -> new ArrayList<>()).add(new String(content.getBytes(ISO_8859_1), UTF_8));
		}
	}

	static byte[] json(Object o) {
		StringBuilder b = new StringBuilder();
		json(b, o);
		return b.toString().getBytes(UTF_8);
	}

	static void json(StringBuilder b, Object o) {
		if (o == null) b.append("null");
		else if (o instanceof Number || o instanceof Boolean) b.append(o);
		else if (o instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> en : m.entrySet()) {
				if (en.getKey().toString().startsWith("_")) continue;
				b.append(sep);
				sep = ",";
				json(b, en.getKey().toString());
				b.append(':');
				json(b, en.getValue());
			}
			b.append('}');
		} else if (o instanceof Collection<?> c) {
			b.append('[');
			String sep = "";
			for (Object v : c) { b.append(sep); sep = ","; json(b, v); }
			b.append(']');
		} else {
			String s = o instanceof Instant t ? t.truncatedTo(ChronoUnit.SECONDS).toString() : o.toString();
			b.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	// ==========================================
	// Store helpers
	// ==========================================

	static E e(Object... kv) {
		E e = new E();
		for (int i = 0; i < kv.length; i += 2) e.p((String) kv[i], kv[i + 1]);
		return e;
	}

	E add(Map<Long, E> table, Object... kv) {
		E e = new E();
		e.put("id", nextId++);
		e.put("created_at", now());
		for (int i = 0; i < kv.length; i += 2) e.p((String) kv[i], kv[i + 1]);
		table.put(e.id(), e);
		return e;
	}

	static Instant now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS); }
	static Fail fail(int code, String key) { return new Fail(code, key); }

	static E get(Map<Long, E> table, String id, String kind) {
		E e = table.get(Long.valueOf(id));
		if (e == null) throw fail(404, kind + ".not_found");
		return e;
	}

	static E find(Map<Long, E> table, Predicate<E> f) { return table.values().stream().filter(f).findFirst().orElse(null); }
	static int count(Map<Long, E> table, Predicate<E> f) { return (int) table.values().stream().filter(f).count(); }
	static Stream<E> newest(Map<Long, E> table) { List<E> l = new ArrayList<>(table.values()); Collections.reverse(l); return l.stream(); }

	E me(Req r) {
		if (r.me == null) throw fail(401, r.badToken ? "auth.token.invalid" : "auth.token.missing");
		return r.me;
	}

	E user(Req r, int i) { return r.ids.get(i).equals("me") ? me(r) : get(users, r.ids.get(i), "user"); }

	static void own(E e, String key, E me, String kind) {
		if (!e.is(key, me.id())) throw fail(403, kind + ".forbidden");
	}

	Set<Long> following(long user) { return follows.computeIfAbsent(user, k -> new LinkedHashSet<>()); }

	String rand(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	E issue(E user) {
		E t = e("access_token", rand(24), "refresh_token", rand(24), "scope", "user");
		tokens.put((String) t.get("access_token"), new Tok(user.id(), System.currentTimeMillis() + ttl));
		refreshTokens.put((String) t.get("refresh_token"), user.id());
		return t;
	}

	static Instant date(String s) {
		if (s == null || s.isEmpty()) return null;
		if (s.matches("\\d+")) return Instant.ofEpochMilli(Long.parseLong(s));
		try { return OffsetDateTime.parse(s).toInstant(); } catch (RuntimeException ex) { /* next form */ }
		try { return Instant.parse(s); } catch (RuntimeException ex) { /* next form */ }
		try { return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC); } catch (RuntimeException ex) { throw fail(422, "date.invalid"); }
	}

	Page page(Req r, Stream<E> all, Function<E, Object> json) {
		List<E> l = all.collect(Collectors.toList());
		int max = r.has("count_max") ? Integer.parseInt(r.p("count_max")) : 20, pg = r.has("page") ? Integer.parseInt(r.p("page")) : 1;
		int from = Math.min(l.size(), (pg - 1) * max), to = Math.min(l.size(), from + max);
		E pag = e("count", to - from, "total_count", l.size());
		pag.put("next", to < l.size() ? e("page", String.valueOf(pg + 1), "count_max", String.valueOf(max)) : null);
		pag.put("prev", pg > 1 ? e("page", String.valueOf(pg - 1), "count_max", String.valueOf(max)) : null);
		return new Page(l.subList(from, to).stream().map(json).collect(Collectors.toList()), pag);
	}

	// ==========================================
	// Locations (the geocoder stand-in: flags are grid cells)
	// ==========================================

	static E loc(double lat, double lng, Map<String, String> parts) {
		String country = "c:" + (int) Math.floor(lat / 10) + ":" + (int) Math.floor(lng / 10), local = "l:" + (int) Math.floor(lat) + ":" + (int) Math.floor(lng);
		List<E> comps = new ArrayList<>();
		comps.add(e("type", "country", "value", parts.getOrDefault("country_code", country), "code", parts.get("country_code"), "flag", country));
		comps.add(e("type", "locality", "value", parts.getOrDefault("locality", local), "flag", local));
		if (parts.get("street") != null) comps.add(e("type", "street", "value", parts.get("street")));
		if (parts.get("postal_code") != null) comps.add(e("type", "postal_code", "value", parts.get("postal_code")));
		String formatted = Stream.of(parts.get("street"), parts.get("postal_code"), parts.get("locality"), parts.get("country_code"))
				.filter(Objects::nonNull).collect(Collectors.joining(", "));
		return e("latitude", lat, "longitude", lng, "formatted", formatted.isEmpty() ? lat + ", " + lng : formatted, "flag", local,
				"created_at", now(), "components", comps);
	}

	/** Stores a master location from the request's latitude/longitude and address keys (signup and profile names). */
	static void address(E u, Req r, String street, String locality, String postal, String country) {
		if (!r.has("latitude") || !r.has("longitude")) return;
		Map<String, String> parts = new HashMap<>();
		if (r.has(street)) parts.put("street", r.p(street));
		if (r.has(locality)) parts.put("locality", r.p(locality));
		if (r.has(postal)) parts.put("postal_code", r.p(postal));
		if (r.has(country)) parts.put("country_code", r.p(country));
		u.put("_master", loc(Double.parseDouble(r.p("latitude")), Double.parseDouble(r.p("longitude")), parts));
	}

	@SuppressWarnings("unchecked")
	static boolean flagged(E loc, String flag) {
		return loc != null && (flag.equals(loc.get("flag")) || ((List<E>) loc.get("components")).stream().anyMatch(c -> flag.equals(c.get("flag"))));
	}

	static double km(E loc, double[] from) {
		double la1 = Math.toRadians((Double) loc.get("latitude")), la2 = Math.toRadians(from[0]), dl = Math.toRadians(from[1] - (Double) loc.get("longitude"));
		double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	/** Where distances are measured from: the query's coordinates, the live location, or the master location. */
	double[] from(Req r) {
		if (r.has("latitude") && r.has("longitude")) return new double[]{Double.parseDouble(r.p("latitude")), Double.parseDouble(r.p("longitude"))};
		if (r.live != null) return r.live;
		E l = r.me == null ? null : (E) (r.me.get("_live") != null ? r.me.get("_live") : r.me.get("_master"));
		if (l == null) throw fail(422, "live_location.required");
		return new double[]{(Double) l.get("latitude"), (Double) l.get("longitude")};
	}

	/** Keeps what lies within the flag and distance filters named by flagKey/distanceKey. */
	boolean near(Req r, E loc, String flagKey, String distanceKey) {
		if (r.has(flagKey) && !flagged(loc, r.p(flagKey))) return false;
		return !r.has(distanceKey) || loc != null && km(loc, from(r)) <= Double.parseDouble(r.p(distanceKey));
	}

	E userLocation(Long id) {
		E u = id == null ? null : users.get(id);
		return u == null ? null : (E) (u.get("_master") != null ? u.get("_master") : u.get("_live"));
	}

	// ==========================================
	// JSON of each kind
	// ==========================================

	Map<String, Object> userJ(E u, Sel s, Req r) {
		E j = new E();
		j.putAll(u);
		boolean own = r.me != null && (r.me.id() == u.id() || u.is("_creator", r.me.id()));
		if (!own) for (String k : List.of("email", "phone", "bank_balance", "password_present")) j.remove(k);
		if (r.me != null && r.me.id() != u.id()) j.put("followed_by_self", following(r.me.id()).contains(u.id()));
		if (s.has("master_location")) j.p("master_location", u.get("_master"));
		if (s.has("live_location")) j.p("live_location", u.get("_live"));
		if (s.has("counters")) {
			E c = e("medias", count(medias, m -> m.is("owner_id", u.id()) && m.is("state", "published")),
					"events", count(events, ev -> ev.is("owner_id", u.id()) && ev.get("_destroyed") == null),
					"followers", (int) follows.values().stream().filter(f -> f.contains(u.id())).count(),
					"subscriptions", following(u.id()).size(),
					"castings", count(castings, c2 -> c2.is("owner_id", u.id()) && !c2.is("_state", "destroyed")));
			if (r.me != null && r.me.id() == u.id()) {
				long inboxSeen = (Long) u.getOrDefault("_inbox_seen", 0L);
				c.put("inbox_unseen", count(conversations, cv -> ((Set<?>) cv.get("_users")).contains(u.id())
						&& messages.values().stream().anyMatch(m -> m.is("conversation_id", cv.id()) && m.id() > inboxSeen && !((Set<?>) m.get("_seen")).contains(u.id()))));
				long seen = (Long) u.getOrDefault("_seen", 0L);
				c.put("unseen_notifications", count(notifications, n -> n.is("user_id", u.id()) && n.id() > seen));
			}
			j.put("counters", c);
		}
		return j;
	}

	Map<String, Object> mentionJ(Object o, Sel s, Req r) {
		if (o == null) return null;
		E m = (E) o, u = users.get(m.l("_user"));
		E j = e("state", m.get("state"), "user_id", String.valueOf(u.id()), "user_display_name", u.get("display_name"),
				"user_avatar_url", u.get("avatar_url"), "user_status", u.get("status"));
		if (s.has("user")) j.put("user", userJ(u, s.sub("user"), r));
		return j;
	}

	Map<String, Object> mediaJ(E m, Sel s, Req r) {
		E j = new E();
		j.putAll(m);
		Map<Long, E> f = feelings.getOrDefault(m.id(), Map.of());
		long good = f.values().stream().filter(x -> (Integer) x.get("feeling") > 0).count();
		j.put("score", f.isEmpty() ? 0f : (float) good / f.size());
		j.put("rating", j.get("score"));
		E mine = r.me == null ? null : f.get(r.me.id());
		if (mine != null) j.p("self_feeling", mine.get("feeling")).p("self_feeling_created_at", mine.get("created_at"));
		if (s.has("counters"))
			j.put("counters", e("views", 0, "comments", count(comments, c -> c.is("_media", m.id())),
					"feelings", f.size(), "good_feelings", good, "panel_feelings", 0));
		if (s.has("owner")) j.put("owner", userJ(users.get(m.l("owner_id")), s.sub("owner"), r));
		if (s.has("artist_mention")) j.p("artist_mention", mentionJ(m.get("_artist"), s.sub("artist_mention"), r));
		if (s.has("transcode")) j.p("transcode", m.get("_transcode"));
		return j;
	}

	@SuppressWarnings("unchecked")
	Stream<E> mentions(E x) {
		return Stream.concat(Stream.of((E) x.get("_venue"), (E) x.get("_organizer"), (E) x.get("_artist")),
				((List<E>) x.getOrDefault("_artists", List.of())).stream()).filter(Objects::nonNull);
	}

	E placeOf(E x) {
		E venue = (E) x.get("_venue");
		E l = venue == null ? null : userLocation(venue.l("_user"));
		return l != null ? l : userLocation(x.l("owner_id"));
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> eventJ(E ev, Sel s, Req r) {
		E j = new E();
		j.putAll(ev);
		Set<Long> going = attendees.getOrDefault(ev.id(), Set.of());
		if (r.me != null) {
			j.put("self_going", going.contains(r.me.id()));
			j.put("self_mentioned", mentions(ev).anyMatch(m -> m.is("_user", r.me.id())));
		}
		if (s.has("counters")) j.put("counters", e("attendees", going.size()));
		if (s.has("location")) j.p("location", placeOf(ev));
		if (s.has("media") && ev.get("media_id") != null && medias.containsKey(ev.l("media_id")))
			j.put("media", mediaJ(medias.get(ev.l("media_id")), s.sub("media"), r));
		if (s.has("owner")) j.put("owner", userJ(users.get(ev.l("owner_id")), s.sub("owner"), r));
		if (s.has("venue_mention")) j.p("venue_mention", mentionJ(ev.get("_venue"), s.sub("venue_mention"), r));
		if (s.has("organizer_mention")) j.p("organizer_mention", mentionJ(ev.get("_organizer"), s.sub("organizer_mention"), r));
		if (s.has("artist_mentions"))
			j.put("artist_mentions", ((List<E>) ev.getOrDefault("_artists", List.of())).stream().map(m -> mentionJ(m, s.sub("artist_mentions"), r)).collect(Collectors.toList()));
		return j;
	}

	static String castingState(E c) {
		String st = (String) c.get("_state");
		Instant now = Instant.now(), perfEnd = (Instant) c.get("performance_ends_at"), end = (Instant) c.get("ends_at");
		if (st.equals("destroyed") || st.equals("booked")) return st;
		if (perfEnd != null && perfEnd.isBefore(now)) return "outdated";
		if ((st.equals("active") || st.equals("decided")) && end != null && end.isBefore(now)) return "expired";
		return st;
	}

	Map<String, Object> castingJ(E c, Sel s, Req r) {
		E j = new E();
		j.putAll(c);
		j.put("state", castingState(c));
		if (r.me != null && c.is("owner_id", r.me.id())) {
			j.put("is_unselectable", c.is("_state", "decided"));
			if (c.is("_state", "booked")) j.p("booking_code", c.get("_code"));
		}
		E mine = r.me == null ? null : find(applications, a -> a.is("casting_id", c.id()) && a.is("user_id", r.me.id()));
		j.put("self_applied", mine != null);
		if (mine != null && s.has("self_application")) j.put("self_application", appJ(mine, s.sub("self_application"), r));
		if (c.get("_selected") != null && s.has("selected_application"))
			j.put("selected_application", appJ(applications.get(c.l("_selected")), s.sub("selected_application"), r));
		if (s.has("counters"))
			j.put("counters", e("onboard_applications", count(applications, a -> a.is("casting_id", c.id()) && !a.is("state", "failed"))));
		if (s.has("location")) j.p("location", placeOf(c));
		if (s.has("owner")) j.put("owner", userJ(users.get(c.l("owner_id")), s.sub("owner"), r));
		if (s.has("venue") && c.get("venue_id") != null) j.put("venue", userJ(users.get(c.l("venue_id")), s.sub("venue"), r));
		if (s.has("organizer") && c.get("_organizer") != null) j.put("organizer", userJ(users.get(((E) c.get("_organizer")).l("_user")), s.sub("organizer"), r));
		if (s.has("venue_mention")) j.p("venue_mention", mentionJ(c.get("_venue"), s.sub("venue_mention"), r));
		if (s.has("organizer_mention")) j.p("organizer_mention", mentionJ(c.get("_organizer"), s.sub("organizer_mention"), r));
		return j;
	}

	Map<String, Object> appJ(E a, Sel s, Req r) {
		E j = new E();
		j.putAll(a);
		j.put("status", a.get("state"));
		if (s.has("user")) j.put("user", userJ(users.get(a.l("user_id")), s.sub("user"), r));
		if (s.has("media") && medias.containsKey(a.l("media_id"))) j.put("media", mediaJ(medias.get(a.l("media_id")), s.sub("media"), r));
		if (s.has("casting")) j.put("casting", castingJ(castings.get(a.l("casting_id")), s.sub("casting"), r));
		return j;
	}

	Map<String, Object> commentJ(E c, Sel s, Req r) {
		E j = new E();
		j.putAll(c);
		j.put("id", String.valueOf(c.id()));
		if (s.has("user")) j.put("user", userJ(users.get(c.l("_user")), s.sub("user"), r));
		if (s.has("media")) j.put("media", mediaJ(medias.get(c.l("_media")), s.sub("media"), r));
		return j;
	}

	Map<String, Object> messageJ(E m, Sel s, Req r) {
		E j = new E();
		j.putAll(m);
		j.put("self_seen", r.me != null && ((Set<?>) m.get("_seen")).contains(r.me.id()));
		if (s.has("sender")) j.put("sender", userJ(users.get(m.l("sender_id")), s.sub("sender"), r));
		return j;
	}

	Map<String, Object> notificationJ(E n, Sel s, Req r) {
		E j = new E();
		j.putAll(n);
		if (s.has("event_user") && n.get("event_user_id") != null) j.put("event_user", userJ(users.get(n.l("event_user_id")), s.sub("event_user"), r));
		if (s.has("user")) j.put("user", userJ(users.get(n.l("user_id")), s.sub("user"), r));
		return j;
	}

	Map<String, Object> storyJ(E st, Sel s, Req r) {
		E j = new E();
		j.putAll(st);
		j.put("id", String.valueOf(st.id()));
		if (s.has("subject") || s.has("subject_media") || s.has("subject_event")) {
			Sel sub = s.m.containsKey("subject") ? s.sub("subject") : s.sub("subject_media").m.isEmpty() ? s.sub("subject_event") : s.sub("subject_media");
			if (st.is("subject_type", "Media")) j.put("subject_media", mediaJ(medias.get(st.l("subject_id")), sub, r));
			else j.put("subject_event", eventJ(events.get(st.l("subject_id")), sub, r));
		}
		if (s.has("event_user")) j.put("event_user", userJ(users.get(st.l("event_user_id")), s.sub("event_user"), r));
		return j;
	}

	Map<String, Object> transactionJ(E t, Sel s, Req r) {
		E j = new E();
		j.putAll(t);
		j.put("id", String.valueOf(t.id()));
		if (s.has("from_user") && t.get("from_user_id") != null) j.put("from_user", userJ(users.get(t.l("from_user_id")), s.sub("from_user"), r));
		if (s.has("to_user") && t.get("to_user_id") != null) j.put("to_user", userJ(users.get(t.l("to_user_id")), s.sub("to_user"), r));
		if (s.has("subject") && t.is("subject_type", "Casting")) j.put("subject_casting", castingJ(castings.get(t.l("subject_id")), s.sub("subject"), r));
		if (s.has("subject") && t.is("subject_type", "Tip")) j.put("subject_tip", tips.get(t.l("subject_id")));
		return j;
	}

	// ==========================================
	// Shared actions
	// ==========================================

	void notify(long to, String subjectType, long subjectId, String eventType, Long actor, E data) {
		if (actor != null && actor == to) return;
		add(notifications, "user_id", to, "subject_type", subjectType, "subject_id", subjectId, "event_type", eventType,
				"event_user_id", actor, "data", data, "multiplicity", 1, "visited", false);
	}

	E newUser(String status, String displayName) {
		return add(users, "display_name", displayName, "status", status, "phantom", false, "pending", false, "bank_balance", 0.0, "password_present", false);
	}

	void checkEmail(String email, E self) {
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw fail(422, "user.email.invalid");
		E other = find(users, u -> email.equalsIgnoreCase((String) u.get("email")));
		if (other != null && other != self) throw fail(422, "user.email.duplicated");
	}

	static void setPassword(E u, String password, String confirmation) {
		if (password == null || password.length() < 8) throw fail(422, "user.password.too_short");
		if (confirmation != null && !confirmation.equals(password)) throw fail(422, "user.password.mismatch");
		u.put("_password", password);
		u.put("password_present", true);
	}

	static void checkPassword(E u, String password) {
		if (Boolean.TRUE.equals(u.get("password_present")) && !Objects.equals(u.get("_password"), password)) throw fail(422, "auth.password.invalid");
	}

	/** The mention of a user on an event or casting: confirmed at once for oneself or a phantom, else pending and notified. */
	E mention(Req r, String userId, String subjectType, E subject, Object old) {
		if (userId == null || userId.isEmpty()) return null;
		E u = get(users, userId, "user");
		if (old != null && ((E) old).is("_user", u.id())) return (E) old;
		boolean sure = u.id() == r.me.id() || Boolean.TRUE.equals(u.get("phantom"));
		if (!sure && subjectType != null) notify(u.id(), subjectType, subject.id(), "mention_created", r.me.id(), null);
		return e("_user", u.id(), "state", sure ? "confirmed" : "pending");
	}

	void profile(E u, Req r) {
		for (String k : List.of("display_name", "first_name", "last_name", "biography", "website", "phone"))
			if (r.p.containsKey(k)) u.put(k, r.p(k));
	}

	void eventFields(E ev, Req r) {
		for (String k : List.of("title", "description", "genre")) if (r.p.containsKey(k)) ev.put(k, r.p(k));
		if (r.has("starts_at")) ev.put("starts_at", date(r.p("starts_at")));
		if (r.has("ends_at")) ev.put("ends_at", date(r.p("ends_at")));
		if (r.p.containsKey("media_id") && !r.has("media_id")) ev.remove("media_id");
		else if (r.has("media_id")) ev.put("media_id", Long.valueOf(r.p("media_id")));
		if (r.p.containsKey("venue_id")) ev.put("_venue", mention(r, r.p("venue_id"), "Event", ev, ev.get("_venue")));
		if (r.p.containsKey("organizer_id")) ev.put("_organizer", mention(r, r.p("organizer_id"), "Event", ev, ev.get("_organizer")));
		if (r.p.containsKey("artist_ids")) {
			@SuppressWarnings("unchecked") List<E> old = (List<E>) ev.getOrDefault("_artists", List.of());
			ev.put("_artists", r.p.get("artist_ids").stream().filter(a -> !a.isEmpty())
					.map(a -> mention(r, a, "Event", ev, old.stream().filter(m -> m.is("_user", Long.valueOf(a))).findFirst().orElse(null)))
					.collect(Collectors.toList()));
		}
	}

	void castingFields(E c, Req r) {
		for (String k : List.of("title", "description", "budget")) if (r.p.containsKey(k)) c.put(k, r.p(k));
		for (String k : List.of("performance_starts_at", "performance_ends_at", "ends_at")) if (r.has(k)) c.put(k, date(r.p(k)));
		if (r.p.containsKey("venue_id")) {
			c.put("_venue", mention(r, r.p("venue_id"), "Casting", c, c.get("_venue")));
			if (c.get("_venue") == null) c.remove("venue_id");
			else c.put("venue_id", ((E) c.get("_venue")).l("_user"));
		}
		if (r.p.containsKey("organizer_id")) c.put("_organizer", mention(r, r.p("organizer_id"), "Casting", c, c.get("_organizer")));
	}

	/** The mentioned user confirms (PATCH) or refuses (DELETE) a mention; the subject's owner hears of it. */
	void answerMention(E subject, Req r, String subjectType) {
		E m = mentions(subject).filter(x -> x.is("_user", me(r).id())).findFirst().orElseThrow(() -> fail(404, "mention.not_found"));
		boolean yes = r.method.equals("PATCH");
		m.put("state", yes ? "confirmed" : "refused");
		if (subjectType != null) notify(subject.l("owner_id"), subjectType, subject.id(), yes ? "mention_confirmed" : "mention_refused", r.me.id(), null);
	}

	String upload(Req r, String key) {
		if (r.file == null) throw fail(422, "file.missing");
		files.put(key, r.file);
		return r.base() + "files/" + key;
	}

	Set<String> tags(E m) {
		Set<String> t = new LinkedHashSet<>();
		Matcher x = TAG.matcher(Objects.toString(m.get("title"), "") + " " + Objects.toString(m.get("description"), ""));
		while (x.find()) t.add(x.group(1).toLowerCase());
		return t;
	}

	static List<String> list(Req r, String k) {
		return r.has(k) ? Arrays.asList(r.p(k).toLowerCase().split(",")) : null;
	}

	E conversationWith(long a, long b) {
		E c = find(conversations, x -> x.get("_users").equals(Set.of(a, b)));
		return c != null ? c : add(conversations, "owner_id", a, "_users", new HashSet<>(List.of(a, b)));
	}

	E send(E conversation, Req r) {
		if (!r.has("text")) throw fail(422, "message.text.required");
		return add(messages, "conversation_id", conversation.id(), "sender_id", r.me.id(), "text", r.p("text"), "_seen", new HashSet<>(Set.of(r.me.id())));
	}

	E participant(E conversation, Req r) {
		if (!((Set<?>) conversation.get("_users")).contains(me(r).id())) throw fail(403, "conversation.forbidden");
		return conversation;
	}

	E holdOf(E c) {
		return find(transactions, t -> t.is("subject_type", "Casting") && t.is("subject_id", c.id()) && t.is("hold", true));
	}

	void unselect(E c, E a, Instant at, String field) {
		a.put("state", field.equals("refused_at") ? "pending" : "failed");
		a.put(field, at);
		c.put("_state", "active");
		c.remove("_selected");
		c.remove("_code");
		E hold = holdOf(c);
		if (hold != null) transactions.remove(hold.id());
	}

	// ==========================================
	// Routes
	// ==========================================

	Object route(Req r) {
		if (r.segs.isEmpty() || !OPEN.contains(r.segs.get(0))) me(r);
		Sel s = r.sel;
		String k = r.key;
		switch (k) {

			// ---------- auth ----------
			case "GET status":
			{
				E st = e("status", "ok");
				st.put("change_expected_at", null);
				st.put("change_expected_to", null);
				return new Raw(st);
			}
			case "POST signup": {
				String status = r.p("status");
				checkEmail(r.p("email"), null);
				if (!STATUSES.contains(status)) throw fail(422, "user.status.invalid");
				E u = newUser(status, null);
				try { setPassword(u, r.p("password"), null); } catch (Fail f) { users.remove(u.id()); throw f; }
				u.put("email", r.p("email"));
				profile(u, r);
				String name = (Objects.toString(r.p("first_name"), "") + " " + Objects.toString(r.p("last_name"), "")).trim();
				if (u.get("display_name") == null) u.put("display_name", name.isEmpty() ? r.p("email").replaceFirst("@.*", "") : name);
				address(u, r, "street", "locality", "postal_code", "country_code");
				r.me = u;
				E t = issue(u);
				return e("user", userJ(u, s, r), "access_token", t.get("access_token"), "access_token_o", t);
			}
			case "POST login": {
				E u;
				boolean signup = false;
				if (r.has("facebook_user_id")) {
					String fb = r.p("facebook_user_id");
					if (!("fb-token-" + fb).equals(r.p("facebook_token"))) throw fail(422, "auth.credentials.invalid");
					u = find(users, x -> x.is("_fb", fb));
					if (u == null) {
						u = newUser("lover", "Facebook user " + fb);
						u.put("_fb", fb);
						signup = true;
					}
				} else {
					u = find(users, x -> r.has("email") && r.p("email").equalsIgnoreCase((String) x.get("email")));
					if (u == null || u.get("_password") == null || !u.get("_password").equals(r.p("password"))) throw fail(422, "auth.credentials.invalid");
				}
				r.me = u;
				return e("signup", signup, "user", userJ(u, s, r), "access_token", issue(u));
			}
			case "POST access_tokens": {
				if (r.has("refresh_token")) {
					Long user = refreshTokens.remove(r.p("refresh_token"));
					if (user == null) throw fail(400, "auth.refresh_token.invalid");
					return issue(users.get(user));
				}
				if (!"access_token".equals(r.p("grant_type"))) throw fail(400, "auth.grant_type.invalid");
				grants.put(me(r).id() + ":" + r.p("client_id"), Objects.toString(r.p("scope"), ""));
				return issue(r.me).p("scope", r.p("scope")).p("user_id", r.me.id());
			}
			case "GET access_tokens/clients/*":
				return e("client", e("id", Long.valueOf(r.ids.get(0)), "display_name", "Client " + r.ids.get(0), "scope", grants.get(me(r).id() + ":" + r.ids.get(0))),
						"new_scope", r.p("scope"));
			case "POST recover": {
				E u = find(users, x -> r.has("email") && r.p("email").equalsIgnoreCase((String) x.get("email")));
				if (u != null) {
					String code = String.format("%06d", random.nextInt(1000000));
					recoverCodes.put(((String) u.get("email")).toLowerCase(), code);
					System.out.println("StubBackend: recover code for " + u.get("email") + ": " + code);
				}
				return null;
			}
			case "PATCH recover/*": {
				String email = r.ids.get(0).toLowerCase();
				E u = find(users, x -> email.equalsIgnoreCase((String) x.get("email")));
				if (u == null || !Objects.equals(recoverCodes.get(email), r.p("recover_code"))) throw fail(422, "recover.code.invalid");
				setPassword(u, r.p("password"), r.p("password_confirmation"));
				recoverCodes.remove(email);
				return null;
			}

			// ---------- me ----------
			case "GET users/*":
				return userJ(user(r, 0), s, r);
			case "PATCH users/*": {
				E u = me(r);
				String status = r.p("status");
				if (status != null && !status.equals(u.get("status"))) {
					if (!u.is("status", "lover")) throw fail(422, "user.status.locked");
					if (!STATUSES.contains(status)) throw fail(422, "user.status.invalid");
					u.put("status", status);
				}
				if (r.has("email")) { checkEmail(r.p("email"), u); u.put("email", r.p("email")); }
				if (r.has("password")) setPassword(u, r.p("password"), null);
				profile(u, r);
				address(u, r, "street", "locality", "postal_code", "country_code");
				return userJ(u, s, r);
			}
			case "PATCH users/*/email": {
				E u = me(r);
				checkPassword(u, r.p("password"));
				checkEmail(r.p("email"), u);
				u.put("email", r.p("email"));
				return userJ(u, s, r);
			}
			case "PATCH users/*/password": {
				E u = me(r);
				checkPassword(u, r.p("current_password"));
				setPassword(u, r.p("password"), r.p("password_confirmation"));
				return userJ(u, s, r);
			}
			case "PATCH users/*/role": {
				E u = me(r);
				if (!STATUSES.contains(r.p("role"))) throw fail(422, "user.role.invalid");
				checkPassword(u, r.p("password"));
				u.put("status", r.p("role"));
				return userJ(u, s, r);
			}
			case "PATCH users/*/master_location": {
				E u = me(r);
				if (!r.has("latitude") || !r.has("longitude")) throw fail(422, "location.required");
				address(u, r, "street", "city", "zip", "country_code");
				return userJ(u, s, r);
			}
			case "GET location/address": {
				double lat = Double.parseDouble(r.p("latitude")), lng = Double.parseDouble(r.p("longitude"));
				E known = (E) users.values().stream().map(u -> u.get("_master")).filter(l -> l != null
						&& ((E) l).get("latitude").equals(lat) && ((E) l).get("longitude").equals(lng)).findFirst().orElse(null);
				return known != null ? known : loc(lat, lng, Map.of());
			}
			case "POST users/*/push_clients":
				if (!r.has("fcm_token")) throw fail(422, "push_client.fcm_token.required");
				pushClients.computeIfAbsent(me(r).id(), x -> new LinkedHashSet<>()).add(r.p("fcm_token"));
				return null;
			case "PATCH users/*/avatar":
				me(r).put("avatar_url", upload(r, "avatar-" + r.me.id() + "-" + nextId++));
				return userJ(r.me, s, r);
			case "PATCH users/*/cover":
				me(r).put("cover_url", upload(r, "cover-" + r.me.id() + "-" + nextId++));
				return userJ(r.me, s, r);
			case "GET files/*": {
				Blob b = files.get(r.ids.get(0));
				if (b == null) throw fail(404, "file.not_found");
				return b;
			}

			// ---------- users ----------
			case "GET users": {
				String q = Objects.toString(r.p("q"), "").toLowerCase();
				return page(r, users.values().stream().filter(u -> (!r.has("role") || u.is("status", r.p("role")))
						&& Stream.of("display_name", "first_name", "last_name", "email").anyMatch(f -> Objects.toString(u.get(f), "").toLowerCase().contains(q))),
						u -> userJ(u, s, r));
			}
			case "POST users": {
				if (!STATUSES.contains(r.p("role"))) throw fail(422, "user.role.invalid");
				if (r.has("email")) checkEmail(r.p("email"), null);
				E u = newUser(r.p("role"), null);
				u.put("phantom", true);
				u.put("_creator", me(r).id());
				u.p("email", r.p("email"));
				profile(u, r);
				address(u, r, "street", "locality", "postal_code", "country_code");
				return userJ(u, s, r);
			}
			case "PATCH users/*/contact": {
				E u = user(r, 0);
				own(u, "_creator", me(r), "user");
				if (r.has("email")) { checkEmail(r.p("email"), u); u.put("email", r.p("email")); }
				profile(u, r);
				address(u, r, "street", "locality", "postal_code", "country_code");
				return userJ(u, s, r);
			}
			case "POST users/*/subscriptions":
			case "DELETE users/*/subscriptions": {
				E u = user(r, 0);
				if (u.id() == me(r).id()) throw fail(422, "subscription.self");
				if (r.method.equals("DELETE")) following(r.me.id()).remove(u.id());
				else if (following(r.me.id()).add(u.id())) notify(u.id(), "User", u.id(), "subscription_created", r.me.id(), null);
				return userJ(u, s, r);
			}
			case "POST users/*/reports":
				add(reports, "subject_type", "User", "subject_id", user(r, 0).id(), "message", r.p("message"), "user_id", me(r).id());
				return new E();
			case "GET users/*/subscriptions": {
				E u = user(r, 0);
				return page(r, following(u.id()).stream().map(users::get), f -> userJ(f, s, r));
			}
			case "GET users/*/followers": {
				E u = user(r, 0);
				return page(r, follows.entrySet().stream().filter(f -> f.getValue().contains(u.id())).map(f -> users.get(f.getKey())), f -> userJ(f, s, r));
			}

			// ---------- medias ----------
			case "POST medias": {
				E m = add(medias, "title", r.p("title"), "description", r.p("description"), "genre", r.p("genre"), "context", r.p("context"),
						"discoverable", !"false".equals(r.p("discoverable")), "state", "pending", "owner_id", me(r).id(), "_transcode", new E());
				if (r.has("artist_id")) m.put("_artist", mention(r, r.p("artist_id"), null, m, null));
				return mediaJ(m, s, r);
			}
			case "PATCH medias/*": {
				E m = get(medias, r.ids.get(0), "media");
				own(m, "owner_id", me(r), "media");
				for (String f : List.of("title", "description", "genre", "context")) if (r.p.containsKey(f)) m.put(f, r.p(f));
				if (r.has("discoverable")) m.put("discoverable", Boolean.parseBoolean(r.p("discoverable")));
				if (r.p.containsKey("artist_id"))
					m.put("_artist", mention(r, r.p("artist_id"), null, m, m.get("_artist")));
				return mediaJ(m, s, r);
			}
			case "GET medias/*": {
				E m = get(medias, r.ids.get(0), "media");
				if (m.is("state", "destroyed")) throw fail(410, "media.destroyed");
				return mediaJ(m, s, r);
			}
			case "DELETE medias/*": {
				E m = get(medias, r.ids.get(0), "media");
				own(m, "owner_id", me(r), "media");
				m.put("state", "destroyed");
				return null;
			}
			case "GET medias/*/upload_endpoint": {
				E m = get(medias, r.ids.get(0), "media");
				own(m, "owner_id", me(r), "media");
				return e("url", r.base() + "medias/" + m.id() + "/file");
			}
			case "PUT medias/*/file":
			case "POST medias/*/file": {
				E m = get(medias, r.ids.get(0), "media");
				own(m, "owner_id", me(r), "media");
				upload(r, "media-" + m.id());
				m.put("_file", "media-" + m.id());
				return null;
			}
			case "POST medias/*/transcode": {
				E m = get(medias, r.ids.get(0), "media");
				own(m, "owner_id", me(r), "media");
				if (m.get("_file") == null) throw fail(422, "media.file.missing");
				Instant t = now();
				m.put("_transcode", e("loaded_at", t, "queued_at", t, "started_at", t, "encoded_at", t, "saved_at", t));
				m.put("streaming_url", r.base() + "files/" + m.get("_file"));
				if (!m.is("state", "published")) {
					m.put("state", "published");
					m.put("published_at", t);
					add(stories, "subject_type", "Media", "subject_id", m.id(), "event_user_id", r.me.id());
					notify(r.me.id(), "Media", m.id(), "transcode_ended", null, null);
				}
				return mediaJ(m, s, r);
			}
			case "GET medias/session": {
				E me = me(r);
				List<String> genres = list(r, "filter_genres"), contexts = list(r, "filter_contexts");
				String tag = r.has("filter_hashtag") ? r.p("filter_hashtag").replace("#", "").toLowerCase() : null;
				E m = medias.values().stream().filter(x -> x.is("state", "published") && x.is("discoverable", true) && !x.is("owner_id", me.id())
						&& !feelings.getOrDefault(x.id(), Map.of()).containsKey(me.id()) && !String.valueOf(x.id()).equals(r.p("exclude_media_id"))
						&& (genres == null || genres.contains(Objects.toString(x.get("genre"), "").toLowerCase()))
						&& (contexts == null || contexts.contains(Objects.toString(x.get("context"), "").toLowerCase()))
						&& (tag == null || tags(x).contains(tag))
						&& near(r, userLocation(x.l("owner_id")), "filter_flag", "filter_distance")).findFirst().orElse(null);
				if (m == null && r.has("filter_distance")) from(r);
				// none left: No Content, the null body both callers look for
				if (m == null) throw fail(204, "media.none");
				return mediaJ(m, s, r);
			}
			case "POST medias/*/feelings": {
				E m = get(medias, r.ids.get(0), "media");
				int feeling = Integer.parseInt(r.p("feeling"));
				if (feeling != 1 && feeling != -1) throw fail(422, "feeling.invalid");
				feelings.computeIfAbsent(m.id(), x -> new LinkedHashMap<>())
						.put(me(r).id(), e("feeling", feeling, "created_at", now(), "sponsored_session_id", r.p("sponsored_session_id")));
				if (feeling > 0) notify(m.l("owner_id"), "Media", m.id(), "feeling_created", r.me.id(), null);
				return mediaJ(m, s, r);
			}
			case "GET users/*/feelings": {
				E me = me(r);
				String f = Objects.toString(r.p("filter_feeling"), "");
				return page(r, newest(medias).filter(m -> {
					E x = feelings.getOrDefault(m.id(), Map.of()).get(me.id());
					return x != null && !m.is("state", "destroyed") && (f.equals("good") ? (Integer) x.get("feeling") > 0 : !f.equals("weak") || (Integer) x.get("feeling") < 0);
				}), m -> mediaJ(m, s, r));
			}
			case "GET medias": {
				String tag = Objects.toString(r.p("filter_hashtag"), "").replace("#", "").toLowerCase();
				return page(r, newest(medias).filter(m -> m.is("state", "published") && m.is("discoverable", true) && (tag.isEmpty() || tags(m).contains(tag))),
						m -> mediaJ(m, s, r));
			}
			case "GET users/*/medias": {
				E u = user(r, 0);
				boolean own = r.me.id() == u.id(), mentioned = "mentioned".equals(r.p("filter_ownership"));
				Stream<E> l = newest(medias).filter(m -> !m.is("state", "destroyed")
						&& (mentioned ? m.get("_artist") != null && ((E) m.get("_artist")).is("_user", u.id()) && (own || ((E) m.get("_artist")).is("state", "confirmed")) : m.is("owner_id", u.id()))
						&& (own || m.is("state", "published")) && (!r.has("filter_state") || m.is("state", r.p("filter_state")))
						&& (!"true".equals(r.p("pending")) || m.is("state", "pending")));
				if ("desc".equals(r.p("order_score")) || "true".equals(r.p("top")))
					l = l.sorted(Comparator.comparing(m -> -(Float) mediaJ(m, Sel.NONE, r).get("score")));
				return page(r, l, m -> mediaJ(m, s, r));
			}
			case "PATCH medias/*/mention":
			case "DELETE medias/*/mention": {
				E m = get(medias, r.ids.get(0), "media");
				answerMention(m, r, null);
				return mediaJ(m, s, r);
			}
			case "GET medias/*/comments": {
				E m = get(medias, r.ids.get(0), "media");
				return page(r, newest(comments).filter(c -> c.is("_media", m.id())), c -> commentJ(c, s, r));
			}
			case "POST medias/*/comments": {
				E m = get(medias, r.ids.get(0), "media");
				if (!r.has("text")) throw fail(422, "comment.text.required");
				E c = add(comments, "text", r.p("text"), "media_id", String.valueOf(m.id()), "user_id", String.valueOf(me(r).id()), "_media", m.id(), "_user", r.me.id());
				notify(m.l("owner_id"), "Media", m.id(), "comment_created", r.me.id(), null);
				return commentJ(c, s, r);
			}
			case "PATCH comments/*": {
				E c = get(comments, r.ids.get(0), "comment");
				own(c, "_user", me(r), "comment");
				c.put("text", r.p("text"));
				return commentJ(c, s, r);
			}
			case "DELETE comments/*": {
				E c = get(comments, r.ids.get(0), "comment");
				own(c, "_user", me(r), "comment");
				comments.remove(c.id());
				return commentJ(c, s, r);
			}
			case "POST medias/*/reports":
				add(reports, "subject_type", "Media", "subject_id", Long.valueOf(r.ids.get(0)), "message", r.p("message"), "user_id", me(r).id());
				return new E();
			case "GET hashtags": {
				String q = Objects.toString(r.p("q"), "").replace("#", "").toLowerCase();
				Map<String, Integer> n = new HashMap<>();
				medias.values().stream().filter(m -> m.is("state", "published")).forEach(m -> {
					Matcher x = TAG.matcher(Objects.toString(m.get("title"), "") + " " + Objects.toString(m.get("description"), ""));
					while (x.find()) n.merge(x.group(1).toLowerCase(), 1, Integer::sum);
				});
				return page(r, n.entrySet().stream().filter(t -> t.getKey().startsWith(q)).sorted((a, b) -> b.getValue() - a.getValue())
						.map(t -> e("value", t.getKey(), "counters", e("occurrences", t.getValue()))), x -> x);
			}
			case "GET sponsored_sessions/*": {
				E x = get(sponsoredSessions, r.ids.get(0), "sponsored_session");
				E j = new E();
				j.putAll(x);
				j.put("id", String.valueOf(x.id()));
				return j;
			}
			case "GET offer_ads/take": {
				if (offerAds.isEmpty()) return null;
				E x = new ArrayList<>(offerAds.values()).get(adTurn++ % offerAds.size());
				return e("id", String.valueOf(x.id()), "url", x.get("url"), "banner_url", x.get("banner_url"));
			}
			case "POST offer_ads/*/visits": {
				E x = get(offerAds, r.ids.get(0), "offer_ad");
				x.put("_visits", (Integer) x.getOrDefault("_visits", 0) + 1);
				return null;
			}

			// ---------- events ----------
			case "POST events": {
				if (!r.has("starts_at") || !r.has("ends_at")) throw fail(422, "event.dates.required");
				E ev = add(events, "owner_id", me(r).id(), "published_at", now());
				try { eventFields(ev, r); } catch (RuntimeException ex) { events.remove(ev.id()); throw ex; }
				add(stories, "subject_type", "Event", "subject_id", ev.id(), "event_user_id", r.me.id());
				return eventJ(ev, s, r);
			}
			case "PATCH events/*": {
				E ev = get(events, r.ids.get(0), "event");
				own(ev, "owner_id", me(r), "event");
				eventFields(ev, r);
				return eventJ(ev, s, r);
			}
			case "GET events/*": {
				E ev = get(events, r.ids.get(0), "event");
				if (ev.get("_destroyed") != null) throw fail(410, "event.destroyed");
				return eventJ(ev, s, r);
			}
			case "DELETE events/*": {
				E ev = get(events, r.ids.get(0), "event");
				own(ev, "owner_id", me(r), "event");
				ev.put("_destroyed", true);
				return null;
			}
			case "PATCH events/*/cover": {
				E ev = get(events, r.ids.get(0), "event");
				own(ev, "owner_id", me(r), "event");
				ev.put("cover_url", upload(r, "event-" + ev.id() + "-" + nextId++));
				return eventJ(ev, s, r);
			}
			case "GET events": {
				List<String> genres = list(r, "filter_genres");
				Instant now = Instant.now();
				return page(r, events.values().stream().filter(ev -> ev.get("_destroyed") == null && !((Instant) ev.get("ends_at")).isBefore(now)
						&& (genres == null || genres.contains(Objects.toString(ev.get("genre"), "").toLowerCase()))
						&& near(r, placeOf(ev), "filter_flag", "filter_distance_max"))
						.sorted(Comparator.comparing(ev -> (Instant) ev.get("starts_at"))), ev -> eventJ(ev, s, r));
			}
			case "POST events/*/attendees":
			case "DELETE events/*/attendees": {
				E ev = get(events, r.ids.get(0), "event");
				Set<Long> going = attendees.computeIfAbsent(ev.id(), x -> new LinkedHashSet<>());
				if (r.method.equals("DELETE")) going.remove(me(r).id());
				else if (going.add(me(r).id())) notify(ev.l("owner_id"), "Event", ev.id(), "attendance_created", r.me.id(), null);
				return eventJ(ev, s, r);
			}
			case "GET events/*/attendees": {
				E ev = get(events, r.ids.get(0), "event");
				return page(r, attendees.getOrDefault(ev.id(), Set.of()).stream().map(users::get), u -> userJ(u, s, r));
			}
			case "POST events/*/reports":
				add(reports, "subject_type", "Event", "subject_id", get(events, r.ids.get(0), "event").id(), "message", r.p("message"), "user_id", me(r).id());
				return new E();
			case "PATCH events/*/mention":
			case "DELETE events/*/mention": {
				E ev = get(events, r.ids.get(0), "event");
				answerMention(ev, r, "Event");
				return eventJ(ev, s, r);
			}
			case "GET users/*/attendances": {
				E me = me(r);
				String t = Objects.toString(r.p("filter_time"), "");
				Instant now = Instant.now();
				return page(r, events.values().stream().filter(ev -> ev.get("_destroyed") == null && attendees.getOrDefault(ev.id(), Set.of()).contains(me.id())
						&& (t.equals("future") ? !((Instant) ev.get("ends_at")).isBefore(now) : !t.equals("past") || ((Instant) ev.get("ends_at")).isBefore(now)))
						.sorted(Comparator.comparing(ev -> (Instant) ev.get("starts_at"))), ev -> eventJ(ev, s, r));
			}
			case "GET users/*/events": {
				E u = user(r, 0);
				return page(r, events.values().stream().filter(ev -> ev.get("_destroyed") == null && (ev.is("owner_id", u.id())
						|| mentions(ev).anyMatch(m -> m.is("_user", u.id()) && m.is("state", "confirmed"))))
						.sorted(Comparator.comparing(ev -> (Instant) ev.get("starts_at"))), ev -> eventJ(ev, s, r));
			}

			// ---------- castings ----------
			case "POST castings": {
				E c = add(castings, "owner_id", me(r).id(), "_state", "true".equals(r.p("publish")) ? "active" : "draft");
				try { castingFields(c, r); } catch (RuntimeException ex) { castings.remove(c.id()); throw ex; }
				// The app sends no organizer_id when an organizer creates: the owner is its organizer.
				if (c.get("_organizer") == null && r.me.is("status", "organizer")) c.put("_organizer", mention(r, String.valueOf(r.me.id()), "Casting", c, null));
				return castingJ(c, s, r);
			}
			case "PATCH castings/*": {
				E c = get(castings, r.ids.get(0), "casting");
				own(c, "owner_id", me(r), "casting");
				castingFields(c, r);
				if ("true".equals(r.p("publish")) && c.is("_state", "draft")) c.put("_state", "active");
				return castingJ(c, s, r);
			}
			case "GET castings/*":
				return castingJ(get(castings, r.ids.get(0), "casting"), s, r);
			case "DELETE castings/*": {
				E c = get(castings, r.ids.get(0), "casting");
				own(c, "owner_id", me(r), "casting");
				c.put("_state", "destroyed");
				E hold = holdOf(c);
				if (hold != null) transactions.remove(hold.id());
				applications.values().stream().filter(a -> a.is("casting_id", c.id())).forEach(a -> notify(a.l("user_id"), "Casting", c.id(), "casting_destroyed", r.me.id(), null));
				return null;
			}
			case "PATCH castings/*/cover": {
				E c = get(castings, r.ids.get(0), "casting");
				own(c, "owner_id", me(r), "casting");
				c.put("cover_url", upload(r, "casting-" + c.id() + "-" + nextId++));
				return castingJ(c, s, r);
			}
			case "GET castings": {
				Matcher b = NUM.matcher(Objects.toString(r.p("budget"), ""));
				double min = b.find() ? Double.parseDouble(b.group()) : Double.NEGATIVE_INFINITY, max = b.find() ? Double.parseDouble(b.group()) : Double.POSITIVE_INFINITY;
				return page(r, newest(castings).filter(c -> castingState(c).equals("active") && near(r, placeOf(c), "filter_flag", "distance_max") && (!r.has("budget")
						|| c.get("budget") != null && NUM.matcher((String) c.get("budget")).find() && Double.parseDouble((String) c.get("budget")) >= min
						&& Double.parseDouble((String) c.get("budget")) <= max)), c -> castingJ(c, s, r));
			}
			case "GET users/*/castings": {
				E u = user(r, 0);
				String f = Objects.toString(r.p("filter_state"), "");
				List<String> states = f.equals("pending") ? List.of("draft", "active", "decided", "expired") : f.equals("booked") ? List.of("booked")
						: f.equals("outdated") ? List.of("outdated", "destroyed") : null;
				return page(r, newest(castings).filter(c -> c.is("owner_id", u.id()) && (states == null || states.contains(castingState(c)))
						&& (r.me.id() == u.id() || !c.is("_state", "draft") && !c.is("_state", "destroyed"))), c -> castingJ(c, s, r));
			}
			case "POST castings/*/report":
				add(reports, "subject_type", "Casting", "subject_id", get(castings, r.ids.get(0), "casting").id(), "message", r.p("message"), "user_id", me(r).id());
				return null;
			case "POST castings/*/applications": {
				E c = get(castings, r.ids.get(0), "casting");
				if (c.is("owner_id", me(r).id())) throw fail(403, "application.forbidden");
				if (!castingState(c).equals("active")) throw fail(422, "casting.state.invalid");
				if (find(applications, a -> a.is("casting_id", c.id()) && a.is("user_id", r.me.id())) != null) throw fail(422, "application.duplicated");
				E a = add(applications, "user_id", r.me.id(), "media_id", r.has("media_id") ? Long.valueOf(r.p("media_id")) : 0L, "casting_id", c.id(),
						"message", r.p("message"), "state", "pending");
				notify(c.l("owner_id"), "Casting", c.id(), "application_created", r.me.id(), null);
				return appJ(a, s, r);
			}
			case "GET castings/*/applications": {
				E c = get(castings, r.ids.get(0), "casting");
				own(c, "owner_id", me(r), "casting");
				return page(r, applications.values().stream().filter(a -> a.is("casting_id", c.id())), a -> appJ(a, s, r));
			}
			case "PATCH castings/*/selection": {
				E c = get(castings, r.ids.get(0), "casting");
				own(c, "owner_id", me(r), "casting");
				if (!castingState(c).equals("active")) throw fail(422, "casting.state.invalid");
				E a = get(applications, Objects.toString(r.p("application_id"), "0"), "application");
				if (!a.is("casting_id", c.id()) || !a.is("state", "pending")) throw fail(422, "application.state.invalid");
				E pm = r.has("payment_method_id") ? paymentMethods.get(Long.valueOf(r.p("payment_method_id"))) : null;
				if (pm == null || !pm.is("_owner", r.me.id())) throw fail(422, "payment_method.invalid");
				double amount = Double.parseDouble(Objects.toString(c.get("budget"), "0"));
				a.put("state", "selected");
				a.put("selected_at", now());
				c.put("_state", "decided");
				c.put("_selected", a.id());
				add(transactions, "amount", amount, "fee", 0.0, "operator_fee", 0.0, "hold", true, "from_user_id", r.me.id(), "to_user_id", a.get("user_id"),
						"subject_type", "Casting", "subject_id", c.id(), "_payment_method", pm.id());
				notify(a.l("user_id"), "Application", a.id(), "application_selected", r.me.id(), e("casting_id", c.id()));
				return castingJ(c, s, r);
			}
			case "DELETE castings/*/selection": {
				E c = get(castings, r.ids.get(0), "casting");
				own(c, "owner_id", me(r), "casting");
				if (c.get("_selected") == null || !c.is("_state", "decided")) throw fail(422, "casting.state.invalid");
				E a = applications.get(c.l("_selected"));
				unselect(c, a, now(), "refused_at");
				notify(a.l("user_id"), "Application", a.id(), "application_refused", r.me.id(), e("casting_id", c.id()));
				return castingJ(c, s, r);
			}
			case "PATCH castings/*/mention":
			case "DELETE castings/*/mention": {
				E c = get(castings, r.ids.get(0), "casting");
				answerMention(c, r, "Casting");
				return castingJ(c, s, r);
			}
			case "PATCH applications/*/confirm": {
				E a = get(applications, r.ids.get(0), "application"), c = castings.get(a.l("casting_id"));
				own(a, "user_id", me(r), "application");
				if (!a.is("state", "selected") || !c.is("_state", "decided")) throw fail(422, "application.state.invalid");
				Instant t = now();
				a.put("state", "confirmed");
				a.put("confirmed_at", t);
				c.put("_state", "booked");
				c.put("_code", String.format("%06d", random.nextInt(1000000)));
				applications.values().stream().filter(o -> o.is("casting_id", c.id()) && o != a).forEach(o -> { o.put("state", "failed"); o.put("failed_at", t); });
				notify(c.l("owner_id"), "Application", a.id(), "application_confirmed", r.me.id(), e("casting_id", c.id()));
				return appJ(a, s, r);
			}
			case "PATCH applications/*/cancel": {
				E a = get(applications, r.ids.get(0), "application"), c = castings.get(a.l("casting_id"));
				own(a, "user_id", me(r), "application");
				if (a.is("state", "failed") || a.is("state", "success")) throw fail(422, "application.state.invalid");
				if (c.is("_selected", a.id())) unselect(c, a, now(), "cancelled_at");
				else { a.put("state", "failed"); a.put("cancelled_at", now()); }
				notify(c.l("owner_id"), "Application", a.id(), "application_cancelled", r.me.id(), e("casting_id", c.id()));
				return appJ(a, s, r);
			}
			case "PATCH applications/*/refuse": {
				E a = get(applications, r.ids.get(0), "application"), c = castings.get(a.l("casting_id"));
				own(c, "owner_id", me(r), "application");
				if (!a.is("state", "pending")) throw fail(422, "application.state.invalid");
				a.put("state", "failed");
				a.put("refused_at", now());
				notify(a.l("user_id"), "Application", a.id(), "application_refused", r.me.id(), e("casting_id", c.id()));
				return appJ(a, s, r);
			}
			case "PATCH applications/*/pay": {
				E a = get(applications, r.ids.get(0), "application"), c = castings.get(a.l("casting_id"));
				own(a, "user_id", me(r), "application");
				if (!a.is("state", "confirmed")) throw fail(422, "application.state.invalid");
				if (!c.is("_code", r.p("booking_code"))) throw fail(422, "casting.booking_code.invalid");
				E t = holdOf(c);
				if (t == null) throw fail(422, "casting.state.invalid");
				t.put("hold", false);
				a.put("state", "success");
				r.me.put("bank_balance", (Double) r.me.get("bank_balance") + (Double) t.get("amount"));
				return appJ(a, s, r);
			}
			case "GET users/*/applications": {
				String f = Objects.toString(r.p("filter_state"), "");
				List<String> states = f.equals("awaiting") ? List.of("pending", "selected") : f.equals("confirmed") ? List.of("confirmed", "success")
						: f.equals("others") ? List.of("failed") : null;
				return page(r, newest(applications).filter(a -> a.is("user_id", me(r).id()) && (states == null || states.contains(a.get("state")))), a -> appJ(a, s, r));
			}

			// ---------- conversations ----------
			case "POST users/*/messages": {
				E u = user(r, 0);
				if (u.id() == me(r).id()) throw fail(422, "conversation.self");
				return messageJ(send(conversationWith(r.me.id(), u.id()), r), s, r);
			}
			case "POST conversations/*/messages":
				return messageJ(send(participant(get(conversations, r.ids.get(0), "conversation"), r), r), s, r);
			case "GET conversations/*/messages": {
				E c = participant(get(conversations, r.ids.get(0), "conversation"), r);
				Page pg = page(r, newest(messages).filter(m -> m.is("conversation_id", c.id())), m -> messageJ(m, s, r));
				messages.values().stream().filter(m -> m.is("conversation_id", c.id())).forEach(m -> ((Set<Long>) m.get("_seen")).add(r.me.id()));
				return pg;
			}
			case "PATCH conversations/*/seen": {
				E c = participant(get(conversations, r.ids.get(0), "conversation"), r);
				messages.values().stream().filter(m -> m.is("conversation_id", c.id())).forEach(m -> ((Set<Long>) m.get("_seen")).add(r.me.id()));
				return null;
			}
			case "PATCH users/*/inbox_seen":
				me(r).put("_inbox_seen", nextId - 1);
				return null;
			case "GET users/*/conversations": {
				long me = me(r).id();
				return page(r, newest(conversations).filter(c -> ((Set<?>) c.get("_users")).contains(me)), c -> {
					E j = new E();
					j.putAll(c);
					E last = newest(messages).filter(m -> m.is("conversation_id", c.id())).findFirst().orElse(null);
					if (last != null) j.put("last_message", messageJ(last, s.sub("last_message"), r));
					j.put("self_seen", messages.values().stream().noneMatch(m -> m.is("conversation_id", c.id()) && !((Set<?>) m.get("_seen")).contains(me)));
					j.put("participants", ((Set<?>) c.get("_users")).stream().map(u -> userJ(users.get((Long) u), s.sub("participants"), r)).collect(Collectors.toList()));
					return j;
				});
			}
			case "GET messages/*": {
				E m = get(messages, r.ids.get(0), "message");
				participant(conversations.get(m.l("conversation_id")), r);
				return messageJ(m, s, r);
			}

			// ---------- notifications, news ----------
			case "GET users/*/notifications":
				return page(r, newest(notifications).filter(n -> n.is("user_id", me(r).id())), n -> notificationJ(n, s, r));
			case "PATCH users/*/notifications/seen":
				me(r).put("_seen", nextId - 1);
				return null;
			case "GET notifications/*": {
				E n = get(notifications, r.ids.get(0), "notification");
				own(n, "user_id", me(r), "notification");
				return notificationJ(n, s, r);
			}
			case "PATCH notifications/*/visited": {
				E n = get(notifications, r.ids.get(0), "notification");
				own(n, "user_id", me(r), "notification");
				n.put("visited", true);
				return null;
			}
			case "GET users/*/news": {
				Set<Long> who = new HashSet<>(following(me(r).id()));
				who.add(r.me.id());
				return page(r, newest(stories).filter(st -> who.contains(st.l("event_user_id")) && (st.is("subject_type", "Media")
						? !medias.get(st.l("subject_id")).is("state", "destroyed") : events.get(st.l("subject_id")).get("_destroyed") == null)),
						st -> e("id", String.valueOf(st.id()), "story_id", String.valueOf(st.id()), "created_at", st.get("created_at"))
								.p("story", s.has("story") ? storyJ(st, s.sub("story"), r) : null));
			}

			// ---------- payments ----------
			case "GET users/*/payment_methods":
				return page(r, paymentMethods.values().stream().filter(pm -> pm.is("_owner", me(r).id())), pm -> pm);
			case "POST users/*/payment_methods": {
				String token = r.p("system_token");
				if (token == null || token.length() < 4) throw fail(422, "payment_method.system_token.invalid");
				add(paymentMethods, "identifier", "card ..." + token.substring(token.length() - 4), "mode", "credit_card", "_owner", me(r).id(), "_system", r.p("system"));
				return null;
			}
			case "DELETE payment_methods/*": {
				E pm = get(paymentMethods, r.ids.get(0), "payment_method");
				own(pm, "_owner", me(r), "payment_method");
				paymentMethods.remove(pm.id());
				return null;
			}
			case "GET users/*/transactions":
				return page(r, newest(transactions).filter(t -> t.is("from_user_id", me(r).id()) || t.is("to_user_id", r.me.id())), t -> transactionJ(t, s, r));
			case "POST users/*/transactions/cashout": {
				E u = me(r);
				if (!Objects.equals(u.get("_password"), r.p("password"))) throw fail(422, "auth.password.invalid");
				double amount = Double.parseDouble(Objects.toString(r.p("amount"), "0"));
				if (amount <= 0 || amount > (Double) u.get("bank_balance")) throw fail(422, "transaction.amount.invalid");
				if (!r.has("to_account")) throw fail(422, "transaction.to_account.required");
				u.put("bank_balance", (Double) u.get("bank_balance") - amount);
				E t = add(transactions, "amount", amount, "fee", 0.0, "operator_fee", 0.0, "hold", false, "from_user_id", u.id(), "to_account", r.p("to_account"));
				for (String f : List.of("swift", "first_name", "last_name", "country_code", "locality", "street")) t.p("to_account_" + f, r.p("to_account_" + f));
				return transactionJ(t, s, r);
			}
			case "POST users/*/tips": {
				E u = user(r, 0);
				E pm = r.has("payment_method_id") ? paymentMethods.get(Long.valueOf(r.p("payment_method_id"))) : null;
				if (pm == null || !pm.is("_owner", me(r).id())) throw fail(422, "payment_method.invalid");
				double amount = Double.parseDouble(Objects.toString(r.p("amount"), "0"));
				if (amount <= 0 || u.id() == r.me.id()) throw fail(422, "tip.invalid");
				boolean anonymous = "true".equals(r.p("anonymous"));
				E tip = add(tips, "amount", amount, "message", r.p("message"), "anonymous", anonymous, "userId", u.id());
				add(transactions, "amount", amount, "fee", 0.0, "operator_fee", 0.0, "hold", false, "from_user_id", r.me.id(), "to_user_id", u.id(),
						"subject_type", "Tip", "subject_id", tip.id(), "_payment_method", pm.id());
				u.put("bank_balance", (Double) u.get("bank_balance") + amount);
				notify(u.id(), "Tip", tip.id(), "tip_created", anonymous ? null : r.me.id(), null);
				return tip;
			}
		}
		throw fail(404, "route.not_found");
	}
}

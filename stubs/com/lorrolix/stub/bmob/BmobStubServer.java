/*
 * Headers are never read, so calls go through without the X-Bmob-Application-Id and
 * X-Bmob-REST-API-Key headers that Bmob's REST API requires, and objects live only in this
 * process's memory.
 */
package com.lorrolix.stub.bmob;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob cloud: its REST API (/1/classes/&lt;Class&gt;[/&lt;objectId&gt;], /1/batch) and the
 * getUserRankPosition cloud function (&lt;any prefix&gt;/getUserRankPosition), on loopback, objects in memory.
 * It serves what the game's Bmob client asks for: create, get and update by objectId; queries with
 * where (equality, $or), order (several keys, '-' descending), limit, skip and count=1; server-assigned
 * objectId, createdAt and updatedAt (yyyy-MM-dd HH:mm:ss). Start: main [port] (or -Dbmob.port), then
 * point the client at it with -Dbmob.url=http://127.0.0.1:PORT (see BmobParams.applyUrlSetting).
 */
public class BmobStubServer {

	private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

	private final HttpServer server;
	private final Map<String, Map<String, JsonObject>> tables = new HashMap<String, Map<String, JsonObject>>();
	/** Creation order by objectId: createdAt is shown to the second but, as on Bmob, sorts finer. */
	private final Map<String, Long> created = new HashMap<String, Long>();
	private final SecureRandom random = new SecureRandom();

	/** Binds on loopback; port 0 takes a free one. */
	public BmobStubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value for the client's bmob.url setting. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("bmob.port", "8089"));
		BmobStubServer s = new BmobStubServer(port);
		s.start();
		System.out.println("Bmob stand-in at " + s.getBaseUrl() + " (start the game with -Dbmob.url=" + s.getBaseUrl() + ")");
	}

	/** An HTTP status with a Bmob-style JSON body. */
	private static final class Reply {
		final int status;
		final JsonElement body;

		Reply(int status, JsonElement body) {
			this.status = status;
			this.body = body;
		}
	}

	private static Reply error(int status, int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("error", message);
		return new Reply(status, o);
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String path = ex.getRequestURI().getPath();
			String body = readBody(ex.getRequestBody());
			Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
			if (path.endsWith("/getUserRankPosition") && "POST".equals(ex.getRequestMethod())) {
				reply = rankPosition(parseForm(body).get("objectId"));
			} else if (path.equals("/1/batch") && "POST".equals(ex.getRequestMethod())) {
				reply = batch(JsonParser.parseString(body).getAsJsonObject());
			} else {
				JsonObject json = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
				reply = rest(ex.getRequestMethod(), path, query, json);
			}
		} catch (RuntimeException e) {
			reply = error(400, 107, "invalid request: " + e);
		}
		byte[] out = reply.body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(reply.status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** One REST call on /1/classes/...; also used for each entry of a batch. */
	private synchronized Reply rest(String method, String path, Map<String, String> query, JsonObject body) {
		String[] parts = path.split("/");
		// "", "1", "classes", <Class>[, <objectId>]
		if (parts.length < 4 || parts.length > 5 || !"1".equals(parts[1]) || !"classes".equals(parts[2])) {
			return error(404, 101, "unknown path " + path);
		}
		Map<String, JsonObject> table = tables.get(parts[3]);
		if (table == null) {
			table = new LinkedHashMap<String, JsonObject>();
			tables.put(parts[3], table);
		}
		if (parts.length == 4) {
			if ("POST".equals(method)) {
				return create(table, body);
			}
			if ("GET".equals(method)) {
				return find(table, query);
			}
			return error(405, 101, method + " not allowed on " + path);
		}
		JsonObject object = table.get(parts[4]);
		if (object == null) {
			return error(404, 101, "object not found for " + parts[4] + ".");
		}
		if ("GET".equals(method)) {
			return new Reply(200, object);
		}
		if ("PUT".equals(method)) {
			// Each value is stored as sent, so an atomic operation such as
			// {"__op":"Increment","amount":1}, which Bmob applies to the field, replaces the field
			// with that object here.
			for (Map.Entry<String, JsonElement> e : body.entrySet()) {
				if (!isServerField(e.getKey())) {
					object.add(e.getKey(), e.getValue());
				}
			}
			String now = now();
			object.addProperty("updatedAt", now);
			JsonObject r = new JsonObject();
			r.addProperty("updatedAt", now);
			return new Reply(200, r);
		}
		// DELETE on an object, which Bmob's REST API supports, ends here with 405.
		return error(405, 101, method + " not allowed on " + path);
	}

	private static boolean isServerField(String key) {
		return "objectId".equals(key) || "createdAt".equals(key) || "updatedAt".equals(key);
	}

	private Reply create(Map<String, JsonObject> table, JsonObject body) {
		JsonObject object = new JsonObject();
		String id;
		do {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				b.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
			}
			id = b.toString();
		} while (table.containsKey(id));
		String now = now();
		object.addProperty("objectId", id);
		for (Map.Entry<String, JsonElement> e : body.entrySet()) {
			if (!isServerField(e.getKey())) {
				object.add(e.getKey(), e.getValue());
			}
		}
		object.addProperty("createdAt", now);
		object.addProperty("updatedAt", now);
		table.put(id, object);
		created.put(id, (long) created.size());
		JsonObject r = new JsonObject();
		r.addProperty("objectId", id);
		r.addProperty("createdAt", now);
		return new Reply(201, r);
	}

	private Reply find(Map<String, JsonObject> table, Map<String, String> query) {
		JsonObject where = query.containsKey("where") ? JsonParser.parseString(query.get("where")).getAsJsonObject() : new JsonObject();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject o : table.values()) {
			if (matches(o, where)) {
				found.add(o);
			}
		}
		if (query.containsKey("order")) {
			Collections.sort(found, order(query.get("order")));
		}
		int skip = query.containsKey("skip") ? Integer.parseInt(query.get("skip")) : 0;
		int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 100;
		JsonArray results = new JsonArray();
		for (int i = skip; i < found.size() && i < skip + limit; i++) {
			results.add(found.get(i));
		}
		JsonObject r = new JsonObject();
		if ("1".equals(query.get("count"))) {
			r.addProperty("count", found.size());
		}
		r.add("results", results);
		return new Reply(200, r);
	}

	/** Equality on each key; "$or" holds a list of where objects of which one must match. */
	private static boolean matches(JsonObject o, JsonObject where) {
		// Only equality and $or are read: a condition such as {"$gt":5}, which Bmob treats as a
		// comparison, is compared here as that object's text against the field, so it matches
		// almost nothing.
		for (Map.Entry<String, JsonElement> e : where.entrySet()) {
			if ("$or".equals(e.getKey())) {
				boolean any = false;
				for (JsonElement alt : e.getValue().getAsJsonArray()) {
					any |= matches(o, alt.getAsJsonObject());
				}
				if (!any) {
					return false;
				}
			} else if (compare(o.get(e.getKey()), e.getValue()) != 0) {
				return false;
			}
		}
		return true;
	}

	/** Numbers by value, everything else by its text; a missing value comes first. */
	private static int compare(JsonElement a, JsonElement b) {
		boolean aNull = a == null || a.isJsonNull(), bNull = b == null || b.isJsonNull();
		if (aNull || bNull) {
			return aNull == bNull ? 0 : (aNull ? -1 : 1);
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
			return Double.compare(a.getAsDouble(), b.getAsDouble());
		}
		String as = a.isJsonPrimitive() ? a.getAsString() : a.toString();
		String bs = b.isJsonPrimitive() ? b.getAsString() : b.toString();
		return as.compareTo(bs);
	}

	/** "key1,-key2": by key1 ascending, then key2 descending. */
	private Comparator<JsonObject> order(String spec) {
		final String[] keys = spec.split(",");
		return new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				for (String key : keys) {
					key = key.trim();
					boolean desc = key.startsWith("-");
					String k = desc ? key.substring(1) : key;
					int c = BmobStubServer.compare(a.get(k), b.get(k));
					if (c == 0 && "createdAt".equals(k)) {
						c = created.get(a.get("objectId").getAsString()).compareTo(created.get(b.get("objectId").getAsString()));
					}
					if (c != 0) {
						return desc ? -c : c;
					}
				}
				return 0;
			}
		};
	}

	/** Runs each request in order; every entry answers {"success":...} or {"error":...}. */
	private Reply batch(JsonObject body) {
		JsonArray out = new JsonArray();
		for (JsonElement e : body.getAsJsonArray("requests")) {
			JsonObject req = e.getAsJsonObject();
			JsonElement reqBody = req.get("body");
			Reply r = rest(req.get("method").getAsString(), req.get("path").getAsString(), new HashMap<String, String>(),
					reqBody == null || reqBody.isJsonNull() ? new JsonObject() : reqBody.getAsJsonObject());
			JsonObject entry = new JsonObject();
			entry.add(r.status >= 200 && r.status < 300 ? "success" : "error", r.body);
			out.add(entry);
		}
		return new Reply(200, out);
	}

	/**
	 * The getUserRankPosition cloud function: the user's place in the ranking by passLevel, then score
	 * (both descending; 1 = first), with the user's own passLevel and score.
	 */
	private synchronized Reply rankPosition(String objectId) {
		Map<String, JsonObject> users = tables.get("SocializeUser");
		JsonObject user = users == null || objectId == null ? null : users.get(objectId);
		if (user == null) {
			return error(404, 101, "object not found for " + objectId + ".");
		}
		Comparator<JsonObject> ranking = order("-passLevel,-score");
		int ahead = 0;
		for (JsonObject other : users.values()) {
			if (ranking.compare(other, user) < 0) {
				ahead++;
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("count", ahead + 1);
		r.addProperty("passLevel", user.has("passLevel") ? user.get("passLevel").getAsInt() : 0);
		r.addProperty("score", user.has("score") ? user.get("score").getAsInt() : 0);
		return new Reply(200, r);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	/** a=1&amp;b=2, URL-decoded as UTF-8. */
	private static Map<String, String> parseForm(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return map;
	}
}

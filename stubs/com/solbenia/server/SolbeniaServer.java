/*
 * Stands in for the app's own server, the host given to RestClient.init (https://appserver.example/api,
 * https://backend.example/api): a small local server on the JDK's com.sun.net.httpserver, with in-memory
 * data, that serves the endpoints RestClient calls and answers each from what was stored or sent.
 * Start: SolbeniaServer.start() binds a free localhost port; setting the system property
 * solbenia.server to getBaseUrl() (useForApp()) points RestClient at it.
 * Sign-in is not rebuilt: the given token stands in for the user (mail = the token when it is a mail
 * address, else token@provider). Requests are told apart by the User header (the signed-in mail),
 * else by the device id of the Solbenia header; a Signature header must match the request.
 */
package com.solbenia.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.solbenia.rest.RestClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SolbeniaServer {

	/** The system property RestClient reads for its host. */
	public static final String PROPERTY = RestClient.SERVER_PROPERTY;
	private static final int PAGE_SIZE = 10;
	private static final Gson GSON = new Gson();
	private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOwL1qPFTEMLQkARsZYAUaFIYUAAAAASUVORK5CYII=");

	/** Thrown by a route; answered with its status and {"error": message}. */
	public static class Failure extends RuntimeException {
		final int status;

		public Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** Answers one request with an object that is sent as JSON. */
	public interface Route {
		Object answer(Request request);
	}

	/** A request as the routes see it: path and query parameters, body, sender. */
	public static class Request {
		public final String method;
		public final String body;
		final byte[] bytes;
		final Map<String, String> params = new HashMap<String, String>();
		final HttpExchange exchange;

		Request(HttpExchange exchange, byte[] bytes) {
			this.exchange = exchange;
			this.method = exchange.getRequestMethod();
			this.bytes = bytes;
			this.body = new String(bytes, StandardCharsets.UTF_8);
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null)
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
		}

		public String param(String name) {
			return params.get(name);
		}

		public JsonObject json() {
			try {
				return JsonParser.parseString(body).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new Failure(400, "body is not a JSON object");
			}
		}

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		public String deviceId() {
			String device = header("Solbenia");
			return device == null ? null : device.substring(device.lastIndexOf(':') + 1);
		}

		/** The signed-in mail, else the device, else anonymous. */
		public String owner() {
			if (header("User") != null)
				return header("User");
			return deviceId() != null ? "device:" + deviceId() : "anonymous";
		}

		public String language() {
			String language = header("Accept-Language");
			return language == null ? "en" : language;
		}
	}

	private static class Entry {
		final String method;
		final String[] segments;
		final Route route;

		Entry(String method, String pattern, Route route) {
			this.method = method;
			this.segments = pattern.substring(1).split("/");
			this.route = route;
		}
	}

	/** A rule on the community wall, shared by one or more users. */
	static class Shared {
		final String id;
		final String socialId;
		final JsonElement content;
		final JsonElement modules;
		final long created;
		final Map<String, String> creators = new LinkedHashMap<String, String>();
		final Map<String, JsonObject> ratings = new LinkedHashMap<String, JsonObject>();

		Shared(JsonObject group, long created) {
			id = group.get("publicRuleId").getAsString();
			socialId = group.has("socialId") ? group.get("socialId").getAsString() : id;
			content = group.get("content");
			modules = group.get("modules");
			this.created = created;
		}

		float rating() {
			float sum = 0;
			for (JsonObject rating : ratings.values())
				sum += rating.get("rating").getAsInt();
			return ratings.isEmpty() ? 0 : sum / ratings.size();
		}

		float score() {
			return creators.size() + ratings.size() + rating();
		}
	}

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final List<Entry> routes = new ArrayList<Entry>();
	private long clock;
	public final FacebookProxy facebook;
	public final TwitterApi twitter;
	public final SmartThingsApi smartThings;
	public final WeatherApi weather;
	public final InstagramApi instagram;

	final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();
	final Map<String, Map<String, JsonObject>> privateRules = new HashMap<String, Map<String, JsonObject>>();
	final Map<String, String> publishedAs = new HashMap<String, String>();
	final Map<String, Shared> wall = new LinkedHashMap<String, Shared>();
	final Map<String, Map<String, JsonObject>> featured = new LinkedHashMap<String, Map<String, JsonObject>>();
	final Map<String, JsonObject> featuredPacks = new LinkedHashMap<String, JsonObject>();
	JsonObject ruleOfTheMonth;
	final Set<String> suggestionPacks = new LinkedHashSet<String>();
	final Map<String, Map<String, JsonObject>> suggested = new LinkedHashMap<String, Map<String, JsonObject>>();
	final Map<String, String> answers = new HashMap<String, String>();
	final Map<String, Map<String, JsonObject>> locations = new HashMap<String, Map<String, JsonObject>>();
	final JsonArray events = new JsonArray();
	final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	final JsonArray topics = new JsonArray();

	private SolbeniaServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		seed();
		routeAccount();
		routeRules();
		routeFeatured();
		routeSuggestions();
		routeSupport();
		facebook = FacebookProxy.register(this);
		twitter = TwitterApi.register(this);
		smartThings = SmartThingsApi.register(this);
		weather = WeatherApi.register(this);
		instagram = InstagramApi.register(this);
		GoogleCalendarApi.register(this);
	}

	/** Starts a server on a free localhost port. */
	public static SolbeniaServer start() throws IOException {
		SolbeniaServer server = new SolbeniaServer();
		server.http.start();
		return server;
	}

	public String getRootUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The base URL that stands for https://appserver.example/api. */
	public String getBaseUrl() {
		return getRootUrl() + "/api";
	}

	/** Points RestClient (at its next init) at this server. */
	public SolbeniaServer useForApp() {
		System.setProperty(PROPERTY, getBaseUrl());
		// the banner images that Explore and the banner picker load
		System.setProperty("solbenia.banner.default", getRootUrl() + "/static/android/default_banner.png");
		System.setProperty("solbenia.banners.url", getRootUrl() + "/static/android/");
		return this;
	}

	/** The device last posted under this id (with the push token it gave), or null. */
	public synchronized JsonObject device(String id) {
		return devices.get(id);
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Adds a route; pattern segments in braces are path parameters, e.g. /rules/{id}. */
	public void route(String method, String pattern, Route route) {
		routes.add(new Entry(method, pattern, route));
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] out;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/static/")) {
				type = "image/png";
				synchronized (this) {
					out = pictures.containsKey(path) ? pictures.get(path) : PLACEHOLDER_PNG;
				}
			} else {
				Request request = new Request(exchange, body);
				checkSignature(request);
				synchronized (this) {
					Object answer = dispatch(request, path.startsWith("/api/") ? path.substring(4) : path);
					// a route that answers null has no content (204)
					status = answer == null ? 204 : status;
					out = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Failure f) {
			status = f.status;
			out = error(f.getMessage());
		} catch (RuntimeException e) {
			status = e instanceof JsonSyntaxException || e instanceof IllegalStateException ? 400 : 500;
			out = error(String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, status == 204 ? -1 : out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private byte[] error(String message) {
		return GSON.toJson(obj("error", message)).getBytes(StandardCharsets.UTF_8);
	}

	private Object dispatch(Request request, String path) {
		String[] segments = path.substring(1).split("/");
		for (Entry entry : routes) {
			if (entry.method.equals(request.method) && entry.segments.length == segments.length) {
				Map<String, String> params = new HashMap<String, String>();
				boolean match = true;
				for (int i = 0; match && i < segments.length; i++) {
					if (entry.segments[i].startsWith("{"))
						params.put(entry.segments[i].substring(1, entry.segments[i].length() - 1), segments[i]);
					else
						match = entry.segments[i].equals(segments[i]);
				}
				if (match) {
					request.params.putAll(params);
					return entry.route.answer(request);
				}
			}
		}
		throw new Failure(404, "no endpoint " + request.method + " " + path);
	}

	/**
	 * The client signs method, URL, mail and body: the URL without the query when the query is given
	 * apart (RestClient), with it when the query is written into the URL (the Twitter and Instagram
	 * clients); a multipart body is signed by its file path.
	 */
	private void checkSignature(Request request) {
		String signature = request.header("Signature");
		if (signature == null || request.body.startsWith("--"))
			return;
		String url = "http://" + request.header("Host") + request.exchange.getRequestURI().getRawPath();
		String query = request.exchange.getRequestURI().getRawQuery();
		String user = request.header("User") == null ? "" : request.header("User");
		if (!signature.equals(md5(request.method + " " + url + "\n" + user + "\n" + request.body))
				&& (query == null || !signature.equals(md5(request.method + " " + url + "?" + query + "\n" + user + "\n" + request.body))))
			throw new Failure(401, "signature does not match " + request.method + " " + url);
	}

	// ---- sign-in, users, devices, locations, events

	private void routeAccount() {
		route("GET", "/signin/{provider}/{token}", r -> {
			String token = r.param("token");
			String mail = token.contains("@") ? token : token + "@" + r.param("provider");
			boolean isNew = !users.containsKey(mail);
			if (isNew)
				users.put(mail, obj("name", mail.substring(0, mail.indexOf('@')), "mail", mail, "imageurl", null));
			JsonObject user = users.get(mail).deepCopy();
			user.addProperty("is_new", isNew);
			user.add("rules", values(privateRules.get(mail)));
			return obj("user", user);
		});
		route("PUT", "/users", r -> {
			JsonObject user = users.computeIfAbsent(r.owner(), k -> obj("mail", k));
			for (Map.Entry<String, JsonElement> field : r.json().entrySet())
				if (!field.getKey().equals("mail"))
					user.add(field.getKey(), field.getValue());
			return obj("user", user);
		});
		route("POST", "/users/picture", r -> {
			String path = "/static/users/" + md5(r.owner()) + ".png";
			pictures.put(path, filePart(r.bytes, "img"));
			users.computeIfAbsent(r.owner(), k -> obj("mail", k)).addProperty("imageurl", getRootUrl() + path);
			return obj("imageurl", getRootUrl() + path);
		});
		route("POST", "/devices", r -> {
			JsonObject device = r.json();
			device.addProperty("owner", r.owner());
			JsonObject stored = devices.get(device.get("id").getAsString());
			if (stored != null)
				for (Map.Entry<String, JsonElement> field : stored.entrySet())
					if (!device.has(field.getKey()) || device.get(field.getKey()).isJsonNull())
						device.add(field.getKey(), field.getValue());
			boolean known = devices.put(device.get("id").getAsString(), device) != null;
			return obj("status", known ? "updated" : "created");
		});
		route("POST", "/location", r -> {
			JsonObject location = r.json();
			boolean known = ownList(locations, r.owner()).put(md5(location.get("name").getAsString()), location) != null;
			return obj("status", known ? "updated" : "created");
		});
		route("DELETE", "/location/{id}", r -> {
			find(ownList(locations, r.owner()), r.param("id"), "location");
			ownList(locations, r.owner()).remove(r.param("id"));
			return obj("status", "deleted");
		});
		route("GET", "/locations/own", r -> obj("obj", obj("locations", values(locations.get(r.owner())))));
		route("POST", "/events", r -> {
			JsonArray entries = r.json().getAsJsonArray("entries");
			for (JsonElement entry : entries)
				events.add(entry);
			return obj("count", events.size());
		});
	}

	// ---- own rules, the wall, creators and ratings

	private void routeRules() {
		route("GET", "/rules/private", r -> obj("rules", values(privateRules.get(r.owner()))));
		route("POST", "/rules", r -> {
			JsonObject set = r.json();
			JsonObject rule = set.getAsJsonObject("private");
			String key = r.owner() + "\n" + rule.get("id").getAsString();
			boolean known = ownList(privateRules, r.owner()).put(rule.get("id").getAsString(), rule) != null;
			if (set.has("public") && !set.get("public").isJsonNull()) {
				JsonObject group = set.getAsJsonObject("public");
				String publicId = group.get("publicRuleId").getAsString();
				if (!publicId.equals(publishedAs.get(key)))
					unpublish(key);
				wall.computeIfAbsent(publicId, id -> new Shared(group, ++clock)).creators.put(r.owner(), userName(r.owner()));
				publishedAs.put(key, publicId);
			} else
				unpublish(key);
			return obj("status", known ? "updated" : "created", "public", publishedAs.get(key));
		});
		route("DELETE", "/rules/{id}", r -> {
			find(ownList(privateRules, r.owner()), r.param("id"), "rule");
			ownList(privateRules, r.owner()).remove(r.param("id"));
			unpublish(r.owner() + "\n" + r.param("id"));
			return obj("status", "deleted");
		});
		route("GET", "/v2/rules/public", r -> {
			List<Shared> rules = new ArrayList<Shared>();
			List<String> tags = r.param("tags") == null ? new ArrayList<String>() : Arrays.asList(r.param("tags").split(","));
			for (Shared shared : wall.values())
				if (compatible(shared.modules, r.param("device_id")) && tags.isEmpty())
					rules.add(shared);
			rules.sort("recents".equals(r.param("order_by"))
					? Comparator.comparingLong((Shared s) -> -s.created)
					: Comparator.comparingDouble((Shared s) -> -s.score()).thenComparingLong(s -> -s.created));
			int from = Math.min(rules.size(), r.param("cursor") == null ? 0 : Integer.parseInt(r.param("cursor")));
			int to = Math.min(rules.size(), from + Integer.parseInt(r.param("page_size")));
			JsonArray page = new JsonArray();
			for (Shared shared : rules.subList(from, to))
				page.add(toJson(shared));
			return obj("rules", page, "next_curs", String.valueOf(to));
		});
		route("GET", "/rules/public/social/{id}", r -> {
			for (Shared shared : wall.values())
				if (shared.socialId.equals(r.param("id")) || shared.id.equals(r.param("id")))
					return toJson(shared);
			throw new Failure(404, "rule " + r.param("id") + " not existing");
		});
		route("GET", "/rules/public/{id}/users", r -> {
			JsonArray users = new JsonArray();
			for (String creator : shared(r.param("id")).creators.keySet())
				users.add(obj("name", userName(creator), "imageurl", field(this.users.get(creator), "imageurl")));
			return obj("users", users);
		});
		route("GET", "/rules/public/ratings/user_rating/{id}", r -> {
			JsonObject own = shared(r.param("id")).ratings.get(r.owner());
			return own != null ? rating(r.owner(), own, r.owner()) : obj("rating", 0, "comment", "", "user", userName(r.owner()));
		});
		route("GET", "/rules/public/ratings/{id}/{page}", r -> {
			Map<String, JsonObject> ratings = shared(r.param("id")).ratings;
			List<String> order = new ArrayList<String>(ratings.keySet());
			Collections.reverse(order);
			if (order.remove(r.owner()))
				order.add(0, r.owner());
			int from = Math.min(order.size(), (Integer.parseInt(r.param("page")) - 1) * PAGE_SIZE);
			JsonArray page = new JsonArray();
			for (String rater : order.subList(from, Math.min(order.size(), from + PAGE_SIZE)))
				page.add(rating(rater, ratings.get(rater), r.owner()));
			return obj("ratings", page);
		});
		route("POST", "/rules/public/rating/{id}", r -> {
			Shared shared = shared(r.param("id"));
			JsonObject sent = r.json();
			shared.ratings.remove(r.owner());
			shared.ratings.put(r.owner(), obj("rating", sent.get("rating").getAsInt(), "comment", field(sent, "comment")));
			return obj("rating", shared.rating(), "ratings", shared.ratings.size());
		});
	}

	/** Takes back what a private rule shared: the wall drops a rule nobody shares any more. */
	private void unpublish(String key) {
		String publicId = publishedAs.remove(key);
		if (publicId == null)
			return;
		String owner = key.substring(0, key.indexOf('\n') + 1);
		boolean shared = false;
		boolean byOwner = false;
		for (Map.Entry<String, String> entry : publishedAs.entrySet()) {
			shared |= entry.getValue().equals(publicId);
			byOwner |= entry.getValue().equals(publicId) && entry.getKey().startsWith(owner);
		}
		if (!shared)
			wall.remove(publicId);
		else if (!byOwner)
			wall.get(publicId).creators.remove(owner.substring(0, owner.length() - 1));
	}

	private Shared shared(String id) {
		if (!wall.containsKey(id))
			throw new Failure(404, "rule " + id + " not existing");
		return wall.get(id);
	}

	private JsonObject toJson(Shared shared) {
		List<Shared> hot = new ArrayList<Shared>(wall.values());
		hot.sort(Comparator.comparingDouble((Shared s) -> -s.score()));
		JsonArray names = new JsonArray();
		for (String name : shared.creators.values())
			names.add(name);
		return obj("id", shared.id, "content", shared.content, "creator", names.size() > 0 ? names.get(0) : null,
				"creators", names.size(), "downloads", Math.max(0, names.size() - 1), "modules", shared.modules,
				"rank", hot.indexOf(shared) + 1, "tags", new JsonArray(), "users", names,
				"translations", new JsonObject(), "rating", shared.rating());
	}

	private JsonObject rating(String rater, JsonObject rating, String reader) {
		String user = userName(rater) + (rater.equals(reader) ? " (You)" : "");
		return obj("rating", rating.get("rating"), "comment", rating.get("comment"), "user", user);
	}

	// ---- featured packs and rules, rule of the month, banners

	private void routeFeatured() {
		route("GET", "/packs/featured/enhanced", r -> {
			JsonObject answer = obj("packs", packs(), "rule", null);
			if (ruleOfTheMonth != null) {
				for (String key : new String[] {"banner", "title", "description"})
					answer.add(key, ruleOfTheMonth.get(key));
				answer.add("rule", monthRule(r));
			}
			return obj("obj", answer);
		});
		route("GET", "/packs/featured", r -> obj("obj", obj("packs", packs())));
		route("GET", "/rules/featured/banners", r -> {
			JsonArray files = new JsonArray();
			for (String category : featuredPacks.keySet())
				files.add(category + ".png");
			return obj("files", files);
		});
		route("GET", "/v2/rules/featured/{category}", r -> {
			JsonArray rules = new JsonArray();
			Map<String, JsonObject> category = featured.containsKey(r.param("category")) ? featured.get(r.param("category"))
					: new HashMap<String, JsonObject>();
			for (JsonObject rule : category.values())
				if (compatible(rule.get("modules"), r.deviceId()))
					rules.add(titled(rule, r.language()));
			return obj("rules", rules);
		});
		route("POST", "/rules/featured", r -> {
			JsonObject rule = r.json();
			String id = rule.get("description").getAsString();
			if (field(rule, "id") == null || rule.get("id").getAsString().isEmpty())
				rule.addProperty("id", id);
			boolean known = ownList(featured, rule.get("category").getAsString()).put(id, rule) != null;
			return obj("status", known ? "updated" : "created");
		});
		route("DELETE", "/rules/featured/{category}/{id}", r -> {
			find(featured.get(r.param("category")), r.param("id"), "rule");
			featured.get(r.param("category")).remove(r.param("id"));
			return obj("status", "deleted");
		});
		route("POST", "/aotm", r -> {
			JsonObject month = r.json();
			find(featured.get(month.get("category").getAsString()), month.get("featuredRule").getAsString(), "rule");
			ruleOfTheMonth = month;
			return obj("status", "created");
		});
	}

	private JsonArray packs() {
		JsonArray packs = new JsonArray();
		for (JsonObject pack : featuredPacks.values())
			packs.add(pack);
		for (String category : featured.keySet())
			if (!featuredPacks.containsKey(category))
				packs.add(pack(category, category, featured.get(category).size() + " featured rules"));
		return packs;
	}

	private JsonObject monthRule(Request r) {
		JsonObject rule = featured.containsKey(ruleOfTheMonth.get("category").getAsString())
				? featured.get(ruleOfTheMonth.get("category").getAsString()).get(ruleOfTheMonth.get("featuredRule").getAsString())
				: null;
		if (rule == null)
			return null;
		Shared shared = wall.get(rule.get("id").getAsString());
		JsonObject month = shared != null ? toJson(shared) : obj("id", rule.get("id"), "content", rule.get("content"),
				"modules", rule.get("modules"), "downloads", 0);
		month.add("translations", rule.get("translations"));
		month.add("description", titled(rule, r.language()).get("title"));
		return month;
	}

	/** A copy of a featured or suggested rule whose title is its translation in the reader's language. */
	private JsonObject titled(JsonObject rule, String language) {
		JsonObject copy = rule.deepCopy();
		JsonObject translations = rule.has("translations") && rule.get("translations").isJsonObject()
				? rule.getAsJsonObject("translations") : new JsonObject();
		String title = null;
		for (String key : new String[] {language, "en"})
			if (title == null && field(translations, key) != null && !translations.get(key).getAsString().isEmpty())
				title = translations.get(key).getAsString();
		for (Map.Entry<String, JsonElement> entry : translations.entrySet())
			if (title == null && !entry.getValue().getAsString().isEmpty())
				title = entry.getValue().getAsString();
		copy.addProperty("title", title);
		return copy;
	}

	// ---- suggestions

	private void routeSuggestions() {
		route("GET", "/packs/suggested", r -> {
			Set<String> categories = new LinkedHashSet<String>(suggestionPacks);
			categories.addAll(suggested.keySet());
			JsonArray packs = new JsonArray();
			for (String category : categories)
				packs.add(obj("category", category));
			return obj("obj", obj("packs", packs));
		});
		route("POST", "/rules/suggested/acceptance", r -> {
			JsonObject answer = r.json();
			boolean known = false;
			for (Map<String, JsonObject> pack : suggested.values())
				known |= pack.containsKey(answer.get("ruleId").getAsString());
			if (!known)
				throw new Failure(404, "rule " + answer.get("ruleId").getAsString() + " not existing");
			answers.put(answer.get("deviceId").getAsString() + "/" + answer.get("ruleId").getAsString(),
					answer.get("status").getAsString());
			return obj("status", answer.get("status"));
		});
		route("POST", "/rules/suggested", r -> {
			JsonObject rule = r.json();
			String id = rule.get("description").getAsString();
			if (field(rule, "id") == null || rule.get("id").getAsString().isEmpty())
				rule.addProperty("id", id);
			boolean known = ownList(suggested, rule.get("category").getAsString()).put(id, rule) != null;
			return obj("status", known ? "updated" : "created");
		});
		route("GET", "/rules/suggested/{pack}/{mode}", r -> {
			JsonArray rules = new JsonArray();
			Map<String, JsonObject> pack = suggested.containsKey(r.param("pack")) ? suggested.get(r.param("pack"))
					: new HashMap<String, JsonObject>();
			for (JsonObject rule : pack.values())
				if (!answers.containsKey(r.deviceId() + "/" + rule.get("id").getAsString())
						&& compatible(rule.get("modules"), r.deviceId()))
					rules.add(titled(rule, r.language()));
			return obj("pack", obj("title", r.param("pack"), "description",
					rules.size() + " new rules for " + r.param("pack"), "rules", rules));
		});
	}

	// ---- support articles

	private void routeSupport() {
		route("GET", "/desk/topics", r -> obj("topics", topics));
		route("GET", "/desk/article/{id}", r -> {
			for (JsonElement topic : topics)
				for (JsonElement article : topic.getAsJsonObject().getAsJsonArray("articles"))
					if (article.getAsJsonObject().get("id").getAsString().equals(r.param("id")))
						return obj("article", article);
			throw new Failure(404, "article " + r.param("id") + " not existing");
		});
	}

	private void seed() {
		featuredPacks.put("home", pack("home", "At home", "Rules for the house: lights, sound and chargers"));
		featuredPacks.put("travel", pack("travel", "On the road", "Rules for trips, cars and places"));
		featuredPacks.put("work", pack("work", "At work", "Rules for meetings, mail and quiet hours"));
		suggestionPacks.addAll(featuredPacks.keySet());
		topics.add(topic("Getting started",
				article("1", "What is a rule?", "<p>A rule says IF a trigger happens DO some actions.</p>"),
				article("2", "Sharing a rule", "<p>Share a rule to put it on the community wall; see also "
						+ "<a href=\"" + getBaseUrl() + "/desk/article/1\">What is a rule?</a></p>")));
		topics.add(topic("Accounts",
				article("3", "Signing in", "<p>Sign in to keep your rules on every device.</p>")));
	}

	private JsonObject pack(String category, String title, String description) {
		return obj("title", title, "description", description, "category", category,
				"iconUrl", getRootUrl() + "/static/packs/" + category + "_icon.png",
				"imageUrl", getRootUrl() + "/static/packs/" + category + ".png");
	}

	private static JsonObject topic(String name, JsonObject... articles) {
		return obj("name", name, "articles", Arrays.asList(articles));
	}

	private static JsonObject article(String id, String subject, String body) {
		return obj("id", id, "subject", subject, "body", body);
	}

	// ---- helpers

	/** Modules are "moduleId-version"; a rule suits a known device that has all of them. */
	boolean compatible(JsonElement ruleModules, String deviceId) {
		JsonObject device = deviceId == null ? null : devices.get(deviceId);
		if (device == null || !device.has("modules") || ruleModules == null || !ruleModules.isJsonArray())
			return true;
		Set<JsonElement> has = new HashSet<JsonElement>(device.getAsJsonArray("modules").asList());
		return has.containsAll(ruleModules.getAsJsonArray().asList());
	}

	String userName(String owner) {
		String name = field(users.get(owner), "name");
		if (name != null)
			return name;
		return owner.contains("@") ? owner.substring(0, owner.indexOf('@')) : "Anonymous";
	}

	static <T> Map<String, T> ownList(Map<String, Map<String, T>> lists, String owner) {
		return lists.computeIfAbsent(owner, k -> new LinkedHashMap<String, T>());
	}

	static <T> T find(Map<String, T> items, String key, String what) {
		if (items == null || key == null || !items.containsKey(key))
			throw new Failure(404, what + " " + key + " not existing");
		return items.get(key);
	}

	static JsonArray values(Map<String, JsonObject> items) {
		JsonArray array = new JsonArray();
		if (items != null)
			for (JsonObject item : items.values())
				array.add(item);
		return array;
	}

	static String field(JsonObject object, String key) {
		return object == null || !object.has(key) || object.get(key).isJsonNull() ? null : object.get(key).getAsString();
	}

	static JsonObject obj(Object... keysAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2)
			object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
		return object;
	}

	/** The bytes of the named part of a multipart body. */
	private static byte[] filePart(byte[] body, String name) {
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		int part = raw.indexOf("name=\"" + name + "\"");
		if (!raw.startsWith("--") || part < 0)
			throw new Failure(400, "no part " + name);
		String boundary = raw.substring(0, raw.indexOf("\r\n"));
		int start = raw.indexOf("\r\n\r\n", part) + 4;
		return raw.substring(start, raw.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes()))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

}

/*
 * Part of the replacement of the app's own server (SolbeniaServer): the Facebook proxy under
 * /engine/facebook that the Facebook module calls through RestClient. Each access token stands for
 * one Facebook person, who gets a numeric id when first seen, a default album, and keeps what is
 * posted; the person's friends are the other persons the proxy knows. A person's birthday is the one
 * the person gave on Facebook (birthday), not known (valid false) until then.
 */
package com.solbenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class FacebookProxy {

	static class Person {
		final String id;
		final String name;
		String birthday;
		final List<JsonObject> updates = new ArrayList<JsonObject>();
		final List<JsonObject> links = new ArrayList<JsonObject>();
		final Map<String, JsonObject> albums = new LinkedHashMap<String, JsonObject>();

		Person(String id, String name) {
			this.id = id;
			this.name = name;
			albums.put(id + "01", SolbeniaServer.obj("id", id + "01", "name", "Timeline Photos", "photo", null, "count", 0));
		}
	}

	private final SolbeniaServer server;
	private final Map<String, Person> persons = new LinkedHashMap<String, Person>();

	private FacebookProxy(SolbeniaServer server) {
		this.server = server;
	}

	static FacebookProxy register(SolbeniaServer server) {
		FacebookProxy proxy = new FacebookProxy(server);
		String base = "/engine/facebook";
		server.route("GET", base + "/friends/{token}", r -> {
			JsonArray friends = new JsonArray();
			Person me = proxy.person(r.param("token"));
			for (Person person : proxy.persons.values())
				if (person != me)
					friends.add(SolbeniaServer.obj("id", person.id, "name", person.name,
							"photo", server.getRootUrl() + "/static/facebook/" + person.id + ".png"));
			return SolbeniaServer.obj("friends", friends);
		});
		server.route("GET", base + "/albums/{token}", r ->
				SolbeniaServer.obj("albums", proxy.person(r.param("token")).albums.values()));
		server.route("POST", base + "/pe/update", r -> {
			JsonObject post = r.json();
			Person person = proxy.person(post.get("token").getAsString());
			person.updates.add(0, SolbeniaServer.obj("status", post.get("message"), "timestamp", iso(new Date())));
			return SolbeniaServer.obj("id", person.id + "_" + person.updates.size());
		});
		server.route("POST", base + "/pe/link", r -> {
			JsonObject post = r.json();
			Person person = proxy.person(post.get("token").getAsString());
			post.remove("token");
			person.links.add(0, post);
			return SolbeniaServer.obj("id", person.id + "_l" + person.links.size());
		});
		server.route("POST", base + "/pe/photo", r -> {
			JsonObject post = r.json();
			Person person = proxy.person(post.get("token").getAsString());
			String albumId = "me".equals(post.get("album").getAsString()) ? person.id + "01" : post.get("album").getAsString();
			JsonObject album = SolbeniaServer.find(person.albums, albumId, "album");
			int count = album.get("count").getAsInt() + 1;
			String path = "/static/facebook/" + albumId + "_" + count + ".png";
			server.pictures.put(path, Base64.getMimeDecoder().decode(post.get("photo").getAsString()));
			album.addProperty("count", count);
			album.addProperty("photo", server.getRootUrl() + path);
			return SolbeniaServer.obj("id", albumId + "_" + count, "url", server.getRootUrl() + path);
		});
		server.route("GET", base + "/tr/updates/{profile}/{token}", r ->
				SolbeniaServer.obj("updates", proxy.profile(r.param("profile"), r.param("token")).updates));
		server.route("GET", base + "/tr/updates/{profile}/{since}/{token}", r -> {
			Date since = parse(r.param("since"));
			JsonArray updates = new JsonArray();
			for (JsonObject update : proxy.profile(r.param("profile"), r.param("token")).updates)
				if (parse(update.get("timestamp").getAsString()).after(since))
					updates.add(update);
			return SolbeniaServer.obj("updates", updates);
		});
		server.route("GET", base + "/tr/birthday/{profile}/{token}", r -> {
			Person person = proxy.profile(r.param("profile"), r.param("token"));
			return SolbeniaServer.obj("birthday", person.birthday, "valid", person.birthday != null);
		});
		return proxy;
	}

	/** Stores the birthday (MM/dd) that the person of this token gives on Facebook; returns the person's id. */
	public String birthday(String token, String monthDay) {
		synchronized (server) {
			Person person = person(token);
			person.birthday = monthDay;
			return person.id;
		}
	}

	/** The person of this token; its name is that of the user who signed in with it, if any. */
	Person person(String token) {
		return persons.computeIfAbsent(token, t -> new Person(String.valueOf(100001 + persons.size()),
				server.userName(t.contains("@") ? t : t + "@facebook")));
	}

	private Person profile(String id, String token) {
		if ("me".equals(id))
			return person(token);
		person(token);
		for (Person person : persons.values())
			if (person.id.equals(id))
				return person;
		throw new SolbeniaServer.Failure(404, "profile " + id + " not existing");
	}

	private static SimpleDateFormat format() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	private static String iso(Date date) {
		return format().format(date);
	}

	private static Date parse(String text) {
		try {
			return format().parse(text);
		} catch (ParseException e) {
			throw new SolbeniaServer.Failure(400, "not an ISO 8601 time: " + text);
		}
	}

}

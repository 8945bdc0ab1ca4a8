/*
 * Part of the replacement of the app's own server (SolbeniaServer): the Instagram proxy under
 * /instagram that the INSTAGRAM module calls through InstagramRESTClient (a user's media, the feed of
 * those the user follows), and the sign-in's code exchange (GET /instagram). Sign-in is not rebuilt:
 * the code names the user, and the token given for it is that name; a request names its user in the
 * Token header (401 without one). Users get numeric ids when first seen. Users share media, like it
 * and follow each other through share, like and follow (as done on Instagram by other apps); both
 * lists give the newest media first, and min_id asks for newer media only.
 */
package com.solbenia.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InstagramApi {

	private final Map<String, String> ids = new LinkedHashMap<String, String>();
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	private final List<JsonObject> media = new ArrayList<JsonObject>();
	private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	private final SolbeniaServer server;

	private InstagramApi(SolbeniaServer server) {
		this.server = server;
	}

	static InstagramApi register(SolbeniaServer server) {
		InstagramApi api = new InstagramApi(server);
		server.route("GET", "/instagram", r -> {
			String code = r.param("code");
			if (code == null || code.isEmpty() || r.param("redirect_uri") == null)
				return SolbeniaServer.obj("status", "error", "error", "invalid_grant");
			return SolbeniaServer.obj("status", "success", "token", code, "id", api.id(code), "username", code);
		});
		server.route("GET", "/instagram/media/{userId}", r -> {
			user(r);
			return api.newer(Collections.singleton(r.param("userId")), r.param("min_id"));
		});
		server.route("GET", "/instagram/feed", r -> {
			Set<String> followed = new LinkedHashSet<String>();
			for (String name : api.following(user(r)))
				followed.add(api.id(name));
			return api.newer(followed, r.param("min_id"));
		});
		return api;
	}

	/** Stores media ("image" or "video") that the user shares; returns its id. */
	public String share(String user, String type, byte[] content) {
		synchronized (server) {
			String id = String.valueOf(media.size() + 1);
			String path = "/static/instagram/" + id + ("video".equals(type) ? ".mp4" : ".jpg");
			server.pictures.put(path, content);
			String url = server.getRootUrl() + path;
			media.add(SolbeniaServer.obj("id", id, "creator", id(user), "type", type, "url", url, "link", url, "likes", 0));
			return id;
		}
	}

	/** The user likes the media: its likes count the users who like it. */
	public void like(String user, String mediaId) {
		synchronized (server) {
			Set<String> users = likes.computeIfAbsent(mediaId, m -> new LinkedHashSet<String>());
			users.add(user);
			media.get(Integer.parseInt(mediaId) - 1).addProperty("likes", users.size());
		}
	}

	/** The user follows another one: the other's media reach the user's feed. */
	public void follow(String user, String followed) {
		synchronized (server) {
			following(user).add(followed);
		}
	}

	private JsonObject newer(Set<String> creators, String minId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = media.size() - 1; i >= 0; i--) {
			JsonObject item = media.get(i);
			if (creators.contains(item.get("creator").getAsString())
					&& (minId == null || Long.parseLong(item.get("id").getAsString()) > Long.parseLong(minId)))
				found.add(item);
		}
		return SolbeniaServer.obj("media", found);
	}

	private String id(String user) {
		return ids.computeIfAbsent(user, u -> String.valueOf(1001 + ids.size()));
	}

	private Set<String> following(String user) {
		return follows.computeIfAbsent(user, u -> new LinkedHashSet<String>());
	}

	private static String user(SolbeniaServer.Request r) {
		String token = r.header("Token");
		if (token == null || token.isEmpty())
			throw new SolbeniaServer.Failure(401, "invalid token");
		return token;
	}
}

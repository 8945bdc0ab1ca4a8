/*
 * Part of the replacement of the app's own server (SolbeniaServer): the Instagram proxy under
 * /instagram that the INSTAGRAM module calls through InstagramRESTClient (a user's media, the feed of
 * those the user follows), and the sign-in's code exchange (GET /instagram). Sign-in is not rebuilt:
 * the code names the user, and the token given for it is that name; a request names its user in the
 * Token header (401 without one). Users get numeric ids when first seen. Nothing in the app shares
 * media or follows anyone, so both lists stay empty; they would list the newest media first, and
 * min_id asks for newer media only.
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

	private InstagramApi() {
	}

	static InstagramApi register(SolbeniaServer server) {
		InstagramApi api = new InstagramApi();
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

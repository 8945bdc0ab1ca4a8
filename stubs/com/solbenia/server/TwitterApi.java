/*
 * Part of the replacement of the app's own server (SolbeniaServer): the Twitter proxy under /twitter
 * that the TWITTER module calls through TwitterRESTClient, and the sign-in's request_token and
 * sign_in (register points the sign-in's setting solbenia.twitter.server here). Sign-in is not
 * rebuilt: the verifier that the authorize page hands back names the user, and the access token
 * given for it is that screen name; a request names its user in the Token header (401 without one).
 * Statuses and direct messages are kept in memory with growing ids, listed newest first; a since id
 * asks for newer ones only. Other users post, follow and send direct messages through tweet, follow
 * and message (as done on Twitter by other apps).
 */
package com.solbenia.server;

import com.google.gson.JsonObject;
import com.solbenia.sdk.module.twitter.rest.TwitterAuthActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TwitterApi {

	private static final int PAGE_SIZE = 20;

	private final List<JsonObject> statuses = new ArrayList<JsonObject>();
	private final List<JsonObject> messages = new ArrayList<JsonObject>();
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	private final Map<String, List<JsonObject>> favorites = new HashMap<String, List<JsonObject>>();
	private final SolbeniaServer server;
	private long nextId = 1000;

	private TwitterApi(SolbeniaServer server) {
		this.server = server;
	}

	static TwitterApi register(SolbeniaServer server) {
		TwitterApi api = new TwitterApi(server);
		server.route("GET", "/twitter/request_token", r -> SolbeniaServer.obj("token", SolbeniaServer.obj(
				"oauth_token", UUID.randomUUID().toString(), "oauth_callback_confirmed", "true")));
		server.route("GET", "/twitter/sign_in", r -> {
			String user = r.param("oauth_verifier");
			if (r.param("oauth_token") == null || user == null || user.isEmpty())
				return SolbeniaServer.obj("status", "denied");
			return SolbeniaServer.obj("status", "success", "oauth_token", user, "oauth_token_secret", SolbeniaServer.md5(user),
					"user_id", String.valueOf(Math.abs(user.hashCode())), "screen_name", user);
		});
		server.route("GET", "/twitter/statuses", r -> api.statuses(r, null, null));
		server.route("GET", "/twitter/statuses/{screen}", r -> api.statuses(r, r.param("screen"), null));
		server.route("GET", "/twitter/statuses/{screen}/{since}", r -> api.statuses(r, r.param("screen"), r.param("since")));
		server.route("GET", "/twitter/statuses_paged/{max}", r -> {
			String me = user(r);
			long max = Long.parseLong(r.param("max"));
			List<JsonObject> page = new ArrayList<JsonObject>();
			for (JsonObject status : newestFirst(api.statuses))
				if (page.size() < PAGE_SIZE && (max == 0 || id(status) < max)
						&& (me.equals(field(status, "screen_name")) || api.following(me).contains(field(status, "screen_name"))))
					page.add(status);
			return SolbeniaServer.obj("statuses", page);
		});
		server.route("GET", "/twitter/messages", r -> api.messages(r, null));
		server.route("GET", "/twitter/messages/{since}", r -> api.messages(r, r.param("since")));
		server.route("GET", "/twitter/replies", r -> api.replies(r, null));
		server.route("GET", "/twitter/replies/{since}", r -> api.replies(r, r.param("since")));
		server.route("GET", "/twitter/favorited", r -> api.favorited(r, null));
		server.route("GET", "/twitter/favorited/{since}", r -> api.favorited(r, r.param("since")));
		server.route("GET", "/twitter/friends/{screen}", r -> {
			user(r);
			List<JsonObject> friends = new ArrayList<JsonObject>();
			for (String friend : api.following(r.param("screen")))
				friends.add(SolbeniaServer.obj("screen_name", friend, "name", friend,
						"profile_image_url", server.getRootUrl() + "/static/twitter/" + friend + ".png"));
			return SolbeniaServer.obj("friends", friends);
		});
		server.route("POST", "/twitter/pe/post_tweet", r -> {
			JsonObject post = r.json();
			String reply = field(post, "in_reply_to_status_id");
			return api.post(user(r), field(post, "status"), reply == null || reply.equals("0") ? null : Long.valueOf(reply));
		});
		server.route("POST", "/twitter/pe/retweet", r -> {
			JsonObject original = api.status(r.json());
			return api.post(user(r), "RT @" + field(original, "screen_name") + ": " + field(original, "text"), null);
		});
		server.route("POST", "/twitter/pe/create_favorite", r -> {
			JsonObject status = api.status(r.json());
			List<JsonObject> list = api.favorites.computeIfAbsent(user(r), u -> new ArrayList<JsonObject>());
			if (!list.contains(status))
				list.add(status);
			return status;
		});
		System.setProperty(TwitterAuthActivity.SERVER_PROPERTY, server.getBaseUrl());
		return api;
	}

	/** Stores a status of the user (as posted on Twitter by another app) and returns it. */
	public JsonObject tweet(String screenName, String text) {
		synchronized (server) {
			return post(screenName, text, null);
		}
	}

	/** The user follows another one (on Twitter, by another app). */
	public void follow(String screenName, String followed) {
		synchronized (server) {
			following(screenName).add(followed);
		}
	}

	/** Stores a direct message from one user to another (sent on Twitter by another app). */
	public void message(String from, String to, String text) {
		synchronized (server) {
			messages.add(SolbeniaServer.obj("id", nextId++, "sender_screen_name", from, "sender_name", from, "text", text, "to", to));
		}
	}

	/** The texts of the user's statuses, newest first. */
	public List<String> timeline(String screenName) {
		synchronized (server) {
			List<String> texts = new ArrayList<String>();
			for (JsonObject status : newestFirst(statuses))
				if (screenName.equals(field(status, "screen_name")))
					texts.add(field(status, "text"));
			return texts;
		}
	}

	private JsonObject post(String screenName, String text, Long inReplyTo) {
		if (text == null || text.isEmpty())
			throw new SolbeniaServer.Failure(400, "a status is required");
		JsonObject status = SolbeniaServer.obj("id", nextId++, "screen_name", screenName, "name", screenName, "text", text,
				"profile_image_url", server.getRootUrl() + "/static/twitter/" + screenName + ".png", "in_reply_to_status_id", inReplyTo);
		statuses.add(status);
		return status;
	}

	/** Statuses of one user, or of those the user follows when none is named; filtered by hashtag and mention. */
	private Object statuses(SolbeniaServer.Request r, String screen, String since) {
		String me = user(r);
		Set<String> authors = screen == null || screen.isEmpty() ? following(me) : Collections.singleton(screen);
		String hashtag = r.param("hashtag");
		String mention = r.param("mention");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject status : newer(statuses, since))
			if (authors.contains(field(status, "screen_name"))
					&& (hashtag == null || words(status).contains("#" + hashtag.toLowerCase()))
					&& (mention == null || words(status).contains("@" + mention.toLowerCase())))
				found.add(status);
		return SolbeniaServer.obj("statuses", found);
	}

	private Object messages(SolbeniaServer.Request r, String since) {
		String me = user(r);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject message : newer(messages, since))
			if (me.equals(field(message, "to")) && (r.param("from_user") == null || r.param("from_user").equals(field(message, "sender_screen_name"))))
				found.add(message);
		return SolbeniaServer.obj("messages", found);
	}

	/** Statuses that answer one of the user's statuses. */
	private Object replies(SolbeniaServer.Request r, String since) {
		String me = user(r);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject status : newer(statuses, since)) {
			String reply = field(status, "in_reply_to_status_id");
			JsonObject original = reply == null ? null : find(Long.parseLong(reply));
			if (original != null && me.equals(field(original, "screen_name"))
					&& (r.param("from_user") == null || r.param("from_user").equals(field(status, "screen_name"))))
				found.add(status);
		}
		return SolbeniaServer.obj("statuses", found);
	}

	/** The statuses the user marked as favourite, the latest marked first. */
	private Object favorited(SolbeniaServer.Request r, String since) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject status : newestFirst(favorites.computeIfAbsent(user(r), u -> new ArrayList<JsonObject>())))
			if (since == null || id(status) > Long.parseLong(since))
				found.add(status);
		return SolbeniaServer.obj("statuses", found);
	}

	private JsonObject status(JsonObject post) {
		JsonObject status = find(Long.parseLong(field(post, "status_id")));
		if (status == null)
			throw new SolbeniaServer.Failure(404, "status " + field(post, "status_id") + " not existing");
		return status;
	}

	private JsonObject find(long id) {
		for (JsonObject status : statuses)
			if (id(status) == id)
				return status;
		return null;
	}

	private Set<String> following(String screenName) {
		return follows.computeIfAbsent(screenName, s -> new LinkedHashSet<String>());
	}

	private static List<JsonObject> newer(List<JsonObject> items, String since) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : newestFirst(items))
			if (since == null || id(item) > Long.parseLong(since))
				found.add(item);
		return found;
	}

	private static List<JsonObject> newestFirst(List<JsonObject> items) {
		List<JsonObject> list = new ArrayList<JsonObject>(items);
		Collections.reverse(list);
		return list;
	}

	private static Set<String> words(JsonObject status) {
		Set<String> words = new LinkedHashSet<String>();
		for (String word : field(status, "text").toLowerCase().split("[^\\p{L}\\p{N}_#@]+"))
			words.add(word);
		return words;
	}

	/** The user a request is made for: the screen name its access token stands for. */
	private static String user(SolbeniaServer.Request r) {
		String token = r.header("Token");
		if (token == null || token.isEmpty() || token.equals("null"))
			throw new SolbeniaServer.Failure(401, "Could not authenticate you");
		return token;
	}

	private static long id(JsonObject item) {
		return item.get("id").getAsLong();
	}

	private static String field(JsonObject object, String key) {
		return SolbeniaServer.field(object, key);
	}
}

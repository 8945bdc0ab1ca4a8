/*
 * Part of the replacement servers (SolbeniaServer): the Box calls of the BOX module (BoxClient and
 * the sign-in's TokenRequestTask). register sets the client's base URL settings to this server:
 * box.api.url (/box/api: users/me, events, folder items, files, folders), box.upload.url
 * (/box/upload: file upload) and box.www.url (/box/www: OAuth2 token). Sign-in is not rebuilt: any
 * authorization code stands for the user (login = the code when it is a mail address, else
 * code@box) and is exchanged for an access and a refresh token; a refresh gives a new pair. Requests
 * without a known access token get 401. Each user has one Box (root folder "0") kept in memory, and
 * an event stream: uploads (ITEM_UPLOAD), new folders (ITEM_CREATE) and deletions (ITEM_TRASH). The
 * quota is the setting box.quota (default 1 GiB).
 */
package com.solbenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BoxApi {

	public static final String API_PROPERTY = "box.api.url";
	public static final String UPLOAD_PROPERTY = "box.upload.url";
	public static final String WWW_PROPERTY = "box.www.url";

	/** One user's Box: items by id (the root folder "0" included), file sizes, events in order. */
	private static class Box {
		final String login;
		final Map<String, JsonObject> items = new LinkedHashMap<String, JsonObject>();
		final Map<String, Integer> sizes = new HashMap<String, Integer>();
		final List<JsonObject> events = new ArrayList<JsonObject>();

		Box(String login) {
			this.login = login;
			items.put("0", item("folder", "0", "All Files", null));
		}
	}

	private final Map<String, Box> boxes = new HashMap<String, Box>();
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	private final Map<String, String> refreshTokens = new HashMap<String, String>();
	private int nextId;

	private BoxApi() {
	}

	/** Adds the routes to the server and points BoxClient and the sign-in at it. */
	public static BoxApi register(SolbeniaServer server) {
		BoxApi api = new BoxApi();
		server.route("POST", "/box/www/api/oauth2/token", r -> {
			Map<String, String> form = form(r.body);
			String login;
			if ("authorization_code".equals(form.get("grant_type")) && form.get("code") != null && !form.get("code").isEmpty())
				login = form.get("code").contains("@") ? form.get("code") : form.get("code") + "@box";
			else if ("refresh_token".equals(form.get("grant_type")) && api.refreshTokens.containsKey(form.get("refresh_token")))
				login = api.refreshTokens.remove(form.get("refresh_token"));
			else
				throw new SolbeniaServer.Failure(400, "invalid_grant");
			api.boxes.computeIfAbsent(login, Box::new);
			String access = UUID.randomUUID().toString().replace("-", "");
			String refresh = UUID.randomUUID().toString().replace("-", "");
			api.accessTokens.put(access, login);
			api.refreshTokens.put(refresh, login);
			return SolbeniaServer.obj("access_token", access, "refresh_token", refresh, "expires_in", 3600, "token_type", "bearer");
		});
		String base = "/box/api/2.0";
		server.route("GET", base + "/users/me", r -> {
			Box box = api.boxOf(r);
			long used = 0;
			for (int size : box.sizes.values())
				used += size;
			return SolbeniaServer.obj("type", "user", "name", box.login.substring(0, box.login.indexOf('@')), "login", box.login,
					"space_amount", Long.getLong("box.quota", 1L << 30), "space_used", used);
		});
		server.route("GET", base + "/events", r -> {
			Box box = api.boxOf(r);
			String position = r.param("stream_position");
			int from = position == null || position.equals("now") ? box.events.size() : Integer.parseInt(position);
			JsonArray entries = new JsonArray();
			for (int i = Math.max(0, from); i < box.events.size(); i++)
				entries.add(box.events.get(i));
			return SolbeniaServer.obj("chunk_size", entries.size(), "next_stream_position", box.events.size(), "entries", entries);
		});
		server.route("GET", base + "/folders/{id}/items", r -> {
			Box box = api.boxOf(r);
			folder(box, r.param("id"));
			JsonArray entries = new JsonArray();
			for (JsonObject item : box.items.values())
				if (r.param("id").equals(SolbeniaServer.field(item, "parent_id")))
					entries.add(SolbeniaServer.obj("type", item.get("type"), "id", item.get("id"), "name", item.get("name")));
			return SolbeniaServer.obj("total_count", entries.size(), "entries", entries);
		});
		server.route("GET", base + "/files/{id}", r -> file(api.boxOf(r), r.param("id")));
		server.route("POST", base + "/folders", r -> {
			Box box = api.boxOf(r);
			JsonObject sent = r.json();
			String parent = sent.getAsJsonObject("parent").get("id").getAsString();
			return api.add(box, "folder", SolbeniaServer.field(sent, "name"), parent, 0);
		});
		server.route("POST", "/box/upload/api/2.0/files/content", r -> {
			Box box = api.boxOf(r);
			byte[] name = GoogleDriveApi.part(r.bytes, "filename");
			byte[] parent = GoogleDriveApi.part(r.bytes, "parent_id");
			byte[] content = GoogleDriveApi.part(r.bytes, "file");
			if (name == null || parent == null || content == null)
				throw new SolbeniaServer.Failure(400, "filename, parent_id and file are required");
			JsonObject file = api.add(box, "file", new String(name, StandardCharsets.UTF_8),
					new String(parent, StandardCharsets.UTF_8), content.length);
			return SolbeniaServer.obj("total_count", 1, "entries", new JsonObject[] { file });
		});
		server.route("DELETE", base + "/files/{id}", r -> {
			Box box = api.boxOf(r);
			trash(box, file(box, r.param("id")));
			return new JsonObject();
		});
		server.route("DELETE", base + "/folders/{id}", r -> {
			Box box = api.boxOf(r);
			JsonObject folder = folder(box, r.param("id"));
			if (r.param("id").equals("0"))
				throw new SolbeniaServer.Failure(403, "the root folder cannot be deleted");
			for (JsonObject item : box.items.values())
				if (r.param("id").equals(SolbeniaServer.field(item, "parent_id")) && !"true".equals(r.param("recursive")))
					throw new SolbeniaServer.Failure(400, "folder_not_empty");
			trash(box, folder);
			return new JsonObject();
		});
		String root = server.getRootUrl() + "/box/";
		System.setProperty(API_PROPERTY, root + "api");
		System.setProperty(UPLOAD_PROPERTY, root + "upload");
		System.setProperty(WWW_PROPERTY, root + "www");
		return api;
	}

	/** The Box of the bearer token in the Authorization header; 401 without a known one. */
	private Box boxOf(SolbeniaServer.Request request) {
		String auth = request.header("Authorization");
		String login = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
		if (login == null)
			throw new SolbeniaServer.Failure(401, "Unauthorized");
		return boxes.get(login);
	}

	/** Adds a file or folder to the parent folder; a name already in the folder gives 409. */
	private JsonObject add(Box box, String type, String name, String parentId, int size) {
		folder(box, parentId);
		if (name == null || name.isEmpty())
			throw new SolbeniaServer.Failure(400, "a name is required");
		for (JsonObject item : box.items.values())
			if (parentId.equals(SolbeniaServer.field(item, "parent_id")) && name.equals(SolbeniaServer.field(item, "name")))
				throw new SolbeniaServer.Failure(409, "item_name_in_use");
		JsonObject item = item(type, String.valueOf(++nextId), name, parentId);
		item.addProperty("size", size);
		box.items.put(item.get("id").getAsString(), item);
		box.sizes.put(item.get("id").getAsString(), size);
		event(box, type.equals("file") ? "ITEM_UPLOAD" : "ITEM_CREATE", item);
		return item;
	}

	/** Removes the item and everything under it; one ITEM_TRASH event for the item. */
	private static void trash(Box box, JsonObject item) {
		List<String> gone = new ArrayList<String>();
		gone.add(item.get("id").getAsString());
		for (int i = 0; i < gone.size(); i++)
			for (JsonObject child : box.items.values())
				if (gone.get(i).equals(SolbeniaServer.field(child, "parent_id")))
					gone.add(child.get("id").getAsString());
		for (String id : gone) {
			box.items.remove(id);
			box.sizes.remove(id);
		}
		event(box, "ITEM_TRASH", item);
	}

	private static void event(Box box, String type, JsonObject item) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT);
		box.events.add(SolbeniaServer.obj("type", "event", "event_id", UUID.randomUUID().toString(), "event_type", type,
				"created_at", format.format(new Date()), "created_by", SolbeniaServer.obj("type", "user", "login", box.login,
						"name", box.login.substring(0, box.login.indexOf('@'))),
				"source", SolbeniaServer.obj("type", item.get("type"), "id", item.get("id"), "name", item.get("name"))));
	}

	private static JsonObject folder(Box box, String id) {
		JsonObject item = SolbeniaServer.find(box.items, id, "folder");
		if (!"folder".equals(item.get("type").getAsString()))
			throw new SolbeniaServer.Failure(404, "folder " + id + " not existing");
		return item;
	}

	private static JsonObject file(Box box, String id) {
		JsonObject item = SolbeniaServer.find(box.items, id, "file");
		if (!"file".equals(item.get("type").getAsString()))
			throw new SolbeniaServer.Failure(404, "file " + id + " not existing");
		return item;
	}

	private static JsonObject item(String type, String id, String name, String parentId) {
		return SolbeniaServer.obj("type", type, "id", id, "name", name, "parent_id", parentId);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}
}

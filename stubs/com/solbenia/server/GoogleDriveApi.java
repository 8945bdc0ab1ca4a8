/*
 * Part of the replacement servers (SolbeniaServer): the Google Drive v2 calls of the GDRIVE module
 * (GoogleDriveClient), under /gdrive/ (about, files list/get/insert/delete, a file's parent, changes);
 * register sets the client's root URL setting (gdrive.root.url) to it. Each OAuth token (the
 * access_token query parameter) stands for one user, who gets an empty Drive when first seen; the
 * user's name is the token. Files are kept in memory with their content; a delete removes a file
 * and what lies under it and adds a change; the quota is the setting gdrive.quota (default 15 GiB).
 */
package com.solbenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class GoogleDriveApi {

	/** The system property GoogleDriveClient reads for Drive's root URL. */
	public static final String PROPERTY = "gdrive.root.url";
	static final String FOLDER = "application/vnd.google-apps.folder";

	/** One user's Drive: files by id (with the root folder), content by id, changes in order. */
	private static class Drive {
		final String name;
		final String rootId;
		final Map<String, JsonObject> files = new LinkedHashMap<String, JsonObject>();
		final Map<String, byte[]> contents = new HashMap<String, byte[]>();
		final JsonArray changes = new JsonArray();

		Drive(String name, String rootId) {
			this.name = name;
			this.rootId = rootId;
		}
	}

	private final Map<String, Drive> drives = new HashMap<String, Drive>();
	private int nextId;

	private GoogleDriveApi() {
	}

	public static String getRootUrl(SolbeniaServer server) {
		return server.getRootUrl() + "/gdrive/";
	}

	/** Adds the routes to the server and points GoogleDriveClient at it. */
	public static GoogleDriveApi register(SolbeniaServer server) {
		GoogleDriveApi api = new GoogleDriveApi();
		String base = "/gdrive/drive/v2";
		server.route("GET", base + "/about", r -> {
			Drive drive = api.driveOf(r);
			long used = 0;
			for (byte[] content : drive.contents.values())
				used += content.length;
			return SolbeniaServer.obj("kind", "drive#about", "name", drive.name, "rootFolderId", drive.rootId,
					"quotaBytesTotal", Long.getLong("gdrive.quota", 15L << 30), "quotaBytesUsed", used);
		});
		server.route("GET", base + "/files", r -> {
			Drive drive = api.driveOf(r);
			JsonArray items = new JsonArray();
			for (JsonObject file : drive.files.values())
				if (!file.get("id").getAsString().equals(drive.rootId))
					items.add(file);
			return SolbeniaServer.obj("kind", "drive#fileList", "items", items);
		});
		server.route("GET", base + "/files/{id}", r -> SolbeniaServer.find(api.driveOf(r).files, r.param("id"), "file"));
		server.route("GET", base + "/files/{id}/parents/{parentId}", r -> {
			JsonObject file = SolbeniaServer.find(api.driveOf(r).files, r.param("id"), "file");
			for (JsonElement parent : file.getAsJsonArray("parents"))
				if (parent.getAsJsonObject().get("id").getAsString().equals(r.param("parentId")))
					return parent;
			throw new SolbeniaServer.Failure(404, "parent " + r.param("parentId") + " not existing");
		});
		server.route("POST", base + "/files", r -> api.insert(r));
		server.route("POST", "/gdrive/upload/drive/v2/files", r -> api.insert(r));
		server.route("DELETE", base + "/files/{id}", r -> {
			Drive drive = api.driveOf(r);
			SolbeniaServer.find(drive.files, r.param("id"), "file");
			if (r.param("id").equals(drive.rootId))
				throw new SolbeniaServer.Failure(403, "the root folder cannot be deleted");
			api.delete(drive, r.param("id"));
			return null;
		});
		server.route("GET", base + "/changes", r ->
				SolbeniaServer.obj("kind", "drive#changeList", "items", api.driveOf(r).changes));
		System.setProperty(PROPERTY, getRootUrl(server));
		return api;
	}

	/** The Drive of the token in the access_token parameter; 401 without one. */
	private Drive driveOf(SolbeniaServer.Request request) {
		String token = request.param("access_token");
		if (token == null || token.isEmpty())
			throw new SolbeniaServer.Failure(401, "invalid credentials");
		return drives.computeIfAbsent(token, t -> {
			Drive drive = new Drive(t, "root" + (drives.size() + 1));
			String now = now();
			drive.files.put(drive.rootId, SolbeniaServer.obj("kind", "drive#file", "id", drive.rootId, "title", "My Drive",
					"mimeType", FOLDER, "createdDate", now, "modifiedDate", now, "labels", SolbeniaServer.obj("trashed", false),
					"parents", new JsonArray()));
			return drive;
		});
	}

	/** Adds a file from a multipart/related body: the "json" part with its metadata, the "file" part with its content. */
	private JsonObject insert(SolbeniaServer.Request request) {
		Drive drive = driveOf(request);
		byte[] metadata = part(request.bytes, "json");
		if (metadata == null)
			throw new SolbeniaServer.Failure(400, "no metadata part");
		JsonObject sent = JsonParser.parseString(new String(metadata, StandardCharsets.UTF_8)).getAsJsonObject();
		String mimeType = SolbeniaServer.field(sent, "mimeType");
		byte[] content = part(request.bytes, "file");
		if (SolbeniaServer.field(sent, "title") == null)
			throw new SolbeniaServer.Failure(400, "a title is required");
		if (FOLDER.equals(mimeType) != (content == null))
			throw new SolbeniaServer.Failure(400, content == null ? "no content for a file" : "content for a folder");
		JsonArray parents = new JsonArray();
		JsonArray asked = sent.has("parents") ? sent.getAsJsonArray("parents") : new JsonArray();
		if (asked.size() == 0)
			asked.add(SolbeniaServer.obj("id", drive.rootId));
		for (JsonElement parent : asked) {
			JsonObject folder = SolbeniaServer.find(drive.files, parent.getAsJsonObject().get("id").getAsString(), "parent");
			if (!FOLDER.equals(folder.get("mimeType").getAsString()))
				throw new SolbeniaServer.Failure(400, "parent is not a folder");
			parents.add(SolbeniaServer.obj("kind", "drive#parentReference", "id", folder.get("id"),
					"isRoot", folder.get("id").getAsString().equals(drive.rootId)));
		}
		String id = "file" + (++nextId);
		String now = now();
		JsonObject file = SolbeniaServer.obj("kind", "drive#file", "id", id, "title", sent.get("title"),
				"mimeType", mimeType == null ? "application/octet-stream" : mimeType, "description", sent.get("description"),
				"createdDate", now, "modifiedDate", now, "labels", SolbeniaServer.obj("trashed", false),
				"parents", parents, "lastModifyingUserName", drive.name);
		if (content != null) {
			file.addProperty("fileSize", String.valueOf(content.length));
			drive.contents.put(id, content);
		}
		drive.files.put(id, file);
		drive.changes.add(change(drive, file, false));
		return file;
	}

	/** Removes the file and, for a folder, everything under it; each removal is a change. */
	private void delete(Drive drive, String id) {
		List<String> children = new ArrayList<String>();
		for (JsonObject file : drive.files.values())
			for (JsonElement parent : file.getAsJsonArray("parents"))
				if (parent.getAsJsonObject().get("id").getAsString().equals(id))
					children.add(file.get("id").getAsString());
		for (String child : children)
			if (drive.files.containsKey(child))
				delete(drive, child);
		JsonObject file = drive.files.remove(id);
		drive.contents.remove(id);
		drive.changes.add(change(drive, file, true));
	}

	private static JsonObject change(Drive drive, JsonObject file, boolean deleted) {
		return SolbeniaServer.obj("kind", "drive#change", "id", String.valueOf(drive.changes.size() + 1),
				"fileId", file.get("id"), "deleted", deleted, "modificationDate", now(), "file", file);
	}

	/** The time now, as Drive writes it (RFC 3339, UTC, milliseconds). */
	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	/** The content of the named part of a multipart body, or null when it has none. */
	static byte[] part(byte[] body, String name) {
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		int at = raw.indexOf("name=\"" + name + "\"");
		if (!raw.startsWith("--") || at < 0)
			return null;
		String boundary = raw.substring(0, raw.indexOf("\r\n"));
		int start = raw.indexOf("\r\n\r\n", at) + 4;
		return raw.substring(start, raw.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
	}
}

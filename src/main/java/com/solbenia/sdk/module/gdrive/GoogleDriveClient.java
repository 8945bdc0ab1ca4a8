/*
 * Calls the Drive v2 REST API by building URLs that carry the access token as a query parameter,
 * sending them through RESTClient and mapping the JSON replies onto Drive model objects. The
 * constructor loads the token and account name from shared preferences and, if autoAuth is set and
 * no token is stored, starts GoogleDriveActivity. When a reply lacks its expected key, most calls
 * follow the same recovery: invalidate the token, fetch a new one for accountName, save it, and
 * repeat the call. The rebuilded flag allows this only once per instance. Each public method
 * without Raw in its name delegates to its Raw counterpart.
 */
package com.solbenia.sdk.module.gdrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solbenia.sdk.module.gdrive.editor.GoogleDriveActivity;
import com.solbenia.sdk.module.gdrive.rest.RESTAccessException;
import com.solbenia.sdk.module.gdrive.rest.RESTClient;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.Change;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.activation.MimetypesFileTypeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleDriveClient {
	private Context context;
	private String token;
	private String accountName;
	/**
	 * Set to true after the first token refresh and never cleared. After that, any later failure
	 * on this instance returns its fallback value instead of retrying.
	 */
	private boolean rebuilded = false;

	public GoogleDriveClient(Context context, boolean autoAuth) {
		this.context = context;
		SharedPreferences perferences = context.getSharedPreferences(GoogleDriveActivity.PREFERENCE_FILE, Context.MODE_PRIVATE);
		token = perferences.getString("token", "");
		accountName = perferences.getString("name", "");
		// An empty stored token counts as not signed in, so with autoAuth the sign-in screen opens
		// immediately.
		if (!isAuthenticated() && autoAuth) {
			Intent intent = new Intent(context, GoogleDriveActivity.class);
			// An Activity can receive the sign-in result. Any other context needs
			// FLAG_ACTIVITY_NEW_TASK to start an activity at all.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, 5150);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Drive's root URL: the system property gdrive.root.url when set, else the library's
	 * default (https://www.googleapis.com/).
	 */
	private static String rootUrl() {
		return System.getProperty("gdrive.root.url", Drive.DEFAULT_ROOT_URL);
	}

	/**
	 * Only checks that a token string is stored; the server is not asked whether it is still
	 * valid.
	 */
	public boolean isAuthenticated() {
		return !token.equals("");
	}

	/**
	 * Clears both token and name from the preference file, but the in-memory token stays, so
	 * isAuthenticated keeps returning true on this instance.
	 */
	public void deleteToken() {
		SharedPreferences perferences = context.getSharedPreferences(GoogleDriveActivity.PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Writes only the token; the stored account name is left as it was.
	 */
	private void saveToken() {
		SharedPreferences perferences = context.getSharedPreferences(GoogleDriveActivity.PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putString("token", token);
		editor.commit();
	}

	/**
	 * If the request fails, json stays null and the NullPointerException branch returns "". A
	 * reply without "name" triggers one token refresh and a recursive retry.
	 */
	public String getRawHttpName() {
		JSONObject json = null;
		try {
			json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/about?access_token=" + token, null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}
		String name = "";
		try {
			name = json.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
			if (rebuilded)
				return "";
			reBuildToken();
			saveToken();
			name = getRawHttpName();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return "";
		}

		return name;

	}

	public String getName() {
		return getRawHttpName();
	}

	/**
	 * Reads only the first page of the changes feed, since no pageToken is ever sent.
	 */
	public List<Change> getRawChange() {
		List<Change> changes = new ArrayList<Change>();
		JSONObject json = null;
		try {
			json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/changes?access_token=" + token, null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}
		try {
			JSONArray jarray = json.getJSONArray("items");
			for (int i = 0; i < jarray.length(); i++) {
				Change change = buildChange((JSONObject) jarray.get(i));
				changes.add(change);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (rebuilded)
				return changes;
			reBuildToken();
			// The retry builds a fresh list, so changes parsed before the failing item are
			// dropped.
			changes = getRawChange();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return changes;
	}

	/**
	 * If "file" is missing, the change keeps an empty File and "deleted" is never read. If only
	 * "deleted" is missing, the parsed file is still attached.
	 */
	private Change buildChange(JSONObject json) {
		Change ch = new Change();
		File file = new File();
		try {
			file = buildFile(json.getJSONObject("file"));
			ch.setDeleted(json.getBoolean("deleted"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ch.setFile(file);

		return ch;
	}

	/**
	 * Fields are filled in order, and the first missing required key stops the rest. For example,
	 * an owned file with no "sharedWithMeDate" gets every earlier field but keeps that date null,
	 * which removeTrashedAndShared relies on to keep it. lastModifyingUserName uses optString, so
	 * its absence does not stop parsing.
	 */
	private File buildFile(JSONObject json) {
		File file = new File();

		try {
			file.setId(json.getString("id"));
			file.setTitle(json.getString("title"));
			file.setModifiedDate(DateTime.parseRfc3339(json.getString("modifiedDate")));
			file.setCreatedDate(DateTime.parseRfc3339(json.getString("createdDate")));
			file.setMimeType(json.getString("mimeType"));
			file.setLastModifyingUserName(json.optString("lastModifyingUserName", null));
			file.setExplicitlyTrashed(json.getJSONObject("labels").getBoolean("trashed"));
			List<ParentReference> parents = new ArrayList<ParentReference>();
			JSONArray jarray = json.getJSONArray("parents");
			for (int i = 0; i < jarray.length(); i++) {
				parents.add(buildParentRef(jarray.getJSONObject(i)));
			}
			file.setParents(parents);
			file.setSharedWithMeDate(DateTime.parseRfc3339(json.getString("sharedWithMeDate")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return file;
	}

	private ParentReference buildParentRef(JSONObject json) {
		ParentReference ref = new ParentReference();

		try {
			ref.setId(json.getString("id"));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return ref;
	}

	public List<Change> getChange() {
		return getRawChange();
	}

	public List<File> getRawFiles() {
		List<File> files = new ArrayList<File>();
		JSONObject json = null;
		// The empty start value only lets the loop run; null is what ends it.
		String nextPageToken = "";
		try {
			json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/files?access_token=" + token, null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}
		// Trace for three pages: parse page 1, request page 2 with its token; parse page 2,
		// request page 3. Page 3 has no "nextPageToken", so the JSONException naming that key ends
		// the loop normally after three requests.
		while (nextPageToken != null) {
			try {
				JSONArray jarray = json.getJSONArray("items");
				for (int i = 0; i < jarray.length(); i++) {
					File file = buildFile((JSONObject) jarray.get(i));
					files.add(file);
				}
				nextPageToken = URLEncoder.encode(json.getString("nextPageToken"));
				json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/files?access_token=" + this.token + "&pageToken=" + nextPageToken, null);
			} catch (JSONException e) {
				// Any other JSON error restarts the whole listing after one token refresh,
				// discarding what was collected. A REST or null failure instead keeps the items
				// gathered so far.
				if (e.getMessage().contains("nextPageToken")) {
					nextPageToken = null;
				} else {
					e.printStackTrace();
					if (rebuilded)
						return removeTrashedAndShared(files);
					reBuildToken();
					files = getRawFiles();
					return files;
				}
			} catch (RESTAccessException e) {
				e.printStackTrace();
				nextPageToken = null;
			} catch (NullPointerException e) {
				e.printStackTrace();
				nextPageToken = null;
			}
		}

		files = removeTrashedAndShared(files);

		return files;
	}

	/**
	 * Filters the given list in place and returns that same list.
	 */
	private List<File> removeTrashedAndShared(List<File> files) {
		Iterator<File> iterator = files.iterator();
		while (iterator.hasNext()) {
			File file = iterator.next();
			if (file.getExplicitlyTrashed() || (file.getSharedWithMeDate() != null)) {
				iterator.remove();
			}
		}
		return files;
	}

	/**
	 * If invalidateToken or getToken throws, the old token is kept, yet it is still saved and the
	 * flag is set, so this instance will not try again.
	 */
	private void reBuildToken() {
		try {
			GoogleAuthUtil.invalidateToken(context, token);
			token = GoogleAuthUtil.getToken(context, accountName, "oauth2:" + GoogleDriveActivity.SCOPE);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GoogleAuthException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		saveToken();
		rebuilded = true;
	}

	public List<File> getFiles() {
		return getRawFiles();
	}

	public About getRawHttpAbout() {
		JSONObject json = null;
		try {
			json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/about?access_token=" + token, null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}
		About about = new About();
		try {
			about.setQuotaBytesTotal(json.getLong("quotaBytesTotal"));
			about.setQuotaBytesUsed(json.getLong("quotaBytesUsed"));
			about.setRootFolderId(json.getString("rootFolderId"));
		} catch (JSONException e) {
			e.printStackTrace();
			if (rebuilded)
				return about;

			// Same refresh as reBuildToken, except an IllegalArgumentException from these calls is
			// not caught here and propagates.
			try {
				GoogleAuthUtil.invalidateToken(context, token);
				token = GoogleAuthUtil.getToken(context, accountName, "oauth2:" + GoogleDriveActivity.SCOPE);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (GoogleAuthException e1) {
				e1.printStackTrace();
			}
			saveToken();
			rebuilded = true;
			about = getRawHttpAbout();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return about;
	}

	/**
	 * Resolves a local path first. content: URIs are queried for the MediaStore DATA column, file:
	 * URIs use their path, and any other URI is used as a path string unchanged. The MIME type is
	 * looked up from the file name through MimetypesFileTypeMap.
	 */
	public void insertRawHttpFile(String description, String folderId, Uri uri) {
		// getting the content
		String filePath = uri.toString();
		if (uri.toString().startsWith("content:")) {
			Cursor myCursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != myCursor) {
				if (myCursor.moveToFirst())
					filePath = myCursor.getString(0);
				myCursor.close();
			}

		} else if (uri.toString().startsWith("file:")) {
			filePath = uri.getPath();
		}
		java.io.File content = new java.io.File(filePath);
		// mime type
		MimetypesFileTypeMap mimetypesFileTypeMap = new MimetypesFileTypeMap();
		String mimeType = mimetypesFileTypeMap.getContentType(content);

		// parents
		if (folderId == null) {
			// A null folderId costs one extra about request. The retry below receives the resolved
			// id, so that lookup is not repeated.
			folderId = getRawHttpAbout().getRootFolderId();
		}

		JSONObject json = null;
		try {
			// making json
			JSONObject body = new JSONObject();
			try {
				body.put("description", description);
				body.put("title", content.getName());
				body.put("mimeType", mimeType);
				// An empty folderId leaves the parents field out of the body.
				if ((folderId != null) && (folderId.length() > 0)) {
					// creating json object
					JSONArray jarray = new JSONArray();
					JSONObject parent = new JSONObject();
					parent.put("kind", "drive#parentReference");
					parent.put("id", folderId);
					jarray.put(parent);
					body.put("parents", jarray);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			json = (JSONObject) RESTClient.getInstance().postwUploadDrive(rootUrl() + "upload/drive/v2/files?uploadType=multipart&access_token=" + token, body, mimeType, content);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}

		try {
			// Success is judged only by an "id" in the reply.
			json.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
			if (rebuilded)
				return;

			try {
				GoogleAuthUtil.invalidateToken(context, token);
				token = GoogleAuthUtil.getToken(context, accountName, "oauth2:" + GoogleDriveActivity.SCOPE);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (GoogleAuthException e1) {
				e1.printStackTrace();
			}
			saveToken();
			rebuilded = true;
			insertRawHttpFile(description, folderId, uri);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void insertFile(String description, String folderId, Uri uri) {
		insertRawHttpFile(description, folderId, uri);
	}

	/**
	 * Unlike insertRawHttpFile, a null folderId here is not resolved to the root folder; the body
	 * simply has no parents field.
	 */
	public void insertRawHttpDir(String description, String folderId, String title) {
		JSONObject json = null;
		try {
			// making json
			JSONObject body = new JSONObject();
			try {
				body.put("description", description);
				body.put("title", title);
				body.put("mimeType", "application/vnd.google-apps.folder");
				if ((folderId != null) && (folderId.length() > 0)) {
					JSONArray jarray = new JSONArray();
					JSONObject parent = new JSONObject();
					parent.put("kind", "drive#parentReference");
					parent.put("id", folderId);
					jarray.put(parent);
					body.put("parents", jarray);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Posts metadata only, with the folder MIME type and no content.
			json = (JSONObject) RESTClient.getInstance().postwUploadDrive(rootUrl() + "drive/v2/files?access_token=" + token, body, "application/vnd.google-apps.folder", null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}

		try {
			json.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
			if (rebuilded)
				return;

			try {
				GoogleAuthUtil.invalidateToken(context, token);
				token = GoogleAuthUtil.getToken(context, accountName, "oauth2:" + GoogleDriveActivity.SCOPE);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (GoogleAuthException e1) {
				e1.printStackTrace();
			}
			saveToken();
			rebuilded = true;
			insertRawHttpDir(description, folderId, title);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void insertDir(String description, String folderId, String title) {
		insertRawHttpDir(description, folderId, title);
	}

	/**
	 * A response without "id" rebuilds the token and repeats the lookup once; when that fails too,
	 * an empty File is returned.
	 */
	public File getRawHttpFileFromId(String id) {
		JSONObject json = null;
		try {
			// A failed request leaves json null, and the NullPointerException branch returns an
			// empty File without a token retry.
			json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/files/" + id + "?access_token=" + token, null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}
		try {
			json.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
			if (rebuilded)
				return new File();
			reBuildToken();
			saveToken();
			return getRawHttpFileFromId(id);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return new File();
		}

		return buildFile(json);

	}

	public File getFileFromId(String id) {
		return getRawHttpFileFromId(id);
	}

	public void deleteRawHttpFile(String id) {
		String response = null;
		try {
			// A null result counts as success. Any non-null result refreshes the token and repeats
			// the delete once.
			response = RESTClient.getInstance().deleteDrive(rootUrl() + "drive/v2/files/" + id + "?access_token=" + token, null);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		}
		// The !rebuilded check limits this to one retry; once the instance has refreshed, a
		// further non-null response is dropped without notice.
		if (response != null && !rebuilded) {
			try {
				GoogleAuthUtil.invalidateToken(context, token);
				token = GoogleAuthUtil.getToken(context, accountName, "oauth2:" + GoogleDriveActivity.SCOPE);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (GoogleAuthException e) {
				e.printStackTrace();
			}
			saveToken();
			rebuilded = true;
			deleteRawHttpFile(id);
		}
	}

	public void deleteFile(String id) {
		deleteRawHttpFile(id);
	}

	/**
	 * Lists every file, which may take several paged requests, then returns the id of the first
	 * file whose title matches and that lies in folderId, or "" if none does. Each title match
	 * costs one more request when folderId is non-null.
	 */
	public String getRawHttpIdfromName(String name, String folderId) {
		List<File> files = getRawFiles();
		for (File file : files) {
			if (file.getTitle().equals(name)) {
				if (isInFolder(file.getId(), folderId)) {
					return file.getId();
				}
			}
		}
		return "";
	}

	public String getIdfromName(String name, String folderId) {
		return getRawHttpIdfromName(name, folderId);
	}

	private boolean isRawHttpInFolder(String id, String folderId) {
		// A null folderId accepts a file in any folder.
		if (folderId == null) {
			return true;
		} else {
			JSONObject json = null;
			try {
				// Asks the parents sub-resource directly: a reply with "id" means the folder is a
				// parent. Any error or missing reply yields false.
				json = (JSONObject) RESTClient.getInstance().get(rootUrl() + "drive/v2/files/" + id + "/parents/" + folderId + "?access_token=" + token, null);
			} catch (RESTAccessException e) {
				e.printStackTrace();
			}
			try {
				json.getString("id");
			} catch (JSONException e) {
				return false;
			} catch (NullPointerException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	private boolean isInFolder(String id, String folderId) {
		return isRawHttpInFolder(id, folderId);
	}

}

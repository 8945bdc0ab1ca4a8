/*
 * Wraps the Box REST API for this module's performers and triggers, keeping the OAuth access and
 * refresh tokens in the private "Box" SharedPreferences. Each public call builds a Bearer header
 * from the token loaded at construction and sends one request through the RESTClient singleton. It
 * then turns the JSON reply into a string, long, File list or Event list. Failures are printed,
 * and the method returns its default: empty string, 0, empty list or nothing. A
 * BadParameterException calls refreshToken, which stores new tokens for later instances; the
 * failed request itself is not repeated.
 */
package com.solbenia.sdk.module.box;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solbenia.sdk.module.box.rest.BadParameterException;
import com.solbenia.sdk.module.box.rest.RESTAccessException;
import com.solbenia.sdk.module.box.rest.RESTClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxClient {
	/**
	 * Holds the keys "token" and "refresh_token"; a BoxClient created later reads whatever
	 * saveToken last committed.
	 */
	private SharedPreferences prefs;
	private String token, refresh_token;
	private Context context;

	/**
	 * Reads the stored access token once; a missing entry yields "", which isAuthenticated treats
	 * as signed out.
	 */
	public BoxClient(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("Box", Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
	}

	/**
	 * Base URL of the Box host "api", "upload" or "www": the system property box.<host>.url when
	 * set, else https://<host>.box.com.
	 */
	public static String baseUrl(String host) {
		return System.getProperty("box." + host + ".url", "https://" + host + ".box.com");
	}

	public boolean isAuthenticated() {
		return !token.equals("");
	}

	/**
	 * commit writes synchronously, so a BoxClient constructed right after this sees the new pair.
	 */
	private void saveToken(String access_token, String refresh_token) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", access_token);
		editor.putString("refresh_token", refresh_token);
		editor.commit();
	}

	/**
	 * Clears every key in the "Box" preferences, both tokens included, so new instances report not
	 * authenticated.
	 */
	public void deleteToken() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Exchanges the stored refresh token for a new pair at the OAuth token endpoint and updates
	 * both the fields and the preferences. On a REST or JSON failure, or a null reply, the old
	 * tokens stay as they were.
	 */
	private void refreshToken() {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("refresh_token", prefs.getString("refresh_token", "")));
		urlParameters.add(new BasicNameValuePair("grant_type", "refresh_token"));
		urlParameters.add(new BasicNameValuePair("client_id", "YOUR_BOX_CLIENT_ID"));
		urlParameters.add(new BasicNameValuePair("client_secret", "YOUR_BOX_CLIENT_SECRET"));
		try {
			JSONObject jsonObject = (JSONObject) RESTClient.getInstance().post(baseUrl("www") + "/api/oauth2/token", urlParameters, new Header[0]);
			if (jsonObject != null) {
				token = jsonObject.getString("access_token");
				refresh_token = jsonObject.getString("refresh_token");
				saveToken(token, refresh_token);
			}
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the "login" field of the current user, or "" on any failure.
	 */
	public String getName() {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		String result = "";
		try {
			JSONObject jsonObject = (JSONObject) RESTClient.getInstance().getWBadParam(baseUrl("api") + "/2.0/users/me", headers);
			if (jsonObject != null)
				result = jsonObject.getString("login");
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the event stream from the given position, either "now" or a value returned earlier. It
	 * returns one Event per usable entry, followed by a marker Event holding next_stream_position.
	 * The list therefore always has at least one element, and its last element is the marker.
	 */
	public List<Event> getEvents(String position) {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		List<Event> listEvent = new ArrayList<Event>();
		// Kept when the request fails, so the next poll starts from the same place.
		String nextStream = position;
		try {
			jsonObject = (JSONObject) RESTClient.getInstance().getWBadParam(baseUrl("api") + "/2.0/events?stream_position=" + position, headers);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			e.printStackTrace();
			refreshToken();
		}
		if (jsonObject != null) {
			try {
				nextStream = jsonObject.getString("next_stream_position");
				jsonArray = jsonObject.getJSONArray("entries");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// created_at is cut to its first 19 characters, the date and time to the second, so any
		// zone offset is dropped and the text is read in the device's default zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// One calendar is reused across entries; if an entry's date fails to parse, it keeps the
		// time of the previous entry, or the current time for the first.
		GregorianCalendar cal = new GregorianCalendar();
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			jsonObject = null;
			JSONObject source = null;
			try {
				// If the entry itself can't be read, source stays null and the entry is skipped
				// below.
				jsonObject = jsonArray.getJSONObject(i);
				source = jsonObject.getJSONObject("source");
				cal.setTime(sdf.parse((jsonObject.getString("created_at")).substring(0, 19)));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			// An event without a source, such as a login, names no file or folder.
			if (source == null)
				continue;
			// A source without a name still yields an event, with "" as its file name.
			String FileName = "";
			try {
				FileName = source.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			// An entry missing event_id, event_type, created_by.name or source.type is dropped,
			// and the loop goes on with the next.
			try {
				listEvent.add(new Event(jsonObject.getString("event_id"), jsonObject.getString("event_type"), jsonObject.getJSONObject("created_by").getString("name"), cal.getTimeInMillis(), source.getString("type"), FileName));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		listEvent.add(new Event(nextStream));
		return listEvent;
	}

	/**
	 * Returns 0 on any failure. It reads space_used as a long, as quotas pass 2 GB.
	 */
	public long getQuotaBytesUsed() {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		JSONObject jsonObject = null;
		long quota = 0;
		try {
			jsonObject = (JSONObject) RESTClient.getInstance().getWBadParam(baseUrl("api") + "/2.0/users/me", headers);
			if (jsonObject != null)
				quota = jsonObject.getLong("space_used");
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
		return quota;
	}

	/**
	 * Returns 0 on any failure. It reads space_amount as a long, as quotas pass 2 GB.
	 */
	public long getQuotaBytesTotal() {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		JSONObject jsonObject = null;
		long quota = 0;
		try {
			jsonObject = (JSONObject) RESTClient.getInstance().getWBadParam(baseUrl("api") + "/2.0/users/me", headers);
			if (jsonObject != null)
				quota = jsonObject.getLong("space_amount");
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
		return quota;
	}

	/**
	 * Lists the items of the folder with the given id, asking only for the name field; each entry
	 * becomes a File of type, id and name. A JSON error partway through the array returns the
	 * entries read before it.
	 */
	public List<File> getFiles(String path) {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		List<File> listPath = new ArrayList<File>();
		try {
			jsonObject = (JSONObject) RESTClient.getInstance().getWBadParam(baseUrl("api") + "/2.0/folders/" + path + "/items?fields=name", headers);
			if (jsonObject != null) {
				jsonArray = jsonObject.getJSONArray("entries");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					listPath.add(new File(jsonObject.getString("type"), jsonObject.getString("id"), jsonObject.getString("name")));
				}
			}
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listPath;
	}

	/**
	 * Uploads a local file into the folder with id path. A content: URI is resolved to a file path
	 * through the MediaStore DATA column, and a file: URI gives its path. Any other URI is used as
	 * its string, as is a content: URI whose query finds no row.
	 */
	public void insertFile(String path, Uri uri) {
		String filePath = uri.toString();
		if (uri.toString().startsWith("content:")) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					filePath = cursor.getString(0);
				cursor.close();
			}
		} else if (uri.toString().startsWith("file:")) {
			filePath = uri.getPath();
		}
		java.io.File file = new java.io.File(filePath);
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		try {
			RESTClient.getInstance().postwUploadBox(baseUrl("upload") + "/api/2.0/files/content", headers, path, file);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates a folder called name under the folder with id path.
	 */
	public void insertDir(String path, String name) {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		try {
			RESTClient.getInstance().postInsertDirWBadParameter(baseUrl("api") + "/2.0/folders", path, name, headers);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
	}

	public void deleteFile(String path) {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		try {
			RESTClient.getInstance().deleteWBadParam(baseUrl("api") + "/2.0/files/" + path, headers);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
	}
	
	/**
	 * recursive=true lets a folder be deleted together with its contents.
	 */
	public void deleteDir(String path) {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		try {
			RESTClient.getInstance().deleteWBadParam(baseUrl("api") + "/2.0/folders/" + path + "?recursive=true", headers);
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		}
	}

	/**
	 * Returns the name of the file with the given id, or "" on failure.
	 */
	public String getFileNameFromId(String id) {
		Header[] headers = { new BasicHeader("Authorization", "Bearer " + token) };
		JSONObject jsonObject = null;
		String name = "";
		List<File> listPath = new ArrayList<File>();
		try {
			jsonObject = (JSONObject) RESTClient.getInstance().getWBadParam(baseUrl("api") + "/2.0/files/" + id, headers);
			if (jsonObject != null)
				name = jsonObject.getString("name");
		} catch (RESTAccessException e) {
			e.printStackTrace();
		} catch (BadParameterException e) {
			refreshToken();
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}
}

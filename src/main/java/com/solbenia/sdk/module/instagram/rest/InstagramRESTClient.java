package com.solbenia.sdk.module.instagram.rest;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.JsonRequest;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.sdk.module.instagram.rest.model.MediaItems;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Client for the Instagram media, served under /instagram by the app's own server, whose host
 * setting it shares. The Instagram token goes in the "Token" header; replies list the newest
 * media first, and a min id asks only for media newer than it.
 */
public class InstagramRESTClient extends RestClient {

	private static InstagramRESTClient instance;

	public static synchronized InstagramRESTClient getInstance() {
		if (instance == null) {
			instance = new InstagramRESTClient();
		}
		return instance;
	}

	protected InstagramRESTClient() {
		init(RestClient.getInstance().getHost(), RestClient.getInstance().getEmail());
	}

	/**
	 * Media shared by the user.
	 */
	public synchronized void getInstagramUserMedia(Context context, String userId, String token, ResponseCallback<MediaItems> callback) {
		getInstagramUserMedia(context, userId, null, token, callback);
	}

	public synchronized void getInstagramUserMedia(Context context, String userId, String minId, String token, ResponseCallback<MediaItems> callback) {
		getMedia(context, "/instagram/media/" + userId, minId, token, callback);
	}

	/**
	 * Media shared by the users the user follows.
	 */
	public synchronized void getInstagramFeeds(Context context, String minId, String token, ResponseCallback<MediaItems> callback) {
		getMedia(context, "/instagram/feed", minId, token, callback);
	}

	private void getMedia(Context context, String path, String minId, String token, ResponseCallback<MediaItems> callback) {
		String url = buildUrl(path + (StringUtils.validString(minId) ? "?min_id=" + minId : ""));
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Token", token));
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		JsonRequest<MediaItems> request = new JsonRequest<MediaItems>(context, url, MediaItems.class, callback);
		request.setJsonObjParam(null);
		getAsyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
	}
}

/*
 * Fetches a URL with an HTTP GET, reads the whole response body as text and parses it as a JSON
 * object, logging any failure under the caller's tag.
 */
package com.solbenia.commons.oauth;

import com.solbenia.commons.SolbeniaLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to fetch JSON objects from the web
 */
public class JsonFetcher {

	/**
	 * Returns null instead of throwing when the request, the read or the parse fails, so callers
	 * must check for null.
	 */
	public static JSONObject getJsonFromUrl(String url, String caller) {
		JSONObject json = null;
		HttpClient client = new DefaultHttpClient();
		InputStream is = null;
		try {
			HttpGet httpGet = new HttpGet(url);

			HttpResponse httpResponse = client.execute(httpGet);

			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

			StringBuilder sb = new StringBuilder();

			int ch;

			// The body is decoded as UTF-8.
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			while ((ch = reader.read()) != -1) {
				sb.append((char) ch);
			}
			// The body must be a JSON object; an array or non-JSON text throws JSONException,
			// which is logged, and the method returns null.
			json = new JSONObject(sb.toString());
		} catch (ClientProtocolException e) {
			SolbeniaLog.error(caller, e.getMessage(),e);
		} catch (IOException e) {
			SolbeniaLog.error(caller, e.getMessage(),e);
		} catch (JSONException e) {
			SolbeniaLog.error(caller, e.getMessage(),e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					SolbeniaLog.error(caller, e.getMessage(),e);
				}
			}
			// A new client is built on each call and shut down here whether or not the call
			// succeeded.
			client.getConnectionManager().shutdown();
		}
		return json;
	}

}

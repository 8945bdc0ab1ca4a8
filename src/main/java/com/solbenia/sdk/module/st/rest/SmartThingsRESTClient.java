/*
 * Singleton REST client for the SmartThings endpoints of the backend: listing devices, fetching
 * one device, and posting a switch change. Each request builds its URL with buildUrl, signs it
 * with the base class auth headers, adds a header named "Bearer" holding the SmartThings token,
 * then hands a response handler to the async or sync HTTP client. Results arrive only through the
 * supplied callbacks.
 */
package com.solbenia.sdk.module.st.rest;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.ActionResponseHandler;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.JsonRequest;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;
import com.solbenia.sdk.module.st.rest.model.SmartThingsDevices;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class SmartThingsRESTClient extends RestClient {

	private static SmartThingsRESTClient instance;


	public synchronized static SmartThingsRESTClient getInstance() {
		if (instance == null) {
			instance = new SmartThingsRESTClient();
		}

		return instance;		
	}

	protected SmartThingsRESTClient() {

		// Host and email are copied from the shared RestClient once, at first construction, so
		// that client must already be configured.
		init(RestClient.getInstance().getHost(),RestClient.getInstance().getEmail());
	}

	public synchronized void getSmartThingsDevices(Context context, String token, ResponseCallback<SmartThingsDevices> callback) {
		// A null type means no type segment is added to the URL.
		getSmartThingsDevices(context, null, token, callback);
	}

	public synchronized void getSmartThingsDevices(Context context, String type, String token, ResponseCallback<SmartThingsDevices> callback) {
		// For example type "onoff" gives "/st/devices/onoff"; a type rejected by validString gives
		// "/st/devices".
		String url = buildUrl("/st/devices" + (StringUtils.validString(type) ? "/" + type : ""));
		// GET requests sign the default content, while postSwitchStatus signs the actual JSON
		// body.
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Bearer", token));

		SolbeniaLog.info(getLogTag(), "REQ GET " + url);

		JsonRequest<SmartThingsDevices> jsonRequest = new JsonRequest<SmartThingsDevices>(context, url, SmartThingsDevices.class, callback);
		// No JSON object parameter here, unlike getSmartThingsDevice, which sets "device".
		jsonRequest.setJsonObjParam(null);
		getAsyncClient().get(
				context, 
				url, 
				headers.toArray(new Header[0]), 
                null,
				jsonRequest);
	}

	public synchronized void getSmartThingsDevice(Context context, String id, String token, ResponseCallback<SmartThingsDevice> callback) {
		getSmartThingsDevice(context, id, token, true, callback);
	}

	public synchronized void getSmartThingsDevice(Context context, String id, String token, boolean async, ResponseCallback<SmartThingsDevice> callback) {

		// The id is appended as given, so "abc" requests "/st/device/abc".
		String url = buildUrl("/st/device/" + id);
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Bearer", token));

		SolbeniaLog.info(getLogTag(), "REQ GET " + url);

		JsonRequest<SmartThingsDevice> jsonRequest = new JsonRequest<SmartThingsDevice>(context, url, SmartThingsDevice.class, callback);
		jsonRequest.setJsonObjParam("device");

		// async false selects the sync client instead; the four-argument overload always passes
		// true.
		if (async) {
			getAsyncClient().get(
					context, 
					url, 
					headers.toArray(new Header[0]), 
					null,
					jsonRequest);
		}
		else {
			getSyncClient().get(
					context, 
					url, 
					headers.toArray(new Header[0]), 
					null,
					jsonRequest);
		}

	}

	public synchronized void postSwitchStatus(Context context, String json, String token, boolean async, final JsonPostCallback callback) {

		final String url = buildUrl("/st/device");

		final StringEntity entity = createUTF8StringEntity(json);

		// The signature covers the exact JSON string that is sent as the UTF-8 entity.
		List<Header> headers = getAuthHeadersList(context, "POST", url, json);
		headers.add(new BasicHeader("Bearer", token));

		SolbeniaLog.info(getLogTag(), "REQ POST " + url + " - " + json);

		final ActionResponseHandler actionHandler = new ActionResponseHandler(context, url, callback);

		if (async) {
			getAsyncClient().post(context, 
					url, 
					headers.toArray(new Header[0]), 
					entity, 
					"application/json;charset=UTF-8",
					actionHandler);
		}
		else {
			getSyncClient().post(context, 
					url, 
					headers.toArray(new Header[0]), 
					entity, 
					"application/json;charset=UTF-8",
					actionHandler);
		}
	}


}

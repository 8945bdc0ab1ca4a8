/*
 * Handles the GCM registration, message, unregistration and error callbacks that the base intent
 * service dispatches. On registration the new ID is reported twice. The first report goes through
 * RestClient together with the application's user data. The second is a form-encoded HTTP POST
 * carrying the sync account name, device maker and model, Android release, telephony device ID and
 * the registration ID. Push messages go to NotificationHandler, while unregistration and errors
 * are only logged.
 */
package com.solbenia;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solbenia.notification.NotificationHandler;
import com.solbenia.rest.RestClient;
import com.solbenia.sync.SyncAccountManager;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * GCMIntentService handles operations related to device's registration and Push Messaging.
 */
public class GCMIntentService extends GCMBaseIntentService {
	
	public GCMIntentService()
	{
		// Passes the sender identifier that the base class registers the device against.
		super("gcm.sender@mail.example");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.w("RulesApp.GCM", "Registration completed with ID " + registrationId);
		// Assumes the running application object is a SolbeniaApplication, because otherwise the
		// cast throws before either report is sent.
		RestClient.sendRegistrationId(context, DeviceInfo.getId(context), registrationId, ((SolbeniaApplication)getApplication()).getUserData(), null);
		HttpClient httpClient = new DefaultHttpClient();
		try{
			HttpParams httpParameters = httpClient.getParams();
			// Caps connecting, socket reads and waiting for a pooled connection at 30 seconds
			// each, so a stalled server fails the request instead of holding the callback.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			ConnManagerParams.setTimeout(httpParameters, 30000L);
			HttpPost httpPost = new HttpPost("https://www.rules-service.example/home/c2dm/register");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			String accountName = SyncAccountManager.getInstance().getAccountName(context);
		    nameValuePairs.add(new BasicNameValuePair("accountName", accountName));
		    nameValuePairs.add(new BasicNameValuePair("deviceVendor", Build.MANUFACTURER));
		    nameValuePairs.add(new BasicNameValuePair("deviceModel", Build.MODEL));
		    nameValuePairs.add(new BasicNameValuePair("androidVersion", Build.VERSION.RELEASE));
		    nameValuePairs.add(new BasicNameValuePair("deviceId", getDeviceId(context)));
		    nameValuePairs.add(new BasicNameValuePair("registrationId", registrationId));
		    // Form-encodes the pairs in insertion order and can throw
		    // UnsupportedEncodingException, which is caught below.
		    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs);
		    httpPost.setEntity(ent);
		    // The response is discarded, so only exceptions reach the catch blocks.
		    httpClient.execute(httpPost);
		} catch (UnsupportedEncodingException e1) {
			Log.e("RulesApp.GCM", "UnsupportedEncodingException", e1);
		} catch (IOException e1) {
			Log.e("RulesApp.GCM", "IOException", e1);
		} finally {
			// Runs on success and on every caught failure, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.w("RulesApp.GCM", "Push message received with payload: " + intent.getExtras());
		// All payload handling is delegated, and the extras are logged first.
		NotificationHandler.getInstance().handleMessage(context, intent);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.w("RulesApp.GCM", "Unregistered device having registration ID " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.w("RulesApp.GCM", "Error occurred with ID " + errorId);
	}

	private String getDeviceId(Context context)
	{
		TelephonyManager mTelephonyMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to the literal "NA" when the telephony service reports no device ID.
		String IMEINUMBER=mTelephonyMgr.getDeviceId()!=null?mTelephonyMgr.getDeviceId().toString():"NA";
		return IMEINUMBER;
	}

}

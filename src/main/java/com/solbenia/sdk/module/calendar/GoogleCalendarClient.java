/*
 * Talks to a Calendar v3 style REST service to list calendars, fetch events in a time window and
 * create events. It authenticates with an OAuth token kept in the SharedPreferences file named by
 * GoogleCalendarActivity. The constructor loads the token and then either starts the login screen
 * or attaches Authorization headers to both HTTP clients. Each request handler reports to the
 * caller's callback; on a 401 it runs RebuildTokenTask to fetch a fresh token and then repeats the
 * same request. Static helpers convert between millisecond times and the date strings sent and
 * received.
 */
package com.solbenia.sdk.module.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.calendar.editor.GoogleCalendarActivity;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleCalendarClient {
	
	private static final String LOG_TAG = "Calendar";
	/** The setting (system property) that points the client at another Calendar v3 server. */
	public static final String BASE_URL_PROPERTY = "solbenia.calendar.url";
	
	private AsyncHttpClient mAsyncClient;
	private SyncHttpClient mSyncClient;
	/**
	 * With offlineLoad true the login screen is never started, and the headers are attached even
	 * when no token is stored.
	 */
	public GoogleCalendarClient(Context context, boolean offlineLoad) {
		super();
		this.mAsyncClient = new AsyncHttpClient();
		this.mSyncClient = new SyncHttpClient();
		this.mContext = context;
		mToken = loadToken();
		mName = loadName();
		
		SolbeniaLog.info(LOG_TAG, "using calendar token: " + (isAuthenticated() ? "<hidden>" : "none"));
		
		if (!isAuthenticated() && !offlineLoad) {
			//Bring up login screen
			Intent intent = new Intent(mContext, GoogleCalendarActivity.class);
			// This flag is required when startActivity is called from a context that is not an
			// Activity; an Activity waits for the result in its own task.
			if (!(context instanceof Activity))
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The result for request code 5150 comes back to the calling Activity's
			// onActivityResult.
			if (context instanceof Activity)
				((Activity)context).startActivityForResult(intent, 5150);
			else
				context.startActivity(intent);
		}
		else {
			updateHttpClientsWithAuth();
		}
	}
	
	/**
	 * Used for the preference file and for starting the login screen; mToken and mName are loaded
	 * in the constructor, and mToken is replaced by RebuildTokenTask on a background thread.
	 */
	Context mContext;
	String mToken;
	String mName;
	
	public boolean isAuthenticated() {
		return StringUtils.validString(mToken);
	}
	
	/**
	 * Posts through the SyncHttpClient, so it blocks the calling thread until the response handler
	 * has run; the retry below moves to a new thread for that reason. Start and end times are
	 * shifted by getTime, formatted by formatDateTime and tagged with the calendar's time zone.
	 */
	public void createEventSync(Calendar cal, Event myEvent, final CreateEventCallback callback) {
		final Event event = myEvent;
		final Calendar calendar = cal;
		
		final JSONArray attendees = new JSONArray();
		// A JSONException in this block or the ones below is only logged, and the request is still
		// sent with whatever fields were filled in.
		try {
			if (event.getAttendees() != null) {
				for (String a : event.getAttendees()) {
					attendees.put(new JSONObject().put("email", a));
				}
			}
		} catch (JSONException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		
		JSONObject start = new JSONObject();
		try {
			start.put("dateTime", formatDateTime(getTime(event.getStartDateTime())));
			start.put("timeZone", calendar.getTimezone());
		} catch (JSONException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		
		JSONObject end = new JSONObject();
		try {
			end.put("dateTime", formatDateTime(getTime(event.getEndDateTime())));
			end.put("timeZone", calendar.getTimezone());
		} catch (JSONException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		
		JSONObject jsonEvent = new JSONObject();
		try {
			jsonEvent.put("summary", event.getSummary());
			if (event.getDescription() != null) { 
				jsonEvent.put("description", event.getDescription()); 
			}
			jsonEvent.put("start", start);
			jsonEvent.put("end", end);
			jsonEvent.put("attendees", attendees);
		} catch (JSONException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		
		StringEntity jsonParam = null;
		try {
			jsonParam = new StringEntity(jsonEvent.toString());
		} catch (UnsupportedEncodingException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			// If the body cannot be built, the method returns without calling either callback
			// method.
			return;
		}
		
		// The calendar id is URI-encoded so that characters such as @ or # in it stay inside one
		// path segment.
		String URL = String.format(getBaseUrl() + "/calendars/%s/events", Uri.encode(calendar.getId()));
		mSyncClient.post(null, URL,
			jsonParam,
			"application/json",
			new JsonHttpResponseHandler() {
			
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if (callback != null) {
						callback.onSuccess();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					// onError runs before the 401 check, so after a token rebuild the same
					// callback can also receive onSuccess from the retry.
					if (callback != null) {
						callback.onError(throwable);
					}
					if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
						// this is basically a fail-safe against our oauth token timing out.  We get a 401
						// invalid credential error, and then we can just renew our token!
						SolbeniaLog.info(LOG_TAG, "rebuilding token");
						// Each 401 starts one rebuild and one retry with the same calendar, event
						// and callback, and a 401 on the retry repeats the cycle.
						new RebuildTokenTask(new RebuildTokenCallback() {
							
							@Override
							public void onCall() {
								// onCall runs on the main thread, where the sync client may not
								// reach the network.
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										createEventSync(calendar, event, callback);
									}
								}).start();
							}

						}).execute();
					}
				}					
		});
	}
	
	/**
	 * Shifts both bounds with getTime, sends them as the timeMin and timeMax query values, and
	 * parses the response with Event.createEventsFromJSON before handing the list to the callback.
	 */
	public void getEventsAsync(Calendar cal, final long tMin, final long tMax, final GetEventsCallback callback) {
		final Calendar calendar = cal;
		final long minTime = getTime(tMin);
		final long maxTime = getTime(tMax);
		String URL = String.format(getBaseUrl() + "/calendars/%s/events", Uri.encode(calendar.getId()));
		RequestParams params = new RequestParams();
		
		SolbeniaLog.info(LOG_TAG, "time min = " + formatDateTime(minTime));
		SolbeniaLog.info(LOG_TAG, "time max = " + formatDateTime(maxTime));
		
		params.put("timeMin", formatDateTime(minTime));
		params.put("timeMax", formatDateTime(maxTime));
		
		SolbeniaLog.info(LOG_TAG, "time to start = "+ formatDateTime(minTime));
		
		mAsyncClient.get(URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				SolbeniaLog.info(LOG_TAG, response.toString());
				List<Event> events = Event.createEventsFromJSON(response);
				if (callback != null) {
					callback.onSuccess(events);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if (errorResponse != null) {
					SolbeniaLog.info(LOG_TAG, errorResponse.toString());	
				}
				
				if (callback != null) {
					callback.onError(throwable);
				}
				
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					// this is basically a fail-safe against our oauth token timing out.  We get a 401
					// invalid credential error, and then we can just renew our token!
					SolbeniaLog.info(LOG_TAG, "rebuilding token");
					new RebuildTokenTask(new RebuildTokenCallback() {
						
						@Override
						public void onCall() {
							// The retry passes the unshifted tMin and tMax, so getTime is applied
							// once per attempt and the shift does not accumulate.
							getEventsAsync(calendar, tMin, tMax, callback);
						}
					}).execute();
				}
			}
		});
	}
	
	/**
	 * With onlyWriteable true, only calendars whose isWriteable() returns true reach the callback;
	 * otherwise the parsed list is passed on unchanged.
	 */
	public void getCalendarsAsync(final boolean onlyWriteable, final GetCalendarsCallback callback) {
		
		String URL = getBaseUrl() + "/users/me/calendarList";
		mAsyncClient.get(URL, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {				
				super.onSuccess(statusCode, headers, response);
				SolbeniaLog.info(LOG_TAG, response.toString());
				
				if (!onlyWriteable) {
					if (callback != null) {
						callback.onSuccess(Calendar.createCalendarsFromJSON(response));
					}
					return;
				}
				
				List<Calendar> calendars = new ArrayList<Calendar>();
				for (Calendar cal : Calendar.createCalendarsFromJSON(response)) {
					if (cal.isWriteable()) {
						calendars.add(cal);
					}
				}
				
				if (callback != null) {
					callback.onSuccess(calendars);
				}
			}
			
			// Forwards to the string overload so that logging, onError and the 401 retry are
			// written once; String.valueOf turns a null body into the text "null".
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// A failure with a JSON body or none, such as a 401, comes here.
				onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				SolbeniaLog.error(LOG_TAG, responseString);	
				if (callback != null) {
					callback.onError(throwable);
				}				
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					// this is basically a fail-safe against our oauth token timing out.  We get a 401
					// invalid credential error, and then we can just renew our token!
					new RebuildTokenTask(new RebuildTokenCallback() {
						
						@Override
						public void onCall() {
							getCalendarsAsync(onlyWriteable, callback);
						}
					}).execute();
					
				}
			}
		});
	}	
	
	/**
	 * The system property is read on every request, so setting it redirects all later calls;
	 * without it, the default endpoint is used.
	 */
	private static String getBaseUrl() {
		return System.getProperty(BASE_URL_PROPERTY, "https://www.googleapis.com/calendar/v3");
	}
	
	/**
	 * Both clients must carry the same headers; a token only takes effect for requests made after
	 * it has passed through here.
	 */
	final void updateHttpClientsWithAuth() {
		mSyncClient.addHeader("Content-Type", "application/json");
		mSyncClient.addHeader("Authorization", "OAuth " + mToken);
		mAsyncClient.addHeader("Content-Type", "application/json");
		mAsyncClient.addHeader("Authorization", "OAuth " + mToken);
	}
	
	private String loadName() {
		return getPrefs().getString("name", "");
	}
	
	private String loadToken() {
		return getPrefs().getString("token", "");
	}
	
	/**
	 * Writes only the token entry and leaves the name entry as it was.
	 */
	final void saveToken() {
		SharedPreferences.Editor ed = getPrefs().edit();
		ed.putString("token", mToken);
		ed.commit();
	}
	
	/**
	 * Clears every entry in the preference file, the name included; mToken and the client headers
	 * of this instance keep their current values.
	 */
	public void deleteToken() {
		SharedPreferences.Editor ed = getPrefs().edit();
		ed.clear();
		ed.commit();
	}
	
	private SharedPreferences getPrefs() {
		return mContext.getSharedPreferences(GoogleCalendarActivity.PREFERENCE_FILE, Context.MODE_PRIVATE);			
	}
	
	/**
	 * Creates a new SimpleDateFormat on each call because instances of that class are not
	 * thread-safe. The fields are rendered in the default zone, and the Z is a literal. Example in
	 * UTC+2: an instant at 12:00 UTC becomes 10:00 UTC through getTime, which prints locally as
	 * 12:00:00Z, the original instant's UTC clock time.
	 */
	public static String formatDateTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTimeInMillis(time);
		return formatter.format(cal.getTime());
	}
	
	/**
	 * Reads the fields in the default time zone, and parse ignores any text after the seconds,
	 * such as a trailing Z or offset. On a parse failure it logs and returns the current time,
	 * because cal still holds Calendar.getInstance().
	 */
	public static long parseDateTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		java.util.Calendar cal = java.util.Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(time));
		} catch (ParseException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		return cal.getTimeInMillis();
	}
	
	/**
	 * Returns local midnight of the given day, or the current time if the text cannot be parsed.
	 */
	public static long parseDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar cal = java.util.Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(time));
		} catch (ParseException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		return cal.getTimeInMillis();
	}
	
	/**
	 * Renders in the default time zone as day/month/year with a 24-hour clock.
	 */
	public static String formatTimeForHumans(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTimeInMillis(time);
		
		return formatter.format(cal.getTime());
	}
	
	/**
	 * Subtracts the default zone's offset at that instant, daylight saving included: in UTC+2,
	 * 12:00 UTC becomes 10:00 UTC, and in UTC-5 five hours are added instead.
	 */
	private long getTime(long time){
		long fromGMT = TimeZone.getDefault().getOffset(time);
		return time - fromGMT;
	}

	public interface CreateEventCallback {
		public void onSuccess();
		public void onError(Throwable e);
	}

	public interface GetCalendarsCallback {
		public void onSuccess(List<Calendar> calendars);
		public void onError(Throwable e);
	}

	public interface GetEventsCallback {
		public void onSuccess(List<Event> events);
		public void onError(Throwable e);
	}

	/**
	 * Called by RebuildTokenTask.onPostExecute on the main thread to repeat the request that got a
	 * 401.
	 */
	interface RebuildTokenCallback {
		void onCall();
	}

	/**
	 * Fetches a fresh token for the stored account name off the main thread. saveToken runs even
	 * if getToken throws, in which case it stores the unchanged mToken. onPostExecute calls the
	 * retry callback on the main thread whether or not a new token was obtained.
	 */
	class RebuildTokenTask extends AsyncTask<Void, Void, Void> {
		private RebuildTokenCallback callback;
		
		public RebuildTokenTask(RebuildTokenCallback callback) {
			super();
			this.callback = callback;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The rejected token is dropped first, or getToken hands back the same cached one.
				GoogleAuthUtil.invalidateToken(mContext, mToken);
				mToken = GoogleAuthUtil.getToken(mContext, mName, "oauth2:" + GoogleCalendarActivity.SCOPE);
				// The headers are refreshed here, before onPostExecute runs the retry, so the
				// retry carries the new token.
				updateHttpClientsWithAuth();
			} catch (IOException e) {
				SolbeniaLog.error("Calendar", e.getMessage(), e);
			} catch (GoogleAuthException e) {
				SolbeniaLog.error("Calendar", e.getMessage(), e);
			} catch (IllegalArgumentException e) {
				SolbeniaLog.error("Calendar", e.getMessage(), e);
			}
			saveToken();
			return null;
		}
		
		@Override
		protected  void onPostExecute(Void result){
			callback.onCall();
		}
	}
}

package com.solbenia.datacollector;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import com.solbenia.commons.SolbeniaLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the monitored events (all of them unless DataCollectorConfig.EVENTS_TO_MONITOR says
 * otherwise), keeps each as an Entry and sends the kept entries to the endpoint as
 * {"entries": [{"event", "timestamp"}]} whenever the network allows it. Entries stay kept until the
 * endpoint accepts them.
 */
public class DataCollectorService extends Service {

	static final String ACTION_PERIODIC = "com.solbenia.datacollector.PERIODIC";

	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	private final List<Entry> entries = new ArrayList<Entry>();
	private PendingIntent periodicIntent;
	private boolean sending;

	@Override
	public void onCreate() {
		super.onCreate();
		DataCollector.Event[] events = DataCollectorConfig.EVENTS_TO_MONITOR != null ? DataCollectorConfig.EVENTS_TO_MONITOR : DataCollector.Event.values();
		for (DataCollector.Event event : events) {
			switch (event) {
			case airplane_mode:
				listen(new AirplaneModeReceiver(this), Intent.ACTION_AIRPLANE_MODE_CHANGED);
				break;
			case bluetooth:
				listen(new BluetoothStateReceiver(this), BluetoothAdapter.ACTION_STATE_CHANGED);
				break;
			case gps:
				listen(new GpsStateReceiver(this), LocationManager.PROVIDERS_CHANGED_ACTION);
				break;
			case headset:
				listen(new HeadsetReceiver(this), Intent.ACTION_HEADSET_PLUG);
				break;
			case periodic:
				listen(new PeriodicReceiver(this), ACTION_PERIODIC);
				Intent intent = new Intent(ACTION_PERIODIC).setPackage(getPackageName());
				periodicIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
						System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, periodicIntent);
				break;
			}
		}
	}

	private void listen(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		receivers.add(receiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		receivers.clear();
		if (periodicIntent != null) {
			((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(periodicIntent);
		}
		super.onDestroy();
	}

	void registerEvent(Entry.Event event) {
		SolbeniaLog.debug(DataCollectorConfig.LOG_TAG, "event " + event);
		synchronized (entries) {
			entries.add(new Entry(event, System.currentTimeMillis()));
		}
		send();
	}

	/**
	 * One upload at a time; entries that arrive meanwhile go with the next one.
	 */
	private void send() {
		final List<Entry> batch;
		synchronized (entries) {
			if (sending || entries.isEmpty() || DataCollectorConfig.ENDPOINT == null || !canSend()) {
				return;
			}
			sending = true;
			batch = new ArrayList<Entry>(entries);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean sent = post(batch);
				synchronized (entries) {
					if (sent) {
						entries.removeAll(batch);
					}
					sending = false;
				}
			}
		}).start();
	}

	private boolean canSend() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return false;
		}
		return !DataCollectorConfig.SEND_WITH_WIFI_ONLY || network.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private boolean post(List<Entry> batch) {
		HttpURLConnection connection = null;
		try {
			JSONArray array = new JSONArray();
			for (Entry entry : batch) {
				array.put(new JSONObject().put("event", entry.event.name()).put("timestamp", entry.timestamp));
			}
			byte[] body = new JSONObject().put("entries", array).toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(DataCollectorConfig.ENDPOINT).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int status = connection.getResponseCode();
			SolbeniaLog.debug(DataCollectorConfig.LOG_TAG, "sent " + batch.size() + " entries: " + status);
			return status >= 200 && status < 300;
		} catch (IOException | JSONException e) {
			SolbeniaLog.error(DataCollectorConfig.LOG_TAG, e.getMessage(), e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}

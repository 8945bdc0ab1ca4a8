package com.solbenia.datacollector;

import android.content.Context;
import android.content.Intent;

/**
 * Configures and starts the collection of device events (DataCollectorService), which are sent in
 * batches to the endpoint.
 */
public class DataCollector {

	/**
	 * The kinds of events that can be monitored, one receiver each.
	 */
	public static enum Event {
		airplane_mode, bluetooth, gps, headset, periodic
	}

	private static DataCollector instance;

	public static synchronized DataCollector getInstance() {
		if (instance == null) {
			instance = new DataCollector();
		}
		return instance;
	}

	private DataCollector() {
	}

	public void setSendWithWiFiOnly(boolean wifiOnly) {
		DataCollectorConfig.SEND_WITH_WIFI_ONLY = wifiOnly;
	}

	public void setLogTag(String logTag) {
		DataCollectorConfig.LOG_TAG = logTag;
	}

	public void setEndpoint(String endpoint) {
		DataCollectorConfig.ENDPOINT = endpoint;
	}

	public void start(Context context) {
		context.startService(new Intent(context, DataCollectorService.class));
	}

}

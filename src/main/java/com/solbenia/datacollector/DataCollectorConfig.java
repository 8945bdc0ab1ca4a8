package com.solbenia.datacollector;

/**
 * Settings shared by the collector. ENDPOINT, EVENTS_TO_MONITOR and SEND_WITH_WIFI_ONLY stay null
 * or false until assigned.
 */
public class DataCollectorConfig {
	// The logcat tag for this application
	protected static String LOG_TAG = "SampleApp.DataCollector";
	
	// The URL where the events are sent 
	protected static String ENDPOINT;
	// The events that we listen to
	protected static DataCollector.Event[] EVENTS_TO_MONITOR;
	// Whether to send the stored data only through WiFi networks
	protected static boolean SEND_WITH_WIFI_ONLY;
}

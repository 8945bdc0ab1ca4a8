/*
 * Turns area rules into circular geofences registered with Play services and routes the resulting
 * transitions back to per-rule listeners. One shared manager keeps listeners by rule id. Adding a
 * listener connects the location client if needed, builds a geofence from the area's center and
 * radius, and either registers it at once or queues it until the client connects. Transition
 * intents reach GeofenceUpdateService, which calls triggerGeofence on the singleton, where a
 * per-listener ten-minute hysteresis filters repeats. Removing the last listener calls halt, which
 * removes the geofences and disconnects.
 */
package com.solbenia.sdk.module.location.utils;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.module.location.model.Area;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to manage proximity alerts.
 * 
 *
 */
public class ProximityAlertManager implements ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
	/** associates a proximity event to a proximity receiver */
	private Map<String, AreaEventListener> mAreaEventListeners;
	
	/** minimum time, in minutes, between two consecutive notifications for the same rule */
	private static final int HYSTERESIS_TIME = 10;
	
	/** latest location received in the current session */
	private Location mLastLocation;
	
	/** android context */
	private Context mContext;
	
	private PendingIntent mGeofencePendingIntent; 
	
	private GoogleApiClient mLocationClient;
	
	private List<Geofence> mPendingGeofences;
	
	private boolean mIsRunning = false;
	
	/** the only instance of the manager */
	private static ProximityAlertManager instance;
	
	/**
	 * The context passed on the first call is kept for the life of the singleton.
	 */
	public synchronized static ProximityAlertManager with(Context context) {
		if (instance == null) {
			instance = new ProximityAlertManager(context);
		}
		return instance;
	}
	
	private ProximityAlertManager(Context context) {
		mContext = context;
		mPendingGeofences = new ArrayList<Geofence>();
		mAreaEventListeners = new HashMap<String, AreaEventListener>();
		// The client is built once; run and halt drive its connect and disconnect.
		mLocationClient = new GoogleApiClient.Builder(mContext)
			.addApi(LocationServices.API)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.build();
	}
	
	/** starts the manager */
	public synchronized void run() {
		// mIsRunning becomes true as soon as connect is requested, before onConnected, which keeps
		// repeated calls from connecting twice.
		if (!mIsRunning){
			mLocationClient.connect();
			mIsRunning = true;
		}
	}
	
	/** halts the manager */
	public synchronized void halt() {
		// Removes each listener's geofence and clears listeners and queued geofences. When
		// connected, it also stops location updates and removes all geofences tied to the shared
		// PendingIntent, then disconnects.
		if (mIsRunning) {
			
			synchronized (mAreaEventListeners) {
				for (AreaEventListener receiver: mAreaEventListeners.values()) {
					removeGeofence(receiver.getGeofence());
				}
				mAreaEventListeners.clear();
				mPendingGeofences.clear();
			}
			
			if (mLocationClient.isConnected()){
				LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
				LocationServices.GeofencingApi.removeGeofences(mLocationClient, mGeofencePendingIntent);
			}
			mLocationClient.disconnect();
			mIsRunning = false;
		}
	}
	
	@Override
    public void onConnected(Bundle connectionHint) {
		// Geofences added while disconnected were queued in mPendingGeofences; they are registered
		// here, once the PendingIntent exists.
		synchronized (mPendingGeofences) {
			requestGeoFenceUpdates();
			if (mPendingGeofences.size() > 0) {
				addGeofences(mPendingGeofences);
			}
		}
    }
	
	private void requestGeoFenceUpdates(){
		// The PendingIntent is created once and reused, so every geofence delivers to the same
		// service and halt can remove them all by this intent.
		if (mGeofencePendingIntent == null){
			Intent intent = new Intent(mContext, GeofenceUpdateService.class);
			
			// Mutable so that the location service can attach the event data that
			// GeofencingEvent.fromIntent reads.
			mGeofencePendingIntent = PendingIntent.getService(
	                mContext,
	                0,
	                intent,
	                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		}
	}
	
	@Override
    public void onLocationChanged(Location location) {
		synchronized (this) {
			if (location != null) {
				// A null location is ignored, so the last non-null location is kept.
				mLastLocation = location;
			}
		}
    }
	
	@Override
    public void onConnectionFailed(ConnectionResult result) {
		//do nothing
    }
	
	@Override
	public void onConnectionSuspended(int cause) {
		
	}

	/**
	 * The geofence request id arriving here is the rule id set in addProximityAlert.
	 */
	public void triggerGeofence(String ruleId, int transition){
		AreaEventListener areaEventListener = null;
		synchronized (mAreaEventListeners) {
			areaEventListener = mAreaEventListeners.get(ruleId);
		}
		if(areaEventListener != null){
			// With lastEvent 0 the first transition always passes. If the last notification was
			// 10.5 minutes ago, integer minutes give 10, which is not greater than 10, so the
			// event is dropped until 11 whole minutes have passed. The timestamp is updated even
			// when the transition matches neither branch.
			if(minsFromLastEvent(areaEventListener)>HYSTERESIS_TIME){
				
				if (transition == Geofence.GEOFENCE_TRANSITION_ENTER){
					areaEventListener.onEnterArea();
				}
				if (transition == Geofence.GEOFENCE_TRANSITION_EXIT){
					areaEventListener.onExitArea();
				}
				
				areaEventListener.setLastEvent(new Date().getTime());
			}
		}
	}
	
	/**
	 * Returns how much time is passed (in minutes) from the latest recorded event.
	 * 
	 * @param listener location space event receiver
	 * @return minutes
	 */
	private int minsFromLastEvent(AreaEventListener listener) {
		long time = listener.getLastEvent();
		// Integer division truncates to whole minutes.
		return (int) ((new Date().getTime() - time)/(60*1000));
	}
	
	/**
	 * Adds a new event receiver to the monitored areas. 
	 * 
	 * @param areaEventListener area event receiver.
	 * @param onEnter to register receiver for area access.
	 */
	public synchronized void addAreaEventListener(AreaEventListener areaEventListener, boolean onEnter) {
		// The manager is started before the geofence is built, so connect is already requested
		// when addGeofence decides whether to queue.
		if (!mIsRunning) run();
		synchronized (mAreaEventListeners) {
			// The same rule id replaces the stored listener.
			mAreaEventListeners.put(areaEventListener.getRuleId(), areaEventListener);
		}
		addProximityAlert(areaEventListener, onEnter);
	}
	
	/**
	 * Removes an area event receiver from the monitored areas
	 * 
	 * @param ruleId rule id
	 */
	public synchronized void removeAreaEventListener(String ruleId) {
		// Nothing happens while stopped. removeProximityAlert runs before the map removal because
		// it looks the listener up in the map to find its geofence.
		if (mIsRunning) {
			removeProximityAlert(ruleId);
			synchronized (mAreaEventListeners) {
				mAreaEventListeners.remove(ruleId);
				if (mAreaEventListeners.size()==0) {
					halt();
				}
			}
		}
	}
	
	/**
	 * Adds a proximity alert to the location manager for the given receiver.
	 * @param onEnter registers the receiver for area accesses
	 */
	@SuppressWarnings("deprecation")
	private void addProximityAlert(AreaEventListener areaEventListener, boolean onEnter) {
		
		double latitude = areaEventListener.getArea().getCenter().getLatitude();
		double longitude = areaEventListener.getArea().getCenter().getLongitude();
		int radius = areaEventListener.getArea().getRadius();
		
		// Each geofence has one transition type: enter when onEnter is true, exit otherwise. The
		// request id is the rule id, which is how events map back to listeners.
		Geofence geofence = new Geofence.Builder()
			.setRequestId(areaEventListener.getRuleId())
			.setTransitionTypes(onEnter ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)
			.setCircularRegion(latitude, longitude, radius)
			.setExpirationDuration(Geofence.NEVER_EXPIRE)
			.build();
		
		// The geofence is stored on the listener so that removal and halt can find it.
		areaEventListener.setGeofence(geofence);
		addGeofence(geofence);
	}

	/**
	 * Removes a proximity alert from the location manager for the given ruleId.
	 */
	private void removeProximityAlert(String ruleId) {
		AreaEventListener areaEventListener = mAreaEventListeners.get(ruleId);
		if (areaEventListener != null) {
			removeGeofence(areaEventListener.getGeofence());
			areaEventListener.setGeofence(null);
		}
	}
	
	private void addGeofences(List<Geofence> geofences) {
		LocationServices.GeofencingApi.addGeofences(
                mLocationClient,
                geofences,
                mGeofencePendingIntent
        );
	}
	
	private void addGeofence(Geofence geofence) {
		List<Geofence> geofences = new ArrayList<Geofence>();
		geofences.add(geofence);
		synchronized (mPendingGeofences) {
			// If the client is connected, the geofence is registered now; otherwise it waits in
			// the queue for onConnected.
			if (mLocationClient.isConnected()){
				requestGeoFenceUpdates();
				LocationServices.GeofencingApi.addGeofences(
		                mLocationClient,
		                geofences,
		                mGeofencePendingIntent
		        );
			} else {
				mPendingGeofences.addAll(geofences);
			}
		}
		
	}
	
	private void removeGeofence(Geofence geofence) {
		List<String> geofences = new ArrayList<String>();
		geofences.add(geofence.getRequestId());
		synchronized (mPendingGeofences) {
			// It is also dropped from the queue so that a later connection does not register it.
			mPendingGeofences.remove(geofence);
		}
		// Removal is by request id at the location service, and only while the client is
		// connected.
		if (mLocationClient != null && mLocationClient.isConnected()){
			LocationServices.GeofencingApi.removeGeofences(
				mLocationClient,
				geofences
			);
		}
	}
	
	public static abstract class AreaEventListener {
		
		/**
		 * Time in milliseconds of the last delivered notification; 0 means none yet.
		 */
		private long mLastEvent;
		private String mRuleId;
		private Area mArea;
		
		private Geofence mGeofence;
		
		public AreaEventListener(String rule, Area area) {
			this.mRuleId = rule;
			this.mArea = area;
			mLastEvent = 0;
		}
		
		public Area getArea() {
			return mArea;
		}
		
		public String getRuleId() {
			return mRuleId;
		}
		
		final void setLastEvent(long time) {
			this.mLastEvent = time;
		}
		
		final long getLastEvent() {
			return mLastEvent;
		}
		
		final void setGeofence(Geofence geofence) {
			mGeofence = geofence;
		}
		
		final Geofence getGeofence() {
			return mGeofence;
		}
		
		public abstract void onEnterArea();

	    public abstract void onExitArea();
	    
	}
	
	/**
	 * Target of the geofence PendingIntent; IntentService runs onHandleIntent on a worker thread.
	 */
	public static class GeofenceUpdateService extends IntentService {
		public GeofenceUpdateService() {
			super("GeofenceUpdateService");
		}
		@Override
		protected void onHandleIntent(Intent intent) {
			GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
			// On an error the code is logged and no listener is called.
			if (geofencingEvent.hasError()) {
	            SolbeniaLog.error("Solbenia.Location", "error getting geofencing event: " + geofencingEvent.getErrorCode());
	        } else {
				// retrieve ruleid from geofence
				List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();
				// Each triggering geofence is dispatched with the event's single transition type.
				for (Geofence g : geofences){
					String ruleId = g.getRequestId();
					ProximityAlertManager.with(getApplicationContext()).triggerGeofence(ruleId, geofencingEvent.getGeofenceTransition());
				}
				
	        }
		}
	}
	
	public static class LocationUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final Bundle extras = intent.getExtras();
			FusedLocationProviderApi api = LocationServices.FusedLocationApi;
			// Only logs the location found under KEY_LOCATION_CHANGED; nothing is stored.
			SolbeniaLog.debug("Solbenia.Location", "received location update: " + ((Location) extras.get(FusedLocationProviderApi.KEY_LOCATION_CHANGED)).toString());
		}
	}
}

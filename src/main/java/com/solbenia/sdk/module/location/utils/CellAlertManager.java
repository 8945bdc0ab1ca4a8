/*
 * Watches the device's serving cell on a repeating two-minute alarm and tells registered listeners
 * when the phone moves into or out of an area given as a list of cells. One shared manager keeps
 * listeners keyed by rule id. Adding the first listener registers a broadcast receiver and arms
 * the alarm, and removing the last one tears both down. Each alarm broadcast reaches
 * PeriodicCellUpdateReceiver, which reads the current cell, skips repeats, checks every listener's
 * area against a three-entry history of earlier cells and then appends the new cell. The listener
 * map's monitor is the lock shared by registration and event processing.
 */
package com.solbenia.sdk.module.location.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.model.CellPosition;
import com.solbenia.sdk.module.location.utils.logging.CellUpdateDataHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CellAlertManager{
	
	public static final String ACTION_CHECK_CELLS = "com.solbenia.sdk.module.location.ACTION_CHECK_CELLS";
	/**
	 * Two minutes in milliseconds: 2*60*1000 = 120000.
	 */
	public static final long CHECK_CELLS_INTERVAL = 2*60*1000;
	
	Context mContext;
	
	/**
	 * Keyed by rule id, so a second listener with the same id replaces the first; the receiver
	 * locks this map while iterating it.
	 */
	Map<String,CellEventListener> mCellEventListeners;
	
	private PendingIntent mPendingIntent;
	
	private PeriodicCellUpdateReceiver mPeriodicCellUpdateReceiver;
	
	private static CellAlertManager instance;
	
	/**
	 * The context passed on the first call is kept for the life of the singleton; contexts passed
	 * on later calls are ignored.
	 */
	public static synchronized CellAlertManager with(Context context){
		if(instance == null){
			instance = new CellAlertManager(context);
		}
		return instance;
	}
	
	private CellAlertManager(Context context){
		mContext = context;
		mCellEventListeners = new TreeMap<String,CellEventListener>();
	}
	
	/**
	 * Registers the receiver before arming the alarm, because the alarm's first broadcast is
	 * scheduled for the current time and needs a receiver already in place.
	 */
	private synchronized void run(){
		mPeriodicCellUpdateReceiver = new PeriodicCellUpdateReceiver(this);
		IntentFilter periodicCellUpdateIntentFilter = new IntentFilter();
		periodicCellUpdateIntentFilter.addAction(ACTION_CHECK_CELLS);
		mContext.registerReceiver(mPeriodicCellUpdateReceiver, periodicCellUpdateIntentFilter);

		// Set action for checking current cell
		Intent intent = new Intent(ACTION_CHECK_CELLS);
		// The PendingIntent is kept so that halt can cancel exactly this alarm.
		mPendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager)mContext.getSystemService(android.content.Context.ALARM_SERVICE);
		// RTC_WAKEUP with a start time of now wakes the device and fires at once, then repeats
		// about every CHECK_CELLS_INTERVAL.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), CHECK_CELLS_INTERVAL, mPendingIntent);
	}
	
	/**
	 * Dropping the receiver also drops its cell history, so the next run starts again from
	 * placeholder entries.
	 */
	private synchronized void halt(){
		AlarmManager am = (AlarmManager)mContext.getSystemService(android.content.Context.ALARM_SERVICE);
		am.cancel(mPendingIntent);
		mContext.unregisterReceiver(mPeriodicCellUpdateReceiver);
		
		mPeriodicCellUpdateReceiver = null;
		mPendingIntent = null;
	}
	
	public synchronized void addCellEventListener(CellEventListener cellEventListener){
		synchronized (mCellEventListeners) {
			CellEventListener previous = mCellEventListeners.put(cellEventListener.getRuleId(), cellEventListener);
			// Monitoring starts only when this put took the map from empty to one entry; replacing
			// an existing id or adding a further id leaves the running alarm alone.
			if(previous == null && mCellEventListeners.size() == 1){
				run();
			}
		}
	}
	
	public synchronized void removeCellEventListener(String ruleId){
		synchronized (mCellEventListeners) {
			// On an empty map this does nothing; otherwise the alarm and receiver stop once the
			// removal leaves the map empty.
			if(mCellEventListeners.size() != 0){
				mCellEventListeners.remove(ruleId);
				if(mCellEventListeners.size() == 0){
					halt();
				}
			}		
		}
	}
	
	/**
	 * Callback for one rule; the cell list of its area decides when onEnterArea and onExitArea
	 * fire.
	 */
	public static abstract class CellEventListener{

		private String mRuleId;
		private Area mArea;
		
		public CellEventListener(String rule, Area area){
			this.mRuleId = rule;
			this.mArea = area;
		}
		
		public Area getArea(){
			return mArea;
		}
		
		public String getRuleId(){
			return mRuleId;
		}
		
	    public abstract void onEnterArea();

	    public abstract void onExitArea();
		
	}
	
	static class PeriodicCellUpdateReceiver extends BroadcastReceiver{
		
		final CellAlertManager cellAlertManager;
		
		private static final int HISTORY_LENGTH = 3;
		
		private EvictingQueue<CellPosition> mHistory;
		
		public PeriodicCellUpdateReceiver(CellAlertManager cca){
			super();
			this.cellAlertManager = cca;
			// Three placeholder CellPosition(0,0) entries make the queue full from the start,
			// which matters because isAbsent and isEarliest answer false on a queue that is not
			// full; add on a full queue evicts the oldest, so the history stays at three entries.
			mHistory = new EvictingQueue<CellPosition>(HISTORY_LENGTH);
			for(int i=0; i<HISTORY_LENGTH; i++){
				mHistory.add(new CellPosition(0,0));
			}
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null cell location ends this tick without touching the history or calling any
			// listener.
			CellLocation cell = tel.getCellLocation();
			CellPosition cp;

			if(cell==null){
				SolbeniaLog.info("Location", "unable to get cell information");
	            return;
			}
	        
	        // Only CDMA and GSM locations are converted; any other kind is logged and ignored.
	        if(cell instanceof CdmaCellLocation){
	            cp = new CellPosition((CdmaCellLocation) cell);
	        }else if(cell instanceof GsmCellLocation){
	            cp = new CellPosition((GsmCellLocation) cell);
	        }else{
	            SolbeniaLog.info("Location", "unknown cell type");
	            return;
	        }
			SolbeniaLog.info("Location", "cell location update: "+cp+" with history: "+mHistory);
			notifyEvent(cp);
			
		}
		
		private CellPosition testing(){
			mHistory.clear();
			mHistory.add(new CellPosition(1,0));
			mHistory.add(new CellPosition(2,0));
			mHistory.add(new CellPosition(3,0));
			mHistory.add(new CellPosition(4,0));
			mHistory.add(new CellPosition(5,0));
			mHistory.add(new CellPosition(6,0));
			mHistory.add(new CellPosition(7,0));
			mHistory.add(new CellPosition(8,0));
			return new CellPosition(Integer.MAX_VALUE,Integer.MAX_VALUE);
		}
		
		private void notifyEvent(CellPosition cp){
			
			// Holding the map's monitor keeps addCellEventListener and removeCellEventListener
			// from changing the map while it is iterated.
			synchronized (cellAlertManager.mCellEventListeners) {

				// A cell equal to the newest history entry, or an invalid one, triggers no
				// callbacks and is not stored, so the history holds consecutive distinct cells.
				if(cp.equals(mHistory.latest()) || !cp.isValid()){
					return;
				}
				
				Set<String> keys = cellAlertManager.mCellEventListeners.keySet();
				for(String key : keys){
					CellEventListener cel = cellAlertManager.mCellEventListeners.get(key);
					
					// Every area is judged against the history as it was before this cell; the
					// cell is appended only after all listeners are processed.
					processArea(cel,cp);
				}
				
				mHistory.add(cp);
				if(Solbenia.DEBUG_MODE){
					CellUpdateDataHandler.getInstance().writeEvent(cellAlertManager.mContext, cp.toString(), mHistory.toString());
				}
				
			}
			
		}
		
		
		
		/**
		 * An area fires only when every one of its cells is accounted for as newly seen, leaving,
		 * or absent. Enter: area {A,B}, history [X,Y,Z], new cell A; A is match_new and B is
		 * absent, the count is 2 = size, so onEnterArea runs. Exit: history [A,Y,Z] with A oldest,
		 * new cell W; A is match_old and B is absent, the count is 2, so onExitArea runs.
		 */
		private void processArea(CellEventListener cel,CellPosition cp){
			int activeEntryFlag;		// number of candidate cells consistent with a transition
			int enterOneCellFlag;		// 1 if entering, 0 otherwise. 
			int exitOneCellFlag;		// 1 if exiting, 0 otherwise.
			
			List<CellPosition> candidateCells = null;
			
			if(cel.getArea()!=null){
				// A listener without an area, or an area without a cell list, never fires.
				candidateCells = cel.getArea().getCells();
			}
			
			if(candidateCells != null){
				activeEntryFlag = 0;
				enterOneCellFlag = 0;
				exitOneCellFlag = 0;
				for(CellPosition ccp : candidateCells){
					
					// The current cell belongs to the area and appears nowhere in the last three
					// cells.
					boolean match_new = ccp.equals(cp) && mHistory.isAbsent(ccp);
					// An area cell other than the current one whose only occurrence is the oldest
					// history slot, which the coming append will evict.
					boolean match_old = !ccp.equals(cp) && mHistory.isEarliest(ccp);
					
					if(match_new || match_old || mHistory.isAbsent(ccp)){
						activeEntryFlag++;
					}
					
					if(match_new){
						enterOneCellFlag = 1;
					}
					
					if(match_old){
						exitOneCellFlag = 1;
					}
				} // candidateCells for
				// Enter and exit are tested separately, so one tick can call both when one area
				// cell is new and another is leaving.
				if(enterOneCellFlag != 0 && activeEntryFlag == candidateCells.size()){
					cel.onEnterArea();
				}
				if(exitOneCellFlag != 0 && activeEntryFlag == candidateCells.size()){
					cel.onExitArea();
				}
			}
		}
		
	}
	
}

/*
 * Reads the phone's serving and neighbouring cells from TelephonyManager and reports each as a
 * LocationCell. When registered as a PhoneStateListener, each cell-location change reports the new
 * serving cell and then runs a full collection. collectCells can also be called directly, and it
 * returns the cells it gathers as a set. Each cell found is also pushed to the callback given to
 * setCallback, if one is set.
 */
package com.solbenia.ui.location.cards;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.solbenia.commons.location.LocationCell;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CellScanner extends PhoneStateListener {

	private Context context;
	private TelephonyManager telephony;
	private CellCallback callback;
	
	public CellScanner(Context context) {
		this.context = context;
		this.telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * @param callback the callback to set
	 */
	public void setCallback(CellCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCellLocationChanged(CellLocation location) {
		super.onCellLocationChanged(location);
		if(location instanceof GsmCellLocation) {
			GsmCellLocation gsm = (GsmCellLocation) location;
			LocationCell cell = new LocationCell(gsm);
			notifyCell(cell);
		} else if(location instanceof CdmaCellLocation) {
			CdmaCellLocation cdma = (CdmaCellLocation) location;
			LocationCell cell = new LocationCell(cdma);
			notifyCell(cell);
		}
		// Besides the changed serving cell, this rescans everything so the callback also hears
		// about other cells; the returned set is discarded, and the serving cell may be reported
		// twice.
		collectCells(callback);
	}
	
	public Set<LocationCell> collectCells(CellCallback callback) {
		Set<LocationCell> cells = new HashSet<LocationCell>();
		// The API level picks the source: getAllCellInfo from JELLY_BEAN_MR2 onward, and the
		// serving-cell plus neighbour calls before that.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			cells.addAll(collectAllCellInfo(callback));
		else 
			cells.addAll(collectLegacyCells(callback));
		return cells;
	}
	
	public Set<LocationCell> collectLegacyCells(CellCallback callback) {
		Set<LocationCell> cells = new HashSet<LocationCell>();
		CellLocation cell = telephony.getCellLocation();
		if(cell != null) {
			LocationCell lc = null;
			// Only CDMA and GSM locations become cells; any other CellLocation type is skipped and
			// nothing is reported for it.
			if(cell instanceof CdmaCellLocation) {
				lc = new LocationCell((CdmaCellLocation) cell);
				cells.add(lc);
			} else if(cell instanceof GsmCellLocation) {
				lc = new LocationCell((GsmCellLocation) cell);
				cells.add(lc);
			}
			if(lc != null)
				notifyCell(lc);
		}
		// getNeighboringCellInfo may return null, and then only the serving cell, if any, is
		// returned.
		List<NeighboringCellInfo> neighbours = telephony.getNeighboringCellInfo();
		if(neighbours != null) {
			for(NeighboringCellInfo info : neighbours) {
				LocationCell loc = new LocationCell(info);
				cells.add(loc);
				notifyCell(loc);
			}
		}
		return cells;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public Set<LocationCell> collectAllCellInfo(CellCallback callback) {
		Set<LocationCell> cells = new HashSet<LocationCell>();
		// A null result gives an empty set, and entries other than CDMA, GSM, LTE and WCDMA are
		// skipped without a report.
		List<CellInfo> allInfo = telephony.getAllCellInfo();
		if(allInfo != null) {
			for(CellInfo info : allInfo) {
				LocationCell cell = null;
				if(info instanceof CellInfoCdma)
					cell = new LocationCell((CellInfoCdma) info);
				else if(info instanceof CellInfoGsm)
					cell = new LocationCell((CellInfoGsm) info);
				else if(info instanceof CellInfoLte)
					cell = new LocationCell((CellInfoLte) info);
				else if(info instanceof CellInfoWcdma)
					cell = new LocationCell((CellInfoWcdma) info);
				if(cell == null)
					continue;
				cells.add(cell);
				notifyCell(cell);
			}
		}
		return cells;
	}
	
	/**
	 * Every report goes through here, so a null callback from setCallback silences reports without
	 * stopping collection.
	 */
	private void notifyCell(LocationCell cell) {
		if(callback != null)
			callback.onCellFound(cell);
	}
	
}

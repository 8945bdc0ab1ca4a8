/*
 * Converts between the LocationWrapper used by the commons layer and the Area model, and between
 * an Area and its byte form through the VT_Area codec. Encoding runs wrapper to Area to bytes, and
 * decoding runs bytes to Area to wrapper.
 */
package com.solbenia.sdk.module.location.utils;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.LocationCell;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.model.CellPosition;
import com.solbenia.sdk.module.location.model.Position;
import com.solbenia.sdk.module.location.types.VT_Area;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationInOutParser {
	
	public static Area toValue(LocationWrapper lw ){
		Position p = new Position(lw.getLatitude(),lw.getLongitude(),lw.getAddress());
		List<CellPosition> cells = new ArrayList<CellPosition>();
		for(LocationCell c : lw.getCells()){
			CellPosition cp = new CellPosition();
			cp.setCid(c.getCid());
			cp.setLac(c.getLac());
			cells.add(cp);
		}
		// Each wrapper cell becomes a CellPosition carrying only cid and lac; the third Area
		// argument is the fixed value 500, not a value taken from the wrapper.
		return new Area(lw.getLabel(),p,500,cells,lw.getWifi());
	}
		
	public static LocationWrapper fromValue(Area a){
		LocationWrapper lw = new LocationWrapper(a.getLabel());
		lw.setLatitude(a.getCenter().getLatitude());
		lw.setLongitude(a.getCenter().getLongitude());
		lw.setAddress(a.getCenter().getAddress());
		// An Area with a null cell list yields a wrapper with no cells added.
		if (a.getCells()!=null){
			Iterator<CellPosition> i = a.getCells().iterator();
			while (i.hasNext()){	
				CellPosition cp = i.next();
				lw.addCell(new LocationCell(cp.getCid(), cp.getLac()));
			}
		}
		// The SSID is copied only when StringUtils.validString accepts it; otherwise the wrapper's
		// Wi-Fi value is left unset.
		if (StringUtils.validString(a.getSSID())){
			lw.setWifi(a.getSSID());
		}		
		return lw;	
	}
	
	public static byte[] toBytes(Context context, LocationWrapper lw){
		VT_Area vta = new VT_Area();
		Area value = LocationInOutParser.toValue( lw);
		return vta.encode(value);
		
	}
	
	public static LocationWrapper fromBytes(byte[] data){
		VT_Area vta = new VT_Area();
		// Any decode or conversion failure, including a failed cast when the data does not decode
		// to an Area, is logged and turned into a null return, so callers must handle null.
		try {
			Area area = (Area) vta.decode(data);
			return LocationInOutParser.fromValue(area);
		} catch (Exception e) {
			SolbeniaLog.error("Location", e.getMessage(), e);
			return null;
		} 
	}

}

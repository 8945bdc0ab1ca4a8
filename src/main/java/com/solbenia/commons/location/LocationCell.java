package com.solbenia.commons.location;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * A radio cell of a location, identified by cid and lac. Its text form is "cid:lac", the form
 * LocationWrapper.setCells parses. Unknown ids read as Integer.MAX_VALUE.
 */
public class LocationCell implements Parcelable {

	private int cid;
	private int lac;

	public LocationCell() {
	}

	public LocationCell(int cid, int lac) {
		this.cid = cid;
		this.lac = lac;
	}

	public LocationCell(GsmCellLocation location) {
		this(location.getCid(), location.getLac());
	}

	/**
	 * The CDMA base station id and network id are kept as cid and lac.
	 */
	public LocationCell(CdmaCellLocation location) {
		this(location.getBaseStationId(), location.getNetworkId());
	}

	public LocationCell(NeighboringCellInfo info) {
		this(info.getCid(), info.getLac());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public LocationCell(CellInfoGsm info) {
		this(info.getCellIdentity().getCid(), info.getCellIdentity().getLac());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public LocationCell(CellInfoCdma info) {
		this(info.getCellIdentity().getBasestationId(), info.getCellIdentity().getNetworkId());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public LocationCell(CellInfoLte info) {
		this(info.getCellIdentity().getCi(), info.getCellIdentity().getTac());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public LocationCell(CellInfoWcdma info) {
		this(info.getCellIdentity().getCid(), info.getCellIdentity().getLac());
	}

	public int getCid() {
		return cid;
	}

	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(Integer lac) {
		this.lac = lac;
	}

	@Override
	public String toString() {
		return cid + ":" + lac;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		LocationCell that = (LocationCell) o;
		return cid == that.cid && lac == that.lac;
	}

	@Override
	public int hashCode() {
		return 31 * cid + lac;
	}

	/****************************************
	 * Parcelable section
	 ****************************************/

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<LocationCell> CREATOR = new LocationCellCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as LocationCellCreator reads: cid, then lac.
		dest.writeValue(cid);
		dest.writeValue(lac);
	}

}

/*
 * Identifies a cellular cell by a cid/lac pair, set directly or taken from an Android GSM or CDMA
 * cell location, with a signal strength carried alongside. Equality and hashing use only cid and
 * lac, so the same cell seen at different strengths counts as one.
 */
package com.solbenia.sdk.module.location.model;

import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.Serializable;

public class CellPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cid;
    private int lac;
    private int strength;

    public CellPosition() {

    }

    public CellPosition(int cid, int lac) {
        this.cid = cid;
        this.lac = lac;
    }

    public CellPosition(GsmCellLocation loc) {
        cid = loc.getCid();
        lac = loc.getLac();
    }

    /**
     * For CDMA the base station id is stored as cid and the network id as lac.
     */
    public CellPosition(CdmaCellLocation loc) {
        cid = loc.getBaseStationId();
        lac = loc.getNetworkId();
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    /**
     * A value of -1 in either field makes the position invalid.
     */
    public boolean isValid() {
        return cid != -1 && lac != -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CellPosition)) {
            return false;
        }
        CellPosition that = (CellPosition) other;
        return (that != null && this.cid == that.cid && this.lac == that.lac);
    }

    @Override
    public int hashCode() {
        // Example: cid 5 and lac 2 give 31*5+2 = 157.
        return 31 * cid + lac;
    }

    @Override
    public String toString() {
        return "" + cid;
    }

}

/*
 * Holds a latitude/longitude point with an optional street address, and measures distances between
 * points through Android's Location. Every address that comes in through the constructor or the
 * setter is normalized first. The stored address is therefore either null or non-empty with single
 * spaces. Equality and hashing look only at the coordinates.
 */
package com.solbenia.sdk.module.location.model;

import android.location.Location;

import java.io.Serializable;

public class Position implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private String address;

    public Position(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = normalizeAddress(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = normalizeAddress(address);
    }

    /**
     * Collapses each run of whitespace to one space and trims, e.g. "  12  Main\tSt " becomes "12
     * Main St". Null, empty or whitespace-only input yields null.
     */
    private String normalizeAddress(String address) {
        String normAddr = null;
        if (address != null) {
            normAddr = address.replaceAll("\\s+", " ").trim();
            if (normAddr.length() == 0) {
                normAddr = null;
            }
        }
        return normAddr;
    }

    /**
     * other must not be null, since its fields are read directly.
     */
    public double distance(Position other) {
        return distance(other.latitude, other.longitude);
    }

    /**
     * Both points go into android Location objects so distanceTo can compute the distance in
     * meters. The provider name given to them plays no part in the result.
     */
    public double distance(double lat, double lon) {
        Location loc1 = new Location("auto");
        loc1.setLatitude(this.latitude);
        loc1.setLongitude(this.longitude);
        Location loc2 = new Location("auto");
        loc2.setLatitude(lat);
        loc2.setLongitude(lon);
        return loc1.distanceTo(loc2);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Position other = (Position) obj;
        // Compares the coordinates bit for bit through doubleToLongBits, so NaN equals NaN while
        // 0.0 and -0.0 differ. The address is ignored, which matches hashCode.
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude))
            return false;
        if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude))
            return false;
        return true;
    }

    @Override
    public String toString() {
        if (address == null)
            return "(lat=" + latitude + ", lon=" + longitude + ")";
        else
            return "(address=" + address + ", lat=" + latitude + ", lon=" + longitude + ")";
    }

}

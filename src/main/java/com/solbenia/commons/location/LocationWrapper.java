/*
 * Stores one named place as a syncable, parcelable record. Address, latitude, longitude and wifi
 * are kept as strings in one position map: the setters write them and the getters parse them back.
 * Cell entries live in a separate set. The label serves as identity: the sync key and extension
 * come from it, hashCode uses it, and equals compares it together with the address. Helper methods
 * turn the record into a static map URL, a platform Location or a reliability score.
 */
package com.solbenia.commons.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.solbenia.commons.Md5Hasher;
import com.solbenia.commons.sync.Syncable;
import com.solbenia.commons.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LocationWrapper extends Syncable implements Parcelable {

    private int id;
    /**
     * Uses the keys "address", "lat", "lon" and "wifi". Coordinates are stored as Double.toString
     * text and read back with Double.parseDouble.
     */
    private Map<String, String> position;

    private Set<LocationCell> cells;
    private String name;

    public LocationWrapper() {
        position = new HashMap<String, String>();
        cells = new HashSet<LocationCell>();
    }

    public LocationWrapper(String locationName) {
        this();
        this.name = locationName;
    }

    @Override
    public String getAuthority() {
        return LocationsProvider.getAuthority();
    }

    @Override
    public String getKey() {
        // The key depends only on the label, computed by Md5Hasher.
        return Md5Hasher.compute(getLabel());
    }

    @Override
    public String getExt() {
        return getLabel();
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return name;
    }

    public void setLabel(String label) {
        this.name = label;
    }

    public String getAddress() {
        // A value that StringUtils.validString rejects reads back as the empty string.
        return StringUtils.validString(position.get("address")) ? position.get("address") : "";
    }

    public double getLatitude() {
        // A rejected value reads as 0. A stored string that is not a number makes parseDouble
        // throw NumberFormatException.
        return StringUtils.validString(position.get("lat")) ? Double.parseDouble(position.get("lat")) : 0;
    }

    public double getLongitude() {
        return StringUtils.validString(position.get("lon")) ? Double.parseDouble(position.get("lon")) : 0;
    }

    public String getWifi() {
        return StringUtils.validString(position.get("wifi")) ? position.get("wifi") : "";
    }

    public Set<LocationCell> getCells() {
        return cells;
    }

    public String getCellsString() {
        // Puts "#" before each cell and then drops the first character. For cells A and B the
        // buffer holds "#A#B" and the result is "A#B"; with no cells the result is "".
        StringBuffer cellsStringBuffer = new StringBuffer();
        for (LocationCell locationCell : cells) {
            cellsStringBuffer.append("#");
            cellsStringBuffer.append(locationCell.toString());
        }

        return (cellsStringBuffer.length() > 0 ? cellsStringBuffer.substring(1) : cellsStringBuffer.toString());
    }

    public Map<String, String> getPosition() {
        return position;
    }

    public void setId(int value) {
        id = value;
    }

    public void setAddress(String address) {
        position.put("address", address);
    }

    public void setLatitude(double lat) {
        position.put("lat", "" + lat);

    }

    public void setLongitude(double lon) {
        position.put("lon", "" + lon);

    }

    public void setWifi(String wifi) {
        // Input that StringUtils.validString rejects is stored as the empty string.
        position.put("wifi", !StringUtils.validString(wifi) ? "" : wifi);

    }

    public void setPosition(Map<String, String> position) {
        // The map is kept by reference, so later changes by the caller show through the getters.
        this.position = position;
    }

    /**
     * Splits on "#" and then on ":" into two integers, and adds each cell to the current set
     * without clearing it. For "12:34#56:78" it builds cells from (12, 34) and (56, 78). A piece
     * without ":" or with non-numeric parts throws.
     */
    public void setCells(String cells) {
        if (StringUtils.validString(cells)) {
            String[] split = cells.split("#");
            for (String s : split) {
                String[] cidAndLac = s.split(":");
                addCell(new LocationCell(Integer.parseInt(cidAndLac[0]), Integer.parseInt(cidAndLac[1])));
            }
        }
    }

    public void setCells(Set<LocationCell> set) {
        this.cells = set;
    }

    public void addCell(LocationCell cell) {
        cells.add(cell);
    }

    private static final String GOOGLE_STATIC_MAPS_URL = "http://maps.googleapis.com/maps/api/staticmap";
    /** Setting (system property) that points the static maps at another server. */
    public static final String STATIC_MAPS_URL_PROPERTY = "solbenia.staticmaps.url";
    private static final String GOOGLE_STATIC_MAPS_PARAMS = "?center=%f,%f&zoom=17&size=640x480&markers=%f,%f";

    public String getMap() {
        // The base URL comes from the system property when set, otherwise the default. Locale.US
        // keeps "." as the decimal sign, and %f prints six decimals, so latitude 40.5 appears as
        // "40.500000" in both center and markers.
        return String.format(Locale.US, System.getProperty(STATIC_MAPS_URL_PROPERTY, GOOGLE_STATIC_MAPS_URL) + GOOGLE_STATIC_MAPS_PARAMS, getLatitude(), getLongitude(), getLatitude(), getLongitude());
    }

    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(this.getLatitude());
        location.setLongitude(this.getLongitude());
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationWrapper that = (LocationWrapper) o;

        // hashCode uses only the label, which stays consistent because equal records always have
        // equal labels.
        return sameLabel(that) && sameAddress(that);

    }

    private boolean sameLabel(LocationWrapper that) {
        if (name != null && that.name != null) {
            return name.equals(that.name);
        } else {
            return name == null && that.name == null;
        }
    }

    private boolean sameAddress(LocationWrapper that) {
        if (this.getAddress() != null && that.getAddress() != null) {
            return this.getAddress().equals(that.getAddress());
        } else {
            return this.getAddress() == null && that.getAddress() == null;
        }
    }

    public int getReliability() {
        // A latitude or longitude of exactly 0 counts as having no coordinates.
        boolean hasCoordinates = (getLatitude() != 0 && getLongitude() != 0);
        boolean hasWiFi = StringUtils.validString(getWifi());
        int cellsBase;
        int reliability;
        int cellsCount = getCells().size();

        if (hasCoordinates) {
            cellsBase = 40;
            reliability = 40;

        } else {
            reliability = 0;
            cellsBase = 30;
        }

        // With coordinates and 3 cells the score is 40 + 2^3 = 48, or 58 with wifi. With 7 cells,
        // 40 + 128 is capped at 80, so the maximum is 90. Without cells the score is 40 or 0, and
        // wifi adds nothing.
        if (cellsCount > 0) {
            reliability = (int) (cellsBase + Math.pow(2, cellsCount));
            reliability = (reliability >= 80 ? 80 : reliability);

            if (hasWiFi) {
                reliability += 10;
            }
        }

        return reliability;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    /****************************************
     * Parcelable section
     ****************************************/

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationWrapper> CREATOR = new LocationWrapperCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        List<LocationCell> cellsList = new ArrayList<>(getCells());
        // Fields are written in a fixed order: id, label, address, latitude, longitude, cell
        // array, wifi. Reading must follow the same order.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(getAddress());
        dest.writeValue(getLatitude());
        dest.writeValue(getLongitude());
        dest.writeParcelableArray(getCells().toArray(new LocationCell[]{}), 0);
        dest.writeValue(getWifi());
    }

}

/*
 * Holds a circular area, a center Position and an int radius, with an optional cell list, label
 * and SSID behind plain getters and setters. The constructors chain from the widest to the
 * narrowest, so each one sets only its own extra field and hands the rest on. Fields that are not
 * given stay null.
 */
package com.solbenia.sdk.module.location.model;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private Position center;
    private int radius;
    private List<CellPosition> cells;
    private String label;
    private String ssid;

    /**
     * Only this constructor sets the SSID; every other one leaves it null.
     */
    public Area(String label, Position center, int radius, List<CellPosition> cells, String ssid) {
        this(label, center, radius, cells);
        this.ssid = ssid;
    }

    public Area(String label, Position center, int radius, List<CellPosition> cells) {
        this(center, radius, cells);
        this.label = label;
    }

    public Area(Position center, int radius, List<CellPosition> cells) {
        this.center = center;
        this.radius = radius;
        this.cells = cells;
    }

    /**
     * Leaves cells null, which toString prints as an empty list.
     */
    public Area(Position center, int radius) {
        this(center, radius, null);
    }

    public Position getCenter() {
        return center;
    }

    public void setCenter(Position center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this Area.
     */
    public List<CellPosition> getCells() {
        return cells;
    }

    public void setCells(List<CellPosition> cells) {
        this.cells = cells;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Label and SSID are left out, and each cell shows only its cid; e.g. radius 100 with
        // cells 5 and 7 gives "(center=(lat=1.0, lon=2.0), radius=100, cells=[5, 7])".
        String s = "(center=" + center + ", radius=" + radius + ", cells=[";
        if (cells != null) {
            int size = cells.size();
            for (int i = 0; i < size; i++) {
                if (i > 0) s += ", ";
                s += cells.get(i).toString();
            }
        }
        s += "])";
        return s;
    }

}

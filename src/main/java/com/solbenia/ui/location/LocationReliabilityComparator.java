/*
 * Sorts locations from most to least reliable. compare casts both arguments to LocationWrapper, so
 * other element types throw ClassCastException.
 */
package com.solbenia.ui.location;

import com.solbenia.commons.location.LocationWrapper;

import java.util.Comparator;

/**
 * Compares 2 locations based on their reliability.
 */
public class LocationReliabilityComparator implements Comparator {

    @Override
    public int compare(Object location1, Object location2) {
        return compareReliability((LocationWrapper) location1, (LocationWrapper) location2);
    }

    public int compareReliability(LocationWrapper location1, LocationWrapper location2) {
        Integer reliability1 = new Integer(location1.getReliability());
        Integer reliability2 = new Integer(location2.getReliability());

        // The operands are swapped to reverse the order: reliabilities 80 and 40 give -1, so 80
        // sorts first.
        return reliability2.compareTo(reliability1);
    }
}

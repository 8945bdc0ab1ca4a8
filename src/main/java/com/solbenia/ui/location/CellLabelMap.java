/*
 * Builds a map from each cell id to the labels of every stored location, read from AccountManager2
 * for the given context, that lists that cell. A cid mapped to two or more labels is a cell shared
 * by several locations.
 */
package com.solbenia.ui.location;

import android.content.Context;

import com.solbenia.commons.location.LocationCell;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.account.AccountManager2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CellLabelMap {

    public static Map<Integer, Set<String>> buildCellLabelMap(Context context) {
        Map<Integer, Set<String>> cellLabels = new HashMap<Integer, Set<String>>();

        for (LocationWrapper otherLocation : AccountManager2.getInstance().getLocations(context)) {
            for (LocationCell cell : otherLocation.getCells()) {
                Integer cid = cell.getCid();

                // Each cid gets its set the first time it is seen. The HashSet drops repeated
                // labels, so a cell listed twice in one location still yields one label.
                if (!cellLabels.containsKey(cid)) {
                    cellLabels.put(cid, new HashSet<String>());
                }

                cellLabels.get(cid).add(otherLocation.getLabel());
            }
        }

        return cellLabels;
    }
}

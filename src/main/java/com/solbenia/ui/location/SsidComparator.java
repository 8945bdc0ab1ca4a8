/*
 * Sorts network names so the one matching the stored ssid, ignoring case, comes first. The rest
 * follow in case-sensitive String order.
 */
package com.solbenia.ui.location;

import java.util.Comparator;

class SsidComparator implements Comparator {

    private String ssid;
    final WifiListActivity activity;

    public SsidComparator(WifiListActivity activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareSsid((String) arg0, (String) arg1);
    }

    /**
     * When both or neither name match, plain compareTo decides. With ssid HOME, both Home and home
     * match, and Home sorts first because H is below h.
     */
    public int compareSsid(String s1, String s2) {
        if (s1.equalsIgnoreCase(this.ssid) && !s2.equalsIgnoreCase(this.ssid)) {
            return -1;
        } else if (s2.equalsIgnoreCase(this.ssid) && !s1.equalsIgnoreCase(this.ssid)) {
            return 1;
        }

        return s1.compareTo(s2);
    }

}

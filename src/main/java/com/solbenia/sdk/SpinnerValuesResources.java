/*
 * Fixed array resource IDs for the editors' spinner value lists. They all use type byte 0x08 under
 * package 0x7f.
 */
package com.solbenia.sdk;

/**
 * Resource IDs of the spinner value arrays used by editors.
 */
public final class SpinnerValuesResources {
    /**
     * The entries run consecutively from 0x0002 to 0x000a in field order. This first field is
     * entry 2, and the last one, the watchphone number filter, is entry 10.
     */
    public static final int mod_battery_vt_percentfilter_editor_spinner_values=0x7f080002 ;
    public static final int mod_core_vt_boolean_editor_spinner_values=0x7f080003 ;
    public static final int mod_core_vt_numberfilter_editor_spinner_values=0x7f080004 ;
    public static final int mod_core_vt_percentfilter_editor_spinner_values=0x7f080005 ;
    public static final int mod_core_vt_textfilter_editor_spinner_values=0x7f080006 ;
    public static final int mod_gps_vt_speed_numberfilter_editor_spinner1_values=0x7f080007 ;
    public static final int mod_screen_vt_brightness_editor_spinner_values=0x7f080008 ;
    public static final int mod_telephony_vt_signalstrength_editor_spinner_values=0x7f080009 ;
    public static final int mod_watchphone_vt_numberfilter_editor_spinner_values=0x7f08000a ;

}

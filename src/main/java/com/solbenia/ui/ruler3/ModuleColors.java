package com.solbenia.ui.ruler3;

import com.solbenia.R;

/**
 * This class provides services that are strictly bound to the modules
 * installed.
 * 
 */
class ModuleColors {

    /**
     * @param moduleId
     *            the name of a module, that identifies one cluster
     * @return the color resource associated to the specified module or 0 in
     *         case the module has no color
     */
    public static int getModuleColor(String moduleId) {
        int result = 0;
        // A switch on a String throws NullPointerException for a null moduleId. Matching is exact
        // and case-sensitive, so "Dropbox" gets 0. Callers must treat 0 as no colour, because it
        // is not a valid resource id.
        switch (moduleId) {
        case "DROPBOX":
            result = R.color.mod_dropbox_color;
            break;

        case "BOX":
            result = R.color.mod_box_color;
            break;

        case "GMAIL":
            result = R.color.mod_gmail_color;
            break;

        case "DRIVE":
            result = R.color.mod_drive_color;
            break;

        case "CALENDAR":
            result = R.color.mod_calendar_color;
            break;

        case "FACEBOOK":
            result = R.color.mod_facebook_color;
            break;

        case "TWITTER":
            result = R.color.mod_twitter_color;
            break;

        case "INSTAGRAM":
            result = R.color.mod_instagram_color;
            break;

        case "PEBBLE":
            result = R.color.mod_pebble_color;
            break;

        case "SMARTWATCH":
            result = R.color.mod_gear_color;
            break;

        case "MAPS":
            result = R.color.mod_maps_color;
            break;

        case "SMARTTHINGS":
            result = R.color.mod_st_color;
            break;

        case "WEATHER":
            result = R.color.mod_weather_color;
            break;

        default:
            break;
        }

        return result;
    }
}

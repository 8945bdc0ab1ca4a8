/*
 * Fires a rule each time a new video appears in the external video store, and passes its content
 * URI as "URI". invoke creates and registers a VideoContentObserver per rule ID and stores it in
 * observers; revoke takes it out and unregisters it. On each change, the observer looks up the
 * newest video taken after its cutoff, fires at once if one exists, and then moves the cutoff to
 * now. Unlike the picture trigger, there is no path filter and no delay.
 */
package com.solbenia.sdk.module.camera;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class TR_NewVideoclip extends Trigger {

    /**
     * Observer for one rule; invoke sets ruleId before registering it.
     */
    private class VideoContentObserver extends ContentObserver {

        public String ruleId;
        /**
         * Cutoff in epoch milliseconds, matching DATE_TAKEN. It is set at construction, so videos
         * that already existed are ignored.
         */
        private Date minTakenDate;

        public VideoContentObserver(Handler handler) {
            super(handler);

            minTakenDate = new Date();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            Uri lastVideoUri = null;

            ContentResolver contentResolver =
                    getContext().getContentResolver();
            String prj[] = new String[]{MediaStore.Video.VideoColumns._ID};
            // Any video taken after the cutoff qualifies, wherever its file is stored.
            String where =
                    MediaStore.Video.VideoColumns.DATE_TAKEN + " > " + minTakenDate.getTime();
            // "desc limit 1" in the sort order returns only the row with the highest _ID.
            Cursor cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, prj, where,
                    null, MediaStore.Video.VideoColumns._ID + " desc limit 1");
            // With no cursor or no row nothing fires, yet the cutoff below still moves forward.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String videoId = cursor.getString(0);
                    lastVideoUri = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            videoId);
                }
                cursor.close();
            }

            if (lastVideoUri != null) {
                Map<String, Object> variables = new HashMap<String, Object>();
                variables.put("URI", lastVideoUri);

                trigger(ruleId, variables);
            }

            // Moving the cutoff after each callback keeps the next query from matching videos
            // taken before this point.
            minTakenDate = new Date();
        }
    }

    /**
     * Observers keyed by rule ID; both invoke and revoke synchronize on this map.
     */
    private Map<String, ContentObserver> observers =
            new HashMap<String, ContentObserver>();

    /**
     * Bound to the Looper of the constructing thread; onChange runs there.
     */
    private Handler triggerHandler = new Handler();

    @Override
    protected void declareParameters() {
        // Not used
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_camera_mod_c_new_videoclip);
        ui_setIconResource_Normal(DrawableResourceIds.mod__com__videos_normal);
        ui_setVariableTitleResource("URI",
                ResourceIds.mod_camera_mod_c_new_videoclip_var_uri);
    }

    @Override
    protected void declareVariables() {
        declareVariable("URI", "CORE", "URI");
    }

    @Override
    protected void invoke(String ruleId, Map<String, Object> parms) {
        ContentResolver contentResolver =
                getContext().getContentResolver();
        ContentObserver observer = new VideoContentObserver(triggerHandler);
        ((VideoContentObserver) observer).ruleId = ruleId;

        // true makes descendant URIs of the videos collection notify as well.
        contentResolver.registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                true, observer);
        synchronized (observers) {
            observers.put(ruleId, observer);
        }

    }

    @Override
    protected void revoke(String ruleId) {
        ContentObserver observer = null;
        // An unknown rule ID yields null, and nothing is unregistered.
        synchronized (observers) {
            observer = observers.remove(ruleId);
        }
        if (observer != null) {
            ContentResolver contentResolver =
                    getContext().getContentResolver();
            contentResolver.unregisterContentObserver(observer);
        }
    }

}

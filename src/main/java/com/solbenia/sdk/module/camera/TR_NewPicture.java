/*
 * Fires a rule each time a new camera picture appears in the external image store, and passes the
 * picture's content URI as the "URI" variable. invoke registers one ImageContentObserver per rule
 * ID on the external images URI and records it in observers; revoke removes it from the map and
 * unregisters it. On each change, the observer queries for the newest image taken after its cutoff
 * whose path contains /DCIM/, then moves the cutoff to the current time.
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

class TR_NewPicture extends Trigger {

    /**
     * Observer for one rule; invoke must set ruleId before registering it, because onChange reads
     * it when firing.
     */
    private class ImageContentObserver extends ContentObserver {
        public String ruleId;
        /**
         * Cutoff in epoch milliseconds, the same unit as DATE_TAKEN. It is set at construction, so
         * images taken before the rule was invoked never fire it.
         */
        private Date minTakenDate;

        public ImageContentObserver(Handler handler) {
            super(handler);

            minTakenDate = new Date();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            Uri lastImageUri = null;

            ContentResolver contentResolver =
                    getContext().getContentResolver();
            // Only column 0, the row ID, is read below.
            String prj[] = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.MediaColumns.DATA};
            // Matches rows taken strictly after the cutoff whose file path contains /DCIM/; images
            // saved under other paths never fire the rule.
            String where = MediaStore.Images.ImageColumns.DATE_TAKEN + " > " +
                    minTakenDate.getTime() + " AND " +
                    MediaStore.Images.ImageColumns.DATA + " like '%/DCIM/%'";
            // The limit clause is appended to the sort order, so at most one row comes back: the
            // one with the highest _ID.
            Cursor cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, prj, where,
                    null, MediaStore.Images.ImageColumns._ID + " desc limit 1");
            // A null cursor or an empty result leaves lastImageUri null, so nothing fires, but the
            // cutoff below still advances.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String imageId = cursor.getString(0);
                    // Example: an ID of "42" gives the external images URI with "/42" appended.
                    lastImageUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageId);
                }
                cursor.close();
            }

            if (lastImageUri != null) {
                Map<String, Object> variables = new HashMap<String, Object>();
                variables.put("URI", lastImageUri);

                try {
                    // Waits one second before firing. This blocks the handler's thread, so any
                    // further change callbacks queue behind it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                trigger(ruleId, variables);
            }

            // Moving the cutoff after every callback means the next query only considers pictures
            // taken after this callback.
            minTakenDate = new Date();
        }
    }

    /**
     * Live observers keyed by rule ID; invoke and revoke both lock on this map.
     */
    private Map<String, ContentObserver> observers =
            new HashMap<String, ContentObserver>();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this trigger, and
     * the observers' onChange runs on that thread.
     */
    private Handler triggerHandler = new Handler();

    @Override
    protected void declareParameters() {
        // Not used
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_camera_mod_c_new_picture);
        ui_setIconResource_Normal(DrawableResourceIds.mod__com__pictures_normal);
        ui_setVariableTitleResource("URI",
                ResourceIds.mod_camera_mod_c_new_picture_var_uri);
    }

    @Override
    protected void declareVariables() {
        // Declares the "URI" variable that each firing fills with the picture's content URI.
        declareVariable("URI", "CORE", "URI");
    }

    @Override
    protected void invoke(String ruleId, Map<String, Object> parms) {
        ContentResolver contentResolver =
                getContext().getContentResolver();
        ContentObserver observer = new ImageContentObserver(triggerHandler);
        ((ImageContentObserver) observer).ruleId = ruleId;

        // Passing true also delivers changes made to descendant URIs, such as individual image
        // rows.
        contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, observer);
        synchronized (observers) {
            observers.put(ruleId, observer);
        }

    }

    @Override
    protected void revoke(String ruleId) {
        ContentObserver observer = null;
        synchronized (observers) {
            // The entry is removed under the lock and the observer is unregistered outside it; an
            // unknown rule ID yields null and nothing happens.
            observer = observers.remove(ruleId);
        }
        if (observer != null) {
            ContentResolver contentResolver =
                    getContext().getContentResolver();
            contentResolver.unregisterContentObserver(observer);
        }
    }

}

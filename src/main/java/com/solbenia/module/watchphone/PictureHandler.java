/*
 * Per-invocation handler for TakePictureRule that turns a photo result into a trigger. setPayload
 * accepts either a file path or raw bytes and writes bytes to a cache file. It then fires the
 * owning rule with the file as the FILE variable. The rest of its state is the enabled and running
 * flags, the bound service and its connection, which the rule and its service connection read and
 * set.
 */
package com.solbenia.module.watchphone;

import android.content.ServiceConnection;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class PictureHandler extends RuleCallback {

    final TakePictureRule pictureRule;
    final String ruleId;
    private boolean bound;
    private SolbeniaWatchService service;
    private ServiceConnection connection;
    /**
     * Reported by isEnabled and starts true; TakePictureRule.deliverResult passes it to the
     * service when removing this callback.
     */
    private boolean connected = true;

    PictureHandler(TakePictureRule owner, String label, String ruleId) {
        super(owner, label);
        this.pictureRule = owner;
        this.ruleId = ruleId;
    }

    @Override
    public void setPayload(Object payload) {
        String file;
        // A String payload is taken as an existing path; any other payload must be a byte[], or
        // the cast throws.
        if (payload instanceof String) {
            file = (String) payload;
        } else {
            file = System.currentTimeMillis() + "";
            // Names the file after the current time in milliseconds, giving <cache
            // dir>/<millis>.jpg.
            file = pictureRule.getContext().getExternalCacheDir() + "/" + file + ".jpg";
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write((byte[]) payload);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On a write failure the rule is not triggered.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        Map<String, Object> values = new HashMap<>();
        // The FILE key matches the variable TakePictureRule declares.
        values.put("FILE", Uri.parse(file));
        pictureRule.trigger(ruleId, values);
    }

    @Override
    public void close() {

        // Disabling is handed to DisableRuleTask with this handler.
        new DisableRuleTask(this).execute();
    }

    @Override
    public void setValue(int value) {
        // NB Do nothing
    }

    @Override
    public boolean isEnabled() {
        return connected;
    }

    @Override
    public void setEnabled(boolean status) {
        this.connected = status;
    }

    @Override
    public boolean isRunning() {
        return bound;
    }

    @Override
    public void setRunning(boolean status) {
        this.bound = status;
    }

    @Override
    public SolbeniaWatchService getService() {
        return service;
    }

    @Override
    public void setService(SolbeniaWatchService service) {
        this.service = service;
    }

    @Override
    public ServiceConnection getConnection() {
        return connection;
    }

    @Override
    public void setConnection(ServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public Class getTriggerClass() {
        return TakePictureRule.class;
    }

    @Override
    public void setX(double value) {
        // NB Do nothing
    }

    @Override
    public void setY(double value) {
        // NB Do nothing
    }

    @Override
    public void setZ(double value) {
        // NB Do nothing
    }

    @Override
    public void setTimestamp(long value) {
        // NB Do nothing
    }
}

/*
 * Declares a single no-argument callback, onReady, for signalling readiness.
 */
package com.solbenia.module.watchphone;

public interface ConnectionCallback {
    public void onReady();
}

/*
 * Runnable that restarts the SDK engine; WatchPhoneSettings posts it to the main looper whenever
 * the IS_GEAR_3 flag is changed.
 */
package com.solbenia.module.watchphone;

import com.solbenia.sdk.Solbenia;

class EngineRestarter implements Runnable {

    final WatchPhoneSettings settings;

    EngineRestarter(WatchPhoneSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        Solbenia.engineRestart();
    }
}

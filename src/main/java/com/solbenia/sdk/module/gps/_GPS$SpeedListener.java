/*
 * Callback that receives each new GPS speed reading, in km/h.
 */
package com.solbenia.sdk.module.gps;

interface SpeedListener {
    public void onSpeedChanged(float speed);
}

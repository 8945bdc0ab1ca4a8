package com.solbenia.module.watchphone;

/**
 * A watch service callback held by a screen rather than by a rule; the screen drops it with
 * SolbeniaWatchService.unregisterListener.
 */
public interface WatchPhoneCallback extends WatchCallback {
}

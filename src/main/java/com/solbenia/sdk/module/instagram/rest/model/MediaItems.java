/*
 * Wrapper around an array of media entries.
 */
package com.solbenia.sdk.module.instagram.rest.model;

public class MediaItems {

    private MediaItem[] media;

    /**
     * Returns the field named media itself; null if it was never set.
     */
    public MediaItem[] getItems() {
        return media;
    }
}

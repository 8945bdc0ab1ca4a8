/*
 * Read-only holder for one media entry with its creator, type, url, link, tags, id and like count.
 * The shown code has no setters or constructor, so every field keeps its default (null or 0)
 * unless filled from outside these methods.
 */
package com.solbenia.sdk.module.instagram.rest.model;

public class MediaItem {

    private String creator;
    private String type;
    private String url;
    private String link;
    private String[] tags;
    private String id;
    private int likes;

    public String getId() {
        return id;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in this object.
     */
    public String[] getTags() {
        return tags;
    }

    public int getLikes() {
        return likes;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getCreator() {
        return creator;
    }
}

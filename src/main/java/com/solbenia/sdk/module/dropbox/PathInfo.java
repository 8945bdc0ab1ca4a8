/*
 * Turns a Dropbox Sync DbxFileInfo into a plain record holding its full path string, its last path
 * segment and its folder flag, which the triggers compare between listings.
 */
package com.solbenia.sdk.module.dropbox;

import com.dropbox.sync.android.DbxFileInfo;

public class PathInfo {
    public String path;
    public String name;
    public boolean isFolder;

    public static PathInfo fromDbxFileInfo(DbxFileInfo file) {
        PathInfo path = new PathInfo();
        path.path = file.path.toString();
        path.name = file.path.getName();
        path.isFolder = file.isFolder;
        return path;
    }
}

/*
 * Callback for full paths created or removed under the watched storage tree.
 */
package com.solbenia.sdk.module.storage;

public interface FileSystemObserverCallback{
        void onCreate(String path);
        void onDelete(String path);
}

/*
 * Callback that receives the per-language title map when the titles are confirmed.
 */
package com.solbenia.ui.dialog;

import java.util.Map;

public interface TitlesSavedListener {

    public void onTitlesSaved(Map<String, String> translations);
}

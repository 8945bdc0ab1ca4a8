/*
 * Receives the module category chosen with HardEditFragment's buttons, passed as a
 * UI_ModuleCategory constant name.
 */
package com.solbenia.ui.myatooma;

public interface CategorySelectListener {

    void onCategorySelected(String category);

}

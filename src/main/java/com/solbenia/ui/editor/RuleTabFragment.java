/*
 * Base for every page of RuleEditorFragment. Each tab supplies its own header view, receives
 * activity results, and reports the modified and valid state that navigation and hasAnyModified
 * rely on.
 */
package com.solbenia.ui.editor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

public abstract class RuleTabFragment extends Fragment {

	public abstract View createTabView(Context context, ViewGroup container);

	public abstract void onTabResult(int requestCode, int resultCode, Object data);

	public abstract boolean isModified();

	public abstract boolean isValid();

}

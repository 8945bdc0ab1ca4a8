package com.solbenia.ui.controls;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's ShadowTabHost, which keeps tabs in a list of its own and looks
 * the tab widget up in the activity, so that TabHost runs its real code (RuleSummary's IF/DO tabs).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The same for TabHost.TabSpec, whose indicator and content the real TabHost reads. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}

/*
 * Widget callbacks bound to the activity. A refresh redraws the current handler, and an attached
 * view replaces everything in the content layer, or only clears it when the view is null.
 */
package com.solbenia.ui.ruler2;

import android.view.View;

class RulerViewCallbacks extends RulerWidget {
	final Ruler2Activity activity;

	RulerViewCallbacks(Ruler2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void refresh() {
		activity.redrawCurrentHandler();
	}

	@Override
	public void onViewAttached(View view) {
		activity.contentLayer.removeAllViews();
		if (view != null) {
			activity.contentLayer.addView(view);
		}
	}
};

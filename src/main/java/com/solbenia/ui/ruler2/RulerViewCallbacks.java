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
		activity.refresh();
	}

	@Override
	public void onViewAttached(View view) {
		// The container holds at most one widget view. A null view just clears it.
		activity.widgetContainer.removeAllViews();
		if (view != null) {
			activity.widgetContainer.addView(view);
		}
	}
};

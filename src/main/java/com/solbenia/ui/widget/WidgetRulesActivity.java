/*
 * Configuration screen for a new widget: reads the widget id from the launching intent, shows
 * WidgetRulesFragment in root_layout and hands it a WidgetRuleSelectionListener, which binds the
 * chosen rule, calls updateWidget and finishes the activity.
 */
package com.solbenia.ui.widget;

import android.app.FragmentTransaction;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.solbenia.R;
import com.solbenia.ui.SolbeniaActivity;

public class WidgetRulesActivity extends SolbeniaActivity {

	protected int appWidgetId;

	private WidgetRulesFragment rulesFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget);
		// Without an intent or extras the id stays at the int default of 0; with extras but no id
		// it becomes INVALID_APPWIDGET_ID.
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Get the widget ID from the Intent extra.
			appWidgetId = getIntent().getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		rulesFragment = (WidgetRulesFragment) WidgetRulesFragment.newInstance();
		// The listener must be set before the fragment is shown so that the first tap reaches it.
		rulesFragment.setRuleSelectionListener(new WidgetRuleSelectionListener(this, this));

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(R.id.root_layout, rulesFragment);
		transaction.commit();

		// Set the title to the fragment's title
		setTitle(rulesFragment.getTitleResId());
	}

	void updateWidget(int widgetId) {
		RemoteViews updateViews = WidgetViewFactory.buildViews(this, widgetId);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		manager.updateAppWidget(widgetId, updateViews);
	}

}

/*
 * Drives home-screen widgets that each show and toggle one bound rule. A tap sends the
 * CLICK_WIDGET broadcast built by WidgetViewFactory, and onReceive turns it into an enable or
 * disable of the rule bound to that widget, passing a RuleStateListener that redraws the widget
 * for that rule. onUpdate and SyncReceiver both end in updateWidget, which rebuilds the views from
 * the binding kept in WidgetRuleStore, and onDeleted drops the bindings of removed widgets.
 */
package com.solbenia.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;

public class SolbeniaWidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equals("com.solbenia.CLICK_WIDGET")) {
			// Get the widget ID from the Intent extra.
			if (intent.getExtras() != null) {
				int id = intent.getExtras().getInt("id");
				// getInt returns 0 when the extra is missing, so 0 is taken to mean no widget.
				if (id != 0) {
					StoredRule rule = WidgetRuleStore.getInstance()
							.getRuleForWidget(context, id);
					if (rule != null) {
						boolean prevState = rule.isEnabled();
						Solbenia.enableDisableRule(context, rule,
								new RuleStateListener(this, context));
						// A toast is shown when the enabled flag reads the same after the call as
						// before it.
						if (prevState == rule.isEnabled()) {
							Toast.makeText(context, R.string.toast_rule_missing_params,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] ids) {
		super.onUpdate(context, appWidgetManager, ids);
		// The passed ids are not used; every widget currently placed for this provider is
		// refreshed instead.
		int[] appWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						SolbeniaWidgetProvider.class));

		// Refresh every widget of this provider
		for (int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetId);
		}
	}

	@Override
	public void onDeleted(Context context, final int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Bindings are removed before the refresh below, so those views are built from the store
		// without them.
		WidgetRuleStore.getInstance().removeWidgets(context, appWidgetIds);
		for (int id : appWidgetIds) {
			updateWidget(context, id);
			Solbenia.setWidgetEngineListener(new RuleStateListener(this, context));
		}
	}

	/**
	 * Updates the content of a widget
	 * 
	 * @param widgetId
	 *            the ID of the widget to update
	 */
	final void updateWidget(Context context, int widgetId) {
		RemoteViews updateViews = WidgetViewFactory.buildViews(context,
				widgetId);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(widgetId, updateViews);
	}

	/**
	 * Asks all widgets of this provider to refresh.
	 */
	public static class SyncReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			ComponentName componentName = new ComponentName(context, SolbeniaWidgetProvider.class);

			int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
			// AppWidgetProvider.onReceive routes this action to onUpdate, which refreshes all of
			// the provider's widgets.
			Intent newIntent = new Intent(context, SolbeniaWidgetProvider.class);
			newIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			context.sendBroadcast(newIntent);
		}

	}

}

package com.solbenia.ui.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.sdk.storage.rule.StoredRule;

public class WidgetViewFactory {

	/**
	 * Create the RemoteViews object for a widget
	 * 
	 * @param widgetId
	 *            the ID of the widget
	 * @return the RemoteViews object for the widget
	 */
	public static RemoteViews buildViews(Context context, int widgetId) {
		StoredRule rule = WidgetRuleStore.getInstance().getRuleForWidget(
				context, widgetId);
		return rule != null ? buildRuleViews(context, widgetId, rule)
				: buildDeletedRuleViews(context);
	}

	private static RemoteViews buildRuleViews(Context context, int widgetId,
			StoredRule rule) {
		RemoteViews result = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		if (StringUtils.validString(rule.getIcon())) {
			IconIds iconIds = RuleUtils.parseIconIds(context, rule.getIcon());
			// Set the appropriate icon and color
			result.setImageViewResource(R.id.image_wiget, iconIds.drawable);
			if (rule.isEnabled()) {
				result.setInt(R.id.image_wiget, "setColorFilter", context
						.getResources().getColor(iconIds.color));
			} else
				result.setInt(R.id.image_wiget, "setColorFilter",
						Color.parseColor("#c0c0c0"));
		} else {
			// Fallback icon when the rule has no icon
			result.setImageViewResource(R.id.image_wiget,
					R.drawable.notification_large_icon);
			if (!rule.isEnabled()) {
				result.setInt(R.id.image_wiget, "setColorFilter",
						Color.parseColor("#c0c0c0"));
			} else
				result.setInt(R.id.image_wiget, "setColorFilter", 0);
		}

		// Set the rule title
		result.setTextViewText(R.id.text_wiget, rule.getTitle());

		// Set the intent that will be fired when the widget is clicked
		Intent launchIntent = new Intent("com.solbenia.CLICK_WIDGET");
		// kept in the app, where the provider receives it
		launchIntent.setPackage(context.getPackageName());
		launchIntent.putExtra("id", widgetId);
		PendingIntent launchPendingIntent = PendingIntent.getBroadcast(context,
				widgetId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		result.setOnClickPendingIntent(R.id.layout, launchPendingIntent);

		return result;
	}

	private static RemoteViews buildDeletedRuleViews(Context context) {
		RemoteViews result = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		// Set the deleted-rule message
		result.setTextViewText(R.id.text_wiget, context.getResources()
				.getString(R.string.widget_rule_deleted));
		// Set the appropriate icon
		result.setImageViewResource(R.id.image_wiget, R.drawable.rule_inactive);
		result.setInt(R.id.image_wiget, "setColorFilter", Color
				.parseColor("#c0c0c0"));

		// The click wraps an empty intent
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		result.setOnClickPendingIntent(R.id.layout, pendingIntent);
		return result;
	}

}

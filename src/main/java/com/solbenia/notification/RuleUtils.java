/*
 * Helpers for building stored rules from drafts and for their default titles and icon names. Icon
 * names join a base drawable name, taken from the trigger module or "plugin", with one of the five
 * rule icon colors. parseIconIds and buildIconName convert between such names and IconIds. The
 * missing-parameter checks rebuild a RuleDraft from a definition. They then inspect the trigger,
 * each condition and each performer in turn.
 */
package com.solbenia.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbenia.AppGlobals;
import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.plugin.PluginModule;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.ruler2.RuleDraft;
import com.solbenia.ui.ruler2.RuleDraft.LiteralParameter;
import com.solbenia.ui.ruler2.RuleDraft.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RuleUtils {
	
	@SuppressLint("DefaultLocale")
	public static String generateTitle(Context context, RuleDefinition ruleDefinition) {
		// The module name must be non-empty, since the next line reads its first character; e.g.
		// "wifi-on" becomes "wifi on", then "Wifi on".
		String triggerName = ruleDefinition.getTriggerDefinition().getModule().replace("-", " ").toLowerCase();
		triggerName = Character.toUpperCase(triggerName.charAt(0)) + triggerName.substring(1);
		List<StoredRule> allRules = Solbenia.loadAvailableRules(context);
		int counter = 0;
		// Finds titles that are the bare name or the name followed by at most one whitespace and
		// digits, ignoring case, and keeps one more than the highest number in use (the bare name
		// counts as 0). matches() needs the whole title to fit.
		String regex = "(?i:^" + triggerName + "\\s{0,1}\\d*)";
		for (StoredRule rule: allRules) {
			if (!StringUtils.validString(rule.getTitle()) || !rule.getTitle().matches(regex)) continue;
			// The title matched case-insensitively, so it has the same length as triggerName and
			// cutting that many characters leaves only the optional space and digits.
			String digits = rule.getTitle().substring(triggerName.length()).trim();
			try {
				// Example: titles "Wifi on" and "wifi on 3" give 0 and 3, so counter ends at 4 and
				// the new title is "Wifi on 4".
				int number = digits.length() == 0 ? 0 : Integer.parseInt(digits);
				counter = Math.max(counter, number + 1);
			} catch (NumberFormatException e) {
				// The regex allows only digits here, so parsing fails only when the number
				// overflows int; such a title is ignored.
				continue;
			}
		}
		// A counter of 0 means no title clashed, so the bare name is used.
		String newTitle = triggerName + (counter == 0 ? "" : " " + counter);
		return newTitle;
	}
	
	@SuppressLint("DefaultLocale")
	public static String pickIconName(Context context, RuleDefinition ruleDefinition) {
		String[] possibleColors = new String[] {
				"green",
				"cyan",
				"orange",
				"pink",
				"violet"
		};
		StringBuffer iconName = new StringBuffer();
		String name = ruleDefinition.getTriggerDefinition().getModule();
		// Plugin modules share one icon base, so any module registered as a PluginModule maps to
		// "plugin".
		if (RulesEngine.getRulesEngine().getRegisteredModule(name) instanceof PluginModule) {
			iconName.append("plugin");
		} else {
			iconName.append(ruleDefinition.getTriggerDefinition().getModule().replace("-", "_").toLowerCase());
		}
		iconName.append("_");
		int imgResId = context.getResources().getIdentifier(iconName.toString() + "inactive_img", "drawable", 
				context.getPackageName());
		// Without a matching "<base>_inactive_img" drawable the rule gets no icon name at all.
		if (imgResId == 0)
			return "";
		// The result has the form "<base>_<color>" with a random color, e.g. "wifi_on_green";
		// parseIconIds accepts it because removing "_img" changes nothing.
		int colorIdx = new Random().nextInt(possibleColors.length);
		iconName.append(possibleColors[colorIdx]);
		return iconName.toString();
	}
	
	@SuppressLint("DefaultLocale")
	public static String getIconResourceName(Context context, RuleDefinition ruleDefinition, int colorResId) {
		// getResourceName returns the full "package:type/entry" name, so stripping the known
		// prefix leaves just the color word, e.g. "cyan" for R.color.rule_icon_cyan.
		String colorName = context.getResources().getResourceName(colorResId);
		colorName = StringUtils.validString(colorName) ? colorName.replace("com.solbenia:color/rule_icon_", "") : "inactive";
		StringBuffer iconName = new StringBuffer();
		String name = ruleDefinition.getTriggerDefinition().getModule();
		if (RulesEngine.getRulesEngine().getRegisteredModule(name) instanceof PluginModule) {
			iconName.append("plugin");
		} else {
			iconName.append(ruleDefinition.getTriggerDefinition().getModule().replace("-", "_").toLowerCase());
		}
		iconName.append("_");
		// As in pickIconName, the same drawable existence check guards the result, which here ends
		// in the caller's color instead of a random one.
		int imgResId = context.getResources().getIdentifier(iconName.toString() + "inactive_img", "drawable", 
				context.getPackageName());
		if (imgResId == 0)
			return "";
		iconName.append(colorName);
		return iconName.toString();
	}

	/**
	 * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
	 */
	public static List<Integer> getInactiveIconIds() {
		return Arrays.asList(new Integer[]{
				R.drawable.email_inactive_img,
				R.drawable.wifi_inactive_img,
				R.drawable.battery_inactive_img,
				R.drawable.camera_inactive_img,
				R.drawable.bluetooth_inactive_img,
				R.drawable.call_inactive_img,
				R.drawable.shake_inactive_img,
				R.drawable.standby_inactive_img,
				R.drawable.airplanemode_inactive_img, 
				R.drawable.disconnect_inactive_img,
				R.drawable.drive_inactive_img,
				R.drawable.enterarea_inactive_img,
				R.drawable.exitarea_inactive_img,
				R.drawable.internet_inactive_img,
				R.drawable.location_inactive_img,
				R.drawable.notification_inactive_img,
				R.drawable.tts_inactive_img,
				R.drawable.activitymanager_inactive_img,
				R.drawable.activity_recognition_inactive_img,
				R.drawable.alarm_inactive_img,
				R.drawable.box_inactive_img,
				R.drawable.calendar_inactive_img,
				R.drawable.contacts_inactive_img,
				R.drawable.dropbox_inactive_img,
				R.drawable.facebook_inactive_img,
				R.drawable.gmail_inactive_img,
				R.drawable.google_drive_inactive_img,
				R.drawable.gps_inactive_img,
				R.drawable.instagram_inactive_img,
				R.drawable.light_off_inactive_img,
				R.drawable.music_mute_inactive_img,
				R.drawable.music_unmute_inactive_img,
				R.drawable.nfc_car_inactive_img,
				R.drawable.nfc_work_inactive_img,
				R.drawable.nfc_home_inactive_img,
				R.drawable.nfc_holiday_inactive_img,
				R.drawable.nfc_social_inactive_img,
				R.drawable.nfc_sport_inactive_img,
				R.drawable.nfc_goodmorning_inactive_img,
				R.drawable.nfc_goodnight_inactive_img,
				R.drawable.pictures_inactive_img,
				R.drawable.screen_inactive_img,
				R.drawable.silent_inactive_img,
				R.drawable.storage_audio_inactive_img,
				R.drawable.twitter_favorited_inactive_img,
				R.drawable.twitter_inactive_img,
				R.drawable.videos_inactive_img, 
				R.drawable.weather_inactive_img,
				R.drawable.weather3_inactive_img,
				R.drawable.weather6_inactive_img,
				R.drawable.plugin_inactive_img
		});
	}
	
	/**
	 * A new modifiable ArrayList is built on each call, so callers may change it without affecting
	 * later calls.
	 */
	public static List<Integer> getColorIds() {
		return new ArrayList<Integer>(Arrays.asList(
				new Integer[]{
						R.color.rule_icon_pink,
						R.color.rule_icon_violet,
						R.color.rule_icon_orange,
						R.color.rule_icon_green,
						R.color.rule_icon_cyan
				}
		));
	}
	
	/**
	 * The index wraps over the five colors, e.g. 7 % 5 = 2 gives rule_icon_orange; a negative
	 * index gives a negative remainder and get throws.
	 */
	public static int colorAt(int index) {
		List<Integer> colors = getColorIds();
		return colors.get(index % colors.size());
	}
	
	// Icon names have the form <base>_<color>_img
	public static IconIds parseIconIds(Context ctx, String iconName) {
		// Example: "wifi_on_green_img" splits into [wifi, on, green]; every component but the last
		// forms the base "wifi_on", and the last is the color "green".
		String[] components = iconName.replace("_img", "").split("_");
		String baseIconName = StringUtils.join(Arrays.copyOfRange(components, 0, components.length - 1), "_");
		String iconColor = components[components.length - 1];
		String packageName = ctx.getPackageName();
		IconIds ids = new IconIds();
		// getIdentifier returns 0 when no resource has the name, so either field may be 0 for an
		// unknown base or color.
		ids.color = ctx.getResources().getIdentifier("rule_icon_" + iconColor, "color", packageName);
		ids.drawable = ctx.getResources().getIdentifier(baseIconName + "_inactive_img", "drawable", packageName);
		return ids;
	}
	
	/**
	 * Builds the "<base>_<color>_img" form parseIconIds reads, e.g. rule_icon_green with
	 * wifi_inactive_img gives "wifi_green_img"; getResourceEntryName throws
	 * Resources.NotFoundException for an id such as 0.
	 */
	public static String buildIconName(Context ctx, IconIds ids) {
		String color = ctx.getResources().getResourceEntryName(ids.color).replace("rule_icon_", "");
		String baseIcon = ctx.getResources().getResourceEntryName(ids.drawable).replace("_inactive_img", "");
		return baseIcon + "_" + color + "_img";
	}
	
	/**
	 * Reads the resource from another installed package's Resources, found through the app-wide
	 * context; a missing package is logged and yields null.
	 */
	public static Bitmap loadBitmap(int resId, String packageName) {
		Bitmap bm = null;
		try {
			PackageManager pm = AppGlobals.context.getPackageManager();
			Resources res = pm.getResourcesForApplication(packageName);
			bm = BitmapFactory.decodeResource(res, resId);
		} catch (NameNotFoundException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		return bm;
	}
	
	public static String loadString(int resId, String packageName) {
		// "-" is returned when the package is not installed; an unknown resId in an installed
		// package still throws from getString.
		String str = "-";
		try {
			PackageManager pm = AppGlobals.context.getPackageManager();
			Resources res = pm.getResourcesForApplication(packageName);
			str = res.getString(resId);
		} catch (NameNotFoundException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		return str;
	}
	
	public static StoredRule createStoredRule(Context context, RuleDraft rule) throws Exception {
		RuleDefinition definition = rule.toDefinition();
		// A title is generated only when the draft gave none, and before the StoredRule copies it,
		// so both carry the same title.
		if (definition.getTitle() == null) {
			definition.setTitle(RuleUtils.generateTitle(context, definition));
		}
		String owner = AccountManager2.getInstance().getUser(context).getMail();
		StoredRule retValue = new StoredRule();
		retValue.setDefinition(definition);
		retValue.setCreationDate(new Date());
		retValue.setCreator(owner);
		retValue.setDescription("");
		retValue.setTitle(definition.getTitle());
		retValue.setTags(rule.tags);
		// New rules start disabled with an empty description; the icon may be "" when no drawable
		// fits the trigger module.
		retValue.setEnabled(false);
		retValue.setRuleId(definition.getId());
		retValue.setSynchronization(rule.synchronization);
		retValue.setIcon(RuleUtils.pickIconName(context, definition));
		return retValue;
	}
	
	public static boolean ruleHasMissingParameters(Context ctx, StoredRule rule) {
		boolean hasMissingParameters = false;
		try {
			RuleDefinition definition = rule.getDefinition(ctx);
			if (definition != null) {
				// The draft mirrors the definition: ifParts[0] holds the trigger and ifParts[i +
				// 1] condition i, as the check methods below expect.
				RuleDraft draft = RuleDraft.fromDefinition(definition, rule.getTags().toArray(new String[0]));
				hasMissingParameters = triggerHasMissingParameter(draft, definition.getTriggerDefinition());
				for (int i = 0; i < definition.getConditionDefinitions().size(); i++) {
					ConditionDefinition cond = definition.getConditionDefinitions().get(i);
					// The || short-circuits, so once a missing parameter is found the remaining
					// parts are not checked.
					hasMissingParameters = hasMissingParameters || conditionHasMissingParameter(draft, cond, i);
				}
				for (int i = 0; i < definition.getPerformerDefinitions().size(); i++) {
					PerformerDefinition perf = definition.getPerformerDefinitions().get(i);
					hasMissingParameters = hasMissingParameters || performerHasMissingParameter(draft, perf, i);
				}
			}
		} catch (RuleStorageException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		return hasMissingParameters;
	}
	
	public static boolean definitionHasMissingParameters(Context ctx, RuleDefinition definition) {
		boolean hasMissingParameters = false;
		if (definition != null) {
			// Same checks as ruleHasMissingParameters, but for an unsaved definition, with no
			// tags.
			RuleDraft draft = RuleDraft.fromDefinition(definition, new String[0]);
			hasMissingParameters = triggerHasMissingParameter(draft, definition.getTriggerDefinition());
			for (int i = 0; i < definition.getConditionDefinitions().size(); i++) {
				ConditionDefinition cond = definition.getConditionDefinitions().get(i);
				hasMissingParameters = hasMissingParameters || conditionHasMissingParameter(draft, cond, i);
			}
			for (int i = 0; i < definition.getPerformerDefinitions().size(); i++) {
				PerformerDefinition perf = definition.getPerformerDefinitions().get(i);
				hasMissingParameters = hasMissingParameters || performerHasMissingParameter(draft, perf, i);
			} 
		}
		return hasMissingParameters;
	}
	
	public static boolean triggerHasMissingParameter(RuleDraft draft, TriggerDefinition trigger) {
		boolean hasMissingParameters = false;
		Map<String,Parameter> tpars = draft.ifParts.get(0).parameters;
		for (TriggerParameter p: trigger.getParameters()) { 
			String parId = p.getId();
			// Parameters without a usable id are skipped.
			if (StringUtils.validString(parId)) {
				Parameter dp = tpars.get(parId);
				// Only a literal parameter with a null value counts as missing; an id absent from
				// the draft gives null, which fails instanceof and is not counted.
				if (dp instanceof LiteralParameter) {
					hasMissingParameters = hasMissingParameters || ((LiteralParameter) dp).parValue == null;
				}
			}
		}
		return hasMissingParameters;
	}
	
	public static boolean conditionHasMissingParameter(RuleDraft draft, ConditionDefinition cond, int index) {
		boolean hasMissingParameters = false;
		// Condition i sits one place after the trigger in ifParts.
		Map<String,Parameter> cpars = draft.ifParts.get(index + 1).parameters;
		for (ConditionParameter p: cond.getParameters()) {
			// Parameters bound to a trigger variable take their value at run time, so they are
			// never reported missing.
			if (p.getTriggerVariable() != null) continue;
			String parId = p.getId();
			if (StringUtils.validString(parId)) {
				Parameter dp = cpars.get(parId);
				if (dp instanceof LiteralParameter) {
					hasMissingParameters = hasMissingParameters || ((LiteralParameter) dp).parValue == null;
				}
			}
		}
		return hasMissingParameters;
	}
	
	public static boolean performerHasMissingParameter(RuleDraft draft, PerformerDefinition perf, int index) {
		boolean hasMissingParameters = false;
		// Performers are indexed in doParts directly, with no trigger slot before them.
		Map<String,Parameter> cpars = draft.doParts.get(index).parameters;
		for (PerformerParameter p: perf.getParameters()) {
			if (p.getTriggerVariable() != null) continue;
			String parId = p.getId();
			if (StringUtils.validString(parId)) {
				Parameter dp = cpars.get(parId);
				if (dp instanceof LiteralParameter) {
					hasMissingParameters = hasMissingParameters || ((LiteralParameter) dp).parValue == null;
				}
			}
		}
		return hasMissingParameters;
	}

}

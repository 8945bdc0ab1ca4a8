/*
 * Picks the tint for the wheel's center from a module category. The enum overload passes the
 * constant's name to the string overload, which compares it with five category names and reads the
 * matching color resource through the given Context. Any other name falls back to the same pink as
 * SYSTEM_FEATURES. The abstract wheel methods are left for subclasses to implement.
 */
package com.solbenia.ui.ruler3.wheel;

import android.app.Activity;
import android.content.Context;

import com.solbenia.R;
import com.solbenia.sdk.engine.UI_ModuleCategory;

public abstract class BaseExplorer<T> extends Wheel3BasedHandler<T> {
	
	public BaseExplorer( Activity owner ) {
		super(owner);
	}

	protected int getCenterColor(Context context, UI_ModuleCategory category) {
		String cat = category.name();
		return getCenterColor(context, cat);
	}

	/**
	 * A null category throws NullPointerException at the first comparison, because equals is
	 * called on the argument itself.
	 */
	protected int getCenterColor(Context context, String category) {
		if (category.equals(UI_ModuleCategory.SYSTEM_FEATURES.name())) {
			return pinkColor(context);
		} else if (category.equals(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.name())) {
			return violetColor(context);
		} else if (category.equals(UI_ModuleCategory.OBJECTS.name())) {
			return cyanColor(context);
		} else if (category.equals(UI_ModuleCategory.PACKS.name())) {
			return greenColor(context);
		} else if (category.equals(UI_ModuleCategory.FILES.name())) {
			return orangeColor(context);
		}
		return pinkColor(context);
	}

	private int pinkColor(Context context) {
		return context.getResources().getColor(R.color.rule_icon_pink);
	}
	
	private int violetColor(Context context) {
		return context.getResources().getColor(R.color.rule_icon_violet);
	}
	
	private int cyanColor(Context context) {
		return context.getResources().getColor(R.color.rule_icon_cyan);
	}
	
	private int greenColor(Context context) {
		return context.getResources().getColor(R.color.rule_icon_green);
	}
	
	private int orangeColor(Context context) {
		return context.getResources().getColor(R.color.rule_icon_orange);
	}
}

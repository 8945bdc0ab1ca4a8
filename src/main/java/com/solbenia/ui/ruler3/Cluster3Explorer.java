/*
 * Wheel explorer whose elements are the ids of modules in one UI category. initElements narrows
 * the engine's active modules to visible, non-deprecated ones of that category that isEmpty does
 * not reject. loadImages and loadTitles then map each id back to its module to fetch an icon and a
 * title, taken from the plugin's package for a PluginModule. The wheel center gets a category
 * label and color chosen from mCategory.
 */
package com.solbenia.ui.ruler3;

import android.app.Activity;
import android.graphics.Bitmap;

import com.solbenia.R;
import com.solbenia.notification.IconBadger;
import com.solbenia.plugin.PluginModule;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.ui.ruler3.wheel.BaseExplorer;
import com.solbenia.ui.ruler3.wheel.WheelUtils;

import java.util.ArrayList;
import java.util.List;

abstract class Cluster3Explorer extends BaseExplorer<String> {
	private static final long serialVersionUID = 1L;

	private SelectionListener mOnItemSelectedListener;
	/**
	 * The category name as passed in; it must equal a UI_ModuleCategory constant name, since
	 * initElements calls valueOf on it, which throws for any other name.
	 */
	private String mCategory;

	public Cluster3Explorer(Activity owner, String category) {
		super(owner);
		this.mCategory = category;
	}

	public void setOnItemSelectedListener(SelectionListener listener) {
		mOnItemSelectedListener = listener;
	}

	public SelectionListener getOnItemSelectedListener() {
		return mOnItemSelectedListener;
	}

	/**
	 * Returns true for a module that should be left off the wheel; each subclass decides what
	 * counts as empty.
	 */
	protected abstract boolean isEmpty(Module m);

	@Override
	protected String[] initElements() {
		UI_ModuleCategory category;
		category = UI_ModuleCategory.valueOf(mCategory);
		Module[] modules = RulesEngine.getRulesEngine().getActiveModules();
		List<String> items = new ArrayList<String>();
		for (Module m : modules) {
			// Order follows getActiveModules. Only ids are kept, so icons and titles are looked up
			// again by id later.
			if (m.ui_isVisible() && !m.ui_isDeprecated() && category.equals(m.ui_getCategory()) && !isEmpty(m)) {
				items.add(m.getId());
			}
		}
		return items.toArray(new String[items.size()]);
	}

	@Override
	protected Bitmap[][] loadImages(String[] elements) {
		RulesEngine engine = RulesEngine.getRulesEngine();
		// Each element gets two bitmaps: slot 0 is the icon scaled to the wheel's icon diameter,
		// and slot 1 is what IconBadger.badgeIcon returns for that scaled icon.
		Bitmap[][] myIcons = new Bitmap[elements.length][2];
		for (int i = 0; i < elements.length; i++) {
			Module m = engine.getActiveModule(elements[i]);
			// An id that is no longer an active module falls back to getVisibleWhenDisabledModule,
			// so it can still get an icon.
			if (m == null) {
				m = engine.getVisibleWhenDisabledModule(elements[i]);
			}
			Bitmap mine;
			if (m instanceof PluginModule) {
				mine = WheelUtils.loadBitmapFromPackage(getOwner(), m.ui_getIconResource_Normal(),
						((PluginModule) m).getTargetPackage());
			} else {
				mine = WheelUtils.loadBitmap(getOwner(), m.ui_getIconResource_Normal());
			}
			// The target height is iconRadius times two, rounded; for example iconRadius 24.5
			// gives 49.
			myIcons[i][0] = WheelUtils.scaleBitmapToHeight(mine, Math.round(iconRadius * 2), true);
			myIcons[i][1] = IconBadger.badgeIcon(getOwner(), myIcons[i][0]);
		}

		return myIcons;
	}

	@Override
	protected String[] loadTitles(String[] elements) {
		RulesEngine engine = RulesEngine.getRulesEngine();
		String[] titles = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			Module m = engine.getActiveModule(elements[i]);
			if (m == null) {
				m = engine.getVisibleWhenDisabledModule(elements[i]);
			}
			if (m instanceof PluginModule) {
				titles[i] = WheelUtils.getStringFromPackage(getOwner(), m.ui_getTitleResource(),
						((PluginModule) m).getTargetPackage());
			} else {
				titles[i] = WheelUtils.getStringResource(getOwner(), m.ui_getTitleResource());
			}
		}

		return titles;
	}

	@Override
	protected int getCenterStringId() {
		// mCategory is matched by exact enum name; any unmatched category falls back to the same
		// label as SYSTEM_FEATURES.
		if (mCategory.equals(UI_ModuleCategory.SYSTEM_FEATURES.name())) {
			return R.string.ruler2_category_mobile;
		} else if (mCategory.equals(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.name())) {
			return R.string.ruler2_category_apps;
		} else if (mCategory.equals(UI_ModuleCategory.OBJECTS.name())) {
			return R.string.ruler2_category_objects;
		} else if (mCategory.equals(UI_ModuleCategory.PACKS.name())) {
			return R.string.ruler2_category_plugins;
		} else if (mCategory.equals(UI_ModuleCategory.FILES.name())) {
			return R.string.ruler2_category_files;
		} else {
			return R.string.ruler2_category_mobile;
		}
	}

	@Override
	protected int getCenterColor() {
		// Passes the category name string to the getCenterColor overload that takes the owner and
		// a category.
		return getCenterColor(getOwner(), mCategory);
	}
}

/*
 * Wheel explorer over the Module3 handles of one module, named by its id. loadImages and
 * loadTitles use each element's own icon and title resources. They resolve those resources from
 * the plugin's target package when the module is a PluginModule, and from the app otherwise. The
 * wheel center shows the module's title and a color from its category. The MessageListener for
 * selections is stored here and returned by getOnItemSelectedListener.
 */
package com.solbenia.ui.ruler3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbenia.notification.IconBadger;
import com.solbenia.plugin.PluginModule;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.ui.ruler3.wheel.BaseExplorer;
import com.solbenia.ui.ruler3.wheel.WheelUtils;

abstract class Module3Explorer<T extends Module3> extends BaseExplorer<T> {
	private static final long serialVersionUID = 1L;

	private MessageListener mOnItemSelectedListener;
	private String module;

	public Module3Explorer(Activity owner, String module) {
		super(owner);
		this.module = module;
	}
	
	protected String getModule() {
		return module;
	}
	
	public void setOnItemSelectedListener(MessageListener listener) {
		mOnItemSelectedListener = listener;
	}

	public MessageListener getOnItemSelectedListener() {
		return mOnItemSelectedListener;
	}

	@Override
	protected Bitmap[][] loadImages(T[] elements) {
		Bitmap[][] myIcons = new Bitmap[elements.length][2];
		for (int i = 0; i < elements.length; ++i) {
			// resolveModule returns the same module for every element, so all elements share one
			// resource source.
			Module m = resolveModule();
			Bitmap mine;
			if (m instanceof PluginModule) {
				mine = WheelUtils.loadBitmapFromPackage(getOwner(),
						elements[i].ui_getIconResource_Normal(),
						((PluginModule) m).getTargetPackage());
			} else {
				mine = WheelUtils.loadBitmap(getOwner(), elements[i].ui_getIconResource_Normal());
			}
			// Same two-slot layout as in Cluster3Explorer: slot 0 is the icon scaled to height
			// iconRadius times two, rounded, and slot 1 is IconBadger's result for it.
			myIcons[i][0] = WheelUtils.scaleBitmapToHeight(mine, Math.round(iconRadius * 2), true);
			myIcons[i][1] = IconBadger.badgeIcon(getOwner(), myIcons[i][0]);
		}
		return myIcons;
	}

	@Override
	protected String[] loadTitles(T[] elements) {
		String[] titles = new String[elements.length];
		for (int i = 0; i < elements.length; ++i) {
			Module m = resolveModule();
			if (m instanceof PluginModule) {
				titles[i] = WheelUtils.getStringFromPackage(getOwner(),
						elements[i].ui_getTitleResource(),
						((PluginModule) m).getTargetPackage());
			} else {
				titles[i] = WheelUtils.getStringResource(getOwner(), elements[i].ui_getTitleResource());
			}
		}
		return titles;
	}

	/**
	 * Overridden as empty, so nothing is drawn after the wheel.
	 */
	@Override
	protected void renderAfterWheel(Canvas c) {
	}

	/**
	 * Only active modules are searched here, with no fallback to getVisibleWhenDisabledModule as
	 * in Cluster3Explorer.
	 */
	protected Module resolveModule() {
		return RulesEngine.getRulesEngine().getActiveModule(module);
	}

	@Override
	protected int getCenterStringId() {
		Module m = resolveModule();
		return m.ui_getTitleResource();
	}

	@Override
	protected int getCenterColor() {
		// Passes the module's UI_ModuleCategory to the getCenterColor overload that takes the
		// owner and a category.
		Module m = resolveModule();
		UI_ModuleCategory category = m.ui_getCategory();
		return getCenterColor(getOwner(), category);
	}
}

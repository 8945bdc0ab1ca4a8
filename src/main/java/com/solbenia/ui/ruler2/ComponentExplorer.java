/*
 * Base for the wheels that list the components of one module. It holds the module id, resolves the
 * active module from the rules engine on demand and uses it to load each element's icon and title.
 * Icons and strings come from the plugin's target package when the module is a plugin module, and
 * from this app otherwise. The module's category picks the centre label and colour.
 */
package com.solbenia.ui.ruler2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbenia.R;
import com.solbenia.notification.IconBadger;
import com.solbenia.plugin.PluginModule;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.UI_ModuleCategory;

abstract class ComponentExplorer<T extends Component> extends WheelBasedHandler<T> {

    private static final long serialVersionUID = 1L;

    // persistent

    protected String module;

    public ComponentExplorer(String module) {
        super();
        this.module = module;
    }

    // overrides

    @Override
    protected Bitmap[][] loadImages(Component[] elements) {
        // Column 0 holds the scaled icon and column 1 its badged copy.
        Bitmap[][] images = new Bitmap[elements.length][2];

        // The module is looked up again on each pass, so every element uses the engine's current
        // active module for this id.
        for (int i = 0; i < elements.length; i++) {
            Module resolved = this.resolveModule();
            // Icons are scaled to a height of twice iconRadius, rounded, so a radius of 24.5 gives
            // 49 pixels; a plugin module's icon resource id is read from its target package.
            if (resolved instanceof PluginModule)
                images[i][0] = screen.scaleBitmapToHeight(screen.loadBitmapFromPackage(elements[i].ui_getIconResource_Normal(), ((PluginModule) resolved).getTargetPackage()), Math.round(iconRadius * 2), true);
            else
                images[i][0] = screen.scaleBitmapToHeight(screen.loadBitmap(elements[i].ui_getIconResource_Normal()), Math.round(iconRadius * 2), true);
            // The badged copy is derived from the scaled icon, not from the raw bitmap.
            images[i][1] = IconBadger.badgeIcon(screen.activity, images[i][0]);
        }

        return images;
    }

    @Override
    protected String[] loadTitles(Component[] elements) {
        String[] titles = new String[elements.length];

        for (int i = 0; i < elements.length; i++) {
            Module resolved = this.resolveModule();
            if (resolved instanceof PluginModule)
                titles[i] = screen.getStringFromPackage(elements[i].ui_getTitleResource(), ((PluginModule) resolved).getTargetPackage());
            else
                titles[i] = screen.getString(elements[i].ui_getTitleResource());
        }

        return titles;
    }

    /**
     * Nothing is drawn over the wheel for component lists.
     */
    @Override
    protected void renderAfterWheel(Canvas canvas) {
    }

    // general

    protected Module resolveModule() {
        // Returns the engine's active module for the stored id; the callers here dereference it
        // without a null check, so the module must be active while this wheel is in use.
        return RulesEngine.getRulesEngine().getActiveModule(module);
    }

    @Override
    protected int getCenterStringId() {
        // Starts from the system-features label, so a category not named below also shows it; a
        // THIRD_PARTY_APPLICATIONS module, for example, gets the apps label instead.
        int ret = R.string.ruler2_category_mobile;
        UI_ModuleCategory category = this.resolveModule().ui_getCategory();

        if (category.equals(UI_ModuleCategory.SYSTEM_FEATURES))
            ret = R.string.ruler2_category_mobile;
        else if (category.equals(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS))
            ret = R.string.ruler2_category_apps;
        else if (category.equals(UI_ModuleCategory.OBJECTS))
            ret = R.string.ruler2_category_objects;
        else if (category.equals(UI_ModuleCategory.PACKS))
            ret = R.string.ruler2_category_plugins;
        else if (category.equals(UI_ModuleCategory.FILES))
            ret = R.string.ruler2_category_files;

        return ret;
    }

    @Override
    protected int getCenterColor() {
        Context context = screen.activity;
        UI_ModuleCategory category = this.resolveModule().ui_getCategory();

        // Same category mapping as the label, with pink as the colour for system features and for
        // any unlisted category.
        if (category.equals(UI_ModuleCategory.SYSTEM_FEATURES))
            return context.getResources().getColor(R.color.rule_icon_pink);
        else if (category.equals(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS))
            return context.getResources().getColor(R.color.rule_icon_violet);
        else if (category.equals(UI_ModuleCategory.OBJECTS))
            return context.getResources().getColor(R.color.rule_icon_cyan);
        else if (category.equals(UI_ModuleCategory.PACKS))
            return context.getResources().getColor(R.color.rule_icon_green);
        else if (category.equals(UI_ModuleCategory.FILES))
            return context.getResources().getColor(R.color.rule_icon_orange);
        else
            return context.getResources().getColor(R.color.rule_icon_pink);
    }

}

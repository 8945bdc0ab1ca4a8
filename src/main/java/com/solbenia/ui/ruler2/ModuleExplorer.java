/*
 * Wheel of module ids for one category name, built from the rules engine's module lists.
 * initElements keeps active, visible, non-deprecated modules that the subclass does not report as
 * empty. initVisibleElements also admits active modules regardless of visibility and adds the
 * engine's visible-when-disabled modules. Icons and titles are looked up by id among the active
 * modules first and the visible-when-disabled modules second, with plugin resources loaded from
 * the plugin's target package.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconBadger;
import com.solbenia.plugin.PluginModule;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.UI_ModuleCategory;

import java.util.ArrayList;
import java.util.List;

abstract class ModuleExplorer extends WheelBasedHandler<String> {

    private static final long serialVersionUID = 1L;

    /**
     * Must be the name of a UI_ModuleCategory constant; it is parsed with valueOf and compared
     * against the constant names.
     */
    private String category;

    public ModuleExplorer(String category) {
        super();
        this.category = category;
    }

    @Override
    protected String[] initElements() {
        // Enum valueOf throws IllegalArgumentException when the stored name matches no constant.
        UI_ModuleCategory uimc = UI_ModuleCategory.valueOf(this.category);

        RulesEngine re = RulesEngine.getRulesEngine();
        Module[] am = re.getActiveModules();
        List<String> mids = new ArrayList<String>();

        for (Module m : am) {
            if (m.ui_isVisible() && !m.ui_isDeprecated() && uimc.equals(m.ui_getCategory()) && !this.isEmpty(m))
                mids.add(m.getId());
        }

        return mids.toArray(new String[mids.size()]);
    }

    @Override
    protected String[] initVisibleElements() {
        UI_ModuleCategory uimc = UI_ModuleCategory.valueOf(this.category);

        RulesEngine re = RulesEngine.getRulesEngine();
        Module[] am = re.getActiveModules();
        Module[] avm = re.getVisibleWhenDisabledModules();
        List<String> mids = new ArrayList<String>();

        for (Module m : am) {
            if (!m.ui_isDeprecated() && uimc.equals(m.ui_getCategory()) && !this.isEmpty(m))
                mids.add(m.getId());
        }

        // These modules skip the isEmpty check, so they appear even when isEmpty would report them
        // empty.
        for (Module m : avm) {
            if (!m.ui_isDeprecated() && uimc.equals(m.ui_getCategory()))
                mids.add(m.getId());
        }

        return mids.toArray(new String[mids.size()]);
    }

    @Override
    protected Bitmap[][] loadImages(String[] elements) {
        RulesEngine re = RulesEngine.getRulesEngine();

        Bitmap[][] images = new Bitmap[elements.length][2];

        for (int i = 0; i < elements.length; i++) {
            Module module = re.getActiveModule(elements[i]);
            // Falls back for ids that are not among the active modules, such as those added from
            // the visible-when-disabled list.
            if (module == null)
                module = re.getVisibleWhenDisabledModule(elements[i]);
            if (module instanceof PluginModule) {
                Bitmap raw = screen.loadBitmapFromPackage(module.ui_getIconResource_Normal(), ((PluginModule) module).getTargetPackage());
                // A plugin icon that fails to load leaves column 0 null rather than being scaled.
                if (raw != null)
                    images[i][0] = screen.scaleBitmapToHeight(raw, Math.round(iconRadius * 2), true);
            } else {
                images[i][0] = screen.scaleBitmapToHeight(screen.loadBitmap(module.ui_getIconResource_Normal()), Math.round(iconRadius * 2), true);
            }
            images[i][1] = IconBadger.badgeIcon(screen.activity, images[i][0]);
        }

        return images;
    }

    @Override
    protected String[] loadTitles(String[] elements) {
        RulesEngine re = RulesEngine.getRulesEngine();
        String[] titles = new String[elements.length];

        for (int i = 0; i < elements.length; i++) {
            Module module = re.getActiveModule(elements[i]);

            if (module == null)
                module = re.getVisibleWhenDisabledModule(elements[i]);

            if (module instanceof PluginModule) {
                String titlePack = screen.getStringFromPackage(module.ui_getTitleResource(), ((PluginModule) module).getTargetPackage());
                // A plugin title that is not a valid string leaves that entry null.
                if (StringUtils.validString(titlePack))
                    titles[i] = titlePack;
            } else {
                titles[i] = screen.getString(module.ui_getTitleResource());
            }
        }

        return titles;
    }

    @Override
    protected void onVisibleNotInitedItemSelected(Module notInitedModule) {
        // A resource id of 0 means the module supplies no message of its own, so the default text
        // is shown instead.
        int resId = notInitedModule.ui_getDisabledToastString();
        if (resId != 0) {
            Toast.makeText(screen.activity, screen.activity.getString(resId), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(screen.activity, R.string.default_toast_module_visible_notinited, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int getCenterStringId() {
        int ret = R.string.ruler2_category_mobile;
        if (category.equals(UI_ModuleCategory.SYSTEM_FEATURES.name()))
            ret = R.string.ruler2_category_mobile;
        else if (category.equals(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.name()))
            ret = R.string.ruler2_category_apps;
        else if (category.equals(UI_ModuleCategory.OBJECTS.name()))
            ret = R.string.ruler2_category_objects;
        else if (category.equals(UI_ModuleCategory.PACKS.name()))
            ret = R.string.ruler2_category_plugins;
        else if (category.equals(UI_ModuleCategory.FILES.name()))
            ret = R.string.ruler2_category_files;

        return ret;
    }

    @Override
    protected int getCenterColor() {
        // Uses fixed colours per category rather than colour resources, with the system-features
        // colour as the fallback for any other name.
        if (category.equals(UI_ModuleCategory.SYSTEM_FEATURES.name()))
            return Color.parseColor("#ec3580");
        else if (category.equals(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.name()))
            return Color.parseColor("#987ae4");
        else if (category.equals(UI_ModuleCategory.OBJECTS.name()))
            return Color.parseColor("#00bde5");
        else if (category.equals(UI_ModuleCategory.PACKS.name()))
            return Color.parseColor("#79c045");
        else if (category.equals(UI_ModuleCategory.FILES.name()))
            return Color.parseColor("#f48835");
        else
            return Color.parseColor("#ec3580");
    }

    /**
     * Lets each subclass decide whether a module has anything it could list; only active modules
     * are filtered by it.
     */
    protected abstract boolean isEmpty(Module module);

}

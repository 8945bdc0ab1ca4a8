package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;

/**
 * Lists the modules of a category for adding conditions.
 */
class Ruler2Activity$ModuleExplorer_IF extends ModuleExplorer_IF {
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new module explorer_ if.
     * 
     * @param category the category
     */
    public Ruler2Activity$ModuleExplorer_IF(String category) {
        super(category);
    }

    @Override
    protected void onItemSelected(String moduleId) {
        // resolve selected module and switch to handler
        RulesEngine engine = RulesEngine.getRulesEngine();
        Module module = engine.getActiveModule(moduleId);
        // An inactive module falls back to its visible-when-disabled variant; no handler is pushed
        // and the summary is not updated.
        if (module == null) {
            onVisibleNotInitedItemSelected(engine.getVisibleWhenDisabledModule(moduleId));
        } else {
            Ruler2Activity.pushHandler(this.screen.activity, new Ruler2Activity$ComponentExplorer_IF(moduleId), false);
            Ruler2Activity.ruleSummary.addModuleIf(module);
        }
    }
}

package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;

/**
 * Lists the modules of a category for adding actions.
 */
class Ruler2Activity$ModuleExplorer_DO extends ModuleExplorer_DO {
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new module explorer_ do.
     * 
     * @param category the category
     */
    public Ruler2Activity$ModuleExplorer_DO(String category) {
        super(category);
    }

    @Override
    protected void onItemSelected(String moduleId) {
        RulesEngine engine = RulesEngine.getRulesEngine();
        Module module = engine.getActiveModule(moduleId);
        // An inactive module falls back to its visible-when-disabled variant; no handler is pushed
        // and the summary is not updated.
        if (module == null) {
            onVisibleNotInitedItemSelected(engine.getVisibleWhenDisabledModule(moduleId));
        } else {
            // show the components of the module
            Ruler2Activity.pushHandler(this.screen.activity, new Ruler2Activity$ComponentExplorer_DO(moduleId), false);
            // The summary records the module only after the component list is pushed.
            Ruler2Activity.ruleSummary.addModuleDo(module);
        }
    }
}

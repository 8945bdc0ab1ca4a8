package com.solbenia.ui.ruler2;

import android.app.AlertDialog;
import android.os.Build;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.engine.Module;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the actions of a module and adds the selected one to the draft.
 */
class Ruler2Activity$ComponentExplorer_DO extends ComponentExplorer_DO {
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new component explorer_ do.
     * 
     * @param moduleId the module id
     */
    public Ruler2Activity$ComponentExplorer_DO(String moduleId) {
        super(moduleId);
    }

    @Override
    protected void onItemSelected(Component$DO component) {
        // On API 21 or higher the mobile data module only shows a dialog; no part is added.
        if (isMobileDataModule(component)) {
            // show the mobile data dialog instead of adding the part
            showMobileDataDialog();
        } else if (component.getDeclaredParameters().length == 0) {
            // add part directly if no parameters are needed
            RuleDraft.DOPart part = new RuleDraft.DOPart();
            // Without parameters the part is complete at once and carries an empty map.
            part.module = component.getModule();
            part.component = component.getId();
            part.hasParameters = false;
            part.complete = true;
            part.parameters = new HashMap<String, RuleDraft.Parameter>();
            screen.activity.draft.doParts.add(part);
            screen.activity.refreshDraftUi();

            ArrayList<Ruler2Activity$HandlerStackEntry> stack = screen.activity.handlerStack;

            // move back to the rule explorer if it lies below
            final int index = stack.size() - 4;
            // If the entry under the top three is a rule explorer, the three above it are popped.
            // Otherwise a new rule explorer is pushed and the three below it are removed. For
            // example, stack size 5 checks index 1.
            if (index >= 0) {
                Ruler2Activity$HandlerStackEntry entry = stack.get(index);
                if (entry.handler instanceof Ruler2Activity$RuleExplorer_DO) {
                    Ruler2Activity.popHandlers(screen.activity, 3);
                    return;
                }
            }

            // otherwise replace the handlers by a new rule explorer
            Ruler2Activity.replaceHandlers(screen.activity, 3, new Ruler2Activity$RuleExplorer_DO());
        } else {
            // start explorer for entering parameters mode
            Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$NewPart_ParametersExplorer_DO(component), false);
        }
    }

    /**
     * Check if it is mobile data module.
     *
     * @param component the component
     * @return true for the mobile data module on API 21 or higher
     */
    private boolean isMobileDataModule(Component$DO component){
        // API 21 is LOLLIPOP.
        return component != null && StringUtils.validString(component.getModule())
                && component.getModule().equals("MOBILE-DATA")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Shows the mobile data dialog.
     */
    private void showMobileDataDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity);
        builder.setMessage(R.string.txt_mobile_data_dialog_message);
        builder.setPositiveButton(R.string.txt_mobile_data_dialog_desk_button, new SupportLinkClickListener(this));
        builder.setNegativeButton(android.R.string.cancel, new MobileDataCancelListener(this));
        builder.show();
    }

    @Override
    protected void onVisibleNotInitedItemSelected(Module module) {
    }
}

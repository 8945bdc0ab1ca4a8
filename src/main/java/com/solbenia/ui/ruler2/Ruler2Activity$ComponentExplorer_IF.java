package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.Module;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the conditions of a module and adds the selected one to the draft.
 */
class Ruler2Activity$ComponentExplorer_IF extends ComponentExplorer_IF {
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new component explorer_ if.
     * 
     * @param moduleId the module id
     */
    public Ruler2Activity$ComponentExplorer_IF(String moduleId) {
        super(moduleId);
    }

    @Override
    protected void onItemSelected(Component$IF component) {
        if (component.getDeclaredParameters().length == 0) {
            // add part if no parameters are needed
            RuleDraft.IFPart part = new RuleDraft.IFPart();
            part.module = component.getModule();
            part.component = component.getId();
            // A component without a condition checker becomes a trigger.
            part.trigger = !component.hasConditionChecker();
            part.hasParameters = false;
            part.complete = true;
            part.parameters = new HashMap<String, RuleDraft.Parameter>();
            screen.activity.draft.ifParts.add(part);
            screen.activity.refreshDraftUi();

            ArrayList<Ruler2Activity$HandlerStackEntry> stack = screen.activity.handlerStack;

            // move back to condition preview
            final int index = stack.size() - 4;
            // If the entry under the top three is a condition rule explorer, the three above it
            // are popped. Otherwise a new one replaces them.
            if (index >= 0) {
                final Ruler2Activity$HandlerStackEntry entry = stack.get(index);
                if (entry.handler instanceof Ruler2Activity$RuleExplorer_IF) {
                    Ruler2Activity.popHandlers(screen.activity, 3);
                    return;
                }
            }

            // otherwise replace the handlers by a new rule explorer
            Ruler2Activity.replaceHandlers(screen.activity, 3, new Ruler2Activity$RuleExplorer_IF());
        } else {
            // start explorer for entering parameters mode
            Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$NewPart_ParametersExplorer_IF(component), false);
        }
    }

    @Override
    protected void onVisibleNotInitedItemSelected(Module module) {
    }
}

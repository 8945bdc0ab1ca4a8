package com.solbenia.ui.ruler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Enters the parameters of a new action part and adds it to the draft.
 */
class Ruler2Activity$NewPart_ParametersExplorer_DO extends ParametersExplorer_DO {
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new parameters explorer_ action.
     * 
     * @param editComponent the action component
     */
    public Ruler2Activity$NewPart_ParametersExplorer_DO(Component$DO editComponent) {
        super(editComponent);
    }

    @Override
    protected List<RuleDraft.Part> getPreviousParts() {
        // A new action sees every existing part, since it is appended last.
        List<RuleDraft.Part> result = new ArrayList<RuleDraft.Part>();
        for (RuleDraft.IFPart current : screen.activity.draft.ifParts) {
            result.add(current);
        }
        for (RuleDraft.DOPart current : screen.activity.draft.doParts) {
            result.add(current);
        }
        return result;
    }

    @Override
    protected void onParametersSelected(Map<String, RuleDraft.Parameter> parameters) {
        // create new part with parameters
        RuleDraft.DOPart doPart = new RuleDraft.DOPart();
        doPart.module = component.getModule();
        doPart.component = component.getId();
        doPart.hasParameters = true;
        doPart.parameters = parameters;
        doPart.complete = Ruler2Activity.checkDoPartComplete(screen.activity, doPart);
        screen.activity.draft.doParts.add(doPart);

        screen.activity.refreshDraftUi();

        ArrayList<Ruler2Activity$HandlerStackEntry> stack = screen.activity.handlerStack;

        // move back to action preview
        final int index = stack.size() - 5;
        // One level deeper than the component explorer, so the check looks four under the top and
        // pops four. For example, size 6 checks index 1.
        if (index >= 0) {
            final Ruler2Activity$HandlerStackEntry entry = stack.get(index);
            if (entry.handler instanceof Ruler2Activity$RuleExplorer_DO) {
                Ruler2Activity.popHandlers(screen.activity, 4);
                return;
            }
        }

        // otherwise replace the handlers by a new rule explorer
        Ruler2Activity.replaceHandlers(screen.activity, 4, new Ruler2Activity$RuleExplorer_DO());
    }

    @Override
    protected void onCancel() {
        // The summary refresh is stopped before returning one step to the component list.
        Ruler2Activity.ruleSummary.onStopRefresh();

        Ruler2Activity.popHandlers(screen.activity, 1);
    }
}

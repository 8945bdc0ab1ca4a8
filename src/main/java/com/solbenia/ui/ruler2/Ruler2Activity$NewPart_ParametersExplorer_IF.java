package com.solbenia.ui.ruler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Enters the parameters of a new condition part and adds it to the draft.
 */
class Ruler2Activity$NewPart_ParametersExplorer_IF extends ParametersExplorer_IF {
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new parameters explorer_ condition.
     * 
     * @param editComponent the condition component
     */
    public Ruler2Activity$NewPart_ParametersExplorer_IF(Component$IF editComponent) {
        super(editComponent);
    }

    @Override
    protected List<RuleDraft.Part> getPreviousParts() {
        List<RuleDraft.Part> result = new ArrayList<RuleDraft.Part>();
        for (RuleDraft.IFPart current : screen.activity.draft.ifParts) {
            result.add(current);
        }
        return result;
    }

    @Override
    protected void onParametersSelected(Map<String, RuleDraft.Parameter> parameters) {
        // create new part with parameters
        RuleDraft.IFPart ifPart = new RuleDraft.IFPart();
        ifPart.module = component.getModule();
        ifPart.component = component.getId();
        ifPart.trigger = !component.hasConditionChecker();
        ifPart.hasParameters = true;
        ifPart.parameters = parameters;
        ifPart.complete = Ruler2Activity.checkIfPartComplete(screen.activity, ifPart);
        screen.activity.draft.ifParts.add(ifPart);

        screen.activity.refreshDraftUi();

        ArrayList<Ruler2Activity$HandlerStackEntry> stack = screen.activity.handlerStack;

        // move back to condition preview
        final int index = stack.size() - 5;
        // One level deeper than the component explorer, so the check looks four under the top and
        // pops four.
        if (index >= 0) {
            Ruler2Activity$HandlerStackEntry entry = stack.get(index);
            if (entry.handler instanceof Ruler2Activity$RuleExplorer_IF) {
                Ruler2Activity.popHandlers(screen.activity, 4);
                return;
            }
        }

        // otherwise replace the handlers by a new rule explorer
        Ruler2Activity.replaceHandlers(screen.activity, 4, new Ruler2Activity$RuleExplorer_IF());
    }

    @Override
    protected void onCancel() {
        // The summary refresh is stopped before returning one step to the component list.
        Ruler2Activity.ruleSummary.onStopRefresh();

        Ruler2Activity.popHandlers(screen.activity, 1);
    }
}

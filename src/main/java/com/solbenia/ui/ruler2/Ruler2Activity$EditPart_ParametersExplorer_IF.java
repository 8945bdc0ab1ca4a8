package com.solbenia.ui.ruler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Edits the parameters of an existing condition part and returns to the previous handler.
 */
class Ruler2Activity$EditPart_ParametersExplorer_IF extends ParametersExplorer_IF {
    private static final long serialVersionUID = 1L;

    /** The current condition part. */
    private RuleDraft.IFPart part;
    
    /**
     * Instantiates a new parameters explorer_ condition.
     * 
     * @param editPart the condition
     */
    public Ruler2Activity$EditPart_ParametersExplorer_IF(RuleDraft.IFPart editPart) {
        // Works on a copy of the parameter map, so cancel leaves the part unchanged.
        super(new Component$IF(editPart.module, editPart.component),
                Ruler2Activity.copyPartParameters(editPart));
        this.part = editPart;
    }

    @Override
    protected List<RuleDraft.Part> getPreviousParts() {
        // Only if parts before this one, found by identity; do parts are never listed.
        List<RuleDraft.Part> result = new ArrayList<RuleDraft.Part>();
        for (RuleDraft.IFPart current : screen.activity.draft.ifParts) {
            if (current == part) {
                break;
            }
            result.add(current);
        }
        return result;
    }

    @Override
    protected void onParametersSelected(Map<String, RuleDraft.Parameter> parameters) {
        // save parameters and set complete flag
        part.parameters = parameters;
        // Recomputed from the required parameters of the component.
        part.complete = Ruler2Activity.checkIfPartComplete(screen.activity, part);

        Ruler2Activity.popHandlers(screen.activity, 1);
    }

    @Override
    protected void onCancel() {
        Ruler2Activity.popHandlers(screen.activity, 1);
    }
}

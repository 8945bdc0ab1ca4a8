/*
 * Edits an action part already in the draft. The constructor starts the explorer from a copied
 * parameter map. getPreviousParts offers every condition part plus the action parts listed before
 * this one. Saving writes the map back to the part, recomputes its completeness and pops one
 * handler, while cancelling only pops.
 */
package com.solbenia.ui.ruler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Edits the parameters of an existing action part and returns to the previous handler.
 */
class Ruler2Activity$EditPart_ParametersExplorer_DO extends ParametersExplorer_DO {
    private static final long serialVersionUID = 1L;

    /** The current action part. */
    private RuleDraft.DOPart part;
    
    /**
     * Instantiates a new parameters explorer_ action.
     * 
     * @param editPart the action
     */
    public Ruler2Activity$EditPart_ParametersExplorer_DO(RuleDraft.DOPart editPart) {
        // The explorer fills a new map, so a cancelled edit leaves the part's own map unchanged.
        super(new Component$DO(editPart.module, editPart.component),
                Ruler2Activity.copyPartParameters(editPart));
        this.part = editPart;
    }
    
    @Override
    protected List<RuleDraft.Part> getPreviousParts() {
        List<RuleDraft.Part> result = new ArrayList<RuleDraft.Part>();
        for (RuleDraft.IFPart current : screen.activity.draft.ifParts) {
            result.add(current);
        }
        for (RuleDraft.DOPart current : screen.activity.draft.doParts) {
            // Matching by identity stops at this part; editing the second of three actions offers
            // all conditions plus only the first action.
            if (current == part) {
                break;
            }
            result.add(current);
        }
        return result;
    }

    @Override
    protected void onParametersSelected(Map<String, RuleDraft.Parameter> parameters) {
        // save parameters
        part.parameters = parameters;
        // Complete means every declared required parameter has a non-null entry in the new map.
        part.complete = Ruler2Activity.checkDoPartComplete(screen.activity, part);

        Ruler2Activity.popHandlers(screen.activity, 1);
    }

    @Override
    protected void onCancel() {
        Ruler2Activity.popHandlers(screen.activity, 1);
    }
}

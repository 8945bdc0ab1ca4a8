package com.solbenia.ui.ruler2;

/**
 * Shows the condition parts of the rule; they can be edited or new ones added.
 */
class Ruler2Activity$RuleExplorer_IF extends RuleExplorer_IF {
    private static final long serialVersionUID = 1L;
    
    @Override
    protected void onLeftAction() {
    }

    @Override
    protected void onCenterAction() {
        // switch to module explorer
        Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$ModuleExplorer_IF(Ruler2Activity.category), false);
    }

    @Override
    protected void onRightAction() {
        // switch to the action tab
        Ruler2Activity.ruleSummary.tabHost.getTabWidget().getChildAt(1).performClick();
    }

    @Override
    protected void onEditPart(int index) {
        // index must be a valid if part position.
        RuleDraft.IFPart part = screen.activity.draft.ifParts.get(index);
        Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$EditPart_ParametersExplorer_IF(part), false);
    }

    @Override
    protected void onAllPartsDeleted() {
        // replace by the condition module selection
        Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$ModuleExplorer_IF(Ruler2Activity.category), true);
    }
}

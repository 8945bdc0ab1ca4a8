/*
 * Reacts to a category chosen on a cluster wheel. It builds a new explorer for that category,
 * either triggers and condition checkers or performers. It attaches a listener that toasts the
 * chosen item's id and hands the explorer to the wheel the pager currently shows.
 */
package com.solbenia.ui.ruler3;

class ExplorerSelectionHandler implements ExplorerListener {

    final RulePartBuilderFragment fragment;
    /**
     * Only "if" selects the IF explorer; any other value gives the DO explorer.
     */
    private String type;

    public ExplorerSelectionHandler(RulePartBuilderFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSelected(String category) {
        Module3Explorer explorer = createExplorer(category);

        // Hand the new explorer to the wheel currently shown by the pager
        ClusterWheelFragment wheel = this.fragment.wheels.get(this.fragment.pager.getCurrentItem());
        wheel.onExplorerChanged(explorer);
    }

    private Module3Explorer createExplorer(String category) {
        Module3Explorer explorer;
        
        if (this.type.equals("if")) {
            explorer = this.fragment.new Module3Explorer_IF(fragment.getActivity(), category);   
        }
        else {
            explorer = this.fragment.new Module3Explorer_DO(fragment.getActivity(), category);
        }
        
        explorer.setOnItemSelectedListener(new ToastMessageListener(this));
        
        return explorer;
    }
}

/*
 * Fragment that hosts a pager of five cluster wheels, one per module category, on either the "if"
 * or the "do" side. onCreateView finds the pager and five tab buttons. onActivityCreated reads the
 * type and category arguments, binds each button to a fixed page index and builds the wheels in
 * that same order. It then opens the page whose wheel reports the requested category. Each wheel
 * gets an ExplorerSelectionHandler, which on selection builds one of the two inner explorers, and
 * these list a module's visible, non-deprecated performers or its triggers and condition checkers.
 */
package com.solbenia.ui.ruler3;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbenia.R;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.engine.UI_ModuleCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulePartBuilderFragment extends Fragment {

    /**
     * createWheel treats every value other than "if" as the do side. A null value throws while the
     * wheels are being built.
     */
    private String type;
    private String category;
    ViewPager pager;
    private FragmentPagerAdapter adapter;
    /**
     * Page order is fixed: 0 system features, 1 third-party applications, 2 objects, 3 packs, 4
     * files. The tab listeners hard-code these indices, so reordering the adds below breaks tab
     * navigation.
     */
    List<ClusterWheelFragment> wheels;
    private View systemButton;
    private View appsButton;
    private View objectsButton;
    private View pluginsButton;
    private View storageButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rule_builder, container, false);
        
        pager = (ViewPager)view.findViewById(R.id.wheel_pager);
        systemButton = view.findViewById(R.id.btn_cluster_system);
        appsButton = view.findViewById(R.id.btn_cluster_apps);
        objectsButton = view.findViewById(R.id.btn_cluster_objects);
        pluginsButton = view.findViewById(R.id.btn_cluster_plugins);
        storageButton = view.findViewById(R.id.btn_cluster_storage);
        
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.type = getArguments().getString("type");
        this.category = getArguments().getString("category");
        
        // Handle button clicks
        systemButton.setOnClickListener(new SystemTabListener(this));
        appsButton.setOnClickListener(new AppsTabListener(this));
        objectsButton.setOnClickListener(new ObjectsTabListener(this));
        pluginsButton.setOnClickListener(new PluginsTabListener(this));
        storageButton.setOnClickListener(new StorageTabListener(this));
        
        // Create the wheel fragments
        this.wheels = new ArrayList<ClusterWheelFragment>();
        wheels.add(createWheel(UI_ModuleCategory.SYSTEM_FEATURES.name()));
        wheels.add(createWheel(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.name()));
        wheels.add(createWheel(UI_ModuleCategory.OBJECTS.name()));
        wheels.add(createWheel(UI_ModuleCategory.PACKS.name()));
        wheels.add(createWheel(UI_ModuleCategory.FILES.name()));
        
        // Set up the pager and show the wheel of the requested category
        this.adapter = new WheelPagerAdapter(this, getChildFragmentManager());
        // An offscreen limit equal to the page count keeps every wheel page alive while the user
        // moves between tabs.
        pager.setOffscreenPageLimit(wheels.size());
        pager.setAdapter(adapter);
        // An unknown category falls back to page 0, and a null category throws inside
        // indexOfCategory.
        pager.setCurrentItem(indexOfCategory(category));
    }
    
    private ClusterWheelFragment createWheel(String category) {
        ClusterWheelFragment cluster;
        
        if (this.type.equals("if")) {
            cluster = (ClusterWheelFragment)ClusterWheelFragment.createIfFragment(category);
            cluster.setListener(new ExplorerSelectionHandler(this, "if"));
        }
        else {
            cluster = (ClusterWheelFragment)ClusterWheelFragment.createDoFragment(category);
            cluster.setListener(new ExplorerSelectionHandler(this, "do"));
        }

        return cluster;
    }
    
    /**
     * Linear search for the first wheel whose getCategory() equals the argument. It returns 0 when
     * none match, so a bad category silently opens the first page.
     */
    private int indexOfCategory(String category) {
        for (int i = 0; i < this.wheels.size(); i++) {
            if (category.equals(wheels.get(i).getCategory()))
                return i;
        }
        return 0;
    }

    /**
     * This is the explorer wheel for the performers available in the installed
     * modules
     */
    public class Module3Explorer_DO extends Module3Explorer<Module3$DO> {

        private static final long serialVersionUID = 1L;

        public Module3Explorer_DO(Activity activity, String category) {
            super(activity, category);
        }

        /**
         * This is the initializer of the Do explorer. Here are added all the
         * visible, non-deprecated performers of the module.
         * 
         * @return an array of {@link Module3$DO}
         */
        @Override
        protected Module3$DO[] initElements() {
            Module moduleObject = resolveModule();
            List<Module3$DO> itemArray = new ArrayList<Module3$DO>();
            // Performers keep the order given by getPerformers(), and hidden or deprecated ones
            // are skipped. A module with nothing left yields an empty array.
            for (Performer performer : moduleObject.getPerformers()) {
                if (!performer.ui_isVisible() || performer.ui_isDeprecated())
                    continue;
                // Each element is built from getModule() and the module's id for the performer,
                // not from the performer object itself.
                String performerId = moduleObject.getPerformerId(performer);
                Module3$DO explorerElement = new Module3$DO(
                        getModule(), performerId);
                itemArray.add(explorerElement);
            }
            return itemArray.toArray(new Module3$DO[itemArray.size()]);
        }

        /**
         * Notifies the item selected listener, if any, with the id of the
         * selected performer
         * 
         * @param explorerElement
         *            the selected performer
         */
        @Override
        protected void onItemSelected(Module3$DO explorerElement) {
            if(explorerElement.getDeclaredParameters().length == 0 ){
            }
            // The listener is optional, and without one a selection reports nothing.
            // ExplorerSelectionHandler always sets a ToastMessageListener, so in that flow the id
            // is toasted.
            if(getOnItemSelectedListener() != null){
                getOnItemSelectedListener().onMessage(explorerElement.getId());
            }
        }

        @Override
        protected int getItemColor(Module3$DO explorerElement) {
            // Every performer gets the same colour, whatever the element.
            return R.color.dark_gray;
        }
    }

    /**
     * This is the explorer wheel for the triggers and the condition checkers
     * available in the installed modules
     */
    class Module3Explorer_IF extends Module3Explorer<Module3$IF> {

        private static final long serialVersionUID = 1L;

        public Module3Explorer_IF(Activity activity, String category) {
            super(activity, category);
        }

        /**
         * This is the initializer of the If explorer. Here are added all the
         * visible, non-deprecated triggers and condition checkers of the
         * module; a condition checker with the id of an already added trigger
         * is skipped.
         * 
         * @return an array of {@link Module3$IF}
         */
        @Override
        protected Module3$IF[] initElements() {
            Module moduleObject = resolveModule();
            List<Module3$IF> itemArray = new ArrayList<Module3$IF>();
            // Keyed by id so that repeated ids are dropped.
            Map<String, Module3$IF> added = new HashMap<String, Module3$IF>();

            for (Trigger trigger : VisibleModules.getVisibleTriggers(moduleObject)) {
                if (!trigger.ui_isVisible() || trigger.ui_isDeprecated())
                    continue;
                String triggerId = moduleObject.getTriggerId(trigger);
                Module3$IF element = new Module3$IF(getModule(),
                        triggerId);
                itemArray.add(element);
                added.put(triggerId, element);
            }

            for (ConditionChecker checker : VisibleModules.getVisibleConditionCheckers(moduleObject)) {
                if (!checker.ui_isVisible() || checker.ui_isDeprecated())
                    continue;
                String checkerId = moduleObject.getConditionCheckerId(checker);
                // Triggers are added first, so an id clash keeps the earlier entry. Triggers a, b
                // and checkers b, c, c give a, b, c, and a checker that repeats an earlier
                // checker's id is also skipped.
                Module3$IF old = added.get(checkerId);
                if (old == null) {
                    Module3$IF element = new Module3$IF(getModule(),
                            checkerId);
                    itemArray.add(element);
                    added.put(checkerId, element);
                }
            }

            return itemArray.toArray(new Module3$IF[itemArray.size()]);
        }

        /**
         * Notifies the item selected listener, if any, with the id of the
         * selected trigger or condition checker
         * 
         * @param explorerElement
         *            the selected element
         */
        @Override
        protected void onItemSelected(Module3$IF explorerElement) {
            if(explorerElement.getDeclaredParameters().length == 0 ){
            }
            if(getOnItemSelectedListener() != null){
                getOnItemSelectedListener().onMessage(explorerElement.getId());
            }
        }

        @Override
        protected int getItemColor(Module3$IF explorerElement) {
            return R.color.dark_gray;
        }
    }
}

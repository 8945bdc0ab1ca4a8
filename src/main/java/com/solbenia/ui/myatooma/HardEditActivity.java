/*
 * Hosts a two-tab rule editor whose IF and DO tabs each hold an editor fragment built from the
 * same rule definition. The definition and an editable draft come from the launching intent on
 * first start and from the saved bundle after recreation. Both the back key and the up button
 * close the screen with a slide-to-bottom exit animation.
 */
package com.solbenia.ui.myatooma;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ui.AnalyticsActivity;

public class HardEditActivity extends AnalyticsActivity {

    /**
     * Read unconditionally at the title check below, so the intent or saved bundle must supply a
     * non-null definition.
     */
    private RuleDefinition ruleDefinition;

    private HardEditFragment ifFragment;
    private HardEditFragment doFragment;
    /**
     * Built from the definition only on first creation, then carried across recreation through the
     * saved-state bundle.
     */
    private HardEditRule ruleDraft;
    
    private TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_edit);

        getActionBarCompat().setDisplayHomeAsUpEnabled(true);

        // A non-null bundle means recreation, so both objects come back under the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            ruleDefinition = (RuleDefinition) savedInstanceState.getSerializable("rule_definition");
            ruleDraft = (HardEditRule) savedInstanceState.getSerializable("rule_draft");

        } else {
            ruleDefinition = (RuleDefinition) getIntent().getSerializableExtra("rule_definition");
            ruleDraft = HardEditRule.fromDefinition(ruleDefinition, null);
        }

        if (StringUtils.validString(ruleDefinition.getTitle())) {
            setTitle(ruleDefinition.getTitle());
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment in this
        // container, so looking it up first avoids adding a second copy on top.
        ifFragment = (HardEditFragment) fragmentManager.findFragmentById(R.id.hard_edit_if_tab);
        if (ifFragment == null) {
            ifFragment = HardEditFragment.createIfEditor(ruleDefinition);
            fragmentManager.beginTransaction().add(R.id.hard_edit_if_tab, ifFragment).commit();
        }
        // Set on every creation, whether the fragment was found or new, so the listener is always
        // bound to the current activity instance.
        ifFragment.setListener(new HardEditToastListener(this, R.string.txt_if));
        
        doFragment = (HardEditFragment) fragmentManager.findFragmentById(R.id.hard_edit_do_tab);
        if (doFragment == null) {
            doFragment = HardEditFragment.createDoEditor(ruleDefinition);
            fragmentManager.beginTransaction().add(R.id.hard_edit_do_tab, doFragment).commit();
        }
        doFragment.setListener(new HardEditToastListener(this, R.string.txt_do));
        
        final String ifString = getString(R.string.txt_if).toUpperCase();
        final String doString = getString(R.string.txt_do).toUpperCase();
        
        tabHost =  (TabHost) findViewById(R.id.hard_edit_tab_host);
        // A TabHost found by id must be set up before any tab is added.
        tabHost.setup();
        
        // The upper-cased label serves as both the tab tag and the indicator text.
        tabHost.addTab(tabHost.newTabSpec(ifString).setIndicator(createTabIndicator(ifString)).setContent(R.id.hard_edit_if_tab));
        tabHost.addTab(tabHost.newTabSpec(doString).setIndicator(createTabIndicator(doString)).setContent(R.id.hard_edit_do_tab));
    }
    
    private View createTabIndicator(String label){
    	View v = LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
    	TextView tv = (TextView) v.findViewById(R.id.tab_label);
    	tv.setText(label);
    	return v;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rule_definition", ruleDefinition);
        outState.putSerializable("rule_draft", ruleDraft);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithTransition();
                break;
        }
        // Home is handled above, but the superclass still runs and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so finishing and the exit animation both come from
        // finishWithTransition.
        finishWithTransition();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.activity_own_rule);
    }

    private void finishWithTransition() {
        finish();
        // Called straight after finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
    }
}

/*
 * Opens the rule-creation screen when the add button is tapped, launching Ruler2Activity from the
 * owning fragment's host activity with a result requested under code 1004.
 */
package com.solbenia.ui.myatooma;

import android.content.Intent;
import android.view.View;

import com.solbenia.R;
import com.solbenia.ui.ruler2.Ruler2Activity;

class AddRuleClickListener implements View.OnClickListener {

    final MySolbeniaFragment owner;

    AddRuleClickListener(MySolbeniaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent ruler2Intent = new Intent(owner.getActivity() , Ruler2Activity.class);
        // Request code 1004 is the one MySolbeniaFragment.onActivityResult handles as a newly
        // published rule.
        owner.getActivity().startActivityForResult(ruler2Intent, 1004);
        // Swaps the default transition for the enter-from-bottom and hold animations.
        owner.getActivity().overridePendingTransition( R.anim.activity_enter_from_bottom, R.anim.activity_hold);
    }
}

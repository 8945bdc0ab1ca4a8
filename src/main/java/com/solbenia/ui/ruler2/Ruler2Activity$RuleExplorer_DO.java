package com.solbenia.ui.ruler2;

import android.app.Activity;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.ui.SaveRuleActivity;

/**
 * Shows the action parts of the rule; they can be edited or new ones added.
 */
class Ruler2Activity$RuleExplorer_DO extends RuleExplorer_DO {
    private static final long serialVersionUID = 1L;
    
    @Override
    protected void onLeftAction() {
        // switch back to condition summary
        Ruler2Activity.popHandlers(screen.activity, 2);
    }

    @Override
    protected void onCenterAction() {
        // switch to action module selection
        Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$ModuleExplorer_DO(Ruler2Activity.category), false);
    }

    @Override
    protected void onRightAction() {
        // A new rule goes through SaveRuleActivity with request 1004, whose OK result closes this
        // activity. An edited rule returns the draft to the caller directly.
        if (screen.activity.storedRule == null) {
            // new rule: continue to saving
            Intent intent = new Intent(screen.activity, SaveRuleActivity.class);
            intent.putExtra("ruleDraft", screen.activity.draft);
            screen.activity.startActivityForResult(intent, 1004);
            screen.activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        } else {
            // edited rule: return the draft
            Intent intent = new Intent();
            intent.putExtra("ruleDraft", screen.activity.draft);
            screen.activity.setResult(Activity.RESULT_OK, intent);
            screen.activity.finish();
            screen.activity.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
        }
    }

    @Override
    protected void onEditPart(int index) {
        // index must be a valid do part position.
        RuleDraft.DOPart targeted = screen.activity.draft.doParts.get(index);
        Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$EditPart_ParametersExplorer_DO(targeted), false);
    }
    
    @Override
    protected void onAllPartsDeleted() {
        // replace by the action module selection
        Ruler2Activity.pushHandler(screen.activity, new Ruler2Activity$ModuleExplorer_DO(Ruler2Activity.category), true);
    }
}

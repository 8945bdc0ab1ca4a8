/*
 * Static filters that return a module's visible, non-deprecated triggers or condition checkers as
 * new arrays, in the module's original order.
 */
package com.solbenia.ui.ruler3;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.List;

class VisibleModules {
    public static Trigger[] getVisibleTriggers(Module moduleObject) {
        List<Trigger> triggers = new ArrayList<>();
        // A module with no matching triggers gives a zero-length array rather than null, and a
        // null module throws here.
        for (Trigger trigger : moduleObject.getTriggers()) {
            if(trigger.ui_isVisible() && !trigger.ui_isDeprecated()){
                triggers.add(trigger);
            }
        }
        return triggers.toArray(new Trigger[triggers.size()]);
    }
    
    public static ConditionChecker[] getVisibleConditionCheckers(Module moduleObject) {
        List<ConditionChecker> conditionCheckers = new ArrayList<>();
        // Uses the same visible and not-deprecated test as for triggers, with the same empty and
        // null behaviour.
        for (ConditionChecker conditionChecker : moduleObject.getConditionCheckers()) {
            if(conditionChecker.ui_isVisible() && !conditionChecker.ui_isDeprecated()){
                conditionCheckers.add(conditionChecker);
            }
        }
        return conditionCheckers.toArray(new ConditionChecker[conditionCheckers.size()]);
    }
}

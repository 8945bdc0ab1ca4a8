/*
 * Rebuilds a Rule from a Parcel for the Parcelable machinery. It reads six strings in a fixed
 * order, so whatever writes the parcel must use the same order.
 */
package com.solbenia.module.watchphone;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readRule(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRuleArray(size);
    }

    public Rule readRule(Parcel in) {
        Rule rule = new Rule();
        rule.id = in.readString();
        rule.name = in.readString();
        rule.description = in.readString();
        // Flags travel as strings, and parseBoolean yields true only for "true", ignoring case.
        rule.enabled = Boolean.parseBoolean(in.readString());
        rule.active = Boolean.parseBoolean(in.readString());
        rule.data = in.readString();
        return rule;
    }

    public Rule[] newRuleArray(int size) {
        return new Rule[size];
    }
}

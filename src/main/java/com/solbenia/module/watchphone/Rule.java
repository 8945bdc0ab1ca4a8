package com.solbenia.module.watchphone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rule as the watch companion app lists it. It travels as six strings, in the order RuleCreator
 * reads them: id, name, description (the rule's icon), enabled, active (can be enabled) and data.
 */
public class Rule implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Rule> CREATOR = new RuleCreator();

    String id;
    String name;
    String description;
    boolean enabled;
    boolean active;
    String data;

    public Rule() {
    }

    public Rule(String title, String ruleId, String icon, boolean enabled, boolean canBeEnabled, String data) {
        this.name = title;
        this.id = ruleId;
        this.description = icon;
        this.enabled = enabled;
        this.active = canBeEnabled;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(Boolean.toString(enabled));
        dest.writeString(Boolean.toString(active));
        dest.writeString(data);
    }
}

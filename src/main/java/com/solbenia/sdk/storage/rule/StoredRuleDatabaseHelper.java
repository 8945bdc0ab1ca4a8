/*
 * Adapts the generic rule storage to StoredRule: table rows become StoredRule objects by column
 * position, and objects become column values by name. It also brings older tables up to the
 * current column set. Because rows are read through the Indexes ordinals, the CREATE statement,
 * the ALTER steps and that enum must agree on column order.
 */
package com.solbenia.sdk.storage.rule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solbenia.commons.SolbeniaLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * This class is a SQLiteHelper for StoredRule objects
 */
public class StoredRuleDatabaseHelper extends RuleDatabaseHelper<StoredRule> {

    public StoredRuleDatabaseHelper(Context context) {
        super(context);
    }

    /**
     * Each branch adds the columns introduced at one version step, and a jump over several steps
     * runs each of them in turn. ALTER TABLE ADD COLUMN appends
     * at the end, which keeps the column order that Indexes expects.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	SolbeniaLog.debug(LOG_TAG, MessageFormat.format("Upgrading Rule table from v{0} to v{1} ...", oldVersion, newVersion));

	// From version 1, tags arrives as nullable TEXT, unlike the NOT NULL of a fresh table, so old
	// rows read back null tags, which getTags turns into an empty list. synchronized defaults to 0
	// for existing rows.
	if(oldVersion < 2 && newVersion >= 2){
	    SolbeniaLog.debug(LOG_TAG, MessageFormat.format("Adding {0} in {1} table", RuleTableDefinition.RULE_TAGS_FIELD, RuleTableDefinition.TABLE_NAME));
	    db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} TEXT", RuleTableDefinition.TABLE_NAME, RuleTableDefinition.RULE_TAGS_FIELD));

	    SolbeniaLog.debug(LOG_TAG, MessageFormat.format("Adding {0} in {1} table", RuleTableDefinition.RULE_SYNCHRONIZED_FIELD, RuleTableDefinition.TABLE_NAME));
	    db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} INTEGER NOT NULL DEFAULT 0", RuleTableDefinition.TABLE_NAME, RuleTableDefinition.RULE_SYNCHRONIZED_FIELD));
	}
	if (oldVersion < 3 && newVersion >= 3){
	    SolbeniaLog.debug(LOG_TAG, MessageFormat.format("Adding {0} in {1} table", RuleTableDefinition.RULE_ICON_FIELD, RuleTableDefinition.TABLE_NAME));
	    db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} TEXT", RuleTableDefinition.TABLE_NAME, RuleTableDefinition.RULE_ICON_FIELD));
	}
	if (oldVersion < 4 && newVersion >= 4){
	    SolbeniaLog.debug(LOG_TAG, MessageFormat.format("Adding {0} in {1} table", RuleTableDefinition.RULE_SOURCE_FIELD, RuleTableDefinition.TABLE_NAME));
	    // Existing rows get source 0, the first case in getSourceLabel.
	    db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} INTEGER NOT NULL DEFAULT {2}", RuleTableDefinition.TABLE_NAME, RuleTableDefinition.RULE_SOURCE_FIELD, 0));
	}
        
    }

    @Override
    protected StoredRule buildStoredRule(Cursor found) {
        StoredRule rule = new StoredRule();

        rule.setStorageId(found.getInt(RuleTableDefinition.Indexes.RECORD_ID.ordinal()));
        rule.setRuleId(found.getString(RuleTableDefinition.Indexes.RULE_ID.ordinal()));
        rule.setEnabled(found.getInt(RuleTableDefinition.Indexes.ENABLED.ordinal()) > 0);
        rule.setTitle(found.getString(RuleTableDefinition.Indexes.RULE_TITLE.ordinal()));
        rule.setDescription(found.getString(RuleTableDefinition.Indexes.RULE_DESCRIPTION.ordinal()));
        rule.setCreator(found.getString(RuleTableDefinition.Indexes.RULE_CREATOR.ordinal()));
        // Stored as whole seconds, so 1000 becomes new Date(1000000), and NULL stays null. The
        // 1000L keeps the multiplication in long so it cannot overflow int.
        Integer dateValue = found.isNull(RuleTableDefinition.Indexes.RULE_CREATIONDATE.ordinal()) ? null : found.getInt(RuleTableDefinition.Indexes.RULE_CREATIONDATE.ordinal());
        rule.setCreationDate(dateValue == null ? null : new Date(dateValue * 1000L));

        String tagsValue =  found.getString(RuleTableDefinition.Indexes.RULE_TAGS.ordinal());
        rule.setTags(getTags(tagsValue));

        rule.setSynchronization(found.getInt(RuleTableDefinition.Indexes.RULE_SYNC.ordinal()));

        rule.setIcon(found.getString(RuleTableDefinition.Indexes.RULE_ICON.ordinal()));
        
        rule.setSource(found.getInt(RuleTableDefinition.Indexes.RULE_SOURCE.ordinal()));

        return rule;
    }
    
    /**
     * Null or blank text gives an empty list; otherwise the untrimmed comma-split items are copied
     * into an ArrayList, making the fixed-size Arrays.asList result modifiable.
     */
    private List<String> getTags(String tagsValue){
	if(tagsValue == null) tagsValue = "";
	
	List<String> asList = new ArrayList<String>();
	
	if(tagsValue.trim().length() != 0)
	    asList = Arrays.asList(tagsValue.split(","));
	
	return new ArrayList<String>(asList);
    }

    @Override
    protected ContentValues buildContentValues(StoredRule rule) {
        ContentValues values = new ContentValues();

        values.put(RuleTableDefinition.RULE_ID_FIELD, rule.getRuleId());
        values.put(RuleTableDefinition.RULE_ENABLED_FIELD, rule.isEnabled());
        values.put(RuleTableDefinition.RULE_TITLE_FIELD, rule.getTitle());
        values.put(RuleTableDefinition.RULE_DESCRIPTION_FIELD, rule.getDescription());
        values.put(RuleTableDefinition.RULE_CREATOR_FIELD, rule.getCreator());
        // Drops the millisecond remainder, so 1500 ms becomes 1, and a null date writes NULL. The
        // int cast limits the range to 32 bits.
        Integer timestamp = rule.getCreationDate() == null ? null : (int) (rule.getCreationDate().getTime() / 1000);
        values.put(RuleTableDefinition.RULE_CREATIONDATE_FIELD, timestamp);

        String tagsValue = rule.getTagsString();
        values.put(RuleTableDefinition.RULE_TAGS_FIELD, tagsValue);

        values.put(RuleTableDefinition.RULE_SYNCHRONIZED_FIELD, rule.getSynchronization());
        
        values.put(RuleTableDefinition.RULE_ICON_FIELD, rule.getIcon());
        
        values.put(RuleTableDefinition.RULE_SOURCE_FIELD, rule.getSource());

        return values;
    }
}

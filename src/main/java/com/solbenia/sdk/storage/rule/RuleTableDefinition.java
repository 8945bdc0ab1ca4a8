/*
 * Names the rule table and its columns and builds its CREATE TABLE statement, whose column order
 * the Indexes enum repeats.
 */
package com.solbenia.sdk.storage.rule;

public class RuleTableDefinition {

	public static final String TABLE_NAME = "Rule";
	
	public static final String RECORD_ID_FIELD = "_id";
	public static final String RULE_ID_FIELD = "ruleid";
	public static final String RULE_ENABLED_FIELD = "enabled";
	public static final String RULE_TITLE_FIELD = "title";
	public static final String RULE_DESCRIPTION_FIELD = "description";
	public static final String RULE_CREATOR_FIELD = "creator";
	public static final String RULE_CREATIONDATE_FIELD = "creationdate";
	public static final String RULE_TAGS_FIELD = "tags";
	public static final String RULE_SYNCHRONIZED_FIELD = "synchronized";
	public static final String RULE_ICON_FIELD = "icon";
	public static final String RULE_SOURCE_FIELD = "source";
	
	/**
	 * Each ordinal is a column's position, read by buildStoredRule through the cursor getters. A
	 * new column must be appended both here and at the end of the CREATE statement, and onUpgrade
	 * adds it with ALTER TABLE, which also appends.
	 */
	public static enum Indexes {
		RECORD_ID,
		RULE_ID,
		ENABLED,
		RULE_TITLE,
		RULE_DESCRIPTION,
		RULE_CREATOR,
		RULE_CREATIONDATE,
		RULE_TAGS,
		RULE_SYNC,
		RULE_ICON,
	        RULE_SOURCE
	}
	
	
	public static String getCreateTableQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE " + TABLE_NAME + " (")
			.append(RECORD_ID_FIELD + " INTEGER PRIMARY KEY,")
			.append(RULE_ID_FIELD + " TEXT NOT NULL,")
			.append(RULE_ENABLED_FIELD + " INTEGER NOT NULL,")
			.append(RULE_TITLE_FIELD + " TEXT NOT NULL,")
			.append(RULE_DESCRIPTION_FIELD + " TEXT,")
			.append(RULE_CREATOR_FIELD + " TEXT,")
			.append(RULE_CREATIONDATE_FIELD + " INTEGER,")
			.append(RULE_TAGS_FIELD + " TEXT NOT NULL,")
			.append(RULE_SYNCHRONIZED_FIELD + " INTEGER NOT NULL, ")
			.append(RULE_ICON_FIELD + " TEXT, ")
			.append(RULE_SOURCE_FIELD  + " INTEGER NOT NULL")
		.append(");");
		
		return builder.toString();
	}
}

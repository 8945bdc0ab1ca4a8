/*
 * Keeps rule headers in one SQLite table and each rule's full definition in a private file named
 * after the rule id plus .srd, and reads, writes, flags and deletes the two together. Every load
 * goes through loadRules(where, orderBy), which turns each cursor row into a T through the
 * subclass's buildStoredRule. Writes go the other way through buildContentValues. saveRule writes
 * the definition file inside the same transaction as the row change, so an exception from the file
 * step leaves the row change uncommitted. Each load and write method opens the database itself and
 * closes it at the end.
 */
package com.solbenia.sdk.storage.rule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ruledef.srd.SrdReader;
import com.solbenia.ruledef.srd.SrdWriter;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.sync.SyncState;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class RuleDatabaseHelper<T extends StoredRule> extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open; the steps in
     * StoredRuleDatabaseHelper.onUpgrade go up to 4.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "Solbenia";
    protected static final String LOG_TAG = "Storage";
    /**
     * Used only by the definition-file calls, which go through the app's private files directory.
     */
    private Context context;

    public RuleDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when the database does not exist yet, so it builds the table at the latest schema
     * directly; existing installs get new columns through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        SolbeniaLog.debug(LOG_TAG, "Creating Rule table ...");
        db.execSQL(RuleTableDefinition.getCreateTableQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<T> loadRules(String where) {
        return loadRules(where, null);
    }

    /**
     * where is raw SQL passed with no selection arguments, so callers must quote literals
     * themselves, as loadSingleRule does; orderBy may be null. All columns come back in table
     * order, which buildStoredRule relies on, and no match gives an empty list.
     */
    public List<T> loadRules(String where, String orderBy) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor found = db.query(RuleTableDefinition.TABLE_NAME, null,
                where, null, null, null, orderBy, null);

        List<T> storedRules = new ArrayList<T>();

        while (found.moveToNext()) {
            storedRules.add(buildStoredRule(found));
        }

        found.close();

        db.close();
        return storedRules;
    }

    public List<T> loadAllRules() {
        return loadRules(null);
    }

    /**
     * Booleans are stored as 1 or 0, so this keeps enabled rules.
     */
    public List<T> loadActiveRules() {
        String whereClause = RuleTableDefinition.RULE_ENABLED_FIELD + " > 0";
        return loadRules(whereClause);
    }

    /**
     * Hides rows flagged SYNC_DELETE by markToDeleteRule or markToDeleteRules; those rows remain
     * in the table.
     */
    public List<T> loadAvailableRules() {
        String whereClause = RuleTableDefinition.RULE_SYNCHRONIZED_FIELD + "<>" + SyncState.SYNC_DELETE.getValue();
        return loadRules(whereClause);
    }
    
    public List<T> loadAvailableRulesOrderByEnable() {
        String whereClause = RuleTableDefinition.RULE_SYNCHRONIZED_FIELD + "<>" + SyncState.SYNC_DELETE.getValue();
        // DESC lists enabled rows (1) before disabled ones (0).
        return loadRules(whereClause, RuleTableDefinition.RULE_ENABLED_FIELD + " DESC");
    }
    
    public List<T> loadToSyncRules() {
        String whereClause = RuleTableDefinition.RULE_SYNCHRONIZED_FIELD + " <> " + SyncState.SYNC_PRIVATE_NOT_NEEDED.getValue()
            + " AND " + RuleTableDefinition.RULE_SYNCHRONIZED_FIELD + " <> " + SyncState.SYNC_PUBLIC_NOT_NEEDED.getValue();
        return loadRules(whereClause);
    }

    /**
     * String.valueOf turns a null id into the text null, which is then matched as a literal id.
     */
    public T loadSingleRule(String ruleId) {
        // single quotes are doubled so the id stays inside the SQL literal
        String where = RuleTableDefinition.RULE_ID_FIELD + " = '" + String.valueOf(ruleId).replace("'", "''") + "'";
        List<T> rules = loadRules(where);
        // With several rows for one id only the first is returned; no row gives null.
        return rules.size() > 0 ? rules.get(0) : null;
    }

    /**
     * Like loadSingleRule, but a row flagged SYNC_DELETE counts as missing and gives null.
     */
    public T loadValidSingleRule(String ruleId) {
        // single quotes are doubled so the id stays inside the SQL literal
        String where = RuleTableDefinition.RULE_ID_FIELD + " = '" + String.valueOf(ruleId).replace("'", "''") + "' AND "
            + RuleTableDefinition.RULE_SYNCHRONIZED_FIELD + " <> " + SyncState.SYNC_DELETE.getValue();

        List<T> rules = loadRules(where);
        return rules.size() > 0 ? rules.get(0) : null;
    }

    /**
     * Saves the rule informations into Solbenia DB. Saves the rule definition into a
     * serialized file.
     * @param rule
     * @throws RuleStorageException
     */
    public void saveRule(T rule) throws RuleStorageException {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = buildContentValues(rule);
        boolean recordExists = false;

        // The existence check runs before the transaction; the id is a bound parameter, so it
        // needs no quoting.
        Cursor found = db.query(RuleTableDefinition.TABLE_NAME, null, RuleTableDefinition.RULE_ID_FIELD + "=?",
                new String[] { rule.getRuleId() }, null, null, null, null);

        if (found.getCount() > 0) {
            recordExists = true;
        }

        found.close();
        db.beginTransaction();

        if (recordExists) {
            db.update(RuleTableDefinition.TABLE_NAME, values, RuleTableDefinition.RULE_ID_FIELD + "=?", new String[] { rule.getRuleId() });
        } else {
            // Only a new row sets the object's storage id, from insert's return value; an update
            // leaves it unchanged.
            long id = db.insert(RuleTableDefinition.TABLE_NAME, null, values);
            rule.setStorageId(id);
        }

        // getDefinition reads the existing file first when the object has no definition cached. If
        // that read or the write throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back the row change.
        try {
            saveRuleDefinition(rule.getDefinition(context), context);
            db.setTransactionSuccessful();

        } catch (Throwable e) {
            throw new RuleStorageException("Error saving definition for rule '" + rule.getRuleId() + "'", e);

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Saves the rule informations into Solbenia DB ONLY.
     * @param rule
     */
    public void saveRuleHeader(T rule) throws RuleStorageException {
        // Same insert-or-update as saveRule, but the definition file is not touched.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = buildContentValues(rule);
        boolean recordExists = false;

        Cursor found = db.query(RuleTableDefinition.TABLE_NAME, null, RuleTableDefinition.RULE_ID_FIELD + "=?",
                new String[] { rule.getRuleId() }, null, null, null, null);

        if (found.getCount() > 0) {
            recordExists = true;
        }

        found.close();

        db.beginTransaction();

        if (recordExists) {
            db.update(RuleTableDefinition.TABLE_NAME, values, RuleTableDefinition.RULE_ID_FIELD + "=?",
                    new String[] { rule.getRuleId() });

        } else {
            long id = db.insert(RuleTableDefinition.TABLE_NAME, null, values);
            rule.setStorageId(id);

        }

        // Marked successful unconditionally, so the write commits unless update or insert itself
        // throws.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Deletes the rule from Solbenia DB and also deletes its definition file
     * @param rule
     * @throws RuleStorageException
     */
    public void deleteRule(T rule) throws RuleStorageException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {
            // The file goes first. A missing file only makes deleteRuleDefinition return false,
            // which is not checked, so the row is still deleted.
            deleteRuleDefinition(rule.getRuleId(), context);
            db.delete(RuleTableDefinition.TABLE_NAME, RuleTableDefinition.RULE_ID_FIELD + "=?",
                    new String[] { rule.getRuleId() });

            db.setTransactionSuccessful();

        } catch (Throwable e) {
            throw new RuleStorageException("Error saving definition for rule '" + rule.getRuleId() + "'", e);

        } finally {
            db.endTransaction();
            db.close();
        }
    }
    
    
    /**
     * Deletes all the rules from Solbenia DB and also deletes their definition files
     * @throws RuleStorageException
     */
    public void deleteRules() throws RuleStorageException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {

            // Files are removed before the rows, so an exception rolls back only the table delete.
            deleteRuleDefinitions(context);
            db.delete(RuleTableDefinition.TABLE_NAME, null, null);

            db.setTransactionSuccessful();

        } catch (Throwable e) {
            throw new RuleStorageException("Error deleting definitions", e);

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Marks a rule to be deleted on Solbenia DB and disables it
     * @param rule
     * @throws RuleStorageException
     */
    public void markToDeleteRule(StoredRule rule) throws RuleStorageException {
        // Soft delete: the row stays but is disabled and flagged SYNC_DELETE. Only the id is read,
        // so any StoredRule works. One UPDATE needs no explicit transaction.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RuleTableDefinition.RULE_ENABLED_FIELD, false);
        values.put(RuleTableDefinition.RULE_SYNCHRONIZED_FIELD, SyncState.SYNC_DELETE.getValue());

        try {
            db.update(RuleTableDefinition.TABLE_NAME, values, RuleTableDefinition.RULE_ID_FIELD + "=?",
                    new String[] { rule.getRuleId() });
        } catch (Throwable e) {
            throw new RuleStorageException("Error saving definition for rule '" + rule.getRuleId() + "'", e);

        } finally {
            db.close();
        }
    }

    /**
     * Marks rules to be deleted on Solbenia DB and disables them
     * @param rules
     * @throws RuleStorageException
     */
    public void markToDeleteRules(List<StoredRule> rules) throws RuleStorageException {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RuleTableDefinition.RULE_ENABLED_FIELD, false);
        values.put(RuleTableDefinition.RULE_SYNCHRONIZED_FIELD, SyncState.SYNC_DELETE.getValue());

        try {
            // One UPDATE covers all ids: three rules give ruleid IN (?,?,?) with their ids bound
            // in list order. An empty list makes makePlaceholders throw, which surfaces as
            // RuleStorageException.
            db.update(RuleTableDefinition.TABLE_NAME, values, RuleTableDefinition.RULE_ID_FIELD + " IN ("
                    + makePlaceholders(rules.size()) + ")", buildRuleIdArray(rules));

        } catch (Throwable e) {
            throw new RuleStorageException("Error saving definition for rules", e);

        } finally {
            db.close();
        }
    }
    
    private String[] buildRuleIdArray(List<StoredRule> rules){
	String[] ids = new String[rules.size()];
	
	for (int i = 0; i < rules.size(); i++){
	    ids[i] = rules.get(i).getRuleId();
	}
	
	return ids;
    }
    
    /**
     * Three gives ?,?,? with capacity 3*2-1 = 5. len must be at least 1, because a capacity of -1
     * makes the StringBuilder constructor throw.
     */
    private String makePlaceholders(int len) {
        StringBuilder sb = new StringBuilder(len*2-1);
        sb.append("?");
        for (int i = 1; i < len; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }
    

    /**
     * Called once per row by loadRules, which moves the cursor itself.
     */
    protected abstract T buildStoredRule(Cursor found);

    protected abstract ContentValues buildContentValues(T rule);

    /**
     * A missing file becomes RuleDefinitionNotFoundException carrying the id, and parse or read
     * errors propagate unchanged. Once opened, the stream is closed in every case.
     */
    public static RuleDefinition loadRuleDefinition(String ruleId, Context context)
            throws RuleSerializationException, RuleDefinitionNotFoundException, IOException {
        InputStream inputStream = null;
        try {
            inputStream = context.openFileInput(ruleId + ".srd");
            return SrdReader.read(inputStream);
        } catch (FileNotFoundException e) {
            throw new RuleDefinitionNotFoundException(ruleId);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * The file is named from definition.getId(), the same id-plus-.srd scheme that
     * loadRuleDefinition reads back.
     */
    public static void saveRuleDefinition(RuleDefinition definition, Context context) throws RuleSerializationException, IOException {
        // MODE_PRIVATE replaces any existing file of that name.
        FileOutputStream out = context.openFileOutput(definition.getId() + ".srd", Context.MODE_PRIVATE);
        SrdWriter.write(definition, out);
        out.close();
    }

    public static boolean deleteRuleDefinition(String ruleId, Context context){
	return context.deleteFile(ruleId + ".srd");
    }

    /**
     * Returns true only if each matching file was deleted; no matching files gives true.
     */
    public static boolean deleteRuleDefinitions(Context context){

	boolean res = true;

	String[] fileList = context.fileList();

	for (String fileName : fileList){
	    // Matches .srd anywhere in the name, not only as a suffix.
	    if (fileName.contains(".srd")){
		// deleteFile is evaluated before &&, so one failure does not skip later files. Results
		// true, false, true end with res false after all three attempts.
		res = context.deleteFile(fileName) && res;
	    }
	}

	return res;
    }

}

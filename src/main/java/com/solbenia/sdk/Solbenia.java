package com.solbenia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.module.watchphone.ConnectionCallback;
import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ModuleRegistry;
import com.solbenia.sdk.engine.RuleException;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.module.location.utils.LocationInOutParser;
import com.solbenia.sdk.storage.rule.RuleDefinitionNotFoundException;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sdk.sync.SyncState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Solbenia {
	
	public enum TemperatureUnit {
		CELSIUS, FAHRENHEIT
	}
	
	private static final String LOG_TAG = "SDK";

	public static Context CONTEXT;
	
	public static Class<?> NOTIFICATION_INTENT_CLASS;
	
	public static TemperatureUnit DEFAULT_TEMPERATURE_UNIT = TemperatureUnit.CELSIUS;
	
	public static final String INTENT_ENGINE_RESTART_ACTION = "com.solbenia.engine.RESTART";	

	public static String APP_PACKAGE;
	public static boolean DEBUG_MODE = false;
	
	public static final String INTENT_PLUGIN_PACKAGE_ACTION = "com.solbenia.plugin.PACKAGE";
	public static final String INTENT_PLUGIN_REGISTER_ACTION = "com.solbenia.plugin.REGISTRATION";
	
	public static final String FIELD_PACKAGE = "package";
	public static final String FIELD_SERVICE_PACKAGE = "servicePackage";	

	private static RuleCountListener mRuleEngineListener;
	
	private static boolean mRulesLoaded = false;

	public static final String INTENT_RULES_LIST_UPDATED = "RULES_LIST_UPDATED ";
	
	private static WidgetEngineListener widgetListener;
	
	private static RuleTriggeredListener mOnRuleTriggeredListener;
	
	private static ConnectionCallback mRuleBadgeCallback; 
	
	

	/**
	 * Set the onRuleTriggered Listener
	 */
	public static void setOnRuleTriggeredListener(RuleTriggeredListener listener) {
		mOnRuleTriggeredListener = listener;
	}

	/**
	 * Return the onRuleTriggered Listener
	 * 
	 * @return
	 */
	public static RuleTriggeredListener getOnRuleTriggeredListener() {
		return mOnRuleTriggeredListener;
	}
	
	/**
	 * set badge callback
	 */
	public static void setCallBackBadge(ConnectionCallback callback) {
		mRuleBadgeCallback = callback;
	}

	
	public static void init(Context context, Class<?> runningCLass, Module[] modules) {
		SolbeniaLog.info(LOG_TAG, "Solbenia starting...");
		
		CONTEXT = context;
		APP_PACKAGE = CONTEXT.getPackageName();		
		NOTIFICATION_INTENT_CLASS = runningCLass;
		
		mRulesCount = 0;
		mRulesLoaded = false;
		
		mForegroundServiceEnabled = CONTEXT.getSharedPreferences("globals", Context.MODE_PRIVATE).getBoolean("foregroundServiceEnabled", true);

		if (modules != null) {
			ModuleRegistry.addModules(modules);
		}
		
		RulesEngine.prepareRulesEngine(CONTEXT);
		mRuleEngineListener = new RuleCountListener();
		RulesEngine.getRulesEngine().setListener(mRuleEngineListener);
		SolbeniaLog.info(LOG_TAG, "Solbenia started");
	}
	
	public static boolean isEngineInited() {
		try {
			RulesEngine.getRulesEngine();
			return true;
		} catch (RulesEngine.NotPreparedException e) {
			return false;
		}
	}
	
	public static synchronized void engineRestart() {
		CONTEXT.stopService(new Intent(CONTEXT, SolbeniaService.class));
		RulesEngine.getRulesEngine().destroy();
		mRulesCount = 0;
		mRulesLoaded = false;
		RulesEngine.prepareRulesEngine(CONTEXT);
		RulesEngine.getRulesEngine().setListener(mRuleEngineListener);
		loadRules(false);
	}
	
	

	public static void halt() {
		SolbeniaLog.info("Solbenia terminating...");
		try {
			RulesEngine.getRulesEngine().destroy();
		} catch (Throwable t) {}
		
		CONTEXT = null;
		SolbeniaLog.info(LOG_TAG, "Solbenia terminated");
	}
	
	
	public static void loadRules() {
		loadRules(true);
	}
	
	public static void loadRules(boolean fixDisabled) {
		if (!mRulesLoaded) {
			RulesEngine engine = RulesEngine.getRulesEngine();
			StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(CONTEXT);
			List<StoredRule> active = db.loadActiveRules();
			SolbeniaLog.debug(LOG_TAG, active.size() + " active rules loaded from storage");
			// once set, the rule headers of all following rules are saved as well
			boolean errorOccurred = false;
			for (StoredRule rule : active) {
				try {
					engine.addRule(rule.getDefinition(CONTEXT));
				} catch (RuleStorageException e) {
					SolbeniaLog.error(LOG_TAG,"Error loading rule " + rule.getRuleId(), e);
					if (fixDisabled) {
						rule.setEnabled(false);
						errorOccurred = true;
					}
				} catch (RuleException e) {
					SolbeniaLog.error(LOG_TAG,"Can't start rule " + rule.getRuleId(), e);
					if (fixDisabled) {
						rule.setEnabled(false);
						errorOccurred = true;
					}
				}
				
				if (errorOccurred) {
					try {
						db.saveRuleHeader(rule);
					} catch (RuleStorageException e) {
						SolbeniaLog.error(LOG_TAG,"Can't update rule " + rule.getRuleId(), e);
					}
				}
			}
			mRulesLoaded = true;
		}
	}
	
	public static void unloadRules() {
		if (mRulesLoaded) {
			RulesEngine engine = RulesEngine.getRulesEngine();
			StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(CONTEXT);
			for (StoredRule rule : db.loadActiveRules()) {
				engine.removeRule(rule.getRuleId());
			}
			mRulesLoaded = false;
		}
	}
	
	static int mRulesCount = 0;
	static boolean mForegroundServiceEnabled = true;

	public static void setForegroundServiceEnabled(boolean foregroundServiceEnabled) {
		if (foregroundServiceEnabled != mForegroundServiceEnabled) {
			mForegroundServiceEnabled = foregroundServiceEnabled;
			SharedPreferences.Editor editor = CONTEXT.getSharedPreferences("globals", Context.MODE_PRIVATE).edit();
			editor.putBoolean("foregroundServiceEnabled",mForegroundServiceEnabled);
			editor.commit();
			
			if (mRulesCount > 0) {
				Intent intent = new Intent(CONTEXT, SolbeniaService.class);
				intent.putExtra("foreground", mForegroundServiceEnabled);
				CONTEXT.startService(intent);
			}
		}
	}
	
	public static boolean isForegroundServiceEnabled() {
		return mForegroundServiceEnabled;
	}
	
	public static void setWidgetEngineListener(WidgetEngineListener l) {
		widgetListener = l;
	}
	
	
	/*
	 * Context based method to let representation layer interact with rules and engine 
	 * 
	 */
	
	public static void saveRule(StoredRule rule, Context context) {
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);
		try {
			db.saveRule(rule);
			if (mRuleBadgeCallback != null) {
				mRuleBadgeCallback.onReady();
			}
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
	}
	
	public static void enableDisableRule(Context context, StoredRule rule, WidgetEngineListener wrapper) {
		
		enableDisableRuleDB(context, rule);

		if (wrapper != null)
			wrapper.onEnableDisableRule(rule);

		if (widgetListener != null)
			widgetListener.onEnableDisableRule(rule);
		
		if (mRuleBadgeCallback != null) {
			mRuleBadgeCallback.onReady();
		}
		//Update Rules List
		context.sendBroadcast(new Intent(Solbenia.INTENT_RULES_LIST_UPDATED));
	}
	
	public static void enableDisableRuleDB(Context context, StoredRule rule) {
		//Disable or Enable rule 
		RulesEngine re = RulesEngine.getRulesEngine();
		
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);
		
		// next synchronization state for a BEGIN_RULE_EDITING event
		// A rule marked for deletion has no next state: it keeps its own.
		SyncState nextState = SyncManager.getInstance().getNextState(rule, SyncEvent.BEGIN_RULE_EDITING);
		int syncState = (nextState != null) ? nextState.getValue() : rule.getSynchronization();
		
		if (rule.isEnabled()) {
			//si la regle est active, on la désactive et on la retire du moteur
			rule.setEnabled(false);
			
			rule.setSynchronization(syncState);
			
			re.removeRule(rule.getRuleId());
			
		} else {
			//si la regle est désactivée, on charge sa définition et on la rajoute au moteur
			rule.setEnabled(true);
			rule.setSynchronization(syncState);
			
			RuleDefinition definition = null;
			try {
				definition = rule.getDefinition(context);
			} catch (RuleStorageException e) {
				SolbeniaLog.error(LOG_TAG, "unable to load rule definition " + rule.getRuleId());
				rule.setEnabled(false);
				return;
			}
			
			try {
				re.addRule(definition);
			} catch (RuleException e) {
				SolbeniaLog.error(LOG_TAG, "unable to start rule " + rule.getRuleId(), e);
				rule.setEnabled(false);
				return;
			}
		}
		//sauvegarde du synchro state
		try {
			db.saveRule(rule);
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, "unable to store rule " + rule.getRuleId());
		}
		
	}

	
	public static void enableRule(Context context, StoredRule rule) {
		//Enable rule 
		RulesEngine re = RulesEngine.getRulesEngine();
		
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);
		
		// next synchronization state for a BEGIN_RULE_EDITING event
		// A rule marked for deletion has no next state: it keeps its own.
		SyncState nextState = SyncManager.getInstance().getNextState(rule, SyncEvent.BEGIN_RULE_EDITING);
		int syncState = (nextState != null) ? nextState.getValue() : rule.getSynchronization();
		
		//si la regle est déjà activée et enabled on la supprime
		if (rule.isEnabled()) {
			rule.setEnabled(false);
			re.removeRule(rule.getRuleId());
			try {
				db.saveRuleHeader(rule);
			} catch (RuleStorageException e) {
				SolbeniaLog.error(LOG_TAG, "unable to store rule " + rule.getRuleId(), e);
			}
		}
		
		//on charge sa définition et on la rajoute au moteur
		try {
			RuleDefinition definition = rule.getDefinition(context);
			
			if (rule.canBeEnabled()) {
				re.addRule(definition);
				
				rule.setEnabled(true);
				rule.setSynchronization(syncState);
				db.saveRule(rule);

				if (widgetListener != null)
					widgetListener.onEnableDisableRule(rule);
				
				if (mRuleBadgeCallback != null) {
					mRuleBadgeCallback.onReady();
				}
				//Update Rules List
				context.sendBroadcast(new Intent(Solbenia.INTENT_RULES_LIST_UPDATED));
			}	
			
			
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, "unable to load rule definition " + rule.getRuleId());
			rule.setEnabled(false);
			return;
		} catch (RuleException e) {
			SolbeniaLog.error(LOG_TAG, "unable to start rule " + rule.getRuleId(), e);
			rule.setEnabled(false);
			return;
		}
		
	}
	
	public static void disableRule(Context context, StoredRule rule) {
		//disable rule 
		RulesEngine re = RulesEngine.getRulesEngine();
		
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);
		
		// next synchronization state for a BEGIN_RULE_EDITING event
		// A rule marked for deletion has no next state: it keeps its own.
		SyncState nextState = SyncManager.getInstance().getNextState(rule, SyncEvent.BEGIN_RULE_EDITING);
		int syncState = (nextState != null) ? nextState.getValue() : rule.getSynchronization();
		
		// On désactive la regle et on la retire du moteur
		rule.setEnabled(false);
		rule.setSynchronization(syncState);
		re.removeRule(rule.getRuleId());
		
		try {
			db.saveRule(rule);
			if (widgetListener != null)
				widgetListener.onEnableDisableRule(rule);
			
			if (mRuleBadgeCallback != null) {
				mRuleBadgeCallback.onReady();
			}
			//Update Rules List
			context.sendBroadcast(new Intent(Solbenia.INTENT_RULES_LIST_UPDATED));
			
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, "unable to store rule " + rule.getRuleId());
		}
	}
	
	public static void deleteRule(Context context, StoredRule rule) {

		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);	

		try {
			RulesEngine.getRulesEngine().removeRule(rule.getRuleId());
			db.deleteRule(rule);
			
			if (mRuleBadgeCallback != null) {
				mRuleBadgeCallback.onReady();
			}
			//Update Rules List
			context.sendBroadcast(new Intent(Solbenia.INTENT_RULES_LIST_UPDATED));

			if (widgetListener != null)
				widgetListener.onEnableDisableRule(rule);
		
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, "unable to load rule definition " + rule.getRuleId());
		}
	}


	/**
	 * used to remove a rule from the engine and mark it for deletion
	 * 
	 */
	public static void markRuleForDeletion(Context context, StoredRule rule) {
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);	

		try {
			RulesEngine.getRulesEngine().removeRule(rule.getRuleId());
			db.markToDeleteRule(rule);
			
			if (mRuleBadgeCallback != null) {
				mRuleBadgeCallback.onReady();
			}
			//Update Rules List
			context.sendBroadcast(new Intent(Solbenia.INTENT_RULES_LIST_UPDATED));
		
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, "unable to load rule definition " + rule.getRuleId());
		}
	}

	
	/**
	 * used to remove rules from the engine and mark them for deletion
	 * @param context
	 * @param rules
	 */
	public static void markRulesForDeletion(Context context, List<StoredRule> rules) {
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);	

		try {
			for (StoredRule rule : rules) {
				RulesEngine.getRulesEngine().removeRule(rule.getRuleId());
			}
			db.markToDeleteRules(rules);
						
			if (mRuleBadgeCallback != null) {
				mRuleBadgeCallback.onReady();
			}
			//Update Rules List
			context.sendBroadcast(new Intent(Solbenia.INTENT_RULES_LIST_UPDATED));
		
		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, "unable to load rule definitions");
		}
		
	}

	
	/*
	 * Context based method for access to rule definitions and model  
	 * 
	 */
	
	public static RuleDefinition loadRuleDefinition(String ruleId, Context context) throws RuleSerializationException, RuleDefinitionNotFoundException, IOException {		
		return StoredRuleDatabaseHelper.loadRuleDefinition(ruleId, context);
		
	}
	
	public static List<StoredRule> loadAllRules(Context context) {
		return new StoredRuleDatabaseHelper(context).loadAllRules();
	}
	
	public static List<StoredRule> loadToSyncRules(Context context) {
		return new StoredRuleDatabaseHelper(context).loadToSyncRules();
	}
	
	
	/**
	 * load all available rules
	 * @param context
	 * @return
	 */
	public static List<StoredRule> loadAvailableRules(Context context) {
		return new StoredRuleDatabaseHelper(context).loadAvailableRules();
	}
	
	/**
	 * load all available rules
	 * order by enable
	 * @param context
	 * @return
	 */
	public static List<StoredRule> loadAvailableRulesOrderByEnable(Context context) {
		return new StoredRuleDatabaseHelper(context).loadAvailableRulesOrderByEnable();
	}
	

	public static StoredRule loadRuleById(Context context, String ruleId) {
		return new StoredRuleDatabaseHelper(context).loadSingleRule(ruleId);
	}
	

	
	/**
	 * load a valid rule by its id
	 * @param context
	 * @return
	 */
	public static StoredRule loadValidRuleById(Context context, String ruleId) {
		return new StoredRuleDatabaseHelper(context).loadValidSingleRule(ruleId);
	}
	
	/*
	 * Context based method of engine to get rules from DB 
	 * 
	 */

	public static void deleteAllRules(Context context) {
		StoredRuleDatabaseHelper db = new StoredRuleDatabaseHelper(context);	
		try {
			db.deleteRules();

		} catch (RuleStorageException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
	}
	
	public static List<StoredRule> loadAllRulesUsingModule(Context context, String moduleId) {
		List<StoredRule> allRules = loadAllRules(context);
		Set<StoredRule> set = new HashSet<StoredRule>();
		for (StoredRule storedRule : allRules) {
			if (storedRule.getRequiredModulesIdsNoVersion(context).contains(moduleId)) {
				set.add(storedRule);
			}
		}
		return new ArrayList<StoredRule>(set);
	}

	public static List<StoredRule> loadAllRulesUsingLocation(Context context, LocationWrapper locationFromParam) {
		List<StoredRule> rulesUsingModule = loadAllRulesUsingModule(context, "LOCATION");
		Set<StoredRule> set = new HashSet<StoredRule>();
		for (StoredRule storedRule : rulesUsingModule) {
			// For each rule, get the Definition to get the list of properties (and their type module)
			RuleDefinition definition;
			try {
				definition = storedRule.getDefinition(context);
				for (Property p : definition.getProperties()) {
					if (p.getTypeModule().equals("LOCATION")) {
						// We have a LOCATION property. Check if that labels match the locationFromParam instance
						LocationWrapper lw = LocationInOutParser.fromBytes(p.getValue());
						if (lw != null && locationFromParam.getLabel().equalsIgnoreCase(lw.getLabel())) {
							set.add(storedRule);
						}
					}
				}
			} catch (RuleStorageException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			}
		}
		return new ArrayList<StoredRule>(set);
	}

	public static void updateAllRulesUsingLocation(Context context, LocationWrapper locationFromParam) {
		List<StoredRule> rulesUsingModule = loadAllRulesUsingModule(context, "LOCATION");
		for (StoredRule storedRule : rulesUsingModule) {
			// For each rule, get the Definition to get the list of properties (and their type module)
			RuleDefinition definition;
			try {
				definition = storedRule.getDefinition(context);
				for (Property p : definition.getProperties()) {
					if (p.getTypeModule().equals("LOCATION")) {
						// We have a LOCATION property. Check if that labels match the locationFromParam instance
						LocationWrapper lw = LocationInOutParser.fromBytes(p.getValue());
						if (lw != null && locationFromParam.getLabel().equalsIgnoreCase(lw.getLabel())) {
							SolbeniaLog.info(LOG_TAG, "to update location in rule " + storedRule.getTitle());
							p.setValue(LocationInOutParser.toBytes(context, locationFromParam));
							
							//save value in DB
							saveRule(storedRule, context);
							
							// Also refresh rule ...
							if (storedRule.isEnabled()) {
								enableRule(context, storedRule);
							}
						}
					}
				}
				
			} catch (RuleStorageException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			}
		}
	}

	public static void updateAllRulesUsingLocationWithoutLabel(Context context, LocationWrapper locationFromParam) {
		List<StoredRule> rulesUsingModule = loadAllRulesUsingModule(context, "LOCATION");
		for (StoredRule storedRule : rulesUsingModule) {
			// For each rule, get the Definition to get the list of properties (and their type module)
			RuleDefinition definition;
			try {
				definition = storedRule.getDefinition(context);
				for (Property p : definition.getProperties()) {
					if (p.getTypeModule().equals("LOCATION")) {
						// We have a LOCATION property. Check if the coordinates match the locationFromParam instance
						LocationWrapper lw = LocationInOutParser.fromBytes(p.getValue());
						if (lw != null && 
								locationFromParam.getLatitude() == lw.getLatitude() &&
								locationFromParam.getLongitude() == lw.getLongitude()
								) {
							SolbeniaLog.info(LOG_TAG, "to update location in rule " + storedRule.getTitle());
							p.setValue(LocationInOutParser.toBytes(context, locationFromParam));
							
							//save value in DB
							saveRule(storedRule, context);
							
							// Also refresh rule ...
							if (storedRule.isEnabled()) {
								enableRule(context, storedRule);
							}
						}
					}
				}
				
			} catch (RuleStorageException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			}
		}
	}
	
	/*
	 * Context based method for engine  
	 * 
	 */
	public static int countRunningRules() {
		return RulesEngine.getRulesEngine().getRunningRulesCount();
	}
}

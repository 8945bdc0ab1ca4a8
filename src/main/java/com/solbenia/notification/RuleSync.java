package com.solbenia.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Base64;

import com.solbenia.account.AccountManager2;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.rest.model.PublicRuleGroup;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.ruledef.srd.SrdReader;
import com.solbenia.ruledef.srd.SrdWriter;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.description.DescriptionEngine;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.storage.rule.RuleDefinitionNotFoundException;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers that move rules between local storage and the sync service, and check whether a
 * rule can run with the modules active on this device.
 */
public class RuleSync {
	
	/**
	 * Lists every version up to the current one for each active module; a module "X" at version 3
	 * yields.
	 */
	public static String[] listModuleVersions() {
		List<String> versions = new ArrayList<String>();
		for( Module module : RulesEngine.getRulesEngine().getActiveModules() ) {
			for( int i = 1; i <= module.getVersion(); i++ ) {
				versions.add(module.getId()+"-"+i);
			}
		}
		return versions.toArray(new String[0]);
	}
	
	/**
	 * Expects the rule as a hex string of SRD bytes and returns null if it cannot be decoded,
	 * after logging the error.
	 */
	public static RuleDefinition decodeRuleDefinition(String ruleContent) {
        RuleDefinition result = null;
		try {
            InputStream bais = new ByteArrayInputStream(StringUtils.hexStringToByteArray(ruleContent));
			result = SrdReader.read(bais);
			bais.close();
		} catch (Exception e) {
			SolbeniaLog.error("Rest", e.getMessage(), e);
		}
    	return result;
	}
	
	/**
	 * Gives the SRD bytes as a hex string, the form decodeRuleDefinition reads back, or null if
	 * writing fails.
	 */
	public static String encodeRuleDefinition(Context context, RuleDefinition ruleDefinition) {
        String result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			SrdWriter.write(ruleDefinition, baos);
			byte[] content = baos.toByteArray();
			result = StringUtils.toHexString(content);
		} catch (Exception e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * Returns "-" when no description can be produced.
	 */
	public static String describeRule(Context context, RuleDefinition ruleDefinition) {
		String result = "-";
		try {
			result = DescriptionEngine.getInstance().getDescription(context, ruleDefinition);
		} catch (Exception e) {
			SolbeniaLog.error("Rest", e.getMessage(), e);
		}
		return result;
	}
	
	
	/**
	 * True only if the stored definition can be read and a definition with its id is already
	 * loaded; a missing definition gives false without logging.
	 */
	public static boolean isStoredRuleLoaded(Context context, StoredRule rule) {
    	boolean result = false;
    	
    	RuleDefinition definition = null ;
    	try {
			definition = rule.getDefinition( context );
		} catch (RuleStorageException e2) {
			SolbeniaLog.error("Storage", e2.getMessage(), e2);
		}
    	if( definition != null ) {
	    	try {
				Solbenia.loadRuleDefinition(definition.getId(), context);
				result = true;
	    	} catch (RuleDefinitionNotFoundException e1) {
				result = false;
	    	} catch (Exception e) {
				SolbeniaLog.error("Storage", e.getMessage(), e);
	    	}
    	}
    	
    	return result;
    }
    
	public static boolean isDefinitionLoaded(Context context, RuleDefinition ruleDefinition) {
    	boolean result = false;
    	
    	if( ruleDefinition != null ) {
	    	try {
				Solbenia.loadRuleDefinition(ruleDefinition.getId(), context);
				result = true;
	    	} catch (RuleDefinitionNotFoundException e1) {
				result = false;
	    	} catch (Exception e) {
				SolbeniaLog.error("Storage", e.getMessage(), e);
	    	}
    	}
    	
    	return result;
    }
	
	/**
	 * Checks DROPBOX-1 to DROPBOX-3; once one is found the result stays true.
	 */
	public static boolean requiresDropbox(Context context, StoredRule rule ) {
		boolean result = false;
		
		List<String> moduleIds = rule.getRequiredModulesIds(context);
		for( int i = 1; i < 4; i++ ) {
			if( result || moduleIds.contains("DROPBOX-"+i) ) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * False if the definition cannot be read. Otherwise every required module needs an active
	 * module with the same id at the same or a higher version. That module must also provide each
	 * trigger, condition and performer the rule takes from it. No required modules gives true.
	 */
	public static boolean areRequiredModulesActive(Context context, StoredRule rule) {
		boolean result = false;
		List<RequiredModule> requiredModules = null;
		Module[] activeModules = RulesEngine.getRulesEngine().getActiveModules();
		RuleDefinition definition = null;
		try {
			definition = rule.getDefinition(context);;
			requiredModules = definition.getRequiredModules();
		} catch (RuleStorageException e) {
			SolbeniaLog.error("Storage", e.getMessage() + e);
		}
		
		if( definition != null && requiredModules != null ) {
			result = true;
			for( RequiredModule requiredData : requiredModules ) {
				String moduleId = requiredData.getId();
				int moduleVersion = requiredData.getVersion();
				boolean requiredFound = false;
				for( Module module : activeModules ) {
					if(module.getId().equals(moduleId) && moduleVersion <= module.getVersion()) {
						requiredFound = true;
						// Non-short-circuit ANDs, so all three checks run even after one fails.
						requiredFound = requiredFound & triggerAvailable(module, definition.getTriggerDefinition());
						requiredFound = requiredFound & conditionsAvailable(module, definition.getConditionDefinitions());
						requiredFound = requiredFound & performersAvailable(module, definition.getPerformerDefinitions());
					}
				}
				result = result && requiredFound;
			}
		}
		
		return result;
	}
	
	/**
	 * Only performers from this module are checked; those from other modules count as available.
	 */
	private static boolean performersAvailable(Module module, List<PerformerDefinition> performerDefinitions) {
		boolean result = true;
		
		for(PerformerDefinition definition : performerDefinitions) {
			if(definition.getModule().equals(module.getId()) ) {
				if(module.getPerformer(definition.getId()) == null) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}

	private static boolean conditionsAvailable(Module module, List<ConditionDefinition> conditionDefinitions) {
		boolean result = true;
		
		for(ConditionDefinition definition : conditionDefinitions) {
			if(definition.getModule().equals(module.getId()) ) {
				if(module.getConditionChecker(definition.getId()) == null) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}

	private static boolean triggerAvailable(Module module, TriggerDefinition triggerDefinition) {
		boolean result = true;
		
		if( triggerDefinition.getModule().equals(module.getId()) ) {
			if( module.getTrigger(triggerDefinition.getId()) == null ) {
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * Resources are switched to English while the id is built and switched back afterwards.
	 * Trigger A/t, conditions B/c and C/d, performer D/p give "_IF_A_tB_c__C_d_DO_D_p". That
	 * string is Base64-encoded with DEFAULT flags, which include line breaks.
	 */
	public static String buildSocialId(Context context, RuleDefinition ruleDefinition) {
		Locale locale = context.getResources().getConfiguration().locale;
        //Let's use language-neutral locale
		Locale newLocale = new Locale("en");
        Configuration configuration = new Configuration();
        configuration.locale = newLocale;
        context.getResources().updateConfiguration(configuration,null);
        
		String stringId = "_IF_";
		stringId += ruleDefinition.getTriggerDefinition().getModule();
		stringId += "_";
		stringId += ruleDefinition.getTriggerDefinition().getId();
		for( int i=0; i<ruleDefinition.getConditionDefinitions().size(); i++ ) {
			stringId += ruleDefinition.getConditionDefinitions().get(i).getModule();
			stringId += "_";
			stringId += ruleDefinition.getConditionDefinitions().get(i).getId();
			if( i != ruleDefinition.getConditionDefinitions().size() - 1 ) {
				stringId += "__";
			}
		}
		stringId += "_DO_";
		for( int i=0; i<ruleDefinition.getPerformerDefinitions().size(); i++ ) {
			stringId += ruleDefinition.getPerformerDefinitions().get(i).getModule();
			stringId += "_";
			stringId += ruleDefinition.getPerformerDefinitions().get(i).getId();
			if( i != ruleDefinition.getPerformerDefinitions().size() - 1 ) {
				stringId += "__";
			}
		}
		
		//Return locale to native one
		configuration.locale = locale;
		context.getResources().updateConfiguration(configuration,null);

		String result = Base64.encodeToString(stringId.getBytes(), Base64.DEFAULT);
		return result;
	}

	/**
	 * Plain concatenation with no separators: trigger A/t, condition B/c, performer D/p give "At"
	 * + "Bc" + "Dp" = "AtBcDp".
	 */
	public static String buildPublicRuleId(Context context,
			RuleDefinition ruleDefinition) {
		Locale locale = context.getResources().getConfiguration().locale;
        //Let's use language-neutral locale
		Locale newLocale = new Locale("en");
        Configuration configuration = new Configuration();
        configuration.locale = newLocale;
        context.getResources().updateConfiguration(configuration,null);
		
        String stringId = "";
        stringId += ruleDefinition.getTriggerDefinition().getModule();
        stringId += ruleDefinition.getTriggerDefinition().getId();
        for( ConditionDefinition condition : ruleDefinition.getConditionDefinitions() ) {
        	stringId += condition.getModule();
        	stringId += condition.getId();
        }
        for( PerformerDefinition performer : ruleDefinition.getPerformerDefinitions() ) {
        	stringId += performer.getModule();
        	stringId += performer.getId();
        }
        
        //Return locale to native one
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration,null);
        
        return stringId;
	}
	
	/**
	 * Returns null if the stored rule cannot be read. The public group is added only for
	 * non-private rules and is built from the data-free definition, not the full one.
	 */
	public static RuleSet toSyncEnvelope(Context context, StoredRule storedRule) {
		RuleSet result = null;
		
		try {
			boolean isPrivate = !SyncManager.getInstance().isPublic(storedRule);
			String privateId = storedRule.getRuleId();
			RuleDefinition definition = storedRule.getDefinition(context);
			RuleDefinition dataFreeDefinition = storedRule.getDataFreeDefinition(context);
			PrivateRule privateRule = new PrivateRule(privateId, RuleSync.encodeRuleDefinition(context, definition), storedRule.getTitle(), 0, isPrivate, storedRule.isEnabled(), storedRule.getIcon(), storedRule.getSource());
			privateRule.setModules(storedRule.getRequiredModulesIds(context));
			result = new RuleSet(null);
			result.setPrivateRule(privateRule);
			if(!privateRule.isPrivate()){
				PublicRuleGroup publicRuleGroup = new PublicRuleGroup();
				publicRuleGroup.setContent(RuleSync.encodeRuleDefinition(context, dataFreeDefinition));
				publicRuleGroup.setPublicRuleId(RuleSync.buildPublicRuleId(context, dataFreeDefinition));
				publicRuleGroup.setSocialId(RuleSync.buildSocialId(context, dataFreeDefinition));
				publicRuleGroup.setModules(privateRule.getModules());
				result.setPublicRule(publicRuleGroup);
			}
		} catch (RuleStorageException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
			result = null;
		}
		
		return result;
	}

	/**
	 * Returns null if the copy cannot be built. The copy is saved before it is enabled.
	 */
	public static StoredRule publishRuleCopy(Context context, StoredRule rule) {		
		StoredRule result = null;
		
		result = createRuleCopy(context, rule);
		if( result == null ) {
			result = null;
		} else {
			//Set publish attributes
			result.setSource(3);
			result.setTags(rule.getTags());
			// Replaces the icon createRuleCopy picked with the original rule's icon.
			result.setIcon(rule.getIcon());
			//Save and enable rule
			Solbenia.saveRule(result, context);
			if (result.isEnabled()) {
				Solbenia.enableRule(context, result);
			}
		}
		
		return result;
	}
	
	/**
	 * The definition gets a new random UUID, which also becomes the rule id, so saving does not
	 * replace the original. Any failure gives null.
	 */
	private static StoredRule createRuleCopy(Context context, StoredRule rule) {
		StoredRule result = new StoredRule();
		result.setCreationDate( new Date() );
		result.setCreator( AccountManager2.getInstance().getUser(context).getMail() );
		result.setDescription( "" );
		result.setEnabled( rule.isEnabled() );
		try {
			RuleDefinition definition = rule.getDefinition( context );
			definition.setId( UUID.randomUUID().toString() );
			definition.setDescription( "" );
			result.setDefinition( definition );
			result.setRuleId( definition.getId() );
			result.setTitle( RuleUtils.generateTitle( context, definition ) );
			result.setIcon( RuleUtils.pickIconName( context, definition ) );
		} catch (Exception e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
			result = null;
		}
		return result;
	}
	
	/**
	 * The sync state is advanced before any check, even when the rule ends up not saved. Returns
	 * true only when all required modules are active and the definition is not already loaded.
	 */
	public static boolean saveSyncedRule(Context context,
			PrivateRule privateRule) {
		boolean result = false;
		
		RuleDefinition definition = decodeRuleDefinition(privateRule.getContent());
    	StoredRule storedRule = new StoredRule();
    	storedRule.setRuleId(privateRule.getId());
    	storedRule.setTitle(privateRule.getTitle());
    	storedRule.setDefinition(definition);
    	storedRule.setDescription("");
    	storedRule.setEnabled(privateRule.isActive());
    	storedRule.setIcon(privateRule.getIcon());
    	storedRule.setSource(privateRule.getSource());
    	storedRule.setTags("");
    	SyncManager.getInstance().goNextState(storedRule, SyncEvent.SYNC_COMPLETED_RECEIVED);
    	if(areRequiredModulesActive(context, storedRule)) {
    		if(!isStoredRuleLoaded(context, storedRule)) {
		    	//Rules that use Dropbox are stored disabled
		    	if(requiresDropbox(context, storedRule)) {
		    		storedRule.setEnabled(false);
		    	}
		    	
		    	//Save rule locally
				Solbenia.saveRule(storedRule, context);
				// A Dropbox rule was disabled above, so it is saved but not enabled.
				if (storedRule.isEnabled()) {
					Solbenia.enableRule(context, storedRule);
				}
				result = true;
    		}
    	}
	    	
    	
		return result;
	}
	
	public static void showNotification(Context context, Notification notification, int id) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is removed when tapped; posting again with the same id replaces it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(id, notification);
	}
	
}

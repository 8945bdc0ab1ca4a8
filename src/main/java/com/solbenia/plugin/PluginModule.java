/*
 * Wraps a remote plugin service as an engine module. loadComponents turns the service's five
 * binder lists into local trigger, condition and performer wrappers, and registerComponents
 * registers each one with a descriptor under its label. While loading, every resource id and
 * activity class name the plugin reports is collected, and init accepts the module only if the
 * service is ready, names a package, and all of those ids and activities resolve in that package.
 * The forEach methods query the service again on demand and pass each matching remote plugin to a
 * ResultCallback. Remote failures are printed and replaced by fallback values rather than thrown.
 */
package com.solbenia.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;

import com.solbenia.sdk.description.ModuleConditionDescriptor;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.engine.UI_ModuleCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Module wrapping a remote plugin service.
 * The class is in charge of instantiating the plugin's triggers, conditions and
 * performers when the module is initialized.
 * 
 */
public class PluginModule extends Module{
    
    /**
     * Every remote call in this class goes through this field, and none of them checks it for
     * null, so setPluginService must run before any of them.
     */
    private ModulePlugin pluginService;
    /**
     * Holds wrappers of three kinds (PluginTrigger, ScheduledPerformerPlugin, TriggerModule),
     * filled by loadComponents and registered by registerComponents.
     */
    private List<Trigger> triggers = new ArrayList<Trigger>();
    private Map<Trigger, String> triggerNames = new HashMap<Trigger, String>();
    private Map<Trigger, String> triggerLabels = new HashMap<Trigger, String>();
    /**
     * Only ConditionPlugin objects are ever added here, and only PluginAction objects to
     * performers, so the casts in registerComponents hold.
     */
    private List<ConditionChecker> conditions = new ArrayList<ConditionChecker>();
    private List<Performer> performers = new ArrayList<Performer>();
    /**
     * Every resource id the plugin reports, from declareUISettings and loadComponents;
     * hasValidResources checks each one against the plugin package.
     */
    private List<Integer> resourceIds = new ArrayList<Integer>();
    /**
     * Labels of the plugin's Values, used as activity class names in the plugin package; may
     * contain nulls, which hasActivities skips.
     */
    private List<String> activityClasses = new ArrayList<String>();
  
    /**
     * Kept so that every descriptor built in registerComponents names this module.
     */
    private String moduleName;

    public PluginModule(String moduleName, int versionCode) {
	super(moduleName, versionCode);
	this.moduleName = moduleName;
    }
    
    /**
     * Set the service in charge to communicate with the plugin client through AIDL interface
     * @param pluginService
     */
    public void setPluginService(ModulePlugin pluginService){
    	this.pluginService = pluginService;
    }	
    
    @Override
    protected void declareDependencies() {
		declareDependency("CORE", 1);
    }

    @Override
    public void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.PACKS);
	
		try {		    
		    // The int from getVersion serves as the title resource id and the one from getFlags as
		    // the icon id; both are added to resourceIds so that init later checks they exist in
		    // the plugin package.
		    int titleId = pluginService.getVersion();
		    ui_setTitleResource(titleId);
		    // Resource identifier
		    resourceIds.add(titleId);
		    int iconId = pluginService.getFlags();
		    ui_setIconResource_Normal(pluginService.getFlags());
		    // Resource identifier
		    resourceIds.add(iconId);
		} catch (RemoteException e) {
		    // On a remote failure the remaining settings stay unset and the ids not yet read are
		    // not recorded.
		    e.printStackTrace();
		}
    }
    
    @Override
    public boolean init() {
		boolean active;
		
		try {
		    // A failed readiness query ends init with false before any component is loaded.
		    active = pluginService.isReady();
		} catch (RemoteException e) {
		    e.printStackTrace();
		    return false;
		}
		
		// Components are loaded even when the service reports it is not ready, and each call
		// appends to the lists without clearing them.
		loadComponents();
		
		// All four checks must hold, and evaluation stops at the first false one, so the resource
		// and activity checks run only once a package name is known. The package name is queried
		// from the service again for each use.
		return 	active && getTargetPackage() != null	&& hasValidResources() && hasActivities(getTargetPackage());
	    }

    @Override
    protected void registerComponents() {
		
		// Each trigger is tried against the three wrapper types in turn, and a failed cast is
		// swallowed, so only the branch for its actual type registers it. If no type matches,
		// label stays empty and only the descriptor is registered.
		for (Trigger trigger : triggers){
		    
		    String label = "";
		    
		    try{
				label = ((PluginTrigger)trigger).label;
				registerTrigger(label, ((PluginTrigger)trigger).order, trigger);
		    }catch(ClassCastException ccex){}
		    
			try{
				label = ((ScheduledPerformerPlugin)trigger).label;
				registerTrigger(label, ((ScheduledPerformerPlugin)trigger).order, trigger);
			}catch(ClassCastException ccex){}
			try{
			    // For a TriggerModule the label and order are the description and count that
			    // loadComponents passed to setPluginInfo.
			    label = ((TriggerModule)trigger).pluginName;
				registerTrigger(label, 
						((TriggerModule)trigger).pluginCode, trigger);
			}catch(ClassCastException ccex){}
			
			// The descriptor uses whichever label was set last above.
			registerTriggerDescriptor(label, new TriggerDescriber(moduleName, label));

		}

		for (ConditionChecker condition : conditions){
		    // The cast holds because conditions only ever contains ConditionPlugin objects.
		    String label =  ((ConditionPlugin)condition).label;
		    registerConditionChecker(label, 
			    ((ConditionPlugin)condition).order, condition);
		    registerConditionDescriptor(label, new ModuleConditionDescriptor(moduleName, label));
		}
		
		for (Performer performer : performers){
		    // The cast holds because performers only ever contains PluginAction objects.
		    String label = ((PluginAction)performer).label;
		    registerPerformer(label, ((PluginAction)performer).order, performer);
		    registerPerformerDescriptor(label, new ActionDescriber(moduleName, label));
		}
    }

    /**
     * Loads trigger, condition and performers 
     */
    private void loadComponents(){
		// All five lists are fetched inside one try block. If one call fails, that list and every
		// list after it stay null, and their groups are skipped below, while lists already fetched
		// are still processed. For example, a failure in getObservers leaves observers, callbacks
		// and clients null. An OutOfMemoryError is handled the same way.
		List<IBinder> listeners = null;
		List<IBinder> subscribers = null;
		List<IBinder> observers = null;
		List<IBinder> callbacks = null;
		List<IBinder> clients = null;
		try {	    
		    listeners = pluginService.getListeners();
		    subscribers = pluginService.getSubscribers();
		    observers = pluginService.getObservers();
		    callbacks = pluginService.getCallbacks();
		    clients = pluginService.getClients();
		} catch (RemoteException e) {
		    e.printStackTrace();
		} catch (OutOfMemoryError e){
		    e.printStackTrace();
		}

		// Triggers
		if (listeners != null)
			for (IBinder binder : listeners){
			    TriggerPlugin trigger = 
				TriggerPluginStub.asInterface(binder);
			    // For each binder the wrapper is initialised with the plugin package and this
			    // module, labelled from the remote id and order, and added; then the remote
			    // resource ids and activity names are recorded for init's checks. A remote failure
			    // before the add drops only this binder. A failure after it keeps the wrapper but
			    // leaves its later ids unrecorded.
			    PluginTrigger pluginTrigger = new PluginTrigger();
			    try {
					pluginTrigger.init(getTargetPackage(), this);
			
					pluginTrigger.setLabel(trigger.getPluginId(), trigger.getMaxVersion());
					triggers.add(pluginTrigger);
			
					resourceIds.add(trigger.getMinVersion());
					resourceIds.add(trigger.getPriority());
					resourceIds.addAll(trigger.getEventTypes());
					resourceIds.addAll(trigger.getSchedules());
					resourceIds.addAll(trigger.getDependencies());
					List<Values> valuesList = trigger.getInputValues();
					// Each input Value's label is recorded as an activity class name, null labels
					// included.
					for (Values values : valuesList) {
						activityClasses.add(values.getLabel());
					}
			
			    } catch (RemoteException e) {
					e.printStackTrace();
			    }
			}
	
		// Subscribers
		if (subscribers != null) {
			for (IBinder binder : subscribers){
			    
			    RemotePlugin sub = 
				AlarmBasedTriggerPluginStub.asInterface(binder);
			    // Subscribers go through the same steps, labelled by name and priority.
			    ScheduledPerformerPlugin scheduled = new ScheduledPerformerPlugin();
			    try {
			    	scheduled.initHandler(getTargetPackage(), this);
			    	scheduled.setLabel(sub.getName(), sub.getPriority());
			    	triggers.add(scheduled);
			    	
			    	
			    	resourceIds.add(sub.getIconResource());
			    	resourceIds.add(sub.getTitleResource());
			    	resourceIds.addAll(sub.getParameterLabels());
			    	resourceIds.addAll(sub.getParameterTitles());
			    	resourceIds.addAll(sub.getVariableTitles());
			    	List<Values> values = sub.getParameters();
			    	for (Values value : values) {
			    		activityClasses.add(value.getLabel());
			    	}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		}
		
		// Observers
		if (observers != null)
			for (IBinder binder : observers){
			    
			    IntentBasedTriggerPlugin intentBasedPlugin = 
				IntentBasedTriggerPluginStub.asInterface(binder);
			    
			    // The plugin name comes from getDescription, the same value forEachTriggerModule
			    // compares against, so this TriggerModule can find this observer again later.
			    TriggerModule triggerModule = new TriggerModule();
			    try {
					triggerModule.attach(getTargetPackage(), this);
					triggerModule.setPluginInfo(intentBasedPlugin.getDescription(),
							intentBasedPlugin.getCount());
					
					triggers.add(triggerModule);				
			
					resourceIds.add(intentBasedPlugin.getFlags());
					resourceIds.add(intentBasedPlugin.getMode());
					resourceIds.addAll(intentBasedPlugin.getEntries());
					resourceIds.addAll(intentBasedPlugin.getNames());
					resourceIds.addAll(intentBasedPlugin.getFilters());
					List<Values> values = intentBasedPlugin.getValues();
					for (Values value : values) {
						activityClasses.add(value.getLabel());
					}
		
			    } catch (RemoteException e) {
					e.printStackTrace();
			    }
			}	
		
		// Conditions
		if (callbacks != null)
			for (IBinder binder : callbacks){
			    
			    ConditionCheckerPlugin condition = 
				ConditionCheckerPluginStub.asInterface(binder);
			    // Conditions are labelled by description and priority.
			    ConditionPlugin conditionPlugin = new ConditionPlugin();
			    try {
					conditionPlugin.init(getTargetPackage(), this);
					conditionPlugin.setLabel(condition.getDescription(), 
						condition.getPriority());
					conditions.add(conditionPlugin);
					
					resourceIds.add(condition.getStatus());
					resourceIds.add(condition.getCount());
					resourceIds.addAll(condition.getEntries());
					resourceIds.addAll(condition.getNames());
					List<Values> values = condition.getValues();
					for (Values value : values) {
						activityClasses.add(value.getLabel());
					}
			    } catch (RemoteException e) {
					e.printStackTrace();
			    }
			}	
	
		// Performers
		if (clients != null)
			for (IBinder binder : clients){
			    
			    PerformerPlugin plugin = PerformerPluginStub.asInterface(binder);
			    // Performers are labelled by plugin id and version.
			    PluginAction performerPlugin = new PluginAction();
			    try {
					performerPlugin.init(getTargetPackage(), this);
					performerPlugin.setLabel(plugin.getPluginId(), 
						plugin.getVersion());
					performers.add(performerPlugin);
					
					resourceIds.add(plugin.getMaxVersion());
					resourceIds.add(plugin.getMinVersion());
					resourceIds.addAll(plugin.getSchedules());
					resourceIds.addAll(plugin.getDependencies());
					resourceIds.addAll(plugin.getSupportedTypes());
					List<Values> values = plugin.getInputValues();
					for (Values value : values) {
						activityClasses.add(value.getLabel());
					}
					
			    } catch (RemoteException e) {
					e.printStackTrace();
			    }
			}
    }

    @Override
    protected void destroy() {
    }

    /**
     * Returns the package name identifier of the plugin
     * @return the name of the package containing the implementation of the plugin
     */
    public String getTargetPackage(){
    	// Returns null when the remote call fails; init treats a null package as not usable.
    	String pckg = null;
    	try {
    	    pckg = pluginService.getName();
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    	return pckg;
    }
    
    /**
     * Verifies that the resources provided by the remote plugin are valid
     * @return <code>true</code> if the resources are valid, <code>false</code> otherwise
     */
    public boolean hasValidResources(){
    	// Stops at the first id that does not resolve; an empty list counts as valid.
    	// getResourcesForApplication throws NameNotFoundException when the package is not
    	// installed, and getResourceName throws Resources.NotFoundException for an unknown id. The
    	// package name is fetched from the service again on every iteration.
    	boolean areValid = true;
    	for (int i = 0; i < resourceIds.size() && areValid; i++){
    	    int id = resourceIds.get(i);
    	    try {
    		getContext().getPackageManager().getResourcesForApplication(
    			getTargetPackage()).getResourceName(id);
    	    } catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    		areValid = false;
    	    } catch (Resources.NotFoundException e) {
    		e.printStackTrace();
    		areValid = false;
    	    }
    	}
    	return areValid;
    }
    
    /**
     * Verifies that the activities declared by the plugin can be resolved
     * @param targetPackage package name containing the actual plugin 
     * @return <code>true</code> if all the activites are resolved, <code>false</code> otherwise
     */
    private boolean hasActivities(String targetPackage){
    	// Each non-null class name becomes an explicit intent for the plugin package. The first
    	// name that no activity answers under MATCH_DEFAULT_ONLY makes the result false. An empty
    	// list, or one holding only nulls, yields true.
    	boolean result = true;
    	for (String activityClass : activityClasses){
    	    if(activityClass != null){
    	        Intent intent = new Intent();
    	        intent.setClassName(targetPackage, activityClass);
    			if (getContext().getPackageManager().queryIntentActivities(intent, 
    				PackageManager.MATCH_DEFAULT_ONLY).size() == 0){
    			    result = false;
    			    break;
    			}
    	    }
    	}
    	return result;
    }
    
    /**
     * Returns the name of the first activity of the plugin
     * @return activity class name
     */
    public String getActivityClass(){
    	// Null when no activity names were collected. The first entry can itself be null, because
    	// null labels are recorded.
    	String result = null;
    	if (activityClasses != null){
    	    if (activityClasses.size() > 0){
    	    	result = activityClasses.get(0);
    	    }
    	}
    	return result;
    }
    
    /**
     * True only if the remote isRunning call succeeds and returns true; false on a remote failure.
     */
    public Boolean isSupported(){
    	Boolean pluginIsSupported = false;
    	try {
    	    pluginIsSupported = pluginService.isRunning();
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    	return pluginIsSupported;
    }
    
    /**
     * Returns the remote isSupported answer, or false when the call fails.
     */
    public Boolean isRequired(){
    	Boolean pluginIsRequired = false;
    	try {
    	    pluginIsRequired = pluginService.isSupported();
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    	return pluginIsRequired;
    }
    
    /**
     * Returns an empty string on a remote failure; otherwise whatever getTag returns, which may be
     * null.
     */
    public String getSubtitle(){
    	String tag ="";
    	try {
    	    tag = pluginService.getTag();
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    	return tag;
    }
    
    /**
     * Asks the remote service to stop; a failure is only printed.
     */
    public void reset(){
    	try {
    	    pluginService.stop();
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    }
    
    
    /**
     * Fetches the listener binders again on each call and passes every plugin whose id equals key
     * to callback, so the callback may run zero, one or several times. A remote failure ends the
     * scan and skips the remaining binders.
     */
    public void forEachTriggerPlugin(String key, ResultCallback callback){
    	try {
    	    List<IBinder> triggerPlugins = pluginService.getListeners();
    
    	    for ( IBinder binder : triggerPlugins) {
    		TriggerPlugin plugin = TriggerPluginStub.asInterface(binder);
    		if (plugin.getPluginId().equals(key)) {
    		    callback.onResult(plugin);
    		}
    	    }
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    }
    
    /**
     * Same as forEachTriggerPlugin over the subscriber binders, matching on getName.
     */
    public void forEachTriggerSource(String key, ResultCallback callback){
    	try {
    	    List<IBinder> pollingTriggerPlugins = pluginService.getSubscribers();
    
    	    for (IBinder binder : pollingTriggerPlugins) {
    		RemotePlugin plugin = AlarmBasedTriggerPluginStub.asInterface(binder);
    		if (plugin.getName().equals(key)) {
    		    callback.onResult(plugin);
    		}
    	    }
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    }
    
    /**
     * TriggerModule calls this with its pluginName, which loadComponents took from getDescription,
     * so the match reaches the observer that the TriggerModule was built from.
     */
    public void forEachTriggerModule(String key, ResultCallback callback){
    	try {
    	    List<IBinder> triggerModules = pluginService.getObservers();

    	    for (IBinder binder : triggerModules) {
    		IntentBasedTriggerPlugin plugin = IntentBasedTriggerPluginStub.asInterface(binder);
    		if (plugin.getDescription().equals(key)) {
    		    callback.onResult(plugin);
    		}
    	    }
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    }

    /**
     * Matches condition plugins by description.
     */
    public void forEachConditionPlugin(String key, ResultCallback callback){
    	try {
    	    List<IBinder> conditionCheckerPlugins = pluginService.getCallbacks();

    	    for (IBinder binder : conditionCheckerPlugins) {
    		ConditionCheckerPlugin plugin = ConditionCheckerPluginStub.asInterface(binder);
    		if (plugin.getDescription().equals(key)) {
    		    callback.onResult(plugin);
    		}
    	    }
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    }

    /**
     * Matches performer plugins by plugin id.
     */
    public void forEachPerformerPlugin(String key, ResultCallback callback){
    	try {
    	    List<IBinder> performerPlugins = pluginService.getClients();

    	    for (IBinder binder : performerPlugins) {
    		PerformerPlugin plugin = PerformerPluginStub.asInterface(binder);
    		if (plugin.getPluginId().equals(key)) {
    		    callback.onResult(plugin);
    		}
    	    }
    	} catch (RemoteException e) {
    	    e.printStackTrace();
    	}
    }

}

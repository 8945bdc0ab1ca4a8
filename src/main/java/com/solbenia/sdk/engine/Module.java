/*
 * Base for a module, a versioned bundle of value codecs, providers, triggers, condition checkers
 * and performers, each kept in a map by string id with the module version it arrived in. A
 * subclass fills these maps from registerComponents via the register methods. Those methods hand
 * each component this module's context, plus the engine for triggers, checkers and performers, and
 * run its declare steps. Because those values are read at registration time, setContext and
 * setRulesEngine must come before registerComponents. Descriptors go to the shared
 * DescriptionEngine instance rather than here. Lookups work both ways: id to component, and
 * component back to id or since version.
 */
package com.solbenia.sdk.engine;

import android.content.Context;

import com.solbenia.sdk.description.ConditionDescriptor;
import com.solbenia.sdk.description.DescriptionEngine;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.description.TriggerDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class Module {

	private String id;
	private int version;

	/**
	 * Package-private, so classes in the engine package can read these registries directly; the
	 * list keeps dependencies in declaration order, duplicates included.
	 */
	List<ModuleDependency> dependencies = new ArrayList<ModuleDependency>();
	/**
	 * One map per component kind, so the same id may name a codec and a trigger at once without
	 * clashing.
	 */
	Map<String, ValueCodec> valueTypes = new HashMap<String, ValueCodec>();
	Map<String, Provider> providers = new HashMap<String, Provider>();
	Map<String, Trigger> triggers = new HashMap<String, Trigger>();
	Map<String, ConditionChecker> conditionCheckers = new HashMap<String, ConditionChecker>();
	Map<String, Performer> performers = new HashMap<String, Performer>();
	/**
	 * Keyed by the component object across all five kinds and holds the since version passed at
	 * registration; lookups use the component's equals and hashCode.
	 */
	Map<Object, Integer> sinceModuleVersionMap = new HashMap<Object, Integer>();

	private Context context;
	private RulesEngine rulesEngine;

	// UI properties
	private boolean ui_Visible;
	private boolean ui_VisibleWhenDisabled;
	private int ui_disabledToastString;
	/**
	 * Only this flag has an explicit default; the other UI fields start at false, 0 or null until
	 * their setter runs.
	 */
	private boolean ui_Deprecated = false;
	private int ui_IconResource_Normal;
	private int ui_TitleResource;
	private UI_ModuleCategory ModuleUICategory;

	/**
	 * Creates the instance of the @Module A @Module is identified by a
	 * string key and a version number
	 *
	 * @param id
	 *            String id of the @Module
	 * @param version
	 *            int version of the @Module
	 */
	protected Module(String id, int version) {
		super();
		this.id = id;
		this.version = version;
	}

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    void setContext(Context context) {
        this.context = context;
    }
    protected Context getContext() {
        return context;
    }

    void setRulesEngine(RulesEngine rulesEngine) {
        this.rulesEngine = rulesEngine;
    }

    protected abstract void registerComponents();

    protected abstract void declareDependencies();

    /**
     * Only records the pair; nothing here checks that the named module exists or meets the
     * version.
     */
    protected void declareDependency(String moduleId, int version) {
        this.dependencies.add(new ModuleDependency(moduleId, version));
    }

    protected abstract boolean init();

    protected abstract void destroy();

    protected abstract void declareUISettings();

    protected void registerValueType(String id, int since, ValueCodec valueType) {
        // Takes the module's context as it is now, so setContext must already have run; codecs and
        // providers get no engine, unlike the three component kinds below.
        valueType.setContext(context);
        // A second registration under the same id replaces the map entry, while the earlier
        // object's since entry stays in sinceModuleVersionMap.
        this.valueTypes.put(id, valueType);
        this.sinceModuleVersionMap.put(valueType, since);
    }

    protected void registerProvider(String id, int since, Provider provider) {
        provider.setContext(this.context);
        this.providers.put(id, provider);
        this.sinceModuleVersionMap.put(provider, since);
    }

    protected void registerTrigger(String id, int since, Trigger trigger) {
        // Context and engine are copied from this module at call time, so a null here means
        // setContext or setRulesEngine had not run yet.
        trigger.setContext(this.context);
        trigger.setRulesEngine(this.rulesEngine);
        // Declare steps run after context and engine are set, in the order parameters, variables,
        // UI settings; the component is stored only once all three return.
        trigger.declareParameters();
        trigger.declareVariables();
        trigger.declareUISettings();
        this.triggers.put(id, trigger);
        this.sinceModuleVersionMap.put(trigger, since);
    }

    protected void registerConditionChecker(String id, int since,
                                            ConditionChecker conditionChecker) {
        conditionChecker.setContext(this.context);
        conditionChecker.setRulesEngine(this.rulesEngine);
        // Condition checkers declare no variables, so only parameters and UI settings are run.
        conditionChecker.declareParameters();
        conditionChecker.declareUISettings();
        this.conditionCheckers.put(id, conditionChecker);
        this.sinceModuleVersionMap.put(conditionChecker, since);
    }

    protected void registerTriggerDescriptor(String id,
                                             TriggerDescriptor triggerDescriptor) {
        // Nothing is kept in this module; the descriptor is passed, with this module, to the
        // shared DescriptionEngine instance.
        DescriptionEngine.getInstance().registerTriggerDescriptor(this, id,
                triggerDescriptor);

    }

    protected void registerConditionDescriptor(String id,
                                               ConditionDescriptor conditionDescriptor) {
        DescriptionEngine.getInstance().registerConditionDescriptor(this, id,
                conditionDescriptor);
    }

    protected void registerPerformerDescriptor(String id,
                                               PerformerDescriptor performerDescriptor) {
        DescriptionEngine.getInstance().registerPerformerDescriptor(this, id,
                performerDescriptor);
    }

    /**
     * Same sequence as registerTrigger, including declareVariables, so a performer is fully
     * declared before it can be looked up.
     */
    protected void registerPerformer(String id, int since, Performer performer) {
        performer.setContext(this.context);
        performer.setRulesEngine(this.rulesEngine);
        performer.declareParameters();
        performer.declareVariables();
        performer.declareUISettings();
        this.performers.put(id, performer);
        this.sinceModuleVersionMap.put(performer, since);
    }

    public ValueCodec[] getValueTypes() {
        // A fresh array is built on each call, in HashMap iteration order rather than registration
        // order; changing it leaves the registry untouched.
        Collection<ValueCodec> values = this.valueTypes.values();
        ValueCodec[] array = new ValueCodec[values.size()];
        values.toArray(array);
        return array;
    }

    public Provider[] getProviders() {
        Collection<Provider> values = this.providers.values();
        Provider[] array = new Provider[values.size()];
        values.toArray(array);
        return array;
    }

    public Trigger[] getTriggers() {
        Collection<Trigger> values = this.triggers.values();
        Trigger[] array = new Trigger[values.size()];
        values.toArray(array);
        return array;
    }

    public ConditionChecker[] getConditionCheckers() {
        Collection<ConditionChecker> values = this.conditionCheckers
                .values();
        ConditionChecker[] array = new ConditionChecker[values.size()];
        values.toArray(array);
        return array;
    }

    public Performer[] getPerformers() {
        Collection<Performer> values = this.performers.values();
        Performer[] array = new Performer[values.size()];
        values.toArray(array);
        return array;
    }

    public ValueCodec getValueType(String id) {
        // Returns null when no component of this kind has the id.
        return this.valueTypes.get(id);
    }

    public Provider getProvider(String id) {
        return this.providers.get(id);
    }

    public Trigger getTrigger(String id) {
        return this.triggers.get(id);
    }

    public ConditionChecker getConditionChecker(String id) {
        return this.conditionCheckers.get(id);
    }

    public Performer getPerformer(String id) {
        return this.performers.get(id);
    }

    public String getValueTypeId(ValueCodec valueType) {
        String result = null;
        // Reverse lookup by reference through a linear scan of the entries. It returns null if the
        // object was never registered, and if the object sits under several ids, the first one met
        // in iteration order is returned.
        for (Entry<String, ValueCodec> entry : this.valueTypes.entrySet()) {
            if (entry.getValue() == valueType) {
                result = entry.getKey();
                break;
            }
        }
        return (result);
    }

    public String getProviderId(Provider provider) {
        String result = null;
        for (Entry<String, Provider> entry : this.providers.entrySet()) {
            if (entry.getValue() == provider) {
                result = entry.getKey();
                break;
            }
        }
        return (result);
    }

    public String getTriggerId(Trigger trigger) {
        String result = null;
        for (Entry<String, Trigger> entry : this.triggers.entrySet()) {
            if (entry.getValue() == trigger) {
                result = entry.getKey();
                break;
            }
        }
        return (result);
    }

    public String getConditionCheckerId(ConditionChecker conditionChecker) {
        String result = null;
        for (Entry<String, ConditionChecker> entry : this.conditionCheckers
                .entrySet()) {
            if (entry.getValue() == conditionChecker) {
                result = entry.getKey();
                break;
            }
        }
        return (result);
    }

    public String getPerformerId(Performer performer) {
        String result = null;
        for (Entry<String, Performer> entry : this.performers.entrySet()) {
            if (entry.getValue() == performer) {
                result = entry.getKey();
                break;
            }
        }
        return (result);
    }

    public int getSinceModuleVersionInfo(ValueCodec component) {
        // All five overloads share one map lookup; the typed signatures only limit what callers
        // may pass.
        return _getSinceModuleVersionInfo(component);
    }

    public int getSinceModuleVersionInfo(Provider component) {
        return _getSinceModuleVersionInfo(component);
    }

    public int getSinceModuleVersionInfo(Trigger component) {
        return _getSinceModuleVersionInfo(component);
    }

    public int getSinceModuleVersionInfo(ConditionChecker component) {
        return _getSinceModuleVersionInfo(component);
    }

    public int getSinceModuleVersionInfo(Performer component) {
        return _getSinceModuleVersionInfo(component);
    }

    private int _getSinceModuleVersionInfo(Object object) {
        Integer since = this.sinceModuleVersionMap.get(object);
        // -1 marks an object never registered with this module; after registerTrigger("t", 3,
        // trigger), this returns 3 for that trigger.
        return (since != null ? since.intValue() : -1);
    }

    // UI methods
    public void ui_setDeprecated(boolean value) {
        // Public, unlike the other module UI setters, so it can be called from outside subclasses
        // and the package.
        this.ui_Deprecated = value;
    }

    protected void ui_setVisible(boolean ui_Visible) {
        this.ui_Visible = ui_Visible;
    }

    protected void ui_setVisibleWhenDisabled(boolean ui_VisibleWhenDisabled) {
        this.ui_VisibleWhenDisabled = ui_VisibleWhenDisabled;
    }

    protected void ui_setDisabledToastString(int disabledToastString) {
        this.ui_disabledToastString = disabledToastString;
    }

    protected void ui_setIconResource_Normal(int ui_IconResource_Normal) {
        this.ui_IconResource_Normal = ui_IconResource_Normal;
    }

    protected void ui_setTitleResource(int ui_TitleResource) {
        this.ui_TitleResource = ui_TitleResource;
    }

    protected void ui_setCategory(UI_ModuleCategory Category) {
        this.ModuleUICategory = Category;
    }

    public final boolean ui_isDeprecated() {
        return ui_Deprecated;
    }

    public final boolean ui_isVisible() {
        return ui_Visible;
    }

    public final boolean ui_isVisibleWhenDisabled() {
        return ui_VisibleWhenDisabled;
    }

    /**
     * Not final, unlike the other UI getters, so a subclass may override it.
     */
    public int ui_getDisabledToastString() {
        return ui_disabledToastString;
    }

    public final int ui_getIconResource_Normal() {
        return ui_IconResource_Normal;
    }

    public final int ui_getTitleResource() {
        return ui_TitleResource;
    }

    public final UI_ModuleCategory ui_getCategory() {
        return ModuleUICategory;
    }
}

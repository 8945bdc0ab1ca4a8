/*
 * Holds one rule's header fields, mirroring the Rule table, plus its lazily loaded definition, and
 * derives reduced copies of that definition. Tags exist as a list and as the comma-joined string
 * tagsRep; each tag setter refreshes the string, and getTags, addTag and removeTag reparse it into
 * the list first. The definition is read from its .srd file on first access and cached, under one
 * lock shared by every instance. Equality and hash code depend only on the rule id.
 */
package com.solbenia.sdk.storage.rule;

import android.content.Context;
import android.text.TextUtils;

import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.ValueCodec;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StoredRule implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so definition access on any instance waits for all others; Java monitors are
     * reentrant, which lets the methods below call one another while holding it.
     */
    private static Object definitionMutex = new Object();

    private String creator;
    private Date creationDate;
    private String description;
    private boolean enabled;
    private String ruleId;
    private String title;
    private String icon;
    /**
     * Null until a tag setter runs, then rebuilt after each tag change.
     */
    private String tagsRep;
    private int synchronization;
    private long storageId;
    private int source;

    private RuleDefinition definition;
    private List<String> tags = new ArrayList<String>();

    public long getStorageId() { return storageId; }
    public void setStorageId(long storageId) { this.storageId = storageId; }

    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }

    public Date getCreationDate() { return creationDate; }
    public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }

    public int getSynchronization(){ return synchronization;}
    public void setSynchronization(int synchronization){this.synchronization = synchronization;}

    public int getSource(){ return source;}
    public void setSource(int source){this.source = source;}

    /**
     * A non-empty tagsRep is reparsed into a new list on each call, so edits to a list returned
     * earlier are dropped.
     */
    public List<String> getTags(){ 
	restoreTagsListFromDb();
	return tags;
    }

    /**
     * tags must not be null. Items are not trimmed, so "a, b" gives "a" and " b"; a blank string
     * gives an empty list.
     */
    public void setTags(String tags) {
        if (tags.trim().length() > 0) {
            this.tags = new ArrayList<String>(Arrays.asList(tags.split(",")));
        } else {
            this.tags = new ArrayList<String>();
        }

        tagsRep = getTagsString();
    }
    
    /**
     * Stores the given list object itself.
     */
    public void setTags(List<String> tags){
	this.tags = tags;
	tagsRep = getTagsString();
    }
    
    /**
     * An existing tag is not added again.
     */
    public void addTag(String tag) {
    	restoreTagsListFromDb();
        if (!this.tags.contains(tag)) {
            this.tags.add(tag);
        }
        tagsRep = getTagsString();
    }

    public void removeTag(String tag) {
        restoreTagsListFromDb();
        this.tags.remove(tag);
        tagsRep = getTagsString();
    }

    /**
     * [work, home] gives work,home; an empty list gives an empty string.
     */
    public String getTagsString() {
        String res = "";
        for (int i = 0; i < this.tags.size(); i++) {
            res += this.tags.get(i) + ",";
        }
        if (res.length() > 0) {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }
    
    /**
     * An empty or null tagsRep leaves the current list untouched.
     */
    private void restoreTagsListFromDb() {
	if(!TextUtils.isEmpty(tagsRep)) {
            setTags(tagsRep);
	}
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ruleId == null) ? 0 : ruleId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        StoredRule other = (StoredRule) obj;
        if (ruleId == null) {
            if (other.ruleId != null) {
                return false;
            }
        } else if (!ruleId.equals(other.ruleId)) {
            return false;
        }
        return true;
    }

    /**
     * A missing file propagates as RuleDefinitionNotFoundException, a RuleStorageException
     * subclass; other read and parse errors are wrapped.
     */
    public RuleDefinition getDefinition(Context context) throws RuleStorageException {
        synchronized (definitionMutex) {
            if (this.definition == null) {
                try {
                    this.definition = StoredRuleDatabaseHelper.loadRuleDefinition(ruleId, context);
                } catch (RuleSerializationException rse) {
                    throw new RuleStorageException(rse);
                } catch (IOException ioe) {
                    throw new RuleStorageException(ioe);
                }
            }
            return this.definition;
        }
    }

    /**
     * Header, condition, performer, module and trigger values are taken as they are. Each property
     * is rebuilt with its id and type, and its value is kept only when removeValues is false and
     * the codec resolved from the rules engine reports the decoded value as exportable. Any
     * failure in resolving, decoding or checking becomes RuleStorageException.
     */
    public RuleDefinition getDataFreeDefinition(Context context, boolean removeValues) throws RuleStorageException {
        synchronized (definitionMutex) {
            RuleDefinition fullDef = this.getDefinition(context);
            RuleDefinition dataFreeRuleDef = new RuleDefinition();
            dataFreeRuleDef.setId(fullDef.getId());
            dataFreeRuleDef.setTitle(fullDef.getTitle());
            dataFreeRuleDef.setVersion(fullDef.getVersion());
            dataFreeRuleDef.setDescription(fullDef.getDescription());
            dataFreeRuleDef.setConditionDefinitions(fullDef.getConditionDefinitions());
            dataFreeRuleDef.setPerformerDefinitions(fullDef.getPerformerDefinitions());
            dataFreeRuleDef.setRequiredModules(fullDef.getRequiredModules());
            dataFreeRuleDef.setTriggerDefinition(fullDef.getTriggerDefinition());
            List<Property> dataFreeProperties = new ArrayList<Property>();
            try {
                for (Property property : fullDef.getProperties()) {
                    ValueCodec valueCodec = RulesEngine.getRulesEngine().resolveValueType(property.getTypeModule(), property.getTypeId());
                    Property dataFreeProperty = new Property();
                    dataFreeProperty.setId(property.getId());
                    dataFreeProperty.setTypeId(property.getTypeId());
                    dataFreeProperty.setTypeModule(property.getTypeModule());
                    if (removeValues || !valueCodec.canExportValue(valueCodec.decode(property.getValue())))
                        dataFreeProperty.setValue(null);
                    else
                        dataFreeProperty.setValue(property.getValue());
                    dataFreeProperties.add(dataFreeProperty);
                }

            } catch (Exception e) {
                throw new RuleStorageException(e);
            }
            dataFreeRuleDef.setProperties(dataFreeProperties);
            return dataFreeRuleDef;
        }
    }

    /**
     * The reduced copy is returned only when every property has a value; otherwise the cached full
     * definition itself is returned.
     */
    public RuleDefinition getDataFreeDefinition(Context context) throws RuleStorageException {
        synchronized (definitionMutex) {
            if (this.canBeEnabled()) {
                return this.getDataFreeDefinition(context, false);
            } else {
                return this.getDefinition(context);
            }
        }
    }
    
    /**
     * Reads the cached field directly, so getDefinition or setDefinition must have run first. One
     * null value gives false; no properties gives true.
     */
    public boolean canBeEnabled(){
        boolean ret = true;
        synchronized (definitionMutex) {
            for (Property p : definition.getProperties()) {
                if (p.getValue() == null) ret = false;
            }
        }
        return ret;
    }

    /**
     * Also copies id, title and description into the header fields, so the saved row and the file
     * name match the definition.
     */
    public void setDefinition(RuleDefinition definition) {
        if (definition == null) {
            throw new IllegalArgumentException("RuleDefinition can't be null");
        }
        synchronized (definitionMutex) {
            this.definition = definition;
            this.ruleId = definition.getId();
            this.title = definition.getTitle();
            this.description = definition.getDescription();

        }
    }
    
    public String getIcon(){
	return icon;
    }
    
    public void setIcon(String icon){
	this.icon = icon;
    }
    
    /**
     * Loads first because getDataFreeDefinition reads the cached definition through canBeEnabled.
     * A module m at version 3 gives m-1, m-2, m-3, and version 0 gives none. On
     * RuleStorageException the trace is printed and an empty list returned.
     */
    public List<String> getRequiredModulesIds(Context context){
	List<String> ids = new ArrayList<String>();
	
	try {
	    if (definition == null)
		    getDefinition(context);
	    
	    RuleDefinition dataFreeDefinition = getDataFreeDefinition(context);
	    
	    for (RequiredModule rm : dataFreeDefinition.getRequiredModules()){
		for (int i = 1; i <= rm.getVersion(); i++){
		    String moduleId = rm.getId() + "-" + i;
		    ids.add(moduleId);
		}
	    }
	} catch (RuleStorageException e) {
	    e.printStackTrace();
	}
	return ids;
    }
    
    /**
     * One id per module with no version; the TreeSet sorts the ids and drops repeats.
     */
    public Set<String> getRequiredModulesIdsNoVersion(Context context){
	Set<String> ids = new  TreeSet<String>();
	
	try {
	    if (definition == null)
		    getDefinition(context);
	    
	    RuleDefinition dataFreeDefinition = getDataFreeDefinition(context);
	    
	    for (RequiredModule rm : dataFreeDefinition.getRequiredModules()){
		    String moduleId = rm.getId();
		    ids.add(moduleId);
	    }
	} catch (RuleStorageException e) {
	    e.printStackTrace();
	}
	return ids;
    }
    
    /**
     * Values 0 to 5 have fixed labels, so 2 gives wall; any other value gives n/a.
     */
    public String getSourceLabel(){
	String strSource = null;
	
	switch (source) {
	    case 0:
		strSource = "unkwnon";
		break;
	    case 1:
		strSource = "featured";
		break;
	    case 2:
		strSource = "wall";
		break;
	    case 3:
		strSource = "created";
		break;
	    case 4:
		strSource = "suggested";
		break;
	    case 5:
		strSource = "month";
		break;
	    default:
		strSource = "n/a";
		break;
	}
	return strSource;
    }
}

package com.solbenia.storage.rule;

import android.content.Context;
import android.text.TextUtils;

import com.solbenia.engine.PropertyType;
import com.solbenia.engine.RulesEngine;
import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stored rule metadata with a lazily loaded RuleDefinition. Equality and hashing depend on ruleId
 * alone.
 */
public class StoredRule implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A single static lock shared by every instance, so definition access is serialized across all
	 * rules, not per rule.
	 */
	private static Object lock = new Object();
	
	@DatabaseField(canBeNull=true)
	private long storageId;
	
	@DatabaseField(canBeNull=true)
	private String ruleId;
	
	@DatabaseField(canBeNull=true)
	private boolean enabled;
	
	@DatabaseField(canBeNull=true)
	private String title;
	
	@DatabaseField(canBeNull=true)
	private String description;
	
	@DatabaseField(canBeNull=true)
	private String creator;
	
	@DatabaseField(canBeNull=true)
	private Date creationDate;
	
	@DatabaseField(canBeNull=true)
	private int synchronization;
	
	/**
	 * Not a database field. Only tagsRep, the comma-joined form, is stored, and the list is
	 * rebuilt from it.
	 */
	private List<String> tags = new ArrayList<String>();
	
	@DatabaseField(canBeNull=true)
	private String icon;
	
	@DatabaseField(canBeNull=true)
	private String tagsRep;
	
	@DatabaseField(canBeNull=true, dataType=DataType.SERIALIZABLE)
	private RuleDefinition definition;
	
	/**
	 * Unique identifier of this rule in storage
	 * @return	the storage identifier
	 */
	public long getStorageId() {
		return storageId;
	}

	public void setStorageId(long storageId) {
		this.storageId = storageId;
	}

	/**
	 * Rule identifier as specified in the related RuleDefinition object
	 * @return	the rule identifier
	 */
	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	/**
	 * Returns whether the rule is enabled or not
	 * @return	whether the rule is enabled or not
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns the rule title
	 * @return	the rule title
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the rule description
	 * @return	the rule description
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the rule creator
	 * @return	the rule creator
	 */
	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Returns the rule creation date
	 * @return	the rule creation date
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Returns the rule synchronization status
	 * @return	the rule synchronization status
	 */
	public int getSynchronization() {
		return synchronization;
	}

	public void setSynchronization(int synchronization) {
		this.synchronization = synchronization;
	}

	/**
	 * Returns a list of tags associated with the rule
	 * @return	a list of tags
	 */
	public List<String> getTags() {
		// The list is rebuilt from tagsRep on every call. A list returned earlier is replaced, not
		// updated.
		ensureTagsLoaded();
		return tags;
	}
	
	public void setTags(String sTags){
		// "a,b" gives [a, b], and a blank string gives an empty list. Entries are not trimmed, so
		// "a, b" yields " b". A null argument throws NullPointerException.
		if (sTags.trim().length() > 0) {
			tags = new ArrayList<String>(Arrays.asList(sTags.split(",")));
		} else {
			tags = new ArrayList<String>();
		}
		
		this.tagsRep = this.getTagsString();
	}

	public void setTags(List<String> tags) {
		// Keeps the caller's list itself. Later changes to that list reach tagsRep only on the
		// next tag setter.
		this.tags = tags;
		this.tagsRep = this.getTagsString();
	}
	
	public void addTag(String tag) {
		ensureTagsLoaded();
		// Duplicates are ignored here, but setTags(String) can still create them.
		if (!tags.contains(tag)) {
			tags.add(tag);
		}
	
		this.tagsRep = this.getTagsString();
	}
	
	public void removeTag(String tag) {
		ensureTagsLoaded();
		tags.remove(tag);
		
		this.tagsRep = this.getTagsString();
	}
	
	/**
	 * Rebuilds the tag list from its stored comma-separated representation
	 */
	private void ensureTagsLoaded() {
		// Skipped when tagsRep is null or empty. After the last tag is removed, tagsRep is "" and
		// the list stays empty.
		if (!TextUtils.isEmpty(tagsRep))
			setTags(tagsRep);
	}

	public String getTagsString() {
		String s = "";
		
		// [a, b] builds "a,b," and the trailing comma is cut, giving "a,b". An empty list gives
		// "". A tag that contains a comma becomes two tags when reloaded.
		for (int i = 0; i < tags.size(); i++) {
			s += tags.get(i) + ",";
		}
		
		if (s.length() > 0) {
			s = s.substring(0, s.length() - 1);
		}
		
		return s;
	}
	
	/**
	 * Uses ruleId only, matching equals. Changing ruleId through setRuleId or setDefinition while
	 * the rule sits in a hash set makes it unfindable.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ruleId == null) ? 0 : ruleId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StoredRule other = (StoredRule) obj;
		if (ruleId == null) {
			if (other.ruleId != null)
				return false;
		} else if (!ruleId.equals(other.ruleId))
			return false;
		return true;
	}
	
	
	/**
	 * Loads from storage once and then returns the cached definition. On failure nothing is
	 * cached, so the next call retries.
	 */
	public RuleDefinition getDefinition(Context context) throws RuleStorageException {
		synchronized (lock) {
			if (definition == null) {
				try {
					definition = RuleStorage.loadDefinition(ruleId, context);
				} catch (RuleSerializationException e) {
					throw new RuleStorageException(e);
				} catch (IOException e) {
					throw new RuleStorageException(e);
				}
			}
			
			return definition;
		}
	}
	
	/**
	 * Method used to export the rule.
	 * It returns a copy of the rule definition where property values are kept
	 * only if they can be exported, and stripped out otherwise.
	 * 
	 * @param context		the application context
	 * @param isHub			specify if the rule is distributed through wall or not
	 * @return	valued-free rule definition
	 * @throws RuleStorageException 
	 */
	public RuleDefinition getDataFreeDefinition(Context context, boolean isHub) throws RuleStorageException {
		// Java locks are reentrant, so the nested getDefinition call under the same lock does not
		// block.
		synchronized (lock) {
	
		RuleDefinition definition = this.getDefinition(context);
		
		RuleDefinition def = new RuleDefinition();
		def.setId(definition.getId());
		def.setTitle(definition.getTitle());
		def.setVersion(definition.getVersion());
		def.setDescription(definition.getDescription());
		
		// Only the properties are rebuilt below. The other parts are passed on exactly as the
		// cached definition returns them.
		def.setConditionDefinitions(definition.getConditionDefinitions());
		def.setPerformerDefinitions(definition.getPerformerDefinitions());
		def.setRequiredModules(definition.getRequiredModules());
		def.setTriggerDefinition(definition.getTriggerDefinition());
		
		List<Property> properties = new ArrayList<Property>();
		try {
			for (Property prop : definition.getProperties()) {
				PropertyType type = RulesEngine.getInstance().getValueType(prop.getTypeModule(), prop.getTypeId());

				Property newProp = new Property();
				newProp.setId(prop.getId());
				newProp.setTypeId(prop.getTypeId());
				newProp.setTypeModule(prop.getTypeModule());
				
				// A value is kept only for a non-hub export whose type allows it, so hub exports
				// carry no values at all.
				if (!isHub && type.canExportValue(type.decode(prop.getValue()))) {
					newProp.setValue(prop.getValue());
				} else {
					newProp.setValue(null);
				}
				
				properties.add(newProp);
			}
		} catch (Exception e) {
			throw new RuleStorageException(e);
		}
		
		def.setProperties(properties);
		
		return def;
		
		}
	}
	
	public RuleDefinition getDataFreeDefinition(Context context) throws RuleStorageException {
		synchronized (lock) {
			// Loads the definition first, because canBeEnabled reads the field directly and would
			// throw on null.
			getDefinition(context);
			
			// A rule with every property set is stripped of non-exportable values. Otherwise the
			// cached definition is returned as is.
			if (this.canBeEnabled())
				return getDataFreeDefinition(context, false);
			else
				return getDefinition(context);
			
		}
	}
	
	/**
	 * True only when every property has a non-null value; a rule with no properties returns true.
	 * The definition must already be loaded.
	 */
	public boolean canBeEnabled() {
		synchronized (lock) {
			boolean canBeEnabled = true;
			for (Property prop : definition.getProperties()) {
				canBeEnabled = (prop.getValue() != null) ? canBeEnabled : false;
			}
			
			return canBeEnabled;
		}
	}
	
	public void setDefinition(RuleDefinition def) {
		if (def == null)
			throw new IllegalArgumentException("RuleDefinition can't be null");
		
		synchronized (lock) {
			definition = def;
			// Overwrites ruleId, which changes equals and hashCode.
			ruleId = def.getId();
			title = def.getTitle();
			description = def.getDescription();
		}
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<String> getRequiredModulesIds(Context context) {
		ArrayList<String> result = new ArrayList<String>();
		try {
			for (RequiredModule rm : this.getDataFreeDefinition(context).getRequiredModules()) {
				// Expands each module into one id per version, 1 through N. Module "x" at version
				// 3 gives x-1, x-2 and x-3, and version 0 adds nothing. On a storage error the
				// exception is printed and an empty or partial list is returned.
				for (int i = 1; i <= rm.getVersion(); i++)
					result.add(rm.getId() + "-" + i);
			}
		} catch (RuleStorageException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}

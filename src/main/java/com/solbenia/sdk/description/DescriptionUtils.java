/*
 * Static helpers that descriptors use to pull a parameter's value out of a rule's property list.
 * Each lookup finds the parameters with the requested id and follows their property reference to
 * the properties with that id. It then resolves a value codec from the property's type module and
 * type id through the rules engine and decodes the stored value. The string variants format the
 * decoded value, while the object variants cast it to an area or a device. A null property list,
 * which the light description passes, makes every lookup return an empty string or null at once.
 */
package com.solbenia.sdk.description;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.location.LocationManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.PropertyRef;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;

import java.util.List;

public class DescriptionUtils {
	
	// The last matching property wins
	public static String getPerformerValue(String identifier,PerformerDefinition pef, List<Property> properties) {
		// Stays empty unless some matching property decodes. A parameter whose property reference
		// is null is skipped. A decoding or formatting failure, including a null codec, is printed
		// and leaves the previous value in place, so an earlier match can survive a later failure.
		String value = "";
		if (properties == null) 
			 return ""; 
		for (int i=0; i<pef.getParameters().size(); i++) {
			PropertyRef pr = pef.getParameters().get(i).getPropertyRef();
			String paramId = pef.getParameters().get(i).getId();
			if (identifier.equals(paramId) && pr != null) {
				String propertyId = pr.getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							value = vc.getStringRepresentation(vc.decode(p.getValue()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}			
			return value;	
	}
	
	/**
	 * Unlike the performer and condition variants, this one requires a parameter with the
	 * requested id to carry a property reference, because getId is called on it without a null
	 * check. Otherwise it returns the last match that decoded successfully, or "" when there is
	 * none.
	 */
	public static String getTriggerValue(String identifier,TriggerDefinition trigger, List<Property> properties) {
		String value = "";
		if (properties == null) 
			 return ""; 
		for (int i=0; i<trigger.getParameters().size(); i++) {
			String paramId = trigger.getParameters().get(i).getId();
			 if (paramId.equals(identifier)) {
				String propertyId = trigger.getParameters().get(i).getPropertyRef().getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							value = vc.getStringRepresentation(vc.decode(p.getValue()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
			return value;
		
	}
	
	/**
	 * Same matching rules as getPerformerValue, including skipping parameters that have no
	 * property reference.
	 */
	public static String getConditionCValues(String identifier,ConditionDefinition cef, List<Property> properties) {
		String value = "";
		if (properties == null) 
			 return ""; 
		for (int i=0; i<cef.getParameters().size(); i++) {
			PropertyRef pr = cef.getParameters().get(i).getPropertyRef();
			String paramId = cef.getParameters().get(i).getId();
			if (identifier.equals(paramId) && pr != null) {
				String propertyId = pr.getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							value = vc.getStringRepresentation(vc.decode(p.getValue()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}			
			return value;	
	}
	
	/**
	 * Fixed to the parameter id "AREA". The decoded object is cast, so a codec that returns
	 * anything other than an Area makes the cast throw ClassCastException. Returns null when
	 * nothing matches or no match decodes.
	 */
	public static Area getArea(TriggerDefinition trigger, List<Property> properties) {
		Object decoded = null;
		if (properties == null) 
			return null; 
		for (int i=0; i<trigger.getParameters().size(); i++) {
			String paramId = trigger.getParameters().get(i).getId();
			 if (paramId.equals("AREA")) {
				String propertyId = trigger.getParameters().get(i).getPropertyRef().getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							decoded = vc.decode(p.getValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
			return (Area) decoded;
		
	}
	
	/**
	 * Matches saved locations to the area by exact equality of latitude and longitude with the
	 * area's centre and returns the first hit. Any difference, however small, means no match. The
	 * area must not be null. If the location authority is not set, the error is logged and null is
	 * returned.
	 */
	public static LocationWrapper getLocation(Context context, Area a) {
		try {
			for (LocationWrapper loc: LocationManager2.getInstance().readLocationsList(context)) {
				if (loc.getLatitude() == a.getCenter().getLatitude() &&
					loc.getLongitude() == a.getCenter().getLongitude())
					return loc;
			}
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Description", e.getMessage(), e);
		}
		
		return null;
	}
	
	/**
	 * Same lookup as getArea but for the parameter id "ST-DEVICE", returning the last decoded
	 * match cast to the device type.
	 */
	public static SmartThingsDevice getSmartThingsDevice(TriggerDefinition trigger, List<Property> properties) {
		Object decoded = null;
		if (properties == null)
			return null;
		
		for (int i = 0; i < trigger.getParameters().size(); ++i) {
			String paramId = trigger.getParameters().get(i).getId();
			if (paramId.equals("ST-DEVICE")) {
				String propertyId = trigger.getParameters().get(i).getPropertyRef().getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							decoded = vc.decode(p.getValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		return (SmartThingsDevice) decoded;
	}
	
	/**
	 * Condition counterpart of the trigger overload, with the same "ST-DEVICE" rule and the same
	 * null results.
	 */
	public static SmartThingsDevice getSmartThingsDevice(ConditionDefinition condition, List<Property> properties) {
		Object decoded = null;
		if (properties == null)
			return null;
		
		for (int i = 0; i < condition.getParameters().size(); ++i) {
			String paramId = condition.getParameters().get(i).getId();
			if (paramId.equals("ST-DEVICE")) {
				String propertyId = condition.getParameters().get(i).getPropertyRef().getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							decoded = vc.decode(p.getValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		return (SmartThingsDevice) decoded;
	}
	
	/**
	 * Performer counterpart. Like the other two, it calls getId on the property reference without
	 * a null check.
	 */
	public static SmartThingsDevice getSmartThingsDevice(PerformerDefinition performer, List<Property> properties) {
		Object decoded = null;
		if (properties == null)
			return null;
		
		for (int i = 0; i < performer.getParameters().size(); ++i) {
			String paramId = performer.getParameters().get(i).getId();
			if (paramId.equals("ST-DEVICE")) {
				String propertyId = performer.getParameters().get(i).getPropertyRef().getId();
				for (Property p: properties) {
					if (p.getId().equals(propertyId)) {
						ValueCodec vc = RulesEngine.getRulesEngine().resolveValueType(p.getTypeModule(), p.getTypeId());
						try {
							decoded = vc.decode(p.getValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		return (SmartThingsDevice) decoded;
	}
}

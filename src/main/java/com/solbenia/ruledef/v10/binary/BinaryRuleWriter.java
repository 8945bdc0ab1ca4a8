/*
 * Writes a RuleDefinition as a binary record: the SrdMagic bytes, a version byte 0x01, the body in
 * the order BinaryRuleReader parses it, and a 16-byte MD5 digest. Everything is assembled in a
 * ByteArrayOutputStream first, so a parameter with no value throws before a single byte reaches
 * out. The digest skips the magic and version prefix and covers only the body.
 */
package com.solbenia.ruledef.v10.binary;

import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ruledef.srd.SrdMagic;
import com.solbenia.ruledef.srd.SrdWriter;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class BinaryRuleWriter extends SrdWriter {

	public void serialize(RuleDefinition def, OutputStream out) throws RuleSerializationException, IOException {
		// Serialize content
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		writeBytes(data, SrdMagic.magic);
		data.write(0x01); // Version
		writeString(data, def.getId());
		writeString(data, def.getTitle());
		writeString(data, def.getDescription());
		// Each list is written as an int count followed by its elements. The getters never return
		// null, so an unset list is written as a count of zero.
		List<RequiredModule> required = def.getRequiredModules();
		writeInt(data, required.size());
		for (RequiredModule rm : required) {
			writeString(data, rm.getId());
			writeInt(data, rm.getVersion());
		}
		List<Property> properties = def.getProperties();
		writeInt(data, properties.size());
		for (Property p : properties) {
			writeString(data, p.getTypeModule());
			writeString(data, p.getTypeId());
			writeString(data, p.getId());
			writeByteArray(data, p.getValue());
		}
		// The trigger is written without a presence marker, so the definition must have one, and
		// each trigger parameter needs a PropertyRef; otherwise the dereference throws
		// NullPointerException.
		TriggerDefinition trigger = def.getTriggerDefinition();
		writeString(data, trigger.getModule());
		writeString(data, trigger.getId());
		List<TriggerParameter> triggerParameters = trigger.getParameters();
		writeInt(data, triggerParameters.size());
		for (TriggerParameter tp : triggerParameters) {
			writeString(data, tp.getId());
			writeString(data, tp.getPropertyRef().getId());
		}
		List<ConditionDefinition> conditions = def.getConditionDefinitions();
		writeInt(data, conditions.size());
		for (ConditionDefinition cnd : conditions) {
			writeString(data, cnd.getModule());
			writeString(data, cnd.getId());
			List<ConditionParameter> conditionParameters = cnd.getParameters();
			writeInt(data, conditionParameters.size());
			for (ConditionParameter cp : conditionParameters) {
				writeString(data, cp.getId());
				// Only the first non-null of property reference, trigger variable and provider
				// call is written, tagged 0x00, 0x01 or 0x02; any others set on the same parameter
				// are dropped.
				if (cp.getPropertyRef() != null) {
					writeInt(data, 0x00);
					writeString(data, cp.getPropertyRef().getId());
				} else if (cp.getTriggerVariable() != null) {
					writeInt(data, 0x01);
					writeString(data, cp.getTriggerVariable().getId());
				} else if (cp.getProviderCall() != null) {
					writeInt(data, 0x02);
					writeString(data, cp.getProviderCall().getModule());
					writeString(data, cp.getProviderCall().getId());
				} else {
					throw new RuleSerializationException("ConditionParameter '" + cp.getId() + "'has no value");
				}
			}
			// Written as a single raw byte, 1 or 0, matching the one-byte read of the inverse
			// flag.
			data.write(cnd.isInverse() ? 1 : 0);
		}
		List<PerformerDefinition> performers = def.getPerformerDefinitions();
		writeInt(data, performers.size());
		for (PerformerDefinition pfd : performers) {
			writeString(data, pfd.getModule());
			writeString(data, pfd.getId());
			List<PerformerParameter> performerParameters = pfd.getParameters();
			writeInt(data, performerParameters.size());
			for (PerformerParameter pp : performerParameters) {
				writeString(data, pp.getId());
				if (pp.getPropertyRef() != null) {
					writeInt(data, 0x00);
					writeString(data, pp.getPropertyRef().getId());
				} else if (pp.getTriggerVariable() != null) {
					writeInt(data, 0x01);
					writeString(data, pp.getTriggerVariable().getId());
				} else if (pp.getProviderCall() != null) {
					writeInt(data, 0x02);
					writeString(data, pp.getProviderCall().getModule());
					writeString(data, pp.getProviderCall().getId());
				} else if (pp.getPerformerVariable() != null) {
					writeInt(data, 0x03);
					writeString(data, pp.getPerformerVariable().getModule());
					writeString(data, pp.getPerformerVariable().getPerformer());
					writeString(data, pp.getPerformerVariable().getId());
				} else {
					throw new RuleSerializationException("PerformerParameter '" + pp.getId() + "'has no value");
				}
			}
		}

		// Calculate and add payload checksum
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Must not happen
		}
		// For a magic of m bytes and a buffer of n bytes, the digest covers the n - m - 1 body
		// bytes starting at index m + 1.
		final int prefixLength = SrdMagic.magic.length + 1; // Magic + version
		byte[] payload = data.toByteArray();
		md.update(payload, prefixLength, payload.length - prefixLength);
		// The digest is appended to the same buffer, so the final copy below ends with these 16
		// bytes.
		writeBytes(data, md.digest());

		// Write all data to the OutputStream
		out.write(data.toByteArray());
		// Flushes but does not close out, so the caller keeps ownership of the stream.
		out.flush();
	}

}

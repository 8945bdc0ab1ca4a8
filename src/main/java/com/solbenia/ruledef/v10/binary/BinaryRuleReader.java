/*
 * Reads a rule body from a stream into a RuleDefinition. The whole stream is buffered in memory,
 * and its last 16 bytes are checked as an MD5 digest of everything before them. A mismatch or
 * too-short input raises RuleSerializationException before any parsing. Parsing then walks the
 * bytes with the inherited readString, readInt, readByteArray and readBytes helpers, in the same
 * order BinaryRuleWriter writes the fields: id and texts, required modules, properties, trigger,
 * conditions, performers.
 */
package com.solbenia.ruledef.v10.binary;

import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ruledef.srd.SrdReader;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.PerformerVariable;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.PropertyRef;
import com.solbenia.ruledef.v10.ProviderCall;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.ruledef.v10.TriggerVariable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class BinaryRuleReader extends SrdReader {

	@Override
	protected RuleDefinition readBody(InputStream in) throws RuleSerializationException, IOException {
		// Read all data from InputStream
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int count;
		// Drains the stream to its end in 1024-byte chunks, since the checksum sits in the final
		// bytes and can only be located once the full length is known.
		while ((count = in.read(buffer, 0, buffer.length)) != -1) {
			baos.write(buffer, 0, count);
		}
		baos.flush();
		byte[] data = baos.toByteArray();

		// Check payload checksum
		byte[] storedChecksum = new byte[16];
		// Input shorter than 16 bytes cannot hold the digest, so it is rejected here rather than
		// indexed out of range below.
		if (data.length < storedChecksum.length) {
			throw new RuleSerializationException("Data too short to contain a checksum. Data may be corrupted.");
		}
		// Copies the trailing 16 bytes; for 100 bytes of input these are indices 84 to 99, and the
		// digest below covers indices 0 to 83.
		for (int i = 0; i < storedChecksum.length; i++) {
			storedChecksum[i] = data[data.length - storedChecksum.length + i];
		}
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Must not happen
		}
		md.update(data, 0, data.length - storedChecksum.length);
		byte[] computedChecksum = md.digest();
		if (Arrays.equals(storedChecksum, computedChecksum) == false) {
			throw new RuleSerializationException("Checksum validation failed. Data may be corrupted.");
		}

		// Deserialize content
		RuleDefinition def = new RuleDefinition();
		// Parsing starts again at the first byte, and the reads below never reach the trailing
		// checksum.
		InputStream db = new ByteArrayInputStream(data);
		// The version is fixed at 1 here and is not taken from the stream.
		def.setVersion(1);
		def.setId(readString(db));
		def.setTitle(readString(db));
		def.setDescription(readString(db));
		// Each list is preceded by its element count; a count of zero or less skips the loop.
		int num = readInt(db);
		for (int i = 0; i < num; i++) {
			RequiredModule rm = new RequiredModule();
			rm.setId(readString(db));
			rm.setVersion(readInt(db));
			def.getRequiredModules().add(rm);
		}
		num = readInt(db);
		for (int i = 0; i < num; i++) {
			Property p = new Property();
			p.setTypeModule(readString(db));
			p.setTypeId(readString(db));
			p.setId(readString(db));
			p.setValue(readByteArray(db));
			def.getProperties().add(p);
		}
		// The trigger has no count prefix of its own, so exactly one is read: module, then id,
		// then its parameters, each stored as a parameter id followed by a property id.
		TriggerDefinition trigger = new TriggerDefinition();
		trigger.setModule(readString(db));
		trigger.setId(readString(db));
		num = readInt(db);
		for (int i = 0; i < num; i++) {
			TriggerParameter p = new TriggerParameter();
			p.setId(readString(db));
			PropertyRef pr = new PropertyRef();
			pr.setId(readString(db));
			p.setPropertyRef(pr);
			trigger.getParameters().add(p);
		}
		def.setTriggerDefinition(trigger);
		num = readInt(db);
		for (int i = 0; i < num; i++) {
			ConditionDefinition cd = new ConditionDefinition();
			cd.setModule(readString(db));
			cd.setId(readString(db));
			int pnum = readInt(db);
			for (int j = 0; j < pnum; j++) {
				ConditionParameter cp = new ConditionParameter();
				cp.setId(readString(db));
				// The tag selects the value kind: 0x00 is a property reference, 0x01 a trigger
				// variable, and 0x02 a provider call with module and id. Any other tag aborts the
				// whole read.
				int ptype = readInt(db);
				if (ptype == 0x00) {
					PropertyRef pr = new PropertyRef();
					pr.setId(readString(db));
					cp.setPropertyRef(pr);
				} else if (ptype == 0x01) {
					TriggerVariable tv = new TriggerVariable();
					tv.setId(readString(db));
					cp.setTriggerVariable(tv);
				} else if (ptype == 0x02) {
					ProviderCall pv = new ProviderCall();
					pv.setModule(readString(db));
					pv.setId(readString(db));
					cp.setProviderCall(pv);
				} else {
					throw new RuleSerializationException("Illegal parameter type '" + ptype
							+ "' for condition parameter " + cp.getId());
				}
				cd.getParameters().add(cp);
			}
			// One flag byte follows each condition's parameters; only the value 1 sets inverse,
			// and any other byte reads as false.
			cd.setInverse((readBytes(db, 1)[0] == 1));
			def.getConditionDefinitions().add(cd);
		}
		num = readInt(db);
		for (int i = 0; i < num; i++) {
			PerformerDefinition pd = new PerformerDefinition();
			pd.setModule(readString(db));
			pd.setId(readString(db));
			int pnum = readInt(db);
			for (int j = 0; j < pnum; j++) {
				PerformerParameter pp = new PerformerParameter();
				pp.setId(readString(db));
				int ptype = readInt(db);
				if (ptype == 0x00) {
					PropertyRef pr = new PropertyRef();
					pr.setId(readString(db));
					pp.setPropertyRef(pr);
				} else if (ptype == 0x01) {
					TriggerVariable tv = new TriggerVariable();
					tv.setId(readString(db));
					pp.setTriggerVariable(tv);
				} else if (ptype == 0x02) {
					ProviderCall pv = new ProviderCall();
					pv.setModule(readString(db));
					pv.setId(readString(db));
					pp.setProviderCall(pv);
				} else if (ptype == 0x03) {
					PerformerVariable pvar = new PerformerVariable();
					pvar.setModule(readString(db));
					pvar.setPerformer(readString(db));
					pvar.setId(readString(db));
					pp.setPerformerVariable(pvar);
				} else {
					throw new RuleSerializationException("Illegal parameter type '" + ptype
							+ "' for performer parameter " + pp.getId());
				}
				pd.getParameters().add(pp);
			}
			// Unlike conditions, performers carry no trailing flag byte.
			def.getPerformerDefinitions().add(pd);
		}

		return def;
	}

}

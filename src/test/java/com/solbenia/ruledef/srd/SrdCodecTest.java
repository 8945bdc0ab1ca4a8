package com.solbenia.ruledef.srd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class SrdCodecTest {

	static RuleDefinition sampleRule() {
		RuleDefinition def = new RuleDefinition();
		def.setVersion(1);
		def.setId("rule-1");
		def.setTitle("Evening \u00e8 quiet");
		RequiredModule core = new RequiredModule();
		core.setId("CORE");
		core.setVersion(3);
		def.getRequiredModules().add(core);
		def.getProperties().add(property("p1", new byte[] { 1, 2, 3 }));
		def.getProperties().add(property("p2", null));
		TriggerDefinition trigger = new TriggerDefinition();
		trigger.setModule("CORE");
		trigger.setId("ALARM");
		TriggerParameter tp = new TriggerParameter();
		tp.setId("time");
		tp.setPropertyRef(ref("p1"));
		trigger.getParameters().add(tp);
		def.setTriggerDefinition(trigger);
		ConditionDefinition condition = new ConditionDefinition();
		condition.setModule("BATTERY");
		condition.setId("PLUGGED");
		condition.setInverse(true);
		ConditionParameter cp1 = new ConditionParameter();
		cp1.setId("a");
		TriggerVariable tv = new TriggerVariable();
		tv.setId("hour");
		cp1.setTriggerVariable(tv);
		ConditionParameter cp2 = new ConditionParameter();
		cp2.setId("b");
		ProviderCall call = new ProviderCall();
		call.setModule("CORE");
		call.setId("NOW");
		cp2.setProviderCall(call);
		condition.getParameters().add(cp1);
		condition.getParameters().add(cp2);
		def.getConditionDefinitions().add(condition);
		PerformerDefinition first = new PerformerDefinition();
		first.setModule("CORE");
		first.setId("TOAST");
		PerformerParameter pp1 = new PerformerParameter();
		pp1.setId("text");
		pp1.setPropertyRef(ref("p2"));
		first.getParameters().add(pp1);
		PerformerDefinition second = new PerformerDefinition();
		second.setModule("CORE");
		second.setId("LOG");
		PerformerParameter pp2 = new PerformerParameter();
		pp2.setId("text");
		PerformerVariable pv = new PerformerVariable();
		pv.setModule("CORE");
		pv.setPerformer("TOAST");
		pv.setId("shown");
		pp2.setPerformerVariable(pv);
		second.getParameters().add(pp2);
		def.getPerformerDefinitions().add(first);
		def.getPerformerDefinitions().add(second);
		return def;
	}

	private static Property property(String id, byte[] value) {
		Property p = new Property();
		p.setId(id);
		p.setTypeModule("CORE");
		p.setTypeId("STRING");
		p.setValue(value);
		return p;
	}

	private static PropertyRef ref(String id) {
		PropertyRef r = new PropertyRef();
		r.setId(id);
		return r;
	}

	private static byte[] write(RuleDefinition def) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SrdWriter.write(def, out);
		return out.toByteArray();
	}

	@Test
	public void ruleSurvivesWriteAndRead() throws Exception {
		RuleDefinition def = sampleRule();
		byte[] bytes = write(def);
		RuleDefinition read = SrdReader.read(new ByteArrayInputStream(bytes));
		assertEquals(def, read);
		assertNull(read.getDescription());
		assertNull(read.getProperties().get(1).getValue());
		assertTrue(read.getConditionDefinitions().get(0).isInverse());
		assertArrayEquals(bytes, write(read));
	}

	@Test
	public void corruptedDataIsRefused() throws Exception {
		byte[] bytes = write(sampleRule());
		byte[] badMagic = bytes.clone();
		badMagic[0] ^= 0x55;
		byte[] badDigest = bytes.clone();
		badDigest[bytes.length - 20] ^= 0x01;
		byte[] truncated = Arrays.copyOf(bytes, SrdMagic.magic.length + 3);
		for (byte[] data : new byte[][] { badMagic, badDigest, truncated }) {
			try {
				SrdReader.read(new ByteArrayInputStream(data));
				fail("corrupted data was read");
			} catch (RuleSerializationException expected) {
			}
		}
	}
}

/*
 * Carries edits from one trigger parameter editor into ifParts[0] of the rule draft, the part that
 * holds the trigger. On each non-null value it checks that this part still names the trigger and
 * finds the draft entry with the parameter's id. When that entry is a literal, it encodes the
 * value with the codec for the parameter's property type. The draft and the ValidationListener are
 * touched only when the encoded bytes differ from the stored ones.
 */
package com.solbenia.ui.editor;

import android.content.Intent;

import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.ui.ruler2.RuleDraft;

import java.util.Arrays;
import java.util.Map.Entry;
import java.util.Set;

class TriggerParameterListener implements EditorBridge {
	
	final RuleParameterEditor main;
	final ParameterEditor editor;
	final TriggerDefinition trigger;
	final TriggerParameter parameter;

	final RulesEngine rulesEngine;
	
	TriggerParameterListener(RuleParameterEditor main, ParameterEditor editor, TriggerDefinition trigger, TriggerParameter parameter, RulesEngine rulesEngine) {
		this.main = main;
		this.editor = editor;
		this.trigger = trigger;
		this.parameter = parameter;
		this.rulesEngine = rulesEngine;
	}

	@Override
	public void valueChanged(Object source) {
		this.main.currentEditor = this.editor;
		// A null value leaves the draft untouched, though this editor still becomes the current
		// one.
		if (source != null) {
			final RuleDraft.IFPart ifPart = this.main.ruleDraft.ifParts.get(0);
			if (ifPart.component.equals(this.trigger.getId())) {
				Set<Entry<String, RuleDraft.Parameter>> entrySet = ifPart.parameters.entrySet();
				for (Entry<String, RuleDraft.Parameter> entry : entrySet) {
					if (this.parameter.getId().equals(entry.getKey())) {
						RuleDraft.Parameter param = entry.getValue();
						if (param instanceof RuleDraft.LiteralParameter) {
							RuleDraft.LiteralParameter literal = (RuleDraft.LiteralParameter) param;
							Property property = this.main.propertiesById.get(parameter.getPropertyRef().getId());
							@SuppressWarnings("rawtypes")
							ValueCodec valueCodec = this.rulesEngine.resolveValueType(property.getTypeModule(), property.getTypeId());
							byte[] parValue = valueCodec.encode(source);
							// Comparing contents avoids a notification when an edit re-encodes to
							// the same bytes.
							if (!Arrays.equals(literal.parValue, parValue)) {
								literal.parValue = parValue;
								ifPart.parameters.put(entry.getKey(), literal);
								if (this.main.changeListener != null) {
									this.main.changeListener.onValidated();
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void startActivityForResult(Intent intent) {
		main.currentEditor = editor;
		// Without an explicit request code, 0 is used.
		this.main.activity.startActivityForResult(intent, 0);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		main.currentEditor = editor;
		this.main.activity.startActivityForResult(intent, requestCode);
	}

}

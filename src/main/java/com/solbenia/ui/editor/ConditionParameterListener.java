package com.solbenia.ui.editor;

import android.content.Intent;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.ui.ruler2.RuleDraft;

import java.util.Arrays;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Bridge between one condition parameter editor and the draft. It encodes each new value into the
 * matching literal parameter of the condition part being edited.
 */
class ConditionParameterListener implements EditorBridge {
	
	final RuleParameterEditor main;
	final ParameterEditor editor;
	final ConditionDefinition condition;
	final ConditionParameter parameter;
	/** The index in ruleDraft.ifParts of the condition part whose parameter this editor shows. */
	final int ifPartIndex;

	final RulesEngine rulesEngine;
	
	ConditionParameterListener(RuleParameterEditor main, ParameterEditor editor, ConditionDefinition condition, ConditionParameter parameter, int ifPartIndex, RulesEngine rulesEngine) {
		this.main = main;
		this.editor = editor;
		this.condition = condition;
		this.parameter = parameter;
		this.ifPartIndex = ifPartIndex;
		this.rulesEngine = rulesEngine;
	}

	@Override
	public void valueChanged(Object source) {
		// Set even for a null value, so the editor is recorded as current first.
		this.main.currentEditor = this.editor;
		if (source != null) {
			// The scan starts at 1 because ifParts[0] holds the trigger. Only the part on screen
			// is written, even when the rule holds the same condition twice.
			for (int i = 1; i < this.main.ruleDraft.ifParts.size(); i++) {
				final RuleDraft.IFPart ifPart = this.main.ruleDraft.ifParts.get(i);
				if (i == this.ifPartIndex && ifPart.component.equals(this.condition.getId())) {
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
								// The draft is written and the listener notified only when the
								// encoded bytes differ from those stored. An unset value always
								// counts as different.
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
	}

	@Override
	public void startActivityForResult(Intent intent) {
		// Recorded so getCurrentEditor() returns the editor that launched the activity. This
		// overload always uses request code 0.
		main.currentEditor = editor;
		this.main.activity.startActivityForResult(intent, 0);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		main.currentEditor = editor;
		this.main.activity.startActivityForResult(intent, requestCode);
	}

}

/*
 * Each instance ties one parameter editor to one performer parameter of one DO part. It turns an
 * edited value into bytes through the engine's value type for the parameter's property and stores
 * them in the draft. It also records its editor as RuleParameterEditor's current editor before
 * starting an activity, so the result is routed back to that editor.
 */
package com.solbenia.ui.editor;

import android.content.Intent;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.ui.ruler2.RuleDraft.DOPart;
import com.solbenia.ui.ruler2.RuleDraft.LiteralParameter;
import com.solbenia.ui.ruler2.RuleDraft.Parameter;

import java.util.Arrays;
import java.util.Map;

/**
 * Bridge given to one parameter editor. It records that editor as current and writes edited values
 * back into the draft's DO part being edited.
 */
class ParameterChangeListener implements EditorBridge {

	final ParameterEditor parameterEditor;
	final PerformerDefinition definition;
	final PerformerParameter parameter;
	/** The index in ruleDraft.doParts of the part whose parameter this editor shows. */
	final int doPartIndex;
	final RulesEngine rulesEngine;
	final RuleParameterEditor editor;

	ParameterChangeListener(RuleParameterEditor editor, ParameterEditor parameterEditor, PerformerDefinition definition, PerformerParameter parameter,
			int doPartIndex, RulesEngine rulesEngine) {
		super();
		this.editor = editor;
		this.parameterEditor = parameterEditor;
		this.definition = definition;
		this.parameter = parameter;
		this.doPartIndex = doPartIndex;
		this.rulesEngine = rulesEngine;
	}

	@Override
	public void valueChanged(Object value) {
		// The editor is marked current even for a null value, so a later activity result still
		// reaches it.
		editor.currentEditor = parameterEditor;
		// A null value leaves the draft untouched.
		if (value != null) {
			for (DOPart doPart : editor.ruleDraft.doParts) {
				// Only the DO part on screen is updated, even when the rule holds the same
				// action twice.
				if (doPart == editor.ruleDraft.doParts.get(doPartIndex) && doPart.component.equals(definition.getId())) {
					for (Map.Entry<String, Parameter> entry : doPart.parameters.entrySet()) {
						// Only the entry keyed by this parameter's id is updated, and only when it
						// holds a literal; other parameter kinds are left alone.
						if (parameter.getId().equals(entry.getKey())) {
							Parameter parameterValue = entry.getValue();
							if (parameterValue instanceof LiteralParameter) {
								LiteralParameter literal = (LiteralParameter) parameterValue;
								// The property the parameter refers to selects the value type, and
								// that type's encode produces the stored bytes.
								Property property = editor.propertiesById.get(parameter.getPropertyRef().getId());
								byte[] encoded = rulesEngine.resolveValueType(property.getTypeModule(), property.getTypeId()).encode(value);
								// Equal bytes mean nothing changed, so there is no write and no
								// onValidated call, and repeated identical values do not mark the
								// tab modified.
								if (!Arrays.equals(literal.parValue, encoded)) {
									literal.parValue = encoded;
									doPart.parameters.put(entry.getKey(), literal);
									if (editor.changeListener != null) {
										editor.changeListener.onValidated();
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
		editor.currentEditor = parameterEditor;
		// Request code 0 is used when the editor supplies none.
		editor.activity.startActivityForResult(intent, 0);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		editor.currentEditor = parameterEditor;
		editor.activity.startActivityForResult(intent, requestCode);
	}
}

/*
 * Wraps a performer's module and id as a serializable wheel element and forwards each UI and
 * parameter query to that performer, which it looks up through the rules engine on first use. Only
 * module and id survive serialization. The performer and the resolved flag are transient, so after
 * deserialization the flag reads false and the next query resolves the performer again.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.ParameterDescription;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;

import java.util.ArrayList;
import java.util.List;

public class Component$DO implements Component {
	
	// persistent
	
	private String module;
	private String id;
	
	// transient
	
	private transient Performer performer = null;
	
	private transient boolean resolved = false;
	
	private static final long serialVersionUID = 1L;
	
	public Component$DO(String module, String id) {
		super();
		this.module = module;
		this.id = id;
	}

	@Override
	public String getModule() {
		return module;
	}

	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public int ui_getIconResource_Normal() {
		this.resolve();
		return performer.ui_getIconResource_Normal();
	}

	@Override
	public int ui_getTitleResource() {
		this.resolve();
		return performer.ui_getTitleResource();
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String paramId) {
		this.resolve();
		return performer.ui_createEditorForParameter(paramId);
	}
	
	@Override
	public Component$ParameterDeclaration[] getDeclaredParameters() {
		// Builds one declaration per parameter the performer describes, copying its id, type and
		// required flag, and asks the performer for that parameter's title and if-null label
		// resource ids.
		this.resolve();
		List<Component$ParameterDeclaration> dps = new ArrayList<Component$ParameterDeclaration>();
		for (ParameterDescription pd : performer.getDeclaredParameters()) {
			Component$ParameterDeclaration dp = new Component$ParameterDeclaration();
			dp.paramId = pd.getId();
			dp.typeModule = pd.getTypeModule();
			dp.typeId = pd.getTypeId();
			dp.required = pd.isRequired();
			dp.paramTitleResId = performer.ui_getParameterTitleResource(dp.paramId);
			dp.paramLabelIfNullResId = performer.ui_getParameterLabelIfNullResource(dp.paramId);
			dps.add(dp);
		}
		return dps.toArray(new Component$ParameterDeclaration[dps.size()]);
	}
	
	/**
	 * Synchronized so that concurrent first calls resolve only once; completion is tracked by the
	 * flag rather than by the performer being non-null, so a null lookup result is not retried.
	 */
	private synchronized void resolve() {
		if (!resolved) {
			performer = RulesEngine.getRulesEngine().resolvePerformer(module, id);
			resolved = true;
		}
	}
	
}

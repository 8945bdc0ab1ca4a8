/*
 * Serializable handle on one rule component: an IF, which is a trigger or condition checker, or a
 * DO, which is a performer, named by module id and component id. Only those two ids are
 * serialized. The engine objects behind them are transient and fetched lazily from the RulesEngine
 * on first use, so a deserialized handle looks them up again. Each accessor calls resolve and then
 * delegates. getDeclaredParameters flattens the engine's ParameterDescription entries, with their
 * title and label-if-null resource ids, into plain ParameterDeclaration records.
 */
package com.solbenia.ui.ruler3;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.ParameterDescription;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

interface Module3 extends Serializable {

	public String getModule();

	public String getId();

	public int ui_getIconResource_Normal();

	public int ui_getTitleResource();

	public ParameterEditor ui_createEditorForParameter(String id);

	public Module3.ParameterDeclaration[] getDeclaredParameters();

	/**
	 * Plain serializable record of one declared parameter: its id, type module and type id,
	 * whether it is required, and its title and label-if-null resource ids.
	 */
	public static class ParameterDeclaration implements Serializable {
		private static final long serialVersionUID = 1L;

		public String typeModule;
		public String typeId;
		public boolean required;
		public String paramId;
		public int paramTitleResId;
		public int paramLabelIfNullResId;
	}

	public static class IF implements Module3 {
		private static final long serialVersionUID = 1L;

		private String module;
		private String id;

		/**
		 * Transient, so after deserialization resolved reads false and the engine lookup runs
		 * again.
		 */
		private transient boolean resolved = false;
		private transient Trigger trigger;
		private transient ConditionChecker conditionChecker;

		public IF(String module, String id) {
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
			resolve();
			// When both resolved, the trigger wins; the condition checker is used only when no
			// trigger was found.
			return (trigger != null) ? trigger.ui_getIconResource_Normal() : conditionChecker.ui_getIconResource_Normal();
		}

		@Override
		public int ui_getTitleResource() {
			resolve();
			return (trigger != null) ? trigger.ui_getTitleResource() : conditionChecker.ui_getTitleResource();
		}

		@Override
		public ParameterEditor ui_createEditorForParameter(String id) {
			resolve();
			return (trigger != null) ? trigger.ui_createEditorForParameter(id) : conditionChecker.ui_createEditorForParameter(id);
		}

		@Override
		public ParameterDeclaration[] getDeclaredParameters() {
			resolve();
			List<ParameterDeclaration> declarations = new ArrayList<ParameterDeclaration>();
			// Parameters come from the trigger if one resolved, else from the condition checker,
			// and the title lookups below follow the same choice.
			ParameterDescription[] pdeclarations = (trigger != null) ? trigger.getDeclaredParameters() : conditionChecker.getDeclaredParameters();
			for (ParameterDescription pd : pdeclarations) {
				ParameterDeclaration pdecl = new ParameterDeclaration();
				pdecl.paramId = pd.getId();
				pdecl.typeModule = pd.getTypeModule();
				pdecl.typeId = pd.getTypeId();
				pdecl.required = pd.isRequired();
				pdecl.paramTitleResId = (trigger != null) ? trigger.ui_getParameterTitleResource(pdecl.paramId)
						: conditionChecker.ui_getParameterTitleResource(pdecl.paramId);
				pdecl.paramLabelIfNullResId = (trigger != null) ? trigger.ui_getParameterLabelIfNullResource(pdecl.paramId)
						: conditionChecker.ui_getParameterLabelIfNullResource(pdecl.paramId);
				declarations.add(pdecl);
			}
			// A new array is built on each call; for example, a trigger declaring two parameters
			// yields two new records.
			return declarations.toArray(new Module3.ParameterDeclaration[declarations.size()]);
		}

		public boolean hasTrigger() {
			resolve();
			return trigger != null;
		}

		public boolean hasConditionChecker() {
			resolve();
			return conditionChecker != null;
		}

		/**
		 * Synchronized with the flag checked inside, so the lookups run once per instance even if
		 * threads race. Both lookups always run, so hasTrigger and hasConditionChecker can both be
		 * true for the same module and id.
		 */
		private synchronized void resolve() {
			if (!resolved) {
				RulesEngine engine = RulesEngine.getRulesEngine();
				trigger = engine.resolveTrigger(module, id);
				conditionChecker = engine.resolveConditionChecker(module, id);
				resolved = true;
			}
		}
	}

	public static class DO implements Module3 {
		private static final long serialVersionUID = 1L;

		private String module;
		private String id;

		private transient boolean resolved = false;
		/**
		 * Transient as in IF; only module and id are serialized, and the performer is fetched
		 * again after deserialization.
		 */
		private transient Performer performer = null;

		public DO(String module, String id) {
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
			resolve();
			return performer.ui_getIconResource_Normal();
		}

		@Override
		public int ui_getTitleResource() {
			resolve();
			return performer.ui_getTitleResource();
		}

		@Override
		public ParameterEditor ui_createEditorForParameter(String id) {
			resolve();
			return performer.ui_createEditorForParameter(id);
		}

		@Override
		public ParameterDeclaration[] getDeclaredParameters() {
			resolve();
			List<ParameterDeclaration> declarations = new ArrayList<ParameterDeclaration>();
			// Each performer parameter becomes one record carrying the performer's title and
			// label-if-null resource ids for it.
			for (ParameterDescription pd : performer.getDeclaredParameters()) {
				ParameterDeclaration pdecl = new ParameterDeclaration();
				pdecl.paramId = pd.getId();
				pdecl.typeModule = pd.getTypeModule();
				pdecl.typeId = pd.getTypeId();
				pdecl.required = pd.isRequired();
				pdecl.paramTitleResId = performer.ui_getParameterTitleResource(pdecl.paramId);
				pdecl.paramLabelIfNullResId = performer.ui_getParameterLabelIfNullResource(pdecl.paramId);
				declarations.add(pdecl);
			}
			return declarations.toArray(new Module3.ParameterDeclaration[declarations.size()]);
		}

		/**
		 * The same once-only lazy lookup as IF.resolve, for the performer alone.
		 */
		private synchronized void resolve() {
			if (!resolved) {
				RulesEngine engine = RulesEngine.getRulesEngine();
				performer = engine.resolvePerformer(module, id);
				resolved = true;
			}
		}
	}
}

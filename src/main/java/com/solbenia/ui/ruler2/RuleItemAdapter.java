/*
 * Spinner adapter that shows each RuleItem as one text line built from string resources found
 * through the RulesEngine. getView and getDropDownView share createView and differ only in the
 * platform layout they inflate. createView joins the module title, then the trigger or performer
 * title, then that item's variable title, with a separator between each. For a PluginModule every
 * title is resolved from the plugin's target package through the explorer; otherwise the
 * explorer's own string lookup is used.
 */
package com.solbenia.ui.ruler2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbenia.plugin.PluginModule;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;

import java.util.List;

class RuleItemAdapter extends BaseAdapter {
	final ParametersExplorer explorer;
	
	private List<RuleItem> items;
	
	/**
	 * The raw list is stored as given, without a copy; any element that is not a RuleItem fails
	 * with a ClassCastException when createView fetches it.
	 */
	public RuleItemAdapter(ParametersExplorer explorer, List items) {
		super();
		this.explorer = explorer;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an item does not keep its id if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		return createView(position, convertView, parent,
				android.R.layout.simple_spinner_item);
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent,
				android.R.layout.simple_spinner_dropdown_item);
	}
	
	private View createView(int position, View convertView, ViewGroup parent,
			int layoutId) {
		RuleItem it = items.get(position);
		
		RulesEngine engine = RulesEngine.getRulesEngine();
		// The item's module is looked up among the active modules; its class decides where every
		// title below is resolved from.
		Module m = engine.getActiveModule(it.module);
		
		StringBuffer sb = new StringBuffer();
		if (m instanceof PluginModule) {
			sb.append(explorer.resolveStringPlugin(
				m.ui_getTitleResource(),
				((PluginModule) m).getTargetPackage()));
		}
		else
			sb.append(explorer.getStringResource(m.ui_getTitleResource()));
		
		// For a TriggerItem or PerformerItem the line becomes module title, separator, item title,
		// separator, variable title; any other RuleItem subclass leaves just the module title and
		// a trailing separator.
		sb.append(" \u00bb ");
		
		if (it instanceof TriggerItem) {
			TriggerItem ti = (TriggerItem) it;
			// The trigger is resolved by module and trigger id, and the title of this item's
			// variable is taken from it.
			Trigger t = engine.resolveTrigger(ti.module, ti.triggerId);
			if (m instanceof PluginModule) {
				sb.append(explorer.resolveStringPlugin(
					t.ui_getTitleResource(), 
					((PluginModule) m).getTargetPackage()));
				sb.append(" \u00bb ");
				sb.append(explorer.resolveStringPlugin(t.ui_getVariableTitleResource(
					ti.variable), ((PluginModule) m).getTargetPackage()));
			}
			else {
				sb.append(explorer.getStringResource(t.ui_getTitleResource()));
				sb.append(" \u00bb ");
				sb.append(explorer.getStringResource(t.
					ui_getVariableTitleResource(ti.variable)));
			}
		}
		else if (it instanceof PerformerItem) {
			// Performer titles of plugin modules come from the plugin's own package.
			PerformerItem pi = (PerformerItem) it;
			Performer p = engine.resolvePerformer(pi.module, pi.performerId);
			if (m instanceof PluginModule) {
				sb.append(explorer.resolveStringPlugin(
					p.ui_getTitleResource(),
					((PluginModule) m).getTargetPackage()));
				sb.append(" \u00bb ");
				sb.append(explorer.resolveStringPlugin(p.ui_getVariableTitleResource(
					pi.variable), ((PluginModule) m).getTargetPackage()));
			}
			else {
				sb.append(explorer.getStringResource(p.ui_getTitleResource()));
				sb.append(" \u00bb ");
				sb.append(explorer.getStringResource(p.
					ui_getVariableTitleResource(pi.variable)));
			}
		}

		// A recycled convertView is reused as is; only when none is passed is the layout inflated,
		// with no parent.
		if (convertView == null) {
			LayoutInflater inflater = explorer.screen.activity.getLayoutInflater();
			convertView = inflater.inflate(
					layoutId,
					null);
		}
		
		TextView v = (TextView) convertView;
		// The text is set on every call, so a recycled view never keeps an old label.
		v.setText(sb);
		return v;
	}

}

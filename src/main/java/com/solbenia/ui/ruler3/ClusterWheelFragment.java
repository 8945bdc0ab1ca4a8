/*
 * Fragment that hosts the module wheel of one category for either the IF or the DO side of a rule.
 * The static factories store the category and a type flag, 0 for IF and 1 for DO, as arguments.
 * createExplorer picks the matching Cluster3Explorer subclass from getType() and getCategory(),
 * routes its selections to a WheelSelectionForwarder for this fragment, and stores the wheel
 * callback as its surface. onExplorerChanged swaps in a Module3Explorer while the wheel is
 * stopped, then restarts the wheel.
 */
package com.solbenia.ui.ruler3;

import android.app.Activity;
import android.os.Bundle;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.ui.ruler3.wheel.BaseExplorer;
import com.solbenia.ui.ruler3.wheel.WheelCallback;

public class ClusterWheelFragment extends BaseRulerFragment {

	public static BaseRulerFragment createIfFragment(String category) {
		return createFragment(category, 0);
	}

	public static BaseRulerFragment createDoFragment(String category) {
		return createFragment(category, 1);
	}

	private static BaseRulerFragment createFragment(String category, int type) {
		ClusterWheelFragment fragment = new ClusterWheelFragment();
		Bundle args = new Bundle();
		args.putString("param_category", category);
		args.putInt("param_type", type);
		fragment.setArguments(args);
		return fragment;
	}

	ExplorerListener listener = null;

	public void setListener(ExplorerListener listener) {
		this.listener = listener;
	}

	@Override
	protected BaseExplorer<String> createExplorer(WheelCallback callback) {
		Cluster3Explorer ex;
		// Any type other than 0 falls to default and builds the DO explorer.
		switch (getType()) {
		case 0:
			ex = new ClusterExplorer_3_IF(this.getActivity(), getCategory());
			break;
		default:
			ex = new ClusterExplorer_3_DO(this.getActivity(), getCategory());
			break;
		}
		// The explorer gets a WheelSelectionForwarder holding this fragment for selections, and
		// the callback passed in as its surface.
		ex.setOnItemSelectedListener(new WheelSelectionForwarder(this));
		ex.surface = callback;
		return ex;
	}

	/**
	 * The wheel is stopped before the explorer is replaced and restarted only after the new
	 * explorer's surface is set, so it is not running while the swap happens.
	 */
	protected void onExplorerChanged(Module3Explorer explorer) {
		stopWheel();
		setExplorer(explorer);
		getExplorer().surface = getWheelListener();
		startWheel();
	}

	/**
	 * Inner, non-static classes, so each explorer instance keeps a reference to this fragment.
	 */
	class ClusterExplorer_3_IF extends Cluster3Explorer {
		private static final long serialVersionUID = 1L;

		public ClusterExplorer_3_IF(Activity owner, String category) {
			super(owner, category);
		}

		@Override
		protected boolean isEmpty(Module m) {
			// A module is left off the IF wheel only when it has neither triggers nor condition
			// checkers.
			return ((m.getTriggers().length <= 0) && (m.getConditionCheckers().length <= 0));
		}

		@Override
		protected void onItemSelected(String element) {
			// Selection is passed on only when a listener was set; otherwise it is dropped.
			if (getOnItemSelectedListener() != null) {
				getOnItemSelectedListener().onSelected(element);
			}
		}

		@Override
		protected int getItemColor(String e) {
			// The color is chosen per module id.
			return ModuleColors.getModuleColor(e);
		}
	}

	class ClusterExplorer_3_DO extends Cluster3Explorer {
		private static final long serialVersionUID = 1L;

		public ClusterExplorer_3_DO(Activity owner, String category) {
			super(owner, category);
		}

		@Override
		protected boolean isEmpty(Module m) {
			// A module stays on the DO wheel only if at least one performer is visible and not
			// deprecated; for example, two performers with one deprecated give nCompatible 1, so
			// the module is kept.
			Performer[] performers = m.getPerformers();
			int nCompatible = 0;
			for (Performer performer : performers) {
				if (performer.ui_isVisible() && !performer.ui_isDeprecated()) {
					nCompatible++;
				}
			}
			return (nCompatible == 0);
		}

		@Override
		protected void onItemSelected(String element) {
			if (getOnItemSelectedListener() != null) {
				getOnItemSelectedListener().onSelected(element);
			}
		}

		@Override
		protected int getItemColor(String e) {
			return ModuleColors.getModuleColor(e);
		}
	}
}

/*
 * Shows a rule draft as a swipeable row of tabs built from the definition the draft converts to: a
 * label tab, the trigger tab, one tab per condition, a second label tab and one tab per performer.
 * The prev and next buttons jump only between tabs whose isValid is true. refreshNavigation
 * rebuilds those buttons, the dot indicators and the save button after every tab selection and
 * every module change reported through TabChangeHandler. The pager and nav bar can be shown or
 * hidden, with or without a fade, and activity results go to the selected tab.
 */
package com.solbenia.ui.editor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.DisplayUtils;
import com.solbenia.commons.util.ViewAnimations;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.solbenia.ui.controls.tabs.EditorViewPager;
import com.solbenia.ui.ruler2.RuleDraft;

import java.util.ArrayList;
import java.util.List;

public class RuleEditorFragment extends Fragment {

	private RuleDraft draft;
	/**
	 * Whether the pager and nav bar are shown. PageChangeListener reads it to choose between
	 * refreshing the navigation and notifying pageSelectListener.
	 */
	boolean showDetails;
	EditorViewPager pager;
	private ModuleTabLayout tabLayout;
	private TabPagerAdapter pagerAdapter;

	private LinearLayout navBar;
	private View prevButton;
	private View nextButton;
	private View saveButton;
	private LinearLayout indicatorLayout;

	/**
	 * Built once in onActivityCreated and read directly by TabPagerAdapter for its pages and
	 * count; it is empty when the draft could not be converted.
	 */
	List<RuleTabFragment> tabs;
	/**
	 * A position in tabs, not a count among valid tabs; selectTab and PageChangeListener both
	 * update it.
	 */
	int currentIndex;

	/**
	 * These listeners are package-private so the click, page and animation helpers can reach them;
	 * each may be null and is checked before use.
	 */
	SaveListener saveListener;
	PageSelectListener pageSelectListener;
	VisibilityListener visibilityListener;
	DraftChangeListener changeListener;

	/**
	 * Nothing is built here; the tabs are created in onActivityCreated from these arguments.
	 */
	public static RuleEditorFragment newInstance(RuleDraft draft, boolean showDetails) {
		RuleEditorFragment fragment = new RuleEditorFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("draft", draft);
		arguments.putBoolean("details", showDetails);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_swipe_rules, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		draft = (RuleDraft) getArguments().getSerializable("draft");
		// If the flag is missing, details are shown by default.
		showDetails = getArguments().getBoolean("details", true);
		RuleDefinition definition = null;
		// A draft that fails to convert is logged and leaves definition null, which produces an
		// empty tab list.
		try {
			definition = draft.toDefinition();
		} catch (Exception e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		
		navBar = (LinearLayout) getView().findViewById(R.id.parameters_navbar);
		prevButton = getView().findViewById(R.id.lbl_prev);
		prevButton.setOnClickListener(new PreviousClickListener(this));
		nextButton = getView().findViewById(R.id.lbl_next);
		nextButton.setOnClickListener(new NextClickListener(this));
		saveButton = getView().findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new SaveClickListener(this));
		indicatorLayout = (LinearLayout) getView().findViewById(R.id.pager_indicator);

		// The tabs must exist before the adapter is built, because the adapter reads them for its
		// count.
		tabs = buildTabs(definition);
		pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());

		pager = (EditorViewPager) getView().findViewById(R.id.parameters_pager);
		// A limit of one less than the tab count keeps every tab fragment alive while others are
		// shown. For example, six tabs give a limit of 5.
		pager.setOffscreenPageLimit(tabs.size() - 1);
		pager.setAdapter(pagerAdapter);
		pager.requestDisallowInterceptTouchEvent(true);

		tabLayout = (ModuleTabLayout) getView().findViewById(R.id.parameters_tabs);
		tabLayout.setDividerColors(Color.WHITE);
		tabLayout.setViewPager(pager);
		tabLayout.setOnPageChangeListener(new PageChangeListener(this));

		// currentIndex is still 0 here, so the search starts at tab 1 and tab 0 is never chosen.
		// If no valid tab is found, position 1 is used. For example, with validity [false, false,
		// false, true] this gives 3.
		currentIndex = findNextValidTab();
		if (currentIndex == -1) {
			currentIndex = 1;
		}
		selectTab(currentIndex, false);
		// Visibility is applied without animation on first display.
		setDetailsVisible(showDetails, false);
	}

	public void setChangeListener(DraftChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setSaveListener(SaveListener saveListener) {
		this.saveListener = saveListener;
	}

	public boolean isShowDetails() {
		return showDetails;
	}

	/**
	 * showDetails is updated before the views change, so PageChangeListener sees the new mode at
	 * once.
	 */
	public void setDetailsVisible(boolean visible, boolean animate) {
		this.showDetails = visible;
		if (animate) {
			animateVisibility(visible);
		} else {
			applyVisibility(visible);
		}
	}

	/**
	 * Same as setDetailsVisible with animate set to true.
	 */
	public void setDetailsAnimated(boolean visible) {
		this.showDetails = visible;
		animateVisibility(visible);
	}

	/**
	 * The selection indicator is hidden by making its colour transparent, not by removing it. This
	 * path does not notify the visibility listener.
	 */
	private void applyVisibility(boolean visible) {
		if (visible) {
			pager.setVisibility(View.VISIBLE);
			navBar.setVisibility(View.VISIBLE);
			tabLayout.setSelectedIndicatorColors(Color.WHITE);
		} else {
			navBar.setVisibility(View.GONE);
			tabLayout.setSelectedIndicatorColors(Color.TRANSPARENT);
			pager.setVisibility(View.GONE);
		}
	}

	/**
	 * When showing, the views become visible before the fade-in starts. When hiding, the nav bar
	 * goes at once, while the pager stays until FadeOutFinishedRunnable hides it. In both cases
	 * the visibility listener hears of the change only when the animation ends.
	 */
	private void animateVisibility(boolean visible) {
		if (visible) {
			pager.setVisibility(View.VISIBLE);
			navBar.setVisibility(View.VISIBLE);
			tabLayout.setSelectedIndicatorColors(Color.WHITE);
			ViewAnimations.anim(getActivity(), pager, android.R.anim.fade_in, new FadeInFinishedRunnable(this, visible));
		} else {
			navBar.setVisibility(View.GONE);
			tabLayout.setSelectedIndicatorColors(Color.TRANSPARENT);
			ViewAnimations.anim(getActivity(), pager, android.R.anim.fade_out, new FadeOutFinishedRunnable(this, visible));
		}
	}

	/**
	 * Positions in this list are the pager positions and the indexes navigation uses, so the order
	 * matters. For example, one condition and two performers give six tabs: label, trigger,
	 * condition 0, label, performer 0, performer 1. A null config gives an empty list.
	 */
	private ArrayList<RuleTabFragment> buildTabs(RuleDefinition config) {
		ArrayList<RuleTabFragment> fragments = new ArrayList<RuleTabFragment>();
		if (config != null) {
			fragments.add(LabelTabFragment.newInstance(R.string.txt_if));
			ModuleEditorFragment triggerFragment = ModuleEditorFragment.newTriggerFragment(draft,
					config.getTriggerDefinition(), config.getProperties());
			// Each module tab gets its own TabChangeHandler, so its edits refresh the navigation.
			triggerFragment.setListener(new TabChangeHandler(this));
			fragments.add(triggerFragment);
			List<ConditionDefinition> conditions = config.getConditionDefinitions();
			for (int i = 0; i < conditions.size(); i++) {
				ModuleEditorFragment conditionFragment = ModuleEditorFragment.newConditionFragment(draft,
						conditions.get(i), i, config.getProperties());
				conditionFragment.setListener(new TabChangeHandler(this));
				fragments.add(conditionFragment);
			}
			fragments.add(LabelTabFragment.newInstance(R.string.txt_do));
			List<PerformerDefinition> performers = config.getPerformerDefinitions();
			for (int i = 0; i < performers.size(); i++) {
				ModuleEditorFragment performerFragment = ModuleEditorFragment.newPerformerFragment(draft,
						performers.get(i), i, config.getProperties());
				performerFragment.setListener(new TabChangeHandler(this));
				fragments.add(performerFragment);
			}
		}
		return fragments;
	}

	public RuleDraft getDraft() {
		return draft;
	}

	/**
	 * The result is the number of dots drawn in the indicator row.
	 */
	private int countValidTabs() {
		int length = 0;
		for (RuleTabFragment tabFragment : tabs) {
			length += tabFragment.isValid() ? 1 : 0;
		}
		return length;
	}

	/**
	 * Maps the n-th valid tab, counting from 0, to its position in tabs, or returns -1 when there
	 * are fewer valid tabs. For example, with validity [false, true, false, true], index 1 gives
	 * position 3. count reaches each value only once, so the loop needs no break.
	 */
	private int indexOfValidTab(int index) {
		int position = -1;
		int count = -1;
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).isValid()) {
				count++;
				if (count == index) {
					position = i;
				}
			}
		}
		return position;
	}

	/**
	 * Returns whether a move happened.
	 */
	public boolean selectPreviousValidTab() {
		int previousTab = findPreviousValidTab();
		boolean changed = false;
		if (previousTab != -1) {
			selectTabAnimated(previousTab);
			changed = true;
		}
		return changed;
	}

	private int findPreviousValidTab() {
		int previousTab = -1;
		// Scans backwards from the tab before currentIndex and stops at the first valid tab. The
		// size check makes an empty list return -1.
		for (int candidate = currentIndex - 1; candidate >= 0 && tabs.size() > 0; candidate--) {
			if (tabs.get(candidate).isValid()) {
				previousTab = candidate;
				break;
			}
		}
		return previousTab;
	}

	final void selectNextValidTab() {
		int nextTab = findNextValidTab();
		if (nextTab != -1) {
			selectTabAnimated(nextTab);
		}
	}

	private int findNextValidTab() {
		int nextTab = -1;
		// Scans forward from currentIndex + 1 and returns -1 when no later tab is valid.
		for (int candidate = currentIndex + 1; candidate < tabs.size(); candidate++) {
			if (tabs.get(candidate).isValid()) {
				nextTab = candidate;
				break;
			}
		}
		return nextTab;
	}

	/**
	 * currentIndex is set here as well as in PageChangeListener, so refreshNavigation below always
	 * sees the new position.
	 */
	private void selectTab(int index, boolean animate) {
		pager.setCurrentItem(index, animate);
		currentIndex = index;
		refreshNavigation();
	}

	private void selectTabAnimated(int index) {
		selectTab(index, true);
	}

	/**
	 * Rebuilds the navigation from scratch. Prev and next are enabled only when a valid tab lies
	 * on that side of currentIndex, and one dot is added per valid tab. With no valid tab, prev
	 * and next are hidden, and save appears only if a saveListener is set. Package-private because
	 * PageChangeListener and TabChangeHandler call it.
	 */
	final void refreshNavigation() {
		boolean ret = findPreviousValidTab() != -1;
		prevButton.setEnabled(ret);
		// Old dots are removed first, so the row never grows across refreshes.
		indicatorLayout.removeAllViews();
		int length = countValidTabs();
		for (int i = 0; i < length; i++) {
			View indicator = createIndicator(i);
			indicatorLayout.addView(indicator);
		}
		ret = findNextValidTab() != -1;
		nextButton.setEnabled(ret);
		if (length == 0) {
			if (saveListener != null) {
				saveButton.setVisibility(View.VISIBLE);
			} else {
				saveButton.setVisibility(View.GONE);
			}
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else {
			saveButton.setVisibility(View.GONE);
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dot i is white when the i-th valid tab is the current tab and light grey otherwise. Each dot
	 * is 8 dp with 2 dp margins, converted to pixels for this display.
	 */
	private View createIndicator(int i) {
		ColorFilteredImageView ret = new ColorFilteredImageView(getActivity());
		ret.setImageResource(R.drawable.drawable_circle_grey);
		if (indexOfValidTab(i) == currentIndex) {
			ret.setFilterColor(Color.WHITE);
		} else {
			ret.setFilterColor(Color.LTGRAY);
		}
		int size = DisplayUtils.dp2px(this.getActivity(), 8);
		int margin = DisplayUtils.dp2px(this.getActivity(), 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(margin, margin, margin, margin);
		ret.setLayoutParams(params);
		return ret;
	}

	/**
	 * True if any tab reports a change; label tabs always report false.
	 */
	public boolean hasAnyModified() {
		boolean ret = false;
		for (RuleTabFragment tab : tabs) {
			ret = ret || tab.isModified();
		}
		return ret;
	}

	/**
	 * The result goes to the tab at currentIndex, so the tab that started the activity must still
	 * be selected when the result arrives.
	 */
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		tabs.get(currentIndex).onTabResult(requestCode, resultCode, data);
	}

}

package com.solbenia.ui;

/**
 * Forwards a selected position to SolbeniaActivity.selectTab without any range check.
 */
public class ActivitySelectionAdapter implements SelectionListener
{
	final SolbeniaActivity activity;
	
	public ActivitySelectionAdapter(SolbeniaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSelected(int position)
	{
		activity.selectTab(position);
	}
}

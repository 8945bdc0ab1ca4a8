package com.solbenia;

/**
 * Attribute arrays of the app's custom views, each sorted by attribute id as obtainStyledAttributes
 * reads them (the views read the values by index).
 */
public final class StyleableAttributes {

	/** LocationScanAreaCard: 0 button colour, 1 button label, 2 content, 3 title. */
	public static final int[] card_scan_area = R.styleable.card_scan_area;

	/** RuleSummary: 0 showDo, 1 showIf. */
	public static final int[] rule_summary = R.styleable.rule_summary;

	/** ColorFilteredImageView: 0 filter colour. */
	public static final int[] color_filtered_image = R.styleable.color_filtered_image;

	/** ProgressCircleLayout: 0 icon, 1 percentage. */
	public static final int[] progress_circle_layout = R.styleable.progress_circle_layout;

	/** ChannelView: 0 icon, 1 name. */
	public static final int[] channel_item = R.styleable.channel_item;

	/** ProfileView: 0 label colour, 1 hint, 2 label, 3 picture. */
	public static final int[] profile_item = R.styleable.profile_item;

	/** SettingView: 0 centre title, 1 hint, 2 hint colour, 3 title, 4 title colour, 5 show toggle, 6 options. */
	public static final int[] settings_item = R.styleable.settings_item;

	/** ActivableRuleItem: 0 left text, 1 right text, 2 swipe enabled. */
	public static final int[] activable_rule_item = R.styleable.activable_rule_item;

	private StyleableAttributes() {
	}
}

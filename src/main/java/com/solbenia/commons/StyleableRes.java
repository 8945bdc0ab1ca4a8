package com.solbenia.commons;

import com.solbenia.R;

/**
 * Styleable attribute tables of the commons views, and the index of each attribute in its table.
 */
public final class StyleableRes {

	public static final int[] fab = R.styleable.fab;
	public static final int fab_drawable = R.styleable.fab_drawable;
	public static final int fab_bg_color = R.styleable.fab_bg_color;
	public static final int fab_shadowRadius = R.styleable.fab_shadowRadius;
	public static final int fab_shadowDx = R.styleable.fab_shadowDx;
	public static final int fab_shadowDy = R.styleable.fab_shadowDy;
	public static final int fab_shadowColor = R.styleable.fab_shadowColor;

	public static final int[] discrete_progress_bar = R.styleable.discrete_progress_bar;
	public static final int discrete_progress_bar_fill_color = R.styleable.discrete_progress_bar_fill_color;
	public static final int discrete_progress_bar_sep_color = R.styleable.discrete_progress_bar_sep_color;

}

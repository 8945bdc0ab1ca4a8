package com.solbenia.commons;

import com.solbenia.R;

/**
 * Animation resource ids that commons code reads.
 */
public final class AnimIds {

	public static final int anim_enter_from_bottom = R.anim.anim_enter_from_bottom;
	public static final int anim_exit_to_bottom = R.anim.anim_exit_to_bottom;

}

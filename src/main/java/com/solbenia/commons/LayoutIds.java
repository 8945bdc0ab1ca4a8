/*
 * Named int constants with no behaviour; each value is fixed at compile time.
 */
package com.solbenia.commons;

/**
 * Final and made only of static fields, so it is never extended and holds no per-instance state.
 */
public final class LayoutIds {
	/**
	 * Each field is a compile-time constant, so Java inlines its value into every class that reads
	 * it; a changed value reaches those classes only when they are recompiled.
	 */
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_include = 2130903048;
	public static final int abc_activity_chooser_view_list_item = 2130903049;
	public static final int abc_expanded_menu_layout = 2130903050;
	public static final int abc_list_menu_item_checkbox = 2130903051;
	public static final int abc_list_menu_item_icon = 2130903052;
	public static final int abc_list_menu_item_layout = 2130903053;
	public static final int abc_list_menu_item_radio = 2130903054;
	public static final int abc_popup_menu_item_layout = 2130903055;
	public static final int abc_screen_content_include = 2130903056;
	public static final int abc_screen_simple = 2130903057;
	public static final int abc_screen_simple_overlay_action_mode = 2130903058;
	public static final int abc_screen_toolbar = 2130903059;
	public static final int abc_search_dropdown_item_icons_2line = 2130903060;
	public static final int abc_search_view = 2130903061;
	public static final int abc_simple_dropdown_hint = 2130903062;
	/**
	 * Values rise in declaration order but leave gaps, e.g. 2130903062 to 2130903068 here, so one
	 * cannot be derived from its neighbour by adding one.
	 */
	public static final int activity_list = 2130903068;
	public static final int activity_maps = 2130903073;
	public static final int activity_oauth = 2130903075;
	public static final int fragment_maps = 2130903105;
	public static final int support_simple_spinner_dropdown_item = 2130903187;
	public static final int view_discrete_progress_bar = 2130903202;
	/**
	 * All values differ, so == on any two of them tells them apart.
	 */
	public static final int view_map_address = 2130903220;
}

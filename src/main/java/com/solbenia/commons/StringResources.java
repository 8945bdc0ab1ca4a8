/*
 * Holds int resource ids as public static final fields. Most fields get their value in their
 * declaration, which makes them compile-time constants. Three are blank finals that get their
 * values in the static block at the end of the class. Nothing here changes at run time.
 */
package com.solbenia.commons;

/**
 * String resource ids.
 */
public final class StringResources {

	/**
	 * A final field set from a constant expression is a compile-time constant, so code that reads
	 * it gets the value copied in when that code is compiled. Changing a number here has no effect
	 * on such code until it is recompiled too.
	 */
	public static final int yes = 2131166381;
	public static final int no = 2131166213;
	/**
	 * Blank final: it has no initializer and is assigned in the static block below. Because it is
	 * not a compile-time constant, it cannot be used as a switch case label or an annotation
	 * value. Readers fetch its value from the class once the class is initialized instead of
	 * having it inlined.
	 */
	public static final int loading;
	public static final int location_services_disabled;
	public static final int alert_assign_label_hint = 2131165244;
	public static final int alert_assign_label_msg = 2131165245;
	public static final int txt_search_location_failed;

	public static final int ab_ic_action_search = 2131165185;
	public static final int abc_action_bar_home_description = 2131165186;
	public static final int abc_action_bar_home_description_format = 2131165187;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165188;
	public static final int abc_action_bar_up_description = 2131165189;
	public static final int abc_action_menu_overflow_description = 2131165190;
	public static final int abc_action_mode_done = 2131165191;
	public static final int abc_activity_chooser_view_see_all = 2131165192;
	public static final int abc_activitychooserview_choose_application = 2131165193;
	public static final int abc_searchview_description_clear = 2131165194;
	public static final int abc_searchview_description_query = 2131165195;
	public static final int abc_searchview_description_search = 2131165196;
	public static final int abc_searchview_description_submit = 2131165197;
	public static final int abc_searchview_description_voice = 2131165198;
	public static final int abc_shareactionprovider_share_with = 2131165199;
	public static final int abc_shareactionprovider_share_with_application = 2131165200;
	public static final int abc_toolbar_collapse_description = 2131165201;
	public static final int app_name = 2131165251;
	public static final int common_android_wear_notification_needs_update_text = 2131165315;
	public static final int common_android_wear_update_text = 2131165316;
	public static final int common_android_wear_update_title = 2131165317;
	public static final int common_google_play_services_enable_button = 2131165318;
	public static final int common_google_play_services_enable_text = 2131165319;
	public static final int common_google_play_services_enable_title = 2131165320;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165321;
	public static final int common_google_play_services_install_button = 2131165322;
	public static final int common_google_play_services_install_text_phone = 2131165323;
	public static final int common_google_play_services_install_text_tablet = 2131165324;
	public static final int common_google_play_services_install_title = 2131165325;
	public static final int common_google_play_services_invalid_account_text = 2131165326;
	public static final int common_google_play_services_invalid_account_title = 2131165327;
	public static final int common_google_play_services_needs_enabling_title = 2131165328;
	public static final int common_google_play_services_network_error_text = 2131165329;
	public static final int common_google_play_services_network_error_title = 2131165330;
	public static final int common_google_play_services_notification_needs_installation_title = 2131165331;
	public static final int common_google_play_services_notification_needs_update_title = 2131165332;
	public static final int common_google_play_services_notification_ticker = 2131165333;
	public static final int common_google_play_services_unknown_issue = 2131165334;
	public static final int common_google_play_services_unsupported_text = 2131165335;
	public static final int common_google_play_services_unsupported_title = 2131165336;
	public static final int common_google_play_services_update_button = 2131165337;
	public static final int common_google_play_services_update_text = 2131165338;
	public static final int common_google_play_services_update_title = 2131165339;
	public static final int common_open_on_phone = 2131165340;
	public static final int common_signin_button_text = 2131165341;
	public static final int common_signin_button_text_long = 2131165342;

	static {
		// Runs once, when the class is initialized. Each blank final declared above must be
		// assigned here exactly once, or the class does not compile, so adding another blank final
		// means adding its assignment here as well.
		loading = 2131165690;
		location_services_disabled = 2131165692;
		txt_search_location_failed = 2131166354;
	}

}

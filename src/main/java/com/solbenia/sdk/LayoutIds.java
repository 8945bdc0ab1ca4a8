/*
 * Holds one public static final int per layout name, giving each name a fixed numeric identifier
 * for code that needs an int layout id. Some fields get their value where they are declared, and
 * the rest are left blank and assigned in the static initializer at the end of the class. Callers
 * read both groups the same way, but only the inline ones are compile-time constants; the others
 * get their values when the class is initialised. Down the declaration list, whose names run
 * alphabetically, the values keep increasing with gaps between them, and no two fields share a
 * value.
 */
package com.solbenia.sdk;

/**
 * Only a holder of constants: it has no methods and no instance fields, so it is used solely
 * through its static members. Because every value is distinct, an int read from any of these
 * fields maps back to exactly one name in this class.
 */
public final class LayoutIds {
	/**
	 * A field given a literal in its declaration, like this one, is a constant expression, so
	 * javac copies the number into every class that reads it. After such a value changes, each
	 * class that uses it must be recompiled, or it keeps the old number. These fields may also
	 * serve as case labels in a switch.
	 */
	public final static int abc_action_bar_title_item = 2130903040;
	public final static int abc_action_bar_up_container = 2130903041;
	public final static int abc_action_bar_view_list_nav_layout = 2130903042;
	public final static int abc_action_menu_item_layout = 2130903043;
	public final static int abc_action_menu_layout = 2130903044;
	public final static int abc_action_mode_bar = 2130903045;
	public final static int abc_action_mode_close_item_material = 2130903046;
	public final static int abc_activity_chooser_view = 2130903047;
	public final static int abc_activity_chooser_view_include = 2130903048;
	public final static int abc_activity_chooser_view_list_item = 2130903049;
	public final static int abc_expanded_menu_layout = 2130903050;
	public final static int abc_list_menu_item_checkbox = 2130903051;
	public final static int abc_list_menu_item_icon = 2130903052;
	public final static int abc_list_menu_item_layout = 2130903053;
	public final static int abc_list_menu_item_radio = 2130903054;
	public final static int abc_popup_menu_item_layout = 2130903055;
	public final static int abc_screen_content_include = 2130903056;
	public final static int abc_screen_simple = 2130903057;
	public final static int abc_screen_simple_overlay_action_mode = 2130903058;
	public final static int abc_screen_toolbar = 2130903059;
	public final static int abc_search_dropdown_item_icons_2line = 2130903060;
	public final static int abc_search_view = 2130903061;
	public final static int abc_simple_dropdown_hint = 2130903062;
	public final static int activity_list = 2130903068;
	public final static int activity_maps = 2130903073;
	public final static int activity_oauth = 2130903075;
	public final static int com_facebook_activity_layout = 2130903087;
	public final static int com_facebook_login_fragment = 2130903088;
	public final static int com_facebook_tooltip_bubble = 2130903089;
	/**
	 * Blank finals such as this one get their value in the static block below. They are not
	 * constant expressions, so they cannot be case labels. Another class that reads one goes
	 * through the field at run time, which forces this class to be initialised first.
	 */
	public final static int duration_picker;
	public final static int duration_picker_dialog;
	public final static int fragment_maps = 2130903105;
	public final static int messenger_button_send_blue_large = 2130903113;
	public final static int messenger_button_send_blue_round = 2130903114;
	public final static int messenger_button_send_blue_small = 2130903115;
	public final static int messenger_button_send_white_large = 2130903116;
	public final static int messenger_button_send_white_round = 2130903117;
	public final static int messenger_button_send_white_small = 2130903118;
	/**
	 * From here the mod_ entries mix the two styles. The compiler requires each blank one to be
	 * assigned exactly once in the static initializer.
	 */
	public final static int mod_activitymanager_list_item;
	public final static int mod_activitymanager_vt_apppackage_editor;
	public final static int mod_battery_vt_percentfilter_editor;
	public final static int mod_bluetooth_list_item;
	public final static int mod_bluetooth_vt_bluetooth_editor;
	public final static int mod_calendar_vt_calendar_editor;
	public final static int mod_calendar_vt_event_editor;
	public final static int mod_calendar_vt_event_editor_activity;
	public final static int mod_calendar_vt_listeventel;
	public final static int mod_calendar_vt_spinner_adapter;
	public final static int mod_contacts_vt_email_address_editor;
	public final static int mod_contacts_vt_phone_number_editor;
	public final static int mod_core_vt_boolean_editor;
	public final static int mod_core_vt_date_editor;
	public final static int mod_core_vt_dayofweek_editor;
	public final static int mod_core_vt_dayofweekarray_editor;
	public final static int mod_core_vt_duration_editor;
	public final static int mod_core_vt_number_dialog;
	public final static int mod_core_vt_number_editor;
	public final static int mod_core_vt_numberfilter_editor;
	public final static int mod_core_vt_percent_editor;
	public final static int mod_core_vt_percentfilter_editor;
	public final static int mod_core_vt_string_editor;
	public final static int mod_core_vt_textfilter_editor;
	public final static int mod_core_vt_time_editor;
	public final static int mod_core_vt_timestamp_editor;
	public final static int mod_core_vt_uri_editor;
	public final static int mod_dropbox_custom_listview;
	public final static int mod_dropbox_vt_uri_browser;
	public final static int mod_dropbox_vt_uri_editor;
	public final static int mod_facebook_list_item;
	public final static int mod_facebook_vt_profile_albums_editor;
	public final static int mod_facebook_vt_uri_editor;
	public final static int mod_gps_vt_speed_numberfilter_editor;
	/**
	 * This one has its value inline, so it is a compile-time constant even though the fields
	 * around it are set in the static block. Its number falls between theirs, which keeps the
	 * values ascending.
	 */
	public final static int mod_instagram_activity_auth = 2130903153;
	public final static int mod_instagram_auth = 2130903154;
	public final static int mod_instagram_vt_fromwho_editor;
	public final static int mod_location_dialog_fav_position = 2130903156;
	public final static int mod_location_editor;
	public final static int mod_location_maps_search;
	public final static int mod_location_maps_weather;
	public final static int mod_location_view_item;
	public final static int mod_media_recording_vt_string;
	public final static int mod_media_vt_uri_editor;
	public final static int mod_nfc_editor;
	public final static int mod_plugin_arraystring;
	public final static int mod_screen_brightness_activity_trasparent;
	public final static int mod_screen_vt_brightness_editor;
	public final static int mod_shake_vt_percent_editor_alternative;
	public final static int mod_st_device_editor;
	public final static int mod_st_list_item;
	public final static int mod_storage_vt_uri_editor;
	public final static int mod_telephony_vt_signalstrength_editor;
	public final static int mod_twitter_auth = 2130903172;
	public final static int mod_twitter_custom_listview;
	public final static int mod_twitter_list_item;
	public final static int mod_twitter_tweet_editor;
	public final static int mod_twitter_vt_search_editor;
	public final static int mod_twitter_vt_status_editor;
	public final static int mod_twitter_vt_status_list_editor;
	public final static int mod_twitter_vt_string_editor;
	public final static int mod_watchphone_activity_numberfilter_editor = 2130903180;
	public final static int mod_weather_vt_temperature_editor;
	public final static int mod_wifi_connected_editor;
	public final static int mod_wifi_disconnected_minutes;
	public final static int support_simple_spinner_dropdown_item = 2130903187;
	/**
	 * Set in the static block like the mod_ fields, to a value that lies between the two inline
	 * constants declared around it.
	 */
	public final static int ui_googleoauth;
	public final static int view_discrete_progress_bar = 2130903202;
	public final static int view_map_address = 2130903220;
	
	static {
		// Runs once, during class initialisation, so no other class can see these fields before
		// they hold their numbers. The assignments follow declaration order and skip the inline
		// fields. For example, 2130903152 is followed by 2130903155 because the two values in
		// between belong to the inline fields declared there.
		duration_picker = 2130903100;
		duration_picker_dialog = 2130903101;
		mod_activitymanager_list_item = 2130903119;
		mod_activitymanager_vt_apppackage_editor = 2130903120;
		mod_battery_vt_percentfilter_editor = 2130903121;
		mod_bluetooth_list_item = 2130903122;
		mod_bluetooth_vt_bluetooth_editor = 2130903123;
		mod_calendar_vt_calendar_editor = 2130903124;
		mod_calendar_vt_event_editor = 2130903125;
		mod_calendar_vt_event_editor_activity = 2130903126;
		mod_calendar_vt_listeventel = 2130903127;
		mod_calendar_vt_spinner_adapter = 2130903128;
		mod_contacts_vt_email_address_editor = 2130903129;
		mod_contacts_vt_phone_number_editor = 2130903130;
		mod_core_vt_boolean_editor = 2130903131;
		mod_core_vt_date_editor = 2130903132;
		mod_core_vt_dayofweek_editor = 2130903133;
		mod_core_vt_dayofweekarray_editor = 2130903134;
		mod_core_vt_duration_editor = 2130903135;
		mod_core_vt_number_dialog = 2130903136;
		mod_core_vt_number_editor = 2130903137;
		mod_core_vt_numberfilter_editor = 2130903138;
		mod_core_vt_percent_editor = 2130903139;
		mod_core_vt_percentfilter_editor = 2130903140;
		mod_core_vt_string_editor = 2130903141;
		mod_core_vt_textfilter_editor = 2130903142;
		mod_core_vt_time_editor = 2130903143;
		mod_core_vt_timestamp_editor = 2130903144;
		mod_core_vt_uri_editor = 2130903145;
		mod_dropbox_custom_listview = 2130903146;
		mod_dropbox_vt_uri_browser = 2130903147;
		mod_dropbox_vt_uri_editor = 2130903148;
		mod_facebook_list_item = 2130903149;
		mod_facebook_vt_profile_albums_editor = 2130903150;
		mod_facebook_vt_uri_editor = 2130903151;
		mod_gps_vt_speed_numberfilter_editor = 2130903152;
		mod_instagram_vt_fromwho_editor = 2130903155;
		mod_location_editor = 2130903157;
		mod_location_maps_search = 2130903158;
		mod_location_maps_weather = 2130903159;
		mod_location_view_item = 2130903160;
		mod_media_recording_vt_string = 2130903161;
		mod_media_vt_uri_editor = 2130903162;
		mod_nfc_editor = 2130903163;
		mod_plugin_arraystring = 2130903164;
		mod_screen_brightness_activity_trasparent = 2130903165;
		mod_screen_vt_brightness_editor = 2130903166;
		mod_shake_vt_percent_editor_alternative = 2130903167;
		mod_st_device_editor = 2130903168;
		mod_st_list_item = 2130903169;
		mod_storage_vt_uri_editor = 2130903170;
		mod_telephony_vt_signalstrength_editor = 2130903171;
		mod_twitter_custom_listview = 2130903173;
		mod_twitter_list_item = 2130903174;
		mod_twitter_tweet_editor = 2130903175;
		mod_twitter_vt_search_editor = 2130903176;
		mod_twitter_vt_status_editor = 2130903177;
		mod_twitter_vt_status_list_editor = 2130903178;
		mod_twitter_vt_string_editor = 2130903179;
		mod_weather_vt_temperature_editor = 2130903181;
		mod_wifi_connected_editor = 2130903182;
		mod_wifi_disconnected_minutes = 2130903183;
		// Last assignment. A new blank final field added above needs a matching line here, because
		// the compiler rejects a blank static final that is never assigned.
		ui_googleoauth = 2130903189;
	}
}

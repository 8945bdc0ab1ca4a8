/*
 * Holds a flat table of named integer identifiers as public static final int fields of one final
 * class, with no methods and no state that changes. Other code reads the values by field name,
 * such as ViewIds.search_button. Each initializer is a constant expression, so the compiler copies
 * the number into every class that uses it rather than reading this class at run time. A changed
 * value therefore reaches only callers that are recompiled against it, and a stale caller silently
 * keeps the old number. Every value shares the upper half 0x7f0c and differs only in the low 16
 * bits.
 */
package com.solbenia.sdk;

/**
 * The class declares only static constants and no constructor, so Java supplies a public
 * no-argument one. An instance can be created but carries no data, and the fields are meant to be
 * reached through the class name. Being final, the class cannot be extended to add or shadow
 * entries.
 */
public final class ViewIds {
	/**
	 * Fields are ordered by name, not by value, so a field's position says nothing about its
	 * number: this first entry is 0x7f0c0248, while the next, action_bar, is 0x7f0c0044. To find
	 * which name owns a number, search for the hex literal rather than scanning nearby lines.
	 * Every field is a compile-time constant int, so each can serve as a case label in a switch.
	 * Two fields with the same value used as labels in one switch would fail to compile.
	 */
	public static final int ab_ic_action_search = 0x7f0c0248;
	public static final int action_bar = 0x7f0c0044;
	public static final int action_bar_activity_content = 0x7f0c0000;
	public static final int action_bar_container = 0x7f0c0043;
	public static final int action_bar_root = 0x7f0c003f;
	public static final int action_bar_spinner = 0x7f0c0001;
	public static final int action_bar_subtitle = 0x7f0c0032;
	public static final int action_bar_title = 0x7f0c0031;
	public static final int action_context_bar = 0x7f0c0045;
	public static final int action_menu_divider = 0x7f0c0002;
	public static final int action_menu_presenter = 0x7f0c0003;
	public static final int action_mode_bar = 0x7f0c0041;
	public static final int action_mode_bar_stub = 0x7f0c0040;
	public static final int action_mode_close_button = 0x7f0c0033;
	public static final int activity_chooser_view_content = 0x7f0c0034;
	public static final int address = 0x7f0c0106;
	public static final int adjust_height = 0x7f0c0018;
	public static final int adjust_width = 0x7f0c0019;
	public static final int always = 0x7f0c001d;
	public static final int appName = 0x7f0c00fa;
	public static final int app_layout = 0x7f0c00fc;
	public static final int beginning = 0x7f0c0015;
	public static final int bottom = 0x7f0c002b;
	public static final int box_count = 0x7f0c0028;
	public static final int btn_add = 0x7f0c0157;
	public static final int btn_search = 0x7f0c0150;
	public static final int btn_write_nfc_tag = 0x7f0c0164;
	public static final int button = 0x7f0c0029;
	/**
	 * The numbered pair does not count upward: button1 is 0x7f0c013c and button2 is 0x7f0c013b,
	 * one lower. Code cannot derive one from the other by adding one.
	 */
	public static final int button1 = 0x7f0c013c;
	public static final int button2 = 0x7f0c013b;
	public static final int center = 0x7f0c002e;
	public static final int checkbox = 0x7f0c003c;
	public static final int collapseActionView = 0x7f0c001e;
	public static final int com_facebook_body_frame = 0x7f0c009a;
	public static final int com_facebook_button_xout = 0x7f0c009c;
	public static final int com_facebook_fragment_container = 0x7f0c0098;
	public static final int com_facebook_login_activity_progress_bar = 0x7f0c0099;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0c009e;
	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0c009d;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0c009b;
	/**
	 * day, hour, minute and second sit on the consecutive values 0x7f0c00b7 through 0x7f0c00ba,
	 * and durationPicker follows at 0x7f0c00bb. The run is a fact of the current numbers, not a
	 * rule the class enforces, so arithmetic between these fields would break if any value
	 * changed.
	 */
	public static final int day = 0x7f0c00b7;
	public static final int decor_content_parent = 0x7f0c0042;
	public static final int default_activity_button = 0x7f0c0037;
	public static final int dialog = 0x7f0c0022;
	public static final int dirDate = 0x7f0c0139;
	public static final int dirName = 0x7f0c0138;
	public static final int disableHome = 0x7f0c000e;
	public static final int dropdown = 0x7f0c0023;
	public static final int durationPicker = 0x7f0c00bb;
	public static final int edit_query = 0x7f0c0046;
	public static final int empty_view = 0x7f0c01fb;
	public static final int end = 0x7f0c0016;
	public static final int expand_activities_button = 0x7f0c0035;
	public static final int expanded_menu = 0x7f0c003b;
	public static final int fab = 0x7f0c0060;
	public static final int fab_confirm = 0x7f0c0200;
	public static final int filter = 0x7f0c005b;
	public static final int gradient_view = 0x7f0c0072;
	public static final int home = 0x7f0c0004;
	public static final int homeAsUp = 0x7f0c000f;
	public static final int hour = 0x7f0c00b8;
	public static final int hybrid = 0x7f0c001a;
	public static final int icon = 0x7f0c0039;
	public static final int ifRoom = 0x7f0c001f;
	public static final int image = 0x7f0c0036;
	public static final int img = 0x7f0c0104;
	public static final int imgF = 0x7f0c0173;
	public static final int img_app_icon = 0x7f0c00fd;
	public static final int img_icon = 0x7f0c0140;
	public static final int img_location = 0x7f0c0160;
	public static final int img_map = 0x7f0c0152;
	public static final int inline = 0x7f0c002c;
	public static final int instagram_web = 0x7f0c0148;
	public static final int instagramlogin = 0x7f0c0149;
	public static final int internalEmpty = 0x7f0c005f;
	public static final int label = 0x7f0c016c;
	public static final int large = 0x7f0c002f;
	public static final int layout_address = 0x7f0c0076;
	public static final int layout_device = 0x7f0c016a;
	public static final int layout_location = 0x7f0c015d;
	public static final int layout_location_cells = 0x7f0c0154;
	public static final int layout_location_map = 0x7f0c0151;
	public static final int left = 0x7f0c0009;
	public static final int list = 0x7f0c005e;
	public static final int listContainer = 0x7f0c005d;
	public static final int listMode = 0x7f0c000b;
	public static final int listView1 = 0x7f0c013d;
	public static final int list_fav_location = 0x7f0c014f;
	public static final int list_item = 0x7f0c0038;
	public static final int lst_addresses = 0x7f0c0075;
	public static final int main_content_frame = 0x7f0c0074;
	public static final int map = 0x7f0c00c7;
	/**
	 * The map_ entries take 0x7f0c01fc to 0x7f0c01ff, with map_progress lowest at 0x7f0c01fc even
	 * though it is listed after the three address entries. empty_view at 0x7f0c01fb and
	 * fab_confirm at 0x7f0c0200 sit on either side of the run.
	 */
	public static final int map_address_line_one = 0x7f0c01fe;
	public static final int map_address_line_two = 0x7f0c01ff;
	public static final int map_address_view = 0x7f0c01fd;
	public static final int map_progress = 0x7f0c01fc;
	public static final int messenger_send_button = 0x7f0c00f8;
	public static final int middle = 0x7f0c0017;
	public static final int minute = 0x7f0c00b9;
	/**
	 * Entries from here through the mod_wifi group share a mod_ prefix, then a group word and a
	 * role word such as edittext, spinner, button or seekbar. Within one group the values are
	 * mostly close but are not ordered the way the names are. In the calendar group, for instance,
	 * deselect_all is listed first at 0x7f0c0111, while select_spinner, listed near the end, is
	 * 0x7f0c0109.
	 */
	public static final int mod_activitymanager_apppackage_search_button = 0x7f0c0100;
	public static final int mod_battery_vt_percentfilter_editor_seekbar = 0x7f0c0102;
	public static final int mod_battery_vt_percentfilter_editor_spinner = 0x7f0c0101;
	public static final int mod_battery_vt_percentfilter_editor_textview = 0x7f0c0103;
	public static final int mod_bt_connected_editor_edittext = 0x7f0c0107;
	public static final int mod_bt_connected_editor_searchButton = 0x7f0c0108;
	public static final int mod_calendar_vt_deselect_all = 0x7f0c0111;
	public static final int mod_calendar_vt_event_el_layout = 0x7f0c0112;
	public static final int mod_calendar_vt_event_listview = 0x7f0c010c;
	public static final int mod_calendar_vt_eventdate_text = 0x7f0c0116;
	public static final int mod_calendar_vt_eventdate_text_small = 0x7f0c0113;
	public static final int mod_calendar_vt_eventdescription_text = 0x7f0c0115;
	public static final int mod_calendar_vt_eventsummary_text = 0x7f0c0114;
	public static final int mod_calendar_vt_ok = 0x7f0c010f;
	public static final int mod_calendar_vt_progress = 0x7f0c010a;
	public static final int mod_calendar_vt_refresh = 0x7f0c010b;
	public static final int mod_calendar_vt_search = 0x7f0c010d;
	public static final int mod_calendar_vt_select_all = 0x7f0c0110;
	public static final int mod_calendar_vt_select_spinner = 0x7f0c0109;
	public static final int mod_calendar_vt_spinner_adapter_calendartext = 0x7f0c0117;
	public static final int mod_contacts_vt_email_address_editor_alert = 0x7f0c011a;
	public static final int mod_contacts_vt_email_address_editor_edittext = 0x7f0c0118;
	public static final int mod_contacts_vt_email_address_searcButton = 0x7f0c0119;
	public static final int mod_contacts_vt_phone_number_editor_alert = 0x7f0c011d;
	public static final int mod_contacts_vt_phone_number_editor_edittext = 0x7f0c011b;
	public static final int mod_contacts_vt_phone_number_searcButton = 0x7f0c011c;
	public static final int mod_core_uri_search_button = 0x7f0c0136;
	public static final int mod_core_vt_boolean_editor_spinner = 0x7f0c011e;
	public static final int mod_core_vt_date_editor_button = 0x7f0c011f;
	public static final int mod_core_vt_dayofweek_editor_spinner = 0x7f0c0120;
	public static final int mod_core_vt_dayofweekarray_editor_button = 0x7f0c0121;
	public static final int mod_core_vt_duration_editor_button = 0x7f0c0122;
	/**
	 * The cancel entry, 0x7f0c0126, is one above the ok entry, 0x7f0c0125, even though it is
	 * listed first. mod_core_vt_numer_dialogid is 0x7f0c0123, and numberPicker1, listed much
	 * later, fills 0x7f0c0124 between them.
	 */
	public static final int mod_core_vt_number_dialog_buttoncancel = 0x7f0c0126;
	public static final int mod_core_vt_number_dialog_buttonok = 0x7f0c0125;
	public static final int mod_core_vt_number_edittext = 0x7f0c0128;
	public static final int mod_core_vt_number_text = 0x7f0c0127;
	public static final int mod_core_vt_numberfilter_editor_edittext = 0x7f0c012a;
	public static final int mod_core_vt_numberfilter_editor_spinner = 0x7f0c0129;
	public static final int mod_core_vt_numer_dialogid = 0x7f0c0123;
	public static final int mod_core_vt_percent_editor_seekbar = 0x7f0c012b;
	public static final int mod_core_vt_percent_editor_textview = 0x7f0c012c;
	public static final int mod_core_vt_percentfilter_editor_seekbar = 0x7f0c012e;
	public static final int mod_core_vt_percentfilter_editor_spinner = 0x7f0c012d;
	public static final int mod_core_vt_percentfilter_editor_textview = 0x7f0c012f;
	public static final int mod_core_vt_string_editor_edittext = 0x7f0c0130;
	/**
	 * mod_core_vt_string_editor_text is 0x7f0c0189, far from its listed neighbour
	 * string_editor_edittext at 0x7f0c0130, so names that sit close together do not imply values
	 * that sit close together.
	 */
	public static final int mod_core_vt_string_editor_text = 0x7f0c0189;
	public static final int mod_core_vt_textfilter_editor_edittext = 0x7f0c0132;
	public static final int mod_core_vt_textfilter_editor_spinner = 0x7f0c0131;
	public static final int mod_core_vt_time_editor_button = 0x7f0c0133;
	public static final int mod_core_vt_timestamp_editor_date_button = 0x7f0c0134;
	public static final int mod_core_vt_timestamp_editor_time_button = 0x7f0c0135;
	public static final int mod_dropbox_vt_uri_editor_button = 0x7f0c013f;
	public static final int mod_dropbox_vt_uri_editor_edittext = 0x7f0c013e;
	public static final int mod_facebook_editor_search_edittext = 0x7f0c0141;
	public static final int mod_facebook_profile_search_button = 0x7f0c0142;
	public static final int mod_facebook_uri_imageview = 0x7f0c0144;
	public static final int mod_facebook_uri_search_button = 0x7f0c0143;
	public static final int mod_gps_vt_speed_numberfilter_editor_edittext = 0x7f0c0146;
	/**
	 * The speed filter group has two spinner entries around one edittext: spinner1 is 0x7f0c0145,
	 * edittext 0x7f0c0146 and spinner2 0x7f0c0147. The edittext thus sits numerically between the
	 * spinners although it is listed first.
	 */
	public static final int mod_gps_vt_speed_numberfilter_editor_spinner1 = 0x7f0c0145;
	public static final int mod_gps_vt_speed_numberfilter_editor_spinner2 = 0x7f0c0147;
	public static final int mod_location_maps_current_location_button = 0x7f0c015c;
	public static final int mod_location_maps_current_location_text = 0x7f0c015a;
	public static final int mod_location_maps_current_point_text = 0x7f0c015b;
	public static final int mod_location_maps_search_button = 0x7f0c0159;
	public static final int mod_location_maps_search_edittext = 0x7f0c0158;
	public static final int mod_media_uri_search_button = 0x7f0c0161;
	public static final int mod_media_uri_text = 0x7f0c0162;
	public static final int mod_plugin_vt_arraystring_button = 0x7f0c0166;
	public static final int mod_plugin_vt_arraystring_text = 0x7f0c0165;
	public static final int mod_screen_vt_brightness_editor_seekbar = 0x7f0c0168;
	public static final int mod_screen_vt_brightness_editor_spinner = 0x7f0c0167;
	public static final int mod_screen_vt_brightness_editor_textview = 0x7f0c0169;
	public static final int mod_storage_vt_uri_editor_button = 0x7f0c0170;
	public static final int mod_storage_vt_uri_editor_edittext = 0x7f0c016f;
	public static final int mod_telephony_vt_signalstrength_editor_spinner = 0x7f0c0171;
	public static final int mod_twitter_profile_search_button = 0x7f0c0183;
	public static final int mod_twitter_search_search_button = 0x7f0c017a;
	public static final int mod_twitter_tweet_editor_edittext = 0x7f0c0178;
	public static final int mod_twitter_vt_search_editor_edittext = 0x7f0c0179;
	public static final int mod_twitter_vt_status_editor_listview = 0x7f0c017d;
	public static final int mod_twitter_vt_status_searcButton = 0x7f0c017b;
	public static final int mod_twitter_vt_status_text = 0x7f0c017c;
	public static final int mod_twitter_vt_string_editor_edittext = 0x7f0c0182;
	/**
	 * The three radioButton entries take 0x7f0c017f to 0x7f0c0181, directly after their radiogroup
	 * at 0x7f0c017e. The radiogroup is listed below them only because the table sorts by name.
	 */
	public static final int mod_twitter_vt_string_editor_radioButton0 = 0x7f0c017f;
	public static final int mod_twitter_vt_string_editor_radioButton1 = 0x7f0c0180;
	public static final int mod_twitter_vt_string_editor_radioButton2 = 0x7f0c0181;
	public static final int mod_twitter_vt_string_editor_radiogroup = 0x7f0c017e;
	public static final int mod_weather_vt_tempfilter_editor_edittext = 0x7f0c0185;
	public static final int mod_weather_vt_tempfilter_editor_spinner = 0x7f0c0184;
	public static final int mod_weather_vt_tempfilter_units_spinner = 0x7f0c0186;
	public static final int mod_wifi_connected_editor_edittext = 0x7f0c0187;
	public static final int mod_wifi_connected_editor_searchButton = 0x7f0c0188;
	public static final int mod_wifi_vt_string_editor_edittext = 0x7f0c018a;
	public static final int name = 0x7f0c0105;
	public static final int never = 0x7f0c0020;
	public static final int none = 0x7f0c0010;
	public static final int normal = 0x7f0c000c;
	public static final int numberPicker1 = 0x7f0c0124;
	public static final int open_graph = 0x7f0c0025;
	public static final int packageImg = 0x7f0c00f9;
	public static final int packageName = 0x7f0c00fb;
	public static final int page = 0x7f0c0026;
	public static final int personName = 0x7f0c0174;
	public static final int progressContainer = 0x7f0c005c;
	public static final int progress_circular = 0x7f0c0005;
	public static final int progress_horizontal = 0x7f0c0006;
	public static final int radio = 0x7f0c003e;
	/**
	 * radio0 to radio3 run from 0x7f0c014b to 0x7f0c014e, starting one above radioGroup1 at
	 * 0x7f0c014a. A suffix digit n maps to 0x7f0c014b + n only under the current numbering: radio2
	 * is 0x7f0c014b + 2 = 0x7f0c014d. The separate radio field at 0x7f0c003e is not part of this
	 * run.
	 */
	public static final int radio0 = 0x7f0c014b;
	public static final int radio1 = 0x7f0c014c;
	public static final int radio2 = 0x7f0c014d;
	public static final int radio3 = 0x7f0c014e;
	public static final int radioGroup1 = 0x7f0c014a;
	public static final int right = 0x7f0c000a;
	public static final int root_layout = 0x7f0c0052;
	public static final int rule_title = 0x7f0c019e;
	public static final int satellite = 0x7f0c001b;
	public static final int search_badge = 0x7f0c0048;
	public static final int search_bar = 0x7f0c0047;
	public static final int search_button = 0x7f0c0049;
	public static final int search_close_btn = 0x7f0c004e;
	public static final int search_edit_frame = 0x7f0c004a;
	public static final int search_go_btn = 0x7f0c0050;
	public static final int search_mag_icon = 0x7f0c004b;
	public static final int search_plate = 0x7f0c004c;
	public static final int search_src_text = 0x7f0c004d;
	public static final int search_voice_btn = 0x7f0c0051;
	/**
	 * second, at 0x7f0c00ba, ends the day-hour-minute-second run, yet in the listing it sits among
	 * the s names, far from hour and minute.
	 */
	public static final int second = 0x7f0c00ba;
	public static final int secondary_choice_layout = 0x7f0c010e;
	public static final int shortcut = 0x7f0c003d;
	public static final int showCustom = 0x7f0c0011;
	public static final int showHome = 0x7f0c0012;
	public static final int showTitle = 0x7f0c0013;
	public static final int small = 0x7f0c0030;
	public static final int split_action_bar = 0x7f0c0007;
	public static final int standard = 0x7f0c002a;
	public static final int status = 0x7f0c016e;
	public static final int submit_area = 0x7f0c004f;
	public static final int tabMode = 0x7f0c000d;
	public static final int terrain = 0x7f0c001c;
	public static final int textFile = 0x7f0c0137;
	public static final int textView1 = 0x7f0c013a;
	public static final int title = 0x7f0c003a;
	public static final int top = 0x7f0c002d;
	public static final int tw_img_icon = 0x7f0c0176;
	public static final int tw_txt_label = 0x7f0c0177;
	public static final int tweet = 0x7f0c0175;
	public static final int twitterlogin = 0x7f0c0172;
	public static final int txt_address = 0x7f0c0153;
	public static final int txt_app_name = 0x7f0c00fe;
	public static final int txt_app_package = 0x7f0c00ff;
	public static final int txt_cells_count = 0x7f0c0156;
	public static final int txt_device = 0x7f0c016b;
	public static final int txt_label = 0x7f0c00c1;
	public static final int txt_location_address = 0x7f0c015f;
	public static final int txt_location_name = 0x7f0c015e;
	public static final int txt_nfc_tag_availability_msg = 0x7f0c0163;
	public static final int type = 0x7f0c016d;
	public static final int unknown = 0x7f0c0027;
	public static final int up = 0x7f0c0008;
	public static final int useLogo = 0x7f0c0014;
	public static final int view_cells = 0x7f0c0155;
	public static final int web_oauth = 0x7f0c007b;
	public static final int withText = 0x7f0c0021;
	/**
	 * The final field closes the table. Order has no effect on behaviour, so a new entry can go
	 * anywhere, but keeping names sorted matches the rest of the class. A new value should not
	 * repeat an existing literal if both fields could meet as labels in one switch.
	 */
	public static final int wrap_content = 0x7f0c0024;
}

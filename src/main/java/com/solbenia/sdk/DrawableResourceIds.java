/*
 * Holds int identifiers for drawable images as public static final fields, one per name, for other
 * code to read directly by name. The class has no methods and keeps no state beyond these values.
 * Some fields get their value in the declaration, which makes them compile-time constants that
 * javac copies into each class that reads them. The rest are blank finals filled in by the static
 * initializer at the end of the class and read from this class at run time. Declaration order does
 * not match numeric order, and nothing here checks the values for duplicates.
 */
package com.solbenia.sdk;

/**
 * Marked final so no subclass can add or shadow identifiers. Code reaches each value as
 * DrawableResourceIds.name, and nothing here maps an int back to its name, so a lookup by value
 * has to be written by the caller.
 */
public final class DrawableResourceIds {
    /**
     * An initialized constant: callers compiled against this class hold the literal 2130837504 in
     * their own bytecode. Changing it here without recompiling them leaves them on the old number,
     * and the same holds for every field given its value in its declaration.
     */
    public static final int ab_ic_action_search = 2130837504;
    /**
     * Jumps from 2130837504 to 2130837507, so no field in this class holds 2130837505 or
     * 2130837506. From here through abc_textfield_search_material the values rise by one per
     * field, giving 51 fields over 2130837507 to 2130837557.
     */
    public static final int abc_ab_share_pack_holo_dark = 2130837507;
    public static final int abc_ab_share_pack_holo_light = 2130837508;
    public static final int abc_btn_check_material = 2130837509;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837510;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837511;
    public static final int abc_btn_radio_material = 2130837512;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837513;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837514;
    /**
     * These two fields hold 2130837515 and 2130837516, one apart, like their neighbours; the
     * numbers follow field order, not anything in the names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_edit_text_material = 2130837520;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837521;
    public static final int abc_ic_clear_mtrl_alpha = 2130837522;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837523;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837524;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837525;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837527;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837528;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837530;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837531;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837532;
    public static final int abc_item_background_holo_dark = 2130837533;
    public static final int abc_item_background_holo_light = 2130837534;
    public static final int abc_list_divider_mtrl_alpha = 2130837535;
    public static final int abc_list_focused_holo = 2130837536;
    public static final int abc_list_longpressed_holo = 2130837537;
    public static final int abc_list_pressed_holo_dark = 2130837538;
    public static final int abc_list_pressed_holo_light = 2130837539;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837540;
    public static final int abc_list_selector_background_transition_holo_light = 2130837541;
    public static final int abc_list_selector_disabled_holo_dark = 2130837542;
    public static final int abc_list_selector_disabled_holo_light = 2130837543;
    public static final int abc_list_selector_holo_dark = 2130837544;
    public static final int abc_list_selector_holo_light = 2130837545;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837546;
    public static final int abc_popup_background_mtrl_mult = 2130837547;
    public static final int abc_spinner_mtrl_am_alpha = 2130837548;
    public static final int abc_switch_thumb_material = 2130837549;
    public static final int abc_switch_track_mtrl_alpha = 2130837550;
    public static final int abc_tab_indicator_material = 2130837551;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837552;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837553;
    public static final int abc_textfield_default_mtrl_alpha = 2130837554;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837555;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837556;
    public static final int abc_textfield_search_material = 2130837557;
    /**
     * add resumes at 2130837560, three past abc_textfield_search_material at 2130837557. solbenia
     * then skips to 2130837564 and bg_map_address_list to 2130837577, so neighbouring fields
     * cannot be assumed to hold consecutive values.
     */
    public static final int add = 2130837560;
    public static final int solbenia = 2130837564;
    public static final int bg_map_address_list = 2130837577;
    public static final int bg_map_address_view = 2130837578;
    public static final int bg_notification_wear = 2130837579;
    /**
     * btn_fav_loc at 2130837595 sits 16 above bg_notification_wear at 2130837579, and
     * btn_search_normal at 2130837610 is six above btn_map_fav_loc at 2130837604.
     */
    public static final int btn_fav_loc = 2130837595;
    public static final int btn_fav_loc_small = 2130837596;
    public static final int btn_location_current = 2130837600;
    public static final int btn_location_plus = 2130837601;
    public static final int btn_location_search = 2130837602;
    public static final int btn_location_star = 2130837603;
    public static final int btn_map_fav_loc = 2130837604;
    public static final int btn_search_normal = 2130837610;
    public static final int button_background = 2130837611;
    public static final int calendar_bg = 2130837612;
    /**
     * color_drawer_selected_drawable holds 2130838002, larger than any value declared after it,
     * including white_star at 2130838000. Walking the fields in declaration order therefore does
     * not visit ids in ascending order, so code that needs the smallest or largest id must compare
     * values rather than take the first and last field.
     */
    public static final int color_drawer_selected_drawable = 2130838002;
    public static final int color_white_drawable = 2130838003;
    /**
     * The 18 fields from here through com_facebook_tooltip_blue_xout run 2130837632 to 2130837649
     * without gaps. The 26 common_ fields after them continue from 2130837650 to 2130837675, so
     * this stretch of 44 ids is unbroken.
     */
    public static final int com_facebook_button_background = 2130837632;
    public static final int com_facebook_button_icon = 2130837633;
    public static final int com_facebook_button_like_background = 2130837634;
    public static final int com_facebook_button_like_icon_selected = 2130837635;
    public static final int com_facebook_button_login_silver_background = 2130837636;
    public static final int com_facebook_button_send_background = 2130837637;
    public static final int com_facebook_button_send_icon = 2130837638;
    public static final int com_facebook_close = 2130837639;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837640;
    public static final int com_facebook_profile_picture_blank_square = 2130837641;
    public static final int com_facebook_tooltip_black_background = 2130837642;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837643;
    public static final int com_facebook_tooltip_black_topnub = 2130837644;
    public static final int com_facebook_tooltip_black_xout = 2130837645;
    public static final int com_facebook_tooltip_blue_background = 2130837646;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837647;
    public static final int com_facebook_tooltip_blue_topnub = 2130837648;
    public static final int com_facebook_tooltip_blue_xout = 2130837649;
    public static final int common_full_open_on_phone = 2130837650;
    public static final int common_ic_googleplayservices = 2130837651;
    public static final int common_signin_btn_icon_dark = 2130837652;
    public static final int common_signin_btn_icon_disabled_dark = 2130837653;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837654;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837655;
    public static final int common_signin_btn_icon_disabled_light = 2130837656;
    public static final int common_signin_btn_icon_focus_dark = 2130837657;
    public static final int common_signin_btn_icon_focus_light = 2130837658;
    public static final int common_signin_btn_icon_light = 2130837659;
    public static final int common_signin_btn_icon_normal_dark = 2130837660;
    public static final int common_signin_btn_icon_normal_light = 2130837661;
    public static final int common_signin_btn_icon_pressed_dark = 2130837662;
    public static final int common_signin_btn_icon_pressed_light = 2130837663;
    public static final int common_signin_btn_text_dark = 2130837664;
    public static final int common_signin_btn_text_disabled_dark = 2130837665;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837666;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837667;
    public static final int common_signin_btn_text_disabled_light = 2130837668;
    public static final int common_signin_btn_text_focus_dark = 2130837669;
    public static final int common_signin_btn_text_focus_light = 2130837670;
    public static final int common_signin_btn_text_light = 2130837671;
    public static final int common_signin_btn_text_normal_dark = 2130837672;
    public static final int common_signin_btn_text_normal_light = 2130837673;
    public static final int common_signin_btn_text_pressed_dark = 2130837674;
    public static final int common_signin_btn_text_pressed_light = 2130837675;
    /**
     * content_discard at 2130837677 skips 2130837676, and divider at 2130837688 skips another ten
     * numbers.
     */
    public static final int content_discard = 2130837677;
    public static final int divider = 2130837688;
    /**
     * A blank final with no initializer, so ic_add is not a compile-time constant. It cannot serve
     * as a case label in a switch or as an annotation element value, and its value 2130837713
     * comes from the static initializer.
     */
    public static final int ic_add;
    /**
     * ic_clear_search_api_holo_light is initialized in place with 2130837724, so it can be a case
     * label even though ic_add above and ic_home below cannot. A switch over these ids compiles
     * only when every label is a field initialized in its declaration.
     */
    public static final int ic_clear_search_api_holo_light = 2130837724;
    public static final int ic_home;
    public static final int ic_launcher = 2130837732;
    public static final int ic_map_address_confirm = 2130837735;
    /**
     * ic_notification_map is set to 2130837737 in the static block, between ic_map_address_confirm
     * at 2130837735 and ic_plusone_medium_off_client at 2130837739. The two kinds of field
     * interleave numerically as well as in declaration order.
     */
    public static final int ic_notification_map;
    /**
     * The four ic_plusone_ fields hold consecutive values from 2130837739 to 2130837742.
     */
    public static final int ic_plusone_medium_off_client = 2130837739;
    public static final int ic_plusone_small_off_client = 2130837740;
    public static final int ic_plusone_standard_off_client = 2130837741;
    public static final int ic_plusone_tall_off_client = 2130837742;
    public static final int ic_star;
    public static final int ic_work;
    public static final int icon;
    /**
     * listitem_selector_background holds 2130837771, five above icon, which the static block sets
     * to 2130837766.
     */
    public static final int listitem_selector_background = 2130837771;
    public static final int map_vertical_gradient = 2130837773;
    /**
     * The nine messenger_ fields run 2130837774 to 2130837782, one apart in declaration order.
     */
    public static final int messenger_bubble_large_blue = 2130837774;
    public static final int messenger_bubble_large_white = 2130837775;
    public static final int messenger_bubble_small_blue = 2130837776;
    public static final int messenger_bubble_small_white = 2130837777;
    public static final int messenger_button_blue_bg_round = 2130837778;
    public static final int messenger_button_blue_bg_selector = 2130837779;
    public static final int messenger_button_send_round_shadow = 2130837780;
    public static final int messenger_button_white_bg_round = 2130837781;
    public static final int messenger_button_white_bg_selector = 2130837782;
    /**
     * From here on the fields are mostly blank finals. The static block assigns
     * mod__com__connect_normal through mod__com__videos_normal 2130837783 to 2130837791, carrying
     * straight on from messenger_button_white_bg_selector at 2130837782.
     */
    public static final int mod__com__connect_normal;
    public static final int mod__com__disconnect_normal;
    public static final int mod__com__off_normal;
    public static final int mod__com__on_normal;
    public static final int mod__com__pictures_normal;
    public static final int mod__com__play_normal;
    public static final int mod__com__record_normal;
    public static final int mod__com__stop_normal;
    public static final int mod__com__videos_normal;
    public static final int mod_activity_recognition;
    public static final int mod_activity_recognition_on_bicycle;
    public static final int mod_activity_recognition_on_foot;
    public static final int mod_activity_recognition_on_vehicle;
    public static final int mod_activity_recognition_still;
    public static final int mod_activitymanager_com_p_launch_activity_normal;
    public static final int mod_activitymanager_icon_normal;
    public static final int mod_activitymanagerinstalled_app;
    public static final int mod_activitymanagerunistalled_app;
    public static final int mod_airplane_icon_normal;
    public static final int mod_alarm_com_c_alarm_every_normal;
    public static final int mod_alarm_com_c_alarm_normal;
    public static final int mod_alarm_com_c_time_between_normal;
    public static final int mod_alarm_icon_normal;
    public static final int mod_autorotate_icon_normal;
    public static final int mod_battery_com_c_level_normal;
    public static final int mod_battery_icon_normal;
    public static final int mod_bluetooth_com_c_found_normal;
    public static final int mod_bluetooth_com_p_discover_normal;
    public static final int mod_bluetooth_icon_normal;
    public static final int mod_box_icon;
    public static final int mod_calendar_com_c_on_event_normal;
    public static final int mod_calendar_com_p_create_event_normal;
    public static final int mod_calendar_icon_normal;
    public static final int mod_camera_icon_normal;
    public static final int mod_contacts_icon_normal;
    public static final int mod_dropbox;
    public static final int mod_dropbox_directory_created;
    public static final int mod_dropbox_directory_deleted;
    public static final int mod_dropbox_file_added;
    public static final int mod_dropbox_file_deleted;
    public static final int mod_dropbox_media_uploaded;
    public static final int mod_dropbox_space_used;
    public static final int mod_facebook_com__status_update_normal;
    public static final int mod_facebook_com_c_birthday_normal;
    public static final int mod_facebook_com_p_post_normal;
    public static final int mod_facebook_icon_normal;
    public static final int mod_gmail_com_c_incoming_normal;
    public static final int mod_gmail_com_p_send_normal;
    public static final int mod_gmail_icon_normal;
    public static final int mod_google_drive;
    public static final int mod_gps_com_c_speed_normal;
    public static final int mod_gps_icon_normal;
    public static final int mod_headphone;
    public static final int mod_instagram;
    public static final int mod_instagram_new_like;
    public static final int mod_instagram_new_photo;
    public static final int mod_instagram_new_video;
    public static final int mod_light_off;
    public static final int mod_light_on;
    public static final int mod_light_sensor;
    public static final int mod_location_com_c_in_normal;
    public static final int mod_location_com_c_out_normal;
    public static final int mod_location_icon_normal;
    public static final int mod_maps_com_p_navigate_normal;
    public static final int mod_maps_com_p_search_normal;
    public static final int mod_maps_icon_normal;
    public static final int mod_mediaplayer_icon_normal;
    public static final int mod_mobiledata_icon_normal;
    public static final int mod_network_icon_normal;
    public static final int mod_nfc_car;
    public static final int mod_nfc_goodmorning;
    public static final int mod_nfc_goodnight;
    public static final int mod_nfc_holiday;
    public static final int mod_nfc_home;
    public static final int mod_nfc_icon_normal;
    public static final int mod_nfc_social;
    public static final int mod_nfc_sport;
    public static final int mod_nfc_work;
    public static final int mod_notification_com_p_status_bar_normal;
    public static final int mod_notification_com_p_toast_normal;
    public static final int mod_notification_icon_normal;
    public static final int mod_pebble_icon_normal;
    public static final int mod_screen_com_p_brightness_normal;
    public static final int mod_screen_icon_normal;
    public static final int mod_shake;
    public static final int mod_shake_orizontal;
    public static final int mod_shake_vertical;
    public static final int mod_silent_icon_normal;
    public static final int mod_smartthings;
    /**
     * mod_smartthings_active is initialized in place with 2130837873 and mod_smartthings_inactive
     * with 2130837875. Their neighbours mod_smartthings at 2130837872, mod_smartthings_close at
     * 2130837874 and the lock, open and unlock fields at 2130837876 to 2130837878 are set in the
     * static block, so only these two of the smartthings group are usable as switch labels.
     */
    public static final int mod_smartthings_active = 2130837873;
    public static final int mod_smartthings_close;
    public static final int mod_smartthings_inactive = 2130837875;
    public static final int mod_smartthings_lock;
    public static final int mod_smartthings_open;
    public static final int mod_smartthings_unlock;
    public static final int mod_sms_com_c_incoming_normal;
    public static final int mod_sms_com_p_send_normal;
    public static final int mod_sms_icon_normal;
    public static final int mod_standby;
    public static final int mod_storage_audio;
    public static final int mod_storage_copy;
    public static final int mod_storage_dir;
    public static final int mod_storage_files;
    public static final int mod_storage_moveto;
    public static final int mod_sync;
    public static final int mod_sync_nosync;
    public static final int mod_sync_sync;
    public static final int mod_telephony_com_c_idle_normal;
    public static final int mod_telephony_com_c_offhook_normal;
    public static final int mod_telephony_com_c_ringing_normal;
    public static final int mod_telephony_com_c_signal_strenght_normal;
    public static final int mod_telephony_com_p_call_phone_number_normal;
    public static final int mod_telephony_com_p_ringer_volume_normal;
    public static final int mod_telephony_com_p_voice_volume_normal;
    public static final int mod_telephony_icon_normal;
    public static final int mod_tethering_icon_normal;
    public static final int mod_tts_com_p_speak_normal;
    public static final int mod_tts_icon_normal;
    public static final int mod_twitter_com_c_direct_message_received_normal;
    public static final int mod_twitter_com_c_favorited_normal;
    public static final int mod_twitter_com_c_new_tweet_normal;
    public static final int mod_twitter_com_c_reply_received_normal;
    public static final int mod_twitter_com_p_favorite_normal;
    public static final int mod_twitter_com_p_reply_normal;
    public static final int mod_twitter_com_p_retweet_normal;
    public static final int mod_twitter_com_p_tweet_normal;
    public static final int mod_twitter_icon_normal;
    public static final int mod_volume_icon;
    public static final int mod_volume_media_icon_normal;
    public static final int mod_volume_notification_icon_normal;
    public static final int mod_volume_system_icon_normal;
    public static final int mod_watchphone__icon;
    /**
     * mod_watchphone_activity, _calories, _distance, _speed and _steps are initialized here as
     * 2130837916 to 2130837918, 2130837922 and 2130837923. They fill the gaps around
     * mod_watchphone__icon at 2130837915, the notification and shake fields at 2130837919 to
     * 2130837921, and mod_watchphone_take_picture at 2130837924, all assigned in the static block.
     */
    public static final int mod_watchphone_activity = 2130837916;
    public static final int mod_watchphone_calories = 2130837917;
    public static final int mod_watchphone_distance = 2130837918;
    public static final int mod_watchphone_notification;
    public static final int mod_watchphone_shake_orizontal;
    public static final int mod_watchphone_shake_vertical;
    public static final int mod_watchphone_speed = 2130837922;
    public static final int mod_watchphone_steps = 2130837923;
    public static final int mod_watchphone_take_picture;
    /**
     * The seven numbered weather fields take consecutive ids 2130837925 through 2130837931, so
     * weather N equals 2130837925 plus N only while this order and these values stay as they are;
     * nothing in the class enforces that.
     */
    public static final int mod_weather0_com_c_weatherfore_normal;
    public static final int mod_weather1_com_c_weatherfore_normal;
    public static final int mod_weather2_com_c_weatherfore_normal;
    public static final int mod_weather3_com_c_weatherfore_normal;
    public static final int mod_weather4_com_c_weatherfore_normal;
    public static final int mod_weather5_com_c_weatherfore_normal;
    public static final int mod_weather6_com_c_weatherfore_normal;
    public static final int mod_weather_com_c_tempfore_normal;
    public static final int mod_weather_icon_normal;
    public static final int mod_wifi_icon_normal;
    /**
     * no_location, no_radio and notification_icon get 2130837948 to 2130837950 from the static
     * block, a jump of 14 from mod_wifi_icon_normal at 2130837934.
     */
    public static final int no_location;
    public static final int no_radio;
    public static final int notification_icon;
    /**
     * position through pushpin are initialized constants from 2130837955 to 2130837960. radio,
     * right after them, is a blank final set to 2130837961, so only the declaration itself shows
     * which kind a field is.
     */
    public static final int position = 2130837955;
    public static final int position_button = 2130837956;
    public static final int position_pressed = 2130837957;
    public static final int powered_by_google_dark = 2130837958;
    public static final int powered_by_google_light = 2130837959;
    public static final int pushpin = 2130837960;
    public static final int radio;
    /**
     * search, search_button and search_pressed hold 2130837972 to 2130837974, and target then
     * jumps to 2130837982.
     */
    public static final int search = 2130837972;
    public static final int search_button = 2130837973;
    public static final int search_pressed = 2130837974;
    public static final int target = 2130837982;
    public static final int textfield_disabled_selected = 2130837983;
    /**
     * white_star at 2130838000 is the last field declared but not the largest value;
     * color_white_drawable at 2130838003 is.
     */
    public static final int white_star = 2130838000;

    static {
        // Runs once, when the JVM initializes the class, for example on the first read of a
        // blank-final field such as ic_add from another class. Reading a field initialized in its
        // declaration does not trigger it, because that value is already copied into the caller.
        // Each blank final above must be assigned exactly once here, or the class fails to
        // compile.
        ic_add = 2130837713;
        ic_home = 2130837731;
        ic_notification_map = 2130837737;
        ic_star = 2130837755;
        ic_work = 2130837765;
        icon = 2130837766;
        // The mod__com__ assignments start at 2130837783, and from there each following assignment
        // takes the next number without a gap, 53 in all, up to mod_headphone at 2130837835.
        mod__com__connect_normal = 2130837783;
        mod__com__disconnect_normal = 2130837784;
        mod__com__off_normal = 2130837785;
        mod__com__on_normal = 2130837786;
        mod__com__pictures_normal = 2130837787;
        mod__com__play_normal = 2130837788;
        mod__com__record_normal = 2130837789;
        mod__com__stop_normal = 2130837790;
        mod__com__videos_normal = 2130837791;
        mod_activity_recognition = 2130837792;
        mod_activity_recognition_on_bicycle = 2130837793;
        mod_activity_recognition_on_foot = 2130837794;
        mod_activity_recognition_on_vehicle = 2130837795;
        mod_activity_recognition_still = 2130837796;
        mod_activitymanager_com_p_launch_activity_normal = 2130837797;
        mod_activitymanager_icon_normal = 2130837798;
        mod_activitymanagerinstalled_app = 2130837799;
        mod_activitymanagerunistalled_app = 2130837800;
        mod_airplane_icon_normal = 2130837801;
        mod_alarm_com_c_alarm_every_normal = 2130837802;
        mod_alarm_com_c_alarm_normal = 2130837803;
        mod_alarm_com_c_time_between_normal = 2130837804;
        mod_alarm_icon_normal = 2130837805;
        mod_autorotate_icon_normal = 2130837806;
        mod_battery_com_c_level_normal = 2130837807;
        mod_battery_icon_normal = 2130837808;
        mod_bluetooth_com_c_found_normal = 2130837809;
        mod_bluetooth_com_p_discover_normal = 2130837810;
        mod_bluetooth_icon_normal = 2130837811;
        mod_box_icon = 2130837812;
        mod_calendar_com_c_on_event_normal = 2130837813;
        mod_calendar_com_p_create_event_normal = 2130837814;
        mod_calendar_icon_normal = 2130837815;
        mod_camera_icon_normal = 2130837816;
        mod_contacts_icon_normal = 2130837817;
        mod_dropbox = 2130837818;
        mod_dropbox_directory_created = 2130837819;
        mod_dropbox_directory_deleted = 2130837820;
        mod_dropbox_file_added = 2130837821;
        mod_dropbox_file_deleted = 2130837822;
        mod_dropbox_media_uploaded = 2130837823;
        mod_dropbox_space_used = 2130837824;
        mod_facebook_com__status_update_normal = 2130837825;
        mod_facebook_com_c_birthday_normal = 2130837826;
        mod_facebook_com_p_post_normal = 2130837827;
        mod_facebook_icon_normal = 2130837828;
        mod_gmail_com_c_incoming_normal = 2130837829;
        mod_gmail_com_p_send_normal = 2130837830;
        mod_gmail_icon_normal = 2130837831;
        mod_google_drive = 2130837832;
        mod_gps_com_c_speed_normal = 2130837833;
        mod_gps_icon_normal = 2130837834;
        mod_headphone = 2130837835;
        // mod_instagram at 2130837837 skips 2130837836, which no field in this class holds.
        mod_instagram = 2130837837;
        mod_instagram_new_like = 2130837838;
        mod_instagram_new_photo = 2130837839;
        mod_instagram_new_video = 2130837840;
        mod_light_off = 2130837841;
        mod_light_on = 2130837842;
        mod_light_sensor = 2130837843;
        mod_location_com_c_in_normal = 2130837844;
        mod_location_com_c_out_normal = 2130837845;
        mod_location_icon_normal = 2130837846;
        mod_maps_com_p_navigate_normal = 2130837847;
        mod_maps_com_p_search_normal = 2130837848;
        mod_maps_icon_normal = 2130837849;
        mod_mediaplayer_icon_normal = 2130837850;
        mod_mobiledata_icon_normal = 2130837851;
        mod_network_icon_normal = 2130837852;
        mod_nfc_car = 2130837853;
        mod_nfc_goodmorning = 2130837854;
        mod_nfc_goodnight = 2130837855;
        mod_nfc_holiday = 2130837856;
        mod_nfc_home = 2130837857;
        mod_nfc_icon_normal = 2130837858;
        mod_nfc_social = 2130837859;
        mod_nfc_sport = 2130837860;
        mod_nfc_work = 2130837861;
        mod_notification_com_p_status_bar_normal = 2130837862;
        mod_notification_com_p_toast_normal = 2130837863;
        mod_notification_icon_normal = 2130837864;
        mod_pebble_icon_normal = 2130837865;
        mod_screen_com_p_brightness_normal = 2130837866;
        mod_screen_icon_normal = 2130837867;
        mod_shake = 2130837868;
        mod_shake_orizontal = 2130837869;
        mod_shake_vertical = 2130837870;
        mod_silent_icon_normal = 2130837871;
        // mod_smartthings takes 2130837872 and mod_smartthings_close 2130837874. The skipped
        // 2130837873 belongs to the initialized mod_smartthings_active, so deleting that
        // declaration would leave the number unused rather than shift these.
        mod_smartthings = 2130837872;
        mod_smartthings_close = 2130837874;
        mod_smartthings_lock = 2130837876;
        mod_smartthings_open = 2130837877;
        mod_smartthings_unlock = 2130837878;
        mod_sms_com_c_incoming_normal = 2130837879;
        mod_sms_com_p_send_normal = 2130837880;
        mod_sms_icon_normal = 2130837881;
        mod_standby = 2130837882;
        mod_storage_audio = 2130837883;
        mod_storage_copy = 2130837884;
        mod_storage_dir = 2130837885;
        mod_storage_files = 2130837886;
        mod_storage_moveto = 2130837887;
        mod_sync = 2130837888;
        mod_sync_nosync = 2130837889;
        mod_sync_sync = 2130837890;
        mod_telephony_com_c_idle_normal = 2130837891;
        mod_telephony_com_c_offhook_normal = 2130837892;
        mod_telephony_com_c_ringing_normal = 2130837893;
        mod_telephony_com_c_signal_strenght_normal = 2130837894;
        mod_telephony_com_p_call_phone_number_normal = 2130837895;
        mod_telephony_com_p_ringer_volume_normal = 2130837896;
        mod_telephony_com_p_voice_volume_normal = 2130837897;
        mod_telephony_icon_normal = 2130837898;
        mod_tethering_icon_normal = 2130837899;
        mod_tts_com_p_speak_normal = 2130837900;
        mod_tts_icon_normal = 2130837901;
        mod_twitter_com_c_direct_message_received_normal = 2130837902;
        mod_twitter_com_c_favorited_normal = 2130837903;
        mod_twitter_com_c_new_tweet_normal = 2130837904;
        mod_twitter_com_c_reply_received_normal = 2130837905;
        mod_twitter_com_p_favorite_normal = 2130837906;
        mod_twitter_com_p_reply_normal = 2130837907;
        mod_twitter_com_p_retweet_normal = 2130837908;
        mod_twitter_com_p_tweet_normal = 2130837909;
        mod_twitter_icon_normal = 2130837910;
        mod_volume_icon = 2130837911;
        mod_volume_media_icon_normal = 2130837912;
        mod_volume_notification_icon_normal = 2130837913;
        mod_volume_system_icon_normal = 2130837914;
        // mod_watchphone__icon at 2130837915 is followed here by 2130837919, because 2130837916 to
        // 2130837918 belong to fields initialized in their declarations.
        mod_watchphone__icon = 2130837915;
        mod_watchphone_notification = 2130837919;
        mod_watchphone_shake_orizontal = 2130837920;
        mod_watchphone_shake_vertical = 2130837921;
        mod_watchphone_take_picture = 2130837924;
        // The weather assignments take 2130837925 to 2130837933, and mod_wifi_icon_normal takes
        // 2130837934, continuing after mod_watchphone_take_picture at 2130837924.
        mod_weather0_com_c_weatherfore_normal = 2130837925;
        mod_weather1_com_c_weatherfore_normal = 2130837926;
        mod_weather2_com_c_weatherfore_normal = 2130837927;
        mod_weather3_com_c_weatherfore_normal = 2130837928;
        mod_weather4_com_c_weatherfore_normal = 2130837929;
        mod_weather5_com_c_weatherfore_normal = 2130837930;
        mod_weather6_com_c_weatherfore_normal = 2130837931;
        mod_weather_com_c_tempfore_normal = 2130837932;
        mod_weather_icon_normal = 2130837933;
        mod_wifi_icon_normal = 2130837934;
        // Values jump from 2130837934 to 2130837948 here, leaving the 13 numbers between them
        // unused by any field in this class.
        no_location = 2130837948;
        no_radio = 2130837949;
        notification_icon = 2130837950;
        // radio at 2130837961 is the last assignment and the largest value set in this block.
        // Initialized fields such as search and color_white_drawable hold larger ones.
        radio = 2130837961;
    }
}

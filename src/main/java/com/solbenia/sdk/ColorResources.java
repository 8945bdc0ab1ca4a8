/*
 * Holds fixed integer IDs for the SDK's color resources, so Java code can pass a name instead of a
 * raw number to Android resource lookups. Each value follows Android's packed resource ID layout:
 * the package byte 0x7f, the type byte 0x0a, and an entry index in the low 16 bits. Every field is
 * a static final int compile-time constant, so other classes inline the number when they compile.
 * A changed value only reaches them after they are recompiled. Nothing here is computed at run
 * time, and the class has no methods.
 */
package com.solbenia.sdk;

/**
 * Resource IDs of the SDK's colors.
 */
public final class ColorResources {
    /**
     * The abc_ entries come in _dark and _light pairs for the same role, with adjacent indices,
     * such as 0x0089 and 0x008a here. Which variant is used is decided by the code that reads the
     * constant, not here.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0a0089 ;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0a008a ;
    /**
     * The entry indices do not follow field order. This one is entry 0x0000, while the fields
     * around it sit at 0x0089 and above. An index therefore cannot be derived from a field's
     * position, and reordering the lines changes nothing at run time.
     */
    public static final int abc_input_method_navigation_guard=0x7f0a0000 ;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0a008b ;
    public static final int abc_primary_text_disable_only_material_light=0x7f0a008c ;
    public static final int abc_primary_text_material_dark=0x7f0a008d ;
    public static final int abc_primary_text_material_light=0x7f0a008e ;
    public static final int abc_search_url_text=0x7f0a008f ;
    public static final int abc_search_url_text_normal=0x7f0a0001 ;
    public static final int abc_search_url_text_pressed=0x7f0a0002 ;
    public static final int abc_search_url_text_selected=0x7f0a0003 ;
    public static final int abc_secondary_text_material_dark=0x7f0a0090 ;
    public static final int abc_secondary_text_material_light=0x7f0a0091 ;
    /**
     * From here the indices climb mostly one step per field in alphabetical order, starting at
     * 0x0004 and 0x0005 for the accent pair. The steps are not strictly contiguous: dark_orange is
     * 0x0036 and dark_pink is 0x0038.
     */
    public static final int accent_material_dark=0x7f0a0004 ;
    public static final int accent_material_light=0x7f0a0005 ;
    public static final int background_floating_material_dark=0x7f0a0006 ;
    public static final int background_floating_material_light=0x7f0a0007 ;
    public static final int background_material_dark=0x7f0a0008 ;
    public static final int background_material_light=0x7f0a0009 ;
    public static final int bg_summary=0x7f0a000a ;
    public static final int blue=0x7f0a000b ;
    public static final int bright_foreground_disabled_material_dark=0x7f0a000c ;
    public static final int bright_foreground_disabled_material_light=0x7f0a000d ;
    public static final int bright_foreground_inverse_material_dark=0x7f0a000e ;
    public static final int bright_foreground_inverse_material_light=0x7f0a000f ;
    public static final int bright_foreground_material_dark=0x7f0a0010 ;
    public static final int bright_foreground_material_light=0x7f0a0011 ;
    /**
     * The two button colors, blue and orange, are separate entries, 0x0012 and 0x0013. They are
     * distinct from the plain blue at 0x000b and from dark_orange.
     */
    public static final int btn_color_blue=0x7f0a0012 ;
    public static final int btn_color_orange=0x7f0a0013 ;
    public static final int button_material_dark=0x7f0a0014 ;
    public static final int button_material_light=0x7f0a0015 ;
    public static final int cardview_dark_background=0x7f0a0016 ;
    public static final int cardview_light_background=0x7f0a0017 ;
    public static final int cardview_shadow_end_color=0x7f0a0018 ;
    public static final int cardview_shadow_start_color=0x7f0a0019 ;
    /**
     * This prefixed group keeps a separate ID for each button state: normal, disabled, pressed and
     * selected. It also covers the like-box border and text colors, and runs from 0x001a to 0x0026
     * without skips.
     */
    public static final int com_facebook_blue=0x7f0a001a ;
    public static final int com_facebook_button_background_color=0x7f0a001b ;
    public static final int com_facebook_button_background_color_disabled=0x7f0a001c ;
    public static final int com_facebook_button_background_color_pressed=0x7f0a001d ;
    public static final int com_facebook_button_like_background_color_selected=0x7f0a001e ;
    public static final int com_facebook_button_login_silver_background_color=0x7f0a001f ;
    public static final int com_facebook_button_login_silver_background_color_pressed=0x7f0a0020 ;
    public static final int com_facebook_button_send_background_color=0x7f0a0021 ;
    public static final int com_facebook_button_send_background_color_pressed=0x7f0a0022 ;
    public static final int com_facebook_likeboxcountview_border_color=0x7f0a0023 ;
    public static final int com_facebook_likeboxcountview_text_color=0x7f0a0024 ;
    public static final int com_facebook_likeview_text_color=0x7f0a0025 ;
    public static final int com_facebook_share_button_text_color=0x7f0a0026 ;
    public static final int common_action_bar_splitter=0x7f0a0027 ;
    /**
     * The sign-in text colors are split by theme, dark or light, and by state: default, disabled,
     * focused and pressed. They take entries 0x0028 to 0x0030, with the default background between
     * the two themes at 0x002c. The per-theme combined entries are declared separately further
     * down.
     */
    public static final int common_signin_btn_dark_text_default=0x7f0a0028 ;
    public static final int common_signin_btn_dark_text_disabled=0x7f0a0029 ;
    public static final int common_signin_btn_dark_text_focused=0x7f0a002a ;
    public static final int common_signin_btn_dark_text_pressed=0x7f0a002b ;
    public static final int common_signin_btn_default_background=0x7f0a002c ;
    public static final int common_signin_btn_light_text_default=0x7f0a002d ;
    public static final int common_signin_btn_light_text_disabled=0x7f0a002e ;
    public static final int common_signin_btn_light_text_focused=0x7f0a002f ;
    public static final int common_signin_btn_light_text_pressed=0x7f0a0030 ;
    public static final int dark_blue=0x7f0a0031 ;
    public static final int dark_cyan=0x7f0a0032 ;
    public static final int dark_gray=0x7f0a0033 ;
    public static final int dark_gray_disabled=0x7f0a0034 ;
    public static final int dark_green=0x7f0a0035 ;
    public static final int dark_orange=0x7f0a0036 ;
    public static final int dark_pink=0x7f0a0038 ;
    public static final int dark_violet=0x7f0a0039 ;
    public static final int dim_foreground_disabled_material_dark=0x7f0a003a ;
    public static final int dim_foreground_disabled_material_light=0x7f0a003b ;
    public static final int dim_foreground_material_dark=0x7f0a003c ;
    public static final int dim_foreground_material_light=0x7f0a003d ;
    /**
     * The indices jump here: dim_foreground_material_light above is 0x003d, while gray is 0x0044.
     * Consecutive fields are not guaranteed consecutive IDs.
     */
    public static final int gray=0x7f0a0044 ;
    public static final int green=0x7f0a0045 ;
    public static final int highlighted_text_material_dark=0x7f0a0046 ;
    public static final int highlighted_text_material_light=0x7f0a0047 ;
    public static final int hint_foreground_material_dark=0x7f0a0048 ;
    public static final int hint_foreground_material_light=0x7f0a0049 ;
    public static final int light_gray=0x7f0a004a ;
    public static final int light_overlay=0x7f0a004b ;
    public static final int link_text_material_dark=0x7f0a004d ;
    public static final int link_text_material_light=0x7f0a004e ;
    public static final int map_transparent_black=0x7f0a004f ;
    /**
     * The material_ accent and primary entries start at 0x0050. The blue-grey and deep-teal shades
     * in between run from 0x0053 to 0x0057, and the primary dark and light variants end at 0x005a.
     */
    public static final int material_accent=0x7f0a0050 ;
    public static final int material_blue_grey_800=0x7f0a0053 ;
    public static final int material_blue_grey_900=0x7f0a0054 ;
    public static final int material_blue_grey_950=0x7f0a0055 ;
    public static final int material_deep_teal_200=0x7f0a0056 ;
    public static final int material_deep_teal_500=0x7f0a0057 ;
    public static final int material_primary=0x7f0a0058 ;
    public static final int material_primary_dark=0x7f0a0059 ;
    public static final int material_primary_light=0x7f0a005a ;
    public static final int overlay_color=0x7f0a0068 ;
    public static final int pressed_atoomastyle=0x7f0a006a ;
    public static final int primary_dark_material_dark=0x7f0a006b ;
    public static final int primary_dark_material_light=0x7f0a006c ;
    public static final int primary_material_dark=0x7f0a006d ;
    public static final int primary_material_light=0x7f0a006e ;
    public static final int primary_text_default_material_dark=0x7f0a006f ;
    public static final int primary_text_default_material_light=0x7f0a0070 ;
    public static final int primary_text_disabled_material_dark=0x7f0a0071 ;
    public static final int primary_text_disabled_material_light=0x7f0a0072 ;
    public static final int red=0x7f0a0073 ;
    public static final int ripple_material_dark=0x7f0a0074 ;
    public static final int ripple_material_light=0x7f0a0075 ;
    /**
     * The six rule_icon_ colors occupy a consecutive block from 0x0076 to 0x007b in alphabetical
     * order: cyan, green, grey, orange, pink, violet.
     */
    public static final int rule_icon_cyan=0x7f0a0076 ;
    public static final int rule_icon_green=0x7f0a0077 ;
    public static final int rule_icon_grey=0x7f0a0078 ;
    public static final int rule_icon_orange=0x7f0a0079 ;
    public static final int rule_icon_pink=0x7f0a007a ;
    public static final int rule_icon_violet=0x7f0a007b ;
    public static final int secondary_text_default_material_dark=0x7f0a007c ;
    public static final int secondary_text_default_material_light=0x7f0a007d ;
    public static final int secondary_text_disabled_material_dark=0x7f0a007e ;
    public static final int secondary_text_disabled_material_light=0x7f0a007f ;
    public static final int selected_color=0x7f0a0080 ;
    public static final int switch_thumb_normal_material_dark=0x7f0a0083 ;
    public static final int switch_thumb_normal_material_light=0x7f0a0084 ;
    /**
     * transparent_black is distinct from map_transparent_black (0x004f); the two names resolve to
     * different entries, 0x0086 and 0x004f.
     */
    public static final int transparent_black=0x7f0a0086 ;
    public static final int very_light_gray=0x7f0a0087 ;
    public static final int yellow=0x7f0a0088 ;

    /**
     * These three fields sit apart from the sorted list above. They carry higher indices than any
     * field in it, whose largest is abc_secondary_text_material_light at 0x0091. Within this
     * block, button_colors at 0x0092 is numerically below the two sign-in entries at 0x0094 and
     * 0x0095 declared before it.
     */
    public static final int common_signin_btn_text_dark=0x7f0a0094 ;
    public static final int common_signin_btn_text_light=0x7f0a0095 ;
    public static final int button_colors=0x7f0a0092 ;

    /**
     * At 0x0096, this is the largest color ID in the class; the smallest is
     * abc_input_method_navigation_guard at 0x0000.
     */
    public static final int textfield_colors = 0x7f0a0096;
}

package com.alrevo.smarthome;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Holds the nested colour and boolean resource identifier groups, each constant
 * being a fixed resource id.
 */
public final class R2 {

    /**
     * Boolean resource ids. Every constant is a static final int literal, so it is a compile-time
     * constant: it can appear in annotation arguments and switch case labels. The compiler also
     * copies it into every class that reads it, so a changed value here reaches callers only after
     * they are recompiled.
     */
    public static final class bool {
        /**
         * Each value follows the packed resource id layout 0xPPTTEEEE. 2131492864 is 0x7F0C0000:
         * package byte 0x7F, type byte 0x0C for this group, and entry index 0. The next constants
         * count up by one, so abc_allow_stacked_button_bar is 0x7F0C0001 and
         * default_underline_indicator_fades is 0x7F0C000C, entry 12. The values must stay equal to
         * the ids in the app's resource table. A drifted value makes a lookup read a different
         * boolean, or throw Resources.NotFoundException if no entry has that id.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131492864;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131492865;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131492866;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131492867;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131492868;
        /**
         * The id is the same for every device configuration. The boolean read through it with
         * Resources.getBoolean may still differ if the resource has qualified alternatives.
         */
        @BoolRes
        public static final int default_circle_indicator_centered = 2131492869;
        @BoolRes
        public static final int default_circle_indicator_snap = 2131492870;
        @BoolRes
        public static final int default_fiv_isAnimated = 2131492871;
        @BoolRes
        public static final int default_fiv_isFlipped = 2131492872;
        @BoolRes
        public static final int default_fiv_isRotationReversed = 2131492873;
        @BoolRes
        public static final int default_line_indicator_centered = 2131492874;
        @BoolRes
        public static final int default_title_indicator_selected_bold = 2131492875;
        @BoolRes
        public static final int default_underline_indicator_fades = 2131492876;
    }

    /**
     * Colour resource ids, with the same constant and recompilation rules as the boolean group.
     * Type byte 0x0E: 2131623936 is 0x7F0E0000. The low 16 bits are the entry index, so bisque,
     * 2131623953, is 0x7F0E0011, entry 17.
     */
    public static final class color {
        @ColorRes
        public static final int notification_action_color_filter = 2131623936;
        @ColorRes
        public static final int notification_icon_bg_color = 2131624155;
        @ColorRes
        public static final int ripple_material_light = 2131624188;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131624198;

        /**
         * From here the names run in alphabetical order and the ids mostly rise by one per name:
         * background_floating_material_light is entry 13, background_material_dark entry 14. Some
         * names break the count with much higher ids, so no id can be worked out from its
         * neighbour; each one has to be read from its own constant.
         */
        @ColorRes
        public static final int background_floating_material_light = 2131623949;
        @ColorRes
        public static final int background_material_dark = 2131623950;
        @ColorRes
        public static final int background_material_light = 2131623951;
        @ColorRes
        public static final int bg_color = 2131623952;
        @ColorRes
        public static final int bisque = 2131623953;
        @ColorRes
        public static final int black = 2131623954;
        @ColorRes
        public static final int black_1000 = 2131623955;
        @ColorRes
        public static final int black_900 = 2131623956;
        @ColorRes
        public static final int black_deep = 2131623957;
        @ColorRes
        public static final int black_translucent = 2131623958;
        @ColorRes
        public static final int black_transparent = 2131623959;
        @ColorRes
        public static final int blanchedalmond = 2131623960;
        @ColorRes
        public static final int blue = 2131623961;
        @ColorRes
        public static final int blue_100 = 2131623962;
        @ColorRes
        public static final int blue_200 = 2131623963;
        @ColorRes
        public static final int blue_400 = 2131623964;
        @ColorRes
        public static final int blue_500 = 2131623965;
        @ColorRes
        public static final int blue_600 = 2131623966;
        @ColorRes
        public static final int blue_800 = 2131623967;
        @ColorRes
        public static final int border = 2131623968;
        @ColorRes
        public static final int bottom_bar_normal_bg = 2131623969;
        @ColorRes
        public static final int bottom_text_color_normal = 2131623970;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131623971;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131623972;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131623973;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131623974;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131623975;
        @ColorRes
        public static final int bright_foreground_material_light = 2131623976;
        @ColorRes
        public static final int btn_answer_normal = 2131623977;
        @ColorRes
        public static final int btn_answer_pressed = 2131623978;
        @ColorRes
        public static final int btn_blue_click = 2131623979;
        @ColorRes
        public static final int btn_blue_normal = 2131623980;
        @ColorRes
        public static final int btn_blue_pressed = 2131623981;
        @ColorRes
        public static final int btn_blue_unclick = 2131623982;
        @ColorRes
        public static final int btn_click_color = 2131623983;
        @ColorRes
        public static final int btn_gray_normal = 2131623984;
        @ColorRes
        public static final int btn_gray_pressed = 2131623985;
        @ColorRes
        public static final int btn_gray_pressed_status = 2131623986;
        @ColorRes
        public static final int btn_green_noraml = 2131623987;
        @ColorRes
        public static final int btn_green_pressed = 2131623988;
        @ColorRes
        public static final int btn_login_normal = 2131623989;
        @ColorRes
        public static final int btn_login_pressed = 2131623990;
        @ColorRes
        public static final int btn_logout_normal = 2131623991;
        @ColorRes
        public static final int btn_logout_pressed = 2131623992;
        @ColorRes
        public static final int btn_pressed_green_solid = 2131623993;
        @ColorRes
        public static final int btn_register_normal = 2131623994;
        @ColorRes
        public static final int btn_register_pressed = 2131623995;
        @ColorRes
        public static final int btn_white_normal = 2131623996;
        @ColorRes
        public static final int btn_white_pressed = 2131623997;
        @ColorRes
        public static final int button_material_dark = 2131623998;
        @ColorRes
        public static final int button_material_light = 2131623999;
        @ColorRes
        public static final int cardview_dark_background = 2131624000;
        @ColorRes
        public static final int cardview_light_background = 2131624001;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131624002;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131624003;
        @ColorRes
        public static final int choose_eara_item_press_color = 2131624004;
        @ColorRes
        public static final int colorAccent = 2131624005;
        @ColorRes
        public static final int colorPrimary = 2131624006;
        @ColorRes
        public static final int colorPrimaryDark = 2131624007;
        @ColorRes
        public static final int color_black = 2131624008;
        @ColorRes
        public static final int color_blue = 2131624009;
        @ColorRes
        public static final int color_divider = 2131624010;
        @ColorRes
        public static final int color_gray = 2131624011;
        @ColorRes
        public static final int color_gray_dark = 2131624012;
        @ColorRes
        public static final int color_gray_deep = 2131624013;
        @ColorRes
        public static final int color_gray_light = 2131624014;
        @ColorRes
        public static final int color_grey = 2131624015;
        @ColorRes
        public static final int color_grey_dark = 2131624016;
        @ColorRes
        public static final int color_grid_bg = 2131624017;
        @ColorRes
        public static final int color_less_black = 2131624018;
        @ColorRes
        public static final int color_less_white = 2131624019;
        @ColorRes
        public static final int color_line = 2131624020;
        @ColorRes
        public static final int color_ptz_blue = 2131624021;
        @ColorRes
        public static final int color_section_bg = 2131624022;
        @ColorRes
        public static final int color_shadow = 2131624023;
        @ColorRes
        public static final int color_white = 2131624024;
        @ColorRes
        public static final int common_action_bar_splitter = 2131624025;
        @ColorRes
        public static final int common_bg = 2131624026;
        @ColorRes
        public static final int common_bottom_bar_normal_bg = 2131624027;
        @ColorRes
        public static final int common_bottom_bar_selected_bg = 2131624028;
        @ColorRes
        public static final int common_botton_bar_blue = 2131624029;
        /**
         * This id, 2131624262, is entry 326. That is past yourblue at entry 304, the end of the
         * consecutive run. Several constants further down also use ids from that higher range,
         * such as design_error at 330 and vpi__light_theme at 339. Because of that, the numeric
         * order of ids does not match the order of names.
         */
        @ColorRes
        public static final int common_google_signin_btn_text_dark = 2131624262;
        /**
         * The _default, _disabled, _focused and _pressed constants each have their own consecutive
         * ids, 2131624030 to 2131624033. They are separate resources from
         * common_google_signin_btn_text_dark above, and changing one of these values does not move
         * the others.
         */
        @ColorRes
        public static final int common_google_signin_btn_text_dark_default = 2131624030;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_disabled = 2131624031;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_focused = 2131624032;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_pressed = 2131624033;
        @ColorRes
        public static final int common_google_signin_btn_text_light = 2131624263;
        @ColorRes
        public static final int common_google_signin_btn_text_light_default = 2131624034;
        @ColorRes
        public static final int common_google_signin_btn_text_light_disabled = 2131624035;
        @ColorRes
        public static final int common_google_signin_btn_text_light_focused = 2131624036;
        @ColorRes
        public static final int common_google_signin_btn_text_light_pressed = 2131624037;
        @ColorRes
        public static final int common_plus_signin_btn_text_dark = 2131624264;
        @ColorRes
        public static final int common_plus_signin_btn_text_dark_default = 2131624038;
        @ColorRes
        public static final int common_plus_signin_btn_text_dark_disabled = 2131624039;
        @ColorRes
        public static final int common_plus_signin_btn_text_dark_focused = 2131624040;
        @ColorRes
        public static final int common_plus_signin_btn_text_dark_pressed = 2131624041;
        @ColorRes
        public static final int common_plus_signin_btn_text_light = 2131624265;
        @ColorRes
        public static final int common_plus_signin_btn_text_light_default = 2131624042;
        @ColorRes
        public static final int common_plus_signin_btn_text_light_disabled = 2131624043;
        @ColorRes
        public static final int common_plus_signin_btn_text_light_focused = 2131624044;
        @ColorRes
        public static final int common_plus_signin_btn_text_light_pressed = 2131624045;
        @ColorRes
        public static final int common_top_bar_blue = 2131624046;
        @ColorRes
        public static final int contents_text = 2131624047;
        @ColorRes
        public static final int corner = 2131624048;
        @ColorRes
        public static final int cornsilk = 2131624049;
        @ColorRes
        public static final int default_blue_light = 2131624050;
        @ColorRes
        public static final int default_circle_indicator_fill_color = 2131624051;
        @ColorRes
        public static final int default_circle_indicator_page_color = 2131624052;
        @ColorRes
        public static final int default_circle_indicator_stroke_color = 2131624053;
        @ColorRes
        public static final int default_line_indicator_selected_color = 2131624054;
        @ColorRes
        public static final int default_line_indicator_unselected_color = 2131624055;
        @ColorRes
        public static final int default_title_indicator_footer_color = 2131624056;
        @ColorRes
        public static final int default_title_indicator_selected_color = 2131624057;
        @ColorRes
        public static final int default_title_indicator_text_color = 2131624058;
        @ColorRes
        public static final int default_underline_indicator_selected_color = 2131624059;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131624060;
        @ColorRes
        public static final int design_error = 2131624266;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131624061;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131624062;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131624063;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131624064;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131624065;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131624066;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131624067;
        @ColorRes
        public static final int design_snackbar_background_color = 2131624068;
        @ColorRes
        public static final int design_textinput_error_color_dark = 2131624069;
        @ColorRes
        public static final int design_textinput_error_color_light = 2131624070;
        @ColorRes
        public static final int design_tint_password_toggle = 2131624267;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131624071;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131624072;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131624073;
        @ColorRes
        public static final int dim_foreground_material_light = 2131624074;
        @ColorRes
        public static final int divideLineColor = 2131624075;
        @ColorRes
        public static final int divider_list = 2131624076;
        @ColorRes
        public static final int edit_hint = 2131624077;
        @ColorRes
        public static final int emojicon_tab_nomal = 2131624078;
        @ColorRes
        public static final int emojicon_tab_selected = 2131624079;
        @ColorRes
        public static final int encode_view = 2131624080;
        @ColorRes
        public static final int error_item_color = 2131624081;
        @ColorRes
        public static final int floralwhite = 2131624082;
        @ColorRes
        public static final int fontcolor = 2131624083;
        @ColorRes
        public static final int foreground_material_dark = 2131624084;
        @ColorRes
        public static final int foreground_material_light = 2131624085;
        @ColorRes
        public static final int full_transparent = 2131624086;
        @ColorRes
        public static final int gold = 2131624087;
        @ColorRes
        public static final int gray = 2131624088;
        @ColorRes
        public static final int gray_100 = 2131624089;
        @ColorRes
        public static final int gray_150 = 2131624090;
        @ColorRes
        public static final int gray_200 = 2131624091;
        @ColorRes
        public static final int gray_400 = 2131624092;
        @ColorRes
        public static final int gray_bg = 2131624093;
        @ColorRes
        public static final int gray_blue_300 = 2131624094;
        @ColorRes
        public static final int gray_blue_50 = 2131624095;
        @ColorRes
        public static final int gray_item_bg = 2131624096;
        @ColorRes
        public static final int gray_normal = 2131624097;
        @ColorRes
        public static final int gray_pressed = 2131624098;
        @ColorRes
        public static final int gray_text = 2131624099;
        @ColorRes
        public static final int gray_text_bg = 2131624100;
        @ColorRes
        public static final int grayfont = 2131624101;
        @ColorRes
        public static final int green = 2131624102;
        @ColorRes
        public static final int green_light = 2131624103;
        @ColorRes
        public static final int grey = 2131624104;
        @ColorRes
        public static final int grey_blue_300 = 2131624105;
        @ColorRes
        public static final int grey_blue_50 = 2131624106;
        @ColorRes
        public static final int greyfont = 2131624107;
        @ColorRes
        public static final int grid_state_focused = 2131624108;
        @ColorRes
        public static final int grid_state_pressed = 2131624109;
        @ColorRes
        public static final int guide = 2131624110;
        @ColorRes
        public static final int guideline = 2131624111;
        @ColorRes
        public static final int help_button_view = 2131624112;
        @ColorRes
        public static final int help_view = 2131624113;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131624114;
        @ColorRes
        public static final int highlighted_text_material_light = 2131624115;
        @ColorRes
        public static final int holo_blue_bright = 2131624116;
        @ColorRes
        public static final int holo_green_light = 2131624117;
        @ColorRes
        public static final int holo_orange_light = 2131624118;
        @ColorRes
        public static final int holo_red_light = 2131624119;
        @ColorRes
        public static final int ivory = 2131624120;
        @ColorRes
        public static final int lauchimagebg = 2131624121;
        @ColorRes
        public static final int lavenderblush = 2131624122;
        @ColorRes
        public static final int lemonchiffon = 2131624123;
        @ColorRes
        public static final int lightgrey = 2131624124;
        @ColorRes
        public static final int lightpink = 2131624125;
        @ColorRes
        public static final int lightyellow = 2131624126;
        @ColorRes
        public static final int line = 2131624127;
        @ColorRes
        public static final int line_grey = 2131624128;
        @ColorRes
        public static final int list_itease_primary_color = 2131624129;
        @ColorRes
        public static final int list_itease_secondary_color = 2131624130;
        @ColorRes
        public static final int listview_divider_color = 2131624131;
        /**
         * lu_color_rb and lu_control_gv take ids 332 and 333 from the higher range, while lu_dark
         * and lu_tint stay in the consecutive run at 2131624132 and 2131624133. A shared name
         * prefix says nothing about adjacent ids.
         */
        @ColorRes
        public static final int lu_color_rb = 2131624268;
        @ColorRes
        public static final int lu_control_gv = 2131624269;
        @ColorRes
        public static final int lu_dark = 2131624132;
        @ColorRes
        public static final int lu_tint = 2131624133;
        @ColorRes
        public static final int mainThemeColor = 2131624134;
        @ColorRes
        public static final int mainThemeColorBackground = 2131624135;
        @ColorRes
        public static final int main_bg = 2131624136;
        @ColorRes
        public static final int material_blue_grey_800 = 2131624137;
        @ColorRes
        public static final int material_blue_grey_900 = 2131624138;
        @ColorRes
        public static final int material_blue_grey_950 = 2131624139;
        @ColorRes
        public static final int material_deep_teal_200 = 2131624140;
        @ColorRes
        public static final int material_deep_teal_500 = 2131624141;
        @ColorRes
        public static final int material_grey_100 = 2131624142;
        @ColorRes
        public static final int material_grey_300 = 2131624143;
        @ColorRes
        public static final int material_grey_50 = 2131624144;
        @ColorRes
        public static final int material_grey_600 = 2131624145;
        @ColorRes
        public static final int material_grey_800 = 2131624146;
        @ColorRes
        public static final int material_grey_850 = 2131624147;
        @ColorRes
        public static final int material_grey_900 = 2131624148;
        @ColorRes
        public static final int mistyrose = 2131624149;
        @ColorRes
        public static final int moccasin = 2131624150;
        @ColorRes
        public static final int monitor_text_green = 2131624151;
        @ColorRes
        public static final int myblue = 2131624152;
        @ColorRes
        public static final int navajowhite = 2131624153;
        /**
         * no_color, full_transparent, transparent and similar names are still ordinary resource
         * ids. Whatever their names suggest, each resolves to the colour stored in its own
         * resource entry.
         */
        @ColorRes
        public static final int no_color = 2131624154;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131624156;
        @ColorRes
        public static final int offline = 2131624157;
        @ColorRes
        public static final int offline_device = 2131624158;
        @ColorRes
        public static final int orange = 2131624159;
        @ColorRes
        public static final int orangered = 2131624160;
        @ColorRes
        public static final int pageBackgroundColor = 2131624161;
        @ColorRes
        public static final int pagebg = 2131624162;
        @ColorRes
        public static final int papayawhip = 2131624163;
        @ColorRes
        public static final int peachpuff = 2131624164;
        @ColorRes
        public static final int pink = 2131624165;
        @ColorRes
        public static final int popup_main_background = 2131624166;
        @ColorRes
        public static final int possible_result_points = 2131624167;
        @ColorRes
        public static final int primary_dark_material_dark = 2131624168;
        @ColorRes
        public static final int primary_dark_material_light = 2131624169;
        @ColorRes
        public static final int primary_material_dark = 2131624170;
        @ColorRes
        public static final int primary_material_light = 2131624171;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131624172;
        @ColorRes
        public static final int primary_text_default_material_light = 2131624173;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131624174;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131624175;
        @ColorRes
        public static final int progress_gray = 2131624176;
        @ColorRes
        public static final int progress_gray_dark = 2131624177;
        @ColorRes
        public static final int red = 2131624178;
        @ColorRes
        public static final int red_200 = 2131624179;
        @ColorRes
        public static final int red_400 = 2131624180;
        @ColorRes
        public static final int red_500 = 2131624181;
        @ColorRes
        public static final int result_image_border = 2131624182;
        @ColorRes
        public static final int result_minor_text = 2131624183;
        @ColorRes
        public static final int result_points = 2131624184;
        @ColorRes
        public static final int result_text = 2131624185;
        @ColorRes
        public static final int result_view = 2131624186;
        @ColorRes
        public static final int ripple_material_dark = 2131624187;
        @ColorRes
        public static final int sbc_header_text = 2131624189;
        @ColorRes
        public static final int sbc_header_view = 2131624190;
        @ColorRes
        public static final int sbc_layout_view = 2131624191;
        @ColorRes
        public static final int sbc_list_item = 2131624192;
        @ColorRes
        public static final int sbc_page_number_text = 2131624193;
        @ColorRes
        public static final int sbc_snippet_text = 2131624194;
        @ColorRes
        public static final int seablue = 2131624195;
        @ColorRes
        public static final int seashell = 2131624196;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131624197;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131624199;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131624200;
        @ColorRes
        public static final int seek_line = 2131624201;
        /**
         * selector_home_text is also from the higher range, 2131624270, though the names on each
         * side of it use consecutive ids. Like every id here, it is resolved through Resources.
         */
        @ColorRes
        public static final int selector_home_text = 2131624270;
        @ColorRes
        public static final int share_text = 2131624202;
        @ColorRes
        public static final int sleep_grey = 2131624203;
        @ColorRes
        public static final int snow = 2131624204;
        @ColorRes
        public static final int soft_background = 2131624205;
        @ColorRes
        public static final int status_text = 2131624206;
        @ColorRes
        public static final int strokecolor = 2131624207;
        @ColorRes
        public static final int surrounding_area = 2131624208;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131624209;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131624210;
        /**
         * switch_thumb_material_dark and switch_thumb_material_light are 2131624271 and
         * 2131624272. The _disabled and _normal variants around them use lower consecutive ids, so
         * sorting these constants by value would split the group.
         */
        @ColorRes
        public static final int switch_thumb_material_dark = 2131624271;
        @ColorRes
        public static final int switch_thumb_material_light = 2131624272;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131624211;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131624212;
        @ColorRes
        public static final int tab_text_selector = 2131624273;
        @ColorRes
        public static final int text = 2131624213;
        @ColorRes
        public static final int title_bg = 2131624214;
        @ColorRes
        public static final int title_green = 2131624215;
        @ColorRes
        public static final int title_text = 2131624216;
        @ColorRes
        public static final int top_bar_normal_bg = 2131624217;
        @ColorRes
        public static final int touming = 2131624218;
        /**
         * transbalck1, touming and transp are used as spelled. The Java name has to equal the
         * resource name, so a rename on one side only leaves the other unresolved at build time.
         */
        @ColorRes
        public static final int transbalck1 = 2131624219;
        @ColorRes
        public static final int transp = 2131624220;
        @ColorRes
        public static final int transparent = 2131624221;
        @ColorRes
        public static final int txt_cell_title_disabled = 2131624222;
        @ColorRes
        public static final int txt_cell_title_pressed = 2131624223;
        @ColorRes
        public static final int viewfinder_frame = 2131624224;
        @ColorRes
        public static final int viewfinder_laser = 2131624225;
        @ColorRes
        public static final int viewfinder_mask = 2131624226;
        @ColorRes
        public static final int voip_interface_text_color = 2131624227;
        @ColorRes
        public static final int vpi__background_holo_dark = 2131624228;
        @ColorRes
        public static final int vpi__background_holo_light = 2131624229;
        @ColorRes
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131624230;
        @ColorRes
        public static final int vpi__bright_foreground_disabled_holo_light = 2131624231;
        @ColorRes
        public static final int vpi__bright_foreground_holo_dark = 2131624232;
        @ColorRes
        public static final int vpi__bright_foreground_holo_light = 2131624233;
        @ColorRes
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131624234;
        @ColorRes
        public static final int vpi__bright_foreground_inverse_holo_light = 2131624235;
        /**
         * vpi__dark_theme and vpi__light_theme, 2131624274 and 2131624275, are the highest colour
         * ids in this group. They come after the entries up to yourblue even though they are
         * declared before white.
         */
        @ColorRes
        public static final int vpi__dark_theme = 2131624274;
        @ColorRes
        public static final int vpi__light_theme = 2131624275;
        @ColorRes
        public static final int white = 2131624236;
        @ColorRes
        public static final int white_translucent = 2131624237;
        @ColorRes
        public static final int white_transparent = 2131624238;
        @ColorRes
        public static final int yellow = 2131624239;
        /**
         * yourblue, 2131624240, is entry 304, the last id of the consecutive run that starts at
         * entry 13.
         */
        @ColorRes
        public static final int yourblue = 2131624240;
    }

}

package com.alrevo.smarthome;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds the resource IDs as public static final int constants, so each one is a compile-time
 * constant. That lets callers use them in annotation attributes and switch case labels, which
 * accept only constants. It also means javac copies the value into every caller, so changing a
 * number here has no effect on already compiled classes until they are rebuilt.
 */
public final class R2 {

    /**
     * Drawable IDs. Each value is an Android resource ID of the form 0xPPTTEEEE: package byte,
     * type byte, then a 16-bit entry index. Every constant here shares the package byte 0x7f and
     * the type byte 0x02.
     */
    public static final class drawable {
        /**
         * Entries in this class run in name order, and their entry index starts at 0 and goes up
         * by one per name. Adding or removing a name shifts the value of every later constant, so
         * a value must never be hard-coded anywhere else.
         */
        @DrawableRes
        public static final int a = 0x7f020000;
        /**
         * The 0x7f package byte keeps the top bit clear, so every ID here is a positive int that
         * fits without overflow. Here 0x7f020001 is 2130837505. Zero is never a valid resource ID
         * on Android, so it stays free to mean "no resource".
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020001;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f020002;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f020003;
        @DrawableRes
        public static final int abc_btn_check_material = 0x7f020004;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020005;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020006;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f020007;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f020008;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f020009;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f02000a;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f02000b;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000c;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000d;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f02000e;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f02000f;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f020010;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f020011;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x7f020012;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f020013;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x7f020014;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f020015;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x7f020016;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020017;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x7f020018;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020019;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f02001a;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x7f02001b;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001c;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001d;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001e;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x7f02001f;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f020020;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f020021;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x7f020022;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f020023;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f020024;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x7f020025;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x7f020026;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f020027;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f020028;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f020029;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f02002a;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f02002b;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f02002c;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f02002d;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f02002e;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f02002f;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f020030;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f020031;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f020032;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f020033;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f020034;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f020035;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f020036;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x7f020037;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f020038;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f020039;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f02003a;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f02003b;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f02003c;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f02003d;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f02003e;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x7f02003f;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f020040;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f020041;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f020042;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f020043;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f020044;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f020045;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f020046;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f020047;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f020048;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f020049;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f02004a;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f02004b;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f02004c;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f02004d;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f02004e;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f02004f;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020050;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020051;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f020052;
        @DrawableRes
        public static final int abc_vector_test = 0x7f020053;
        @DrawableRes
        public static final int about = 0x7f020054;
        @DrawableRes
        public static final int abs__spinner_ab_default_holo_light = 0x7f020055;
        @DrawableRes
        public static final int ac_info_bg = 0x7f020056;
        @DrawableRes
        public static final int action_about = 0x7f020057;
        @DrawableRes
        public static final int actionbar_add = 0x7f020058;
        @DrawableRes
        public static final int actionbar_back = 0x7f020059;
        @DrawableRes
        public static final int actionbar_menu = 0x7f02005a;
        /**
         * Worked example: 0x7f02005b splits into package 0x7f, type 0x02 and entry 0x005b, which
         * is entry 91 in the drawable table.
         */
        @DrawableRes
        public static final int add = 0x7f02005b;
        @DrawableRes
        public static final int add_blue = 0x7f02005c;
        @DrawableRes
        public static final int add_btn_normal = 0x7f02005d;
        @DrawableRes
        public static final int add_btn_pressed = 0x7f02005e;
        @DrawableRes
        public static final int add_btn_selector = 0x7f02005f;
        @DrawableRes
        public static final int add_device_id = 0x7f020060;
        @DrawableRes
        public static final int add_device_name = 0x7f020061;
        @DrawableRes
        public static final int add_device_pwd = 0x7f020062;
        @DrawableRes
        public static final int add_device_search = 0x7f020063;
        @DrawableRes
        public static final int add_device_wifi = 0x7f020064;
        @DrawableRes
        public static final int add_gateway_id = 0x7f020065;
        @DrawableRes
        public static final int add_share_account = 0x7f020066;
        @DrawableRes
        public static final int add_twobar = 0x7f020067;
        @DrawableRes
        public static final int adddevice = 0x7f020068;
        @DrawableRes
        public static final int addname = 0x7f020069;
        @DrawableRes
        public static final int addnew = 0x7f02006a;
        @DrawableRes
        public static final int addpassword = 0x7f02006b;
        @DrawableRes
        public static final int addsearch = 0x7f02006c;
        @DrawableRes
        public static final int adduser = 0x7f02006d;
        @DrawableRes
        public static final int admin_settin = 0x7f02006e;
        @DrawableRes
        public static final int air_cleaner = 0x7f02006f;
        @DrawableRes
        public static final int air_cleaner_icon = 0x7f020070;
        @DrawableRes
        public static final int air_cleaner_item_setting = 0x7f020071;
        @DrawableRes
        public static final int air_cleaner_orientation = 0x7f020072;
        @DrawableRes
        public static final int air_cleaning_edit = 0x7f020073;
        @DrawableRes
        public static final int air_cleaning_item_delete = 0x7f020074;
        @DrawableRes
        public static final int air_cleaning_item_edit = 0x7f020075;
        @DrawableRes
        public static final int air_next = 0x7f020076;
        @DrawableRes
        public static final int air_previous = 0x7f020077;
        @DrawableRes
        public static final int aircleaner = 0x7f020078;
        @DrawableRes
        public static final int aler_setting = 0x7f020079;
        @DrawableRes
        public static final int anion_close = 0x7f02007a;
        @DrawableRes
        public static final int anion_open = 0x7f02007b;
        @DrawableRes
        public static final int anion_white = 0x7f02007c;
        @DrawableRes
        public static final int ap_setting = 0x7f02007d;
        @DrawableRes
        public static final int apostrophe_h = 0x7f02007e;
        @DrawableRes
        public static final int apostrophe_h_white = 0x7f02007f;
        @DrawableRes
        public static final int apostrophe_v = 0x7f020080;
        @DrawableRes
        public static final int app_list_corner_round3 = 0x7f020081;
        @DrawableRes
        public static final int app_show_kqdj_selector = 0x7f020082;
        @DrawableRes
        public static final int appbackground = 0x7f020083;
        @DrawableRes
        public static final int area = 0x7f020084;
        @DrawableRes
        public static final int arrowdown = 0x7f020085;
        /**
         * The plain avd_hide_password entry keeps its place in the running sequence (0x7f020086),
         * right after arrowdown.
         */
        @DrawableRes
        public static final int avd_hide_password = 0x7f020086;
        /**
         * The numbered variants break the sequence and sit much higher, at 0x7f0204f1 to
         * 0x7f0204f3. Being next to each other in this list says nothing about being numerically
         * adjacent, and no code may compute one ID from another by adding an offset.
         */
        @DrawableRes
        public static final int avd_hide_password_1 = 0x7f0204f1;
        @DrawableRes
        public static final int avd_hide_password_2 = 0x7f0204f2;
        @DrawableRes
        public static final int avd_hide_password_3 = 0x7f0204f3;
        /**
         * Back in sequence: 0x7f020087 follows avd_hide_password's 0x7f020086, not the 0x7f0204f3
         * just above.
         */
        @DrawableRes
        public static final int avd_show_password = 0x7f020087;
        /**
         * These three take 0x7f0204f4 to 0x7f0204f6, continuing the high block straight after
         * avd_hide_password_3.
         */
        @DrawableRes
        public static final int avd_show_password_1 = 0x7f0204f4;
        @DrawableRes
        public static final int avd_show_password_2 = 0x7f0204f5;
        @DrawableRes
        public static final int avd_show_password_3 = 0x7f0204f6;
        /**
         * The running sequence resumes at 0x7f020088, one past avd_show_password.
         */
        @DrawableRes
        public static final int back = 0x7f020088;
        @DrawableRes
        public static final int back_title_divider = 0x7f020089;
        @DrawableRes
        public static final int back_white = 0x7f02008a;
        @DrawableRes
        public static final int background_osd = 0x7f02008b;
        @DrawableRes
        public static final int background_separate_vertical = 0x7f02008c;
        @DrawableRes
        public static final int background_white_corner = 0x7f02008d;
        @DrawableRes
        public static final int bathroom = 0x7f02008e;
        @DrawableRes
        public static final int battery_high = 0x7f02008f;
        @DrawableRes
        public static final int battery_low = 0x7f020090;
        @DrawableRes
        public static final int battery_middle = 0x7f020091;
        @DrawableRes
        public static final int bedroom = 0x7f020092;
        @DrawableRes
        public static final int bg_2textbtn = 0x7f020093;
        @DrawableRes
        public static final int bg_air_main_cicle = 0x7f020094;
        @DrawableRes
        public static final int bg_air_main_rectangle = 0x7f020095;
        @DrawableRes
        public static final int bg_airguard_main = 0x7f020096;
        @DrawableRes
        public static final int bg_blue_nobg = 0x7f020097;
        @DrawableRes
        public static final int bg_camera_defrult = 0x7f020098;
        @DrawableRes
        public static final int bg_circle_green = 0x7f020099;
        @DrawableRes
        public static final int bg_coner_home = 0x7f02009a;
        @DrawableRes
        public static final int bg_corner_blue = 0x7f02009b;
        @DrawableRes
        public static final int bg_corner_gray_nobg = 0x7f02009c;
        @DrawableRes
        public static final int bg_corner_green = 0x7f02009d;
        @DrawableRes
        public static final int bg_corner_grey = 0x7f02009e;
        @DrawableRes
        public static final int bg_corner_guide_white = 0x7f02009f;
        @DrawableRes
        public static final int bg_corner_red = 0x7f0200a0;
        @DrawableRes
        public static final int bg_corner_white = 0x7f0200a1;
        @DrawableRes
        public static final int bg_customer_service = 0x7f0200a2;
        @DrawableRes
        public static final int bg_edittext_focused = 0x7f0200a3;
        @DrawableRes
        public static final int bg_edittext_normal = 0x7f0200a4;
        @DrawableRes
        public static final int bg_edittext_selector = 0x7f0200a5;
        @DrawableRes
        public static final int bg_edt_corner = 0x7f0200a6;
        @DrawableRes
        public static final int bg_edt_corner_blue = 0x7f0200a7;
        @DrawableRes
        public static final int bg_edt_corner_gray = 0x7f0200a8;
        @DrawableRes
        public static final int bg_edt_corner_green = 0x7f0200a9;
        @DrawableRes
        public static final int bg_edt_corner_white = 0x7f0200aa;
        @DrawableRes
        public static final int bg_et_input = 0x7f0200ab;
        @DrawableRes
        public static final int bg_et_input_adminpwd = 0x7f0200ac;
        @DrawableRes
        public static final int bg_gwsetting_selector = 0x7f0200ad;
        @DrawableRes
        public static final int bg_input_header = 0x7f0200ae;
        @DrawableRes
        public static final int bg_mine = 0x7f0200af;
        @DrawableRes
        public static final int bg_monitor_select = 0x7f0200b0;
        @DrawableRes
        public static final int bg_msg = 0x7f0200b1;
        @DrawableRes
        public static final int bg_noedt_corner_gray = 0x7f0200b2;
        @DrawableRes
        public static final int bg_nostroke_corner_gray = 0x7f0200b3;
        @DrawableRes
        public static final int bg_printer_close = 0x7f0200b4;
        @DrawableRes
        public static final int bg_printer_open = 0x7f0200b5;
        @DrawableRes
        public static final int bg_rcv_item = 0x7f0200b6;
        @DrawableRes
        public static final int bg_rect = 0x7f0200b7;
        @DrawableRes
        public static final int bg_rect_grey = 0x7f0200b8;
        @DrawableRes
        public static final int bg_rect_white = 0x7f0200b9;
        @DrawableRes
        public static final int bg_smartlink_input = 0x7f0200ba;
        @DrawableRes
        public static final int bg_soft_input = 0x7f0200bb;
        @DrawableRes
        public static final int bg_tab_gw_selected = 0x7f0200bc;
        @DrawableRes
        public static final int bg_tab_gwsetting = 0x7f0200bd;
        @DrawableRes
        public static final int bg_textbtn_left_off = 0x7f0200be;
        @DrawableRes
        public static final int bg_textbtn_left_on = 0x7f0200bf;
        @DrawableRes
        public static final int bg_textbtn_right_off = 0x7f0200c0;
        @DrawableRes
        public static final int bg_textbtn_right_on = 0x7f0200c1;
        @DrawableRes
        public static final int bg_tv_btn = 0x7f0200c2;
        @DrawableRes
        public static final int bg_upgrade_btn = 0x7f0200c3;
        @DrawableRes
        public static final int blowing_rate_high = 0x7f0200c4;
        @DrawableRes
        public static final int blowing_rate_high_2 = 0x7f0200c5;
        @DrawableRes
        public static final int blowing_rate_low = 0x7f0200c6;
        @DrawableRes
        public static final int blowing_rate_none = 0x7f0200c7;
        @DrawableRes
        public static final int blowing_white = 0x7f0200c8;
        @DrawableRes
        public static final int blue = 0x7f0200c9;
        @DrawableRes
        public static final int bluebg = 0x7f0200ca;
        @DrawableRes
        public static final int bluebutton_bg = 0x7f0200cb;
        @DrawableRes
        public static final int bluebutton_bg1 = 0x7f0200cc;
        @DrawableRes
        public static final int bluerec = 0x7f0200cd;
        @DrawableRes
        public static final int bnt_selector_myblue = 0x7f0200ce;
        @DrawableRes
        public static final int bottom_bg_selector = 0x7f0200cf;
        @DrawableRes
        public static final int bottonm_corner_bg = 0x7f0200d0;
        @DrawableRes
        public static final int bottonm_corner_bg1 = 0x7f0200d1;
        @DrawableRes
        public static final int btn_arrow = 0x7f0200d2;
        @DrawableRes
        public static final int btn_arrow_pressed = 0x7f0200d3;
        @DrawableRes
        public static final int btn_arrow_selector = 0x7f0200d4;
        @DrawableRes
        public static final int btn_blue_bg = 0x7f0200d5;
        @DrawableRes
        public static final int btn_blue_click = 0x7f0200d6;
        @DrawableRes
        public static final int btn_check = 0x7f0200d7;
        @DrawableRes
        public static final int btn_check1 = 0x7f0200d8;
        @DrawableRes
        public static final int btn_click = 0x7f0200d9;
        @DrawableRes
        public static final int btn_click_title = 0x7f0200da;
        @DrawableRes
        public static final int btn_del_selecter = 0x7f0200db;
        @DrawableRes
        public static final int btn_green_bg = 0x7f0200dc;
    }

    /**
     * View IDs for findViewById-style lookups. They share package byte 0x7f and carry type byte
     * 0x10, so an ID from here never collides with a drawable ID above, which uses type 0x02.
     */
    public static final class id {
        /**
         * This class is neither sorted by name nor by value, and the values are sparse. For
         * example, 0x7f100022 is entry 34 while the next field is entry 0x199 = 409. Nothing may
         * rely on declaration order or on adjacent fields having adjacent values.
         */
        @IdRes
        public static final int up = 0x7f100022;
        /**
         * A field may share its name with its enclosing nested class, so this is referred to as
         * R2.id.id. The outer name is the class and the inner one is the int constant.
         */
        @IdRes
        public static final int id = 0x7f100199;
        /**
         * use_time_circle (0x7f100251) is declared before upgrade_version (0x7f100250) although
         * its value is one higher. Declaration order and numeric order differ here.
         */
        @IdRes
        public static final int use_time_circle = 0x7f100251;
        @IdRes
        public static final int upgrade_version = 0x7f100250;
        @IdRes
        public static final int useLogo = 0x7f100056;
        @IdRes
        public static final int vPager = 0x7f1003cb;
        @IdRes
        public static final int vedioLv = 0x7f1005bb;
        @IdRes
        public static final int vedioview = 0x7f100762;
        @IdRes
        public static final int vedioview_standard = 0x7f100763;
        @IdRes
        public static final int version_update = 0x7f10058c;
        @IdRes
        public static final int video_data_area = 0x7f100444;
        @IdRes
        public static final int video_flag = 0x7f10075c;
        @IdRes
        public static final int video_icon = 0x7f100443;
        @IdRes
        public static final int video_lu_linear = 0x7f100606;
        @IdRes
        public static final int vidicon = 0x7f10066c;
        @IdRes
        public static final int view1 = 0x7f10052c;
        @IdRes
        public static final int view_line = 0x7f1006cd;
        /**
         * 0x7f100023 is one past up's 0x7f100022. Consecutive values here reflect the ID table,
         * not the position of the fields in this file.
         */
        @IdRes
        public static final int view_offset_helper = 0x7f100023;
        @IdRes
        public static final int view_pager = 0x7f100852;
        @IdRes
        public static final int viewfinder_view = 0x7f1002da;
        @IdRes
        public static final int viewpager = 0x7f100189;
        @IdRes
        public static final int views = 0x7f1000c4;
        @IdRes
        public static final int visible = 0x7f100857;
        @IdRes
        public static final int voice_recorder = 0x7f1003d0;
        /**
         * volminus is 0x7f1000d1 and volplus is 0x7f1000d0, so the values run opposite to the
         * names. Code that pairs the two must reference each constant by name.
         */
        @IdRes
        public static final int volminus = 0x7f1000d1;
        @IdRes
        public static final int volplus = 0x7f1000d0;
        @IdRes
        public static final int volume = 0x7f1000ce;
        @IdRes
        public static final int vp_air_main = 0x7f10013a;
        @IdRes
        public static final int vp_home_camera = 0x7f100521;
        @IdRes
        public static final int web_share_qq = 0x7f100830;
        @IdRes
        public static final int web_share_sina = 0x7f100831;
        @IdRes
        public static final int web_shop = 0x7f1005aa;
        @IdRes
        public static final int webv_monitor = 0x7f100577;
        @IdRes
        public static final int webview_monitor = 0x7f100227;
        @IdRes
        public static final int wheelLL = 0x7f1000c6;
        @IdRes
        public static final int wheel_login_gwName = 0x7f10054b;
        /**
         * Each value has to equal the ID that the packaged resource table gives to the same name.
         * An int that matches no entry makes Resources lookups throw Resources.NotFoundException,
         * and a view lookup with it returns null.
         */
        @IdRes
        public static final int wide = 0x7f100088;
        @IdRes
        public static final int wifi_btn_manger = 0x7f100821;
        @IdRes
        public static final int wifi_cbox_show_pwd = 0x7f100824;
        @IdRes
        public static final int wifi_download = 0x7f100637;
        @IdRes
        public static final int wifi_edit_pwd = 0x7f100823;
        @IdRes
        public static final int wifi_hint_first_jump = 0x7f1001fd;
        @IdRes
        public static final int wifi_hint_first_next = 0x7f1001fc;
        @IdRes
        public static final int wifi_hint_second_next = 0x7f1001fe;
        @IdRes
        public static final int wifi_listview = 0x7f100825;
        @IdRes
        public static final int wifi_pwd_view = 0x7f100822;
        @IdRes
        public static final int wifi_safe_view = 0x7f10081f;
        @IdRes
        public static final int wifi_scan_listitem_tv_safe = 0x7f100827;
        @IdRes
        public static final int wifi_scan_listitem_tv_signal_strong = 0x7f100828;
        @IdRes
        public static final int wifi_set_account = 0x7f1001ff;
        @IdRes
        public static final int wifi_set_connect = 0x7f100201;
        @IdRes
        public static final int wifi_set_connected = 0x7f100202;
        @IdRes
        public static final int wifi_set_password = 0x7f100200;
        @IdRes
        public static final int wifi_sigalview = 0x7f10081d;
        @IdRes
        public static final int wifi_tv_name = 0x7f10081b;
        @IdRes
        public static final int wifi_tv_prompt = 0x7f10081c;
        @IdRes
        public static final int wifi_tv_safe = 0x7f100820;
        @IdRes
        public static final int wifi_tv_sigal = 0x7f10081e;
        @IdRes
        public static final int withText = 0x7f100085;
        @IdRes
        public static final int wrap = 0x7f100026;
        @IdRes
        public static final int wrap_content = 0x7f100062;
        @IdRes
        public static final int wv_time = 0x7f1001c3;
        @IdRes
        public static final int x = 0x7f100079;
        @IdRes
        public static final int y = 0x7f10007a;
        @IdRes
        public static final int year_pv = 0x7f10039f;
        @IdRes
        public static final int z = 0x7f10007b;
        @IdRes
        public static final int zjt = 0x7f10046e;
        @IdRes
        public static final int zq = 0x7f10046d;
        /**
         * Names starting with u and v appear again after the z entries. Order in this file does
         * not matter to lookups, because each constant is resolved only by its own value.
         */
        @IdRes
        public static final int update = 0x7f100630;
        @IdRes
        public static final int update_msg = 0x7f100631;
        @IdRes
        public static final int update_msg1 = 0x7f100632;
        @IdRes
        public static final int update_msg2 = 0x7f100633;
        /**
         * upload_status is 0x7f10062f, one below update at 0x7f100630, though it is declared after
         * update_msg2. The value comes from the table, not from where the field sits.
         */
        @IdRes
        public static final int upload_status = 0x7f10062f;
        @IdRes
        public static final int uploadBtn = 0x7f10066e;
        @IdRes
        public static final int uploadpic = 0x7f100808;
        @IdRes
        public static final int userName = 0x7f100848;
        @IdRes
        public static final int userlist_lv = 0x7f100847;
        @IdRes
        public static final int username = 0x7f10037c;
        @IdRes
        public static final int v_line = 0x7f100483;
        @IdRes
        public static final int value = 0x7f100232;
        /**
         * Last field of the class. Adding an ID means taking the value from the regenerated
         * resource table rather than incrementing the highest number seen here, since the entries
         * are sparse.
         */
        @IdRes
        public static final int vedioNameTv = 0x7f10084a;
    }
}

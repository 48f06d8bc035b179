package com.alrevo.smarthome;

import android.support.annotation.DrawableRes;

/**
 * Each field is a static final int with a literal value, so it is a constant expression. Unlike a
 * field assigned at run time, it can be used in annotation attributes and switch case labels. The
 * compiler also copies the value into every class that reads it, so a class compiled against an
 * older value keeps that value until it is recompiled.
 */
public final class R2 {

    /**
     * Holds the drawable resource IDs, one per name. Each value follows the platform's packed
     * layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. For example,
     * 0x7f020339 splits into package 0x7f, type 0x02 and entry 0x0339 (825). Every value in this
     * class shares the 0x7f02 prefix, so any two of them differ only in the entry index. Each
     * value must stay unique within this class, or two names would load the same image.
     */
    public static final class drawable {
        /**
         * The annotation lets lint flag an int from another resource type, such as a string or
         * layout ID, passed where one of these drawable IDs is expected. It has no effect at run
         * time; the field is still a plain int.
         */
        @DrawableRes
        public static final int invisibleimg = 0x7f020339;
        @DrawableRes
        public static final int item_bg = 0x7f02033a;
        @DrawableRes
        public static final int iv_more = 0x7f02033b;
        /**
         * ketchen and kitchen are separate entries with separate IDs (0x7f02033c and 0x7f02033d).
         * Code picking one by name gets only that one; neither stands in for the other.
         */
        @DrawableRes
        public static final int ketchen = 0x7f02033c;
        @DrawableRes
        public static final int kitchen = 0x7f02033d;
        @DrawableRes
        public static final int lauchimage = 0x7f02033e;
        @DrawableRes
        public static final int launcher_icon = 0x7f02033f;
        @DrawableRes
        public static final int layout_bg = 0x7f020340;
        @DrawableRes
        public static final int led_close = 0x7f020341;
        @DrawableRes
        public static final int led_close_pressed = 0x7f020342;
        /**
         * led_close, led_close_pressed and led_close_selector have consecutive IDs only because
         * their names sort next to each other. A selector entry holds no link to its matching
         * state images through its ID; any such pairing is kept by name alone.
         */
        @DrawableRes
        public static final int led_close_selector = 0x7f020343;
        @DrawableRes
        public static final int led_open = 0x7f020344;
        @DrawableRes
        public static final int led_open_pressed = 0x7f020345;
        @DrawableRes
        public static final int led_open_selector = 0x7f020346;
        @DrawableRes
        public static final int leftright_click = 0x7f020347;
        @DrawableRes
        public static final int leftright_moren = 0x7f020348;
        @DrawableRes
        public static final int light = 0x7f020349;
        @DrawableRes
        public static final int line_grey = 0x7f02034a;
        @DrawableRes
        public static final int list_bg = 0x7f02034b;
        @DrawableRes
        public static final int list_conner = 0x7f02034c;
        @DrawableRes
        public static final int list_item_bg_normal = 0x7f02034d;
        @DrawableRes
        public static final int list_item_bg_pressed = 0x7f02034e;
        @DrawableRes
        public static final int listitem_bg_selector = 0x7f02034f;
        @DrawableRes
        public static final int listitem_one_pressed = 0x7f020350;
        @DrawableRes
        public static final int listitem_one_pressed_selector = 0x7f020351;
        @DrawableRes
        public static final int listitem_pressed_bottom_corner = 0x7f020352;
        @DrawableRes
        public static final int listitem_pressed_bottom_corner_selector = 0x7f020353;
        @DrawableRes
        public static final int listitem_pressed_selector = 0x7f020354;
        @DrawableRes
        public static final int listitem_pressed_top_corner = 0x7f020355;
        @DrawableRes
        public static final int listitem_pressed_top_corner_selector = 0x7f020356;
        @DrawableRes
        public static final int listview_bg = 0x7f020357;
        @DrawableRes
        public static final int listview_bg1 = 0x7f020358;
        @DrawableRes
        public static final int listview_divider = 0x7f020359;
        @DrawableRes
        public static final int listview_selector = 0x7f02035a;
        @DrawableRes
        public static final int livingroom = 0x7f02035b;
        @DrawableRes
        public static final int ll_net_break_back = 0x7f02035c;
        @DrawableRes
        public static final int loading_bg = 0x7f02035d;
        @DrawableRes
        public static final int loading_dialog_bg = 0x7f02035e;
        @DrawableRes
        public static final int lock_chain = 0x7f02035f;
        @DrawableRes
        public static final int lock_unchain = 0x7f020360;
        @DrawableRes
        public static final int login = 0x7f020361;
        @DrawableRes
        public static final int login_logo = 0x7f020362;
        @DrawableRes
        public static final int login_phone = 0x7f020363;
        @DrawableRes
        public static final int logininputbox = 0x7f020364;
        @DrawableRes
        public static final int logo = 0x7f020365;
        /**
         * logo108 (0x7f020366) gets a lower ID than logo64 (0x7f020367) because the names are
         * compared as text, character by character. The ID therefore says nothing about the number
         * in the name.
         */
        @DrawableRes
        public static final int logo108 = 0x7f020366;
        @DrawableRes
        public static final int logo64 = 0x7f020367;
        @DrawableRes
        public static final int logoutcount = 0x7f020368;
        @DrawableRes
        public static final int logoutgw = 0x7f020369;
        @DrawableRes
        public static final int lu_bg_gradlient = 0x7f02036a;
        @DrawableRes
        public static final int lu_bg_round_20 = 0x7f02036b;
        @DrawableRes
        public static final int lu_bg_round_6 = 0x7f02036c;
        @DrawableRes
        public static final int lu_bg_round_6_blue = 0x7f02036d;
        @DrawableRes
        public static final int lu_bg_round_blr = 0x7f02036e;
        @DrawableRes
        public static final int lu_bg_round_checked_14 = 0x7f02036f;
        @DrawableRes
        public static final int lu_bg_round_checked_16 = 0x7f020370;
        @DrawableRes
        public static final int lu_bg_round_single = 0x7f020371;
        @DrawableRes
        public static final int lu_bg_round_tlr = 0x7f020372;
        @DrawableRes
        public static final int lu_bg_round_unchecked_14 = 0x7f020373;
        @DrawableRes
        public static final int lu_bg_round_unchecked_16 = 0x7f020374;
        @DrawableRes
        public static final int lu_buzzer_check = 0x7f020375;
        @DrawableRes
        public static final int lu_cb_click = 0x7f020376;
        @DrawableRes
        public static final int lu_cb_switch = 0x7f020377;
        @DrawableRes
        public static final int lu_control_buzzer = 0x7f020378;
        @DrawableRes
        public static final int lu_control_delay = 0x7f020379;
        @DrawableRes
        public static final int lu_control_fresh = 0x7f02037a;
        @DrawableRes
        public static final int lu_control_infr = 0x7f02037b;
        @DrawableRes
        public static final int lu_control_infr2 = 0x7f02037c;
        @DrawableRes
        public static final int lu_control_power = 0x7f02037d;
        @DrawableRes
        public static final int lu_control_socket = 0x7f02037e;
        @DrawableRes
        public static final int lu_control_warning = 0x7f02037f;
        @DrawableRes
        public static final int lu_ic_action = 0x7f020380;
        @DrawableRes
        public static final int lu_ic_add = 0x7f020381;
        @DrawableRes
        public static final int lu_ic_add_s = 0x7f020382;
        @DrawableRes
        public static final int lu_ic_alarm = 0x7f020383;
        @DrawableRes
        public static final int lu_ic_back = 0x7f020384;
        @DrawableRes
        public static final int lu_ic_back_b = 0x7f020385;
        @DrawableRes
        public static final int lu_ic_buzzer = 0x7f020386;
        @DrawableRes
        public static final int lu_ic_buzzer_check = 0x7f020387;
        @DrawableRes
        public static final int lu_ic_buzzer_item = 0x7f020388;
        @DrawableRes
        public static final int lu_ic_buzzer_off = 0x7f020389;
        @DrawableRes
        public static final int lu_ic_buzzer_on = 0x7f02038a;
        @DrawableRes
        public static final int lu_ic_buzzer_s = 0x7f02038b;
        @DrawableRes
        public static final int lu_ic_buzzer_uncheck = 0x7f02038c;
        @DrawableRes
        public static final int lu_ic_checked = 0x7f02038d;
        @DrawableRes
        public static final int lu_ic_cleaner_item = 0x7f02038e;
        @DrawableRes
        public static final int lu_ic_clear = 0x7f02038f;
        @DrawableRes
        public static final int lu_ic_clear_control = 0x7f020390;
        @DrawableRes
        public static final int lu_ic_clear_control_blue = 0x7f020391;
        @DrawableRes
        public static final int lu_ic_close = 0x7f020392;
        @DrawableRes
        public static final int lu_ic_delay_item = 0x7f020393;
        @DrawableRes
        public static final int lu_ic_delay_off = 0x7f020394;
        @DrawableRes
        public static final int lu_ic_delay_on = 0x7f020395;
        @DrawableRes
        public static final int lu_ic_delay_s = 0x7f020396;
        @DrawableRes
        public static final int lu_ic_edit_warning = 0x7f020397;
        @DrawableRes
        public static final int lu_ic_expand = 0x7f020398;
        @DrawableRes
        public static final int lu_ic_form = 0x7f020399;
        @DrawableRes
        public static final int lu_ic_fresh = 0x7f02039a;
        @DrawableRes
        public static final int lu_ic_fresh_off = 0x7f02039b;
        @DrawableRes
        public static final int lu_ic_fresh_on = 0x7f02039c;
        @DrawableRes
        public static final int lu_ic_hum = 0x7f02039d;
        @DrawableRes
        public static final int lu_ic_infr = 0x7f02039e;
        @DrawableRes
        public static final int lu_ic_infr_off = 0x7f02039f;
        @DrawableRes
        public static final int lu_ic_infr_on = 0x7f0203a0;
        @DrawableRes
        public static final int lu_ic_infr_s = 0x7f0203a1;
        @DrawableRes
        public static final int lu_ic_infr_s_hot = 0x7f0203a2;
        @DrawableRes
        public static final int lu_ic_ir2 = 0x7f0203a3;
        @DrawableRes
        public static final int lu_ic_ir_buz_item = 0x7f0203a4;
        @DrawableRes
        public static final int lu_ic_ir_buz_s = 0x7f0203a5;
        @DrawableRes
        public static final int lu_ic_ir_item = 0x7f0203a6;
        @DrawableRes
        public static final int lu_ic_manager = 0x7f0203a7;
        @DrawableRes
        public static final int lu_ic_month_sel = 0x7f0203a8;
        @DrawableRes
        public static final int lu_ic_mul = 0x7f0203a9;
        @DrawableRes
        public static final int lu_ic_none = 0x7f0203aa;
        @DrawableRes
        public static final int lu_ic_none_devices = 0x7f0203ab;
        @DrawableRes
        public static final int lu_ic_open = 0x7f0203ac;
        @DrawableRes
        public static final int lu_ic_plane = 0x7f0203ad;
        @DrawableRes
        public static final int lu_ic_pm = 0x7f0203ae;
        @DrawableRes
        public static final int lu_ic_power = 0x7f0203af;
        @DrawableRes
        public static final int lu_ic_power_off = 0x7f0203b0;
        @DrawableRes
        public static final int lu_ic_power_on = 0x7f0203b1;
        @DrawableRes
        public static final int lu_ic_power_s = 0x7f0203b2;
        @DrawableRes
        public static final int lu_ic_pur = 0x7f0203b3;
        @DrawableRes
        public static final int lu_ic_refresh = 0x7f0203b4;
        @DrawableRes
        public static final int lu_ic_refresh_w = 0x7f0203b5;
        @DrawableRes
        public static final int lu_ic_shadow_timer = 0x7f0203b6;
        @DrawableRes
        public static final int lu_ic_sl = 0x7f0203b7;
        @DrawableRes
        public static final int lu_ic_socket = 0x7f0203b8;
        @DrawableRes
        public static final int lu_ic_socket_item = 0x7f0203b9;
        @DrawableRes
        public static final int lu_ic_socket_off = 0x7f0203ba;
        @DrawableRes
        public static final int lu_ic_socket_on = 0x7f0203bb;
        @DrawableRes
        public static final int lu_ic_socket_s = 0x7f0203bc;
        @DrawableRes
        public static final int lu_ic_source_item = 0x7f0203bd;
        @DrawableRes
        public static final int lu_ic_temp = 0x7f0203be;
        @DrawableRes
        public static final int lu_ic_temp_pb = 0x7f0203bf;
        @DrawableRes
        public static final int lu_ic_temp_thumb = 0x7f0203c0;
        @DrawableRes
        public static final int lu_ic_timer = 0x7f0203c1;
        @DrawableRes
        public static final int lu_ic_unchecked = 0x7f0203c2;
        @DrawableRes
        public static final int lu_ic_warn_item = 0x7f0203c3;
        @DrawableRes
        public static final int lu_ic_warning = 0x7f0203c4;
        @DrawableRes
        public static final int lu_ic_warning_off = 0x7f0203c5;
        @DrawableRes
        public static final int lu_ic_warning_on = 0x7f0203c6;
        @DrawableRes
        public static final int lu_pb_layer_list = 0x7f0203c7;
        @DrawableRes
        public static final int lu_rb_status_14 = 0x7f0203c8;
        @DrawableRes
        public static final int lu_rb_status_16 = 0x7f0203c9;
        @DrawableRes
        public static final int lu_seekbar_pb = 0x7f0203ca;
        @DrawableRes
        public static final int lu_seekbar_thumb = 0x7f0203cb;
        @DrawableRes
        public static final int mail_setting = 0x7f0203cc;
        @DrawableRes
        public static final int main_bottom_bg = 0x7f0203cd;
        /**
         * The seven tutorial entries are zero-padded, so name order and number order agree. Their
         * IDs run without a gap from 0x7f0203ce (01) to 0x7f0203d4 (07). That makes 01 plus six
         * equal 07 here, but only because nothing else sorts between them.
         */
        @DrawableRes
        public static final int maintutorial01 = 0x7f0203ce;
        @DrawableRes
        public static final int maintutorial02 = 0x7f0203cf;
        @DrawableRes
        public static final int maintutorial03 = 0x7f0203d0;
        @DrawableRes
        public static final int maintutorial04 = 0x7f0203d1;
        @DrawableRes
        public static final int maintutorial05 = 0x7f0203d2;
        @DrawableRes
        public static final int maintutorial06 = 0x7f0203d3;
        @DrawableRes
        public static final int maintutorial07 = 0x7f0203d4;
        @DrawableRes
        public static final int mdown = 0x7f0203d5;
        @DrawableRes
        public static final int mdown_selected = 0x7f0203d6;
        @DrawableRes
        public static final int mdown_unselected = 0x7f0203d7;
        @DrawableRes
        public static final int menu = 0x7f0203d8;
        @DrawableRes
        public static final int menu_about = 0x7f0203d9;
        @DrawableRes
        public static final int menu_avatar = 0x7f0203da;
        @DrawableRes
        public static final int menu_camera_caijian = 0x7f0203db;
        @DrawableRes
        public static final int menu_camera_image = 0x7f0203dc;
        @DrawableRes
        public static final int menu_camera_leftright = 0x7f0203dd;
        @DrawableRes
        public static final int menu_camera_pause = 0x7f0203de;
        @DrawableRes
        public static final int menu_camera_refresh = 0x7f0203df;
        @DrawableRes
        public static final int menu_camera_rotate = 0x7f0203e0;
        @DrawableRes
        public static final int menu_helper = 0x7f0203e1;
        @DrawableRes
        public static final int menu_setting = 0x7f0203e2;
        @DrawableRes
        public static final int menu_share = 0x7f0203e3;
        @DrawableRes
        public static final int methanal = 0x7f0203e4;
        @DrawableRes
        public static final int minus = 0x7f0203e5;
        @DrawableRes
        public static final int mleft = 0x7f0203e6;
        @DrawableRes
        public static final int mleft_selected = 0x7f0203e7;
        @DrawableRes
        public static final int mleft_unselected = 0x7f0203e8;
        @DrawableRes
        public static final int monitor = 0x7f0203e9;
        @DrawableRes
        public static final int monitor_move = 0x7f0203ea;
        @DrawableRes
        public static final int monitor_move_selected = 0x7f0203eb;
        @DrawableRes
        public static final int monitor_move_seletor = 0x7f0203ec;
        @DrawableRes
        public static final int move_cama = 0x7f0203ed;
        @DrawableRes
        public static final int move_wiondow_bg = 0x7f0203ee;
        @DrawableRes
        public static final int mright = 0x7f0203ef;
        @DrawableRes
        public static final int mright_selected = 0x7f0203f0;
        @DrawableRes
        public static final int mright_unselected = 0x7f0203f1;
        @DrawableRes
        public static final int mstop = 0x7f0203f2;
        @DrawableRes
        public static final int mstop_selected = 0x7f0203f3;
        @DrawableRes
        public static final int mstop_unselected = 0x7f0203f4;
        @DrawableRes
        public static final int mup = 0x7f0203f5;
        @DrawableRes
        public static final int mup_selected = 0x7f0203f6;
        @DrawableRes
        public static final int mup_unselected = 0x7f0203f7;
        @DrawableRes
        public static final int myconfig = 0x7f0203f8;
        @DrawableRes
        public static final int myconfig_selector = 0x7f0203f9;
        @DrawableRes
        public static final int myconfigpressed = 0x7f0203fa;
        @DrawableRes
        public static final int myprogressbar = 0x7f0203fb;
        @DrawableRes
        public static final int navi_back = 0x7f0203fc;
        @DrawableRes
        public static final int navigation_empty_icon = 0x7f0203fd;
        @DrawableRes
        public static final int newbg = 0x7f0203fe;
        @DrawableRes
        public static final int newbuttonall = 0x7f0203ff;
        @DrawableRes
        public static final int next = 0x7f020400;
        @DrawableRes
        public static final int notification_action_background = 0x7f020401;
        @DrawableRes
        public static final int notification_bg = 0x7f020402;
        @DrawableRes
        public static final int notification_bg_low = 0x7f020403;
        @DrawableRes
        public static final int notification_bg_low_normal = 0x7f020404;
        @DrawableRes
        public static final int notification_bg_low_pressed = 0x7f020405;
        @DrawableRes
        public static final int notification_bg_normal = 0x7f020406;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 0x7f020407;
        @DrawableRes
        public static final int notification_icon_background = 0x7f020408;
        /**
         * This value and the next one (0x7f0204ef, 0x7f0204f0) sit far above their neighbours
         * 0x7f020408 and 0x7f020409. IDs therefore do not rise in the order the fields are
         * declared. Code must not find a drawable by adding to or subtracting from another ID, or
         * assume a range between two IDs holds only the names declared between them.
         */
        @DrawableRes
        public static final int notification_template_icon_bg = 0x7f0204ef;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 0x7f0204f0;
        /**
         * Although declared right after the two out-of-range entries above, this entry continues
         * the run from 0x7f020408. It shows that a gap or jump in one place does not shift the IDs
         * that follow.
         */
        @DrawableRes
        public static final int notification_tile_bg = 0x7f020409;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 0x7f02040a;
        @DrawableRes
        public static final int number_color = 0x7f02040b;
        @DrawableRes
        public static final int officeroom = 0x7f02040c;
        @DrawableRes
        public static final int one = 0x7f02040d;
        @DrawableRes
        public static final int page_indicator = 0x7f02040e;
        @DrawableRes
        public static final int page_indicator_focused = 0x7f02040f;
        @DrawableRes
        public static final int pageid = 0x7f020410;
        /**
         * password, password_hide and password_show are distinct from pwd_hide, pwd_show and
         * pwd_clear further down, each with its own ID. A change to one name does not affect its
         * look-alike.
         */
        @DrawableRes
        public static final int password = 0x7f020411;
        @DrawableRes
        public static final int password_hide = 0x7f020412;
        @DrawableRes
        public static final int password_show = 0x7f020413;
        @DrawableRes
        public static final int pause_click = 0x7f020414;
        @DrawableRes
        public static final int pause_more = 0x7f020415;
        /**
         * picture and picture_default are separate IDs. Code that falls back to the default must
         * name picture_default explicitly, since nothing here links the two.
         */
        @DrawableRes
        public static final int picture = 0x7f020416;
        @DrawableRes
        public static final int picture_default = 0x7f020417;
        @DrawableRes
        public static final int play_video = 0x7f020418;
        @DrawableRes
        public static final int pm = 0x7f020419;
        @DrawableRes
        public static final int power = 0x7f02041a;
        @DrawableRes
        public static final int previous = 0x7f02041b;
        @DrawableRes
        public static final int problem = 0x7f02041c;
        @DrawableRes
        public static final int progress = 0x7f02041d;
        @DrawableRes
        public static final int progress_bar = 0x7f02041e;
        @DrawableRes
        public static final int progress_horizontal_40 = 0x7f02041f;
        @DrawableRes
        public static final int ptr_pulltorefresh_arrow = 0x7f020420;
        @DrawableRes
        public static final int ptz_audio_off = 0x7f020421;
        @DrawableRes
        public static final int ptz_audio_on = 0x7f020422;
        @DrawableRes
        public static final int ptz_brightness = 0x7f020423;
        @DrawableRes
        public static final int ptz_brightness_selector = 0x7f020424;
        @DrawableRes
        public static final int ptz_contrast = 0x7f020425;
        @DrawableRes
        public static final int ptz_default_set = 0x7f020426;
        @DrawableRes
        public static final int ptz_hori_mirror = 0x7f020427;
        @DrawableRes
        public static final int ptz_hori_mirror_selected = 0x7f020428;
        @DrawableRes
        public static final int ptz_hori_tour = 0x7f020429;
        @DrawableRes
        public static final int ptz_microphone_off = 0x7f02042a;
        @DrawableRes
        public static final int ptz_microphone_on = 0x7f02042b;
        @DrawableRes
        public static final int ptz_microphone_selector = 0x7f02042c;
        @DrawableRes
        public static final int ptz_playmode_enlarge = 0x7f02042d;
        @DrawableRes
        public static final int ptz_playmode_fullscreen = 0x7f02042e;
        @DrawableRes
        public static final int ptz_playmode_standard = 0x7f02042f;
        @DrawableRes
        public static final int ptz_takepic = 0x7f020430;
        @DrawableRes
        public static final int ptz_takepic_pressed = 0x7f020431;
        @DrawableRes
        public static final int ptz_takepic_selector = 0x7f020432;
        @DrawableRes
        public static final int ptz_takevideo = 0x7f020433;
        @DrawableRes
        public static final int ptz_takevideo_pressed = 0x7f020434;
        @DrawableRes
        public static final int ptz_takevideo_selector = 0x7f020435;
        @DrawableRes
        public static final int ptz_vert_mirror = 0x7f020436;
        @DrawableRes
        public static final int ptz_vert_mirror_selected = 0x7f020437;
        @DrawableRes
        public static final int ptz_vert_tour = 0x7f020438;
        @DrawableRes
        public static final int push = 0x7f020439;
        @DrawableRes
        public static final int push_small = 0x7f02043a;
        @DrawableRes
        public static final int pwd_clear = 0x7f02043b;
        @DrawableRes
        public static final int pwd_hide = 0x7f02043c;
        @DrawableRes
        public static final int pwd_show = 0x7f02043d;
        /**
         * The twelve loading frames are numbered without zero padding, and their IDs follow name
         * order rather than frame order. Frame 1 is 0x7f02043e, then 10, 11 and 12 take 0x7f02043f
         * to 0x7f020441, and frame 2 only comes at 0x7f020442. Stepping through the IDs from the
         * first one would show frames in the order 1, 10, 11, 12, 2, 3, … 9. An animation built
         * from these must list the fields by frame number, not by ID.
         */
        @DrawableRes
        public static final int qb_tenpay_loading_1 = 0x7f02043e;
        @DrawableRes
        public static final int qb_tenpay_loading_10 = 0x7f02043f;
        @DrawableRes
        public static final int qb_tenpay_loading_11 = 0x7f020440;
        @DrawableRes
        public static final int qb_tenpay_loading_12 = 0x7f020441;
        /**
         * Frame 2 lies four entries after frame 1, not one, because frames 10 to 12 fall between
         * them.
         */
        @DrawableRes
        public static final int qb_tenpay_loading_2 = 0x7f020442;
        @DrawableRes
        public static final int qb_tenpay_loading_3 = 0x7f020443;
        @DrawableRes
        public static final int qb_tenpay_loading_4 = 0x7f020444;
        @DrawableRes
        public static final int qb_tenpay_loading_5 = 0x7f020445;
        @DrawableRes
        public static final int qb_tenpay_loading_6 = 0x7f020446;
        @DrawableRes
        public static final int qb_tenpay_loading_7 = 0x7f020447;
        @DrawableRes
        public static final int qb_tenpay_loading_8 = 0x7f020448;
        @DrawableRes
        public static final int qb_tenpay_loading_9 = 0x7f020449;
        @DrawableRes
        public static final int rckeybg = 0x7f02044a;
        @DrawableRes
        public static final int recreationroom = 0x7f02044b;
        @DrawableRes
        public static final int red = 0x7f02044c;
        @DrawableRes
        public static final int refresh = 0x7f02044d;
        @DrawableRes
        public static final int refresh_blue = 0x7f02044e;
        @DrawableRes
        public static final int refresh_chick = 0x7f02044f;
        @DrawableRes
        public static final int refresh_loading = 0x7f020450;
        @DrawableRes
        public static final int refresh_moren = 0x7f020451;
        @DrawableRes
        public static final int refresh_white = 0x7f020452;
        @DrawableRes
        public static final int refreshdev = 0x7f020453;
        /**
         * refreshdev_selected is a separate entry from refresh_white and the other refresh names,
         * all with distinct IDs. Matching on the name prefix refresh does not give a usable group,
         * because refreshdev and refresh_* are mixed in one run.
         */
        @DrawableRes
        public static final int refreshdev_selected = 0x7f020454;
        @DrawableRes
        public static final int refreshdev_selector = 0x7f020455;
        @DrawableRes
        public static final int register_ok = 0x7f020456;
        @DrawableRes
        public static final int remove = 0x7f020457;
        @DrawableRes
        public static final int reset_pwd_help_first = 0x7f020458;
        @DrawableRes
        public static final int reset_pwd_help_second = 0x7f020459;
        @DrawableRes
        public static final int right_arrow = 0x7f02045a;
        @DrawableRes
        public static final int rightdown = 0x7f02045b;
        @DrawableRes
        public static final int rightdown_pressed = 0x7f02045c;
        @DrawableRes
        public static final int rightdown_selector = 0x7f02045d;
        @DrawableRes
        public static final int rotate = 0x7f02045e;
        @DrawableRes
        public static final int rotate_selected = 0x7f02045f;
        @DrawableRes
        public static final int rotating1 = 0x7f020460;
        @DrawableRes
        public static final int scan = 0x7f020461;
        @DrawableRes
        public static final int scan_guide = 0x7f020462;
        @DrawableRes
        public static final int sd_setting = 0x7f020463;
        @DrawableRes
        public static final int search = 0x7f020464;
        @DrawableRes
        public static final int search_bar_edit_normal = 0x7f020465;
        @DrawableRes
        public static final int search_bar_edit_pressed = 0x7f020466;
        @DrawableRes
        public static final int search_bar_edit_selector = 0x7f020467;
        @DrawableRes
        public static final int search_bar_icon_normal = 0x7f020468;
        @DrawableRes
        public static final int securitylogo = 0x7f020469;
        @DrawableRes
        public static final int seek_arc_control_selector = 0x7f02046a;
        @DrawableRes
        public static final int seekbar_bg = 0x7f02046b;
        @DrawableRes
        public static final int seekbar_line = 0x7f02046c;
        @DrawableRes
        public static final int seekbar_thumb_bg = 0x7f02046d;
        @DrawableRes
        public static final int seekbar_thumb_normal = 0x7f02046e;
        @DrawableRes
        public static final int select = 0x7f02046f;
        @DrawableRes
        public static final int selector_home_chart = 0x7f020470;
        @DrawableRes
        public static final int selector_home_mine = 0x7f020471;
        @DrawableRes
        public static final int selector_home_product = 0x7f020472;
        /**
         * This is the last entry in this range, at 0x7f020473. The two notification entries at
         * 0x7f0204ef and 0x7f0204f0 are higher still, so this is not the largest value in the
         * class. Code needing the highest drawable ID cannot take it from the last field.
         */
        @DrawableRes
        public static final int selector_home_shop = 0x7f020473;
    }
}

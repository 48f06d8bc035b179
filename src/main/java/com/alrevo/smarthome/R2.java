/*
 * Holds Android resource identifiers as public static final int constants, grouped into static
 * nested classes by resource kind: view ids, integers, strings, drawables, dimensions, colors and
 * booleans. Code reaches a value by qualified name, such as R2.id.title or R2.color.white, and
 * there is no method, instance state or call order to respect. Each field is a constant variable
 * with a literal initializer, so javac copies its value into every class that reads it, and a
 * changed value reaches callers only after they are recompiled. The same simple name can appear in
 * several nested classes with different values. Within one class, values do not follow the listing
 * order, so callers should always name the field rather than compute an id from a neighbouring
 * one.
 */
package com.alrevo.smarthome;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;

/**
 * The two suppressed inspections are IDE checks for fields no code reads and for identifier
 * spelling, which names like zhanghao or ymsz would trip; javac ignores suppression keys it does
 * not know, and neither key changes any compiled value.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
public final class R2 {
    // View id constants marked @IdRes, so Android lint can warn when an R2.id value is passed
    // where a string, drawable or other resource id is expected, or the reverse. Because they are
    // constant expressions, they are also valid in switch case labels and as annotation element
    // values. View.findViewById returns null when no view in the searched hierarchy carries the
    // id, so a valid constant here does not guarantee the current layout contains that view.
    public static final class id {

        /**
         * A field named id inside the nested class id is legal Java. In expression context a
         * simple name that could mean either a variable or a type is read as the variable, so
         * inside this class id means this field (2131755417), and outside code writes R2.id.id to
         * reach it.
         */
        @IdRes
        public static final int id = 2131755417;
        @IdRes
        public static final int AlterSwitch = 2131757129;
        /**
         * The capitalized ids BallBeat through TriangleSkewSpin happen to run without a gap, from
         * 2131755058 to 2131755085, twenty-eight values in listed order. That adjacency does not
         * hold across the class, so treat it only as an observation about this group, not as a
         * basis for deriving one id from another.
         */
        @IdRes
        public static final int BallBeat = 2131755058;
        @IdRes
        public static final int BallClipRotate = 2131755059;
        @IdRes
        public static final int BallClipRotateMultiple = 2131755060;
        @IdRes
        public static final int BallClipRotatePulse = 2131755061;
        @IdRes
        public static final int BallGridBeat = 2131755062;
        @IdRes
        public static final int BallGridPulse = 2131755063;
        @IdRes
        public static final int BallPulse = 2131755064;
        @IdRes
        public static final int BallPulseRise = 2131755065;
        @IdRes
        public static final int BallPulseSync = 2131755066;
        @IdRes
        public static final int BallRotate = 2131755067;
        @IdRes
        public static final int BallScale = 2131755068;
        @IdRes
        public static final int BallScaleMultiple = 2131755069;
        @IdRes
        public static final int BallScaleRipple = 2131755070;
        @IdRes
        public static final int BallScaleRippleMultiple = 2131755071;
        @IdRes
        public static final int BallSpinFadeLoader = 2131755072;
        @IdRes
        public static final int BallTrianglePath = 2131755073;
        @IdRes
        public static final int BallZigZag = 2131755074;
        @IdRes
        public static final int BallZigZagDeflect = 2131755075;
        @IdRes
        public static final int CropImageView = 2131755806;
        @IdRes
        public static final int CubeTransition = 2131755076;
        @IdRes
        public static final int DataSynchronization_rl = 2131756425;
        /**
         * FixedBehind, FixedFront, MatchLayout, Scale and Translate hold 2131755053 to 2131755057,
         * the five values just below BallBeat = 2131755058, even though they are listed among
         * later names. Their position in the listing says nothing about their value.
         */
        @IdRes
        public static final int FixedBehind = 2131755053;
        @IdRes
        public static final int FixedFront = 2131755054;
        @IdRes
        public static final int ItemID = 2131755676;
        @IdRes
        public static final int ItemImage = 2131755677;
        @IdRes
        public static final int LineScale = 2131755077;
        @IdRes
        public static final int LineScaleParty = 2131755078;
        @IdRes
        public static final int LineScalePulseOut = 2131755079;
        @IdRes
        public static final int LineScalePulseOutRapid = 2131755080;
        @IdRes
        public static final int LineSpinFadeLoader = 2131755081;
        @IdRes
        public static final int LinearLayout1 = 2131755861;
        @IdRes
        public static final int LinearLayoutUser = 2131756109;
        @IdRes
        public static final int Llayout_addregion1 = 2131756217;
        @IdRes
        public static final int Llayout_addregion2 = 2131756220;
        @IdRes
        public static final int Llayout_cdi = 2131755804;
        @IdRes
        public static final int Llyout_left = 2131755768;
        @IdRes
        public static final int Llyout_sceneshow = 2131757015;
        @IdRes
        public static final int Lyout_Dialogfragment_password = 2131756264;
        @IdRes
        public static final int MatchLayout = 2131755055;
        @IdRes
        public static final int Pacman = 2131755082;
        @IdRes
        public static final int RelativeLayout1 = 2131755866;
        @IdRes
        public static final int Scale = 2131755056;
        @IdRes
        public static final int SemiCircleSpin = 2131755083;
        @IdRes
        public static final int SquareSpin = 2131755084;
        @IdRes
        public static final int TextView01 = 2131757007;
        @IdRes
        public static final int Translate = 2131755057;
        @IdRes
        public static final int TriangleSkewSpin = 2131755085;
        @IdRes
        public static final int action0 = 2131756865;
        @IdRes
        public static final int action_bar = 2131755188;
        /**
         * 2131755008 is 0x7F100000 in hex, so this decimal value and hex-written ids further down,
         * such as split_action_bar = 0x7F10001D (2131755037), fall in one numeric range. Convert
         * both to the same base before comparing values written in the two notations.
         */
        @IdRes
        public static final int action_bar_activity_content = 2131755008;
        @IdRes
        public static final int action_bar_container = 2131755187;
        @IdRes
        public static final int action_bar_root = 2131755183;
        @IdRes
        public static final int action_bar_spinner = 2131755009;
        @IdRes
        public static final int action_bar_subtitle = 2131755154;
        @IdRes
        public static final int action_bar_title = 2131755153;
        @IdRes
        public static final int action_container = 2131756832;
        @IdRes
        public static final int action_context_bar = 2131755189;
        @IdRes
        public static final int action_divider = 2131756869;
        @IdRes
        public static final int action_image = 2131756833;
        @IdRes
        public static final int action_menu_divider = 2131755010;
        @IdRes
        public static final int action_menu_presenter = 2131755011;
        @IdRes
        public static final int action_mode_bar = 2131755185;
        @IdRes
        public static final int action_mode_bar_stub = 2131755184;
        @IdRes
        public static final int action_mode_close_button = 2131755155;
        @IdRes
        public static final int action_settings = 2131757145;
        @IdRes
        public static final int action_text = 2131756834;
        @IdRes
        public static final int actionbar_top = 2131755282;
        @IdRes
        public static final int actions = 2131756875;
        @IdRes
        public static final int activity_chooser_view_content = 2131755156;
        @IdRes
        public static final int activity_main = 2131755399;
        @IdRes
        public static final int add = 2131755100;
        /**
         * The fourteen add_edit_pwd ids fill 2131755240 to 2131755253 with no gap, but in value
         * order, not listing order: back is 240, title 241, save 242, time_linear 243 and so on up
         * to verify 253. A range check or loop over these values therefore visits them in a
         * different order from the one shown here.
         */
        @IdRes
        public static final int add_edit_pwd_back = 2131755240;
        @IdRes
        public static final int add_edit_pwd_manager_pwd = 2131755250;
        @IdRes
        public static final int add_edit_pwd_new_pwd = 2131755252;
        @IdRes
        public static final int add_edit_pwd_number = 2131755248;
        @IdRes
        public static final int add_edit_pwd_number_check = 2131755247;
        @IdRes
        public static final int add_edit_pwd_number_linear = 2131755246;
        @IdRes
        public static final int add_edit_pwd_number_seek = 2131755249;
        @IdRes
        public static final int add_edit_pwd_old_pwd = 2131755251;
        @IdRes
        public static final int add_edit_pwd_over_time = 2131755245;
        @IdRes
        public static final int add_edit_pwd_save = 2131755242;
        @IdRes
        public static final int add_edit_pwd_time_check = 2131755244;
        @IdRes
        public static final int add_edit_pwd_time_linear = 2131755243;
        @IdRes
        public static final int add_edit_pwd_title = 2131755241;
        @IdRes
        public static final int add_edit_pwd_verify = 2131755253;
        /**
         * The fifteen add_gateway ids fill 2131755225 to 2131755239, ending right below
         * add_edit_pwd_back = 2131755240. Numerically each input is a layout, ib, iv and field
         * quartet, for example name_layout 225, name_ib 226, name_iv 227, name 228, and scan, next
         * and search take 233, 238 and 239.
         */
        @IdRes
        public static final int add_gateway_id = 2131755232;
        @IdRes
        public static final int add_gateway_id_ib = 2131755230;
        @IdRes
        public static final int add_gateway_id_iv = 2131755231;
        @IdRes
        public static final int add_gateway_id_layout = 2131755229;
        @IdRes
        public static final int add_gateway_name = 2131755228;
        @IdRes
        public static final int add_gateway_name_ib = 2131755226;
        @IdRes
        public static final int add_gateway_name_iv = 2131755227;
        @IdRes
        public static final int add_gateway_name_layout = 2131755225;
        @IdRes
        public static final int add_gateway_next = 2131755238;
        @IdRes
        public static final int add_gateway_pwd = 2131755237;
        @IdRes
        public static final int add_gateway_pwd_ib = 2131755235;
        @IdRes
        public static final int add_gateway_pwd_iv = 2131755236;
        @IdRes
        public static final int add_gateway_pwd_layout = 2131755234;
        @IdRes
        public static final int add_gateway_scan = 2131755233;
        @IdRes
        public static final int add_gateway_search = 2131755239;
        @IdRes
        public static final int add_rcdev_tip = 2131756444;
        @IdRes
        public static final int add_smartLink = 2131755638;
        @IdRes
        public static final int addcamera = 2131755281;
        @IdRes
        public static final int addrc_right_arrow = 2131756231;
        @IdRes
        public static final int addrc_right_arrow2 = 2131756228;
        @IdRes
        public static final int addrc_right_arrow3 = 2131756234;
        @IdRes
        public static final int addvidicon_listitem = 2131755719;
        @IdRes
        public static final int adjust_height = 2131755135;
        @IdRes
        public static final int adjust_width = 2131755136;
        /**
         * The nineteen air_cleaner_item ids run 2131755649 to 2131755667 without a gap.
         * Numerically, each feature with an icon is a linear, image, text triple, for example
         * water_linear 654, water_image 655, water_text 656, while auto, open and setting are
         * linear and plain-field pairs.
         */
        @IdRes
        public static final int air_cleaner_item_anion_image = 2131755661;
        @IdRes
        public static final int air_cleaner_item_anion_linear = 2131755660;
        @IdRes
        public static final int air_cleaner_item_anion_text = 2131755662;
        @IdRes
        public static final int air_cleaner_item_auto = 2131755651;
        @IdRes
        public static final int air_cleaner_item_auto_linear = 2131755650;
        @IdRes
        public static final int air_cleaner_item_blowing_image = 2131755664;
        @IdRes
        public static final int air_cleaner_item_blowing_linear = 2131755663;
        @IdRes
        public static final int air_cleaner_item_blowing_text = 2131755665;
        @IdRes
        public static final int air_cleaner_item_humidity_added_image = 2131755658;
        @IdRes
        public static final int air_cleaner_item_humidity_added_linear = 2131755657;
        @IdRes
        public static final int air_cleaner_item_humidity_added_text = 2131755659;
        @IdRes
        public static final int air_cleaner_item_name = 2131755649;
        @IdRes
        public static final int air_cleaner_item_open = 2131755653;
        @IdRes
        public static final int air_cleaner_item_open_linear = 2131755652;
        @IdRes
        public static final int air_cleaner_item_setting = 2131755667;
        @IdRes
        public static final int air_cleaner_item_setting_linear = 2131755666;
        @IdRes
        public static final int air_cleaner_item_water_image = 2131755655;
        @IdRes
        public static final int air_cleaner_item_water_linear = 2131755654;
        @IdRes
        public static final int air_cleaner_item_water_text = 2131755656;
        /**
         * air_gateway sits apart at 2131756508, away from the air_cleaner_item run, so the shared
         * word in the names implies no numeric neighbourhood.
         */
        @IdRes
        public static final int air_gateway = 2131756508;
        /**
         * R2.id.air_next = 2131756243 is one above R2.id.air_previous = 2131756242, while the
         * drawables of the same names reverse that order, air_next = 0x7f020076 and air_previous =
         * 0x7f020077. Ids of different kinds carry no ordering relation to each other.
         */
        @IdRes
        public static final int air_next = 2131756243;
        @IdRes
        public static final int air_previous = 2131756242;
        /**
         * alarmLogLv = 2131756244 and the alarm_log_ ids (content 2131755678, time 2131755679)
         * differ in naming style and lie far apart in value, so the shared stem does not group
         * them numerically.
         */
        @IdRes
        public static final int alarmLogLv = 2131756244;
        @IdRes
        public static final int alarm_log_content = 2131755678;
        @IdRes
        public static final int alarm_log_time = 2131755679;
        /**
         * This name has the digit zero in i0, while the neighbouring IO ids such as
         * alerm_cbx_io_move use the letter o. A reference must match the exact spelling in use
         * here, or it will not compile.
         */
        @IdRes
        public static final int alerm_cbx_i0_layout = 2131757046;
        @IdRes
        public static final int alerm_cbx_io_move = 2131757055;
        @IdRes
        public static final int alerm_cbx_isrecord = 2131757061;
        @IdRes
        public static final int alerm_cbx_mail = 2131757059;
        @IdRes
        public static final int alerm_cbx_move_layout = 2131757042;
        @IdRes
        public static final int alerm_cbx_upload_picture = 2131757062;
        @IdRes
        public static final int alerm_edit_picture_interval = 2131757065;
        @IdRes
        public static final int alerm_eventview = 2131757050;
        @IdRes
        public static final int alerm_img_ioout_level_drop = 2131757058;
        @IdRes
        public static final int alerm_img_leveldrop = 2131757049;
        @IdRes
        public static final int alerm_img_preset_drop = 2131757054;
        @IdRes
        public static final int alerm_img_sensitive_drop = 2131757045;
        @IdRes
        public static final int alerm_io_move_view = 2131757056;
        @IdRes
        public static final int alerm_ioview = 2131757047;
        @IdRes
        public static final int alerm_moveview = 2131757043;
        @IdRes
        public static final int alerm_tv_ioout_level_value = 2131757057;
        @IdRes
        public static final int alerm_tv_preset = 2131757053;
        @IdRes
        public static final int alerm_tv_sensitivity = 2131757044;
        @IdRes
        public static final int alerm_tv_triggerlevel = 2131757048;
        @IdRes
        public static final int alerm_uploadpicture_view = 2131757063;
        @IdRes
        public static final int alertTitle = 2131755176;
        /**
         * The seven alert_log ids occupy 2131755343 to 2131755349: back 343, title 344, null 345,
         * refresh 346, recyclerview 347, item_time 348 and item_content 349.
         */
        @IdRes
        public static final int alert_log_back = 2131755343;
        @IdRes
        public static final int alert_log_item_content = 2131755349;
        @IdRes
        public static final int alert_log_item_time = 2131755348;
        @IdRes
        public static final int alert_log_null = 2131755345;
        @IdRes
        public static final int alert_log_recyclerview = 2131755347;
        @IdRes
        public static final int alert_log_refresh = 2131755346;
        @IdRes
        public static final int alert_log_title = 2131755344;
        @IdRes
        public static final int alert_message = 2131755972;
        @IdRes
        public static final int all = 2131755049;
        @IdRes
        public static final int all_pic_check_grid_textView1 = 2131756532;
        @IdRes
        public static final int always = 2131755137;
        /**
         * app_home = 2131756649 lies apart from the other app_ ids, which run 2131756582
         * (app_name_title) to 2131756589 (app_progress) without a gap.
         */
        @IdRes
        public static final int app_home = 2131756649;
        @IdRes
        public static final int app_logo = 2131756583;
        @IdRes
        public static final int app_logo_province = 2131756584;

        @IdRes
        public static final int app_name = 2131756585;
        @IdRes
        public static final int app_name_title = 2131756582;
        @IdRes
        public static final int app_need_size = 2131756588;
        @IdRes
        public static final int app_progress = 2131756589;
        @IdRes
        public static final int app_size = 2131756587;
        @IdRes
        public static final int app_version = 2131756586;
        @IdRes
        public static final int areaRl = 2131756235;
        @IdRes
        public static final int area_edit_customname = 2131756247;
        @IdRes
        public static final int area_edit_icon_rl = 2131756248;
        @IdRes
        public static final int area_edit_picture_rl = 2131756251;
        @IdRes
        public static final int area_edit_right_arrow = 2131756253;
        @IdRes
        public static final int area_edit_right_arrow2 = 2131756250;
        @IdRes
        public static final int area_func_group_rl = 2131756420;
        @IdRes
        public static final int area_icon = 2131756249;
        @IdRes
        public static final int arrow = 2131755675;
        @IdRes
        public static final int auto = 2131755107;
        @IdRes
        public static final int auto_focus = 2131755012;
        /**
         * The automata ids form two separate runs. The first runs from automata_back = 2131755380
         * to automata_unusual_log = 2131755389. The second runs from automata_gateway_select =
         * 2131756254 to automata_lock_recyclerview = 2131756263, which sits directly below
         * Lyout_Dialogfragment_password = 2131756264.
         */
        @IdRes
        public static final int automata_back = 2131755380;
        @IdRes
        public static final int automata_gateway_connect_log = 2131755388;
        @IdRes
        public static final int automata_gateway_offline = 2131756256;
        @IdRes
        public static final int automata_gateway_online = 2131756255;
        @IdRes
        public static final int automata_gateway_recyclerview = 2131756257;
        @IdRes
        public static final int automata_gateway_select = 2131756254;
        @IdRes
        public static final int automata_gateway_state = 2131755385;
        @IdRes
        public static final int automata_gateway_state_log = 2131755387;
        @IdRes
        public static final int automata_item_content = 2131756258;
        @IdRes
        public static final int automata_item_time = 2131756259;
        @IdRes
        public static final int automata_lock = 2131755384;
        @IdRes
        public static final int automata_lock_fail = 2131756262;
        @IdRes
        public static final int automata_lock_log = 2131755386;
        @IdRes
        public static final int automata_lock_recyclerview = 2131756263;
        @IdRes
        public static final int automata_lock_select = 2131756260;
        @IdRes
        public static final int automata_lock_success = 2131756261;
        @IdRes
        public static final int automata_power = 2131755383;
        @IdRes
        public static final int automata_switch = 2131755382;
        @IdRes
        public static final int automata_title = 2131755381;
        @IdRes
        public static final int automata_unusual_log = 2131755389;
        @IdRes
        public static final int avatar = 2131755994;
        @IdRes
        public static final int avatar_container = 2131755993;
        /**
         * back = 2131755453, backButton = 2131755509 and back_button = 2131756537 are three
         * distinct ids, and R2.drawable.back = 0x7f020088 is a fourth field with the same simple
         * name. Java compares names exactly, so choose the one that matches the view in the layout
         * being searched.
         */
        @IdRes
        public static final int back = 2131755453;
        @IdRes
        public static final int backButton = 2131755509;
        @IdRes
        public static final int back_button = 2131756537;
        @IdRes
        public static final int back_title_divider = 2131755715;
        @IdRes
        public static final int barcode_image_view = 2131755740;
        @IdRes
        public static final int basic = 2131755050;
        @IdRes
        public static final int beginning = 2131755133;
        @IdRes
        public static final int bmapView = 2131755967;
        /**
         * bnt_OK = 2131756440, btn_Ok = 2131756487 and btn_ok = 2131755974 differ only in letter
         * order or case, yet they are three separate ids. Java names are case-sensitive, so a
         * reference picks exactly one of them.
         */
        @IdRes
        public static final int bnt_OK = 2131756440;
        @IdRes
        public static final int bnt_dialog1 = 2131755869;
        @IdRes
        public static final int bnt_dialog2 = 2131755870;
        @IdRes
        public static final int bnt_dialog3 = 2131755872;
        @IdRes
        public static final int bnt_get_code = 2131757001;
        @IdRes
        public static final int bnt_get_code_linear = 2131757000;
        @IdRes
        public static final int bnt_quit = 2131756265;
        @IdRes
        public static final int bnt_register_send = 2131756117;
        @IdRes
        public static final int bnt_remotemonitor_delete = 2131757010;
        @IdRes
        public static final int bnt_remotemonitor_save = 2131757009;
        @IdRes
        public static final int bnt_remotemonitor_up = 2131756809;
        @IdRes
        public static final int bnt_save = 2131755631;
        @IdRes
        public static final int bnt_sd_1 = 2131755801;
        @IdRes
        public static final int bnt_sd_2 = 2131755802;
        @IdRes
        public static final int bnt_searchwire = 2131755630;
        @IdRes
        public static final int bookmark_title = 2131755720;
        @IdRes
        public static final int bookmark_url = 2131755721;
        @IdRes
        public static final int bottom = 2131755108;
        @IdRes
        public static final int brightseekBar1 = 2131755722;
        @IdRes
        public static final int bt_home_component = 2131756339;
        @IdRes
        public static final int bt_login_server = 2131756370;
        /**
         * btnAdd = 2131755640 and btnCancel = 2131755641 are adjacent, but btn_cancel = 2131755973
         * is a different id despite the similar name. findViewById with the wrong one returns
         * null, or a different view, rather than failing at compile time.
         */
        @IdRes
        public static final int btnAdd = 2131755640;
        @IdRes
        public static final int btnCancel = 2131755641;
        @IdRes
        public static final int btnFormatSDCard = 2131757079;
        @IdRes
        public static final int btn_Ok = 2131756487;
        @IdRes
        public static final int btn_answer_call = 2131756094;
        @IdRes
        public static final int btn_cancel = 2131755973;
        @IdRes
        public static final int btn_close = 2131755946;
        @IdRes
        public static final int btn_come = 2131756781;
        @IdRes
        public static final int btn_config = 2131755409;
        @IdRes
        public static final int btn_findpwd_nextstep = 2131755463;
        @IdRes
        public static final int btn_format = 2131757074;
        @IdRes
        public static final int btn_hangup_call = 2131756091;
        @IdRes
        public static final int btn_hint_sure = 2131755789;
        @IdRes
        public static final int btn_leave = 2131756782;
        @IdRes
        public static final int btn_ll_emptyview = 2131757136;
        @IdRes
        public static final int btn_location_send = 2131755966;
        @IdRes
        public static final int btn_low_power = 2131756797;
        @IdRes
        public static final int btn_many_enter = 2131756798;
        @IdRes
        public static final int btn_mine_exit = 2131756399;
        @IdRes
        public static final int btn_more = 2131756043;
        @IdRes
        public static final int btn_ok = 2131755974;
        @IdRes
        public static final int btn_over_time = 2131756799;
        @IdRes
        public static final int btn_press_to_speak = 2131756037;
        @IdRes
        public static final int btn_record_video = 2131756083;
        @IdRes
        public static final int btn_refuse_call = 2131756093;
        @IdRes
        public static final int btn_reload = 2131756545;
        @IdRes
        public static final int btn_resetpwd = 2131755575;
        @IdRes
        public static final int btn_restore = 2131755947;
        @IdRes
        public static final int btn_save = 2131755410;
        @IdRes
        public static final int btn_send = 2131756044;
        @IdRes
        public static final int btn_set_mode_keyboard = 2131756036;
        @IdRes
        public static final int btn_set_mode_voice = 2131756035;
        @IdRes
        public static final int btn_smartLink_back = 2131756473;
        @IdRes
        public static final int btn_smartLink_cancel = 2131756470;
        @IdRes
        public static final int btn_smartLink_next = 2131756461;
        @IdRes
        public static final int btn_sure = 2131756138;
        @IdRes
        public static final int btn_union = 2131756481;
        @IdRes
        public static final int btn_union_control = 2131756349;
        @IdRes
        public static final int bubble = 2131756003;
        /**
         * button1, button2 and button3 take the consecutive values 2131755929, 2131755930 and
         * 2131755931, while buttonPanel = 2131755163 is unrelated numerically.
         */
        @IdRes
        public static final int button1 = 2131755929;
        @IdRes
        public static final int button2 = 2131755930;
        @IdRes
        public static final int button3 = 2131755931;
        @IdRes
        public static final int buttonPanel = 2131755163;

    /**
     * This field and all the ones after it, up to the closing brace that ends id, still belong to
     * R2.id despite the shallower indentation. Braces, not layout, decide membership. 0x7F1006B1
     * is 2131756721 in decimal, and R2.drawable.soft_back = 0x7f02048c is a separate field with
     * the same simple name.
     */
    @IdRes
    public static final int soft_back=0x7F1006B1;

    @IdRes
    public static final int soft_cancel=0x7F1006B0;

    @IdRes
    public static final int soft_eight=0x7F1004B2;

    @IdRes
    public static final int soft_eye=0x7F1006AF;

    @IdRes
    public static final int soft_five=0x7F1004AF;

    @IdRes
    public static final int soft_four=0x7F1004AE;

    @IdRes
    public static final int soft_jin=0x7F1004B6;

    /**
     * soft_lock_name, soft_password, soft_eye, soft_cancel, soft_back and soft_open hold
     * 0x7F1006AD to 0x7F1006B2 in that order, with sum = 0x7F1006AC just below. This keypad screen
     * group lies apart from the digit keys at 0x7F1004AB and above.
     */
    @IdRes
    public static final int soft_lock_name=0x7F1006AD;

    @IdRes
    public static final int soft_nine=0x7F1004B3;

    /**
     * The keypad digits one to nine are consecutive, 0x7F1004AB to 0x7F1004B3, but star is
     * 0x7F1004B4, zero 0x7F1004B5 and soft_jin 0x7F1004B6. Mapping a digit by offset breaks at
     * zero: soft_one plus 9 gives 0x7F1004B4, which is soft_star and not soft_zero, so each key
     * needs its own field.
     */
    @IdRes
    public static final int soft_one=0x7F1004AB;

    @IdRes
    public static final int soft_open=0x7F1006B2;

    @IdRes
    public static final int soft_password=0x7F1006AE;

    @IdRes
    public static final int soft_seven=0x7F1004B1;

    @IdRes
    public static final int soft_six=0x7F1004B0;

    @IdRes
    public static final int soft_star=0x7F1004B4;

    @IdRes
    public static final int soft_three=0x7F1004AD;

    @IdRes
    public static final int soft_two=0x7F1004AC;

    @IdRes
    public static final int soft_zero=0x7F1004B5;

    @IdRes
    public static final int sp_register_question=0x7F100453;

    @IdRes
    public static final int spacer=0x7F10009C;

    @IdRes
    public static final int split_action_bar=0x7F10001D;

    @IdRes
    public static final int spread=0x7F100025;

    @IdRes
    public static final int spread_inside=0x7F100028;

    /**
     * src_atop, src_in and src_over take 0x7F10005F, 0x7F100060 and 0x7F100061, and wrap_content =
     * 0x7f100062 follows directly. The case of the hex digits makes no difference to the int
     * value.
     */
    @IdRes
    public static final int src_atop=0x7F10005F;

    @IdRes
    public static final int src_in=0x7F100060;

    @IdRes
    public static final int src_over=0x7F100061;

    @IdRes
    public static final int srl_message=0x7F100470;

    @IdRes
    public static final int srl_refresh=0x7F100196;

    @IdRes
    public static final int srl_user=0x7F100480;

    @IdRes
    public static final int ss=0x7F100804;

    @IdRes
    public static final int ssid=0x7F100826;

    @IdRes
    public static final int ssidTv=0x7F10023B;

    @IdRes
    public static final int standard=0x7F100087;

    @IdRes
    public static final int start=0x7F10006C;

    @IdRes
    public static final int status=0x7F100731;

    /**
     * status1 to status4 are spaced six apart, 0x7F100641, 0x7F100647, 0x7F10064D and 0x7F100653,
     * while status, status_img and status_txt sit at 0x7F100731 to 0x7F100733. Naming a field is
     * the only reliable way to get one of them.
     */
    @IdRes
    public static final int status1=0x7F100641;

    @IdRes
    public static final int status2=0x7F100647;

    @IdRes
    public static final int status3=0x7F10064D;

    @IdRes
    public static final int status4=0x7F100653;

    @IdRes
    public static final int status_bar_latest_event_content=0x7F100743;

    @IdRes
    public static final int status_img=0x7F100732;

    @IdRes
    public static final int status_txt=0x7F100733;

    @IdRes
    public static final int status_view=0x7F1002E9;

    @IdRes
    public static final int study=0x7F1000CF;

    @IdRes
    public static final int studyRl=0x7F1000D2;

    @IdRes
    public static final int studyTv=0x7F1000D3;

    @IdRes
    public static final int study_fixkey=0x7F10045A;

    @IdRes
    public static final int studykettv=0x7F10041E;

    @IdRes
    public static final int studykey=0x7F10041D;

    @IdRes
    public static final int submenuarrow=0x7F1000AE;

    @IdRes
    public static final int submit=0x7F100387;

    @IdRes
    public static final int submitBt=0x7F100664;

    @IdRes
    public static final int submit_area=0x7F1000BF;

    @IdRes
    public static final int sum=0x7F1006AC;

    @IdRes
    public static final int swing_card=0x7F100442;

    @IdRes
    public static final int switch_btn=0x7F100447;

    @IdRes
    public static final int switch_state=0x7F1005BC;

    @IdRes
    public static final int switchgwbutton=0x7F100580;

    @IdRes
    public static final int tabMode=0x7F100050;

    @IdRes
    public static final int tab_bar=0x7F100411;

    @IdRes
    public static final int tab_container=0x7F100413;

    @IdRes
    public static final int tab_item_icon=0x7F100841;

    @IdRes
    public static final int tab_item_title=0x7F100842;

    @IdRes
    public static final int tablayout=0x7F100188;

    /**
     * tableLayout1 = 0x7F10025B heads a block in which table rows and text views alternate
     * numerically. tableRow2 = 0x7F10025E, textView2 = 0x7F10025F, tableRow3 = 0x7F100262 and
     * textView3 = 0x7F100263, for example, so row and label ids cannot be paired by adding a fixed
     * step.
     */
    @IdRes
    public static final int tableLayout1=0x7F10025B;

    @IdRes
    public static final int tableRow1=0x7F10025C;

    @IdRes
    public static final int tableRow2=0x7F10025E;

    @IdRes
    public static final int tableRow3=0x7F100262;

    @IdRes
    public static final int tableRow4=0x7F100265;

    @IdRes
    public static final int tableRow5=0x7F100268;

    @IdRes
    public static final int tableRow6=0x7F10026B;

    /**
     * tableRow7 = 0x7F10025D lies between tableRow1 = 0x7F10025C and tableRow2 = 0x7F10025E.
     * Adding one to tableRow1 therefore yields tableRow7, not tableRow2, which is why rows must be
     * looked up by name.
     */
    @IdRes
    public static final int tableRow7=0x7F10025D;

    @IdRes
    public static final int takepic_date=0x7F10083B;

    @IdRes
    public static final int takepic_time=0x7F10083C;

    /**
     * tb_dev_door = 0x7F10067B and tb_dev_switch = 0x7F10067C sit between tv_dev_type = 0x7F10067A
     * and tv_dev_th = 0x7F10067D, with tv_dev_name = 0x7F100679 just before. These five ids are
     * contiguous even though their prefixes differ.
     */
    @IdRes
    public static final int tb_dev_door=0x7F10067B;

    @IdRes
    public static final int tb_dev_switch=0x7F10067C;

    @IdRes
    public static final int tb_title_bar=0x7F1006B4;

    @IdRes
    public static final int tbtn_infrared=0x7F100753;

    @IdRes
    public static final int tbtn_witch=0x7F100295;

    @IdRes
    public static final int temp=0x7F1007D4;

    @IdRes
    public static final int temperature=0x7F100756;

    @IdRes
    public static final int template_fragment_container=0x7F1007BC;

    @IdRes
    public static final int temppicker=0x7F1000C8;

    @IdRes
    public static final int text=0x7F1003C7;

    @IdRes
    public static final int text1=0x7F100665;

    @IdRes
    public static final int text2=0x7F100666;

    @IdRes
    public static final int textFlow=0x7F100605;

    @IdRes
    public static final int textPPPPStatus=0x7F1002D4;

    @IdRes
    public static final int textResolution=0x7F100609;

    @IdRes
    public static final int textSpacerNoButtons=0x7F1000A2;

    @IdRes
    public static final int textSpacerNoTitle=0x7F1000A1;

    @IdRes
    public static final int textTimeStamp=0x7F100604;

    @IdRes
    public static final int textTimeout=0x7F100612;

    @IdRes
    public static final int textTimevideoing=0x7F100608;

    @IdRes
    public static final int textView=0x7F1003C3;

    /**
     * textView1 = 0x7F1000D7 is far from textView2 = 0x7F10025F and the later numbered text views,
     * so the numeric suffix in these names does not match any spacing in the values.
     */
    @IdRes
    public static final int textView1=0x7F1000D7;

    @IdRes
    public static final int textView2=0x7F10025F;

    @IdRes
    public static final int textView3=0x7F100263;

    @IdRes
    public static final int textView4=0x7F100266;

    @IdRes
    public static final int textView5=0x7F100269;

    @IdRes
    public static final int textView6=0x7F10026C;

    @IdRes
    public static final int text_input_password_toggle=0x7F100330;

    @IdRes
    public static final int textinput_counter=0x7F10001E;

    @IdRes
    public static final int textinput_error=0x7F10001F;

    @IdRes
    public static final int textosd=0x7F100603;

    @IdRes
    public static final int textview_add_camera=0x7F100114;

    /**
     * The login ids interleave across prefixes. wheel_login_gwName = 0x7F10054B, til_login_gwPwd =
     * 0x7F10054C, tv_gw_setting = 0x7F100550, til_login_userName = 0x7F100555, til_login_userPwd =
     * 0x7F100557 and tv_login = 0x7F10055A all share one short stretch.
     */
    @IdRes
    public static final int til_login_gwPwd=0x7F10054C;

    @IdRes
    public static final int til_login_userName=0x7F100555;

    @IdRes
    public static final int til_login_userPwd=0x7F100557;

    @IdRes
    public static final int time=0x7F10019B;

    @IdRes
    public static final int time_linear=0x7F10019A;

    @IdRes
    public static final int time_text_view=0x7F1002E2;

    @IdRes
    public static final int time_text_view_label=0x7F1002E1;

    @IdRes
    public static final int timestamp=0x7F1003E1;

    @IdRes
    public static final int title=0x7F10009A;

    @IdRes
    public static final int titleDividerNoCustom=0x7F1000A9;

    @IdRes
    public static final int titleTv=0x7F10065F;

    @IdRes
    public static final int title_add=0x7F1001A2;

    /**
     * title_back, title_name, title_add and title_refresh are consecutive, 0x7F1001A0 to
     * 0x7F1001A3, while the plain title id is 0x7F10009A. The shared prefix does not place title
     * near the others.
     */
    @IdRes
    public static final int title_back=0x7F1001A0;

    @IdRes
    public static final int title_bar=0x7F1003CD;

    @IdRes
    public static final int title_function=0x7F1005DB;

    @IdRes
    public static final int title_function2=0x7F1005DA;

    @IdRes
    public static final int title_name=0x7F1001A1;

    @IdRes
    public static final int title_refresh=0x7F1001A3;

    @IdRes
    public static final int title_template=0x7F1000A7;

    @IdRes
    public static final int tmp1=0x7F10019C;

    @IdRes
    public static final int tmp2=0x7F10019E;

    @IdRes
    public static final int top=0x7F10006D;

    @IdRes
    public static final int topLayout=0x7F100440;

    @IdRes
    public static final int topPanel=0x7F1000A6;

    @IdRes
    public static final int topRl=0x7F10023A;

    @IdRes
    public static final int top_bg=0x7F10060A;

    @IdRes
    public static final int total=0x7F100545;

    @IdRes
    public static final int touch_outside=0x7F100327;

    @IdRes
    public static final int transition_current_scene=0x7F100020;

    @IdRes
    public static final int transition_scene_layoutid_cache=0x7F100021;

    @IdRes
    public static final int triangle=0x7F10008F;

    @IdRes
    public static final int trigger_hight=0x7F1002BA;

    @IdRes
    public static final int trigger_low=0x7F1002BB;

    @IdRes
    public static final int tv=0x7F1006F6;

    @IdRes
    public static final int tv1=0x7F1006A0;

    /**
     * tvUserName = 0x7F10065D, tv_user_name = 0x7F10047D and tv_show_userName = 0x7F10049D are
     * three distinct ids, and userName and username appear later as two more. A lookup must use
     * the exact spelling for the intended view.
     */
    @IdRes
    public static final int tvUserName=0x7F10065D;

    @IdRes
    public static final int tv_ack=0x7F1003F7;

    @IdRes
    public static final int tv_action_by_user=0x7F10049A;

    @IdRes
    public static final int tv_action_name=0x7F100498;

    @IdRes
    public static final int tv_action_time=0x7F10049B;

    @IdRes
    public static final int tv_add=0x7F100120;

    @IdRes
    public static final int tv_add_image=0x7F1004BA;

    @IdRes
    public static final int tv_add_picture=0x7F1004BD;

    @IdRes
    public static final int tv_add_save=0x7F100115;

    @IdRes
    public static final int tv_again_password=0x7F100596;

    @IdRes
    public static final int tv_alarm_event=0x7F100296;

    @IdRes
    public static final int tv_aql=0x7F100135;

    @IdRes
    public static final int tv_aql_level=0x7F100136;

    @IdRes
    public static final int tv_authtype=0x7F10048E;

    @IdRes
    public static final int tv_bg=0x7F1006C6;

    @IdRes
    public static final int tv_bind=0x7F100488;

    @IdRes
    public static final int tv_bind_did=0x7F100673;

    @IdRes
    public static final int tv_bind_name=0x7F100672;

    @IdRes
    public static final int tv_btn_cancel=0x7F100489;

    @IdRes
    public static final int tv_btn_del=0x7F10048A;

    @IdRes
    public static final int tv_btn_sure=0x7F100309;

    @IdRes
    public static final int tv_call_monitor=0x7F100434;

    @IdRes
    public static final int tv_call_state=0x7F10042F;

    @IdRes
    public static final int tv_calling_duration=0x7F100441;

    @IdRes
    public static final int tv_camera_name=0x7F1005FF;

    @IdRes
    public static final int tv_camera_setting=0x7F1007E9;

    @IdRes
    public static final int tv_cancle=0x7F10039D;

    @IdRes
    public static final int tv_capacity=0x7F1006FA;

    @IdRes
    public static final int tv_cd_cd=0x7F1001C4;

    @IdRes
    public static final int tv_cd_time=0x7F1001C2;

    @IdRes
    public static final int tv_chatcontent=0x7F1003EA;

    @IdRes
    public static final int tv_choose=0x7F1007E4;

    @IdRes
    public static final int tv_choosebindev_id=0x7F1002F1;

    @IdRes
    public static final int tv_choosebindev_name=0x7F1002F0;

    @IdRes
    public static final int tv_choosebindev_state=0x7F1002F2;

    @IdRes
    public static final int tv_cigar_hmy=0x7F100304;

    @IdRes
    public static final int tv_cigar_name=0x7F100300;

    @IdRes
    public static final int tv_cigar_tmp=0x7F100302;

    /**
     * The three tv_cloud ids are consecutive: name 0x7F1004F0, modifyPwd 0x7F1004F1 and modifyCode
     * 0x7F1004F2.
     */
    @IdRes
    public static final int tv_cloud_modifyCode=0x7F1004F2;

    @IdRes
    public static final int tv_cloud_modifyPwd=0x7F1004F1;

    @IdRes
    public static final int tv_cloud_name=0x7F1004F0;

    /**
     * The tv_co ids are spread out. tv_co = 0x7F10012B, tv_co_and_hcho = 0x7F100133 and
     * tv_co_level = 0x7F100134 are near one another, but the alarm and warning ids sit at
     * 0x7F100149 to 0x7F10014D.
     */
    @IdRes
    public static final int tv_co=0x7F10012B;

    @IdRes
    public static final int tv_co_and_hcho=0x7F100133;

    @IdRes
    public static final int tv_co_high_alarm=0x7F100149;

    @IdRes
    public static final int tv_co_high_alarm_tag=0x7F10014A;

    @IdRes
    public static final int tv_co_high_warning=0x7F10014C;

    @IdRes
    public static final int tv_co_high_warning_tag=0x7F10014D;

    @IdRes
    public static final int tv_co_level=0x7F100134;

    @IdRes
    public static final int tv_condition=0x7F1006F1;

    @IdRes
    public static final int tv_confirm=0x7F10022A;

    @IdRes
    public static final int tv_createVH_next=0x7F1004FC;

    @IdRes
    public static final int tv_create_time=0x7F100491;

    @IdRes
    public static final int tv_date=0x7F1006E9;

    @IdRes
    public static final int tv_datetime=0x7F10077F;

    @IdRes
    public static final int tv_deadline=0x7F100485;

    @IdRes
    public static final int tv_delay=0x7F1006BA;

    @IdRes
    public static final int tv_delete=0x7F1007E8;

    @IdRes
    public static final int tv_delivered=0x7F1003F8;

    @IdRes
    public static final int tv_dev_name=0x7F100679;

    @IdRes
    public static final int tv_dev_th=0x7F10067D;

    @IdRes
    public static final int tv_dev_type=0x7F10067A;

    @IdRes
    public static final int tv_device_id=0x7F100682;

    @IdRes
    public static final int tv_device_name=0x7F1002ED;

    @IdRes
    public static final int tv_did=0x7F10029A;

    @IdRes
    public static final int tv_door_status=0x7F100495;

    @IdRes
    public static final int tv_door_value=0x7F10050C;

    @IdRes
    public static final int tv_download_confirm=0x7F1004EC;

    @IdRes
    public static final int tv_file_name=0x7F1003E6;

    @IdRes
    public static final int tv_file_size=0x7F1003E7;

    @IdRes
    public static final int tv_file_state=0x7F1003E8;

    @IdRes
    public static final int tv_finger_num=0x7F10046C;

    @IdRes
    public static final int tv_firmware_ver=0x7F10068D;

    /**
     * tv_format1_type, tv_format1_value and tv_format1_password take 0x7F100356 to 0x7F100358, in
     * that order rather than the listed one.
     */
    @IdRes
    public static final int tv_format1_password=0x7F100358;

    @IdRes
    public static final int tv_format1_type=0x7F100356;

    @IdRes
    public static final int tv_format1_value=0x7F100357;

    @IdRes
    public static final int tv_go=0x7F1006C7;

    @IdRes
    public static final int tv_gv=0x7F10068C;

    @IdRes
    public static final int tv_gwName_confirm=0x7F100571;

    @IdRes
    public static final int tv_gwPwd_confirm=0x7F100573;

    @IdRes
    public static final int tv_gwSetting_explain=0x7F100549;

    @IdRes
    public static final int tv_gw_setting=0x7F100550;

    @IdRes
    public static final int tv_gwsetting_name=0x7F100658;

    @IdRes
    public static final int tv_hint=0x7F100197;

    @IdRes
    public static final int tv_hint_content=0x7F10030C;

    @IdRes
    public static final int tv_hint_title=0x7F10030B;

    @IdRes
    public static final int tv_home_camera_notice=0x7F10051D;

    @IdRes
    public static final int tv_home_gw=0x7F100532;

    @IdRes
    public static final int tv_home_gwName=0x7F100522;

    @IdRes
    public static final int tv_home_indicator=0x7F10065A;

    @IdRes
    public static final int tv_humidity=0x7F100129;

    @IdRes
    public static final int tv_id=0x7F100696;

    /**
     * tv_indev_item_devname, devtype and devstate are 0x7F100655 to 0x7F100657, and
     * tv_gwsetting_name = 0x7F100658 follows directly, so four ids with two prefixes form one
     * unbroken run.
     */
    @IdRes
    public static final int tv_indev_item_devname=0x7F100655;

    @IdRes
    public static final int tv_indev_item_devstate=0x7F100657;

    @IdRes
    public static final int tv_indev_item_devtype=0x7F100656;

    @IdRes
    public static final int tv_indevformat2=0x7F10050A;

    @IdRes
    public static final int tv_index=0x7F1006F9;

    @IdRes
    public static final int tv_ip=0x7F100695;

    @IdRes
    public static final int tv_is_p2p=0x7F100431;

    @IdRes
    public static final int tv_jidu=0x7F1003BA;

    @IdRes
    public static final int tv_keypanel=0x7F1005BA;

    @IdRes
    public static final int tv_left=0x7F100138;

    @IdRes
    public static final int tv_length=0x7F1003F4;

    @IdRes
    public static final int tv_limits=0x7F100490;

    @IdRes
    public static final int tv_list=0x7F1001D4;

    @IdRes
    public static final int tv_loading=0x7F10030F;

    @IdRes
    public static final int tv_local_login=0x7F100551;

    @IdRes
    public static final int tv_location=0x7F1003E9;

    @IdRes
    public static final int tv_lock_name=0x7F100464;

    @IdRes
    public static final int tv_lock_status=0x7F100301;

    @IdRes
    public static final int tv_login=0x7F10055A;

    @IdRes
    public static final int tv_login_forget=0x7F100559;

    @IdRes
    public static final int tv_login_gwSetting=0x7F100553;

    @IdRes
    public static final int tv_login_register=0x7F100554;

    @IdRes
    public static final int tv_login_research=0x7F10054F;

    @IdRes
    public static final int tv_mac=0x7F10026A;

    /**
     * The tv_mine ids are not contiguous: chooseGw 0x7F10055D, title_share 0x7F10055E, userName
     * 0x7F100561 and gwName 0x7F100562. The gap values are not these names.
     */
    @IdRes
    public static final int tv_mine_chooseGw=0x7F10055D;

    @IdRes
    public static final int tv_mine_gwName=0x7F100562;

    @IdRes
    public static final int tv_mine_title_share=0x7F10055E;

    @IdRes
    public static final int tv_mine_userName=0x7F100561;

    @IdRes
    public static final int tv_modify_confirm=0x7F1004EF;

    @IdRes
    public static final int tv_monitor_add=0x7F10057C;

    @IdRes
    public static final int tv_monitor_ip=0x7F100716;

    @IdRes
    public static final int tv_monitor_name=0x7F100715;

    @IdRes
    public static final int tv_monitor_setting_name=0x7F100691;

    @IdRes
    public static final int tv_monitor_state=0x7F100717;

    @IdRes
    public static final int tv_msg=0x7F10025A;

    @IdRes
    public static final int tv_msg_num=0x7F100496;

    @IdRes
    public static final int tv_name=0x7F100294;

    @IdRes
    public static final int tv_network_status=0x7F10043F;

    @IdRes
    public static final int tv_new_password=0x7F100594;

    @IdRes
    public static final int tv_next_btn=0x7F1001D6;

    @IdRes
    public static final int tv_nick=0x7F100432;

    @IdRes
    public static final int tv_no_data=0x7F1002FF;

    @IdRes
    public static final int tv_ok=0x7F100456;

    @IdRes
    public static final int tv_old=0x7F100592;

    @IdRes
    public static final int tv_ondevinfrared_name=0x7F100751;

    @IdRes
    public static final int tv_ondevinfrared_type=0x7F100752;

    @IdRes
    public static final int tv_ondevitemnext_tab=0x7F1005BE;

    @IdRes
    public static final int tv_ondevitemnext_type=0x7F100755;

    @IdRes
    public static final int tv_ondevitemtoggle_tab=0x7F100676;

    @IdRes
    public static final int tv_ondevitemtoggle_type=0x7F100677;

    @IdRes
    public static final int tv_option=0x7F1004A1;

    @IdRes
    public static final int tv_password_num=0x7F1004A5;

    @IdRes
    public static final int tv_phonepic=0x7F10075A;

    @IdRes
    public static final int tv_pic_num=0x7F10075D;

    @IdRes
    public static final int tv_pm=0x7F100124;

    @IdRes
    public static final int tv_pm_degree=0x7F100125;

    @IdRes
    public static final int tv_pop_login=0x7F100692;

    @IdRes
    public static final int tv_power_info=0x7F100493;

    @IdRes
    public static final int tv_pre_state=0x7F100772;

    @IdRes
    public static final int tv_printer_name=0x7F100494;

    @IdRes
    public static final int tv_progress=0x7F100690;

    @IdRes
    public static final int tv_ratio=0x7F1006F8;

    @IdRes
    public static final int tv_region_name=0x7F1007C1;

    @IdRes
    public static final int tv_remark=0x7F10048D;

    @IdRes
    public static final int tv_remote=0x7F1005BD;

    @IdRes
    public static final int tv_right=0x7F100139;

    @IdRes
    public static final int tv_right_choose=0x7F1002FC;

    @IdRes
    public static final int tv_right_title=0x7F1002C5;

    @IdRes
    public static final int tv_save=0x7F1006C9;

    /**
     * tv_smartLink_notice is written with a capital L, while tv_smartlink_progress and
     * tv_smartlink_result use a lowercase l, so a reference must match each name's own case. Their
     * values, 0x7F1005AC, 0x7F1005B5 and 0x7F1005B8, are separated by tv_scancode_scan =
     * 0x7F1005AF and tv_wifi_name = 0x7F1005B1.
     */
    @IdRes
    public static final int tv_scancode_scan=0x7F1005AF;

    @IdRes
    public static final int tv_sceneshow_name=0x7F1007D8;

    @IdRes
    public static final int tv_sceneshow_type=0x7F1007D9;

    @IdRes
    public static final int tv_sd_massage=0x7F100318;

    @IdRes
    public static final int tv_sd_remain=0x7F100810;

    @IdRes
    public static final int tv_sd_title=0x7F100317;

    @IdRes
    public static final int tv_sd_total=0x7F10080E;

    @IdRes
    public static final int tv_select=0x7F10039E;

    @IdRes
    public static final int tv_show=0x7F10051F;

    @IdRes
    public static final int tv_show_account=0x7F10049C;

    @IdRes
    public static final int tv_show_none=0x7F1006CA;

    @IdRes
    public static final int tv_show_num=0x7F100487;

    @IdRes
    public static final int tv_show_type=0x7F10049E;

    @IdRes
    public static final int tv_show_userName=0x7F10049D;

    @IdRes
    public static final int tv_smartLink_notice=0x7F1005AC;

    @IdRes
    public static final int tv_smartlink_progress=0x7F1005B5;

    @IdRes
    public static final int tv_smartlink_result=0x7F1005B8;

    @IdRes
    public static final int tv_start=0x7F100374;

    @IdRes
    public static final int tv_state=0x7F10026D;

    @IdRes
    public static final int tv_status=0x7F100683;

    @IdRes
    public static final int tv_step_one=0x7F100372;

    @IdRes
    public static final int tv_step_two=0x7F100373;

    @IdRes
    public static final int tv_style=0x7F100694;

    @IdRes
    public static final int tv_sum=0x7F100780;

    @IdRes
    public static final int tv_sure=0x7F1006D1;

    /**
     * tv_tds_in = 0x7F10052B and tv_tds_out = 0x7F10052D enclose view1 = 0x7F10052C, so the two
     * tds ids are not adjacent.
     */
    @IdRes
    public static final int tv_tds_in=0x7F10052B;

    @IdRes
    public static final int tv_tds_out=0x7F10052D;

    @IdRes
    public static final int tv_temp=0x7F100127;

    @IdRes
    public static final int tv_time=0x7F10048B;

    @IdRes
    public static final int tv_title=0x7F10012D;

    @IdRes
    public static final int tv_title_right=0x7F100316;

    @IdRes
    public static final int tv_type=0x7F1001C0;

    @IdRes
    public static final int tv_up=0x7F1007E6;

    @IdRes
    public static final int tv_upgrade_content=0x7F1001D3;

    /**
     * tv_user_name, tv_user_cardId and tv_user_phone take 0x7F10047D to 0x7F10047F, with srl_user
     * = 0x7F100480 directly after.
     */
    @IdRes
    public static final int tv_user_cardId=0x7F10047E;

    @IdRes
    public static final int tv_user_name=0x7F10047D;

    @IdRes
    public static final int tv_user_phone=0x7F10047F;

    @IdRes
    public static final int tv_userid=0x7F1003E4;

    @IdRes
    public static final int tv_version=0x7F1000D8;

    @IdRes
    public static final int tv_vh_device=0x7F100698;

    @IdRes
    public static final int tv_vh_name=0x7F10069D;

    @IdRes
    public static final int tv_vhcontent_id=0x7F10069B;

    @IdRes
    public static final int tv_vhcontent_name=0x7F10069A;

    @IdRes
    public static final int tv_warn=0x7F1006B7;

    @IdRes
    public static final int tv_water=0x7F100687;

    @IdRes
    public static final int tv_wifi_name=0x7F1005B1;

    @IdRes
    public static final int tvbadfileflag=0x7F100837;

    @IdRes
    public static final int txt_bs=0x7F100507;

    @IdRes
    public static final int txt_did=0x7F10068A;

    @IdRes
    public static final int txt_lx=0x7F100506;

    @IdRes
    public static final int txt_name=0x7F100689;

    @IdRes
    public static final int txt_no_data=0x7F100851;

    @IdRes
    public static final int txt_pwd_question=0x7F1001C8;

    @IdRes
    public static final int txt_userAge=0x7F100670;

    @IdRes
    public static final int type_text_view=0x7F1002E0;

    @IdRes
    public static final int type_text_view_label=0x7F1002DF;

    @IdRes
    public static final int underline=0x7F100090;

    @IdRes
    public static final int unread_msg_number=0x7F1003DB;

    @IdRes
    public static final int unzonedRl=0x7F1004CD;

        /**
         * From here the hex literals use lowercase digits, which Java reads exactly as the
         * uppercase ones: 0x7f100022 equals 0x7F100022. R2.drawable.up = 0x7f0204bb is a separate
         * field with the same simple name.
         */
        @IdRes
        public static final int up = 0x7f100022;
        /**
         * use_time_circle = 0x7f100251 is listed before upgrade_version = 0x7f100250 although its
         * value is one higher. R2.drawable.upgrade_version = 0x7f0204c1 is unrelated to this id
         * despite the identical name.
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
        /**
         * These share names with R2.drawable.web_share_qq = 0x7f0204dd and
         * R2.drawable.web_share_sina = 0x7f0204de. The ids here, 0x7f100830 and 0x7f100831, are
         * only for looking up views, and the drawable fields must be used to set images.
         */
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
        @IdRes
        public static final int wide = 0x7f100088;
        /**
         * The fourteen wifi view ids from wifi_tv_name = 0x7f10081b to
         * wifi_scan_listitem_tv_signal_strong = 0x7f100828 form one gapless run that also includes
         * ssid = 0x7f100826, so a plain name without the wifi_ prefix sits inside the group.
         */
        @IdRes
        public static final int wifi_btn_manger = 0x7f100821;
        @IdRes
        public static final int wifi_cbox_show_pwd = 0x7f100824;
        @IdRes
        public static final int wifi_download = 0x7f100637;
        @IdRes
        public static final int wifi_edit_pwd = 0x7f100823;
        /**
         * wifi_hint_first_next = 0x7f1001fc, wifi_hint_first_jump = 0x7f1001fd and
         * wifi_hint_second_next = 0x7f1001fe are followed without a gap by the four wifi_set ids,
         * account 0x7f1001ff to connected 0x7f100202.
         */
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
         * update, update_msg, update_msg1 and update_msg2 are listed after names starting with z,
         * so the class listing is not alphabetical throughout. Their values run 0x7f100630 to
         * 0x7f100633, with upload_status = 0x7f10062f just below.
         */
        @IdRes
        public static final int update = 0x7f100630;
        @IdRes
        public static final int update_msg = 0x7f100631;
        @IdRes
        public static final int update_msg1 = 0x7f100632;
        @IdRes
        public static final int update_msg2 = 0x7f100633;
        @IdRes
        public static final int upload_status = 0x7f10062f;
        @IdRes
        public static final int uploadBtn = 0x7f10066e;
        @IdRes
        public static final int uploadpic = 0x7f100808;
        /**
         * userName = 0x7f100848 and username = 0x7f10037c differ only in case but are separate
         * ids, so findViewById with one will not find a view tagged with the other.
         */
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
        @IdRes
        public static final int vedioNameTv = 0x7f10084a;
    }
    // Integer resource ids marked @IntegerRes. Each field is the id of an integer resource, not
    // the integer itself, so Resources.getInteger must be called to read the configured number.
    // design_snackbar_text_max_lines = 2131558400 has the lowest value here although it is listed
    // mid-class, and the rest run 2131558401 to 2131558417.
    public static final class integer {

        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131558403;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131558404;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131558405;
        @IntegerRes
        public static final int default_circle_indicator_orientation = 2131558406;
        @IntegerRes
        public static final int default_fiv_duration = 2131558407;
        @IntegerRes
        public static final int default_fiv_rotations = 2131558408;
        @IntegerRes
        public static final int default_title_indicator_footer_indicator_style = 2131558409;
        @IntegerRes
        public static final int default_title_indicator_line_position = 2131558410;
        @IntegerRes
        public static final int default_underline_indicator_fade_delay = 2131558411;
        @IntegerRes
        public static final int default_underline_indicator_fade_length = 2131558412;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131558400;
        @IntegerRes
        public static final int google_play_services_version = 2131558413;
        @IntegerRes
        public static final int hide_password_duration = 2131558414;
        /**
         * pwd_len = 2131558415 is a resource id, not a length. Comparing an input length with the
         * constant itself compares against that id, so the configured number has to be fetched
         * through Resources.getInteger first.
         */
        @IntegerRes
        public static final int pwd_len = 2131558415;
        @IntegerRes
        public static final int show_password_duration = 2131558416;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558417;
    }
    // String resource ids marked @StringRes. Context.getString or Resources.getString turns one
    // into text, and those calls throw Resources.NotFoundException for an id with no matching
    // resource. Adjacent names are not adjacent values: wifi_set_success = 2131298009 lies far
    // below wifi_set_hint = 2131298735, which sits next to wifi_setting = 2131298736.
    public static final class string {

        @StringRes
        public static final int wifi_set_hint = 2131298735;
        @StringRes
        public static final int wifi_set_success = 2131298009;
        @StringRes
        public static final int wifi_setting = 2131298736;
        @StringRes
        public static final int wifi_signal_strong = 2131298010;
        @StringRes
        public static final int wifi_ssid_label = 2131298011;
        @StringRes
        public static final int wifi_type_label = 2131298012;
        @StringRes
        public static final int wire_setup = 2131298013;
        @StringRes
        public static final int wireless_not_set = 2131298014;
        @StringRes
        public static final int wireless_set = 2131298015;
        @StringRes
        public static final int wiresetting = 2131298016;
        @StringRes
        public static final int wjm = 2131298017;
        @StringRes
        public static final int work = 2131298018;
        @StringRes
        public static final int wxly = 2131298019;
        @StringRes
        public static final int xh = 2131298020;
        @StringRes
        public static final int xinghao = 2131298021;
        @StringRes
        public static final int xinmima = 2131298022;
        @StringRes
        public static final int xstp = 2131298023;
        @StringRes
        public static final int xzxttz = 2131298024;
        /**
         * yangshengqi = 2131298137 and you_are_group = 2131298325 break the otherwise rising run
         * of neighbouring names in the 21312980xx range, another case where value order and
         * listing order diverge.
         */
        @StringRes
        public static final int yangshengqi = 2131298137;
        @StringRes
        public static final int ybyqtdk = 2131298025;
        @StringRes
        public static final int ydyt = 2131298026;
        @StringRes
        public static final int yes = 2131298027;
        @StringRes
        public static final int yhxx = 2131298028;
        @StringRes
        public static final int ymsz = 2131298029;
        @StringRes
        public static final int you_are_group = 2131298325;
        @StringRes
        public static final int you_are_not_connected_to_the_network_please_try_again = 2131298030;
        @StringRes
        public static final int you_are_notcrop_picture = 2131298031;
        @StringRes
        public static final int youxiang = 2131298032;
        @StringRes
        public static final int youxianggateway = 2131298033;
        @StringRes
        public static final int yuanchengxinxi = 2131298034;
        @StringRes
        public static final int yuanmima = 2131298035;
        @StringRes
        public static final int zbzcjt = 2131298036;
        @StringRes
        public static final int zhanghao = 2131298037;
        @StringRes
        public static final int zigbee = 2131298038;
        @StringRes
        public static final int zxing_url = 2131298039;
    }
    // Drawable ids marked @DrawableRes, for calls such as ContextCompat.getDrawable or
    // ImageView.setImageResource. Values mostly climb with the listing from 0x7f020001 upward, but
    // some late-added frames sit far from their base names. For example, avd_hide_password_1 =
    // 0x7f0204f1 while avd_hide_password = 0x7f020086.
    public static final class drawable {

        @DrawableRes
        public static final int a = 0x7f020000;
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
        @DrawableRes
        public static final int avd_hide_password = 0x7f020086;
        /**
         * avd_hide_password_1 to _3 (0x7f0204f1 to 0x7f0204f3) and avd_show_password_1 to _3
         * (0x7f0204f4 to 0x7f0204f6) are consecutive with each other but more than a thousand
         * entries above their base drawables 0x7f020086 and 0x7f020087. A frame id cannot be
         * reached by offset from its base.
         */
        @DrawableRes
        public static final int avd_hide_password_1 = 0x7f0204f1;
        @DrawableRes
        public static final int avd_hide_password_2 = 0x7f0204f2;
        @DrawableRes
        public static final int avd_hide_password_3 = 0x7f0204f3;
        @DrawableRes
        public static final int avd_show_password = 0x7f020087;
        @DrawableRes
        public static final int avd_show_password_1 = 0x7f0204f4;
        @DrawableRes
        public static final int avd_show_password_2 = 0x7f0204f5;
        @DrawableRes
        public static final int avd_show_password_3 = 0x7f0204f6;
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
    /**
     * Though indented less, this field and those after it up to the closing brace of drawable
     * still belong to R2.drawable and are read as R2.drawable.btn_green_click. Only the braces
     * decide which nested class owns a field.
     */
    @DrawableRes
    public static final int btn_green_click=0x7f0200dd;

    @DrawableRes
    public static final int btn_grey_bg=0x7f0200de;

    @DrawableRes
    public static final int btn_radio=0x7f0200df;

    @DrawableRes
    public static final int btn_red_bg=0x7f0200e0;

    @DrawableRes
    public static final int btn_selector=0x7f0200e1;

    @DrawableRes
    public static final int btn_selector_blue=0x7f0200e2;

    @DrawableRes
    public static final int btn_selector_white=0x7f0200e3;

    @DrawableRes
    public static final int btn_style_blue_focus=0x7f0200e4;

    @DrawableRes
    public static final int btn_style_blue_normal=0x7f0200e5;

    @DrawableRes
    public static final int btn_style_blue_press=0x7f0200e6;

    @DrawableRes
    public static final int btn_style_green_focused=0x7f0200e7;

    @DrawableRes
    public static final int btn_style_green_normal=0x7f0200e8;

    @DrawableRes
    public static final int btn_style_green_pressed=0x7f0200e9;

    @DrawableRes
    public static final int btn_style_milky_white_focused=0x7f0200ea;

    @DrawableRes
    public static final int btn_style_milky_white_normal=0x7f0200eb;

    @DrawableRes
    public static final int btn_style_milky_white_pressed=0x7f0200ec;

    @DrawableRes
    public static final int btn_style_red_focused=0x7f0200ed;

    @DrawableRes
    public static final int btn_style_red_normal=0x7f0200ee;

    @DrawableRes
    public static final int btn_style_red_pressed=0x7f0200ef;

    @DrawableRes
    public static final int btn_style_three_focused=0x7f0200f0;

    @DrawableRes
    public static final int btn_style_three_normal=0x7f0200f1;

    @DrawableRes
    public static final int btn_style_three_pressed=0x7f0200f2;

    @DrawableRes
    public static final int btn_style_two_focused=0x7f0200f3;

    @DrawableRes
    public static final int btn_style_two_normal=0x7f0200f4;

    @DrawableRes
    public static final int btn_style_two_pressed=0x7f0200f5;

    @DrawableRes
    public static final int btn_toggle=0x7f0200f6;

    @DrawableRes
    public static final int btn_toggle_bg=0x7f0200f7;

    @DrawableRes
    public static final int btn_toggle_door=0x7f0200f8;

    @DrawableRes
    public static final int btn_toggle_doorimage=0x7f0200f9;

    @DrawableRes
    public static final int btn_toggle_infrared=0x7f0200fa;

    @DrawableRes
    public static final int btn_toggle_infraredimage=0x7f0200fb;

    @DrawableRes
    public static final int btn_white_click=0x7f0200fc;

    @DrawableRes
    public static final int btnselector=0x7f0200fd;

    @DrawableRes
    public static final int button_orange=0x7f0200fe;

    @DrawableRes
    public static final int button_orange_light=0x7f0200ff;

    @DrawableRes
    public static final int button_orange_light_normal=0x7f020100;

    @DrawableRes
    public static final int button_orange_light_pressed=0x7f020101;

    @DrawableRes
    public static final int button_orange_normal=0x7f020102;

    @DrawableRes
    public static final int button_orange_pressed=0x7f020103;

    @DrawableRes
    public static final int button_selector=0x7f020104;

    @DrawableRes
    public static final int caijian_chick=0x7f020105;

    @DrawableRes
    public static final int caijian_moren=0x7f020106;

    @DrawableRes
    public static final int camera_crop_height=0x7f020107;

    @DrawableRes
    public static final int camera_crop_width=0x7f020108;

    @DrawableRes
    public static final int check=0x7f020109;

    @DrawableRes
    public static final int check_button=0x7f02010a;

    @DrawableRes
    public static final int check_click=0x7f02010b;

    @DrawableRes
    public static final int check_unclick=0x7f02010c;

    @DrawableRes
    public static final int check_video_defaut=0x7f02010d;

    @DrawableRes
    public static final int checkbox_style=0x7f02010e;

    @DrawableRes
    public static final int checkbox_style_eye=0x7f02010f;

    @DrawableRes
    public static final int checkleft_normal=0x7f020110;

    @DrawableRes
    public static final int checkright_normal=0x7f020111;

    @DrawableRes
    public static final int checkright_pressed=0x7f020112;

    @DrawableRes
    public static final int checkroom=0x7f020113;

    @DrawableRes
    public static final int checktopleft_pressed=0x7f020114;

    @DrawableRes
    public static final int choosprductpic=0x7f020115;

    @DrawableRes
    public static final int cigar_hmy=0x7f020116;

    @DrawableRes
    public static final int cigar_tmp=0x7f020117;

    @DrawableRes
    public static final int circle_green=0x7f020118;

    @DrawableRes
    public static final int clock=0x7f020119;

    @DrawableRes
    public static final int close=0x7f02011a;

    @DrawableRes
    public static final int cmn_btn_gray_click=0x7f02011b;

    @DrawableRes
    public static final int common_bg=0x7f02011c;

    @DrawableRes
    public static final int common_bg1=0x7f02011d;

    @DrawableRes
    public static final int common_bg_selector=0x7f02011e;

    @DrawableRes
    public static final int common_full_open_on_phone=0x7f02011f;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark=0x7f020120;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_disabled=0x7f020121;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_focused=0x7f020122;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal=0x7f020123;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_pressed=0x7f020124;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light=0x7f020125;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_disabled=0x7f020126;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_focused=0x7f020127;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal=0x7f020128;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_pressed=0x7f020129;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark=0x7f02012a;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_disabled=0x7f02012b;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_focused=0x7f02012c;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal=0x7f02012d;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_pressed=0x7f02012e;

    @DrawableRes
    public static final int common_google_signin_btn_text_light=0x7f02012f;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_disabled=0x7f020130;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_focused=0x7f020131;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal=0x7f020132;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_pressed=0x7f020133;

    @DrawableRes
    public static final int common_ic_googleplayservices=0x7f020134;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_dark=0x7f020135;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_dark_disabled=0x7f020136;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_dark_focused=0x7f020137;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_dark_normal=0x7f020138;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_dark_pressed=0x7f020139;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_light=0x7f02013a;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_light_disabled=0x7f02013b;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_light_focused=0x7f02013c;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_light_normal=0x7f02013d;

    @DrawableRes
    public static final int common_plus_signin_btn_icon_light_pressed=0x7f02013e;

    @DrawableRes
    public static final int common_plus_signin_btn_text_dark=0x7f02013f;

    @DrawableRes
    public static final int common_plus_signin_btn_text_dark_disabled=0x7f020140;

    @DrawableRes
    public static final int common_plus_signin_btn_text_dark_focused=0x7f020141;

    @DrawableRes
    public static final int common_plus_signin_btn_text_dark_normal=0x7f020142;

    @DrawableRes
    public static final int common_plus_signin_btn_text_dark_pressed=0x7f020143;

    @DrawableRes
    public static final int common_plus_signin_btn_text_light=0x7f020144;

    @DrawableRes
    public static final int common_plus_signin_btn_text_light_disabled=0x7f020145;

    @DrawableRes
    public static final int common_plus_signin_btn_text_light_focused=0x7f020146;

    @DrawableRes
    public static final int common_plus_signin_btn_text_light_normal=0x7f020147;

    @DrawableRes
    public static final int common_plus_signin_btn_text_light_pressed=0x7f020148;

    @DrawableRes
    public static final int config=0x7f020149;

    @DrawableRes
    public static final int corner_blue_click=0x7f02014a;

    @DrawableRes
    public static final int corner_blue_unclick=0x7f02014b;

    @DrawableRes
    public static final int crop=0x7f02014c;

    @DrawableRes
    public static final int customprogress=0x7f02014d;

    @DrawableRes
    public static final int dark=0x7f02014e;

    @DrawableRes
    public static final int del=0x7f02014f;

    @DrawableRes
    public static final int del_check=0x7f020150;

    @DrawableRes
    public static final int del_hook=0x7f020151;

    @DrawableRes
    public static final int delete=0x7f020152;

    @DrawableRes
    public static final int delete_expression=0x7f020153;

    @DrawableRes
    public static final int delete_white=0x7f020154;

    @DrawableRes
    public static final int description_ic1=0x7f020155;

    @DrawableRes
    public static final int description_ic2=0x7f020156;

    @DrawableRes
    public static final int description_ic3=0x7f020157;

    @DrawableRes
    public static final int description_ic4=0x7f020158;

    @DrawableRes
    public static final int design_bottom_navigation_item_background=0x7f020159;

    @DrawableRes
    public static final int design_fab_background=0x7f02015a;

    @DrawableRes
    public static final int design_ic_visibility=0x7f02015b;

    @DrawableRes
    public static final int design_ic_visibility_off=0x7f02015c;

    @DrawableRes
    public static final int design_password_eye=0x7f02015d;

    @DrawableRes
    public static final int design_snackbar_background=0x7f02015e;

    @DrawableRes
    public static final int detail_default=0x7f02015f;

    @DrawableRes
    public static final int device_hcho=0x7f020160;

    @DrawableRes
    public static final int device_hcho_blue=0x7f020161;

    @DrawableRes
    public static final int device_hcho_white=0x7f020162;

    @DrawableRes
    public static final int device_humidity=0x7f020163;

    @DrawableRes
    public static final int device_humidity_blue=0x7f020164;

    @DrawableRes
    public static final int device_humidity_white=0x7f020165;

    @DrawableRes
    public static final int device_pm25=0x7f020166;

    @DrawableRes
    public static final int device_pm25_blue=0x7f020167;

    @DrawableRes
    public static final int device_pm25_white=0x7f020168;

    @DrawableRes
    public static final int device_refresh=0x7f020169;

    @DrawableRes
    public static final int device_temp=0x7f02016a;

    @DrawableRes
    public static final int device_temp_blue=0x7f02016b;

    @DrawableRes
    public static final int device_temp_white=0x7f02016c;

    @DrawableRes
    public static final int device_title_bg=0x7f02016d;

    @DrawableRes
    public static final int dialog_background=0x7f02016e;

    @DrawableRes
    public static final int dialog_bg=0x7f02016f;

    @DrawableRes
    public static final int dialog_gtw_bg=0x7f020170;

    @DrawableRes
    public static final int down=0x7f020171;

    @DrawableRes
    public static final int drager=0x7f020172;

    @DrawableRes
    public static final int ease_app_panel_video_icon=0x7f020173;

    @DrawableRes
    public static final int ease_appitem_del_btn_normal=0x7f020174;

    @DrawableRes
    public static final int ease_appitem_del_btn_pressed=0x7f020175;

    @DrawableRes
    public static final int ease_back=0x7f020176;

    @DrawableRes
    public static final int ease_blue_add=0x7f020177;

    @DrawableRes
    public static final int ease_btn_blue_normal_shape=0x7f020178;

    @DrawableRes
    public static final int ease_btn_blue_pressed_shape=0x7f020179;

    @DrawableRes
    public static final int ease_btn_blue_selector=0x7f02017a;

    @DrawableRes
    public static final int ease_btn_cancel_bj=0x7f02017b;

    @DrawableRes
    public static final int ease_btn_cancel_normal_shape=0x7f02017c;

    @DrawableRes
    public static final int ease_btn_cancel_pressed_shape=0x7f02017d;

    @DrawableRes
    public static final int ease_chat_edit_normal=0x7f02017e;

    @DrawableRes
    public static final int ease_chat_face_normal=0x7f02017f;

    @DrawableRes
    public static final int ease_chat_face_pressed=0x7f020180;

    @DrawableRes
    public static final int ease_chat_image_normal=0x7f020181;

    @DrawableRes
    public static final int ease_chat_image_pressed=0x7f020182;

    @DrawableRes
    public static final int ease_chat_image_selector=0x7f020183;

    @DrawableRes
    public static final int ease_chat_item_file=0x7f020184;

    @DrawableRes
    public static final int ease_chat_location_normal=0x7f020185;

    @DrawableRes
    public static final int ease_chat_location_pressed=0x7f020186;

    @DrawableRes
    public static final int ease_chat_location_selector=0x7f020187;

    @DrawableRes
    public static final int ease_chat_press_speak_btn=0x7f020188;

    @DrawableRes
    public static final int ease_chat_press_speak_btn_normal=0x7f020189;

    @DrawableRes
    public static final int ease_chat_press_speak_btn_pressed=0x7f02018a;

    @DrawableRes
    public static final int ease_chat_send_btn_normal=0x7f02018b;

    @DrawableRes
    public static final int ease_chat_send_btn_pressed=0x7f02018c;

    @DrawableRes
    public static final int ease_chat_send_btn_selector=0x7f02018d;

    @DrawableRes
    public static final int ease_chat_takepic_normal=0x7f02018e;

    @DrawableRes
    public static final int ease_chat_takepic_pressed=0x7f02018f;

    @DrawableRes
    public static final int ease_chat_takepic_selector=0x7f020190;

    @DrawableRes
    public static final int ease_chat_video_call_receive=0x7f020191;

    @DrawableRes
    public static final int ease_chat_video_call_self=0x7f020192;

    @DrawableRes
    public static final int ease_chat_video_mask_to=0x7f020193;

    @DrawableRes
    public static final int ease_chat_voice_call_receive=0x7f020194;

    @DrawableRes
    public static final int ease_chat_voice_call_self=0x7f020195;

    @DrawableRes
    public static final int ease_chatfrom_bg=0x7f020196;

    @DrawableRes
    public static final int ease_chatfrom_bg_focused=0x7f020197;

    @DrawableRes
    public static final int ease_chatfrom_bg_normal=0x7f020198;

    @DrawableRes
    public static final int ease_chatfrom_voice_playing=0x7f020199;

    /**
     * ease_chatfrom_voice_playing = 0x7f020199 is followed directly by its frames _f1 to _f3 at
     * 0x7f02019a to 0x7f02019c. The ease_chatto set repeats that shape at 0x7f0201a8 to
     * 0x7f0201ab.
     */
    @DrawableRes
    public static final int ease_chatfrom_voice_playing_f1=0x7f02019a;

    @DrawableRes
    public static final int ease_chatfrom_voice_playing_f2=0x7f02019b;

    @DrawableRes
    public static final int ease_chatfrom_voice_playing_f3=0x7f02019c;

    @DrawableRes
    public static final int ease_chatting_biaoqing_btn_enable=0x7f02019d;

    @DrawableRes
    public static final int ease_chatting_biaoqing_btn_normal=0x7f02019e;

    @DrawableRes
    public static final int ease_chatting_setmode_keyboard_btn=0x7f02019f;

    @DrawableRes
    public static final int ease_chatting_setmode_keyboard_btn_normal=0x7f0201a0;

    @DrawableRes
    public static final int ease_chatting_setmode_keyboard_btn_pressed=0x7f0201a1;

    @DrawableRes
    public static final int ease_chatting_setmode_voice_btn=0x7f0201a2;

    @DrawableRes
    public static final int ease_chatting_setmode_voice_btn_normal=0x7f0201a3;

    @DrawableRes
    public static final int ease_chatting_setmode_voice_btn_pressed=0x7f0201a4;

    @DrawableRes
    public static final int ease_chatto_bg=0x7f0201a5;

    @DrawableRes
    public static final int ease_chatto_bg_focused=0x7f0201a6;

    @DrawableRes
    public static final int ease_chatto_bg_normal=0x7f0201a7;

    @DrawableRes
    public static final int ease_chatto_voice_playing=0x7f0201a8;

    @DrawableRes
    public static final int ease_chatto_voice_playing_f1=0x7f0201a9;

    @DrawableRes
    public static final int ease_chatto_voice_playing_f2=0x7f0201aa;

    @DrawableRes
    public static final int ease_chatto_voice_playing_f3=0x7f0201ab;

    @DrawableRes
    public static final int ease_close_icon=0x7f0201ac;

    @DrawableRes
    public static final int ease_common_tab_bg=0x7f0201ad;

    @DrawableRes
    public static final int ease_contact_list_normal=0x7f0201ae;

    @DrawableRes
    public static final int ease_contact_list_selected=0x7f0201af;

    @DrawableRes
    public static final int ease_conversation_normal=0x7f0201b0;

    @DrawableRes
    public static final int ease_conversation_selected=0x7f0201b1;

    @DrawableRes
    public static final int ease_default_avatar=0x7f0201b2;

    @DrawableRes
    public static final int ease_default_expression=0x7f0201b3;

    @DrawableRes
    public static final int ease_default_image=0x7f0201b4;

    @DrawableRes
    public static final int ease_delete_expression=0x7f0201b5;

    @DrawableRes
    public static final int ease_dot_emojicon_selected=0x7f0201b6;

    @DrawableRes
    public static final int ease_dot_emojicon_unselected=0x7f0201b7;

    @DrawableRes
    public static final int ease_dx_checkbox_gray_on=0x7f0201b8;

    @DrawableRes
    public static final int ease_dx_checkbox_off=0x7f0201b9;

    @DrawableRes
    public static final int ease_dx_checkbox_on=0x7f0201ba;

    @DrawableRes
    public static final int ease_edit_text_bg=0x7f0201bb;

    @DrawableRes
    public static final int ease_group_icon=0x7f0201bc;

    @DrawableRes
    public static final int ease_groups_icon=0x7f0201bd;

    @DrawableRes
    public static final int ease_ic_launcher=0x7f0201be;

    @DrawableRes
    public static final int ease_icon_marka=0x7f0201bf;

    @DrawableRes
    public static final int ease_input_bar_bg_active=0x7f0201c0;

    @DrawableRes
    public static final int ease_input_bar_bg_normal=0x7f0201c1;

    @DrawableRes
    public static final int ease_location_msg=0x7f0201c2;

    @DrawableRes
    public static final int ease_login_error_icon=0x7f0201c3;

    @DrawableRes
    public static final int ease_mm_listitem=0x7f0201c4;

    @DrawableRes
    public static final int ease_mm_listitem_disable=0x7f0201c5;

    @DrawableRes
    public static final int ease_mm_listitem_grey=0x7f0201c6;

    @DrawableRes
    public static final int ease_mm_listitem_grey_normal=0x7f0201c7;

    @DrawableRes
    public static final int ease_mm_listitem_pressed=0x7f0201c8;

    @DrawableRes
    public static final int ease_mm_listitem_simple=0x7f0201c9;

    @DrawableRes
    public static final int ease_mm_title_back=0x7f0201ca;

    @DrawableRes
    public static final int ease_mm_title_remove=0x7f0201cb;

    @DrawableRes
    public static final int ease_msg_state_fail_resend=0x7f0201cc;

    @DrawableRes
    public static final int ease_msg_state_fail_resend_pressed=0x7f0201cd;

    @DrawableRes
    public static final int ease_msg_state_failed_resend=0x7f0201ce;

    @DrawableRes
    public static final int ease_new_friends_icon=0x7f0201cf;

    @DrawableRes
    public static final int ease_open_icon=0x7f0201d0;

    /**
     * ease_record_animate_01 to _14 run 0x7f0201d1 to 0x7f0201de with no gap, one per suffix. Here
     * an offset of 13 from _01 does give _14, but this holds for this run only, unlike the tenpay
     * frames further down.
     */
    @DrawableRes
    public static final int ease_record_animate_01=0x7f0201d1;

    @DrawableRes
    public static final int ease_record_animate_02=0x7f0201d2;

    @DrawableRes
    public static final int ease_record_animate_03=0x7f0201d3;

    @DrawableRes
    public static final int ease_record_animate_04=0x7f0201d4;

    @DrawableRes
    public static final int ease_record_animate_05=0x7f0201d5;

    @DrawableRes
    public static final int ease_record_animate_06=0x7f0201d6;

    @DrawableRes
    public static final int ease_record_animate_07=0x7f0201d7;

    @DrawableRes
    public static final int ease_record_animate_08=0x7f0201d8;

    @DrawableRes
    public static final int ease_record_animate_09=0x7f0201d9;

    @DrawableRes
    public static final int ease_record_animate_10=0x7f0201da;

    @DrawableRes
    public static final int ease_record_animate_11=0x7f0201db;

    @DrawableRes
    public static final int ease_record_animate_12=0x7f0201dc;

    @DrawableRes
    public static final int ease_record_animate_13=0x7f0201dd;

    @DrawableRes
    public static final int ease_record_animate_14=0x7f0201de;

    @DrawableRes
    public static final int ease_recording_hint_bg=0x7f0201df;

    @DrawableRes
    public static final int ease_recording_text_hint_bg=0x7f0201e0;

    @DrawableRes
    public static final int ease_seabar_input=0x7f0201e1;

    @DrawableRes
    public static final int ease_search_bar_icon_normal=0x7f0201e2;

    @DrawableRes
    public static final int ease_search_clear=0x7f0201e3;

    @DrawableRes
    public static final int ease_search_clear_normal=0x7f0201e4;

    @DrawableRes
    public static final int ease_search_clear_pressed=0x7f0201e5;

    @DrawableRes
    public static final int ease_settings_normal=0x7f0201e6;

    @DrawableRes
    public static final int ease_settings_selected=0x7f0201e7;

    @DrawableRes
    public static final int ease_show_head_toast_bg=0x7f0201e8;

    @DrawableRes
    public static final int ease_sidebar_background_pressed=0x7f0201e9;

    @DrawableRes
    public static final int ease_slidetab_bg_press=0x7f0201ea;

    @DrawableRes
    public static final int ease_timestampe_bg=0x7f0201eb;

    @DrawableRes
    public static final int ease_to_group_details_normal=0x7f0201ec;

    @DrawableRes
    public static final int ease_type_select_btn=0x7f0201ed;

    @DrawableRes
    public static final int ease_type_select_btn_nor=0x7f0201ee;

    @DrawableRes
    public static final int ease_type_select_btn_pressed=0x7f0201ef;

    @DrawableRes
    public static final int ease_unread_count_bg=0x7f0201f0;

    @DrawableRes
    public static final int ease_unread_dot=0x7f0201f1;

    @DrawableRes
    public static final int ease_video_download_btn_nor=0x7f0201f2;

    @DrawableRes
    public static final int ease_video_play_btn_small_nor=0x7f0201f3;

    @DrawableRes
    public static final int ease_video_recorder_start_btn=0x7f0201f4;

    @DrawableRes
    public static final int ease_video_recorder_stop_btn=0x7f0201f5;

    @DrawableRes
    public static final int ease_voice_unread=0x7f0201f6;

    @DrawableRes
    public static final int edit=0x7f0201f7;

    @DrawableRes
    public static final int edit_bg=0x7f0201f8;

    /**
     * The ee_ values follow text order, not number order: ee_10 = 0x7f0201fa directly follows ee_1
     * = 0x7f0201f9, and ee_13 = 0x7f0201fd ends this stretch. A numeric suffix therefore cannot be
     * turned into a value by adding it to ee_1.
     */
    @DrawableRes
    public static final int ee_1=0x7f0201f9;

    @DrawableRes
    public static final int ee_10=0x7f0201fa;

    @DrawableRes
    public static final int ee_11=0x7f0201fb;

    @DrawableRes
    public static final int ee_12=0x7f0201fc;

    @DrawableRes
    public static final int ee_13=0x7f0201fd;

        @DrawableRes
        public static final int invisibleimg = 0x7f020339;
        @DrawableRes
        public static final int item_bg = 0x7f02033a;
        @DrawableRes
        public static final int iv_more = 0x7f02033b;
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
        /**
         * led_close, led_close_pressed and led_close_selector take 0x7f020341 to 0x7f020343, and
         * the led_open trio repeats that pattern at 0x7f020344 to 0x7f020346. Each state image has
         * its own id.
         */
        @DrawableRes
        public static final int led_close = 0x7f020341;
        @DrawableRes
        public static final int led_close_pressed = 0x7f020342;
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
         * maintutorial01 to maintutorial07 are consecutive, 0x7f0203ce to 0x7f0203d4. Because
         * these suffixes are zero-padded, text order and number order agree here.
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
        /**
         * mdown, mleft, mright, mstop and mup each come as a base, _selected and _unselected trio
         * of consecutive values, for example mdown 0x7f0203d5, 0x7f0203d6 and 0x7f0203d7. The
         * trios themselves are not adjacent: mleft starts at 0x7f0203e6.
         */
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
         * notification_template_icon_bg = 0x7f0204ef and notification_template_icon_low_bg =
         * 0x7f0204f0 sit near the top of the drawable range, well past notification_tile_bg =
         * 0x7f020409, even though they are listed between them.
         */
        @DrawableRes
        public static final int notification_template_icon_bg = 0x7f0204ef;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 0x7f0204f0;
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
         * The tenpay loading frames sort as text, so _1 = 0x7f02043e, _10 = 0x7f02043f, _11 =
         * 0x7f020440, _12 = 0x7f020441, and only then _2 = 0x7f020442. Frame n is therefore not _1
         * plus n minus 1, since _2 is _1 plus 4, and an animation has to name each frame field in
         * order.
         */
        @DrawableRes
        public static final int qb_tenpay_loading_1 = 0x7f02043e;
        @DrawableRes
        public static final int qb_tenpay_loading_10 = 0x7f02043f;
        @DrawableRes
        public static final int qb_tenpay_loading_11 = 0x7f020440;
        @DrawableRes
        public static final int qb_tenpay_loading_12 = 0x7f020441;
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
        @DrawableRes
        public static final int selector_home_shop = 0x7f020473;
/**
 * Generated resource class. Its nested drawable class maps drawable resource names
 * to their integer identifiers.
 */
        @DrawableRes public static final int selector_monitor_alarm=0x7f020474;
        @DrawableRes public static final int selector_monitor_camera=0x7f020475;
        @DrawableRes public static final int selector_monitor_photo=0x7f020476;
        @DrawableRes public static final int selector_monitor_recoder=0x7f020477;
        @DrawableRes public static final int selector_tab_air=0x7f020478;
        @DrawableRes public static final int servicephone=0x7f020479;
        @DrawableRes public static final int setting_btn_no=0x7f02047a;
        @DrawableRes public static final int setting_modify_problem=0x7f02047b;
        @DrawableRes public static final int share_via_barcode=0x7f02047c;
        @DrawableRes public static final int shopper_icon=0x7f02047d;
        @DrawableRes public static final int show_head_toast_bg=0x7f02047e;
        @DrawableRes public static final int sicon=0x7f02047f;
        @DrawableRes public static final int sidebar_background=0x7f020480;
        @DrawableRes public static final int slecter=0x7f020481;
        @DrawableRes public static final int sleep_model_negative=0x7f020482;
        @DrawableRes public static final int sleep_model_positive=0x7f020483;
        @DrawableRes public static final int slide1=0x7f020484;
        @DrawableRes public static final int slide2=0x7f020485;
        @DrawableRes public static final int slide_dot=0x7f020486;
        @DrawableRes public static final int slidecircledot=0x7f020487;
        @DrawableRes public static final int slidecircledot1=0x7f020488;
        @DrawableRes public static final int smhlogo=0x7f020489;
        @DrawableRes public static final int smhlogo1=0x7f02048a;
        @DrawableRes public static final int smhlogo2=0x7f02048b;
        /**
         * soft_back, soft_cancel and soft_eye here are drawables. R2.id holds different ids with
         * the same names (soft_back = 0x7F1006B1 there, 0x7f02048c here), so the qualifying class
         * decides whether a view lookup or an image is meant.
         */
        @DrawableRes public static final int soft_back=0x7f02048c;
        @DrawableRes public static final int soft_cancel=0x7f02048d;
        @DrawableRes public static final int soft_eye=0x7f02048e;
        @DrawableRes public static final int soft_eye_check=0x7f02048f;
        @DrawableRes public static final int soft_no_eye=0x7f020490;
        @DrawableRes public static final int step_first=0x7f020491;
        @DrawableRes public static final int step_four=0x7f020492;
        @DrawableRes public static final int step_second=0x7f020493;
        @DrawableRes public static final int step_three=0x7f020494;
        @DrawableRes public static final int switch_button=0x7f020495;
        @DrawableRes public static final int switch_green=0x7f020496;
        @DrawableRes public static final int switchgw=0x7f020497;
        @DrawableRes public static final int tab_air=0x7f020498;
        @DrawableRes public static final int tab_air_selected=0x7f020499;
        @DrawableRes public static final int tab_device=0x7f02049a;
        @DrawableRes public static final int tab_device_selected=0x7f02049b;
        @DrawableRes public static final int tab_down=0x7f02049c;
        @DrawableRes public static final int tab_item_left_selector=0x7f02049d;
        @DrawableRes public static final int tab_item_right=0x7f02049e;
        @DrawableRes public static final int tab_item_right_selector=0x7f02049f;
        @DrawableRes public static final int tab_item_selected=0x7f0204a0;
        @DrawableRes public static final int tab_line=0x7f0204a1;
        @DrawableRes public static final int tab_me=0x7f0204a2;
        @DrawableRes public static final int tab_me_selected=0x7f0204a3;
        @DrawableRes public static final int tab_press_down=0x7f0204a4;
        @DrawableRes public static final int tab_press_up=0x7f0204a5;
        @DrawableRes public static final int tab_setting=0x7f0204a6;
        @DrawableRes public static final int tab_setting_selected=0x7f0204a7;
        /**
         * R2.drawable.temperature = 0x7f0204a8 and R2.id.temperature = 0x7F100756 share a name.
         * The drawable one belongs in image calls, the id one in view lookups.
         */
        @DrawableRes public static final int temperature=0x7f0204a8;
        @DrawableRes public static final int textview_btn_bg=0x7f0204a9;
        @DrawableRes public static final int three=0x7f0204aa;
        @DrawableRes public static final int tick=0x7f0204ab;
        @DrawableRes public static final int time_setting=0x7f0204ac;
        @DrawableRes public static final int toggle_off=0x7f0204ad;
        @DrawableRes public static final int toggle_on=0x7f0204ae;
        @DrawableRes public static final int toilet=0x7f0204af;
        @DrawableRes public static final int top_bg=0x7f0204b0;
        @DrawableRes public static final int top_bg_selector=0x7f0204b1;
        @DrawableRes public static final int top_corner_bg=0x7f0204b2;
        @DrawableRes public static final int top_corner_bg1=0x7f0204b3;
        @DrawableRes public static final int toptitle=0x7f0204b4;
        @DrawableRes public static final int trans_bg=0x7f0204b5;
        @DrawableRes public static final int trash=0x7f0204b6;
        @DrawableRes public static final int two=0x7f0204b7;
        @DrawableRes public static final int uncheck=0x7f0204b8;
        @DrawableRes public static final int undo=0x7f0204b9;
        @DrawableRes public static final int unzoned=0x7f0204ba;
        @DrawableRes public static final int up=0x7f0204bb;
        @DrawableRes public static final int upgrade_back=0x7f0204bc;
        @DrawableRes public static final int upgrade_checked=0x7f0204bd;
        @DrawableRes public static final int upgrade_mode_one=0x7f0204be;
        @DrawableRes public static final int upgrade_mode_two=0x7f0204bf;
        @DrawableRes public static final int upgrade_on=0x7f0204c0;
        @DrawableRes public static final int upgrade_version=0x7f0204c1;
        @DrawableRes public static final int urgrade_checked=0x7f0204c2;
        @DrawableRes public static final int us_eg201=0x7f0204c3;
        @DrawableRes public static final int us_g101=0x7f0204c4;
        @DrawableRes public static final int us_g102=0x7f0204c5;
        @DrawableRes public static final int use_time_anion=0x7f0204c6;
        @DrawableRes public static final int use_time_background=0x7f0204c7;
        @DrawableRes public static final int use_time_switch=0x7f0204c8;
        @DrawableRes public static final int usung_btn_selector=0x7f0204c9;
        @DrawableRes public static final int usung_btn_white_selector_rect=0x7f0204ca;
        @DrawableRes public static final int usunglogo=0x7f0204cb;
        @DrawableRes public static final int vidicon=0x7f0204cc;
        @DrawableRes public static final int vidicon_add=0x7f0204cd;
        @DrawableRes public static final int volminus=0x7f0204ce;
        @DrawableRes public static final int volplus=0x7f0204cf;
        @DrawableRes public static final int vpi__tab_indicator=0x7f0204d0;
        @DrawableRes public static final int vpi__tab_selected_focused_holo=0x7f0204d1;
        @DrawableRes public static final int vpi__tab_selected_holo=0x7f0204d2;
        @DrawableRes public static final int vpi__tab_selected_pressed_holo=0x7f0204d3;
        @DrawableRes public static final int vpi__tab_unselected_focused_holo=0x7f0204d4;
        @DrawableRes public static final int vpi__tab_unselected_holo=0x7f0204d5;
        @DrawableRes public static final int vpi__tab_unselected_pressed_holo=0x7f0204d6;
        @DrawableRes public static final int warning=0x7f0204d7;
        @DrawableRes public static final int water_enough=0x7f0204d8;
        @DrawableRes public static final int water_lack=0x7f0204d9;
        @DrawableRes public static final int water_white=0x7f0204da;
        @DrawableRes public static final int web_share_circle=0x7f0204db;
        @DrawableRes public static final int web_share_close=0x7f0204dc;
        @DrawableRes public static final int web_share_qq=0x7f0204dd;
        @DrawableRes public static final int web_share_sina=0x7f0204de;
        @DrawableRes public static final int web_share_weixin=0x7f0204df;
        @DrawableRes public static final int weimasmh=0x7f0204e0;
        @DrawableRes public static final int welcome=0x7f0204e1;
        @DrawableRes public static final int wheel_bg=0x7f0204e2;
        @DrawableRes public static final int wheel_val=0x7f0204e3;
        @DrawableRes public static final int white_blue_selector=0x7f0204e4;
        @DrawableRes public static final int whiterec=0x7f0204e5;
        @DrawableRes public static final int wifi=0x7f0204e6;
        @DrawableRes public static final int wifi_hint_first_wifi=0x7f0204e7;
        @DrawableRes public static final int wifi_hint_second_gw=0x7f0204e8;
        @DrawableRes public static final int wifi_set_light=0x7f0204e9;
        @DrawableRes public static final int wifi_set_wifi=0x7f0204ea;
        @DrawableRes public static final int wifi_setting=0x7f0204eb;
        @DrawableRes public static final int xsearch_msg_pull_arrow_down=0x7f0204ec;
        @DrawableRes public static final int yellow=0x7f0204ed;
        @DrawableRes public static final int yxlogo=0x7f0204ee;
    }
    // Dimension ids marked @DimenRes. Resources.getDimension returns the size in pixels as a
    // float, getDimensionPixelSize rounds it to a whole pixel count of at least one for a non-zero
    // size, and getDimensionPixelOffset truncates. The call a reader chooses can change the number
    // it receives by a pixel.
    public static final class dimen {
/**
 * Nested resource-ID classes for dimensions and colors, which map resource names
 * to their integer IDs.
 */

		@DimenRes public static final int abc_action_bar_content_inset_material = 2131361806;
		@DimenRes public static final int abc_action_bar_content_inset_with_nav = 2131361807;
		/**
		 * abc_action_bar_default_height_material = 2131361793 sits near the bottom of the dimen
		 * range, and abc_alert_dialog_button_bar_height = 2131361792 below it, although both are
		 * listed among names whose values are around 2131361806 and up.
		 */
		@DimenRes public static final int abc_action_bar_default_height_material = 2131361793;
		@DimenRes public static final int abc_action_bar_default_padding_end_material = 2131361808;
		@DimenRes public static final int abc_action_bar_default_padding_start_material = 2131361809;
		@DimenRes public static final int abc_action_bar_elevation_material = 2131361824;
		@DimenRes public static final int abc_action_bar_icon_vertical_padding_material = 2131361825;
		@DimenRes public static final int abc_action_bar_overflow_padding_end_material = 2131361826;
		@DimenRes public static final int abc_action_bar_overflow_padding_start_material = 2131361827;
		@DimenRes public static final int abc_action_bar_progress_bar_size = 2131361794;
		@DimenRes public static final int abc_action_bar_stacked_max_height = 2131361828;
		@DimenRes public static final int abc_action_bar_stacked_tab_max_width = 2131361829;
		@DimenRes public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361830;
		@DimenRes public static final int abc_action_bar_subtitle_top_margin_material = 2131361831;
		@DimenRes public static final int abc_action_button_min_height_material = 2131361832;
		@DimenRes public static final int abc_action_button_min_width_material = 2131361833;
		@DimenRes public static final int abc_action_button_min_width_overflow_material = 2131361834;
		@DimenRes public static final int abc_alert_dialog_button_bar_height = 2131361792;
		@DimenRes public static final int abc_button_inset_horizontal_material = 2131361835;
		@DimenRes public static final int abc_button_inset_vertical_material = 2131361836;
		@DimenRes public static final int abc_button_padding_horizontal_material = 2131361837;
		@DimenRes public static final int abc_button_padding_vertical_material = 2131361838;
		@DimenRes public static final int abc_cascading_menus_min_smallest_width = 2131361839;
		@DimenRes public static final int abc_config_prefDialogWidth = 2131361797;
		@DimenRes public static final int abc_control_corner_material = 2131361840;
		@DimenRes public static final int abc_control_inset_material = 2131361841;
		@DimenRes public static final int abc_control_padding_material = 2131361842;
		@DimenRes public static final int abc_dialog_fixed_height_major = 2131361798;
		@DimenRes public static final int abc_dialog_fixed_height_minor = 2131361799;
		@DimenRes public static final int abc_dialog_fixed_width_major = 2131361800;
		@DimenRes public static final int abc_dialog_fixed_width_minor = 2131361801;
		@DimenRes public static final int abc_dialog_list_padding_bottom_no_buttons = 2131361843;
		@DimenRes public static final int abc_dialog_list_padding_top_no_title = 2131361844;
		@DimenRes public static final int abc_dialog_min_width_major = 2131361802;
		@DimenRes public static final int abc_dialog_min_width_minor = 2131361803;
		@DimenRes public static final int abc_dialog_padding_material = 2131361845;
		@DimenRes public static final int abc_dialog_padding_top_material = 2131361846;
		@DimenRes public static final int abc_dialog_title_divider_material = 2131361847;
		@DimenRes public static final int abc_disabled_alpha_material_dark = 2131361848;
		@DimenRes public static final int abc_disabled_alpha_material_light = 2131361849;
		@DimenRes public static final int abc_dropdownitem_icon_width = 2131361850;
		@DimenRes public static final int abc_dropdownitem_text_padding_left = 2131361851;
		@DimenRes public static final int abc_dropdownitem_text_padding_right = 2131361852;
		@DimenRes public static final int abc_edit_text_inset_bottom_material = 2131361853;
		@DimenRes public static final int abc_edit_text_inset_horizontal_material = 2131361854;
		@DimenRes public static final int abc_edit_text_inset_top_material = 2131361855;
		@DimenRes public static final int abc_floating_window_z = 2131361856;
		@DimenRes public static final int abc_list_item_padding_horizontal_material = 2131361857;
		@DimenRes public static final int abc_panel_menu_list_width = 2131361858;
		@DimenRes public static final int abc_progress_bar_height_material = 2131361859;
		@DimenRes public static final int abc_search_view_preferred_height = 2131361860;
		@DimenRes public static final int abc_search_view_preferred_width = 2131361861;
		@DimenRes public static final int abc_seekbar_track_background_height_material = 2131361862;
		@DimenRes public static final int abc_seekbar_track_progress_height_material = 2131361863;
		@DimenRes public static final int abc_select_dialog_padding_start_material = 2131361864;
		@DimenRes public static final int abc_switch_padding = 2131361820;
		@DimenRes public static final int abc_text_size_body_1_material = 2131361865;
		@DimenRes public static final int abc_text_size_body_2_material = 2131361866;
		@DimenRes public static final int abc_text_size_button_material = 2131361867;
		@DimenRes public static final int abc_text_size_caption_material = 2131361868;
		@DimenRes public static final int abc_text_size_display_1_material = 2131361869;
		@DimenRes public static final int abc_text_size_display_2_material = 2131361870;
		@DimenRes public static final int abc_text_size_display_3_material = 2131361871;
		@DimenRes public static final int abc_text_size_display_4_material = 2131361872;
		@DimenRes public static final int abc_text_size_headline_material = 2131361873;
		@DimenRes public static final int abc_text_size_large_material = 2131361874;
		@DimenRes public static final int abc_text_size_medium_material = 2131361875;
		@DimenRes public static final int abc_text_size_menu_header_material = 2131361876;
		@DimenRes public static final int abc_text_size_menu_material = 2131361877;
		@DimenRes public static final int abc_text_size_small_material = 2131361878;
		@DimenRes public static final int abc_text_size_subhead_material = 2131361879;
		@DimenRes public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
		@DimenRes public static final int abc_text_size_title_material = 2131361880;
		@DimenRes public static final int abc_text_size_title_material_toolbar = 2131361796;
		@DimenRes public static final int ac_fix_panel_width = 2131361881;
		@DimenRes public static final int actionbar_button_height = 2131361882;
		@DimenRes public static final int actionbar_height = 2131361883;
		@DimenRes public static final int activity_horizontal_margin = 2131361818;
		@DimenRes public static final int activity_vertical_margin = 2131361884;
		@DimenRes public static final int bnt_Height = 2131361885;
		@DimenRes public static final int bnt_Width = 2131361886;
		@DimenRes public static final int border_thickness = 2131361887;
		@DimenRes public static final int btn_login_padding = 2131361888;
		@DimenRes public static final int button_bottom_18 = 2131361889;
		@DimenRes public static final int button_text_size = 2131361890;
		@DimenRes public static final int call_button_padding_left = 2131361891;
		@DimenRes public static final int call_button_padding_right = 2131361892;
		@DimenRes public static final int call_button_padding_vertical = 2131361893;
		@DimenRes public static final int cameramenu_width = 2131361894;
		@DimenRes public static final int cardview_compat_inset_shadow = 2131361895;
		@DimenRes public static final int cardview_default_elevation = 2131361896;
		@DimenRes public static final int cardview_default_radius = 2131361897;
		@DimenRes public static final int cell_height = 2131361898;
		@DimenRes public static final int cell_layout_padding = 2131361899;
		@DimenRes public static final int chat_nick_margin_left = 2131361900;
		@DimenRes public static final int chat_nick_text_size = 2131361901;
		@DimenRes public static final int common_padding = 2131361902;
		@DimenRes public static final int corner_length = 2131361903;
		@DimenRes public static final int corner_thickness = 2131361904;
		@DimenRes public static final int default_circle_indicator_radius = 2131361905;
		@DimenRes public static final int default_circle_indicator_stroke_width = 2131361906;
		@DimenRes public static final int default_line_indicator_gap_width = 2131361907;
		@DimenRes public static final int default_line_indicator_line_width = 2131361908;
		@DimenRes public static final int default_line_indicator_stroke_width = 2131361909;
		@DimenRes public static final int default_title_indicator_clip_padding = 2131361910;
		@DimenRes public static final int default_title_indicator_footer_indicator_height = 2131361911;
		@DimenRes public static final int default_title_indicator_footer_indicator_underline_padding = 2131361912;
		@DimenRes public static final int default_title_indicator_footer_line_height = 2131361913;
		@DimenRes public static final int default_title_indicator_footer_padding = 2131361914;
		@DimenRes public static final int default_title_indicator_text_size = 2131361915;
		@DimenRes public static final int default_title_indicator_title_padding = 2131361916;
		@DimenRes public static final int default_title_indicator_top_padding = 2131361917;
		@DimenRes public static final int design_appbar_elevation = 2131361918;
		@DimenRes public static final int design_bottom_navigation_active_item_max_width = 2131361919;
		@DimenRes public static final int design_bottom_navigation_active_text_size = 2131361920;
		@DimenRes public static final int design_bottom_navigation_elevation = 2131361921;
		@DimenRes public static final int design_bottom_navigation_height = 2131361922;
		@DimenRes public static final int design_bottom_navigation_item_max_width = 2131361923;
		@DimenRes public static final int design_bottom_navigation_item_min_width = 2131361924;
		@DimenRes public static final int design_bottom_navigation_margin = 2131361925;
		@DimenRes public static final int design_bottom_navigation_shadow_height = 2131361926;
		@DimenRes public static final int design_bottom_navigation_text_size = 2131361927;
		@DimenRes public static final int design_bottom_sheet_modal_elevation = 2131361928;
		@DimenRes public static final int design_bottom_sheet_peek_height_min = 2131361929;
		@DimenRes public static final int design_fab_border_width = 2131361930;
		@DimenRes public static final int design_fab_elevation = 2131361931;
		@DimenRes public static final int design_fab_image_size = 2131361932;
		@DimenRes public static final int design_fab_size_mini = 2131361933;
		@DimenRes public static final int design_fab_size_normal = 2131361934;
		@DimenRes public static final int design_fab_translation_z_pressed = 2131361935;
		@DimenRes public static final int design_navigation_elevation = 2131361936;
		@DimenRes public static final int design_navigation_icon_padding = 2131361937;
		@DimenRes public static final int design_navigation_icon_size = 2131361938;
		@DimenRes public static final int design_navigation_max_width = 2131361810;
		@DimenRes public static final int design_navigation_padding_bottom = 2131361939;
		@DimenRes public static final int design_navigation_separator_vertical_padding = 2131361940;
		@DimenRes public static final int design_snackbar_action_inline_max_width = 2131361811;
		@DimenRes public static final int design_snackbar_background_corner_radius = 2131361812;
		@DimenRes public static final int design_snackbar_elevation = 2131361941;
		@DimenRes public static final int design_snackbar_extra_spacing_horizontal = 2131361813;
		@DimenRes public static final int design_snackbar_max_width = 2131361814;
		@DimenRes public static final int design_snackbar_min_width = 2131361815;
		@DimenRes public static final int design_snackbar_padding_horizontal = 2131361942;
		@DimenRes public static final int design_snackbar_padding_vertical = 2131361943;
		@DimenRes public static final int design_snackbar_padding_vertical_2lines = 2131361816;
		@DimenRes public static final int design_snackbar_text_size = 2131361944;
		@DimenRes public static final int design_tab_max_width = 2131361945;
		@DimenRes public static final int design_tab_scrollable_min_width = 2131361817;
		@DimenRes public static final int design_tab_text_size = 2131361946;
		@DimenRes public static final int design_tab_text_size_2line = 2131361947;
		@DimenRes public static final int disabled_alpha_material_dark = 2131361948;
		@DimenRes public static final int disabled_alpha_material_light = 2131361949;
		@DimenRes public static final int expand_tab_eara_height = 2131361950;
		@DimenRes public static final int expand_tab_item_height = 2131361951;
		@DimenRes public static final int field_margin_right = 2131361952;
		@DimenRes public static final int field_textsize = 2131361953;
		@DimenRes public static final int fix_panel_width = 2131361954;
		@DimenRes public static final int fixnavi_height = 2131361955;
		@DimenRes public static final int fontbig = 2131361956;
		@DimenRes public static final int fontda = 2131361957;
		@DimenRes public static final int fontxiao = 2131361958;
		@DimenRes public static final int fontzhong = 2131361959;
		@DimenRes public static final int gatewaylistheight = 2131361960;
		@DimenRes public static final int guideline_thickness = 2131361961;
		@DimenRes public static final int head_bar_height = 2131361962;
		@DimenRes public static final int height_row_weixin = 2131361963;
		@DimenRes public static final int height_top_bar = 2131361964;
		@DimenRes public static final int highlight_alpha_material_colored = 2131361965;
		@DimenRes public static final int highlight_alpha_material_dark = 2131361966;
		@DimenRes public static final int highlight_alpha_material_light = 2131361967;
		@DimenRes public static final int hint_alpha_material_dark = 2131361968;
		@DimenRes public static final int hint_alpha_material_light = 2131361969;
		@DimenRes public static final int hint_pressed_alpha_material_dark = 2131361970;
		@DimenRes public static final int hint_pressed_alpha_material_light = 2131361971;
		@DimenRes public static final int icon_size = 2131361972;
		@DimenRes public static final int image_height = 2131361973;
		@DimenRes public static final int image_thumbnail_size = 2131361804;
		@DimenRes public static final int image_thumbnail_spacing = 2131361805;
		@DimenRes public static final int item_space = 2131361974;
		@DimenRes public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361975;
		@DimenRes public static final int item_touch_helper_swipe_escape_max_velocity = 2131361976;
		@DimenRes public static final int item_touch_helper_swipe_escape_velocity = 2131361977;
		@DimenRes public static final int itempadding = 2131361978;
		@DimenRes public static final int itempanding = 2131361979;
		/**
		 * The numbers in layout_size_ names are part of the name, not the value. The fields sort
		 * as text, so layout_size_18 = 2131361986 is followed by layout_size_2 = 2131361987, and
		 * each field holds only a resource id whose size must be read through Resources.
		 */
		@DimenRes public static final int layout_size_0_6 = 2131361980;
		@DimenRes public static final int layout_size_1 = 2131361981;
		@DimenRes public static final int layout_size_10 = 2131361982;
		@DimenRes public static final int layout_size_12 = 2131361983;
		@DimenRes public static final int layout_size_14 = 2131361984;
		@DimenRes public static final int layout_size_16 = 2131361985;
		@DimenRes public static final int layout_size_18 = 2131361986;
		@DimenRes public static final int layout_size_2 = 2131361987;
		@DimenRes public static final int layout_size_20 = 2131361988;
		@DimenRes public static final int layout_size_24 = 2131361989;
		@DimenRes public static final int layout_size_28 = 2131361990;
		@DimenRes public static final int layout_size_30 = 2131361991;
		@DimenRes public static final int layout_size_32 = 2131361992;
		@DimenRes public static final int layout_size_36 = 2131361993;
		@DimenRes public static final int layout_size_4 = 2131361994;
		@DimenRes public static final int layout_size_40 = 2131361995;
		@DimenRes public static final int layout_size_42 = 2131361996;
		@DimenRes public static final int layout_size_48 = 2131361997;
		@DimenRes public static final int layout_size_6 = 2131361998;
		@DimenRes public static final int layout_size_8 = 2131361999;
		@DimenRes public static final int layout_size_80 = 2131362000;
		@DimenRes public static final int layout_size_title_bar = 2131362001;
		@DimenRes public static final int layout_space_widget = 2131362002;
		@DimenRes public static final int line_height = 2131362003;
		@DimenRes public static final int list_padding = 2131362004;
		@DimenRes public static final int listview_height = 2131362005;
		@DimenRes public static final int margin_chat_activity = 2131362006;
		@DimenRes public static final int menu_width = 2131362007;
		@DimenRes public static final int monitorpic_height = 2131362008;
		@DimenRes public static final int noitemtip_fontsize = 2131362009;
		@DimenRes public static final int notification_action_icon_size = 2131362010;
		@DimenRes public static final int notification_action_text_size = 2131362011;
		@DimenRes public static final int notification_big_circle_margin = 2131362012;
		@DimenRes public static final int notification_content_margin_start = 2131361821;
		@DimenRes public static final int notification_large_icon_height = 2131362013;
		@DimenRes public static final int notification_large_icon_width = 2131362014;
		@DimenRes public static final int notification_main_column_padding_top = 2131361822;
		@DimenRes public static final int notification_media_narrow_margin = 2131361823;
		@DimenRes public static final int notification_right_icon_size = 2131362015;
		@DimenRes public static final int notification_right_side_padding_top = 2131361819;
		@DimenRes public static final int notification_small_icon_background_padding = 2131362016;
		@DimenRes public static final int notification_small_icon_size_as_large = 2131362017;
		@DimenRes public static final int notification_subtext_size = 2131362018;
		@DimenRes public static final int notification_top_pad = 2131362019;
		@DimenRes public static final int notification_top_pad_large_text = 2131362020;
		@DimenRes public static final int padding_search_bar = 2131362021;
		@DimenRes public static final int pageindexsize = 2131362022;
		@DimenRes public static final int power = 2131362023;
		@DimenRes public static final int shadow_width = 2131362024;
		@DimenRes public static final int sidebar_text_size = 2131362025;
		@DimenRes public static final int size_12 = 2131362026;
		@DimenRes public static final int size_14 = 2131362027;
		@DimenRes public static final int size_16 = 2131362028;
		@DimenRes public static final int size_18 = 2131362029;
		@DimenRes public static final int size_20 = 2131362030;
		@DimenRes public static final int size_30 = 2131362031;
		@DimenRes public static final int size_40 = 2131362032;
		@DimenRes public static final int size_avatar = 2131362033;
		@DimenRes public static final int slidingmenu_offset = 2131362034;
		@DimenRes public static final int snap_radius = 2131362035;
		@DimenRes public static final int tabs_height = 2131362036;
		@DimenRes public static final int target_radius = 2131362037;
		@DimenRes public static final int text_large = 2131362038;
		@DimenRes public static final int text_large_more = 2131362039;
		@DimenRes public static final int text_large_size = 2131362040;
		@DimenRes public static final int text_light_size = 2131362041;
		@DimenRes public static final int text_normal = 2131362042;
		@DimenRes public static final int text_normal_size = 2131362043;
		/**
		 * text_size_12 to text_size_20 hold consecutive ids 2131362044 to 2131362051, skipping no
		 * value even where a size such as 19 has no field. Like every dimen here, each field is a
		 * lookup key, not a size.
		 */
		@DimenRes public static final int text_size_12 = 2131362044;
		@DimenRes public static final int text_size_13 = 2131362045;
		@DimenRes public static final int text_size_14 = 2131362046;
		@DimenRes public static final int text_size_15 = 2131362047;
		@DimenRes public static final int text_size_16 = 2131362048;
		@DimenRes public static final int text_size_17 = 2131362049;
		@DimenRes public static final int text_size_18 = 2131362050;
		@DimenRes public static final int text_size_20 = 2131362051;
		@DimenRes public static final int text_small = 2131362052;
		@DimenRes public static final int text_small_more = 2131362053;
		@DimenRes public static final int text_small_size = 2131362054;
		@DimenRes public static final int text_title_size = 2131362055;
		@DimenRes public static final int textpanding = 2131362056;
		@DimenRes public static final int toolbar_height = 2131362057;
		@DimenRes public static final int tv_height = 2131362058;
		@DimenRes public static final int widget_space_widget = 2131362059;
    }
    // Color ids marked @ColorRes. ContextCompat.getColor resolves one to a packed ARGB int and
    // ContextCompat.getColorStateList to a state list. Passing the id itself to a method that
    // takes a color int, such as TextView.setTextColor(int), compiles but paints with the id's
    // bits, and lint reports this through the @ColorRes mark.
    public static final class color {
	
		/**
		 * Values jump despite the name sorting. abc_background_cache_hint_selector_material_dark =
		 * 2131624241 sits far above abc_input_method_navigation_guard = 2131623937, and
		 * common_google_signin_btn_text_dark = 2131624262 is far from its _default at 2131624030,
		 * so no range check over color ids follows name order.
		 */
		@ColorRes public static final int abc_background_cache_hint_selector_material_dark = 2131624241;
		@ColorRes public static final int abc_background_cache_hint_selector_material_light = 2131624242;
		@ColorRes public static final int abc_btn_colored_borderless_text_material = 2131624243;
		@ColorRes public static final int abc_btn_colored_text_material = 2131624244;
		@ColorRes public static final int abc_color_highlight_material = 2131624245;
		@ColorRes public static final int abc_hint_foreground_material_dark = 2131624246;
		@ColorRes public static final int abc_hint_foreground_material_light = 2131624247;
		@ColorRes public static final int abc_input_method_navigation_guard = 2131623937;
		@ColorRes public static final int abc_primary_text_disable_only_material_dark = 2131624248;
		@ColorRes public static final int abc_primary_text_disable_only_material_light = 2131624249;
		@ColorRes public static final int abc_primary_text_material_dark = 2131624250;
		@ColorRes public static final int abc_primary_text_material_light = 2131624251;
		@ColorRes public static final int abc_search_url_text = 2131624252;
		@ColorRes public static final int abc_search_url_text_normal = 2131623938;
		@ColorRes public static final int abc_search_url_text_pressed = 2131623939;
		@ColorRes public static final int abc_search_url_text_selected = 2131623940;
		@ColorRes public static final int abc_secondary_text_material_dark = 2131624253;
		@ColorRes public static final int abc_secondary_text_material_light = 2131624254;
		@ColorRes public static final int abc_tint_btn_checkable = 2131624255;
		@ColorRes public static final int abc_tint_default = 2131624256;
		@ColorRes public static final int abc_tint_edittext = 2131624257;
		@ColorRes public static final int abc_tint_seek_thumb = 2131624258;
		@ColorRes public static final int abc_tint_spinner = 2131624259;
		@ColorRes public static final int abc_tint_switch_thumb = 2131624260;
		@ColorRes public static final int abc_tint_switch_track = 2131624261;
		@ColorRes public static final int accent_material_dark = 2131623941;
		@ColorRes public static final int accent_material_light = 2131623942;
		@ColorRes public static final int airguard_main_blue = 2131623943;
		@ColorRes public static final int airguard_main_gray = 2131623944;
		@ColorRes public static final int airguard_main_light_gray = 2131623945;
		@ColorRes public static final int airguard_main_title = 2131623946;
		@ColorRes public static final int app_bg_color = 2131623947;
		@ColorRes public static final int background_floating_material_dark = 2131623948;

        /**
         * These four fields are listed out of name order, before
         * background_floating_material_light. Their place in the class has no effect on their
         * values, and notification_action_color_filter = 2131623936 sits one below
         * abc_input_method_navigation_guard = 2131623937.
         */
        @ColorRes
        public static final int notification_action_color_filter = 2131623936;
        @ColorRes
        public static final int notification_icon_bg_color = 2131624155;
        @ColorRes
        public static final int ripple_material_light = 2131624188;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131624198;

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
        @ColorRes
        public static final int common_google_signin_btn_text_dark = 2131624262;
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
        /**
         * R2.color.red = 2131624178 and R2.drawable.red = 0x7f02044c are different resources under
         * one name. The same applies to yellow (2131624239 here, 0x7f0204ed as a drawable).
         */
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
        @ColorRes
        public static final int vpi__dark_theme = 2131624274;
        @ColorRes
        public static final int vpi__light_theme = 2131624275;
        /**
         * white, white_translucent and white_transparent are consecutive ids, 2131624236 to
         * 2131624238, but they name three separate color resources. Resolve each one before
         * comparing colors, since the ids say nothing about the colors themselves.
         */
        @ColorRes
        public static final int white = 2131624236;
        @ColorRes
        public static final int white_translucent = 2131624237;
        @ColorRes
        public static final int white_transparent = 2131624238;
        @ColorRes
        public static final int yellow = 2131624239;
        @ColorRes
        public static final int yourblue = 2131624240;
    }
    // Boolean resource ids marked @BoolRes. Resources.getBoolean reads the configured flag, and
    // using the constant directly as a condition does not compile because it is an int. The
    // thirteen values here run 2131492864 to 2131492876 without a gap in listed order.
    public static final class bool {
/**
 * Holds the nested colour and boolean resource identifier groups, each constant
 * being a fixed resource id.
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
}

package com.alrevo.smarthome;
import android.support.annotation.IdRes;

/**
 * Every field in R2 is a static final int set from a literal, so each one is a compile-time
 * constant. The compiler copies the value into any class that refers to it. If a value here
 * changes, every class that uses it must be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * Android resource IDs pack three parts as 0xPPTTEEEE: package, type and entry. Every value in
     * this class falls in 0x7F10xxxx. For example, 2131755417 is 0x7F100199: package 0x7F, type
     * 0x10, entry 0x0199. A value outside that range would not be an ID of the same type as its
     * neighbours.
     */
    public static final class id {
        @IdRes
        public static final int id = 2131755417;
        @android.support.annotation.IdRes
        public static final int AlterSwitch = 2131757129;
        @android.support.annotation.IdRes
        public static final int BallBeat = 2131755058;
        @android.support.annotation.IdRes
        public static final int BallClipRotate = 2131755059;
        @android.support.annotation.IdRes
        public static final int BallClipRotateMultiple = 2131755060;
        @android.support.annotation.IdRes
        public static final int BallClipRotatePulse = 2131755061;
        @android.support.annotation.IdRes
        public static final int BallGridBeat = 2131755062;
        @android.support.annotation.IdRes
        public static final int BallGridPulse = 2131755063;
        @android.support.annotation.IdRes
        public static final int BallPulse = 2131755064;
        @android.support.annotation.IdRes
        public static final int BallPulseRise = 2131755065;
        @android.support.annotation.IdRes
        public static final int BallPulseSync = 2131755066;
        @android.support.annotation.IdRes
        public static final int BallRotate = 2131755067;
        @android.support.annotation.IdRes
        public static final int BallScale = 2131755068;
        @android.support.annotation.IdRes
        public static final int BallScaleMultiple = 2131755069;
        @android.support.annotation.IdRes
        public static final int BallScaleRipple = 2131755070;
        @android.support.annotation.IdRes
        public static final int BallScaleRippleMultiple = 2131755071;
        @android.support.annotation.IdRes
        public static final int BallSpinFadeLoader = 2131755072;
        @android.support.annotation.IdRes
        public static final int BallTrianglePath = 2131755073;
        @android.support.annotation.IdRes
        public static final int BallZigZag = 2131755074;
        @android.support.annotation.IdRes
        public static final int BallZigZagDeflect = 2131755075;
        /**
         * Fields are not listed in value order. 2131755806 (0x7F10031E) comes between entries near
         * 0x7F10004x. Java gives field order no meaning, so reordering them changes nothing.
         * Changing a value does matter, since callers hold a copy of it.
         */
        @android.support.annotation.IdRes
        public static final int CropImageView = 2131755806;
        @android.support.annotation.IdRes
        public static final int CubeTransition = 2131755076;
        @android.support.annotation.IdRes
        public static final int DataSynchronization_rl = 2131756425;
        @android.support.annotation.IdRes
        public static final int FixedBehind = 2131755053;
        @android.support.annotation.IdRes
        public static final int FixedFront = 2131755054;
        @android.support.annotation.IdRes
        public static final int ItemID = 2131755676;
        @android.support.annotation.IdRes
        public static final int ItemImage = 2131755677;
        @android.support.annotation.IdRes
        public static final int LineScale = 2131755077;
        @android.support.annotation.IdRes
        public static final int LineScaleParty = 2131755078;
        @android.support.annotation.IdRes
        public static final int LineScalePulseOut = 2131755079;
        @android.support.annotation.IdRes
        public static final int LineScalePulseOutRapid = 2131755080;
        @android.support.annotation.IdRes
        public static final int LineSpinFadeLoader = 2131755081;
        @android.support.annotation.IdRes
        public static final int LinearLayout1 = 2131755861;
        @android.support.annotation.IdRes
        public static final int LinearLayoutUser = 2131756109;
        @android.support.annotation.IdRes
        public static final int Llayout_addregion1 = 2131756217;
        @android.support.annotation.IdRes
        public static final int Llayout_addregion2 = 2131756220;
        @android.support.annotation.IdRes
        public static final int Llayout_cdi = 2131755804;
        @android.support.annotation.IdRes
        public static final int Llyout_left = 2131755768;
        @android.support.annotation.IdRes
        public static final int Llyout_sceneshow = 2131757015;
        @android.support.annotation.IdRes
        public static final int Lyout_Dialogfragment_password = 2131756264;
        @android.support.annotation.IdRes
        public static final int MatchLayout = 2131755055;
        @android.support.annotation.IdRes
        public static final int Pacman = 2131755082;
        @android.support.annotation.IdRes
        public static final int RelativeLayout1 = 2131755866;
        @android.support.annotation.IdRes
        public static final int Scale = 2131755056;
        @android.support.annotation.IdRes
        public static final int SemiCircleSpin = 2131755083;
        @android.support.annotation.IdRes
        public static final int SquareSpin = 2131755084;
        @android.support.annotation.IdRes
        public static final int TextView01 = 2131757007;
        @android.support.annotation.IdRes
        public static final int Translate = 2131755057;
        @android.support.annotation.IdRes
        public static final int TriangleSkewSpin = 2131755085;
        @android.support.annotation.IdRes
        public static final int action0 = 2131756865;
        @android.support.annotation.IdRes
        public static final int action_bar = 2131755188;
        /**
         * 2131755008 is 0x7F100000, entry zero of this type and the lowest value in this class.
         * 2131757145 (action_settings, 0x7F100A59) is the highest shown.
         */
        @android.support.annotation.IdRes
        public static final int action_bar_activity_content = 2131755008;
        @android.support.annotation.IdRes
        public static final int action_bar_container = 2131755187;
        @android.support.annotation.IdRes
        public static final int action_bar_root = 2131755183;
        @android.support.annotation.IdRes
        public static final int action_bar_spinner = 2131755009;
        @android.support.annotation.IdRes
        public static final int action_bar_subtitle = 2131755154;
        @android.support.annotation.IdRes
        public static final int action_bar_title = 2131755153;
        @android.support.annotation.IdRes
        public static final int action_container = 2131756832;
        @android.support.annotation.IdRes
        public static final int action_context_bar = 2131755189;
        @android.support.annotation.IdRes
        public static final int action_divider = 2131756869;
        @android.support.annotation.IdRes
        public static final int action_image = 2131756833;
        @android.support.annotation.IdRes
        public static final int action_menu_divider = 2131755010;
        @android.support.annotation.IdRes
        public static final int action_menu_presenter = 2131755011;
        @android.support.annotation.IdRes
        public static final int action_mode_bar = 2131755185;
        @android.support.annotation.IdRes
        public static final int action_mode_bar_stub = 2131755184;
        @android.support.annotation.IdRes
        public static final int action_mode_close_button = 2131755155;
        @android.support.annotation.IdRes
        public static final int action_settings = 2131757145;
        @android.support.annotation.IdRes
        public static final int action_text = 2131756834;
        @android.support.annotation.IdRes
        public static final int actionbar_top = 2131755282;
        @android.support.annotation.IdRes
        public static final int actions = 2131756875;
        @android.support.annotation.IdRes
        public static final int activity_chooser_view_content = 2131755156;
        @android.support.annotation.IdRes
        public static final int activity_main = 2131755399;
        /**
         * Because these are constants, they can serve as switch case labels and annotation
         * arguments. If two fields in this class ever shared a value, a switch using both as
         * labels would fail to compile with a duplicate case label.
         */
        @android.support.annotation.IdRes
        public static final int add = 2131755100;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_back = 2131755240;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_manager_pwd = 2131755250;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_new_pwd = 2131755252;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_number = 2131755248;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_number_check = 2131755247;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_number_linear = 2131755246;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_number_seek = 2131755249;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_old_pwd = 2131755251;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_over_time = 2131755245;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_save = 2131755242;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_time_check = 2131755244;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_time_linear = 2131755243;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_title = 2131755241;
        @android.support.annotation.IdRes
        public static final int add_edit_pwd_verify = 2131755253;
        @android.support.annotation.IdRes
        public static final int add_gateway_id = 2131755232;
        @android.support.annotation.IdRes
        public static final int add_gateway_id_ib = 2131755230;
        @android.support.annotation.IdRes
        public static final int add_gateway_id_iv = 2131755231;
        @android.support.annotation.IdRes
        public static final int add_gateway_id_layout = 2131755229;
        @android.support.annotation.IdRes
        public static final int add_gateway_name = 2131755228;
        @android.support.annotation.IdRes
        public static final int add_gateway_name_ib = 2131755226;
        @android.support.annotation.IdRes
        public static final int add_gateway_name_iv = 2131755227;
        @android.support.annotation.IdRes
        public static final int add_gateway_name_layout = 2131755225;
        @android.support.annotation.IdRes
        public static final int add_gateway_next = 2131755238;
        @android.support.annotation.IdRes
        public static final int add_gateway_pwd = 2131755237;
        @android.support.annotation.IdRes
        public static final int add_gateway_pwd_ib = 2131755235;
        @android.support.annotation.IdRes
        public static final int add_gateway_pwd_iv = 2131755236;
        @android.support.annotation.IdRes
        public static final int add_gateway_pwd_layout = 2131755234;
        @android.support.annotation.IdRes
        public static final int add_gateway_scan = 2131755233;
        @android.support.annotation.IdRes
        public static final int add_gateway_search = 2131755239;
        @android.support.annotation.IdRes
        public static final int add_rcdev_tip = 2131756444;
        @android.support.annotation.IdRes
        public static final int add_smartLink = 2131755638;
        @android.support.annotation.IdRes
        public static final int addcamera = 2131755281;
        @android.support.annotation.IdRes
        public static final int addrc_right_arrow = 2131756231;
        @android.support.annotation.IdRes
        public static final int addrc_right_arrow2 = 2131756228;
        @android.support.annotation.IdRes
        public static final int addrc_right_arrow3 = 2131756234;
        @android.support.annotation.IdRes
        public static final int addvidicon_listitem = 2131755719;
        @android.support.annotation.IdRes
        public static final int adjust_height = 2131755135;
        @android.support.annotation.IdRes
        public static final int adjust_width = 2131755136;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_anion_image = 2131755661;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_anion_linear = 2131755660;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_anion_text = 2131755662;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_auto = 2131755651;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_auto_linear = 2131755650;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_blowing_image = 2131755664;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_blowing_linear = 2131755663;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_blowing_text = 2131755665;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_humidity_added_image = 2131755658;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_humidity_added_linear = 2131755657;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_humidity_added_text = 2131755659;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_name = 2131755649;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_open = 2131755653;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_open_linear = 2131755652;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_setting = 2131755667;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_setting_linear = 2131755666;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_water_image = 2131755655;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_water_linear = 2131755654;
        @android.support.annotation.IdRes
        public static final int air_cleaner_item_water_text = 2131755656;
        @android.support.annotation.IdRes
        public static final int air_gateway = 2131756508;
        @android.support.annotation.IdRes
        public static final int air_next = 2131756243;
        @android.support.annotation.IdRes
        public static final int air_previous = 2131756242;
        @android.support.annotation.IdRes
        public static final int alarmLogLv = 2131756244;
        @android.support.annotation.IdRes
        public static final int alarm_log_content = 2131755678;
        @android.support.annotation.IdRes
        public static final int alarm_log_time = 2131755679;
        @android.support.annotation.IdRes
        public static final int alerm_cbx_i0_layout = 2131757046;
        @android.support.annotation.IdRes
        public static final int alerm_cbx_io_move = 2131757055;
        @android.support.annotation.IdRes
        public static final int alerm_cbx_isrecord = 2131757061;
        @android.support.annotation.IdRes
        public static final int alerm_cbx_mail = 2131757059;
        @android.support.annotation.IdRes
        public static final int alerm_cbx_move_layout = 2131757042;
        @android.support.annotation.IdRes
        public static final int alerm_cbx_upload_picture = 2131757062;
        @android.support.annotation.IdRes
        public static final int alerm_edit_picture_interval = 2131757065;
        @android.support.annotation.IdRes
        public static final int alerm_eventview = 2131757050;
        @android.support.annotation.IdRes
        public static final int alerm_img_ioout_level_drop = 2131757058;
        @android.support.annotation.IdRes
        public static final int alerm_img_leveldrop = 2131757049;
        @android.support.annotation.IdRes
        public static final int alerm_img_preset_drop = 2131757054;
        @android.support.annotation.IdRes
        public static final int alerm_img_sensitive_drop = 2131757045;
        @android.support.annotation.IdRes
        public static final int alerm_io_move_view = 2131757056;
        @android.support.annotation.IdRes
        public static final int alerm_ioview = 2131757047;
        @android.support.annotation.IdRes
        public static final int alerm_moveview = 2131757043;
        @android.support.annotation.IdRes
        public static final int alerm_tv_ioout_level_value = 2131757057;
        @android.support.annotation.IdRes
        public static final int alerm_tv_preset = 2131757053;
        @android.support.annotation.IdRes
        public static final int alerm_tv_sensitivity = 2131757044;
        @android.support.annotation.IdRes
        public static final int alerm_tv_triggerlevel = 2131757048;
        @android.support.annotation.IdRes
        public static final int alerm_uploadpicture_view = 2131757063;
        @android.support.annotation.IdRes
        public static final int alertTitle = 2131755176;
        @android.support.annotation.IdRes
        public static final int alert_log_back = 2131755343;
        @android.support.annotation.IdRes
        public static final int alert_log_item_content = 2131755349;
        @android.support.annotation.IdRes
        public static final int alert_log_item_time = 2131755348;
        @android.support.annotation.IdRes
        public static final int alert_log_null = 2131755345;
        @android.support.annotation.IdRes
        public static final int alert_log_recyclerview = 2131755347;
        @android.support.annotation.IdRes
        public static final int alert_log_refresh = 2131755346;
        @android.support.annotation.IdRes
        public static final int alert_log_title = 2131755344;
        @android.support.annotation.IdRes
        public static final int alert_message = 2131755972;
        @android.support.annotation.IdRes
        public static final int all = 2131755049;
        @android.support.annotation.IdRes
        public static final int all_pic_check_grid_textView1 = 2131756532;
        @android.support.annotation.IdRes
        public static final int always = 2131755137;
        @android.support.annotation.IdRes
        public static final int app_home = 2131756649;
        @android.support.annotation.IdRes
        public static final int app_logo = 2131756583;
        @android.support.annotation.IdRes
        public static final int app_logo_province = 2131756584;

        @android.support.annotation.IdRes
        public static final int app_name = 2131756585;
        @android.support.annotation.IdRes
        public static final int app_name_title = 2131756582;
        @android.support.annotation.IdRes
        public static final int app_need_size = 2131756588;
        @android.support.annotation.IdRes
        public static final int app_progress = 2131756589;
        @android.support.annotation.IdRes
        public static final int app_size = 2131756587;
        @android.support.annotation.IdRes
        public static final int app_version = 2131756586;
        @android.support.annotation.IdRes
        public static final int areaRl = 2131756235;
        @android.support.annotation.IdRes
        public static final int area_edit_customname = 2131756247;
        @android.support.annotation.IdRes
        public static final int area_edit_icon_rl = 2131756248;
        @android.support.annotation.IdRes
        public static final int area_edit_picture_rl = 2131756251;
        @android.support.annotation.IdRes
        public static final int area_edit_right_arrow = 2131756253;
        @android.support.annotation.IdRes
        public static final int area_edit_right_arrow2 = 2131756250;
        @android.support.annotation.IdRes
        public static final int area_func_group_rl = 2131756420;
        @android.support.annotation.IdRes
        public static final int area_icon = 2131756249;
        @android.support.annotation.IdRes
        public static final int arrow = 2131755675;
        @android.support.annotation.IdRes
        public static final int auto = 2131755107;
        @android.support.annotation.IdRes
        public static final int auto_focus = 2131755012;
        @android.support.annotation.IdRes
        public static final int automata_back = 2131755380;
        @android.support.annotation.IdRes
        public static final int automata_gateway_connect_log = 2131755388;
        @android.support.annotation.IdRes
        public static final int automata_gateway_offline = 2131756256;
        @android.support.annotation.IdRes
        public static final int automata_gateway_online = 2131756255;
        @android.support.annotation.IdRes
        public static final int automata_gateway_recyclerview = 2131756257;
        @android.support.annotation.IdRes
        public static final int automata_gateway_select = 2131756254;
        @android.support.annotation.IdRes
        public static final int automata_gateway_state = 2131755385;
        @android.support.annotation.IdRes
        public static final int automata_gateway_state_log = 2131755387;
        @android.support.annotation.IdRes
        public static final int automata_item_content = 2131756258;
        @android.support.annotation.IdRes
        public static final int automata_item_time = 2131756259;
        @android.support.annotation.IdRes
        public static final int automata_lock = 2131755384;
        @android.support.annotation.IdRes
        public static final int automata_lock_fail = 2131756262;
        @android.support.annotation.IdRes
        public static final int automata_lock_log = 2131755386;
        @android.support.annotation.IdRes
        public static final int automata_lock_recyclerview = 2131756263;
        @android.support.annotation.IdRes
        public static final int automata_lock_select = 2131756260;
        @android.support.annotation.IdRes
        public static final int automata_lock_success = 2131756261;
        @android.support.annotation.IdRes
        public static final int automata_power = 2131755383;
        @android.support.annotation.IdRes
        public static final int automata_switch = 2131755382;
        @android.support.annotation.IdRes
        public static final int automata_title = 2131755381;
        @android.support.annotation.IdRes
        public static final int automata_unusual_log = 2131755389;
        @android.support.annotation.IdRes
        public static final int avatar = 2131755994;
        @android.support.annotation.IdRes
        public static final int avatar_container = 2131755993;
        @android.support.annotation.IdRes
        public static final int back = 2131755453;
        @android.support.annotation.IdRes
        public static final int backButton = 2131755509;
        @android.support.annotation.IdRes
        public static final int back_button = 2131756537;
        @android.support.annotation.IdRes
        public static final int back_title_divider = 2131755715;
        @android.support.annotation.IdRes
        public static final int barcode_image_view = 2131755740;
        @android.support.annotation.IdRes
        public static final int basic = 2131755050;
        @android.support.annotation.IdRes
        public static final int beginning = 2131755133;
        @android.support.annotation.IdRes
        public static final int bmapView = 2131755967;
        @android.support.annotation.IdRes
        public static final int bnt_OK = 2131756440;
        @android.support.annotation.IdRes
        public static final int bnt_dialog1 = 2131755869;
        @android.support.annotation.IdRes
        public static final int bnt_dialog2 = 2131755870;
        @android.support.annotation.IdRes
        public static final int bnt_dialog3 = 2131755872;
        @android.support.annotation.IdRes
        public static final int bnt_get_code = 2131757001;
        @android.support.annotation.IdRes
        public static final int bnt_get_code_linear = 2131757000;
        @android.support.annotation.IdRes
        public static final int bnt_quit = 2131756265;
        @android.support.annotation.IdRes
        public static final int bnt_register_send = 2131756117;
        @android.support.annotation.IdRes
        public static final int bnt_remotemonitor_delete = 2131757010;
        @android.support.annotation.IdRes
        public static final int bnt_remotemonitor_save = 2131757009;
        @android.support.annotation.IdRes
        public static final int bnt_remotemonitor_up = 2131756809;
        @android.support.annotation.IdRes
        public static final int bnt_save = 2131755631;
        @android.support.annotation.IdRes
        public static final int bnt_sd_1 = 2131755801;
        @android.support.annotation.IdRes
        public static final int bnt_sd_2 = 2131755802;
        @android.support.annotation.IdRes
        public static final int bnt_searchwire = 2131755630;
        @android.support.annotation.IdRes
        public static final int bookmark_title = 2131755720;
        @android.support.annotation.IdRes
        public static final int bookmark_url = 2131755721;
        @android.support.annotation.IdRes
        public static final int bottom = 2131755108;
        @android.support.annotation.IdRes
        public static final int brightseekBar1 = 2131755722;
        @android.support.annotation.IdRes
        public static final int bt_home_component = 2131756339;
        @android.support.annotation.IdRes
        public static final int bt_login_server = 2131756370;
        @android.support.annotation.IdRes
        public static final int btnAdd = 2131755640;
        @android.support.annotation.IdRes
        public static final int btnCancel = 2131755641;
        @android.support.annotation.IdRes
        public static final int btnFormatSDCard = 2131757079;
        @android.support.annotation.IdRes
        public static final int btn_Ok = 2131756487;
        @android.support.annotation.IdRes
        public static final int btn_answer_call = 2131756094;
        @android.support.annotation.IdRes
        public static final int btn_cancel = 2131755973;
        @android.support.annotation.IdRes
        public static final int btn_close = 2131755946;
        @android.support.annotation.IdRes
        public static final int btn_come = 2131756781;
        @android.support.annotation.IdRes
        public static final int btn_config = 2131755409;
        @android.support.annotation.IdRes
        public static final int btn_findpwd_nextstep = 2131755463;
        @android.support.annotation.IdRes
        public static final int btn_format = 2131757074;
        @android.support.annotation.IdRes
        public static final int btn_hangup_call = 2131756091;
        @android.support.annotation.IdRes
        public static final int btn_hint_sure = 2131755789;
        @android.support.annotation.IdRes
        public static final int btn_leave = 2131756782;
        @android.support.annotation.IdRes
        public static final int btn_ll_emptyview = 2131757136;
        @android.support.annotation.IdRes
        public static final int btn_location_send = 2131755966;
        @android.support.annotation.IdRes
        public static final int btn_low_power = 2131756797;
        @android.support.annotation.IdRes
        public static final int btn_many_enter = 2131756798;
        @android.support.annotation.IdRes
        public static final int btn_mine_exit = 2131756399;
        @android.support.annotation.IdRes
        public static final int btn_more = 2131756043;
        @android.support.annotation.IdRes
        public static final int btn_ok = 2131755974;
        @android.support.annotation.IdRes
        public static final int btn_over_time = 2131756799;
        @android.support.annotation.IdRes
        public static final int btn_press_to_speak = 2131756037;
        @android.support.annotation.IdRes
        public static final int btn_record_video = 2131756083;
        @android.support.annotation.IdRes
        public static final int btn_refuse_call = 2131756093;
        @android.support.annotation.IdRes
        public static final int btn_reload = 2131756545;
        @android.support.annotation.IdRes
        public static final int btn_resetpwd = 2131755575;
        @android.support.annotation.IdRes
        public static final int btn_restore = 2131755947;
        @android.support.annotation.IdRes
        public static final int btn_save = 2131755410;
        @android.support.annotation.IdRes
        public static final int btn_send = 2131756044;
        @android.support.annotation.IdRes
        public static final int btn_set_mode_keyboard = 2131756036;
        @android.support.annotation.IdRes
        public static final int btn_set_mode_voice = 2131756035;
        @android.support.annotation.IdRes
        public static final int btn_smartLink_back = 2131756473;
        @android.support.annotation.IdRes
        public static final int btn_smartLink_cancel = 2131756470;
        @android.support.annotation.IdRes
        public static final int btn_smartLink_next = 2131756461;
        @android.support.annotation.IdRes
        public static final int btn_sure = 2131756138;
        @android.support.annotation.IdRes
        public static final int btn_union = 2131756481;
        @android.support.annotation.IdRes
        public static final int btn_union_control = 2131756349;
        @android.support.annotation.IdRes
        public static final int bubble = 2131756003;
        @android.support.annotation.IdRes
        public static final int button1 = 2131755929;
        @android.support.annotation.IdRes
        public static final int button2 = 2131755930;
        @android.support.annotation.IdRes
        public static final int button3 = 2131755931;
        @android.support.annotation.IdRes
        public static final int buttonPanel = 2131755163;
    }

    /**
     * These are IDs of integer resources, not the integers themselves. All of them fall in
     * 0x7F0Dxxxx. For example, 2131558401 is 0x7F0D0001. To get the configured number, read it
     * through Resources.getInteger with one of these IDs.
     */
    public static final class integer {
        @android.support.annotation.IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @android.support.annotation.IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        @android.support.annotation.IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131558403;
        @android.support.annotation.IntegerRes
        public static final int bottom_sheet_slide_duration = 2131558404;
        @android.support.annotation.IntegerRes
        public static final int cancel_button_image_alpha = 2131558405;
        @android.support.annotation.IntegerRes
        public static final int default_circle_indicator_orientation = 2131558406;
        @android.support.annotation.IntegerRes
        public static final int default_fiv_duration = 2131558407;
        @android.support.annotation.IntegerRes
        public static final int default_fiv_rotations = 2131558408;
        @android.support.annotation.IntegerRes
        public static final int default_title_indicator_footer_indicator_style = 2131558409;
        @android.support.annotation.IntegerRes
        public static final int default_title_indicator_line_position = 2131558410;
        @android.support.annotation.IntegerRes
        public static final int default_underline_indicator_fade_delay = 2131558411;
        @android.support.annotation.IntegerRes
        public static final int default_underline_indicator_fade_length = 2131558412;
        /**
         * 2131558400 is 0x7F0D0000, entry zero and the lowest value in this class, even though it
         * is listed after entries 1 to 12. Its position in the list has no effect.
         */
        @android.support.annotation.IntegerRes
        public static final int design_snackbar_text_max_lines = 2131558400;
        /**
         * This holds a resource ID, 2131558413, not a version number. Comparing it against a
         * version value would compare against the ID.
         */
        @android.support.annotation.IntegerRes
        public static final int google_play_services_version = 2131558413;
        @android.support.annotation.IntegerRes
        public static final int hide_password_duration = 2131558414;
        /**
         * pwd_len holds the ID 2131558415, not a length. Code that needs the length itself must
         * resolve the ID first. Using this constant directly as a length limit would use a number
         * above two billion.
         */
        @android.support.annotation.IntegerRes
        public static final int pwd_len = 2131558415;
        @android.support.annotation.IntegerRes
        public static final int show_password_duration = 2131558416;
        @android.support.annotation.IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558417;
    }

    public static final class string {
        /**
         * Values within this class are not contiguous. wifi_set_hint (0x7F0909AF) and wifi_setting
         * (0x7F0909B0) sit next to each other, while wifi_set_success (0x7F0906D9) is 726 entries
         * lower. Nothing here relies on string IDs being consecutive.
         */
        @android.support.annotation.StringRes
        public static final int wifi_set_hint = 2131298735;
        @android.support.annotation.StringRes
        public static final int wifi_set_success = 2131298009;
        @android.support.annotation.StringRes
        public static final int wifi_setting = 2131298736;
        @android.support.annotation.StringRes
        public static final int wifi_signal_strong = 2131298010;
        @android.support.annotation.StringRes
        public static final int wifi_ssid_label = 2131298011;
        @android.support.annotation.StringRes
        public static final int wifi_type_label = 2131298012;
        @android.support.annotation.StringRes
        public static final int wire_setup = 2131298013;
        @android.support.annotation.StringRes
        public static final int wireless_not_set = 2131298014;
        @android.support.annotation.StringRes
        public static final int wireless_set = 2131298015;
        @android.support.annotation.StringRes
        public static final int wiresetting = 2131298016;
        @android.support.annotation.StringRes
        public static final int wjm = 2131298017;
        @android.support.annotation.StringRes
        public static final int work = 2131298018;
        @android.support.annotation.StringRes
        public static final int wxly = 2131298019;
        @android.support.annotation.StringRes
        public static final int xh = 2131298020;
        @android.support.annotation.StringRes
        public static final int xinghao = 2131298021;
        @android.support.annotation.StringRes
        public static final int xinmima = 2131298022;
        @android.support.annotation.StringRes
        public static final int xstp = 2131298023;
        @android.support.annotation.StringRes
        public static final int xzxttz = 2131298024;
        /**
         * 2131298137 is out of sequence with the fields around it, as are 2131298325 below and the
         * wifi entries above. No field's value depends on its position or on its neighbours.
         */
        @android.support.annotation.StringRes
        public static final int yangshengqi = 2131298137;
        @android.support.annotation.StringRes
        public static final int ybyqtdk = 2131298025;
        @android.support.annotation.StringRes
        public static final int ydyt = 2131298026;
        @android.support.annotation.StringRes
        public static final int yes = 2131298027;
        @android.support.annotation.StringRes
        public static final int yhxx = 2131298028;
        @android.support.annotation.StringRes
        public static final int ymsz = 2131298029;
        @android.support.annotation.StringRes
        public static final int you_are_group = 2131298325;
        @android.support.annotation.StringRes
        public static final int you_are_not_connected_to_the_network_please_try_again = 2131298030;
        @android.support.annotation.StringRes
        public static final int you_are_notcrop_picture = 2131298031;
        @android.support.annotation.StringRes
        public static final int youxiang = 2131298032;
        @android.support.annotation.StringRes
        public static final int youxianggateway = 2131298033;
        @android.support.annotation.StringRes
        public static final int yuanchengxinxi = 2131298034;
        @android.support.annotation.StringRes
        public static final int yuanmima = 2131298035;
        @android.support.annotation.StringRes
        public static final int zbzcjt = 2131298036;
        @android.support.annotation.StringRes
        public static final int zhanghao = 2131298037;
        @android.support.annotation.StringRes
        public static final int zigbee = 2131298038;
        /**
         * The highest value in this class is 2131298736 (wifi_setting) and the lowest is
         * 2131298009 (wifi_set_success). A constant added here would need its own distinct value
         * inside the 0x7F09 type range to stay consistent with the rest.
         */
        @android.support.annotation.StringRes
        public static final int zxing_url = 2131298039;
    }

}

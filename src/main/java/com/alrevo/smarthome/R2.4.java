package com.alrevo.smarthome;

import android.support.annotation.DrawableRes;

/**
 * These are drawable resource ids held as compile-time constants. Each field is static final and
 * set from a literal, so javac copies the number into every class that reads it. A caller keeps
 * the old number until that caller is itself recompiled. When a value changes, rebuild everything
 * that refers to it at the same time. Being constant expressions also lets these names be used as
 * annotation arguments and as switch case labels.
 */
public final class R2 {
  /**
   * The lowercase nested class makes references read as R2.drawable.name. It holds only constants.
   * Entries are sorted by name, and each value is exactly one above the previous one. They run
   * from 0x7f0200dd for btn_green_click to 0x7f0201fd for ee_13: 0x1fd - 0xdd = 288, so there are
   * 289 distinct, consecutive ids. Keep every value distinct. Two equal values would make a switch
   * over them fail to compile with a duplicate case label, and both names would load the same
   * image.
   */
  public static final class drawable {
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

    /**
     * '_' is character 0x5F and sorts before every lowercase letter. That is why all btn_ names
     * come first and btnselector follows them. For example, btn_white_click is 0x7f0200fc and
     * btnselector is 0x7f0200fd. A new btn_ name would be placed before btnselector and would move
     * btnselector and every later entry up by one.
     */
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

    /**
     * Each sign-in button name without a suffix sorts directly before its _disabled, _focused,
     * _normal and _pressed variants. Here that is 0x7f020120, followed by 0x7f020121 to
     * 0x7f020124. The same five-id pattern repeats for the icon and text forms, light and dark, of
     * both the google and plus sets.
     */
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

    /**
     * The ease_ names form one unbroken run from 0x7f020173 to 0x7f0201f6: 0x1f6 - 0x173 = 131, so
     * there are 132 entries. A new name with a prefix that sorts between e and ease_ would shift
     * this whole run.
     */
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
     * The _f1 to _f3 frames follow their base name at 0x7f02019a to 0x7f02019c, and the chatto set
     * repeats this at 0x7f0201a9 to 0x7f0201ab. With single digits, character order matches frame
     * order only up to _f9. A tenth frame named _f10 would sort between _f1 and _f2.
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
     * The zero-padded suffixes make character order match frame order. That gives fourteen
     * consecutive ids, from 0x7f0201d1 for frame 01 to 0x7f0201de for frame 14, so frame n equals
     * 0x7f0201d0 + n. Any arithmetic based on that holds only while no other name sorts in
     * between. Referring to each frame by name does not depend on it.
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
     * ee_1 sorts before ee_10 because names are compared character by character, not as numbers.
     * ee_1 is 0x7f0201f9, and ee_10 through ee_13 follow as 0x7f0201fa to 0x7f0201fd. A name such
     * as ee_2 would sort after ee_13 and shift nothing above it. The number in these names is
     * therefore not an offset: ee_10 is only one above ee_1.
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
  }
}

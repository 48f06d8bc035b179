package com.alrevo.smarthome;

import android.support.annotation.IdRes;

/**
 * Holds view id values as static final int constants with literal initializers. Java inlines such
 * constants into every class that reads them, so a changed value only reaches callers once they
 * are recompiled. Because they are constant expressions, they can be used in annotation attributes
 * and switch case labels, where a non-constant int would not compile.
 */
public final class R2 {
  /**
   * Members are read as R2.id.<name>. Entries are kept in ASCII order of their names, not of their
   * values. Uppercase letters and underscores sort before lowercase, so tabMode comes before
   * tab_bar, which comes before tablayout. Place new entries by that rule.
   */
  public static final class id {
    @IdRes
    public static final int id=0x7F100199;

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

    @IdRes
    public static final int soft_lock_name=0x7F1006AD;

    @IdRes
    public static final int soft_nine=0x7F1004B3;

    /**
     * soft_one through soft_nine hold consecutive values, 0x7F1004AB to 0x7F1004B3. soft_star,
     * soft_zero and soft_jin follow at 0x7F1004B4 to 0x7F1004B6. Nothing here enforces that run,
     * so never work out which key was pressed by subtracting one id from another.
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
     * status1 to status4 step by 6, from 0x7F100641 through 0x7F100647 and 0x7F10064D to
     * 0x7F100653. As with the keypad ids, treat that spacing as chance, not as a rule to compute
     * with.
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
     * tableRow7 (0x7F10025D) falls between tableRow1 (0x7F10025C) and tableRow2 (0x7F10025E). This
     * shows that a numeric suffix in a name says nothing about where the value sits.
     */
    @IdRes
    public static final int tableRow7=0x7F10025D;

    @IdRes
    public static final int takepic_date=0x7F10083B;

    @IdRes
    public static final int takepic_time=0x7F10083C;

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

    @IdRes
    public static final int tv_cloud_modifyCode=0x7F1004F2;

    @IdRes
    public static final int tv_cloud_modifyPwd=0x7F1004F1;

    @IdRes
    public static final int tv_cloud_name=0x7F1004F0;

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
  }
}

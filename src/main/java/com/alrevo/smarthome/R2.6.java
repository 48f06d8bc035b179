package com.alrevo.smarthome;
import android.support.annotation.DrawableRes;

/**
 * Generated resource class. Its nested drawable class maps drawable resource names
 * to their integer identifiers.
 */
public final class R2 {
    /**
     * Each field is a compile-time constant, so javac copies the value into every class that reads
     * it. Changing a value here does nothing for callers until they are recompiled, and a stale
     * copy would point at a different drawable. Being constant expressions, these fields are also
     * legal as annotation arguments and switch case labels, where a non-final field would not be.
     */
    public static final class drawable {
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
        /**
         * This name and upgrade_checked above are separate fields with distinct ids (0x7f0204c2
         * and 0x7f0204bd). Merging or renaming one changes which drawable callers get.
         */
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
        /**
         * The double underscore is part of the field name and must be written exactly as it
         * appears here.
         */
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
        /**
         * Last field of the block. Its entry index 0x04ee sets the upper end of the consecutive
         * run that starts at 0x0474, which is 123 ids in total.
         */
        @DrawableRes public static final int yxlogo=0x7f0204ee;
    }

}

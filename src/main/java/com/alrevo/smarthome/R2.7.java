package com.alrevo.smarthome;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Nested resource-ID classes for dimensions and colors, which map resource names
 * to their integer IDs.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
public final class R2 {

	// Each constant is a resource ID, not a size. The actual dimension is read through Resources,
	// for example getDimension for a float or getDimensionPixelSize for a rounded pixel count,
	// using the device's density at that moment. Passing one of these ints straight to a layout
	// setter would use the ID itself as a pixel value.
	public static final class dimen {
		/**
		 * Every field is a static final int initialised with a literal, so it is a compile-time
		 * constant. Java copies the value into each class that reads it rather than looking it up
		 * at run time. If a number here changes, every class that reads it must be recompiled, or
		 * it keeps the old ID.
		 */
		@DimenRes public static final int abc_action_bar_content_inset_material = 2131361806;
		@DimenRes public static final int abc_action_bar_content_inset_with_nav = 2131361807;
		/**
		 * Entries are listed alphabetically by name, not by ID. This ID (2131361793) is lower than
		 * the two lines above it. Nothing in this class depends on the numbers being in order, so
		 * add a new name at its alphabetical place and do not renumber its neighbours.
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
		/**
		 * This is the lowest ID in dimen, 2131361792. The highest is widget_space_widget at
		 * 2131362059. Every dimen ID sits between those two values.
		 */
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
		/**
		 * Field names must match the resource names exactly, including case. bnt_Height and
		 * bnt_Width keep their capital letters because a differently spelled Java name would no
		 * longer pair with the same resource.
		 */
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
		/**
		 * itempadding and itempanding are two separate resources with separate IDs. Merging or
		 * renaming one breaks every caller of the other spelling.
		 */
		@DimenRes public static final int itempanding = 2131361979;
		/**
		 * The digits in names such as layout_size_0_6 are part of the identifier only. The size is
		 * whatever the resource defines, so check the resource value before relying on the name.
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
	
	// Colour IDs lie in a separate numeric range from dimen IDs. The lowest shown is 2131623937
	// and the highest is 2131624261, both above every dimen ID. A dimen constant therefore never
	// equals a colour constant in this class.
	public static final class color {
		@ColorRes public static final int abc_background_cache_hint_selector_material_dark = 2131624241;
		@ColorRes public static final int abc_background_cache_hint_selector_material_light = 2131624242;
		@ColorRes public static final int abc_btn_colored_borderless_text_material = 2131624243;
		@ColorRes public static final int abc_btn_colored_text_material = 2131624244;
		@ColorRes public static final int abc_color_highlight_material = 2131624245;
		@ColorRes public static final int abc_hint_foreground_material_dark = 2131624246;
		@ColorRes public static final int abc_hint_foreground_material_light = 2131624247;
		/**
		 * Being in the same class and listed together does not make these IDs consecutive. Never
		 * compute one colour ID from another by adding an offset.
		 */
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
		/**
		 * The airguard_main_* colours are four distinct IDs, 2131623943 to 2131623946. Each must
		 * be resolved separately, because nothing here groups them into a palette.
		 */
		@ColorRes public static final int airguard_main_blue = 2131623943;
		@ColorRes public static final int airguard_main_gray = 2131623944;
		@ColorRes public static final int airguard_main_light_gray = 2131623945;
		@ColorRes public static final int airguard_main_title = 2131623946;
		@ColorRes public static final int app_bg_color = 2131623947;
		/**
		 * This is the last colour declared in the class. Any colour resource not listed here has
		 * no R2 constant, and code that names it through R2 will not compile.
		 */
		@ColorRes public static final int background_floating_material_dark = 2131623948;
	}
}

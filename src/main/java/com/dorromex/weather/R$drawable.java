/*
 * Maps drawable resource names to the integer IDs that the Android resource system uses to find
 * each drawable at run time, so callers can refer to a drawable by name rather than by number.
 * Every member is a public static final int constant. There is no method, no mutable state and no
 * order of calls to keep. The values rise by one per field in declaration order, from 0x7f080007
 * to 0x7f0801b8, and must stay in step with the compiled resource table the app ships with.
 */
package com.dorromex.weather;

/**
 * Declared final so it cannot be subclassed. It has no explicit constructor, so Java supplies a
 * default one, but an instance would carry nothing because every field is static. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it. If this file is
 * regenerated with different numbers and those classes are not recompiled, they keep the old
 * numbers and load the wrong drawable or none.
 */
public final class R$drawable {
  /**
   * Every ID here splits into three parts by the Android resource ID layout. The top byte 0x7f
   * marks the app's own package. The next byte, 0x08, is the type shared by every field in this
   * class. The low 16 bits are the entry index. For 0x7f080007 that gives package 0x7f, type 0x08
   * and entry 7, the lowest entry in this list.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  /**
   * A name that extends another by a suffix sorts directly after it. abc_btn_check_material is
   * 0x7f08000a and abc_btn_check_material_anim is 0x7f08000b. The pair are separate resources with
   * separate IDs, and no shared prefix ties them together at run time.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  /**
   * The dark and light variants are two distinct entries, 0x7f08002f and 0x7f080030. Choosing
   * between them means choosing a field. No flag or offset selects the variant, so code that needs
   * both must name both.
   */
  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  public static final int abc_vector_test = 0x7f08005c;

  public static final int avd_hide_password = 0x7f08005d;

  public static final int avd_show_password = 0x7f08005e;

  public static final int base_progressbar_bg = 0x7f08005f;

  public static final int base_shape_button_bg_blue = 0x7f080060;

  public static final int base_shape_dialog_white_bg = 0x7f080061;

  /**
   * A field name here matches the drawable's resource name, which by Android convention is its
   * file name without the extension. Renaming the drawable file therefore renames this field.
   * Every old reference then fails at compile time rather than silently pointing elsewhere.
   */
  public static final int base_webview_pop_white_bg = 0x7f080062;

  public static final int bd_bg_square_round_corner_blue = 0x7f080063;

  public static final int bd_progress_bar_horizontal_blue = 0x7f080064;

  public static final int brvah_sample_footer_loading = 0x7f080065;

  public static final int brvah_sample_footer_loading_progress = 0x7f080066;

  public static final int btn_checkbox_checked_mtrl = 0x7f080067;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080068;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080069;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08006a;

  public static final int btn_radio_off_mtrl = 0x7f08006b;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;

  public static final int btn_radio_on_mtrl = 0x7f08006d;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;

  public static final int btn_square_round_corner_blue = 0x7f08006f;

  public static final int calendar_bg_btn = 0x7f080070;

  public static final int calendar_tabselector_bg = 0x7f080071;

  public static final int calendar_tabselector_bg_item_left_normal = 0x7f080072;

  public static final int calendar_tabselector_bg_item_left_selected = 0x7f080073;

  public static final int calendar_tabselector_bg_item_middle_normal = 0x7f080074;

  public static final int calendar_tabselector_bg_item_middle_selected = 0x7f080075;

  public static final int calendar_tabselector_bg_item_right_normal = 0x7f080076;

  public static final int calendar_tabselector_bg_item_right_selected = 0x7f080077;

  public static final int cv_bg_material = 0x7f080078;

  public static final int design_bottom_navigation_item_background = 0x7f080079;

  public static final int design_fab_background = 0x7f08007a;

  public static final int design_ic_visibility = 0x7f08007b;

  public static final int design_ic_visibility_off = 0x7f08007c;

  public static final int design_password_eye = 0x7f08007d;

  public static final int design_snackbar_background = 0x7f08007e;

  /**
   * Fields with the same leading characters sit together only because the list follows name order.
   * The gdt_ block runs from 0x7f08007f to 0x7f08009a. A new drawable whose name sorts inside that
   * block would take an ID there and push every later field up by one.
   */
  public static final int gdt_ic_back = 0x7f08007f;

  public static final int gdt_ic_browse = 0x7f080080;

  public static final int gdt_ic_download = 0x7f080081;

  public static final int gdt_ic_enter_fullscreen = 0x7f080082;

  public static final int gdt_ic_exit_fullscreen = 0x7f080083;

  public static final int gdt_ic_express_back_to_port = 0x7f080084;

  public static final int gdt_ic_express_close = 0x7f080085;

  public static final int gdt_ic_express_enter_fullscreen = 0x7f080086;

  public static final int gdt_ic_express_pause = 0x7f080087;

  public static final int gdt_ic_express_play = 0x7f080088;

  public static final int gdt_ic_express_volume_off = 0x7f080089;

  public static final int gdt_ic_express_volume_on = 0x7f08008a;

  public static final int gdt_ic_gesture_arrow_down = 0x7f08008b;

  public static final int gdt_ic_gesture_arrow_right = 0x7f08008c;

  public static final int gdt_ic_gesture_hand = 0x7f08008d;

  public static final int gdt_ic_native_back = 0x7f08008e;

  public static final int gdt_ic_native_download = 0x7f08008f;

  public static final int gdt_ic_native_volume_off = 0x7f080090;

  public static final int gdt_ic_native_volume_on = 0x7f080091;

  public static final int gdt_ic_pause = 0x7f080092;

  public static final int gdt_ic_play = 0x7f080093;

  public static final int gdt_ic_progress_thumb_normal = 0x7f080094;

  public static final int gdt_ic_replay = 0x7f080095;

  public static final int gdt_ic_seekbar_background = 0x7f080096;

  public static final int gdt_ic_seekbar_progress = 0x7f080097;

  public static final int gdt_ic_video_detail_close = 0x7f080098;

  public static final int gdt_ic_volume_off = 0x7f080099;

  public static final int gdt_ic_volume_on = 0x7f08009a;

  /**
   * None of these values is 0, because the top byte is always 0x7f. Android treats 0 as meaning no
   * resource, so a 0 read where one of these was expected shows that a field was never set, not
   * that it holds this drawable.
   */
  public static final int gray_circle_bg = 0x7f08009b;

  public static final int gray_square_circle_bg_white_stroke = 0x7f08009c;

  public static final int ic_action_close = 0x7f08009d;

  public static final int ic_clock_black_24dp = 0x7f08009e;

  public static final int ic_keyboard_black_24dp = 0x7f08009f;

  /**
   * Worked decoding of the entry part: 0x7f0800a0 has low 16 bits 0x00a0, which is entry 160 under
   * type 0x08. The next field, ic_launcher_foreground, is 0x7f0800a1, entry 161.
   */
  public static final int ic_launcher_background = 0x7f0800a0;

  public static final int ic_launcher_foreground = 0x7f0800a1;

  public static final int ic_mtrl_checked_circle = 0x7f0800a2;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800a3;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800a4;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800a5;

  public static final int ic_stat_bd_notif_download = 0x7f0800a6;

  public static final int ic_widget_refresh = 0x7f0800a7;

  /**
   * Names are compared byte by byte. ic_widget_refresh and icon_download_new first differ at their
   * third character, where '_' (0x5F) sorts before 'o' (0x6F). That is why icon_download_new comes
   * after, at 0x7f0800a8, one past 0x7f0800a7.
   */
  public static final int icon_download_new = 0x7f0800a8;

  public static final int jpush_ic_action_cancle = 0x7f0800a9;

  public static final int jpush_ic_action_close = 0x7f0800aa;

  public static final int jpush_ic_action_close2 = 0x7f0800ab;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f0800ac;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f0800ad;

  public static final int jpush_richpush_btn_selector = 0x7f0800ae;

  public static final int jpush_richpush_progressbar = 0x7f0800af;

  public static final int load_failed = 0x7f0800b0;

  public static final int material_cursor_drawable = 0x7f0800b1;

  public static final int material_ic_calendar_black_24dp = 0x7f0800b2;

  public static final int material_ic_clear_black_24dp = 0x7f0800b3;

  public static final int material_ic_edit_black_24dp = 0x7f0800b4;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800b5;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800b6;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800b7;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800b8;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800b9;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800ba;

  public static final int mtrl_dialog_background = 0x7f0800bb;

  public static final int mtrl_dropdown_arrow = 0x7f0800bc;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0800bd;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0800be;

  public static final int mtrl_ic_cancel = 0x7f0800bf;

  public static final int mtrl_ic_error = 0x7f0800c0;

  public static final int mtrl_popupmenu_background = 0x7f0800c1;

  public static final int mtrl_popupmenu_background_dark = 0x7f0800c2;

  public static final int mtrl_tabs_default_indicator = 0x7f0800c3;

  public static final int navigation_empty_icon = 0x7f0800c4;

  public static final int notification_action_background = 0x7f0800c5;

  public static final int notification_bg = 0x7f0800c6;

  public static final int notification_bg_low = 0x7f0800c7;

  public static final int notification_bg_low_normal = 0x7f0800c8;

  public static final int notification_bg_low_pressed = 0x7f0800c9;

  public static final int notification_bg_normal = 0x7f0800ca;

  public static final int notification_bg_normal_pressed = 0x7f0800cb;

  public static final int notification_icon_background = 0x7f0800cc;

  public static final int notification_template_icon_bg = 0x7f0800cd;

  public static final int notification_template_icon_low_bg = 0x7f0800ce;

  public static final int notification_tile_bg = 0x7f0800cf;

  public static final int notify_panel_notification_icon_bg = 0x7f0800d0;

  public static final int progressbar_bg = 0x7f0800d1;

  public static final int rldownload_square_bg_gray = 0x7f0800d2;

  /**
   * Each value is exactly one more than the field above it. rldownload_square_bg_gray is
   * 0x7f0800d2, so selector_fifteen_item is 0x7f0800d3. A field's position in the sorted list
   * fixes its number, so adding or removing any earlier drawable shifts this one.
   */
  public static final int selector_fifteen_item = 0x7f0800d3;

  public static final int selector_ji = 0x7f0800d4;

  public static final int selector_pop_gl = 0x7f0800d5;

  public static final int selector_pop_nl = 0x7f0800d6;

  public static final int selector_switch = 0x7f0800d7;

  public static final int selector_tab_aqi = 0x7f0800d8;

  public static final int selector_tab_calendar = 0x7f0800d9;

  public static final int selector_tab_day = 0x7f0800da;

  public static final int selector_tab_new = 0x7f0800db;

  public static final int selector_tab_weather = 0x7f0800dc;

  public static final int selector_weather_default_city = 0x7f0800dd;

  public static final int selector_weather_item_click_horizontal = 0x7f0800de;

  public static final int selector_weather_item_click_vertical = 0x7f0800df;

  public static final int selector_yi = 0x7f0800e0;

  public static final int shape_ad_bg = 0x7f0800e1;

  public static final int shape_almanac_select_bg = 0x7f0800e2;

  public static final int shape_app_widget_bg = 0x7f0800e3;

  public static final int shape_aqi_bg = 0x7f0800e4;

  public static final int shape_aqi_bg_1 = 0x7f0800e5;

  public static final int shape_aqi_bg_2 = 0x7f0800e6;

  public static final int shape_aqi_bg_3 = 0x7f0800e7;

  public static final int shape_aqi_bg_4 = 0x7f0800e8;

  public static final int shape_banner_ad_bg = 0x7f0800e9;

  public static final int shape_button_bg_blue = 0x7f0800ea;

  public static final int shape_button_bg_blue_stoke = 0x7f0800eb;

  public static final int shape_button_bg_grey = 0x7f0800ec;

  public static final int shape_button_bg_red = 0x7f0800ed;

  public static final int shape_button_bg_stroke_red = 0x7f0800ee;

  public static final int shape_calendar_ad_bg = 0x7f0800ef;

  public static final int shape_card_bg = 0x7f0800f0;

  public static final int shape_circle = 0x7f0800f1;

  public static final int shape_city_back_bg = 0x7f0800f2;

  public static final int shape_city_blue = 0x7f0800f3;

  public static final int shape_city_grey = 0x7f0800f4;

  public static final int shape_compass_type = 0x7f0800f5;

  public static final int shape_constellation_change = 0x7f0800f6;

  public static final int shape_constellation_content_bg = 0x7f0800f7;

  public static final int shape_constellation_dialog_checked = 0x7f0800f8;

  public static final int shape_date_pick_bg = 0x7f0800f9;

  public static final int shape_edit_bg = 0x7f0800fa;

  public static final int shape_edit_bg_grey = 0x7f0800fb;

  public static final int shape_exit_button_red = 0x7f0800fc;

  public static final int shape_float_ad_bg = 0x7f0800fd;

  public static final int shape_gradient_item_bg_horizontal = 0x7f0800fe;

  /**
   * The entry index has 16 bits, not 8, so counting past 0xff carries into the next digit and
   * stays inside type 0x08. This field is 0x7f0800ff, entry 255, and the next field, shape_grey,
   * is 0x7f080100, entry 256.
   */
  public static final int shape_gradient_item_bg_vertical = 0x7f0800ff;

  public static final int shape_grey = 0x7f080100;

  public static final int shape_header_tips_bg = 0x7f080101;

  public static final int shape_home_header_weather_1 = 0x7f080102;

  public static final int shape_home_header_weather_2 = 0x7f080103;

  public static final int shape_home_header_weather_3 = 0x7f080104;

  public static final int shape_home_header_weather_4 = 0x7f080105;

  public static final int shape_home_header_weather_5 = 0x7f080106;

  public static final int shape_home_header_weather_bg = 0x7f080107;

  /**
   * shape_home_header_weather_bg sorts before this name because, at the first difference,
   * shape_home_ has '_' (0x5F) where shape_homep has 'p' (0x70). The two IDs are 0x7f080107 and
   * 0x7f080108.
   */
  public static final int shape_homepage_header_bg = 0x7f080108;

  /**
   * The name is used exactly as spelled. A reference written with a different spelling does not
   * compile, because no such field exists in this class.
   */
  public static final int shape_homepage_header_weahter_bg = 0x7f080109;

  public static final int shape_hour_ji = 0x7f08010a;

  public static final int shape_hour_xiong = 0x7f08010b;

  public static final int shape_indicator = 0x7f08010c;

  public static final int shape_indicator_bg = 0x7f08010d;

  public static final int shape_ji_item = 0x7f08010e;

  public static final int shape_menu_city_tips_bg = 0x7f08010f;

  public static final int shape_news_reload = 0x7f080110;

  public static final int shape_news_tab_bg = 0x7f080111;

  public static final int shape_news_video_top_shadow = 0x7f080112;

  public static final int shape_rain_warning_white = 0x7f080113;

  public static final int shape_temp = 0x7f080114;

  public static final int shape_text_ad_bg = 0x7f080115;

  public static final int shape_text_ad_bg_browser = 0x7f080116;

  public static final int shape_text_ad_logo_bg = 0x7f080117;

  public static final int shape_update_cancel = 0x7f080118;

  public static final int shape_update_confirm = 0x7f080119;

  public static final int shape_voice_bg = 0x7f08011a;

  public static final int shape_waring_bg = 0x7f08011b;

  public static final int shape_weather_dialog_bg = 0x7f08011c;

  public static final int shape_weather_dialog_white_bg = 0x7f08011d;

  public static final int shape_white_arc = 0x7f08011e;

  public static final int shape_yi_item = 0x7f08011f;

  public static final int shape_yi_ji_pick_bg = 0x7f080120;

  public static final int test_blue = 0x7f080121;

  public static final int test_custom_background = 0x7f080122;

  public static final int tooltip_frame_dark = 0x7f080123;

  public static final int tooltip_frame_light = 0x7f080124;

  /**
   * A shorter name that is a prefix of a longer one sorts first. tt_ad_backup_bk is 0x7f080125 and
   * tt_ad_backup_bk2 follows at 0x7f080126.
   */
  public static final int tt_ad_backup_bk = 0x7f080125;

  public static final int tt_ad_backup_bk2 = 0x7f080126;

  public static final int tt_ad_cover_btn_begin_bg = 0x7f080127;

  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f080128;

  public static final int tt_ad_download_progress_bar_horizontal = 0x7f080129;

  public static final int tt_ad_logo = 0x7f08012a;

  public static final int tt_ad_logo_background = 0x7f08012b;

  public static final int tt_ad_logo_reward_full = 0x7f08012c;

  public static final int tt_ad_logo_small = 0x7f08012d;

  public static final int tt_ad_logo_small_rectangle = 0x7f08012e;

  public static final int tt_ad_skip_btn_bg = 0x7f08012f;

  public static final int tt_adinfo_dialog_corner_bg = 0x7f080130;

  public static final int tt_app_detail_back_btn = 0x7f080131;

  public static final int tt_app_detail_bg = 0x7f080132;

  public static final int tt_app_detail_black = 0x7f080133;

  public static final int tt_app_detail_info = 0x7f080134;

  public static final int tt_appdownloader_action_bg = 0x7f080135;

  public static final int tt_appdownloader_action_new_bg = 0x7f080136;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080137;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f080138;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080139;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f08013a;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f08013b;

  public static final int tt_back_video = 0x7f08013c;

  public static final int tt_backup_btn_1 = 0x7f08013d;

  public static final int tt_backup_btn_2 = 0x7f08013e;

  public static final int tt_browser_download_selector = 0x7f08013f;

  public static final int tt_browser_progress_style = 0x7f080140;

  public static final int tt_circle_solid_mian = 0x7f080141;

  public static final int tt_close_move_detail = 0x7f080142;

  public static final int tt_close_move_details_normal = 0x7f080143;

  public static final int tt_close_move_details_pressed = 0x7f080144;

  public static final int tt_comment_tv = 0x7f080145;

  public static final int tt_common_download_bg = 0x7f080146;

  public static final int tt_common_download_btn_bg = 0x7f080147;

  public static final int tt_custom_dialog_bg = 0x7f080148;

  public static final int tt_detail_video_btn_bg = 0x7f080149;

  public static final int tt_dislike_bottom_seletor = 0x7f08014a;

  public static final int tt_dislike_cancle_bg_selector = 0x7f08014b;

  public static final int tt_dislike_dialog_bg = 0x7f08014c;

  public static final int tt_dislike_flowlayout_tv_bg = 0x7f08014d;

  public static final int tt_dislike_icon = 0x7f08014e;

  public static final int tt_dislike_icon2 = 0x7f08014f;

  public static final int tt_dislike_icon_inter_night = 0x7f080150;

  public static final int tt_dislike_icon_night = 0x7f080151;

  public static final int tt_dislike_middle_seletor = 0x7f080152;

  public static final int tt_dislike_son_tag = 0x7f080153;

  public static final int tt_dislike_top_bg = 0x7f080154;

  public static final int tt_dislike_top_seletor = 0x7f080155;

  public static final int tt_download_btn_bg = 0x7f080156;

  public static final int tt_download_corner_bg = 0x7f080157;

  public static final int tt_download_dialog_btn_bg = 0x7f080158;

  public static final int tt_draw_back_bg = 0x7f080159;

  public static final int tt_enlarge_video = 0x7f08015a;

  public static final int tt_forward_video = 0x7f08015b;

  public static final int tt_install_bk = 0x7f08015c;

  public static final int tt_install_btn_bk = 0x7f08015d;

  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f08015e;

  public static final int tt_leftbackicon_selector = 0x7f08015f;

  public static final int tt_leftbackicon_selector_for_dark = 0x7f080160;

  public static final int tt_lefterbackicon_titlebar = 0x7f080161;

  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080162;

  public static final int tt_lefterbackicon_titlebar_press = 0x7f080163;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f080164;

  /**
   * The 16-bit entry field allows indexes up to 0xffff, which is 65535. This list stops at entry
   * 440, so there is ample room. tt_mute itself is 0x7f080165, entry 357.
   */
  public static final int tt_mute = 0x7f080165;

  public static final int tt_mute_btn_bg = 0x7f080166;

  public static final int tt_new_pause_video = 0x7f080167;

  public static final int tt_new_pause_video_press = 0x7f080168;

  public static final int tt_new_play_video = 0x7f080169;

  public static final int tt_normalscreen_loading = 0x7f08016a;

  public static final int tt_open_app_detail_download_btn_bg = 0x7f08016b;

  public static final int tt_open_app_detail_list_item = 0x7f08016c;

  public static final int tt_play_movebar_textpage = 0x7f08016d;

  public static final int tt_playable_btn_bk = 0x7f08016e;

  public static final int tt_playable_l_logo = 0x7f08016f;

  public static final int tt_playable_progress_style = 0x7f080170;

  public static final int tt_refreshing_video_textpage = 0x7f080171;

  public static final int tt_refreshing_video_textpage_normal = 0x7f080172;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f080173;

  public static final int tt_reward_countdown_bg = 0x7f080174;

  public static final int tt_reward_dislike_icon = 0x7f080175;

  public static final int tt_reward_full_new_bar_bg = 0x7f080176;

  public static final int tt_reward_full_new_bar_btn_bg = 0x7f080177;

  public static final int tt_reward_full_video_backup_btn_bg = 0x7f080178;

  public static final int tt_reward_video_download_btn_bg = 0x7f080179;

  public static final int tt_right_arrow = 0x7f08017a;

  public static final int tt_seek_progress = 0x7f08017b;

  public static final int tt_seek_thumb = 0x7f08017c;

  public static final int tt_seek_thumb_fullscreen = 0x7f08017d;

  public static final int tt_seek_thumb_fullscreen_press = 0x7f08017e;

  public static final int tt_seek_thumb_fullscreen_selector = 0x7f08017f;

  public static final int tt_seek_thumb_normal = 0x7f080180;

  public static final int tt_seek_thumb_press = 0x7f080181;

  public static final int tt_shadow_btn_back = 0x7f080182;

  public static final int tt_shadow_btn_back_withoutnight = 0x7f080183;

  public static final int tt_shadow_fullscreen_top = 0x7f080184;

  public static final int tt_shadow_lefterback_titlebar = 0x7f080185;

  public static final int tt_shadow_lefterback_titlebar_press = 0x7f080186;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080187;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080188;

  public static final int tt_shrink_fullscreen = 0x7f080189;

  public static final int tt_shrink_video = 0x7f08018a;

  public static final int tt_skip_text_bg = 0x7f08018b;

  public static final int tt_splash_ad_backup_bg = 0x7f08018c;

  public static final int tt_splash_ad_backup_btn_bg = 0x7f08018d;

  public static final int tt_splash_ad_logo = 0x7f08018e;

  public static final int tt_splash_click_bar_go = 0x7f08018f;

  public static final int tt_splash_click_bar_style = 0x7f080190;

  public static final int tt_splash_mute = 0x7f080191;

  public static final int tt_splash_unmute = 0x7f080192;

  public static final int tt_star_empty_bg = 0x7f080193;

  public static final int tt_star_full_bg = 0x7f080194;

  public static final int tt_stop_movebar_textpage = 0x7f080195;

  public static final int tt_suggestion_logo = 0x7f080196;

  public static final int tt_titlebar_close_drawable = 0x7f080197;

  public static final int tt_titlebar_close_for_dark = 0x7f080198;

  public static final int tt_titlebar_close_press = 0x7f080199;

  public static final int tt_titlebar_close_press_for_dark = 0x7f08019a;

  public static final int tt_titlebar_close_seletor = 0x7f08019b;

  public static final int tt_titlebar_close_seletor_for_dark = 0x7f08019c;

  public static final int tt_unmute = 0x7f08019d;

  public static final int tt_video_black_desc_gradient = 0x7f08019e;

  public static final int tt_video_close_drawable = 0x7f08019f;

  public static final int tt_video_loading_progress_bar = 0x7f0801a0;

  public static final int tt_video_progress_drawable = 0x7f0801a1;

  public static final int tt_video_traffic_continue_play_bg = 0x7f0801a2;

  public static final int tt_white_lefterbackicon_titlebar = 0x7f0801a3;

  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0801a4;

  /**
   * ttdownloader_ names follow every tt_ name because they first differ at the third character,
   * where '_' (0x5F) sorts before 'd' (0x64). tt_white_lefterbackicon_titlebar_press is
   * 0x7f0801a4, and this field is 0x7f0801a5.
   */
  public static final int ttdownloader_bg_appinfo_btn = 0x7f0801a5;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f0801a6;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f0801a7;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f0801a8;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f0801a9;

  public static final int ttdownloader_bg_transparent = 0x7f0801aa;

  public static final int ttdownloader_bg_white_corner = 0x7f0801ab;

  public static final int ttdownloader_dash_line = 0x7f0801ac;

  public static final int ttdownloader_icon_back_arrow = 0x7f0801ad;

  public static final int ttdownloader_icon_download = 0x7f0801ae;

  public static final int ttdownloader_icon_yes = 0x7f0801af;

  public static final int upsdk_btn_emphasis_normal_layer = 0x7f0801b0;

  public static final int upsdk_cancel_bg = 0x7f0801b1;

  public static final int upsdk_cancel_normal = 0x7f0801b2;

  public static final int upsdk_cancel_pressed_bg = 0x7f0801b3;

  public static final int upsdk_third_download_bg = 0x7f0801b4;

  public static final int upsdk_update_all_button = 0x7f0801b5;

  public static final int utils_toast_bg = 0x7f0801b6;

  /**
   * The two sample names differ only in their last digit, so '1' sorts before '2' and the IDs are
   * adjacent. widget_sample_1 is 0x7f0801b7.
   */
  public static final int widget_sample_1 = 0x7f0801b7;

  /**
   * Last and highest ID: 0x7f0801b8 has entry 0x1b8, which is 440. The list starts at entry 7, so
   * it spans 440 - 7 + 1 = 434 fields, one per declaration. Any change to the drawable set can
   * renumber fields up to here, and javac inlines these constants, so every class that reads them
   * must be rebuilt with the new values.
   */
  public static final int widget_sample_2 = 0x7f0801b8;
}

/*
 * Maps each image resource name to the integer ID that Android resource lookups take, so callers
 * can pass R$mipmap.ic_back instead of a literal number. The class holds only public static final
 * int constants, with no methods or state. Every value shares the prefix 0x7f0d, and its low 16
 * bits start at 0 and rise by one per field with no gaps, ending at 0xd5 on the 214th field.
 * Fields appear in character order of their names, so each value depends on where its name sorts
 * among the others.
 */
package com.dorromex.weather;

/**
 * Declared final so no subclass can add or hide constants. Every field is a compile-time constant,
 * so Java copies its value into each class that reads it, and those classes must be recompiled
 * whenever a value here changes.
 */
public final class R$mipmap {
  /**
   * This field gets low part 0 because its name sorts first. Under the same scheme, adding a name
   * that sorts earlier would raise this value and every later one by one, so code should use the
   * names and never the literal numbers.
   */
  public static final int ad_ic_browser_text_ad_icon = 0x7f0d0000;
  public static final int ad_ic_video_play = 0x7f0d0001;
  public static final int almanac_top = 0x7f0d0002;
  /**
   * The seven aqi_ fields hold consecutive values 0x7f0d0003 through 0x7f0d0009, so aqi_1 + (n -
   * 1) equals aqi_n for n from 1 to 7; for example, n = 4 gives 0x7f0d0006. That sum holds only
   * while no other name sorts between them, and a name such as aqi_10 would land between aqi_1 and
   * aqi_2.
   */
  public static final int aqi_1 = 0x7f0d0003;
  public static final int aqi_2 = 0x7f0d0004;
  public static final int aqi_3 = 0x7f0d0005;
  public static final int aqi_4 = 0x7f0d0006;
  public static final int aqi_5 = 0x7f0d0007;
  public static final int aqi_6 = 0x7f0d0008;
  public static final int aqi_7 = 0x7f0d0009;
  public static final int back_black = 0x7f0d000a;
  public static final int back_white = 0x7f0d000b;
  /**
   * The six base_lib_download_ fields run consecutively from 0x7f0d000c to 0x7f0d0011, ordered by
   * the suffix after the shared prefix.
   */
  public static final int base_lib_download_apk = 0x7f0d000c;
  public static final int base_lib_download_doc = 0x7f0d000d;
  public static final int base_lib_download_img = 0x7f0d000e;
  public static final int base_lib_download_music = 0x7f0d000f;
  public static final int base_lib_download_other = 0x7f0d0010;
  public static final int base_lib_download_video = 0x7f0d0011;
  public static final int base_lib_ic_back = 0x7f0d0012;
  public static final int base_lib_ic_close = 0x7f0d0013;
  public static final int base_lib_ic_download_start = 0x7f0d0014;
  public static final int base_lib_ic_download_stop = 0x7f0d0015;
  public static final int base_lib_ic_file_apk = 0x7f0d0016;
  public static final int base_lib_ic_file_other = 0x7f0d0017;
  public static final int base_lib_ic_file_pic = 0x7f0d0018;
  public static final int bg_almanac_bg = 0x7f0d0019;
  public static final int bg_almanac_modern_title = 0x7f0d001a;
  public static final int bg_city_rank = 0x7f0d001b;
  public static final int bg_lunar_date = 0x7f0d001c;
  public static final int bg_modern_index = 0x7f0d001d;
  public static final int bg_update_decoration = 0x7f0d001e;
  public static final int bg_update_top_bg = 0x7f0d001f;
  public static final int bg_user_info = 0x7f0d0020;
  public static final int bg_yi_ji = 0x7f0d0021;
  public static final int biz_video_list_play_icon_big = 0x7f0d0022;
  public static final int bottom_line_red = 0x7f0d0023;
  /**
   * The selected and unselected fields are adjacent, at 0x24 and 0x25, because "s" sorts before
   * "u".
   */
  public static final int calendar_event_icon_switch_selected = 0x7f0d0024;
  public static final int calendar_event_icon_switch_unselected = 0x7f0d0025;
  public static final int city_error = 0x7f0d0026;
  public static final int close_icon = 0x7f0d0027;
  public static final int compass = 0x7f0d0028;
  public static final int compass_center = 0x7f0d0029;
  public static final int compass_small = 0x7f0d002a;
  public static final int constellation_item_title = 0x7f0d002b;
  public static final int constellation_next_bj = 0x7f0d002c;
  public static final int dialog_close = 0x7f0d002d;
  public static final int dialog_location = 0x7f0d002e;
  /**
   * A name that is a prefix of another sorts first, so flicker (0x2f) comes just before flicker_1
   * (0x30).
   */
  public static final int flicker = 0x7f0d002f;
  public static final int flicker_1 = 0x7f0d0030;
  public static final int home_aqi_no = 0x7f0d0031;
  public static final int home_aqi_se = 0x7f0d0032;
  /**
   * The home_ fields come in adjacent _no/_se pairs, each _se one greater than its _no, because
   * "no" sorts before "se"; for example, home_calendar_no is 0x7f0d0033 and home_calendar_se is
   * 0x7f0d0034.
   */
  public static final int home_calendar_no = 0x7f0d0033;
  public static final int home_calendar_se = 0x7f0d0034;
  public static final int home_day_no = 0x7f0d0035;
  public static final int home_day_se = 0x7f0d0036;
  public static final int home_new_no = 0x7f0d0037;
  public static final int home_new_se = 0x7f0d0038;
  public static final int home_weather_no = 0x7f0d0039;
  public static final int home_weather_se = 0x7f0d003a;
  public static final int ic_add = 0x7f0d003b;
  public static final int ic_add_black = 0x7f0d003c;
  public static final int ic_adlogo_fe = 0x7f0d003d;
  public static final int ic_almanac_date_arrow = 0x7f0d003e;
  public static final int ic_almanac_left = 0x7f0d003f;
  public static final int ic_almanac_right = 0x7f0d0040;
  public static final int ic_arrow_down = 0x7f0d0041;
  public static final int ic_arrow_down_red = 0x7f0d0042;
  public static final int ic_arrow_down_white = 0x7f0d0043;
  public static final int ic_arrow_up = 0x7f0d0044;
  public static final int ic_back = 0x7f0d0045;
  public static final int ic_back_white = 0x7f0d0046;
  public static final int ic_city_arrow = 0x7f0d0047;
  public static final int ic_city_rank = 0x7f0d0048;
  public static final int ic_city_rank_arrow_right = 0x7f0d0049;
  public static final int ic_city_rank_down = 0x7f0d004a;
  public static final int ic_city_rank_up = 0x7f0d004b;
  public static final int ic_close = 0x7f0d004c;
  public static final int ic_close_text_ad = 0x7f0d004d;
  public static final int ic_constellation_change = 0x7f0d004e;
  public static final int ic_del = 0x7f0d004f;
  public static final int ic_festival = 0x7f0d0050;
  public static final int ic_float_close = 0x7f0d0051;
  public static final int ic_ji = 0x7f0d0052;
  public static final int ic_ji_big = 0x7f0d0053;
  public static final int ic_launcher = 0x7f0d0054;
  public static final int ic_loading = 0x7f0d0055;
  public static final int ic_location = 0x7f0d0056;
  public static final int ic_location_black = 0x7f0d0057;
  public static final int ic_modern = 0x7f0d0058;
  public static final int ic_query_arrow = 0x7f0d0059;
  public static final int ic_rain = 0x7f0d005a;
  public static final int ic_star = 0x7f0d005b;
  public static final int ic_switch = 0x7f0d005c;
  /**
   * ic_switch_off (0x5d) sorts before ic_switch_on (0x5e) because 'f' precedes 'n', while the bare
   * ic_switch sorts ahead of both as their prefix.
   */
  public static final int ic_switch_off = 0x7f0d005d;
  public static final int ic_switch_on = 0x7f0d005e;
  /**
   * Each ic_tab_ name appears as a _1/_2 pair in adjacent slots, with _2 one greater; for example,
   * ic_tab_news_1 is 0x7f0d0065 and ic_tab_news_2 is 0x7f0d0066.
   */
  public static final int ic_tab_almanac_1 = 0x7f0d005f;
  public static final int ic_tab_almanac_2 = 0x7f0d0060;
  public static final int ic_tab_calendar_1 = 0x7f0d0061;
  public static final int ic_tab_calendar_2 = 0x7f0d0062;
  public static final int ic_tab_constellation_1 = 0x7f0d0063;
  public static final int ic_tab_constellation_2 = 0x7f0d0064;
  public static final int ic_tab_news_1 = 0x7f0d0065;
  public static final int ic_tab_news_2 = 0x7f0d0066;
  public static final int ic_tab_weather_1 = 0x7f0d0067;
  public static final int ic_tab_weather_2 = 0x7f0d0068;
  public static final int ic_template_close = 0x7f0d0069;
  public static final int ic_text_ad_close = 0x7f0d006a;
  public static final int ic_title_more = 0x7f0d006b;
  public static final int ic_today = 0x7f0d006c;
  public static final int ic_user_edit = 0x7f0d006d;
  public static final int ic_voice_play = 0x7f0d006e;
  public static final int ic_voice_playing = 0x7f0d006f;
  public static final int ic_warning = 0x7f0d0070;
  public static final int ic_wnl_back_white = 0x7f0d0071;
  /**
   * The ic_x_ fields carry numbers 1 to 12, but their IDs follow character order, in which "10_"
   * sorts before "1_" because '0' precedes '_'. So ic_x_10_libra gets 0x7f0d0072, ic_x_12 gets
   * 0x7f0d0074, and ic_x_1 through ic_x_9 run from 0x75 to 0x7d. Adding n to a base ID would give
   * the wrong icon for n from 10 to 12.
   */
  public static final int ic_x_10_libra = 0x7f0d0072;
  public static final int ic_x_11_scorpio = 0x7f0d0073;
  public static final int ic_x_12_sagittarius = 0x7f0d0074;
  public static final int ic_x_1_capricorn = 0x7f0d0075;
  public static final int ic_x_2_aquarius = 0x7f0d0076;
  public static final int ic_x_3_pisces = 0x7f0d0077;
  public static final int ic_x_4_aries = 0x7f0d0078;
  public static final int ic_x_5_taurus = 0x7f0d0079;
  public static final int ic_x_6_gemini = 0x7f0d007a;
  public static final int ic_x_7_cancer = 0x7f0d007b;
  public static final int ic_x_8_leo = 0x7f0d007c;
  public static final int ic_x_9_virgo = 0x7f0d007d;
  public static final int ic_yi = 0x7f0d007e;
  public static final int ic_yi_big = 0x7f0d007f;
  /**
   * ic_yi_hot sorts just before the ic_yi_ji_ group because 'h' precedes 'j'.
   */
  public static final int ic_yi_hot = 0x7f0d0080;
  /**
   * ic_yi_ji_1 through ic_yi_ji_6 hold consecutive values 0x81 to 0x86, so ic_yi_ji_1 + (n - 1)
   * gives ic_yi_ji_n for n from 1 to 6; for example, n = 3 gives 0x7f0d0083.
   */
  public static final int ic_yi_ji_1 = 0x7f0d0081;
  public static final int ic_yi_ji_2 = 0x7f0d0082;
  public static final int ic_yi_ji_3 = 0x7f0d0083;
  public static final int ic_yi_ji_4 = 0x7f0d0084;
  public static final int ic_yi_ji_5 = 0x7f0d0085;
  public static final int ic_yi_ji_6 = 0x7f0d0086;
  public static final int icon_feedback = 0x7f0d0087;
  public static final int icon_setting = 0x7f0d0088;
  public static final int lunar = 0x7f0d0089;
  public static final int mob_adicon_2x = 0x7f0d008a;
  public static final int module_almanac = 0x7f0d008b;
  public static final int module_weather = 0x7f0d008c;
  public static final int new_bg_logo = 0x7f0d008d;
  public static final int news_empty = 0x7f0d008e;
  public static final int notification_weather_default = 0x7f0d008f;
  public static final int progress_sun = 0x7f0d0090;
  public static final int refresh = 0x7f0d0091;
  public static final int search = 0x7f0d0092;
  public static final int search_grey = 0x7f0d0093;
  public static final int second_sunny_bg = 0x7f0d0094;
  public static final int splash = 0x7f0d0095;
  public static final int test_test_test_test_test = 0x7f0d0096;
  public static final int test_weather = 0x7f0d0097;
  /**
   * The w_bg_ fields span 40 values, 0x98 through 0xbf. Most conditions have a _day field followed
   * by a _night field one greater; for example, w_bg_fog_day is 0xa0 and w_bg_fog_night is 0xa1.
   * w_bg_cloud_night (0x9a) and w_bg_default (0x9d) stand alone without a partner.
   */
  public static final int w_bg_clear_day = 0x7f0d0098;
  public static final int w_bg_clear_night = 0x7f0d0099;
  public static final int w_bg_cloud_night = 0x7f0d009a;
  public static final int w_bg_cloudy_day = 0x7f0d009b;
  public static final int w_bg_cloudy_night = 0x7f0d009c;
  public static final int w_bg_default = 0x7f0d009d;
  public static final int w_bg_dust_day = 0x7f0d009e;
  public static final int w_bg_dust_night = 0x7f0d009f;
  public static final int w_bg_fog_day = 0x7f0d00a0;
  public static final int w_bg_fog_night = 0x7f0d00a1;
  public static final int w_bg_heavy_haze_day = 0x7f0d00a2;
  public static final int w_bg_heavy_haze_night = 0x7f0d00a3;
  public static final int w_bg_heavy_rain_day = 0x7f0d00a4;
  public static final int w_bg_heavy_rain_night = 0x7f0d00a5;
  public static final int w_bg_heavy_snow_day = 0x7f0d00a6;
  public static final int w_bg_heavy_snow_night = 0x7f0d00a7;
  public static final int w_bg_light_haze_day = 0x7f0d00a8;
  public static final int w_bg_light_haze_night = 0x7f0d00a9;
  public static final int w_bg_light_rain_day = 0x7f0d00aa;
  public static final int w_bg_light_rain_night = 0x7f0d00ab;
  public static final int w_bg_light_snow_day = 0x7f0d00ac;
  public static final int w_bg_light_snow_night = 0x7f0d00ad;
  public static final int w_bg_moderate_haze_day = 0x7f0d00ae;
  public static final int w_bg_moderate_haze_night = 0x7f0d00af;
  public static final int w_bg_moderate_rain_day = 0x7f0d00b0;
  public static final int w_bg_moderate_rain_night = 0x7f0d00b1;
  public static final int w_bg_moderate_snow_day = 0x7f0d00b2;
  public static final int w_bg_moderate_snow_night = 0x7f0d00b3;
  public static final int w_bg_sand_day = 0x7f0d00b4;
  public static final int w_bg_sand_night = 0x7f0d00b5;
  public static final int w_bg_shade_day = 0x7f0d00b6;
  public static final int w_bg_shade_night = 0x7f0d00b7;
  public static final int w_bg_storm_rain_day = 0x7f0d00b8;
  public static final int w_bg_storm_rain_night = 0x7f0d00b9;
  public static final int w_bg_storm_sand_day = 0x7f0d00ba;
  public static final int w_bg_storm_sand_night = 0x7f0d00bb;
  public static final int w_bg_storm_snow_day = 0x7f0d00bc;
  public static final int w_bg_storm_snow_night = 0x7f0d00bd;
  public static final int w_bg_wind_day = 0x7f0d00be;
  public static final int w_bg_wind_night = 0x7f0d00bf;
  /**
   * The w_d_ fields cover 18 conditions in one run, 0xc0 through 0xd1, with no day or night
   * suffix. They sort ahead of w_default because '_' precedes 'e'.
   */
  public static final int w_d_clear = 0x7f0d00c0;
  public static final int w_d_cloudy = 0x7f0d00c1;
  public static final int w_d_dust = 0x7f0d00c2;
  public static final int w_d_fog = 0x7f0d00c3;
  public static final int w_d_heavy_haze = 0x7f0d00c4;
  public static final int w_d_heavy_rain = 0x7f0d00c5;
  public static final int w_d_heavy_snow = 0x7f0d00c6;
  public static final int w_d_light_haze = 0x7f0d00c7;
  public static final int w_d_light_rain = 0x7f0d00c8;
  public static final int w_d_light_snow = 0x7f0d00c9;
  public static final int w_d_moderate_haze = 0x7f0d00ca;
  public static final int w_d_moderate_rain = 0x7f0d00cb;
  public static final int w_d_moderate_snow = 0x7f0d00cc;
  public static final int w_d_sand = 0x7f0d00cd;
  public static final int w_d_shade = 0x7f0d00ce;
  public static final int w_d_storm_rain = 0x7f0d00cf;
  public static final int w_d_storm_snow = 0x7f0d00d0;
  public static final int w_d_wind = 0x7f0d00d1;
  public static final int w_default = 0x7f0d00d2;
  /**
   * Only two w_n_ fields exist, clear and cloudy at 0xd3 and 0xd4. For every other condition, such
   * as fog, only the w_d_ form is declared in this class.
   */
  public static final int w_n_clear = 0x7f0d00d3;
  public static final int w_n_cloudy = 0x7f0d00d4;
  /**
   * weather_delete holds the highest value, 0xd5, because "we" sorts after every "w_" name, since
   * 'e' follows '_'.
   */
  public static final int weather_delete = 0x7f0d00d5;
}

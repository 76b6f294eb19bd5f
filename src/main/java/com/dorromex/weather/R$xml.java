/*
 * Maps each XML resource name to an integer ID in the 0x7f13 range, one constant per file,
 * numbered upward from 0x7f130000 through 0x7f13000f with no gaps.
 */
package com.dorromex.weather;

public final class R$xml {
  public static final int bd_file_paths = 0x7f130000;

  public static final int download_files_public = 0x7f130001;

  public static final int gdt_file_path = 0x7f130002;

  public static final int network_security_config = 0x7f130003;

  public static final int pangle_file_paths = 0x7f130004;

  public static final int standalone_badge = 0x7f130005;

  public static final int standalone_badge_gravity_bottom_end = 0x7f130006;

  public static final int standalone_badge_gravity_bottom_start = 0x7f130007;

  public static final int standalone_badge_gravity_top_start = 0x7f130008;

  public static final int standalone_badge_offset = 0x7f130009;

  public static final int util_code_provider_paths = 0x7f13000a;

  public static final int weather_file_paths = 0x7f13000b;

  public static final int weather_widget_provider_41 = 0x7f13000c;

  public static final int weather_widget_provider_42 = 0x7f13000d;

  public static final int web_files_public = 0x7f13000e;

  /**
   * This field holds the highest value, 0x7f13000f, even though its name sorts before
   * download_files_public. The IDs here are not fully in name order, so only the field names, not
   * their positions, identify a file.
   */
  public static final int dorromex_file_paths = 0x7f13000f;
}

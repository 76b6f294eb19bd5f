/*
 * Holds the sole raw resource ID, 0x7f0f0000, numbered from zero in its range.
 */
package com.dorromex.weather;

public final class R$raw {
  public static final int weather_bgm = 0x7f0f0000;
}

/*
 * Holds the sole plural-string resource ID, 0x7f0e0000, first in its own range.
 */
package com.dorromex.weather;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}

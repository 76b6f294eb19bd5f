/*
 * Integer codes for feed ad layouts; the small-image view compares img_type with SMALL_RIGHT_IMG
 * to choose its right-image layout.
 */
package com.evrovan.feedads.api.view;

public class FeedType {
    /**
     * 单小图
     */
    public static final int SMALL_LEFT_IMG = 1;

    /**
     * 单小图右图
     */
    public static final int SMALL_RIGHT_IMG = 2;

    public static final int BIG_TOP_IMG = 3;

    /**
     * 单大图
     */
    public static final int BIG_BOTTOM_IMG = 4;
}

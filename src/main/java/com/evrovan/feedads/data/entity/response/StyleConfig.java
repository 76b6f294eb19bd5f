/*
 * Gson fills these fields from an ad's style_config object, and the defaults here are what a
 * missing key leaves behind. The getters return raw values, so whoever reads them decides whether
 * a -1 or a 0 means to keep the layout's own value. Being Serializable, it travels inside AdInfo.
 */
package com.evrovan.feedads.data.entity.response;

import java.io.Serializable;

/**
 * How the server styles one ad card. Colours (ARGB ints) and margins (dp) are -1 when not set, so
 * the layout's own value stays; a margin of 0 is applied. Sizes (sp), counts and img_scale (height
 * to width) are 0 when not set.
 */
public class StyleConfig implements Serializable {
    /**
     * -1 is also the ARGB int of opaque white (0xFFFFFFFF), so white sent as -1 reads the same as
     * not set.
     */
    public int bg_color = -1;
    public int title_color = -1;
    public int des_color = -1;
    public int button_bg = -1;
    public int button_frame_color = -1;
    public int button_text_color = -1;
    /**
     * Zero means not set for sizes and counts, so a size of 0 sp cannot be requested.
     */
    public int title_size;
    public int des_size;
    public int button_text_size;
    public int title_max_lines;
    public int small_img_width;
    public int small_img_height;
    public int three_img_space;
    public int img_type;
    public int is_show_star;
    /**
     * For example, 0.5 on a 600 px wide image gives a height of 300 px; 0.0 means not set.
     */
    public double img_scale;
    /**
     * Four margins each for image, title, description and button, in left, top, right, bottom
     * order; each side is separate, so a style may set only the top and leave the other three at
     * -1.
     */
    public int img_left = -1;
    public int img_top = -1;
    public int img_right = -1;
    public int img_bottom = -1;
    public int title_left = -1;
    public int title_top = -1;
    public int title_right = -1;
    public int title_bottom = -1;
    public int des_left = -1;
    public int des_top = -1;
    public int des_right = -1;
    public int des_bottom = -1;
    public int button_left = -1;
    public int button_top = -1;
    public int button_right = -1;
    public int button_bottom = -1;

    public int getBg_color() {
        return bg_color;
    }

    public int getTitle_color() {
        return title_color;
    }

    public int getDes_color() {
        return des_color;
    }

    public int getButton_bg() {
        return button_bg;
    }

    public int getButton_frame_color() {
        return button_frame_color;
    }

    public int getButton_text_color() {
        return button_text_color;
    }

    public int getTitle_size() {
        return title_size;
    }

    public int getDes_size() {
        return des_size;
    }

    public int getButton_text_size() {
        return button_text_size;
    }

    public int getTitle_max_lines() {
        return title_max_lines;
    }

    public int getSmall_img_width() {
        return small_img_width;
    }

    public int getSmall_img_height() {
        return small_img_height;
    }

    public int getThree_img_space() {
        return three_img_space;
    }

    public int getImg_type() {
        return img_type;
    }

    public int getIs_show_star() {
        return is_show_star;
    }

    public double getImg_scale() {
        return img_scale;
    }

    public int getImg_left() {
        return img_left;
    }

    public int getImg_top() {
        return img_top;
    }

    public int getImg_right() {
        return img_right;
    }

    public int getImg_bottom() {
        return img_bottom;
    }

    public int getTitle_left() {
        return title_left;
    }

    public int getTitle_top() {
        return title_top;
    }

    public int getTitle_right() {
        return title_right;
    }

    public int getTitle_bottom() {
        return title_bottom;
    }

    public int getDes_left() {
        return des_left;
    }

    public int getDes_top() {
        return des_top;
    }

    public int getDes_right() {
        return des_right;
    }

    public int getDes_bottom() {
        return des_bottom;
    }

    public int getButton_left() {
        return button_left;
    }

    public int getButton_top() {
        return button_top;
    }

    public int getButton_right() {
        return button_right;
    }

    public int getButton_bottom() {
        return button_bottom;
    }
}

/*
 * Holds the ad shell's data for a position; only the operation entry type is defined, with its
 * title, image and target page.
 */
package com.icecream.adshell.http;

/**
 * The ad shell's configuration of a position.
 */
public class AdBean {

    /** An operation entry of a position: an image that opens a page. */
    public static class OperationData {
        public String title;
        public String image;
        public String url;
    }
}

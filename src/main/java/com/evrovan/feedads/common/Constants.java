/*
 * A single shared path constant used for the video cache.
 */
package com.evrovan.feedads.common;

public class Constants {
    // under the cache directory: the reward videos, kept five minutes
    public static final String VIDEO_CACHE_PATH = "/feedads_video";
}

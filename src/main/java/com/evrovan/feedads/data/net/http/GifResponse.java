/*
 * Holds the whole response body unparsed; the array is stored as given, not copied.
 */
package com.evrovan.feedads.data.net.http;

/**
 * The raw body of a GET: GIF frames, a video file or any other bytes.
 */
public class GifResponse {
    public byte[] data;

    public GifResponse(byte[] data) {
        this.data = data;
    }
}

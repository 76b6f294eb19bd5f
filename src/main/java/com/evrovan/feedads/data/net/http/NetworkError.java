/*
 * Only the (int, String) constructor sets statusCode, so errors built from just a message or a
 * cause keep 0, which AdRequestSender treats as no response having arrived.
 */
package com.evrovan.feedads.data.net.http;

/**
 * A failed request: malformed URL, I/O error, an HTTP status other than 2xx, or a body that could
 * not be decoded. statusCode is 0 when no response came.
 */
public class NetworkError extends Exception {
    public int statusCode;

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}

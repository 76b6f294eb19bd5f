// Stand-in for GDT AdError: the code and message of a failed load.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** What every GDT stand-in reports for an empty position id. */
    public static AdError noPosId() {
        return new AdError(4001, "position id is empty");
    }
}

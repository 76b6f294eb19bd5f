/*
 * Top level of the answer; adInfoList stays null when that key is absent.
 */
package com.evrovan.feedads.data.entity.response;

public class AdResponse {
    public AdInfoList adInfoList;

    public AdInfoList getAdInfoList() {
        return adInfoList;
    }
}

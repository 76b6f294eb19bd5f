/*
 * Wraps the list of ads under the adInfos key; an empty list means no ad.
 */
package com.evrovan.feedads.data.entity.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AdInfoList implements Serializable {
    public ArrayList<AdInfo> adInfos = new ArrayList<>();

    public ArrayList<AdInfo> getAdInfos() {
        return adInfos;
    }
}

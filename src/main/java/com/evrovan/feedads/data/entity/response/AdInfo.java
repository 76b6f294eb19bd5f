/*
 * Gson fills the public fields by name from the server's JSON, and the getters return them
 * unchanged, except that style_config is created on demand when null. Being Serializable, an ad
 * and its StyleConfig can go through Java serialisation together.
 */
package com.evrovan.feedads.data.entity.response;

import java.io.Serializable;

/**
 * One ad as the server sends it (JSON keys are the field names). fromCache is set by the SDK when
 * the ad comes from its copy of an earlier answer.
 */
public class AdInfo implements Serializable {
    public String adid;
    public int templateid;
    public String title;
    public String client;
    public String[] imglist;
    public String link;
    public String curl;
    public String iurl;
    public String durl;
    public String vurl;
    public int videoTime;
    public boolean gif;
    public boolean verticalAd;
    /**
     * AdRequestSender sets this to true on every ad of an answer replayed from its stored copy.
     */
    public boolean fromCache;
    public String[] splash_bgs;
    public String splash_current_bg;
    /**
     * Gson builds the object through the default constructor, so this default holds when the key
     * is absent; an explicit null replaces it, and the getter repairs that.
     */
    public StyleConfig style_config = new StyleConfig();

    public String getAdid() {
        return adid;
    }

    public int getTemplateid() {
        return templateid;
    }

    public String getTitle() {
        return title;
    }

    public String getClient() {
        return client;
    }

    public String[] getImglist() {
        return imglist;
    }

    public String getLink() {
        return link;
    }

    public String getCurl() {
        return curl;
    }

    public String getIurl() {
        return iurl;
    }

    public String getDurl() {
        return durl;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isVerticalAd() {
        return verticalAd;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String[] getSplash_bgs() {
        return splash_bgs;
    }

    public String getSplash_current_bg() {
        return splash_current_bg;
    }

    /**
     * Never null: an ad sent without a style (or with "style_config": null) gets the defaults.
     */
    public StyleConfig getStyle_config() {
        if (style_config == null) {
            style_config = new StyleConfig();
        }
        return style_config;
    }
}

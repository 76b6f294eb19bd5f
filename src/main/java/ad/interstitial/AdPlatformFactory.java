/*
 * Picks an interstitial adapter for an ad source by its source key and returns it through the
 * AdFactory contract; each recognised key builds a new adapter wrapping that same source.
 */
package ad.interstitial;

import com.icecream.adshell.http.AdBean;

import adshell.platform.AdAdapter;
import adshell.platform.AdFactory;

/**
 * 插屏广告工厂类
 **/
public class AdPlatformFactory extends AdFactory {
    @Override
    public AdAdapter createPlatform(AdBean.AdSource adSource) {
        AdAdapter platform = null;

        // A null source and a null key both give null.
        if (adSource == null) {
            return null;
        }

            if (adSource.getAdSource() != null) {

                // Keys are matched exactly and are case-sensitive, so any other key, such as
                // "CSJ", leaves platform null and callers must handle null.
                switch (adSource.getAdSource()) {
                    case "csj"://穿山甲
                        platform = new CsjInterstitialAd(adSource);
                        break;
                    case "gdt"://优量汇
                        platform = new TencentInterstitialAd(adSource);
                        break;
                    case "baidu"://百度
                        platform = new BaiduInterstitialAd(adSource);
                        break;
                    case "gromore"://GROMORE
                        platform = new GroMoreInterstitialAd(adSource);
                        break;
                }
            }

        return platform;
    }
}

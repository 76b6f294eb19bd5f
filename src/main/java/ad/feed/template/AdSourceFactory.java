/*
 * Maps an ad source's channel string to the matching template-ad adapter, so callers get a
 * CsjExpressAd, GdtExpressAd, BaiduTemplateAd or GroMoreTemplateAd built from the same
 * AdBean.AdSource.
 */
package ad.feed.template;

import com.icecream.adshell.http.AdBean;
import app.adsdk.core.adapter.AdAdapter;
import app.adsdk.core.adapter.AdFactory;

/**
 * 渠道工厂，创建对应的渠道广告
 */
public class AdSourceFactory extends AdFactory {
    @Override
    public AdAdapter createAd(AdBean.AdSource ad) {
        // Stays null for a null ad, a null channel string or any other value, so callers must
        // handle a null adapter; matching is exact, so "CSJ" yields null.
        AdAdapter adPlatform = null;
        if(ad == null){
            return null;
        }
        if(ad.getAdSource() != null){
            switch (ad.getAdSource()){
                case "csj":
                    adPlatform = new CsjExpressAd(ad);
                    break;
                case "gdt":
                    adPlatform = new GdtExpressAd(ad);
                    break;
                case "baidu":
                    adPlatform = new BaiduTemplateAd(ad);
                    break;
                case "gromore":
                    adPlatform = new GroMoreTemplateAd(ad);
                    break;
                default:
                    break;
            }
        }
        return adPlatform;
    }
}

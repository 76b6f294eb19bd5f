/*
 * Maps an ad source record to the splash adapter for its network, keyed by the string that
 * getAdSource() returns.
 */
package ad.splash.adapter;

import com.icecream.adshell.http.AdBean;
import app.shell.ad.base.AdAdapter;
import app.shell.ad.base.AdFactory;

public class SplashAdFactory extends AdFactory {

    @Override
    public AdAdapter createAdapter(AdBean.AdSource data) {
        AdAdapter adAdapter = null;
        // A null record, a null source string or any unlisted source gives null, so callers must
        // check the result. The match is exact and case-sensitive: "CSJ", for example, matches no
        // case.
        if (data == null) {
            return adAdapter;
        }
        if (data.getAdSource() != null) {
            switch (data.getAdSource()) {
                case "csj":
                    adAdapter = new PangleSplashAd(data);
                    break;
                case "gdt":
                    adAdapter = new TxSplashAd(data);
                    break;
                case "baidu":
                    adAdapter = new BaiduSplashAd(data);
                    break;
                case "gromore":
                    adAdapter = new GromoreSplashAd(data);
                    break;
                default:
                    break;
            }
        }
        return adAdapter;
    }
}

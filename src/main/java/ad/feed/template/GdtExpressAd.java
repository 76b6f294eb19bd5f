/*
 * Loads one native express ad from the com.qq.e SDK, sized width by height, and shows it in the
 * inherited container. loadAd builds a NativeExpressAD whose listener turns SDK events into
 * adapter notifications. onADLoaded destroys any earlier view, renders and attaches the first new
 * one and reports shown, while onRenderSuccess binds the view. Clicks, closes, render failures and
 * no-fill are passed straight on.
 */
package ad.feed.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.icecream.adshell.http.AdBean;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import app.adsdk.core.adapter.AdAdapter;

import java.util.List;

public class GdtExpressAd extends AdAdapter {
    
    /**
     * Current ad view, destroyed when the next load arrives.
     */
    public NativeExpressADView expressAd;
    
    public GdtExpressAd(AdBean.AdSource ad) {
        super(ad);
    }
    
    @Override
    public void loadAd(final Activity activity) {
        if (activity == null || activity.isFinishing() || container==null) {
            return;
        }
        // width and height are passed to ADSize as they are, with no unit conversion.
        ADSize adSize = new ADSize(width, height);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, codeId, new NativeExpressAD.NativeExpressADListener() {
    
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                notifyAdClicked();
            }
    
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                notifyAdClosed();
            }
    
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                notifyFailed();
            }
    
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The earlier view is destroyed before the list is checked, so even an empty
                // result releases the previous ad.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                if (list != null && list.size() > 0) {
                    expressAd = list.get(0);
                    expressAd.render();
                    try {
                        // Shown is reported as soon as the ad loads, before rendering finishes,
                        // and onRenderSuccess binds the view later.
                        notifyShown();
                        if (expressAd.getParent() != null) {
                            ((ViewGroup) expressAd.getParent()).removeAllViews();
                        }
                        // Clearing first keeps a single ad view in the container across repeated
                        // loads.
                        container.removeAllViews();
                        container.setVisibility(View.VISIBLE);
                        container.addView(expressAd);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
    
                }
            }
    
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Shown is reported once, from onADLoaded.
            }
    
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                bindView(nativeExpressADView);
            }
    
            @Override
            public void onNoAD(AdError error) {
                notifyFailed();
            }
    
            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
    
            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                
            }
    
            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                
            }
        });
        // Asks for a single ad, and onADLoaded uses only the first one.
        nativeExpressAD.loadAD(1);
    }
}

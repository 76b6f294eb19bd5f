/*
 * Loads one native express ad through TTAdSdk, renders it and places the rendered view in the
 * inherited container. loadAd checks SDK initialisation, can resize the container, then requests a
 * single ad of width by height. The load callback keeps the ad in expressAd, attaches interaction
 * and dislike listeners and calls render. Shown is reported and the view attached only on render
 * success, and picking a dislike reason hides the container, destroys the ad and reports closed.
 */
package ad.feed.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.icecream.adshell.http.AdBean;
import app.adsdk.core.adapter.AdAdapter;
import app.adsdk.core.log.AdLog;
import app.common.base.util.UiUtils;

import java.util.List;

public class CsjExpressAd extends AdAdapter {
    /**
     * Latest loaded ad, kept so that the next load or a dislike can destroy it.
     */
    public TTNativeExpressAd expressAd;
    
    public CsjExpressAd(AdBean.AdSource ad) {
        super(ad);
    }
    
    @Override
    public void loadAd(final Activity activity) {
        // An uninitialised SDK is reported as a failure, unlike the activity and container check
        // below, which returns silently.
        if (!TTAdSdk.isInitSuccess()) {
            notifyFailed();
            return;
        }
        if (activity == null || activity.isFinishing() || container==null) {
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Only when wrapContent is set and the container sits in a LinearLayout are its layout
        // params changed in place, with width and height passed through UiUtils.dpToPx.
        if(wrapContent && container.getParent()!=null && container.getParent() instanceof LinearLayout){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
            params.width = UiUtils.dpToPx(activity,width);
            params.height = UiUtils.dpToPx(activity,height);
        }
        // width and height go to the accepted express view size without the dpToPx conversion used
        // for the container above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log("TT NewsTemplate onError code:"+code+", message: "+message);
                notifyFailed();
            }
    
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                
                if (list != null && list.size() > 0) {
                    // The earlier ad is destroyed before the field is overwritten.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    // Only the first ad is used, matching setAdCount(1).
                    expressAd = list.get(0);
                    if(expressAd==null){
                        return;
                    }
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLog.log("TT NewsTemplate onAdClicked");
                            notifyAdClicked();
                        }
        
                        @Override
                        public void onAdShow(View view, int type) {
                            // Shown is reported once, from onRenderSuccess.
                            AdLog.log("TT NewsTemplate onAdShow");
                        }
        
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            AdLog.log("TT NewsTemplate onRenderFail");
                            notifyFailed();
                        }
        
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            AdLog.log("TT NewsTemplate onRenderSuccess");
                            // Shown is reported here rather than in onAdShow, so a render failure
                            // reports failed without ever reporting shown.
                            notifyShown();
                            bindView(view);
                            try{
                                // The rendered view is freed from any earlier parent by clearing
                                // that parent, so that addView on the container does not reject
                                // it.
                                if (view.getParent() != null) {
                                    ((ViewGroup) view.getParent()).removeAllViews();
                                }
                                if(container!=null) {
                                    container.setVisibility(View.VISIBLE);
                                    container.removeAllViews();
                                    container.addView(view);
                                }
                                
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            
                        }
                    });
                    //dislike设置
                    expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
            
                        }
        
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Picking a dislike reason empties and hides the container, then
                            // destroys the ad before reporting closed.
                            if(container!=null){
                                container.removeAllViews();
                                container.setVisibility(View.GONE);
                            }
                            expressAd.destroy();
                            notifyAdClosed();
                        }
        
                        @Override
                        public void onCancel() {
                        
                        }
                    });
                    // The outcome of rendering arrives in onRenderSuccess or onRenderFail above.
                    expressAd.render();
                } else {
                    // A null or empty list is reported as a failure, the same as onError.
                    notifyFailed();
                }
            }
        });
    }
    
}

/*
 * Loads one ad through the TTMediationAdSdk unified native API and shows its express view inside
 * an inflated wrapper layout in the inherited container. loadAd checks the mediation config, then
 * requests one ad. The load callback stores it in nativeAd, logs which network served it, attaches
 * render and click listeners plus a dislike callback when the ad offers one, and calls render. On
 * render success inflateExpressView rebuilds the container's content and the result is bound,
 * while a dislike only clears the container.
 */
package ad.feed.template;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.icecream.adshell.http.AdBean;
import com.dorromex.ad.R;
import app.adsdk.core.adapter.AdAdapter;
import app.common.base.log.AdLogger;

import java.util.List;

public class GroMoreTemplateAd extends AdAdapter {
    /**
     * Loader for the latest request, replaced on each loadAd call.
     */
    public TTUnifiedNativeAd unifiedAd;
    /**
     * Latest loaded ad, which onRenderSuccess reads again to build the view.
     */
    public TTNativeAd nativeAd;
    public static final String TAG = "d";
    public GroMoreTemplateAd(AdBean.AdSource ad) {
        super(ad);
    }

    @Override
    public void loadAd(Activity activity){
        // A missing mediation config is reported as a failure, unlike the activity and container
        // check, which returns silently.
        if(!TTMediationAdSdk.configLoadSuccess()){
            notifyFailed();
            return;
        }
        if (activity == null || activity.isFinishing() || container==null) {
            return;
        }
        unifiedAd = new TTUnifiedNativeAd(activity, codeId);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(width,height)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    nativeAd = list.get(0);
                    if (nativeAd == null) {
                        return;
                    }
                    // Debug logs record the serving network id, its placement id and the pre-ecpm
                    // of the chosen ad.
                    AdLogger.debug(TAG,"adNetworkPlatformId: "+ nativeAd.getAdNetworkPlatformId());
                    AdLogger.debug(TAG,"adNetworkRitId："+ nativeAd.getAdNetworkRitId());
                    AdLogger.debug(TAG,"preEcpm: " + nativeAd.getPreEcpm());
                    nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }
    
                        @Override
                        public void onAdShow() {
                        
                        }
    
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            notifyFailed();
                        }
    
                        @Override
                        public void onRenderSuccess(float width, float height) {
                            // The activity is checked again because rendering finishes after
                            // loadAd has returned, when the activity may already be finishing.
                            if (activity == null || activity.isFinishing()) return;
                            notifyShown();
                            if (nativeAd != null) {
                                // For an ad that is not an express ad, inflateExpressView returns
                                // null and leaves the container unchanged.
                                View adView = inflateExpressView(container, nativeAd);
                                bindView(adView);
                            }
                        }
                    });
                    //dislike设置
                    if (nativeAd.hasDislike()) {
                        // Set only when the ad reports hasDislike; choosing a reason just removes
                        // the container's views.
                        nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                            @Override
                            public void onShow() {
                            
                            }
        
                            @Override
                            public void onSelected(int position, String value) {
                                if (container != null) container.removeAllViews();
                            }
        
                            @Override
                            public void onCancel() {
                            
                            }
        
                            @Override
                            public void onRefuse() {
                            
                            }
                        });
                    }
                    // The result of rendering arrives in onRenderSuccess or onRenderFail.
                    nativeAd.render();
                } else {
                    // A null or empty list is reported as a failure, the same as onAdLoadedFial.
                    notifyFailed();
                }
            }
    
            @Override
            public void onAdLoadedFial(AdError adError) {
                notifyFailed();
            }
        });
    }
    /**
     * Returns the inflated wrapper, already added to parent, or returns null without touching
     * parent when parent or the ad is null or the ad is not an express ad.
     */
    public final View inflateExpressView(ViewGroup parent,TTNativeAd ttNativeAd){
        if(parent == null || ttNativeAd ==null || !ttNativeAd.isExpressAd()){
            return null;
        }
        // Clearing parent first keeps a single wrapper in it across repeated renders.
        parent.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the wrapper takes its layout params from parent but is added
        // by hand on the next line.
        View expressView = layoutInflater.inflate(R.layout.ad_view_promore_template,parent,false);
        parent.addView(expressView);
        FrameLayout frameContainer = expressView.findViewById(R.id.frame_pro_more_container);
        View express = ttNativeAd.getExpressView();
        if(express !=null){
            // The SDK view is freed from any earlier parent by clearing that parent, so addView
            // does not reject a view that already has one.
            if (express.getParent() != null) {
                ((ViewGroup) express.getParent()).removeAllViews();
            }
            // The express view fills the frame's width and takes its own height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // If getExpressView returns null, the empty wrapper is still returned and stays in
            // parent.
            frameContainer.addView(express,params);
        }
        return expressView;
    }
}

/*
 * Loads one Baidu feed ad for the given activity and shows it in the inherited container through a
 * BaiduTemplateView. loadAd builds a manager for codeId and hands a listener to loadFeedAd, and
 * that listener does the rest when the SDK answers. A non-empty response reports shown, builds the
 * view, wires its close button to hide the container and report closed, and puts the view into the
 * container. An empty list or a load error reports failure.
 */
package ad.feed.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.icecream.adshell.http.AdBean;
import com.dorromex.ad.core.newstemplate.BaiduTemplateView;
import app.adsdk.core.adapter.AdAdapter;
import app.common.base.log.AdLogger;

import java.util.List;

public class BaiduTemplateAd extends AdAdapter {
   
    /**
     * Holds the view built by the latest successful load and is replaced on each one.
     */
    public BaiduTemplateView templateView;
    
    public BaiduTemplateAd(AdBean.AdSource ad) {
        super(ad);
    }
    @Override
    public void loadAd(final Activity activity) {
        // A finishing activity or a missing container ends the call without reporting anything.
        if (activity == null || activity.isFinishing() || container==null) {
            return;
        }
        BaiduNativeManager nativeManager = new BaiduNativeManager(activity, codeId);
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager.NativeLoadListener nativeLoadListener = new BaiduNativeManager.NativeLoadListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
               
            }
            
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && list.size()>0) {
                    AdLogger.info("Baidu TemplateAd","load ad");
                    // Shown is reported before the view is built, so an exception below still
                    // leaves the ad reported as shown.
                    notifyShown();
                    try {
                        templateView = new BaiduTemplateView(activity);
                        if (templateView == null){
                            return;
                        }
                        templateView.setOnCloseClickListener(view -> {
                            container.setVisibility(View.GONE);
                            notifyAdClosed();
                        });
                        if (templateView.getParent() != null) {
                            ((ViewGroup) templateView.getParent()).removeView(templateView);
                        }
                        // Only the first response is used; if it is not an XAdNativeResponse the
                        // cast fails and the catch below only prints the error.
                        templateView.setAdData((XAdNativeResponse) list.get(0));
                        container.setVisibility(View.VISIBLE);
                        // Clearing first keeps a single ad view in the container when loadAd runs
                        // again.
                        container.removeAllViews();
                        container.addView(templateView);
                        bindView(templateView);
                        
                       
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    AdLogger.info("Baidu TemplateAd","no ad");
                    // A null or empty list is reported as a failure, the same as onLoadFail.
                    notifyFailed();
                }
            }
            
            @Override
            public void onLoadFail(String errorMsg, String errorCode) {
                AdLogger.info("Baidu TemplateAd","error:"+errorMsg+",code="+errorCode);
                notifyFailed();
            }
            
            @Override
            public void onLpClosed() {
                
            }
            
            @Override
            public void onVideoDownloadFailed() {
                
            }
    
            @Override
            public void onVideoDownloadSuccess() {
            }
        };
        nativeManager.loadFeedAd(parameters, nativeLoadListener);
    }
}

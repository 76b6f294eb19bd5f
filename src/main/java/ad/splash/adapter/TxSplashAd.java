/*
 * Adapts a com.qq.e.ads splash ad to the AdAdapter base. It constructs a SplashAD with the placeId
 * and a listener, then calls fetchAndShowIn to load and render into the container in one step.
 * Listener events go through static helpers to the notify methods: exposure to show, click to
 * click, no ad to fail and dismissal to close. Present, tick and loaded events only log.
 */
package ad.splash.adapter;

import android.app.Activity;

import com.icecream.adshell.http.AdBean;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import app.shell.ad.base.AdAdapter;
import app.shell.ad.log.AdLog;

public class TxSplashAd extends AdAdapter {

    public TxSplashAd(AdBean.AdSource data) {
        super(data);
    }

    @Override
    public void show(Activity activity) {
        // No activity, a finishing activity or no container returns with no notify call. This
        // adapter has no placeId check and no default size.
        if (activity == null || activity.isFinishing() | container == null) {
            return;
        }
        SplashAD splashAD = new SplashAD(activity, placeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                AdLog.print("TX SplashAd onADDismissed");
                handleDismissed(TxSplashAd.this);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error message is logged before failure is reported.
                AdLog.print("TX SplashAd onNoAD : " + adError.getErrorMsg());
                handleNoAd(TxSplashAd.this);
            }

            // notifyShow is called once, from onADExposure.
            @Override
            public void onADPresent() {
                AdLog.print("TX SplashAd onADPresent");
            }

            @Override
            public void onADClicked() {
                AdLog.print("TX SplashAd onADClicked");
                handleClicked(TxSplashAd.this);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Only logs; millisUntilFinished is not used.
                AdLog.print("TX SplashAd onADTick");
            }

            @Override
            public void onADExposure() {
                AdLog.print("TX SplashAd onADExposure");
                handleExposure(TxSplashAd.this);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                AdLog.print("TX SplashAd onADLoaded");
            }
        });
        splashAD.fetchAndShowIn(container);
    }

    private static void handleExposure(TxSplashAd txSplashAd) {
        txSplashAd.notifyShow();
    }

    private static void handleClicked(TxSplashAd txSplashAd) {
        txSplashAd.notifyClick();
    }

    private static void handlePresentEvent(TxSplashAd txSplashAd) {
        txSplashAd.notifyShow();
    }

    /**
     * A missing ad reports notifyFail, while dismissal reports notifyClose.
     */
    private static void handleNoAd(TxSplashAd txSplashAd) {
        txSplashAd.notifyFail();
    }

    private static void handleDismissed(TxSplashAd txSplashAd) {
        txSplashAd.notifyClose();
    }

}

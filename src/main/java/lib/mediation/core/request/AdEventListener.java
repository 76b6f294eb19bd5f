/*
 * Lifecycle callbacks of one ad, including the view to place.
 */
package lib.mediation.core.request;

import android.view.View;

public interface AdEventListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onAdViewReady(View view);

    void onError();
}

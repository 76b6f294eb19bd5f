/*
 * GONE also frees the ad's layout space; the view is neither removed nor destroyed.
 */
package app.weather.base.listener;

import android.view.View;

/**
 * Hides the ad view whose close button was tapped.
 */
public class AdCloseListener implements View.OnClickListener {
    private final View adView;

    public AdCloseListener(View adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.setVisibility(View.GONE);
    }
}

/*
 * An eagerly created singleton that callers consult before loading an ad position. An empty or
 * null id is refused before the SDK is checked at all.
 */
package lib.mediation.core.config;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.icecream.adshell.http.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Which ad positions may be loaded. This version's per-position ad configuration is not part of the
 * app, so a position is served whenever the ad SDK has been started.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public boolean isAdEnabled(String positionId) {
        return !TextUtils.isEmpty(positionId) && TTAdSdk.getAdManager() != null;
    }

    /** The operation entries of a position; without that configuration there are none. */
    public List<AdBean.OperationData> getOperationData(String positionId) {
        // A new mutable list on every call, so a caller may add to it without affecting others.
        return new ArrayList<>();
    }
}

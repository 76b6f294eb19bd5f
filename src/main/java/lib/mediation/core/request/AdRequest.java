/*
 * A plain holder filled through its Builder. Each setter writes into the single request the
 * builder holds and returns the builder for chaining, and build hands back that same object.
 */
package lib.mediation.core.request;

import android.view.ViewGroup;

/**
 * One ad to load: the ad position, the container a splash goes into, and whether the ad is loaded
 * ahead of its use.
 */
public class AdRequest {
    public String positionId;
    public ViewGroup container;
    public boolean preload;

    public static class Builder {
        /**
         * Calling build twice returns the same instance, and setters called after build still
         * change it.
         */
        private final AdRequest request = new AdRequest();

        public Builder setPositionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            request.container = container;
            return this;
        }

        public Builder setPreload(boolean preload) {
            request.preload = preload;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}

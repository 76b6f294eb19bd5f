// Stand-in for Pangle/CSJ TTAdDislike: the callback of an express ad's close ("dislike") button.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value);

        void onCancel();
    }
}

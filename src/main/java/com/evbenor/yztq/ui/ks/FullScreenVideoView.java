/*
 * VideoView that takes the full size its parent offers and ignores the video's aspect ratio,
 * because getDefaultSize with 0 returns the spec size for AT_MOST and EXACTLY and 0 when
 * unspecified.
 */
package com.evbenor.yztq.ui.ks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 得到默认的大小
        int width = VideoView.getDefaultSize(0, widthMeasureSpec);
        int height = VideoView.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }
}

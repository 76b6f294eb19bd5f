/*
 * When the pager releases a page, the fragment's current video view is stopped, whichever
 * direction was swiped and whatever the position.
 */
package f.b.a.h.f;

import app.weather.core.ui.pager.PagerListener;
import com.evbenor.yztq.ui.ks.NewFragment;

/**
 * Pages of the short-video list: a video that leaves the screen stops playing.
 */
public final class DrawAdPageListener extends PagerListener {
    public final NewFragment fragment;

    public DrawAdPageListener(NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        if (fragment.currentVideoView != null) {
            fragment.currentVideoView.stopPlayback();
        }
    }
}

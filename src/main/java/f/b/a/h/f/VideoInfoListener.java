/*
 * Installed on a MediaPlayer, it reacts only to the rendering-start info, and at that point it
 * hides the fragment's cover view.
 */
package f.b.a.h.f;

import android.media.MediaPlayer;
import android.view.View;

import com.evbenor.yztq.ui.ks.NewFragment;

/**
 * The cover of the playing video is hidden once its first frame is drawn.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    private final NewFragment fragment;

    public VideoInfoListener(NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && fragment.coverView != null) {
            fragment.coverView.setVisibility(View.GONE);
            // True marks the info as handled; any other info, or a missing cover view, returns
            // false and is left to the player.
            return true;
        }
        return false;
    }
}

// Stand-in for com.devbrackets.android.exomedia.EMVideoView (ExoMedia): a FrameLayout around an
// android.widget.VideoView that hands playback on to it; the default controls are an
// android.widget.MediaController.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.listener.EMVideoViewControlsCallback;

public class EMVideoView extends FrameLayout {

    private final PlayerView videoView;
    private MediaController mediaController;
    private EMVideoViewControlsCallback controlsCallback;

    public EMVideoView(Context context) {
        this(context, null);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new PlayerView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    /**
     * Shows a MediaController (play/pause, seek bar) for the video, or removes it.
     */
    public void setDefaultControlsEnabled(boolean enabled) {
        if (enabled) {
            if (mediaController == null) {
                mediaController = new MediaController(getContext());
                mediaController.setAnchorView(this);
            }
            videoView.setMediaController(mediaController);
        } else if (mediaController != null) {
            mediaController.hide();
            videoView.setMediaController(null);
            mediaController = null;
        }
    }

    public void setVideoViewControlsCallback(EMVideoViewControlsCallback callback) {
        this.controlsCallback = callback;
    }

    /**
     * The MediaController's play/pause button calls start() and pause() here. As with ExoMedia's
     * controls, the callback hears of the click first and the player toggles after it, unless the
     * callback returns true (handled).
     */
    private class PlayerView extends VideoView {

        PlayerView(Context context) {
            super(context);
        }

        @Override
        public void start() {
            if (controlsCallback == null || !controlsCallback.onPlayPauseClicked()) {
                super.start();
            }
        }

        @Override
        public void pause() {
            if (controlsCallback == null || !controlsCallback.onPlayPauseClicked()) {
                super.pause();
            }
        }
    }
}

// Stand-in for com.devbrackets.android.exomedia.listener.EMVideoViewControlsCallback (ExoMedia):
// told about the video view's control actions. EMVideoView calls onPlayPauseClicked before each
// play or pause, which it skips when the callback returns true ("handled"). The stand-in never
// calls the other methods.
package com.devbrackets.android.exomedia.listener;

public interface EMVideoViewControlsCallback {

    boolean onPlayPauseClicked();

    boolean onPreviousClicked();

    boolean onNextClicked();

    boolean onControlsShown();

    boolean onControlsHidden();
}

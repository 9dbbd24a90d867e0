// Stand-in for com.devbrackets.android.exomedia.listener.EMVideoViewControlsCallback (ExoMedia):
// told about the video view's control actions. EMVideoView calls onPlayPauseClicked after each
// play or pause, and onControlsShown/onControlsHidden as its MediaController shows and hides.
// The return values mean "handled"; the stand-in plays or pauses either way.
package com.devbrackets.android.exomedia.listener;

public interface EMVideoViewControlsCallback {

    boolean onPlayPauseClicked();

    boolean onPreviousClicked();

    boolean onNextClicked();

    boolean onControlsShown();

    boolean onControlsHidden();
}

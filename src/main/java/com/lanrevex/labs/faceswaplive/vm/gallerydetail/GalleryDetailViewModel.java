/*
 * Drives the full-screen view of one gallery file. init takes the file path from the launching
 * intent, and the layout binds that path either to the zoomed-image adapter or to the video
 * adapter, depending on isVideo. Delete asks for confirmation, removes the file through
 * MediaManager and navigates up to the gallery. Share sends the file out and records a page view.
 * bindVideoView must be given the page's video view so that isVideoPlaying follows the play/pause
 * control.
 */
package com.lanrevex.labs.faceswaplive.vm.gallerydetail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.media.MediaPlayer;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.devbrackets.android.exomedia.EMVideoView;
import com.devbrackets.android.exomedia.listener.EMVideoViewControlsCallback;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.lanrevex.labs.faceswaplive.FSLApp;
import com.lanrevex.labs.faceswaplive.GalleryActivity;
import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.foundation.FSLViewModel;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.MediaManager;
import com.squareup.picasso.Picasso;

import hugo.weaving.DebugLog;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * The gallery detail activity VM
 */

public class GalleryDetailViewModel extends FSLViewModel {

    // nav arg keys
    public static final String NAV_PARAM_FILE_PATH = "GalDetParam_FilePath";

    private Context c;
    private File f;
    public final ObservableField<Boolean> isVideo = new ObservableField<>();
    public final ObservableField<Boolean> isVideoPlaying = new ObservableField<>();
    public Application baseApplication;

    public GalleryDetailViewModel() {
        // Both flags start as false, so bindings read a value even before init runs.
        this.isVideoPlaying.set(false);
        this.isVideo.set(false);
    }

    @Override
    public void init(Context c, Intent intent) {
        Log.i("FSL", "GalleryDetailVM initialized");
        this.c = c;
        // The path extra is required: without it, getStringExtra yields null and the File
        // constructor throws.
        this.f = new File(intent.getStringExtra(NAV_PARAM_FILE_PATH));
        this.isVideo.set(this.f.getPath().endsWith("mp4"));
    }

    public void bindVideoView(final EMVideoView videoView) {
        videoView.setVideoViewControlsCallback(new EMVideoViewControlsCallback() {
            @Override
            public boolean onPlayPauseClicked() {
                // Runs before the player toggles (false lets it go on), so the flag takes the state
                // the click is about to give.
                GalleryDetailViewModel.this.isVideoPlaying.set(!videoView.isPlaying());
                return false;
            }

            // The remaining callbacks return false, so the view's own handling runs unchanged.
            @Override
            public boolean onPreviousClicked() {
                return false;
            }

            @Override
            public boolean onNextClicked() {
                return false;
            }

            @Override
            public boolean onControlsShown() {
                return false;
            }

            @Override
            public boolean onControlsHidden() {
                return false;
            }
        });
    }

    @DebugLog
    public void onDeleteClick(final View target_view) {
        // The dialog is built on the clicked view's context, while its strings come from the
        // context passed to init.
        MaterialStyledDialog dialog = new MaterialStyledDialog(target_view.getContext())
                .setTitle(c.getString(R.string.confirm))
                .setDescription(c.getString(R.string.do_you_want_to_delete_this))
                .setPositive(c.getString(R.string.yes), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Deletion runs only on the positive button, and it finishes before
                        // navigating up to GalleryActivity. Cancelling only logs.
                        MediaManager.deleteFromMediaStore(target_view.getContext(), f);
                        // go back to gallery activity
                        NavUtils.navigateUpTo(getActivityFromView(target_view),
                                new Intent(target_view.getContext(),
                                        GalleryActivity.class));
                    }
                })
                .setNegative(c.getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Log.i("FSL", "User cancelled delete op");
                    }
                })
                .build();
        dialog.show();
    }

    @DebugLog
    public void onShareClick(View targetView) {
        shareFileWithIntent(targetView.getContext(), f);

        // baseApplication is cast to FSLApp here, so it must hold that application before the
        // share button is used.
        AnalyticsUtil util = new AnalyticsUtil((FSLApp)baseApplication);
        util.trackPageView("share-content");
    }

    public String getImagePath() {
        return f.getPath();
    }

    /**
     * Returns the same path as getImagePath, under a second name for the video binding.
     */
    public String getVideoPath() {
        return f.getPath();
    }

    @BindingAdapter("bind:zoomImagePath")
    public static void loadAndZoomImage(ImageView view, String imagePath) {
        Log.v("FSL", "Serving image detail for path: " + imagePath);
        // StringUtils.isEmpty is true for null as well as for an empty string, so either one
        // leaves the view untouched.
        if (!StringUtils.isEmpty(imagePath)) {
            File f = new File(imagePath);
            Picasso.with(view.getContext()).load(f).fit().centerCrop().into(view);
        }
    }

    // video
    @BindingAdapter("bind:videoSource")
    public static void loadVideo(final EMVideoView videoView, final String videoPath) {
        Log.v("FSL", "Serving image detail for path: " + videoPath);
        // Only paths ending in mp4 are loaded, matching the isVideo test, so an image path bound
        // here is ignored.
        if (!StringUtils.isEmpty(videoPath) && videoPath.endsWith("mp4")) {
            videoView.setVideoPath(videoPath);
            videoView.setDefaultControlsEnabled(true);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When playback ends, the same path is set again so the view is loaded afresh
                    // for another play.
                    videoView.setVideoPath(videoPath);
                }
            });
        }
    }

}

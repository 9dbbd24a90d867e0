package com.lanrevex.labs.faceswaplive.foundation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lanrevex.labs.faceswaplive.R;

import java.io.File;

/**
 * Helpers shared by the view models, and the static binding helpers the binding classes call.
 */
public class FSLViewModelUtil {

    private static final long FADE_IN_DURATION_MS = 250;

    /**
     * Shows (VISIBLE, fading in) or hides (GONE) the view. The visibility is set at once, only the
     * alpha animates.
     */
    public static void setFadeVisible(View view, boolean visible) {
        view.animate().cancel();
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(FADE_IN_DURATION_MS);
        } else {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }
    }

    /**
     * Sets whenTrue or whenFalse as the view's background.
     */
    public static void switchBgDrawable(View view, boolean condition, Drawable whenTrue, Drawable whenFalse) {
        view.setBackground(condition ? whenTrue : whenFalse);
    }

    /**
     * Opens a share chooser for the file: video/mp4 for .mp4 files, image/* for anything else.
     */
    public static void shareFileWithIntent(Context ctx, File file) {
        Log.i("FSL", "Share file: " + file.getPath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setType(file.getName().toLowerCase().endsWith(".mp4") ? "video/mp4" : "image/*");

        Intent chooser = Intent.createChooser(shareIntent, ctx.getString(R.string.share_to));
        // Starting from a non-activity context needs a new task.
        if (!(ctx instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    /**
     * The activity a view lives in, found by unwrapping its context; null when there is none.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

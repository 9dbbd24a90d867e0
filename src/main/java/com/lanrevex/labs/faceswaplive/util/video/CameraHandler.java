package com.lanrevex.labs.faceswaplive.util.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanrevex.labs.faceswaplive.EntryActivity;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Carries messages from the GL thread to the UI thread. Message 0 hands over the renderer's
 * SurfaceTexture to start the camera preview on; message 1 hands over a picture file once
 * saveFrame has written it. Both go to EntryActivity, which owns the camera.
 */
public class CameraHandler extends Handler {

    public static final int MSG_SET_SURFACE_TEXTURE = 0;
    public static final int MSG_PICTURE_SAVED = 1;

    /**
     * Weak, so a message still queued after the screen is gone does not keep it alive.
     */
    private final WeakReference<EntryActivity> mWeakActivity;

    public CameraHandler(EntryActivity activity) {
        mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EntryActivity activity = mWeakActivity.get();
        if (activity == null) {
            Log.w("FSL", "CameraHandler.handleMessage: activity is gone");
            return;
        }

        switch (msg.what) {
            case MSG_SET_SURFACE_TEXTURE:
                activity.handleSetSurfaceTexture((SurfaceTexture) msg.obj);
                break;
            case MSG_PICTURE_SAVED:
                activity.handlePictureSaved((File) msg.obj);
                break;
            default:
                throw new RuntimeException("unknown msg " + msg.what);
        }
    }
}

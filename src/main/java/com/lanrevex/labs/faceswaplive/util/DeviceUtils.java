package com.lanrevex.labs.faceswaplive.util;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * What the device and this build allow: ads, and room for recording a video.
 */
public class DeviceUtils {

    /**
     * Free space a recording needs where videos are written: 100 MB.
     */
    public static final long MIN_FREE_BYTES_FOR_VIDEO = 100L * 1024L * 1024L;

    private DeviceUtils() {
    }

    /**
     * This is the free app, so it shows ads.
     */
    public static boolean showAds() {
        return true;
    }

    /**
     * Whether the video directory's file system has at least MIN_FREE_BYTES_FOR_VIDEO available.
     */
    public static boolean enoughFreeMemoryForVideo(Context ctx) {
        File videoDir = FileSystemUtil.getVideoDirectory(ctx);
        long available;
        try {
            available = new StatFs(videoDir.getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // StatFs throws for a path it cannot read; the space is then unknown.
            Log.e("FSL", "Cannot read free space of " + videoDir.getPath(), e);
            return false;
        }
        Log.d("FSL", "Free space for video: " + available + " bytes");
        return available >= MIN_FREE_BYTES_FOR_VIDEO;
    }
}

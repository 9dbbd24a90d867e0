package com.lanrevex.labs.faceswaplive;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and examples: a device with a back and a front camera, mounted
 * storage with room for videos and the app's folders empty, the media types the app writes, and the three permissions granted.
 */
public class TestDevice {

    public static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // FileSystemUtil keeps its folders for the whole run; each test starts with them empty.
        for (File dir : new File[]{FileSystemUtil.getGalleryDirectory(app), FileSystemUtil.getVideoDirectory(app),
                FileSystemUtil.getDataDirectory(app), FileSystemUtil.getFavoritesDirectory(app)}) {
            FileUtils.deleteQuietly(dir);
            dir.mkdirs();
        }
        ShadowStatFs.registerStats(FileSystemUtil.getVideoDirectory(app), 100000, 50000, 50000);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Runs the main looper while other threads (timers, the GL thread, Picasso) post to it, until
     * done says so or about ten seconds pass. Robolectric's clock moves on with the real time slept,
     * as a device's would: other loopers' delayed messages (Picasso's dispatcher batches finished
     * loads for 200 ms before delivering them) wait on that clock.
     */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}

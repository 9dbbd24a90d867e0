package com.lanrevex.labs.faceswaplive;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.util.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
    }

    @Test
    public void takePicture() throws Exception {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        activity.renderer.onSurfaceCreated(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = activity.camera;
        System.out.println("camera " + ShadowCamera.getLastOpenedCameraId() + " previewing " + shadowOf(camera).isPreviewing());
        activity.getViewModel().onTakePictureClick(null);
        activity.renderer.setTextureAvailable(true);
        activity.renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = FileSystemUtil.getGalleryDirectory(app).listFiles();
        System.out.println("gallery " + java.util.Arrays.toString(files) + " len " + (files.length > 0 ? files[0].length() : -1));
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("next " + next);

        activity.getViewModel().onRecordClick(null);
        for (int i = 0; i < 5; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); activity.renderer.onDrawFrame(null);}
        System.out.println("ticker " + activity.getViewModel().recordingTicker.get());
        activity.getViewModel().onRecordClick(null);
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("videos " + java.util.Arrays.toString(FileSystemUtil.getVideoDirectory(app).listFiles()));
        System.out.println("next " + shadowOf(app).getNextStartedActivity());
    }
}

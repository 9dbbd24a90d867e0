/*
 * Robolectric tests of EntryActivity's camera behaviour: starting the preview, switching cameras,
 * taking pictures, recording video with its ticker, the low-storage prompt, blocked navigation
 * while recording, and accelerometer cleanup. setUp runs the activity through its lifecycle, plays
 * the GL host by calling onSurfaceCreated, then polls until a camera is open and previewing.
 * Capture work finishes only after drawFrame, so the tests call it between a click and waiting for
 * output.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen's camera part: preview, switching camera, pictures and videos. The tests do
 * the GL host's part by calling the renderer's onSurfaceCreated and onDrawFrame themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    private Application app;
    private ActivityController<EntryActivity> controller;
    private EntryActivity activity;
    private EntryViewModel vm;

    @Before
    public void setUp() throws Exception {
        // The returned Application is used to read started activities and to locate the gallery
        // and video directories.
        app = TestDevice.install();
        controller = Robolectric.buildActivity(EntryActivity.class).setup();
        activity = controller.get();
        vm = activity.getViewModel();
        // Null arguments are enough here because the tests stand in for the GL host; the preview
        // only starts after this call, as the pause test also shows.
        activity.renderer.onSurfaceCreated(null, null);
        TestDevice.idleUntil(() -> activity.camera != null && shadowOf(activity.camera).isPreviewing());
    }

    private void drawFrame() {
        // The texture is marked available before drawing, so onDrawFrame has a camera frame to
        // render; pending pictures and recordings advance on drawn frames.
        activity.renderer.setTextureAvailable(true);
        activity.renderer.onDrawFrame(null);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void previewRunsOnTheFrontCameraAndSwitchesToTheBack() {
        // The first camera opened has id 1; after the switch the last opened id is 0, and the old
        // Camera object must be released.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera front = activity.camera;

        activity.binding.cameraSwitchButton.performClick();

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void afterPauseThePreviewWaitsForTheRenderersNewTexture() throws Exception {
        // After pause and resume, the preview stays off until the renderer reports a new surface.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(activity.camera).isPreviewing());

        activity.renderer.onSurfaceCreated(null, null);
        TestDevice.idleUntil(() -> shadowOf(activity.camera).isPreviewing());
        // Switching cameras after the resume still leaves the new camera previewing.
        activity.binding.cameraSwitchButton.performClick();
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void pictureIsWrittenOnTheNextFrameThenScannedAndOpened() throws Exception {
        activity.binding.cameraButton.performClick();
        // The click alone writes nothing; the file appears only after a frame is drawn.
        assertEquals(0, FileSystemUtil.getGalleryDirectory(app).listFiles().length);

        drawFrame();
        TestDevice.idleUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        File[] pictures = FileSystemUtil.getGalleryDirectory(app).listFiles();
        assertEquals(1, pictures.length);
        byte[] head = new byte[2];
        new FileInputStream(pictures[0]).read(head);
        // The file's first two bytes must match this fixed header.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(pictures[0].getAbsolutePath()));
        Intent detail = nextStarted();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the saved path under the "GalDetParam_FilePath" extra.
        assertEquals(pictures[0].getPath(), detail.getStringExtra("GalDetParam_FilePath"));
    }

    @Test
    public void recordingTicksAndLeavesAVideoWhenStopped() throws Exception {
        activity.binding.recordButton.performClick();
        assertTrue(activity.binding.recordButton.isSelected);
        // The ticker reads 00:00 right after recording starts and only advances once frames are
        // drawn.
        TestDevice.idleUntil(() -> "00:00".equals(vm.recordingTicker.get()));
        drawFrame();
        TestDevice.idleUntil(() -> "00:01".equals(vm.recordingTicker.get()));

        activity.binding.recordButton.performClick();
        assertFalse(activity.binding.recordButton.isSelected);
        final File videoDir = FileSystemUtil.getVideoDirectory(app);
        // A one-slot array lets the lambda store the intent it polled, since a lambda cannot
        // assign to a local variable.
        final Intent[] detail = new Intent[1];
        TestDevice.idleUntil(() -> (detail[0] = nextStarted()) != null);

        File[] videos = videoDir.listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
        assertEquals(videos[0].getPath(), detail[0].getStringExtra("GalDetParam_FilePath"));
    }

    @Test
    public void lowStorageAsksAndRecordsOnlyWhenTheUserAgrees() throws Exception {
        // These stats make the video directory's available space too small, so the free-space
        // check fails and the click asks first.
        ShadowStatFs.registerStats(FileSystemUtil.getVideoDirectory(app), 100, 10, 10);

        activity.binding.recordButton.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(vm.isRecording.get());

        // Agreeing in the dialog starts the recording that the check held back.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idleUntil(() -> vm.isRecording.get());
        // The override holds for that one click only: stopping and starting again asks again.
        activity.binding.recordButton.performClick();
        // Waiting for the detail screen ensures the stop has finished before recording is started
        // again.
        TestDevice.idleUntil(() -> nextStarted() != null);
        activity.binding.recordButton.performClick();
        assertFalse(vm.isRecording.get());
        // A new dialog is shown, distinct from the first, which proves the earlier consent was not
        // remembered.
        assertTrue(ShadowDialog.getLatestDialog() != alert && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void whileRecordingScreensStayClosedAndAPictureLeavesTheOverlays() throws Exception {
        activity.binding.recordButton.performClick();
        activity.binding.facesButton.performClick();
        // The face picker was opened during recording; clearing here means later checks only see
        // activities started afterwards.
        shadowOf(app).clearNextStartedActivities();

        activity.binding.camerarollButton.performClick();
        activity.binding.settingsButton.performClick();
        assertNull(nextStarted());
        // Neither the camera roll nor settings opens while recording, and the settings overlay
        // stays hidden.
        assertFalse(activity.binding.overlaySettings.getRoot().isShown());

        activity.binding.cameraButton.performClick();
        drawFrame();
        TestDevice.idleUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Taking a picture during recording leaves the face picker open and starts no detail
        // screen.
        assertTrue(vm.showingFacePicker.get());
        assertNull(nextStarted());
    }

    @Test
    public void closingTheScreenStopsListeningToTheAccelerometer() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Exactly one sensor listener is registered while the screen is open, and destroying the
        // screen must remove it.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}

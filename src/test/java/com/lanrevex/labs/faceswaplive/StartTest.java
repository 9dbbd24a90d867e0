/*
 * Follows SplashActivity from launch to the camera screen: the permission checks, the three model
 * files unpacked into the data folder while a DonutProgress ring advances, and then a single start
 * of EntryActivity. Two tests swap AsyncTask's default executor for a list that collects tasks
 * without running them, so the unpack happens only when the test runs it. Both restore the serial
 * executor in finally. Other tests unpack the models in advance with FSProcessor.unpackModelFiles,
 * or deny and then grant a permission on the application shadow to replay the system dialog.
 */
package com.lanrevex.labs.faceswaplive;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.TextView;

import com.lanrevex.labs.faceswaplive.customViews.DonutProgress;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: permissions, the model files unpacked behind the progress ring, then the camera
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * These are the names that must exist as files in the data folder after unpacking. Only the
     * first is also checked for content.
     */
    private static final String[] MODEL_FILES = {"face_detector.model", "face_landmarks.model", "face_mesh.model"};

    /**
     * The data folder is looked up in setUp after TestDevice.install has emptied it, so each test
     * starts without model files.
     */
    private Application app;
    private File dataDir;

    @Before
    public void setUp() {
        app = TestDevice.install();
        dataDir = FileSystemUtil.getDataDirectory(app);
    }

    /**
     * Each call removes and returns the next recorded activity intent, or null once none remain.
     * Two calls in a row therefore show whether something was started twice.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void ringClimbsWhileUnpackingThenTheCameraScreenOpensOnce() throws Exception {
        // Holds the unpack back so the ring's steps can be watched.
        final List<Runnable> unpack = new ArrayList<>();
        // Tasks handed to AsyncTask are only queued here; the unpack is the first entry in the
        // list.
        AsyncTask.setDefaultExecutor(unpack::add);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            final DonutProgress ring = (DonutProgress) splash.findViewById(R.id.act_splash_progress);
            List<Integer> seen = new ArrayList<>();
            // seen.add always returns true, so the loop ends only when the ring reads 98, and
            // every idle step records one reading.
            TestDevice.idleUntil(() -> seen.add(ring.getProgress()) && ring.getProgress() == 98);
            // Steps of 5 up to 75, then of 1; several ticks may pass between two looks.
            for (int progress : seen) {
                assertTrue(seen.toString(), progress > 75 || progress % 5 == 0);
            }
            // Even after more time passes, the ring stays at 98 and nothing is started while the
            // unpack is held back.
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(98, ring.getProgress());
            assertNull(nextStarted());

            // Running the held unpack lets the ring reach 100, start EntryActivity and finish the
            // splash screen.
            unpack.get(0).run();
            final Intent[] next = new Intent[1];
            TestDevice.idleUntil(() -> (next[0] = nextStarted()) != null);
            assertEquals(100, ring.getProgress());
            assertEquals(EntryActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(splash.isFinishing());
            for (String name : MODEL_FILES) {
                assertTrue(name, new File(dataDir, name).isFile());
            }
            // Later ticks must not start the camera screen a second time.
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(nextStarted());
        } finally {
            AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    @Test
    public void modelFilesAlreadyThereOpenTheCameraScreenAtOnce() throws Exception {
        FSProcessor.unpackModelFiles(app, app.getAssets(), dataDir.getPath());
        File model = new File(dataDir, MODEL_FILES[0]);
        // Overwriting the first model file marks it, so the final check can show that the splash
        // screen did not unpack over existing files.
        FileUtils.writeStringToFile(model, "kept", "UTF-8");

        // No idling is needed: with the files present, the EntryActivity intent is already
        // recorded when setup returns.
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("kept", FileUtils.readFileToString(model, "UTF-8"));
    }

    @Test
    public void grantedInTheDialogWithModelFilesThereOpensTheCameraScreenOnce() throws Exception {
        FSProcessor.unpackModelFiles(app, app.getAssets(), dataDir.getPath());
        // With the camera denied, the splash screen requests it during setup. It is paused as if
        // the system dialog were in front, and the permission is granted while paused.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Dropping intents recorded during setup leaves only what the permission result and the
        // resume start.
        shadowOf(app).clearNextStartedActivities();

        // As the system does after its permission dialog: the result, then the resume.
        controller.get().onRequestPermissionsResult(189, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The resume after the granted result must start EntryActivity exactly once, which the
        // null from the second nextStarted confirms.
        controller.resume();

        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aSplashScreenClosedWhileUnpackingOpensNothing() throws Exception {
        final List<Runnable> unpack = new ArrayList<>();
        AsyncTask.setDefaultExecutor(unpack::add);
        try {
            // The screen is taken through pause, stop and destroy before its unpack runs, so the
            // finished unpack has no live screen to hand over to.
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
            unpack.get(0).run();
            // The sleep and idle let any work posted by the finished unpack run, and that work
            // must start no activity.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(nextStarted());
        } finally {
            AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    @Test
    public void refusedPermissionShowsTheSnackbarUntilGrantedInSettings() throws Exception {
        // Denying only RECORD_AUDIO makes it the permission the splash screen asks for on setup.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).clearNextStartedActivities();

        // A denial shows a snackbar with the permissions_request text and starts nothing.
        splash.onRequestPermissionsResult(189, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestDevice.idleUntil(() -> splash.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView text = (TextView) splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.permissions_request), text.getText().toString());
        assertNull(nextStarted());

        // The snackbar action opens the system's app details settings for this package.
        splash.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pausing and resuming mimics the return from settings. With the permission now granted,
        // the unpack runs on the normal executor and the camera screen opens with a non-empty
        // first model file.
        controller.pause().resume();
        final Intent[] next = new Intent[1];
        TestDevice.idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(EntryActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(new File(dataDir, MODEL_FILES[0]).length() == 0);
    }
}

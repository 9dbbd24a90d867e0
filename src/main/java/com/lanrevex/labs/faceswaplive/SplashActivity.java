/*
 * Decides whether the app may start, then makes sure the model files are present before opening
 * EntryActivity and finishing. onCreate asks for whichever of camera, audio and storage is
 * missing. The permission result and each later onResume re-check all three, then either call
 * startEntry or show a snackbar that leads to the app settings screen. If the files are already in
 * the data directory, startEntry opens EntryActivity at once. Otherwise it unpacks them on a
 * background task while a 50 ms timer moves the donut progress on the UI thread, and opens
 * EntryActivity once the background flag is set and progress reaches 100.
 */
package com.lanrevex.labs.faceswaplive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.lanrevex.labs.faceswaplive.customViews.DonutProgress;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/************************************************************************
 * SplashActivity shows a progress bar while the model files are unpacked.
 * Then SplashActivity opens EntryActivity.
 ***********************************************************************/
public class SplashActivity extends AppCompatActivity {

    /**
     * Static so that getAppContext can hand the application context to callers without an activity
     * reference; it stays null until the first onCreate runs.
     */
    private static Context AppContext;
    public static Context getAppContext() {
        return SplashActivity.AppContext;
    }
    // Permissions request related information and methods
    private static final int FSL_PERMISSIONS_REQUEST = 189;
    private static final String CAMERA_PERMISSION = android.Manifest.permission.CAMERA;
    private static final String AUDIO_PERMISSION = android.Manifest.permission.RECORD_AUDIO;
    private static final String STORAGE_PERMISSION = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private CoordinatorLayout coordinatorLayout;


    /**
     * True only between onCreate and the onResume that follows it, so that resume skips a
     * permission re-check onCreate has already made; later resumes, such as returning from the
     * settings screen, do re-check.
     */
    private boolean isJustCreated = false;
    private DonutProgress progBar;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Guards the timer tick that opens EntryActivity, because ticks already posted to the UI
     * thread can still run after the timer is cancelled.
     */
    private boolean EntryActivityStarted = false;
    /**
     * Makes startEntry run once, whether it opens EntryActivity at once or unpacks behind the
     * timer. It can be called from onCreate, from onResume and from the permission result.
     */
    private boolean ProgressTimerStarted = false;
    /**
     * Written by the background unpack task and read by the timer ticks on the UI thread; the
     * progress bar only finishes after it turns true.
     */
    private boolean modelFilesUnpacked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disable phone sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SplashActivity.AppContext = getApplicationContext();

        // Inflate the layout
        setContentView(R.layout.activity_splash);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_splash_layout);

        isJustCreated = true;

        // Show progress bar
        progBar = (DonutProgress)findViewById(R.id.act_splash_progress);

        // Check needed access permissions and either request them or start the entry
        List<String> permissions = requestFSLPermissions();

        // An empty list means all three permissions are already granted, so no dialog is needed
        // and the flow goes straight on.
        if (permissions.isEmpty()) {
            startEntry();
        } else {
            String[] permissionsArr = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, permissionsArr, FSL_PERMISSIONS_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped right after creation; on a later resume, permissions the user changed in
        // settings decide again between startEntry and the snackbar.
        if (!isJustCreated) {
            // FSL check permissions
            boolean isCameraPermitted = ContextCompat.checkSelfPermission(
                    this, CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
            boolean isAudioPermitted = ContextCompat.checkSelfPermission(
                    this, AUDIO_PERMISSION) == PackageManager.PERMISSION_GRANTED;
            boolean isStoragePermitted = ContextCompat.checkSelfPermission(
                    this, STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
            // FSL handle permissions
            handleFSLPermissions(isCameraPermitted, isAudioPermitted, isStoragePermitted);
        }

        isJustCreated = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A splash screen that goes away while unpacking stops its ticks, so only the screen that
     * replaces it opens EntryActivity.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void startEntry() {
        // startEntry can be reached from onCreate, from the permission result and from every
        // resume, so this flag makes only the first call act.
        if (!ProgressTimerStarted) {
            // Check for model files are needed before FaceSwap start
            File file = FileSystemUtil.getDataDirectory(AppContext);
            String filesDir = file.getPath();

            // When the files exist, the flag is set before opening, so any re-check arriving
            // before finish takes effect does nothing.
            if (FSProcessor.modelFilesExist(AppContext, AppContext.getAssets(), filesDir)) {
                ProgressTimerStarted = true;
                openEntryActivity();
            } else {
                // Unpack model files
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("FSL", "Start unpack files... ");
                        unpackModelFiles();
                        modelFilesUnpacked = true;
                    }
                });

                // Check is files unpacked
                timer = new Timer(false);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Update progress bar while unpacking files
                                if (!modelFilesUnpacked) {
                                    // Starting from 0, each 50 ms tick adds 5 until 75 (15 ticks,
                                    // about 750 ms), then 1 until 98 (23 more ticks). The bar then
                                    // holds at 98 until the files are unpacked, so it never shows
                                    // 100 early.
                                    if (progBar.getProgress() < 75) {
                                        progBar.setProgress(progBar.getProgress() + 5);
                                    } else if (progBar.getProgress() < 98) {
                                        progBar.setProgress(progBar.getProgress() + 1);
                                    }
                                } else {
                                    // Model files were unpacked, stop timer and open EntryActivity
                                    if (progBar.getProgress() < 100) {
                                        progBar.setProgress(100);
                                    } else {
                                        // Double check in case of timer error
                                        if (progBar.getProgress() > 100) {
                                            progBar.setProgress(100);
                                        }
                                        Log.d("FSL", "LOADING: " + progBar.getProgress());
                                        // The timer and its task are cancelled and cleared before
                                        // opening, so onDestroy finds no timer left to cancel.
                                        if (progBar.getProgress() > 99 && !EntryActivityStarted) {
                                            EntryActivityStarted = true;
                                            timer.cancel();
                                            timerTask.cancel();
                                            timer = null;
                                            timerTask = null;
                                            Log.d("FSL", "Cancel LOADING! ");
                                            // Start the EntryActivity
                                            openEntryActivity();
                                        }
                                    }
                                }
                            }
                        });
                    }
                };
                Log.d("FSL", "Start timer!!! ");
                // Schedule timer
                ProgressTimerStarted = true;
                // No initial delay, period 50 ms; at a fixed rate, ticks that were delayed are run
                // in quick succession to catch up.
                timer.scheduleAtFixedRate(timerTask, 0, 50);
            }
        }
    }

    /**
     * Blocking; startEntry calls it on a background task. It targets the same data directory that
     * the existence check looks at.
     */
    public void unpackModelFiles() {
        File file = FileSystemUtil.getDataDirectory(AppContext);
        String filesDir = file.getPath();

        FSProcessor.unpackModelFiles(AppContext, AppContext.getAssets(), filesDir);
    }



    /**
     * Finishing the splash screen keeps the back button from returning to it.
     */
    private void openEntryActivity() {
        // Start the entry activity
        Intent i = new Intent(SplashActivity.this, EntryActivity.class);
        startActivity(i);
        // Close this activity
        SplashActivity.this.finish();
    }


    // FSL Permissions
    private List<String> requestFSLPermissions() {
        // Only checks the three permissions. It returns the ones not yet granted, in the order
        // camera, audio, storage.
        int hasCamPermission = ContextCompat.checkSelfPermission(this, CAMERA_PERMISSION);
        int hasAudioPermission = ContextCompat.checkSelfPermission(this, AUDIO_PERMISSION);
        int hasStoPermission = ContextCompat.checkSelfPermission(this, STORAGE_PERMISSION);

        List<String> permissions = new ArrayList<>(2);

        if (hasCamPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(CAMERA_PERMISSION);
        }

        if (hasAudioPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(AUDIO_PERMISSION);
        }

        if (hasStoPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(STORAGE_PERMISSION);
        }
        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 189 are handled here; any other code goes to the
        // superclass.
        switch (requestCode) {
            case FSL_PERMISSIONS_REQUEST: {
                handleFSLPermissionsRequestResult(permissions, grantResults);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Each flag starts from the current grant state and is overridden by the dialog's answer for
     * that permission. If the request was interrupted and the arrays come back empty, the current
     * state alone decides.
     */
    private void handleFSLPermissionsRequestResult(String[] permissions, int[] grantResults) {
        boolean isCameraPermitted = ContextCompat.checkSelfPermission(
                this, CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        boolean isAudioPermitted = ContextCompat.checkSelfPermission(
                this, AUDIO_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        boolean isStoragePermitted = ContextCompat.checkSelfPermission(
                this, STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;

        for (int i = 0; i < permissions.length; ++i) {
            switch (permissions[i]) {
                case CAMERA_PERMISSION:
                    isCameraPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                case AUDIO_PERMISSION:
                    isAudioPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                case STORAGE_PERMISSION:
                    isStoragePermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                default:
                break;
            }
        }
        handleFSLPermissions(isCameraPermitted, isAudioPermitted, isStoragePermitted);
    }

    private void handleFSLPermissions(boolean isCameraPermitted, boolean isAudioPermitted, boolean isStoragePermitted) {
        // The app continues only when all three are granted; denying any one leaves the user on
        // the snackbar.
        if (isCameraPermitted && isAudioPermitted && isStoragePermitted) {
            // All permissions Granted
            // User can use the app
            startEntry();
        } else {
            // Without Permission to access services app can not run
            showPermissionSnackbar();
        }
    }

    /**
     * The snackbar has indefinite length, so it stays shown. Its action opens this app's details
     * page in system settings, and the permissions are checked again on the next onResume.
     */
    private void showPermissionSnackbar() {
        // Without Permission to access services app can not run
        Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.permissions_request,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // NEW_TASK opens the settings screen in its own task rather than on top of
                        // the splash screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        snackbar.show();
    }
}

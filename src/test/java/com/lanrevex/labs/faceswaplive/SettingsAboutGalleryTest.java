package com.lanrevex.labs.faceswaplive;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advanced settings, about and gallery screens as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutGalleryTest {

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FSL")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsSwitchesStartOnDefaultsAndKeepTheUsersChoice() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Switch openShare = (Switch) controller.get().findViewById(R.id.advSettingOpenShareOnSaveSwitch);
        Switch introScreen = (Switch) controller.get().findViewById(R.id.advSettingIntroScreenSwitch);
        // A fresh install shows both options on.
        assertTrue(openShare.isChecked());
        assertTrue(introScreen.isChecked());

        openShare.performClick();
        introScreen.performClick();
        assertTrue(logged("Track button: adv-settings-open-share-on-save:false"));
        assertTrue(logged("Track button: adv-settings-show-intro-scree:false"));

        controller.recreate();
        assertFalse(((Switch) controller.get().findViewById(R.id.advSettingOpenShareOnSaveSwitch)).isChecked());
        assertFalse(((Switch) controller.get().findViewById(R.id.advSettingIntroScreenSwitch)).isChecked());
    }

    @Test
    public void helpClickOpensAboutExceptWhileRecording() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        EntryViewModel vm = entry.getViewModel();
        shadowOf(entry).clearNextStartedActivities();

        vm.isRecording.set(true);
        vm.onHelpClick(null);
        assertNull(shadowOf(entry).getNextStartedActivity());

        vm.isRecording.set(false);
        vm.onHelpClick(null);
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(logged("Track button: settings-help"));

        Robolectric.buildActivity(AboutActivity.class, started).setup();
        assertTrue(logged("Track page: AboutView"));
    }

    @Test
    public void galleryShowsNoPhotosLabelOnlyWhenEmpty() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noPhotosTextView).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.gallery_banner_adView).getVisibility());

        File picture = new File(FileSystemUtil.getGalleryDirectory(app), "1.jpg");
        new FileOutputStream(picture).close();
        GalleryActivity filled = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(View.GONE, filled.findViewById(R.id.noPhotosTextView).getVisibility());
    }
}

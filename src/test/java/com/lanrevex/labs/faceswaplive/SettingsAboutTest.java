/*
 * Checks the advanced settings screen and the camera screen's help button by reading back what
 * each action logs under the tag "FSL". On the settings screen, both switches start checked, each
 * click logs a tracking line with the new value, and a second SettingsActivity built afterwards
 * shows both unchecked, so the choice outlives the first activity. The help button starts
 * AboutActivity only while the screen is not recording, and the about screen logs its page view
 * once it is set up.
 */
package com.lanrevex.labs.faceswaplive;

import android.content.Intent;
import android.widget.Switch;

import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advanced settings and about screens as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    /**
     * Returns true only if some FSL log item's message equals the given text exactly; it returns
     * false when nothing has been logged under that tag.
     */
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
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch openShare = (Switch) settings.findViewById(R.id.advSettingOpenShareOnSaveSwitch);
        Switch introScreen = (Switch) settings.findViewById(R.id.advSettingIntroScreenSwitch);
        // A fresh install shows both options on.
        assertTrue(openShare.isChecked());
        assertTrue(introScreen.isChecked());

        openShare.performClick();
        introScreen.performClick();
        assertTrue(logged("Track button: adv-settings-open-share-on-save:false"));
        assertTrue(logged("Track button: adv-settings-show-intro-scree:false"));

        // A new start of the screen (no saved view state) reads the stored values.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.advSettingOpenShareOnSaveSwitch)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.advSettingIntroScreenSwitch)).isChecked());
    }

    @Test
    public void helpClickOpensAboutExceptWhileRecording() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        EntryViewModel vm = entry.getViewModel();
        // Clears the intents recorded while EntryActivity was set up, so the next check sees only
        // what onHelpClick starts.
        shadowOf(entry).clearNextStartedActivities();

        vm.isRecording.set(true);
        vm.onHelpClick(null);
        // While recording, the help click must start no activity at all.
        assertNull(shadowOf(entry).getNextStartedActivity());

        vm.isRecording.set(false);
        vm.onHelpClick(null);
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(logged("Track button: settings-help"));

        // The about screen is built from the intent the help click produced, so it opens exactly
        // as that click would open it.
        Robolectric.buildActivity(AboutActivity.class, started).setup();
        assertTrue(logged("Track page: AboutView"));
    }
}

package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a user would, doing the host's part only (TestDevice: cameras,
 * mounted storage, the three permissions granted), launching SplashActivity and running the main
 * looper while the model files unpack. Prints each screen it reaches.
 * Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        final Application app = TestDevice.install();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());

        final Intent[] next = new Intent[1];
        TestDevice.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity entry = Robolectric.buildActivity(EntryActivity.class, next[0]).setup().get();
        System.out.println("Screen: " + entry.getClass().getSimpleName());
    }
}

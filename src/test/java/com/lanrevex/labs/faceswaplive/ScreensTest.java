/*
 * Opens each of the app's seven screens under Robolectric and checks that each one builds a window
 * with a content view and, apart from SplashActivity, is not finishing itself. Before that it sets
 * up the test device, writes a gray 120x160 PNG into the gallery folder and gives the same bitmap
 * to an FSProcessor. This supplies the extras that two screens are started with: a gallery file
 * path for the detail screen, and face vertices plus a saved temporary image for the key point
 * editor.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Every screen of the app opens with its layout, resources and classes in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpens() throws Exception {
        Application app = TestDevice.install();
        Bitmap image = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GRAY);
        // Writing the PNG first means the path passed to GalleryDetailActivity names a real image
        // file in the gallery folder.
        File picture = new File(FileSystemUtil.getGalleryDirectory(app), "1.png");
        FileOutputStream out = new FileOutputStream(picture);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        FSProcessor processor = new FSProcessor(FileSystemUtil.getDataDirectoryPath(app));
        // The face image has to be set before the intents array is built, because the key point
        // editor's intent calls getFaceVertices on this processor.
        processor.setFaceImage(image, "gray");

        Intent[] intents = {
                new Intent(app, SplashActivity.class),
                new Intent(app, EntryActivity.class),
                new Intent(app, GalleryActivity.class),
                new Intent(app, GalleryDetailActivity.class).putExtra("GalDetParam_FilePath", picture.getPath()),
                new Intent(app, KeyPointEditorActivity.class).putExtra("vertices", processor.getFaceVertices())
                        .putExtra("imagePath", FileSystemUtil.saveTemporaryImage(app, image)),
                new Intent(app, SettingsActivity.class),
                new Intent(app, AboutActivity.class),
        };
        for (Intent intent : intents) {
            // The activity class comes from the intent's component, so the intents array alone
            // decides which screens run. setup() takes each screen through create, start and
            // resume.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            assertNotNull(intent.toString(), screen.getWindow().getDecorView().findViewById(android.R.id.content));
            // SplashActivity is exempt because StartTest shows it finishing itself once it hands
            // over to the camera screen.
            assertFalse(intent.toString(), screen.isFinishing() && !(screen instanceof SplashActivity));
        }
    }
}

/*
 * Each test gives one util method a hand-made input under Robolectric and asserts on what it
 * returns or does: StatFs figures registered for the video directory, a vertex array, a two-byte
 * image, a ZIP archive cut in half, and a context whose file streams record being closed. Each
 * test reads only what it sets up, plus the Robolectric application.
 */
package com.lanrevex.labs.faceswaplive.util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.lanrevex.labs.faceswaplive.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: the free-space check, face bounds, saving media and files, unzipping.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Test
    public void recordingNeedsAHundredMegabytesWhereVideosGo() {
        Application app = RuntimeEnvironment.getApplication();
        File videoDir = FileSystemUtil.getVideoDirectory(app);
        int blockSize = ShadowStatFs.BLOCK_SIZE;

        // The last argument is the count of available blocks. With Robolectric's 4096-byte blocks,
        // 101 MiB is 25856 blocks and 99 MiB is 25344, one on each side of the 100 MiB limit. Free
        // blocks stay at 90000, far above the limit, so the change to false shows that the check
        // reads available blocks.
        ShadowStatFs.registerStats(videoDir, 100000, 90000, (int) (101L * 1024 * 1024 / blockSize));
        assertTrue(DeviceUtils.enoughFreeMemoryForVideo(app));

        ShadowStatFs.registerStats(videoDir, 100000, 90000, (int) (99L * 1024 * 1024 / blockSize));
        assertFalse(DeviceUtils.enoughFreeMemoryForVideo(app));
    }

    @Test
    public void rectFromVerticesBoundsEveryPair() {
        // The pairs (10,20), (-5,40) and (30,15) give x from -5 to 30 and y from 15 to 40.
        RectF rect = FaceUtils.rectFromVertices(new float[] {10f, 20f, -5f, 40f, 30f, 15f});
        assertEquals(new RectF(-5f, 15f, 30f, 40f), rect);
    }

    @Test
    public void aSavedJpegPhotoGoesToTheMediaScanner() throws Exception {
        // The two bytes are only the JPEG start-of-image marker, and that alone must produce one
        // scanned path.
        MediaManager.ingestImageData(TestDevice.install(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void aTruncatedArchiveEndsInAnError() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("face.model"));
        // Seeded random bytes barely compress and are the same on every run, so cutting the
        // archive in half cuts into the entry's data.
        byte[] data = new byte[4000];
        new Random(1).nextBytes(data);
        out.write(data);
        out.close();
        byte[] half = Arrays.copyOf(zip.toByteArray(), zip.size() / 2);

        TestSubscriber<ZipFile> sub = new TestSubscriber<>();
        ZipUtil.unzip(new ByteArrayInputStream(half)).subscribe(sub);
        sub.assertError(IOException.class);
    }

    @Test
    public void loadingTheTemporaryImageClosesTheFile() {
        // A one-element array lets the anonymous stream set the flag, since captured locals must
        // stay final.
        final boolean[] closed = {false};
        Context ctx = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public FileInputStream openFileInput(String name) throws FileNotFoundException {
                return new FileInputStream(getFileStreamPath(name)) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                };
            }
        };
        // Saving first puts a file in place for the load that follows.
        FileSystemUtil.saveTemporaryImage(ctx, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNotNull(FileSystemUtil.loadTemporaryImage(ctx));
        assertTrue(closed[0]);
    }
}

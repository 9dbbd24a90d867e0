package com.lanrevex.labs.faceswaplive.util;

import android.app.Application;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: the free-space check, face bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Test
    public void recordingNeedsAHundredMegabytesWhereVideosGo() {
        Application app = RuntimeEnvironment.getApplication();
        File videoDir = FileSystemUtil.getVideoDirectory(app);
        int blockSize = ShadowStatFs.BLOCK_SIZE;

        ShadowStatFs.registerStats(videoDir, 100000, 90000, (int) (101L * 1024 * 1024 / blockSize));
        assertTrue(DeviceUtils.enoughFreeMemoryForVideo(app));

        ShadowStatFs.registerStats(videoDir, 100000, 90000, (int) (99L * 1024 * 1024 / blockSize));
        assertFalse(DeviceUtils.enoughFreeMemoryForVideo(app));
    }

    @Test
    public void rectFromVerticesBoundsEveryPair() {
        RectF rect = FaceUtils.rectFromVertices(new float[] {10f, 20f, -5f, 40f, 30f, 15f});
        assertEquals(new RectF(-5f, 15f, 30f, 40f), rect);
    }
}

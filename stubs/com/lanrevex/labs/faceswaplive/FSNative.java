package com.lanrevex.labs.faceswaplive;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Stand-in for the native face engine library behind FSProcessor, which is not part of this
 * source. It has no face detector and no face renderer: it finds no faces on camera frames and
 * draws nothing. It fits the DefaultFacePoints layout to a picked face image, centred in the image,
 * to give the face's 146 key-point floats.
 */
public class FSNative {

    /**
     * The DefaultFacePoints layout in dp, in the order jaw 17, left brow 5, right brow 5, nose
     * centre 4, nose bottom 5, left eye 6, right eye 6, lip 12, lip centre 8, forehead 5 points.
     * The lip centre's 5 default points are spread to 8 along the same line.
     */
    private static final float[] LAYOUT = {
            127, 125, 128, 144, 131, 161, 135, 178, 141, 194, 150, 211, 161, 226, 175, 237, 192, 237,
            209, 234, 222, 220, 235, 205, 245, 191, 251, 175, 254, 157, 256, 139, 257, 120,
            139, 124, 147, 118, 158, 115, 167, 115, 177, 117,
            201, 115, 212, 111, 224, 110, 233, 114, 238, 119,
            189, 122, 189, 135, 189, 146, 189, 159,
            174, 172, 182, 174, 188, 175, 197, 172, 204, 170,
            146, 130, 154, 125, 165, 123, 173, 128, 164, 131, 156, 132,
            205, 128, 213, 121, 221, 122, 229, 125, 223, 129, 213, 131,
            160, 194, 168, 192, 179, 189, 187, 190, 195, 188, 206, 189, 216, 191, 207, 197, 198, 201,
            190, 202, 182, 202, 172, 199,
            167, 191, 174, 191, 180, 192, 187, 193, 193, 192, 200, 191, 206, 190, 213, 190,
            148, 93, 163, 86, 191, 84, 221, 86, 236, 92
    };

    /**
     * Share of the image's width (or height, if that is smaller) the fitted face spans.
     */
    private static final float FACE_SHARE = 0.6f;

    public static void init(String modelDir) {
        Log.d("FSL", "Face engine stand-in started with models in " + modelDir);
    }

    public static void setModes(int appMode, int maskMode, int fillMode, int backgroundColorMode) {
    }

    public static void setupGL(int videoTextureId, int circleTextureId) {
    }

    public static void drawFaces() {
    }

    public static int detectFaces(byte[] data, int width, int height, boolean frontCamera) {
        return 0;
    }

    public static void setFace(Bitmap image, float[] vertices) {
    }

    /**
     * Scales the layout so its box spans FACE_SHARE of the image and centres it, in image pixels.
     */
    public static float[] fitFacePoints(Bitmap image) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < LAYOUT.length; i += 2) {
            minX = Math.min(minX, LAYOUT[i]);
            maxX = Math.max(maxX, LAYOUT[i]);
            minY = Math.min(minY, LAYOUT[i + 1]);
            maxY = Math.max(maxY, LAYOUT[i + 1]);
        }
        float scale = FACE_SHARE * Math.min(image.getWidth() / (maxX - minX), image.getHeight() / (maxY - minY));
        float offsetX = (image.getWidth() - (maxX - minX) * scale) / 2;
        float offsetY = (image.getHeight() - (maxY - minY) * scale) / 2;

        float[] points = new float[LAYOUT.length];
        for (int i = 0; i < LAYOUT.length; i += 2) {
            points[i] = (LAYOUT[i] - minX) * scale + offsetX;
            points[i + 1] = (LAYOUT[i + 1] - minY) * scale + offsetY;
        }
        return points;
    }
}

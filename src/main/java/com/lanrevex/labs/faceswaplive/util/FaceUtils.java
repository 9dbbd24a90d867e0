package com.lanrevex.labs.faceswaplive.util;

import android.graphics.RectF;

/**
 * Geometry helpers for face key points.
 */
public class FaceUtils {

    private FaceUtils() {
    }

    /**
     * Bounding box of a flat array of x,y pairs; an empty rect when there are no pairs.
     */
    public static RectF rectFromVertices(float[] vertices) {
        if (vertices == null || vertices.length < 2) {
            return new RectF();
        }
        RectF rect = new RectF(vertices[0], vertices[1], vertices[0], vertices[1]);
        for (int i = 2; i + 1 < vertices.length; i += 2) {
            rect.union(vertices[i], vertices[i + 1]);
        }
        return rect;
    }
}

package com.lanrevex.labs.faceswaplive.customViews.KeypointEditor;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.lanrevex.labs.faceswaplive.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one shared, static set of face outline points and control handle positions in dp. Building
 * an instance replaces these statics for every caller, so later getter calls return the new face
 * instead of the built-in defaults.
 */
public class DefaultFacePoints {

    public static final String JAW = "Jaw";
    public static final String LEFT_BROW = "Left Brow";
    public static final String RIGHT_BROW = "Right Brow";
    public static final String NOSE_CENTER = "Nose Center";
    public static final String NOSE_BOTTOM = "Nose Bottom";
    public static final String LEFT_EYE = "Left Eye";
    public static final String RIGHT_EYE = "Right Eye";
    public static final String LIP = "Lip";
    public static final String LIP_CENTER = "Lip Center";
    public static final String FOREHEAD = "Forehead";

    private static float[] mSizeControlPosition = {256, 238};
    private static float[] mRotationControlPosition = {278, 160};
    private static float[] mPositionControlPosition = {126, 82};

    // Control points of boundary (Jaw), (X, Y point)
    private static float[] mJaw =
            {
            127, 125, 128, 144, 131, 161, 135, 178, 141, 194, 150, 211, 161, 226, 175,
            237, 192, 237, 209, 234, 222, 220, 235, 205, 245, 191, 251, 175, 254, 157, 256, 139, 257, 120
    };

    // Control points of left brow, (X, Y point)
    // Consists of 5 points
    private static float[] mLeftBrow =
            {
            139, 124, 147, 118, 158, 115, 167, 115, 177, 117
    };

    // Control points of right brow, (X, Y point)
    // Consists of 5 points
    private static float[] mRightBrow =
            {
            201, 115, 212, 111, 224, 110, 233, 114, 238, 119
    };

    // Control points of nose center, (X, Y point)
    // Consists of 4 points
    private static float[] mNoseCenter =
            {
            189, 122, 189, 135, 189, 146, 189, 159
    };

    // Control points of nose edge, (X, Y point)
    // Consists of 5 points
    private static float[] mNoseBottom =
            {
            174, 172, 182, 174, 188, 175, 197, 172, 204, 170
    };

    // Control points of left eye, (X, Y point)
    // Consists of 6 points
    private static float[] mLeftEye =
            {
            146, 130, 154, 125, 165, 123, 173, 128, 164, 131, 156, 132
    };

    // Control points of right eye, (X, Y point)
    // Consists of 6 points
    private static float[] mRightEye =
            {
            205, 128, 213, 121, 221, 122, 229, 125, 223, 129, 213, 131
    };

    // Control points of lip perimeter, (X, Y point)
    // Consists of 12 points
    private static float[] mLip =
            {
            160, 194, 168, 192, 179, 189, 187, 190, 195, 188, 206, 189, 216, 191, 207,
            197, 198, 201, 190, 202, 182, 202, 172, 199
    };

    // Control points of lip center, (X, Y point)
    // Consists of 5 points
    private static float[] mLipCenter =
            {
                    167, 191, 182, 192, 190, 193, 196, 191, 213, 190
            };

    // Control points of forehead, (X, Y point)
    // Consists of 5 points
    private static float[] mForehead =
            {
                    148, 93, 163, 86, 191, 84, 221, 86, 236, 92
            };

    // Private constructor
    private DefaultFacePoints() { }

    // Constructor
    public DefaultFacePoints(float[] facePoints, RectF boundingRect) {

        // Set all the points of specific facal segments
        // Set facal points
        mJaw = Arrays.copyOfRange(facePoints, 0, 34);
        // facePoints is read as (x, y) pairs: jaw 17 points, each brow 5, nose centre 4, nose
        // bottom 5, each eye 6, lip 12, lip centre 8, forehead 5, which is 146 floats in all. With
        // fewer than 146 values the tail slices are zero-filled, and with fewer than 136
        // copyOfRange throws.
        mLeftBrow = Arrays.copyOfRange(facePoints, 34, 44);
        mRightBrow = Arrays.copyOfRange(facePoints, 44, 54);
        mNoseCenter = Arrays.copyOfRange(facePoints, 54, 62);
        mNoseBottom = Arrays.copyOfRange(facePoints, 62, 72);
        mLeftEye = Arrays.copyOfRange(facePoints, 72, 84);
        mRightEye = Arrays.copyOfRange(facePoints, 84, 96);
        mLip = Arrays.copyOfRange(facePoints, 96, 120);
        mLipCenter = Arrays.copyOfRange(facePoints, 120, 136);
        mForehead = Arrays.copyOfRange(facePoints, 136, 146);

        // Update positions of controls
        // Size control
        mSizeControlPosition[0] = boundingRect.right;
        // The size handle goes at the bottom-right corner and the position handle at the top-left.
        // These are written into the static arrays, which is safe for callers only because the
        // getters return copies.
        mSizeControlPosition[1] = boundingRect.bottom;

        // Position control
        mPositionControlPosition[0] = boundingRect.left;
        mPositionControlPosition[1] = boundingRect.top;

        // Rotation control
        mRotationControlPosition[0] = boundingRect.right + 24;
        // The rotation handle sits 24 dp right of the box, halfway down. For a box with top 82 and
        // bottom 237, that is y = 159.5.
        mRotationControlPosition[1] = boundingRect.centerY();
    }

    // Size control position
    public static float[] getSizeControlPosition(Context context) {

        // Copy first because applyDisplayDimension scales its array in place. Passing the static
        // field directly would multiply it by density again on every call.
        return applyDisplayDimension(context, makeDefenceCopy(mSizeControlPosition));
    }

    // Rotation control position
    public static float[] getRotationControlPosition(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mRotationControlPosition));
    }

    // Position control position
    public static float[] getPositionControlPosition(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mPositionControlPosition));
    }

    // Jaw
    public static float[] getDefaultJaw(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mJaw));
    }

    // Left brow
    public static float[] getDefaultLeftBrow(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mLeftBrow));
    }

    // Right brow
    public static float[] getDefaultRightBrow(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mRightBrow));
    }

    // Nose center
    public static float[] getDefaultNoseCenter(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mNoseCenter));
    }

    // Nose bottom
    public static float[] getDefaultNoseBottom(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mNoseBottom));
    }

    // Left eye
    public static float[] getDefaultLeftEye(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mLeftEye));
    }

    // Right eye
    public static float[] getDefaultRightEye(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mRightEye));
    }

    // Lip
    public static float[] getDefaultLip(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mLip));
    }

    // Lip center
    public static float[] getDefaultLipCenter(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mLipCenter));
    }

    // Forehead
    public static float[] getDefaultForehead(Context context) {

        return applyDisplayDimension(context, makeDefenceCopy(mForehead));
    }

    // Apply display dimension
    private static float[] applyDisplayDimension(Context context, float[] defaultArray) {

        // Converts dp to pixels in place. With density 2.0, the jaw's first point (127, 125)
        // becomes (254, 250), so stored points and rect values must be in dp, not pixels.
        float scale = context.getResources().getDisplayMetrics().density;

        int length = defaultArray.length;
        for(int i = 0; i < length; ++i)
            defaultArray[i] *= scale;

        return defaultArray;
    }

    // Make deffence copy
    private static float[] makeDefenceCopy(float[] defaultArray) {

        float[] defarray = new float[defaultArray.length];
        System.arraycopy(defaultArray, 0, defarray, 0, defaultArray.length);

        return defarray;
    }

    // Get paints
    public static Map<String, Paint> getPaints(Context context) {

        // Create map for paints
        Map<String, Paint> map = new HashMap<>();

        // Populate map with paints
        map.put(JAW, getPaintForLine(context, R.color.red_line));
        // Keys match those in getFacePoints so each segment can be paired with its paint. Several
        // segments share a colour, but each gets its own Paint object.
        map.put(LEFT_BROW, getPaintForLine(context, R.color.green_line));
        map.put(RIGHT_BROW, getPaintForLine(context, R.color.magenta_line));
        map.put(NOSE_CENTER, getPaintForLine(context, R.color.orange_line));
        map.put(NOSE_BOTTOM, getPaintForLine(context, R.color.green_line));
        map.put(LEFT_EYE, getPaintForLine(context, R.color.magenta_line));
        map.put(RIGHT_EYE, getPaintForLine(context, R.color.magenta_line));
        map.put(LIP, getPaintForLine(context, R.color.red_line));
        map.put(LIP_CENTER, getPaintForLine(context, R.color.orange_line));
        map.put(FOREHEAD, getPaintForLine(context, R.color.orange_line));

        return map;
    }

    // Get paint for line
    public static Paint getPaintForLine(Context context, int color) {

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, color));
        // Stroke width comes from getDimension, which already returns pixels, so it is not scaled
        // by density like the points.
        paint.setStyle(Paint.Style.STROKE);

        // Get stroke width
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.line_stroke_width));

        return paint;
    }

    // Get face points
    static Map<String, float[]> getFacePoints(Context context) {

        // Create map
        Map<String, float[]> map = new HashMap<>();

        // Populate map with points
        map.put(JAW, getDefaultJaw(context));
        // Every call builds fresh scaled copies, so callers may edit the returned arrays without
        // changing the stored points.
        map.put(LEFT_BROW, getDefaultLeftBrow(context));
        map.put(RIGHT_BROW, getDefaultRightBrow(context));
        map.put(NOSE_CENTER, getDefaultNoseCenter(context));
        map.put(NOSE_BOTTOM, getDefaultNoseBottom(context));
        map.put(LEFT_EYE, getDefaultLeftEye(context));
        map.put(RIGHT_EYE, getDefaultRightEye(context));
        map.put(LIP, getDefaultLip(context));
        map.put(LIP_CENTER, getDefaultLipCenter(context));
        map.put(FOREHEAD, getDefaultForehead(context));

        return map;
    }
}

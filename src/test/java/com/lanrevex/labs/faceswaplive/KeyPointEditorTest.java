package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevex.labs.faceswaplive.customViews.KeypointEditor.PointsContainerView;
import com.lanrevex.labs.faceswaplive.util.FaceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * KeyPointEditorActivity on its own, as EntryActivity opens it: 146 key-point floats in image pixels
 * and a face image in the app's files. Gestures go through the activity's window in screen pixels;
 * the image (480 px) is shown 640 px wide on an xhdpi screen, so the editor's dp/px/image scaling is
 * crossed both ways.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyPointEditorTest {

    private static final float TOLERANCE = 0.5f;

    private Application app;
    private float[] vertices;
    private KeyPointEditorActivity editor;
    private long downTime;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.install();
        Bitmap image = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GRAY);
        FileOutputStream out = app.openFileOutput("face.png", 0);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        vertices = FSNative.fitFacePoints(image);
    }

    private KeyPointEditorActivity open(String imagePath) {
        Intent intent = new Intent(app, KeyPointEditorActivity.class);
        intent.putExtra("vertices", vertices.clone());
        intent.putExtra("imagePath", imagePath);
        editor = Robolectric.buildActivity(KeyPointEditorActivity.class, intent).setup().get();
        return editor;
    }

    private ImageView photo() {
        return (ImageView) editor.findViewById(R.id.photo_holder);
    }

    /** Where image pixel (x, y) shows in the window, through the image's fit and the zoom. */
    private float[] onScreen(float x, float y) {
        float[] p = {x, y};
        photo().getImageMatrix().mapPoints(p);
        View zoomed = (View) photo().getParent();
        zoomed.getMatrix().mapPoints(p);
        int[] origin = new int[2];
        ((View) zoomed.getParent()).getLocationInWindow(origin);
        return new float[]{p[0] + origin[0], p[1] + origin[1]};
    }

    private float[] vertexOnScreen(int i) {
        return onScreen(vertices[2 * i], vertices[2 * i + 1]);
    }

    /** Screen pixels per image pixel at zoom 1. */
    private float shown() {
        return photo().getWidth() / 480f;
    }

    private void touch(int action, float[]... fingers) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i][0];
            coords[i].y = fingers[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers.length, props,
                coords, 0, 0, 1, 1, 0, 0, 0x1002 /* touchscreen */, 0);
        editor.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** One finger down at from, moved by (dx, dy) screen pixels in steps, lifted. */
    private void drag(float[] from, float dx, float dy, int steps) {
        touch(MotionEvent.ACTION_DOWN, from);
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, new float[]{from[0] + dx * i / steps, from[1] + dy * i / steps});
        }
        touch(MotionEvent.ACTION_UP, new float[]{from[0] + dx, from[1] + dy});
    }

    private void drag(float[] from, float dx, float dy) {
        drag(from, dx, dy, 2);
    }

    private float[] save() {
        editor.findViewById(R.id.tv_save_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        float[] result = shadowOf(editor).getResultIntent().getFloatArrayExtra("vertices");
        assertEquals(146, result.length);
        return result;
    }

    private static void assertVertices(float[] expected, float[] actual) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals("float " + i, expected[i], actual[i], TOLERANCE);
        }
    }

    /** The face as it was opened, with (x, y) of point i moved by (dx, dy) image pixels. */
    private float[] withPointMoved(int i, float dx, float dy) {
        float[] moved = vertices.clone();
        moved[2 * i] += dx;
        moved[2 * i + 1] += dy;
        return moved;
    }

    /** Drags the size handle to stretch the face by 1.25 across and 0.8 down; returns that face. */
    private float[] resizeBy125And80(RectF box) {
        drag(onScreen(box.right, box.bottom), 0.25f * box.width() * shown(), -0.2f * box.height() * shown());
        float[] resized = vertices.clone();
        for (int i = 0; i < resized.length; i += 2) {
            resized[i] = box.left + (resized[i] - box.left) * 1.25f;
            resized[i + 1] = box.top + (resized[i + 1] - box.top) * 0.8f;
        }
        return resized;
    }

    private void turnBy45(RectF box) {
        float handleX = box.right + 24 * app.getResources().getDisplayMetrics().density / shown();
        drag(onScreen(handleX, box.centerY()), 0, (handleX - box.centerX()) * shown(), 1);
    }

    @Test
    public void opensOnTheExtrasAndDrawsThePointsOverTheImage() {
        open("face.png");

        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        assertEquals(480, shown.getWidth());
        assertEquals(Color.GRAY, shown.getPixel(240, 240));
        View points = editor.findViewById(R.id.points_container);
        Bitmap drawn = Bitmap.createBitmap(points.getWidth(), points.getHeight(), Bitmap.Config.ARGB_8888);
        points.draw(new Canvas(drawn));
        // Each point's dot (6 px across here) is there, though a neighbour's ring may cross it.
        int dot = app.getResources().getColor(R.color.center_dot_color);
        for (int i = 0; i < 73; i++) {
            float[] p = {vertices[2 * i], vertices[2 * i + 1]};
            photo().getImageMatrix().mapPoints(p);
            boolean seen = false;
            for (int dx = -3; dx <= 3; dx++) {
                for (int dy = -3; dy <= 3; dy++) {
                    seen |= drawn.getPixel(Math.round(p[0]) + dx, Math.round(p[1]) + dy) == dot;
                }
            }
            assertTrue("point " + i, seen);
        }
    }

    @Test
    public void draggingAPointThenSavingReturnsTheChangedVertices() {
        open("face.png");

        drag(vertexOnScreen(8), 30, -18);

        assertVertices(withPointMoved(8, 30 / shown(), -18 / shown()), save());
    }

    @Test
    public void pinchZoomsAroundTheFingersAndADraggedPointThenFollowsTheFinger() {
        open("face.png");
        View zoomed = (View) photo().getParent();

        touch(MotionEvent.ACTION_DOWN, new float[]{170, 270});
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{170, 270}, new float[]{470, 570});
        for (int step = 1; step <= 6; step++) {
            float d = 25 * step;
            touch(MotionEvent.ACTION_MOVE, new float[]{170 - d, 270 - d}, new float[]{470 + d, 570 + d});
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{20, 120}, new float[]{620, 720});
        touch(MotionEvent.ACTION_UP, new float[]{20, 120});

        // The image grew, and the spot between the fingers stayed where it was.
        assertTrue(zoomed.getScaleX() > 1.5f);
        assertEquals(zoomed.getScaleX(), zoomed.getScaleY(), 0);
        int[] origin = new int[2];
        ((View) zoomed.getParent()).getLocationInWindow(origin);
        float[] focus = {320 - origin[0], 420 - origin[1]};
        float[] shown = focus.clone();
        zoomed.getMatrix().mapPoints(shown);
        assertEquals(focus[0], shown[0], 1);
        assertEquals(focus[1], shown[1], 1);

        // The point keeps under the finger: 40 px on screen is 40 / zoom px of the unzoomed view.
        float zoom = zoomed.getScaleX();
        drag(vertexOnScreen(8), 40, 0);
        assertVertices(withPointMoved(8, 40 / zoom / shown(), 0), save());
    }

    @Test
    public void handlesMoveResizeAndRotateTheWholeFace() {
        RectF box = FaceUtils.rectFromVertices(vertices);

        // Position handle (top left corner of the face's box): every point moves along.
        open("face.png");
        float k = shown();
        drag(onScreen(box.left, box.top), 24, 36);
        float[] moved = vertices.clone();
        for (int i = 0; i < moved.length; i += 2) {
            moved[i] += 24 / k;
            moved[i + 1] += 36 / k;
        }
        assertVertices(moved, save());

        // Size handle (bottom right corner): the face stretches away from the top left corner.
        open("face.png");
        assertVertices(resizeBy125And80(box), save());

        // Rotation handle (24 dp right of the box, half way down): the face turns about the box's
        // centre by the angle the handle swept, 45 degrees in this one-step drag.
        open("face.png");
        turnBy45(box);
        double angle = Math.toRadians(45);
        float[] rotated = vertices.clone();
        for (int i = 0; i < rotated.length; i += 2) {
            float x = vertices[i] - box.centerX();
            float y = vertices[i + 1] - box.centerY();
            rotated[i] = box.centerX() + (float) (x * Math.cos(angle) - y * Math.sin(angle));
            rotated[i + 1] = box.centerY() + (float) (x * Math.sin(angle) + y * Math.cos(angle));
        }
        assertVertices(rotated, save());
    }

    @Test
    public void undoTakesBackTheLastGestureOnly() {
        open("face.png");
        RectF box = FaceUtils.rectFromVertices(vertices);
        drag(vertexOnScreen(8), 30, 0);
        drag(vertexOnScreen(70), 0, 30);
        // A handle drag is many small steps; one undo takes back all of them.
        drag(onScreen(box.left, box.top), 20, 20);

        editor.findViewById(R.id.tv_undo_button).performClick();
        editor.findViewById(R.id.tv_undo_button).performClick();

        assertVertices(withPointMoved(8, 30 / shown(), 0), save());
    }

    @Test
    public void undoPastTheHistoryChangesNothing() {
        open("face.png");
        drag(vertexOnScreen(8), 30, 0);

        for (int i = 0; i < 200; i++) {
            editor.findViewById(R.id.tv_undo_button).performClick();
        }

        assertVertices(vertices, save());
    }

    @Test
    public void defaultFaceDropsEveryEdit() {
        open("face.png");
        RectF box = FaceUtils.rectFromVertices(vertices);
        drag(vertexOnScreen(8), 30, 0);
        drag(onScreen(box.left, box.top), 20, 20);

        editor.findViewById(R.id.tv_default_face_button).performClick();

        assertVertices(vertices, save());

        // After a turn the default face is upright again, so the size handle stretches it along x
        // and y.
        open("face.png");
        turnBy45(box);
        editor.findViewById(R.id.tv_default_face_button).performClick();
        assertVertices(resizeBy125And80(box), save());
    }

    @Test
    public void readingTheFaceOutGivesWholeValuesAndLeavesItUnchanged() {
        open("face.png");
        PointsContainerView points = (PointsContainerView) editor.findViewById(R.id.points_container);

        String lines = points.getFaceLines();
        float[] read = points.getVertices();
        assertTrue(lines, lines.contains("Jaw:[ x=" + read[0] + " y=" + read[1] + ", x="));
        assertTrue(lines, lines.contains(" y=" + read[33] + "]"));
        assertTrue(lines, lines.endsWith("]}"));
        assertArrayEquals(read, points.getVertices(), 0);
        assertVertices(vertices, save());
    }

    @Test
    public void aMissingOrUndecodableImageShowsTheErrorAndClosesWithIt() throws Exception {
        FileOutputStream out = app.openFileOutput("bad.png", 0);
        out.write("not an image".getBytes());
        out.close();

        for (String imagePath : new String[]{"no-such-image.png", "bad.png"}) {
            open(imagePath);

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(imagePath, dialog.isShowing());
            assertEquals(app.getString(R.string.error_bad_image),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(imagePath, editor.isFinishing());
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(imagePath, editor.isFinishing());
        }
    }
}

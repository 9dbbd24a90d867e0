// Stand-in for com.serenegiant.encoder.MediaVideoEncoder (not a package): records what the camera
// renderer hands in. It drives an FSLRenderHandler that draws each frame (camera, faces,
// watermark) onto an input surface, but encodes no video: the output file is a short text
// placeholder saying so, with the frame count and duration. One recording per encoder.
package com.serenegiant.encoder;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.serenegiant.glutils.FSLRenderHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class MediaVideoEncoder {

    private static final String TAG = "MediaVideoEncoder";

    private final File outputFile;
    private final int width;
    private final int height;
    private final int watermarkTextureId;

    private final Object lock = new Object();
    private FSLRenderHandler renderHandler;
    private SurfaceTexture inputTexture;
    private Surface inputSurface;
    private boolean recording;
    private int frameCount;
    private long startedAt;

    public MediaVideoEncoder(File outputFile, int width, int height, int watermarkTextureId) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.watermarkTextureId = watermarkTextureId;
    }

    /**
     * Starts the render thread, sharing textures with sharedContext (the caller's current EGL
     * context, or null for none): frames are drawn from cameraTextureId and faceTextureId. Blocks
     * until the render thread has set up EGL.
     */
    public void setEglContext(EGLContext sharedContext, int cameraTextureId, int faceTextureId) {
        synchronized (lock) {
            releaseRenderHandler();
            // Nothing reads this surface's frames: the stand-in encodes no video.
            inputTexture = new SurfaceTexture(0);
            inputTexture.setDefaultBufferSize(width, height);
            inputSurface = new Surface(inputTexture);
            renderHandler = FSLRenderHandler.createHandler(TAG, watermarkTextureId, width, height);
            renderHandler.setEglContext(sharedContext, cameraTextureId, faceTextureId, inputSurface, true);
        }
    }

    public void startRecording() {
        synchronized (lock) {
            if (recording) {
                return;
            }
            recording = true;
            frameCount = 0;
            startedAt = SystemClock.elapsedRealtime();
            Log.i(TAG, "recording " + width + "x" + height + " to " + outputFile);
        }
    }

    /**
     * A camera frame is ready: the render thread draws it with these texture matrices. False when
     * not recording.
     */
    public boolean frameAvailableSoon(float[] cameraTexMatrix, float[] faceTexMatrix) {
        synchronized (lock) {
            if (!recording) {
                return false;
            }
            frameCount++;
            if (renderHandler != null) {
                renderHandler.draw(cameraTexMatrix, faceTexMatrix);
            }
            return true;
        }
    }

    /**
     * Stops recording, stops the render thread and writes the output file.
     */
    public void stopRecording() {
        int frames;
        long durationMs;
        synchronized (lock) {
            if (!recording) {
                return;
            }
            recording = false;
            frames = frameCount;
            durationMs = SystemClock.elapsedRealtime() - startedAt;
            releaseRenderHandler();
        }
        writeOutputFile(frames, durationMs);
    }

    /**
     * Stops (writing the file if recording) and frees the render thread and surface.
     */
    public void release() {
        stopRecording();
        synchronized (lock) {
            releaseRenderHandler();
        }
    }

    public File getOutputFile() {
        return outputFile;
    }

    private void releaseRenderHandler() {
        if (renderHandler != null) {
            renderHandler.release();
            renderHandler = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (inputTexture != null) {
            inputTexture.release();
            inputTexture = null;
        }
    }

    private void writeOutputFile(int frames, long durationMs) {
        String text = "Placeholder for a " + width + "x" + height + " video: this build has no video encoder.\n"
                + "frames: " + frames + "\n"
                + "duration-ms: " + durationMs + "\n";
        try (Writer out = new OutputStreamWriter(new FileOutputStream(outputFile), StandardCharsets.UTF_8)) {
            out.write(text);
        } catch (IOException e) {
            Log.e(TAG, "could not write " + outputFile, e);
        }
        Log.i(TAG, "recorded " + frames + " frames to " + outputFile);
    }
}

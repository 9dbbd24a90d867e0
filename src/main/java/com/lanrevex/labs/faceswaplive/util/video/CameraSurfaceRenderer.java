/*
 * Renders each camera frame on a GLSurfaceView's GL thread. Frames arrive in an external texture
 * fed by a SurfaceTexture. Each frame is drawn to the screen with the chosen shader filter, copied
 * into a video texture, and overlaid with faces that FSProcessor draws into a transparent
 * offscreen texture. onSurfaceCreated builds every GL object and needs setImageSize to have been
 * called first, and onDrawFrame draws nothing until setCameraPreviewSize supplies a positive size.
 * Other threads reach the renderer through fields that onDrawFrame reads each frame: texture
 * availability, a pending picture file and the video encoder. A picture request is served on the
 * next drawn frame by saveFrame, which writes a JPEG turned for the device orientation.
 */
package com.lanrevex.labs.faceswaplive.util.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TimingLogger;

import com.android.grafika.TextureMovieEncoder;
import com.android.grafika.gles.FullFrameRect;
import com.android.grafika.gles.GlUtil;
import com.android.grafika.gles.Texture2dProgram;
import com.lanrevex.labs.faceswaplive.FSProcessor;
import com.lanrevex.labs.faceswaplive.util.FpsLogger;
import com.lanrevex.labs.faceswaplive.util.SensorUtil;
import com.lanrevex.labs.faceswaplive.util.UIDeviceOrientation;
import com.serenegiant.encoder.MediaVideoEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements GLSurfaceView.Renderer, so onSurfaceCreated, onSurfaceChanged and onDrawFrame run on
 * the view's GL thread with its context current; every method here that issues GLES20 calls must
 * run on that thread too.
 */
public class CameraSurfaceRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = CameraSurfaceRenderer.class.getSimpleName();

    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_ON = 1;
    private static final int RECORDING_RESUMED = 2;

    private static final int SCALE_STRETCH_FIT = 0;
    private static final int SCALE_KEEP_ASPECT_VIEWPORT = 1;
    private static final int SCALE_KEEP_ASPECT = 2;
    private static final int SCALE_CROP_CENTER = 3;

    /**
     * Held weakly so the renderer does not keep the view from being collected; updateViewport
     * reads the view's size from it and changes nothing when the view is gone.
     */
    private final WeakReference<GLSurfaceView> mWeakParent;

    /**
     * Values accepted by setFilterMode; updateFilter maps each one to a shader program and throws
     * for any other value.
     */
    static final int FILTER_NONE = 0;
    static final int FILTER_BLACK_WHITE = 1;
    static final int FILTER_BLUR = 2;
    static final int FILTER_SHARPEN = 3;
    private static final int FILTER_EDGE_DETECT = 4;
    private static final int FILTER_EMBOSS = 5;

    private final CameraHandler cameraHandler;
    private final TextureMovieEncoder videoEncoder;

    /**
     * Null until setRecordingOrientation runs; in that case, and for portrait, the face and camera
     * texture matrices get no extra turn.
     */
    private UIDeviceOrientation recordingOrienation;

    private FSProcessor mProcessor;
    private CameraPreviewUtil mCameraPreviewUtil;
    private SensorUtil mSensorUtil;

    /**
     * Draws the camera's external texture, both to the screen and into the video frame buffer,
     * with the program chosen by updateFilter.
     */
    private FullFrameRect fullFrameRect;
    /**
     * Frame buffer and attached RGBA texture that FSProcessor.drawFaces renders into each frame;
     * that texture is then blended over the screen and read back by saveFrame.
     */
    private int mFrameBufferObject;
    private int mOffscreenTexture;

    /**
     * Uses a plain 2D texture program, because the face, video and saved-frame sources are
     * ordinary textures, not the camera's external texture.
     */
    private FullFrameRect mFaceRenderRect;

    private SurfaceTexture surfaceTexture;
    private FpsLogger onFrameFps = new FpsLogger("GL Frame");
    /**
     * External texture name that the SurfaceTexture writes camera frames into; it is -1 before
     * onSurfaceCreated and 0 after onPause.
     */
    private int textureId;
    /**
     * Texture in mVideoFBO holding each frame's camera image as drawn by fullFrameRect, without
     * the face overlay; it is given to mProcessor.setupGL and drawn first in saveFrame.
     */
    private int mVideoTextureId;
    private int mVideoFBO;
    /**
     * Set from outside when a new camera frame is ready. onDrawFrame clears it before latching, so
     * a frame that arrives during updateTexImage sets it again for the next draw.
     */
    private boolean updateTexture = false;

    private FullFrameRect watermarkSprite = null;

    /**
     * mSTMatrix is used to draw the camera texture and mStMatrix is the base of camTexMatrix; both
     * are filled from the same SurfaceTexture transform.
     */
    private final float[] mSTMatrix = new float[16];
    private final float[] watermarkMatrix = new float[16];
    private final float[] mStMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];
    /**
     * Texture matrices handed to the video encoder each frame. faceTexMatrix holds only the
     * orientation turn, while camTexMatrix holds the SurfaceTexture transform followed by that
     * same turn.
     */
    private final float[] faceTexMatrix = new float[16];
    private final float[] camTexMatrix = new float[16];

    /**
     * One of the SCALE_ constants; updateViewport reads it on every frame.
     */
    private int mScaleMode = SCALE_CROP_CENTER;
    private int flip = 0;

    /**
     * Set by setImageSize and -1 until then; the offscreen textures are created imageHeight wide
     * and imageWidth high.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Tells onDrawFrame to pass incomingWidth and incomingHeight to the filter program; it is set
     * when a new size arrives or when updateFilter installs a new program.
     */
    private boolean incomingSizeUpdated;
    /**
     * -1 means unknown: onDrawFrame skips all drawing while either value is not positive, and
     * onPause resets both.
     */
    private int incomingWidth;
    private int incomingHeight;

    /**
     * Read under the renderer's monitor in onDrawFrame; code that sets or clears it should hold
     * the same lock, so the null check and the call see one value.
     */
    public MediaVideoEncoder mVideoEncoder;
    private File outputVideoFile;
    private File outputPhotoFile;
    private File pictureOutputFile;
    /**
     * Set by takePicture and cleared by onDrawFrame after one save attempt, whether or not the
     * save succeeded.
     */
    private boolean isSaveFrame;
    private int currentFilter;
    private int newFilter;
    private int mCircleTextureId;

    /**
     * Only stores collaborators and sets sentinel values; no GL call is made here, because GL
     * objects are created in onSurfaceCreated.
     */
    public CameraSurfaceRenderer(@NonNull CameraHandler cameraHandler,
                                 @NonNull TextureMovieEncoder movieEncoder,
                                 @NonNull FSProcessor processor,
                                 @NonNull SensorUtil sensorUtil,
                                 @NonNull CameraPreviewUtil cameraPreviewUtil,
                                 @NonNull GLSurfaceView glView) {
        this.cameraHandler = cameraHandler;
        videoEncoder = movieEncoder;

        this.mProcessor = processor;
        this.mCameraPreviewUtil = cameraPreviewUtil;
        this.mSensorUtil = sensorUtil;

        imageWidth = -1;
        imageHeight = -1;

        textureId = -1;

        frameCount = -1;
        incomingSizeUpdated = false;
        incomingWidth = incomingHeight = -1;

        currentFilter = -1;
        newFilter = CameraSurfaceRenderer.FILTER_NONE;

        // Identity until updateViewport first runs, so an early draw is unscaled.
        Matrix.setIdentityM(mMvpMatrix, 0);

        mWeakParent = new WeakReference<>(glView);

        Matrix.setIdentityM(watermarkMatrix, 0);
    }

    /**
     * Read and cleared by onDrawFrame; passing true makes the next draw latch a new camera frame.
     */
    public void setTextureAvailable(boolean yesNo) {
        updateTexture = yesNo;
    }

    public boolean isTextureAvailable() {
        return updateTexture;
    }

    public int getCameraTextureId() {
        return textureId;
    }

    /**
     * Name of the offscreen face texture; 0 after onPause until the surface is created again.
     */
    public int getFaceTextureId() {
        return mOffscreenTexture;
    }

    /**
     * Builds faceTexMatrix as a rotation about the z axis followed by a translation that brings
     * texture coordinates back into the 0..1 square. For LandscapeRight the point (s, t) becomes
     * (1 - t, s), so (0,0) maps to (1,0) and (0,1) maps to (0,0). LandscapeLeft gives (t, 1 - s)
     * and PortraitUpsideDown gives (1 - s, 1 - t). Any other value, including null, leaves the
     * identity.
     */
    public void setRecordingOrientation(UIDeviceOrientation interfaceOrientation) {
        this.recordingOrienation = interfaceOrientation;
        Matrix.setIdentityM(faceTexMatrix, 0 /* offset */);

        if (this.recordingOrienation == UIDeviceOrientation.UIDeviceOrientationLandscapeRight) {
            Matrix.rotateM(faceTexMatrix, 0, 90, 0, 0, 1);
            Matrix.translateM(faceTexMatrix, 0, 0, -1, 0);

        } else if (this.recordingOrienation == UIDeviceOrientation.UIDeviceOrientationLandscapeLeft) {
            Matrix.rotateM(faceTexMatrix, 0, -90, 0, 0, 1);
            Matrix.translateM(faceTexMatrix, 0, -1, 0, 0);

        } else if (this.recordingOrienation == UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown) {
            Matrix.rotateM(faceTexMatrix, 0, 180, 0, 0, 1);
            Matrix.translateM(faceTexMatrix, 0, -1, -1, 0);
        }
    }

    /**
     * Copies the latest SurfaceTexture transform and appends the same turn as faceTexMatrix, so
     * the encoder's camera and face textures stay aligned; it must run after getTransformMatrix
     * has refreshed mStMatrix.
     */
    private void updateCameraMatrix() {
        System.arraycopy(mStMatrix, 0, camTexMatrix, 0, 16);

        if (this.recordingOrienation == UIDeviceOrientation.UIDeviceOrientationLandscapeRight) {
            Matrix.rotateM(camTexMatrix, 0, 90, 0, 0, 1);
            Matrix.translateM(camTexMatrix, 0, 0, -1, 0);

        } else if (this.recordingOrienation == UIDeviceOrientation.UIDeviceOrientationLandscapeLeft) {
            Matrix.rotateM(camTexMatrix, 0, -90, 0, 0, 1);
            Matrix.translateM(camTexMatrix, 0, -1, 0, 0);

        } else if (this.recordingOrienation == UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown) {
            Matrix.rotateM(camTexMatrix, 0, 180, 0, 0, 1);
            Matrix.translateM(camTexMatrix, 0, -1, -1, 0);
        }
    }

    /**
     * Notifies the renderer that the activity is pausing and releases the GL resources.
     * <p>
     * For best results, call this *after* disabling Camera preview.
     */
    public void onPause() {
        Log.d(TAG, " onPause : CamSurfRenderer.onPause() -- kill SurfaceTexture");

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (fullFrameRect != null) {
            fullFrameRect.release(false);
            fullFrameRect = null;
        }
        if (mFaceRenderRect != null) {
            mFaceRenderRect.release(false);
            mFaceRenderRect = null;
        }

        // Names are reset to 0 here; onSurfaceCreated generates fresh ones when the surface is
        // created again.
        mOffscreenTexture = 0;
        mFrameBufferObject = 0;
        textureId = 0;
        mVideoTextureId = 0;
        mVideoFBO = 0;
        // With the preview size unknown again, onDrawFrame draws nothing until
        // setCameraPreviewSize is called.
        incomingWidth = incomingHeight = -1;
    }

    /**
     * Changes the filter that we're applying to the camera preview.
     */
    public void setFilterMode(int filterMode) {
        // Only records the choice; it takes effect when updateFilter next runs, which in this
        // class happens in onSurfaceCreated.
        newFilter = filterMode;
    }

    /**
     * Updates the filter program.
     */
    public void updateFilter() {
        // Needs fullFrameRect, so it must run on the GL thread after onSurfaceCreated has created
        // it.
        Texture2dProgram.ProgramType programType;
        float[] kernel = null;
        float colorAdj = 0.0f;
        switch (newFilter) {
            case FILTER_NONE:
                programType = Texture2dProgram.ProgramType.TEXTURE_EXT;
                break;
            case FILTER_BLACK_WHITE:
                programType = Texture2dProgram.ProgramType.TEXTURE_EXT_BW;
                break;
            case FILTER_BLUR:
                programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
                // Weights sum to 16/16 = 1, so brightness is kept while each pixel is averaged
                // with its eight neighbours, with the centre weighted four times as much as a
                // corner.
                kernel = new float[]{
                        1f / 16f, 2f / 16f, 1f / 16f,
                        2f / 16f, 4f / 16f, 2f / 16f,
                        1f / 16f, 2f / 16f, 1f / 16f};
                break;
            case FILTER_SHARPEN:
                programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
                // A centre of 5 minus four neighbours of 1 sums to 1, so flat areas keep their
                // colour and edges are boosted.
                kernel = new float[]{
                        0f, -1f, 0f,
                        -1f, 5f, -1f,
                        0f, -1f, 0f};
                break;
            case FILTER_EDGE_DETECT:
                programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
                // Sums to 0 (8 minus eight 1s), so flat areas go black and only differences
                // between neighbours remain.
                kernel = new float[]{
                        -1f, -1f, -1f,
                        -1f, 8f, -1f,
                        -1f, -1f, -1f};
                break;
            case FILTER_EMBOSS:
                programType = Texture2dProgram.ProgramType.TEXTURE_EXT_FILT;
                // Also sums to 0; a colorAdj of 0.5 goes to setKernel with it, while every other
                // filter passes 0.
                kernel = new float[]{
                        2f, 0f, 0f,
                        0f, -1f, 0f,
                        0f, 0f, -1f};
                colorAdj = 0.5f;
                break;
            default:
                throw new RuntimeException("Unknown filter mode " + newFilter);
        }

        // Only switch programs when the type changes, since compiling one can be expensive.
        if (programType != fullFrameRect.getProgram().getProgramType()) {
            fullFrameRect.changeProgram(new Texture2dProgram(programType));
            // If we created a new program, we need to initialize the texture width/height.
            incomingSizeUpdated = true;
        }

        // Update the filter kernel (if any).
        if (kernel != null) {
            fullFrameRect.getProgram().setKernel(kernel, colorAdj);
        }

        currentFilter = newFilter;
    }

    /**
     * Records the size of the incoming camera preview frames.
     */
    public void setCameraPreviewSize(int width, int height) {
        // A positive size here is what lets onDrawFrame start drawing; the flag makes the next
        // draw forward the size to the filter program.
        incomingWidth = width;
        incomingHeight = height;
        incomingSizeUpdated = true;
    }

    /**
     * Must be called before onSurfaceCreated, because the offscreen textures are allocated from
     * these values there; width becomes the textures' height and height their width.
     */
    public void setImageSize(int width, int height) {
        imageHeight = height;
        imageWidth = width;
    }

    /**
     * Allocates an empty RGBA texture of imageHeight by imageWidth pixels and attaches it as the
     * colour target of a new frame buffer. It then unbinds both, so the default frame buffer is
     * current again for the next draw.
     */
    public void createFrameBufferObject() {
        int[] values = new int[1];

        assert (imageHeight > 0);
        GLES20.glGenFramebuffers(1, values, 0);
        mFrameBufferObject = values[0];    // expected > 0

        GLES20.glGenTextures(1, values, 0);
        mOffscreenTexture = values[0];   // expected > 0
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffscreenTexture);

        // Create texture storage
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, imageHeight, imageWidth, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Set parameters
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // Bind frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferObject);

        // Attach texture to frame buffer
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffscreenTexture, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        mFaceRenderRect = new FullFrameRect(        // 2d texture, for offscreen rendering
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
    }

    /**
     * Same steps as createFrameBufferObject, with the same swapped size, so renderVideoOffscreen's
     * viewport fills the video texture exactly.
     */
    public void createVideoTextureAndFrameBuffer() {
        int[] values = new int[1];

        assert (imageHeight > 0);
        GLES20.glGenFramebuffers(1, values, 0);
        mVideoFBO = values[0];    // expected > 0

        GLES20.glGenTextures(1, values, 0);
        mVideoTextureId = values[0];   // expected > 0
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mVideoTextureId);

        // Create texture storage
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, imageHeight, imageWidth, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Set parameters
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // Bind frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mVideoFBO);

        // Attach texture to frame buffer
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mVideoTextureId, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Builds the sprite only when mCameraPreviewUtil already holds a watermark texture name above
     * 0; otherwise watermarkSprite stays null and renderWatermark draws nothing.
     */
    private void createWatermark() {
        if (mCameraPreviewUtil.watermarkTextureId > 0) {
            watermarkSprite = new FullFrameRect(        // 2d texture
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }
    }

    /**
     * Source-over blending lets the watermark's transparent pixels show what is already drawn;
     * blending is switched off afterwards so later opaque draws are not blended.
     */
    public void renderWatermark() {
        if (watermarkSprite != null && mCameraPreviewUtil.watermarkTextureId > 0) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            watermarkSprite.drawFrame(mCameraPreviewUtil.watermarkTextureId, watermarkMatrix);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
     * Draws a blue anti-aliased disc on a fully transparent 64x64 bitmap, centred at (32, 32) with
     * radius 32 - 4 = 28, which leaves a 4-pixel transparent margin. A texture name is generated
     * only while mCircleTextureId is 0; otherwise the bitmap is uploaded into the existing name.
     */
    public void createCircleTexture() {
        int bitmapSize = 64;
        int radius = bitmapSize / 2;
        Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius - 4, paint);

        if (mCircleTextureId == 0) {
            int textures[] = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mCircleTextureId = textures[0];
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCircleTextureId);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Runs each time the GL surface is created, including after onPause, and rebuilds every GL
     * object this renderer owns.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Log.d(TAG, "onPause : onSurfaceCreated..");

        // Set up the texture blitter that will be used for on-screen display.
        fullFrameRect = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

        // Create a texture object and create surface input.
        textureId = fullFrameRect.createTextureObject();
        surfaceTexture = new SurfaceTexture(textureId);
        if (surfaceTexture == null)
            throw new RuntimeException("surfaceTexture was null.. crashing.");


        // These steps need the GL context and the values from setImageSize; setupGL below takes
        // the names they produce, so they must come first.
        createFrameBufferObject();
        createVideoTextureAndFrameBuffer();
        createCircleTexture();

        mProcessor.setupGL(mVideoTextureId, mCircleTextureId);

        // Tell the UI thread to enable the camera preview.
        cameraHandler.sendMessage(
                cameraHandler.obtainMessage(CameraHandler.MSG_SET_SURFACE_TEXTURE, surfaceTexture));

        // Installs the program for newFilter, replacing the TEXTURE_EXT program created above when
        // a filter other than FILTER_NONE is chosen.
        updateFilter();

        mCameraPreviewUtil.recreateGLTextures();
    }

    /**
     * Left empty because updateViewport sets the viewport from the view's current size on every
     * frame.
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
    }

    /**
     * Each frame runs in this order: latch a new camera frame if one is flagged, fit the viewport,
     * draw the camera to the screen, copy it into the video texture, render faces offscreen, blend
     * the faces over the screen, save a requested picture, then signal the encoder.
     */
    @Override
    public void onDrawFrame(GL10 unused) {

        if (isTextureAvailable()) {
            // Latch the latest frame.  If there isn't anything new,
            // we'll just re-use whatever was there before.
            updateTexture = false;

            surfaceTexture.updateTexImage();

            // Taken right after updateTexImage, because the transform belongs to the frame that
            // was just latched.
            surfaceTexture.getTransformMatrix(mStMatrix);

            updateCameraMatrix();
        }

        if (isTextureSizeSet()) {
            if (incomingSizeUpdated) {
                fullFrameRect.getProgram().setTexSize(incomingWidth, incomingHeight);
                incomingSizeUpdated = false;
            }

            // Sets the screen viewport and mMvpMatrix before the two screen draws that use them.
            updateViewport();

            // Refreshed even when no new frame was latched, so it always matches the frame
            // currently in the texture.
            surfaceTexture.getTransformMatrix(mSTMatrix);
            fullFrameRect.drawFrameMVP(textureId, mMvpMatrix, mSTMatrix);

            // Runs before renderFacesOffscreen, so the video texture given to mProcessor.setupGL
            // holds this frame by the time FSProcessor.drawFaces runs.
            renderVideoOffscreen();

            renderFacesOffscreen();

            // Source-over blending lets the camera show through wherever renderFacesOffscreen's
            // clear left the face texture at alpha 0.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // Uses the same mMvpMatrix as the camera draw, so the faces scale and crop exactly
            // like the preview.
            mFaceRenderRect.drawFrameMVP(mOffscreenTexture, mMvpMatrix, GlUtil.IDENTITY_MATRIX);

            GLES20.glDisable(GLES20.GL_BLEND);


            // Runs while the video and face textures still hold this frame, so the saved picture
            // uses this frame's images.
            if (isSaveFrame) {
                try {
                    saveFrame(pictureOutputFile);
                    // The file is complete only now, so it is handed to the UI thread from here.
                    cameraHandler.sendMessage(cameraHandler.obtainMessage(CameraHandler.MSG_PICTURE_SAVED, pictureOutputFile));
                } catch (IOException e) {
                    Log.e("FSL", e.getMessage());
                }
                // Cleared after the attempt even on failure, so a failed save is not retried on
                // every frame.
                isSaveFrame = false;
            }

            synchronized (this) {
                if (mVideoEncoder != null) {
                    // notify to capturing thread that the camera frame is available.
                    mVideoEncoder.frameAvailableSoon(camTexMatrix, faceTexMatrix);
                }
            }
        }
    }

    /**
     * Saves the viewport and redirects drawing into the face frame buffer at full texture size. It
     * clears to transparent black, so pixels without faces stay at alpha 0, and lets
     * FSProcessor.drawFaces draw. It then resets the viewport to the saved width and height at
     * origin 0,0 and rebinds the default frame buffer.
     */
    private void renderFacesOffscreen() {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferObject);

        GLES20.glViewport(0, 0, imageHeight, imageWidth);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        FSProcessor.drawFaces();

        GLES20.glViewport(0, 0, viewport[2], viewport[3]);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Draws the camera texture, with the filter program and the SurfaceTexture transform but
     * without mMvpMatrix, into the video frame buffer at full texture size. It then resets the
     * viewport size and rebinds the default frame buffer; the buffer is not cleared first.
     */
    private void renderVideoOffscreen() {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mVideoFBO);

        GLES20.glViewport(0, 0, imageHeight, imageWidth);

        fullFrameRect.drawFrame(textureId, mSTMatrix);

        GLES20.glViewport(0, 0, viewport[2], viewport[3]);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Updates the viewport and the view matrix, which controls how the preview is
     * scaled and positioned on the screen.
     */
    private final void updateViewport() {
        // When the view is present, sets the viewport to the whole view, clears it, then adjusts
        // for mScaleMode; when the view is gone, the previous viewport and mMvpMatrix stay. The
        // image is treated as imageHeight wide and imageWidth high.
        final GLSurfaceView parent = mWeakParent.get();
        if (parent != null) {
            final int view_width = parent.getWidth();
            final int view_height = parent.getHeight();
            GLES20.glViewport(0, 0, view_width, view_height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            final double video_width = imageHeight;
            final double video_height = imageWidth;
            if (video_width == 0 || video_height == 0) return;
            Matrix.setIdentityM(mMvpMatrix, 0);
            final double view_aspect = view_width / (double) view_height;

            int x, y;
            int width, height;
            switch (mScaleMode) {
                case SCALE_KEEP_ASPECT_VIEWPORT:
                    // Shrinks the viewport instead of the matrix. For example, a 1080x1920 view
                    // with imageWidth 640 and imageHeight 480 gives req = 480/640 = 0.75 and
                    // view_aspect 0.5625, so the else branch runs: width 1080, height 1080/0.75 =
                    // 1440, y = (1920 - 1440)/2 = 240.
                    final double req = video_width / video_height;
                    if (view_aspect > req) {
                        // if view is wider than camera image, calc width of drawing area based on view height
                        y = 0;
                        height = view_height;
                        width = (int) (req * view_height);
                        x = (view_width - width) / 2;
                    } else {
                        // if view is higher than camera image, calc height of drawing area based on view width
                        x = 0;
                        width = view_width;
                        height = (int) (view_width / req);
                        y = (view_height - height) / 2;
                    }
                    GLES20.glViewport(x, y, width, height);
                    break;
                case SCALE_KEEP_ASPECT:
                case SCALE_CROP_CENTER:
                    // Scales the quad inside a viewport that covers the whole view. With the same
                    // example, scale_x = 1080/480 = 2.25 and scale_y = 1920/640 = 3. Crop-centre
                    // takes 3, giving 1440x1920 and an x scale of about 1.33, so the sides fall
                    // outside the view. Keep-aspect takes 2.25, giving 1080x1440 and a y scale of
                    // 0.75, with bars above and below.
                    final double scale_x = view_width / video_width;
                    final double scale_y = view_height / video_height;
                    final double scale = (mScaleMode == SCALE_CROP_CENTER ? Math.max(scale_x, scale_y) : Math.min(scale_x, scale_y));
                    final double scaled_width = scale * video_width;
                    final double scaled_height = scale * video_height;
					Matrix.scaleM(mMvpMatrix, 0, (float)(scaled_width / view_width), (float)(scaled_height / view_height), 1.0f);
                    break;
                // Leaves mMvpMatrix at identity, so the image fills the whole view whatever its
                // shape; any unknown mode ends up here too.
                case SCALE_STRETCH_FIT:
                default:
                    // do nothing
                    break;
            }
        }
    }

    private boolean isTextureSizeSet() {
        return incomingWidth > 0 && incomingHeight > 0;
    }

    private int frameCount;

    public void setOutputVideoFile(@NonNull File mediaOutputFile) {
        outputVideoFile = mediaOutputFile;
    }

    /**
     * Only records the request. The next onDrawFrame that has a known preview size writes the file
     * on the GL thread, and MSG_PICTURE_SAVED reports it once it is written.
     */
    public void takePicture(@NonNull File mediaOutputFile) {
        Log.d("FSL", "Picture path " + mediaOutputFile.getAbsolutePath());
        pictureOutputFile = mediaOutputFile;
        isSaveFrame = true;
    }

    /**
     * Must run on the GL thread after this frame's renderVideoOffscreen and renderFacesOffscreen,
     * because it reads mVideoTextureId and mOffscreenTexture.
     */
    public void saveFrame(File file) throws IOException {
        // Renders the video and face textures into a temporary frame buffer,
        // reads the pixels back and writes them, rotated for the device orientation, as a JPEG.
        long startTime = System.currentTimeMillis();
        TimingLogger timings = new TimingLogger(TAG, "saveFrame");

        boolean useTexture = true;

        int viewport[] = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        // Same swapped size as the offscreen textures, so the read-back covers them exactly.
        int width = imageHeight;
        int height = imageWidth;

        int values[] = new int[1];
        int fbo = 0;
        GLES20.glGenFramebuffers(1, values, 0);
        fbo = values[0];

        int renderBuf = 0;
        int texture = 0;
        if (!useTexture) {
            GLES20.glGenRenderbuffers(1, values, 0);
            renderBuf = values[0];
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBuf);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_RGBA4, imageHeight, imageWidth);
        } else {
            GLES20.glGenTextures(1, values, 0);
            texture = values[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        }

        // Bind frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        if (useTexture) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER, renderBuf);
        }

        GLES20.glViewport(0, 0, imageHeight, imageWidth);
        timings.addSplit("GL setup");

        // The video texture goes in first, as the base layer.
        mFaceRenderRect.drawFrame(mVideoTextureId, GlUtil.IDENTITY_MATRIX);

        timings.addSplit("GL draw video");

        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour uses source-over blending, while the alpha factors (zero for the source, one for
        // the destination) keep the video's alpha in the target, so the read-back alpha comes from
        // the video layer alone.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ZERO, GLES20.GL_ONE);

        mFaceRenderRect.drawFrame(mOffscreenTexture, GlUtil.IDENTITY_MATRIX);

        GLES20.glDisable(GLES20.GL_BLEND);

        timings.addSplit("GL draw face");

        BufferedOutputStream bos = null;

        String filename = file.toString();
        int pixelCount = width * height;
        // Four bytes per RGBA pixel: for 480x640 that is 4 x 307200 = 1,228,800 bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(pixelCount * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        timings.addSplit("Create ByteBuffer");

        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        timings.addSplit("GL read pixels");

        GlUtil.checkGlError("glReadPixels");
        // Puts the position back at 0 so copyPixelsFromBuffer starts at the first pixel.
        buf.rewind();

        try {
            FileOutputStream fos = new FileOutputStream(filename);
            timings.addSplit("Create FileOutputStream");

            bos = new BufferedOutputStream(fos);
            timings.addSplit("Create BufferedOutputStream");

            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            timings.addSplit("Create bitmap");

            bmp.copyPixelsFromBuffer(buf);
            timings.addSplit("Copy pixels from buffer");

            // glReadPixels returns the bottom row first, so the bitmap arrives vertically
            // mirrored. postScale(1, -1) mirrors it back, and the landscape cases then rotate by a
            // quarter turn; postScale comes before postRotate, so the mirror is applied first.
            android.graphics.Matrix rotate = new android.graphics.Matrix();

            UIDeviceOrientation orientation = mSensorUtil.getDeviceOrientation();
            if (orientation == UIDeviceOrientation.UIDeviceOrientationLandscapeLeft) {
                rotate.postScale(1, -1);
                rotate.postRotate(-90);
            } else if (orientation == UIDeviceOrientation.UIDeviceOrientationLandscapeRight) {
                rotate.postScale(1, -1);
                rotate.postRotate(90);
            } else if (orientation == UIDeviceOrientation.UIDeviceOrientationPortrait) {
                rotate.postScale(1, -1);
            }
            timings.addSplit("create matrix");


            // For PortraitUpsideDown the read-back bitmap is written as it is; any orientation not
            // matched above, including null, goes through createBitmap with an identity matrix.
            if (orientation == UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown) {
                // no rotation required!!
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bmp.recycle();
                timings.addSplit("compress bitmap to jpeg");
            } else {
                Bitmap clonedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), rotate, false);
                timings.addSplit("clone bitmap and rotate");
                clonedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                clonedBitmap.recycle();
                timings.addSplit("compress bitmap to jpeg");
            }

        } finally {
            // Clean up, also when the file could not be written, so the next draw goes to the screen
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);

            // renderBuf and texture stay 0 unless their branch allocated them, and only names
            // above 0 are deleted.
            values[0] = fbo;
            GLES20.glDeleteFramebuffers(1, values, 0);
            if (renderBuf > 0) {
                values[0] = renderBuf;
                GLES20.glDeleteRenderbuffers(1, values, 0);
            }
            if (texture > 0) {
                values[0] = texture;
                GLES20.glDeleteTextures(1, values, 0);
            }

            // Origin 0,0 with the saved width and height, as in the offscreen render helpers.
            GLES20.glViewport(0, 0, viewport[2], viewport[3]);
            timings.addSplit("GL cleanup");
            // Closing the buffered stream flushes the JPEG bytes and closes the FileOutputStream
            // beneath it.
            if (bos != null) bos.close();
        }

        // TimingLogger prints its splits only when TAG is loggable at VERBOSE.
        timings.dumpToLog();

        long elapsedTime = System.currentTimeMillis() - startTime;
        Log.v(TAG, "Elapsed time is " + elapsedTime);
    }
}

/*
 * Runs a private thread that draws an external texture with a face overlay, plus a watermark when
 * ads are shown, onto a window surface through an EGL context shared with the texture producer.
 * Callers trade requests with run() through mSync. createHandler returns once the thread is
 * running. setEglContext hands over the surface and textures and waits until internalPrepare has
 * built the EGL objects and programs. draw copies the matrices and raises a pending-draw count.
 * release waits until internalRelease has finished. Calling draw before setEglContext draws
 * nothing, because mEgl is still null.
 */
package com.serenegiant.glutils;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.grafika.gles.FullFrameRect;
import com.android.grafika.gles.GlUtil;
import com.android.grafika.gles.Texture2dProgram;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;

import java.nio.FloatBuffer;

/**
 * Helper class to draw texture to whole view on private thread
 */

public final class FSLRenderHandler implements Runnable {

    private static final boolean DEBUG = false;
    private static final String TAG = FSLRenderHandler.class.getSimpleName();

    /**
     * These sizes form the watermark's coordinate space, so they must be set before setEglContext,
     * as createHandler does.
     */
    public int videoWidth;
    public int videoHeight;
    public int watermarkTextureId;

    private final Object mSync = new Object();
    // shared EGL context
    private EGLContext mShard_context;
    private boolean mIsRecordable;
    private Object mSurface;
    /**
     * -1 means no texture; the loop draws only while mTexId is 0 or more.
     */
    private int mTexId = -1;

    private EGLBase mEgl;
    private EGLBase.EglSurface mInputSurface;
    private float[] mMatrix = new float[16];
    private int mTextureId = -1;
    private int mFaceRenderTextureId = -1;
    private FullFrameRect mFaceFullScreen;
    private GLDrawer2D mDrawer;
    private FullFrameRect mFullScreen;

    private FullFrameRect watermarkSprite = null;

    private float[] mFaceMatrix = new float[16];
    private float[] mWatermarkMatrix = new float[16];
    private float[] mIdentityMatrix = new float[16]; // base matrix

    /**
     * Creates a render handler and starts its render thread
     * @param name name of thread
     * @param width video width
     * @param height video height
     * @return the started handler
     */
    public final static FSLRenderHandler createHandler(final String name, int watermarkTextureId, final int width, final int height) {
        // The lock is taken before the thread starts, so run's startup notifyAll cannot fire
        // before this wait begins. An interrupt only makes createHandler return early.
        final FSLRenderHandler handler = new FSLRenderHandler();
        handler.watermarkTextureId = watermarkTextureId;
        handler.videoWidth = width;
        handler.videoHeight = height;
        synchronized (handler.mSync) {
            new Thread(handler, !TextUtils.isEmpty(name) ? name : TAG).start();
            try {
                handler.mSync.wait();
            } catch (final InterruptedException e) {
            }
        }
        return handler;
    }

    public final void setEglContext(final EGLContext shared_context, final int tex_id, final int face_tex_id, final Object surface, final boolean isRecordable) {
        // Anything other than a Surface, SurfaceTexture or SurfaceHolder is rejected before the
        // lock is taken.
        if (!(surface instanceof Surface) && !(surface instanceof SurfaceTexture) && !(surface instanceof SurfaceHolder))
            throw new RuntimeException("unsupported window type:" + surface);
        synchronized (mSync) {
            if (mRequestRelease) return;
            mShard_context = shared_context;
            mTexId = tex_id;
            mFaceRenderTextureId = face_tex_id;
            // mTextureId is the texture drawFSL samples, and it is fixed here. Later draw calls
            // change only mTexId, which only decides whether a frame is drawn.
            mTextureId = mTexId;
            mSurface = surface;
            mIsRecordable = isRecordable;
            mRequestSetEglContext = true;
            Matrix.setIdentityM(mMatrix, 0);
            Matrix.setIdentityM(mFaceMatrix, 0);
            Matrix.setIdentityM(mWatermarkMatrix, 0);
            Matrix.setIdentityM(mIdentityMatrix, 0);
            mSync.notifyAll();
            try {
                // Waits for internalPrepare's notifyAll, so the EGL surface exists on return.
                // After release, the method returns without waiting.
                mSync.wait();
            } catch (final InterruptedException e) {
            }
        }
    }

    public final void draw(final float[] tex_matrix, final float[] face_matrix) {
        draw(mTexId, tex_matrix, face_matrix);
    }

    public final void draw(final int tex_id, final float[] tex_matrix, final float[] face_matrix) {
        synchronized (mSync) {
            if (mRequestRelease) return;
            mTexId = tex_id;
            // A missing or short matrix becomes the identity, so callers may pass null.
            if ((tex_matrix != null) && (tex_matrix.length >= 16)) {
                System.arraycopy(tex_matrix, 0, mMatrix, 0, 16);
            } else {
                Matrix.setIdentityM(mMatrix, 0);
            }

            if ((face_matrix != null) && (face_matrix.length >= 16)) {
                System.arraycopy(face_matrix, 0, mFaceMatrix, 0, 16);
            } else {
                Matrix.setIdentityM(mFaceMatrix, 0);
            }

            // This is a count rather than a flag: three draw calls before the thread wakes give
            // three frames, each using the latest matrices.
            mRequestDraw++;
            mSync.notifyAll();
        }
    }

    public boolean isValid() {
        synchronized (mSync) {
            // Only a held Surface is checked. Other types, and null once internalPrepare has
            // cleared the reference, report valid.
            return !(mSurface instanceof Surface) || ((Surface) mSurface).isValid();
        }
    }

    public final void release() {
        synchronized (mSync) {
            if (mRequestRelease) return;
            mRequestRelease = true;
            mSync.notifyAll();
            try {
                // Returns after run has left its loop and called internalRelease, which notifies
                // under the same lock.
                mSync.wait();
            } catch (final InterruptedException e) {
            }
        }
    }

    private boolean mRequestSetEglContext;
    private boolean mRequestRelease;
    private int mRequestDraw;

    @Override
    public final void run() {
        synchronized (mSync) {
            // Resetting the flags and notifying ends createHandler's wait.
            mRequestRelease = false;
            mRequestSetEglContext = false;
            mRequestDraw = 0;
            mSync.notifyAll();
        }
        boolean localRequestDraw;
        for (; ; ) {
            synchronized (mSync) {
                if (mRequestRelease) break;
                if (mRequestSetEglContext) {
                    mRequestSetEglContext = false;
                    // Runs while holding mSync, so setEglContext cannot resume until
                    // internalPrepare notifies at its end and the lock is freed.
                    internalPrepare();
                }
                localRequestDraw = mRequestDraw > 0;
                if (localRequestDraw) {
                    // One pending draw is used per pass, so the loop keeps drawing without waiting
                    // until the count reaches zero.
                    mRequestDraw--;
                }
            }
            if (localRequestDraw) {
                if ((mEgl != null) && (mTexId >= 0)) {
                    // GL work happens outside the lock, so draw callers are not held up while a
                    // frame renders.
                    mInputSurface.makeCurrent();
                    // draw to preview screen
                    drawFSL(mMatrix, mFaceMatrix);
                    mInputSurface.swap();
                }
            } else {
                synchronized (mSync) {
                    try {
                        // Sleeps until draw, setEglContext or release notifies, unless one is
                        // already pending. An interrupt ends the loop and releases resources.
                        if (!mRequestRelease && !mRequestSetEglContext && (mRequestDraw <= 0))
                            mSync.wait();
                    } catch (final InterruptedException e) {
                        break;
                    }
                }
            }
        }
        synchronized (mSync) {
            // Marks the handler released so that later setEglContext, draw and release calls
            // return at once, including after an interrupt.
            mRequestRelease = true;
            internalRelease();
            mSync.notifyAll();
        }
    }

    //================================================================================
    private final void drawFSL(final float[] tex_matrix, final float[] face_matrix) {
        // The base frame is drawn with blending off. Blending is then switched on so the face
        // texture's alpha lets the frame show beneath it.
        mFullScreen.drawFrame(mTextureId, tex_matrix);
        // enable blending for transparent texture
        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour uses source-over blending, while the alpha factors (source zero, destination one)
        // keep the surface's alpha as the base frame left it.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ZERO, GLES20.GL_ONE);
        mFaceFullScreen.drawFrame(mFaceRenderTextureId, face_matrix);
        // draw watermark on top when ads are shown
        if(DeviceUtils.showAds()) {
            Matrix.setIdentityM(mWatermarkMatrix, 0);
            // The projection maps x over 0..videoWidth and y over 0..videoHeight with y growing
            // downward, matching the pixel coordinates set in internalPrepare.
            Matrix.orthoM(mWatermarkMatrix, 0, 0f, videoWidth, videoHeight, 0f, -1f, 1f);
            watermarkSprite.drawFrameMVP(watermarkTextureId, mWatermarkMatrix, mIdentityMatrix);
        }

        // finally disable
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * prepare EGL surface and renderers
     */
    private final void internalPrepare() {
        // Releases any earlier EGL state first, so a second setEglContext replaces the old
        // surface.
        internalRelease();
        // Sharing mShard_context lets this context sample textures created in the caller's
        // context.
        mEgl = new EGLBase(mShard_context, false, mIsRecordable);
        mInputSurface = mEgl.createFromSurface(mSurface);
        // The surface is made current so the programs created next belong to this context. The
        // frame gets an external-texture program, and the face and the watermark get ordinary 2D
        // ones.
        mInputSurface.makeCurrent();
        // base renderer
        mDrawer = new GLDrawer2D();

        // standard tex render
        mFullScreen = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

        // base face render
        mFaceFullScreen = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        // watermark render
        watermarkSprite = new FullFrameRect(new
                Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        float scale = 0.5f;

        if (videoWidth > videoHeight) {
            scale = 0.38f;
        }

        // The watermark width is 38% of the video width in landscape and 50% otherwise. For
        // 1280x720 that is 0.38 * 1280 = 486.4 pixels.
        scale *= videoWidth;
        float width = scale;
        // For that 486.4 width, the height is 486.4 / 222 * 39 ≈ 85.4.
        float height = 222f;
        // keep the watermark's 222:39 aspect ratio
        height = (width / height) * 39.0f;
        float paddingX = (videoWidth > videoHeight ? 20f : 20f);
        float paddingY = (videoWidth > videoHeight ? 10f : 10f);

        // Places the watermark at the bottom right, 20 px and 10 px in from the edges. For
        // 1280x720, x0 = 773.6 and y0 ≈ 624.6.
        float x0 = videoWidth - paddingX - width;
        float y0 = videoHeight - paddingY - height;

        float   coords[] = { x0,            y0,
                x0 + width,     y0,
                x0,             y0 + height,
                x0 + width,     y0 + height };

        FloatBuffer vertices = GlUtil.createFloatBuffer(coords);
        watermarkSprite.setVertexArray(vertices);

        // The surface reference is dropped once it has been wrapped, and notifyAll wakes
        // setEglContext.
        mSurface = null;
        mSync.notifyAll();
    }

    /**
     * release all related resources
     */
    private final void internalRelease() {
        // The programs are deleted while the surface's context is still current. They live in
        // the shared GL group, so each setEglContext would otherwise leave three behind.
        if (mFullScreen != null) {
            mFullScreen.release(true);
            mFullScreen = null;
        }
        if (mFaceFullScreen != null) {
            mFaceFullScreen.release(true);
            mFaceFullScreen = null;
        }
        if (watermarkSprite != null) {
            watermarkSprite.release(true);
            watermarkSprite = null;
        }
        if (mInputSurface != null) {
            // The window surface is released before mEgl, which created it.
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        if (mEgl != null) {
            mEgl.release();
            mEgl = null;
        }
    }
}

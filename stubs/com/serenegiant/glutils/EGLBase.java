// Stand-in for com.serenegiant.glutils.EGLBase (not a package): an EGL14 display and GLES2 context
// (shared with another context, optionally recordable) and window surfaces made from it. When EGL
// can't be set up it logs, and its surfaces do nothing.
package com.serenegiant.glutils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

public class EGLBase {

    private static final String TAG = "EGLBase";
    // EGL_RECORDABLE_ANDROID, from EGLExt (API 26)
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;

    public EGLBase(EGLContext sharedContext, boolean withDepthBuffer, boolean isRecordable) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == null || display == EGL14.EGL_NO_DISPLAY
                || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "no EGL display");
            display = null;
            return;
        }
        int[] attribs = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                EGL14.EGL_NONE, 0,      // EGL_RECORDABLE_ANDROID, 1 when recordable
                EGL14.EGL_NONE
        };
        if (isRecordable) {
            attribs[attribs.length - 3] = EGL_RECORDABLE_ANDROID;
            attribs[attribs.length - 2] = 1;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] < 1) {
            Log.e(TAG, "no EGL config");
            return;
        }
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config,
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            Log.e(TAG, "no EGL context: 0x" + Integer.toHexString(EGL14.eglGetError()));
            context = null;
        }
    }

    /**
     * A window surface on surface (a Surface, SurfaceTexture or SurfaceHolder).
     */
    public EglSurface createFromSurface(Object surface) {
        return new EglSurface(surface);
    }

    public void release() {
        if (display != null) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (context != null) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglReleaseThread();
        }
        context = null;
        display = null;
    }

    public class EglSurface {

        private EGLSurface eglSurface;

        EglSurface(Object surface) {
            if (display == null || context == null) {
                return;
            }
            int[] surfaceAttribs = {EGL14.EGL_NONE};
            eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, surfaceAttribs, 0);
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
                Log.e(TAG, "no EGL window surface: 0x" + Integer.toHexString(EGL14.eglGetError()));
                eglSurface = null;
            }
        }

        public void makeCurrent() {
            if (eglSurface != null && !EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
                Log.w(TAG, "eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }

        public void swap() {
            if (eglSurface != null && !EGL14.eglSwapBuffers(display, eglSurface)) {
                Log.w(TAG, "eglSwapBuffers failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }

        public void release() {
            if (eglSurface != null && display != null) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, eglSurface);
            }
            eglSurface = null;
        }
    }
}

// Stand-in for com.serenegiant.glutils.EGLBase (not a package). The EGL setup of the recording
// renderer is not rebuilt here: the context and its window surfaces hold no EGL objects, and
// making one current or swapping it does nothing.
package com.serenegiant.glutils;

import android.opengl.EGLContext;

public class EGLBase {

    public EGLBase(EGLContext sharedContext, boolean withDepthBuffer, boolean isRecordable) {
    }

    public EglSurface createFromSurface(Object surface) {
        return new EglSurface();
    }

    public void release() {
    }

    /**
     * A window surface of this context.
     */
    public static class EglSurface {

        public void makeCurrent() {
        }

        public void swap() {
        }

        public void release() {
        }
    }
}

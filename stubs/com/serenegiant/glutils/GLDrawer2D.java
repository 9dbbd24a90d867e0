// Stand-in for com.serenegiant.glutils.GLDrawer2D (not a package): FSLRenderHandler makes one on
// its render thread and releases it, but draws through grafika's FullFrameRect, so this holds no
// GL objects and release has nothing to free.
package com.serenegiant.glutils;

public class GLDrawer2D {

    public void release() {
    }
}

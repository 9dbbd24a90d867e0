// Stand-in for the grafika sample's gles.FullFrameRect (not a package): a rectangle (the whole
// viewport unless given other vertices) drawn with a texture through a Texture2dProgram.
package com.android.grafika.gles;

import java.nio.FloatBuffer;

public class FullFrameRect {

    // triangle strip: bottom-left, bottom-right, top-left, top-right
    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer texCoordArray = GlUtil.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
    private FloatBuffer vertexArray = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
    private Texture2dProgram program;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    /**
     * Drops the program; with doEglCleanup the GL program is deleted too (needs the EGL context
     * current).
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }

    public Texture2dProgram getProgram() {
        return program;
    }

    /**
     * Replaces the program, deleting the old one.
     */
    public void changeProgram(Texture2dProgram newProgram) {
        program.release();
        program = newProgram;
    }

    /**
     * Four x,y vertices (same order as the full rectangle) to draw instead of the full viewport.
     */
    public void setVertexArray(FloatBuffer vertices) {
        vertexArray = vertices;
    }

    public int createTextureObject() {
        return program.createTextureObject();
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        drawFrameMVP(textureId, GlUtil.IDENTITY_MATRIX, texMatrix);
    }

    public void drawFrameMVP(int textureId, float[] mvpMatrix, float[] texMatrix) {
        program.draw(mvpMatrix, vertexArray, vertexArray.capacity() / 2, texMatrix, texCoordArray, textureId);
    }
}

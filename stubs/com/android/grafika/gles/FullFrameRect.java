// Stand-in for the grafika sample's gles.FullFrameRect (not a package). The renderer is not rebuilt
// here: drawing binds the texture and draws the rectangle with plain GLES20 calls, with no shaders.
package com.android.grafika.gles;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class FullFrameRect {

    private Texture2dProgram program;
    private FloatBuffer vertexArray;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    public void release(boolean doEglCleanup) {
        program = null;
    }

    public Texture2dProgram getProgram() {
        return program;
    }

    public void changeProgram(Texture2dProgram newProgram) {
        program = newProgram;
    }

    /**
     * Four x,y vertices to draw instead of the whole viewport.
     */
    public void setVertexArray(FloatBuffer vertices) {
        vertexArray = vertices;
    }

    /**
     * A new texture of the program's target, for the camera to fill.
     */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(program.getTextureTarget(), textures[0]);
        GLES20.glTexParameteri(program.getTextureTarget(), GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(program.getTextureTarget(), GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        return textures[0];
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        drawFrameMVP(textureId, GlUtil.IDENTITY_MATRIX, texMatrix);
    }

    public void drawFrameMVP(int textureId, float[] mvpMatrix, float[] texMatrix) {
        GLES20.glBindTexture(program.getTextureTarget(), textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(program.getTextureTarget(), 0);
    }
}

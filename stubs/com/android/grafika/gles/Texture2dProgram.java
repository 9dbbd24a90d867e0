// Stand-in for the grafika sample's gles.Texture2dProgram (not a package). The renderer is not
// rebuilt here: this keeps the program's type, filter kernel and texture size, and has no shaders.
package com.android.grafika.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT
    }

    private final ProgramType programType;
    private float[] kernel;
    private float colorAdjust;
    private int texWidth;
    private int texHeight;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
    }

    public ProgramType getProgramType() {
        return programType;
    }

    /**
     * The texture target the program samples: 2D, or the camera's external texture.
     */
    int getTextureTarget() {
        return programType == ProgramType.TEXTURE_2D ? GLES20.GL_TEXTURE_2D : GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public void setKernel(float[] values, float colorAdj) {
        kernel = values.clone();
        colorAdjust = colorAdj;
    }

    public void setTexSize(int width, int height) {
        texWidth = width;
        texHeight = height;
    }
}

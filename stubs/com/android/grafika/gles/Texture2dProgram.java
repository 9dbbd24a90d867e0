// Stand-in for the grafika sample's gles.Texture2dProgram (not a package): a GL program that draws
// a texture (2D or external camera texture; plain, black-and-white, or through a 3x3 filter
// kernel) as plain GLES20 calls. When GL can't build the program (as under Robolectric) it logs
// and its calls touch program 0, which GL ignores.
package com.android.grafika.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT
    }

    public static final int KERNEL_SIZE = 9;

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private static final String EXT_HEADER =
            "#extension GL_OES_EGL_image_external : require\n";

    private static final String FRAGMENT_SHADER_EXT = EXT_HEADER
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT_BW = EXT_HEADER
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "    float y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(y, y, y, c.a);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT_FILT = EXT_HEADER
            + "precision highp float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform float uKernel[" + KERNEL_SIZE + "];\n"
            + "uniform vec2 uTexOffset[" + KERNEL_SIZE + "];\n"
            + "uniform float uColorAdjust;\n"
            + "void main() {\n"
            + "    vec4 sum = vec4(0.0);\n"
            + "    for (int i = 0; i < " + KERNEL_SIZE + "; i++) {\n"
            + "        sum += texture2D(sTexture, vTextureCoord + uTexOffset[i]) * uKernel[i];\n"
            + "    }\n"
            + "    gl_FragColor = sum + uColorAdjust;\n"
            + "}\n";

    private final ProgramType programType;
    private final int textureTarget;
    private int programHandle;
    private final int uMVPMatrixLoc;
    private final int uTexMatrixLoc;
    private final int aPositionLoc;
    private final int aTextureCoordLoc;
    private final int uKernelLoc;
    private final int uTexOffsetLoc;
    private final int uColorAdjustLoc;

    private final float[] kernel = new float[KERNEL_SIZE];
    private final float[] texOffset = new float[KERNEL_SIZE * 2];
    private float colorAdjust;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
        String fragmentShader;
        switch (programType) {
            case TEXTURE_2D:
                textureTarget = GLES20.GL_TEXTURE_2D;
                fragmentShader = FRAGMENT_SHADER_2D;
                break;
            case TEXTURE_EXT:
                textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragmentShader = FRAGMENT_SHADER_EXT;
                break;
            case TEXTURE_EXT_BW:
                textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragmentShader = FRAGMENT_SHADER_EXT_BW;
                break;
            case TEXTURE_EXT_FILT:
                textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragmentShader = FRAGMENT_SHADER_EXT_FILT;
                break;
            default:
                throw new IllegalArgumentException("Unhandled type " + programType);
        }
        programHandle = GlUtil.createProgram(VERTEX_SHADER, fragmentShader);
        if (programHandle == 0) {
            Log.w(GlUtil.TAG, "No GL program for " + programType + "; drawing does nothing");
        }
        aPositionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        aTextureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        uMVPMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        uTexMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        if (programType == ProgramType.TEXTURE_EXT_FILT) {
            uKernelLoc = GLES20.glGetUniformLocation(programHandle, "uKernel");
            uTexOffsetLoc = GLES20.glGetUniformLocation(programHandle, "uTexOffset");
            uColorAdjustLoc = GLES20.glGetUniformLocation(programHandle, "uColorAdjust");
            // identity kernel until one is set
            kernel[KERNEL_SIZE / 2] = 1f;
            setTexSize(256, 256);
        } else {
            uKernelLoc = -1;
            uTexOffsetLoc = -1;
            uColorAdjustLoc = -1;
        }
    }

    public ProgramType getProgramType() {
        return programType;
    }

    /**
     * The 3x3 filter kernel (row by row) and a value added to every colour channel. Used by
     * TEXTURE_EXT_FILT.
     */
    public void setKernel(float[] values, float colorAdj) {
        if (values.length != KERNEL_SIZE) {
            throw new IllegalArgumentException("Kernel size is " + values.length + " vs. " + KERNEL_SIZE);
        }
        System.arraycopy(values, 0, kernel, 0, KERNEL_SIZE);
        colorAdjust = colorAdj;
    }

    /**
     * The source texture size, which sets the kernel's sampling offsets one texel apart.
     */
    public void setTexSize(int width, int height) {
        float rw = 1.0f / width;
        float rh = 1.0f / height;
        int i = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                texOffset[i++] = dx * rw;
                texOffset[i++] = dy * rh;
            }
        }
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * A new texture for this program's target, filtered linearly and clamped at the edges.
     */
    int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");
        int texId = textures[0];
        GLES20.glBindTexture(textureTarget, texId);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("glTexParameter");
        return texId;
    }

    /**
     * Draws textureId over the triangle strip in vertexBuffer (x,y pairs), with texture
     * coordinates from texBuffer transformed by texMatrix and positions by mvpMatrix.
     */
    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount,
              float[] texMatrix, FloatBuffer texBuffer, int textureId) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);

        GLES20.glUniformMatrix4fv(uMVPMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uTexMatrixLoc, 1, false, texMatrix, 0);

        GLES20.glEnableVertexAttribArray(aPositionLoc);
        GLES20.glVertexAttribPointer(aPositionLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordLoc);
        GLES20.glVertexAttribPointer(aTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, texBuffer);

        if (uKernelLoc >= 0) {
            GLES20.glUniform1fv(uKernelLoc, KERNEL_SIZE, kernel, 0);
            GLES20.glUniform2fv(uTexOffsetLoc, KERNEL_SIZE, texOffset, 0);
            GLES20.glUniform1f(uColorAdjustLoc, colorAdjust);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTextureCoordLoc);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }
}

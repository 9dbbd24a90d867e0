package com.lanrevex.labs.faceswaplive.util.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.lanrevex.labs.faceswaplive.R;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;

/**
 * Owns the GL textures the preview and the recording draw on top of the camera frame: the
 * watermark, made only while ads are shown.
 */
public class CameraPreviewUtil {

    /**
     * 0 while there is no watermark texture.
     */
    public int watermarkTextureId = 0;

    private final String watermarkText;

    public CameraPreviewUtil(Context context) {
        watermarkText = context.getString(R.string.app_name);
    }

    /**
     * Makes the textures again on the GL thread, since a new GL surface loses the old ones. The
     * watermark is the app name in white on a 222:39 bitmap.
     */
    public void recreateGLTextures() {
        watermarkTextureId = 0;
        if (!DeviceUtils.showAds()) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(444, 78, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(52);
        canvas.drawText(watermarkText, 8, 60, paint);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        watermarkTextureId = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, watermarkTextureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        bitmap.recycle();
    }
}

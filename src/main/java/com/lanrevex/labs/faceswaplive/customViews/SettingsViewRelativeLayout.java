/*
 * RelativeLayout that draws a filled shape in the white-bar color behind its children. The shape
 * covers the full width from 100 px down to the bottom, plus a tab at the top-left that is 120 px
 * wide at the top and widens to 200 px where it meets the body. All corners are rounded with a 40
 * px radius.
 */
package com.lanrevex.labs.faceswaplive.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanrevex.labs.faceswaplive.R;

public class SettingsViewRelativeLayout extends RelativeLayout {


    Paint mPaint = new Paint();

    public SettingsViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The one-argument and two-argument constructors chain down to the three-argument one, with
     * null attributes and defStyle 0.
     */
    public SettingsViewRelativeLayout(Context context) {
        this(context, null);
    }

    public SettingsViewRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is in pixels, and the fixed offsets below are pixels too, not density-scaled
        // units.
        int w = this.getWidth();
        int h = this.getHeight();

        Resources res = getResources();
        int colorBk;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorBk = res.getColor(R.color.colorFSLWhiteBarBG, null);
        } else {
            colorBk = res.getColor(R.color.colorFSLWhiteBarBG);
        }

        // A Paint created here uses the default fill style, so the closed path is filled.
        Paint paint = new Paint();
        paint.setColor(colorBk);
        paint.setStrokeWidth(6);

        // A 40 px radius rounds every joint of the path, including the tab's slanted edge and the
        // corners at the bottom.
        CornerPathEffect corEffect = new CornerPathEffect(40);
        paint.setPathEffect(corEffect);

        Path path = new Path();
        // The path traces (0,0), (0,h), (w,h), (w,100), (200,100), (120,0) and closes back to the
        // origin.
        path.moveTo(0, 0);
        path.lineTo(0, h);
        path.lineTo(w, h);
        path.lineTo(w, 100);
        path.lineTo(200, 100);
        path.lineTo(120, 0);
        path.close();

        // This runs in onDraw, before the children are dispatched, so the children draw on top of
        // the shape.
        canvas.drawPath(path, paint);
    }

}

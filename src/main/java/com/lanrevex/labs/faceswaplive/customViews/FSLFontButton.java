/*
 * A Button that, in each of its three constructors, loads the typeface bundled in the app's assets
 * and applies it in the normal style.
 */
package com.lanrevex.labs.faceswaplive.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain button drawn in the app's bundled font.
 */
public class FSLFontButton extends Button {

    public FSLFontButton(Context context) {
        super(context);
        setFont();
    }

    public FSLFontButton(Context context, AttributeSet attr) {
        super(context, attr);
        setFont();
    }

    public FSLFontButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setFont();
    }

    private void setFont() {
        // Each new button loads the asset file again, because nothing here caches the Typeface.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/varelaround_regular.otf");
        setTypeface(font, Typeface.NORMAL);
    }
}

/*
 * Button for the top bar. It loads a bundled rounded font in every constructor. Like the bottom
 * button it toggles between on and off colors for its text and top icon, but it never changes its
 * background.
 */
package com.lanrevex.labs.faceswaplive.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanrevex.labs.faceswaplive.R;

public class FSLTopButton extends Button {
    /**
     * Read directly by callers; only setIsSelected updates the colors.
     */
    public boolean isSelected = false;

    public FSLTopButton(Context context) {
        super(context);
        setFont();
    }

    public FSLTopButton(Context context, AttributeSet attr) {
        super(context, attr);
        setFont();
    }

    public FSLTopButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setFont();
    }

    /**
     * Expects a drawable in the top compound slot, which the tint step reads.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        changeButtonState();
    }
    private void changeButtonState() {
        // Set new state
        int colorOn;
        int colorOff;
        Resources res = getContext().getResources();
        // On API 23 and above, colors are resolved with a null theme; below that, the
        // single-argument getColor is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorOn = res.getColor(R.color.colorFSLButtonOn, null);
            colorOff = res.getColor(R.color.colorFSLButtonOff, null);
        } else {
            colorOn = res.getColor(R.color.colorFSLButtonOn);
            colorOff = res.getColor(R.color.colorFSLButtonOff);
        }

        // imgDrawable[1] top of the button
        Drawable img = getCompoundDrawables()[1];

        // SRC_ATOP paints the on color over the icon's opaque pixels only. Clearing the filter
        // restores the icon's own colors.
        if (isSelected) {
            // Make button active
            setTextColor(colorOn);
            img.setColorFilter(colorOn, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Make button inactive
            setTextColor(colorOff);
            img.clearColorFilter();
        }
    }

    private void setFont() {
        // The font is loaded from assets again for every button constructed.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/varelaround_regular.otf");
        setTypeface(font, Typeface.NORMAL);
        setTypeface(font, Typeface.BOLD);
    }
}

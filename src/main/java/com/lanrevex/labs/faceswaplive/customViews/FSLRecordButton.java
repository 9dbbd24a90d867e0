/*
 * ImageButton for the record control. setIsSelected shows the stop icon when selected and the
 * video icon when not.
 */
package com.lanrevex.labs.faceswaplive.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.lanrevex.labs.faceswaplive.R;

public class FSLRecordButton extends ImageButton {
    public boolean isSelected = false;

    public FSLRecordButton(Context context) {
        super(context);
    }

    public FSLRecordButton(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FSLRecordButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * The constructors set no icon, so the layout's image is shown until the first call to this
     * method.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        changeButtonState();
    }

    private void changeButtonState() {
        if (isSelected) {
            // Make button active
            setImageResource(R.drawable.button_stop);
        } else {
            // Make button inactive
            setImageResource(R.drawable.button_video);
        }
    }
}

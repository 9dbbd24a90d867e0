// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads): a banner slot. It is a plain
// FrameLayout that stays empty; loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "Banner not loaded: no ad service (" + request + ")");
    }
}

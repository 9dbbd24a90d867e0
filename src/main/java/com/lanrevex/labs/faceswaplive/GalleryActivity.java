/*
 * Shows the saved pictures and videos through a data-bound GalleryViewModel, with a label when
 * there are none, logs a gallery page view and, when DeviceUtils allows, loads a banner ad.
 */
package com.lanrevex.labs.faceswaplive;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lanrevex.labs.faceswaplive.databinding.ActivityGalleryBinding;
import com.lanrevex.labs.faceswaplive.foundation.FSLActivity;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;
import com.lanrevex.labs.faceswaplive.vm.gallery.GalleryViewModel;

/**
 * Grid of the saved pictures and videos, bound to GalleryViewModel. Shows noPhotosTextView when
 * there are none.
 */
public class GalleryActivity extends FSLActivity<GalleryViewModel> {

    private ActivityGalleryBinding binding;

    @Override
    protected Class<GalleryViewModel> getVMClassRef() {
        // Gives the FSLActivity base the view model class to work with.
        return GalleryViewModel.class;
    }

    @Override
    protected void bindVM(GalleryViewModel vm) {
        // Sets binding, which onCreate and initAds read afterwards.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        binding.setViewModel(vm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model filled its items in init, before bindVM.
        binding.noPhotosTextView.setVisibility(getViewModel().items.isEmpty() ? View.VISIBLE : View.GONE);

        // Logs one "GalleryView" page view each time the screen is created.
        AnalyticsUtil analyticsUtil = new AnalyticsUtil((FSLApp) getApplication());
        analyticsUtil.trackPageView("GalleryView");

        // Ads are set up only when DeviceUtils allows; otherwise the banner keeps its layout
        // visibility.
        if (DeviceUtils.showAds()) {
            initAds(getApplicationContext());
        }
    }

    private void initAds(Context ctx) {
        // The ads library is initialised with the app's publisher id before the banner loads.
        MobileAds.initialize(ctx, ctx.getString(R.string.ad_mob_pub_id));

        AdView adView = binding.galleryBannerAdView;
        // The banner becomes visible only when ads are shown.
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("11BAB92252FC7C6CF86BFF26A8FE4C2E").build();
        // Loads one banner request into the gallery's ad view.
        adView.loadAd(adRequest);
    }
}

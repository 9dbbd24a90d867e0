/*
 * Shows one gallery item in a video view bound to its view model and tracks a page view. When
 * DeviceUtils.showAds() allows, it also initializes mobile ads and loads an interstitial that is
 * shown as soon as it finishes loading. The views looked up in onCreate come from the layout that
 * bindVM inflates through data binding. The activity also listens for rewarded-video events, and
 * the lifecycle callbacks pass pause, resume and destroy to the rewarded ad only once one has been
 * created. Pressing back returns a result flag to the caller instead of the default back
 * behaviour.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;

import com.devbrackets.android.exomedia.EMVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lanrevex.labs.faceswaplive.databinding.ActivityGalleryDetailBinding;
import com.lanrevex.labs.faceswaplive.foundation.FSLActivity;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;
import com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel;

public class GalleryDetailActivity extends FSLActivity<GalleryDetailViewModel> implements RewardedVideoAdListener {
    
    /**
     * Read from DeviceUtils.showAds() in onCreate; it decides both whether ads are initialized and
     * whether a loaded rewarded video is shown.
     */
    private boolean showAds = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Assigned only in loadRewardedVideoAd and null until then, which is why each lifecycle
     * callback below checks it first.
     */
    private RewardedVideoAd mRewardedVideoAd;
    
    @Override
    protected Class<GalleryDetailViewModel> getVMClassRef() {
        return GalleryDetailViewModel.class;
    }

    @Override
    protected void bindVM(GalleryDetailViewModel ToBind){

        // DataBindingUtil.setContentView both inflates and installs the layout, so no separate
        // setContentView call is made.
        ActivityGalleryDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery_detail);
        binding.setViewModel(ToBind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GalleryDetailViewModel vm = this.getViewModel();

        // The view model receives the video view from the bound layout; the cast assumes the view
        // with that id is an EMVideoView.
        vm.bindVideoView((EMVideoView) this.findViewById(R.id.act_galdetail_videoview));

        //button set-up
        ImageButton detailShareButton = ((ImageButton) findViewById(R.id.detailShareButton));
        // An alpha of 200 out of 255 leaves the share button background slightly transparent.
        detailShareButton.getBackground().setAlpha(200);

        FSLApp fslApp = (FSLApp) getApplication();
        AnalyticsUtil analyticsUtil = new AnalyticsUtil(fslApp);
        analyticsUtil.trackPageView("GalleryDetailView");

        showAds = DeviceUtils.showAds();
        initAds(this.getApplicationContext());
        // The view model gets the application through a public field, and it is only set once ad
        // setup has run.
        vm.baseApplication = this.getApplication();
    }

    @Override
    protected void onResume() {
        // The rewarded ad is resumed before super.onResume. onPause and onDestroy also call the ad
        // before the superclass.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){

        // Back returns RESULT_OK with GalParam_NavBackThru set to true, which the calling activity
        // can read from the result. finish() is called directly instead of super.onBackPressed().
        Intent toClose = new Intent();
        toClose.putExtra("GalParam_NavBackThru", true);
        setResult(Activity.RESULT_OK, toClose);
        finish();
    }

    private void initAds(Context ctx) {
        if (showAds == true) {
            // Mobile ads are initialized with the publisher id string resource before any ad
            // request is made.
            MobileAds.initialize(ctx, ctx.getString(R.string.ad_mob_pub_id));

            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {

        String adUnitID = getApplicationContext().getString(R.string.ad_mob_gallery_interstitial_ad_unit_id);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adUnitID);

        // The interstitial is shown the moment loading completes, with no user action. A failed
        // load only reaches the default handler and is not retried.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        // mInterstitialAd was assigned just above, so the null check in requestNewInterstitialAd
        // passes here.
        requestNewInterstitialAd();
    }

    private void requestNewInterstitialAd() {
        if (mInterstitialAd != null) {
            // This builder, with the same test device id, is also used for the banners in the
            // editor and settings screens.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("11BAB92252FC7C6CF86BFF26A8FE4C2E").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void loadRewardedVideoAd() {

        Context ctx = getApplicationContext();

        String adUnitID = ctx.getString(R.string.ad_mob_gallery_reward_ad_unit_id);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ctx);
        // The activity itself is the listener, so the rewarded-video callbacks below receive this
        // ad's events.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mRewardedVideoAd.loadAd(adUnitID, new AdRequest.Builder().addTestDevice("11BAB92252FC7C6CF86BFF26A8FE4C2E").build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        // Showing depends on showAds again as well as on isLoaded.
        if (showAds == true && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * The open, start, close, reward and left-application callbacks are empty. Only load success
     * and load failure act.
     */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }
    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Load failures are only logged, under the FSL tag and with the error code.
        Log.d("FSL", "onRewardedVideoAdFailedToLoad: "+errorCode);
    }
}

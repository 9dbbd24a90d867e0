/*
 * Shows two switches tied to boolean shared preferences: opening the share screen on save, and
 * showing the choose-mode intro screen. Each switch starts from the stored value or its default.
 * Every change is written back and recorded as an analytics event. A banner ad is shown and loaded
 * when ads are enabled.
 */
package com.lanrevex.labs.faceswaplive;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;
import com.lanrevex.labs.faceswaplive.util.DeviceUtils;
import com.lanrevex.labs.faceswaplive.util.SharedPrefsUtils;

public class SettingsActivity extends AppCompatActivity {

    private Switch advSettingOpenShareOnSaveSwitch;
    private Switch advSettingIntroScreenSwitch;
    private boolean showAds = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The base context is captured as final so that the switch listeners can use it for
        // preference writes.
        final Context ctx = this.getBaseContext();

        FSLApp fslApp = (FSLApp) getApplication();
        final AnalyticsUtil analyticsUtil = new AnalyticsUtil(fslApp);
        analyticsUtil.trackPageView("AdvSettingsView");

        advSettingOpenShareOnSaveSwitch = (Switch) findViewById(R.id.advSettingOpenShareOnSaveSwitch);
        boolean advSettingOpenShareOnSaveSwitch_checked = SharedPrefsUtils.getBooleanPreference( ctx, "PREF_OPEN_SHARE_ON_SAVE", SharedPrefsUtils.PREF_OPEN_SHARE_ON_SAVE_DEFAULT);
        // The stored state is restored before the listener is attached, so this setChecked neither
        // rewrites the preference nor records an analytics event.
        advSettingOpenShareOnSaveSwitch.setChecked(advSettingOpenShareOnSaveSwitch_checked);

        advSettingOpenShareOnSaveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The key must match the literal used for reading above, or the saved value would
                // not be picked up the next time the screen opens.
                SharedPrefsUtils.setBooleanPreference( ctx, "PREF_OPEN_SHARE_ON_SAVE", isChecked);
                analyticsUtil.trackButtonWithLabel("adv-settings-open-share-on-save:"+isChecked);
            }
        });

        advSettingIntroScreenSwitch = (Switch) findViewById(R.id.advSettingIntroScreenSwitch);
        boolean advSettingIntroScreenSwitch_checked = SharedPrefsUtils.getBooleanPreference( ctx, "PREF_SHOW_CHOOSE_MODE_SCREEN",SharedPrefsUtils.PREF_SHOW_CHOOSE_MODE_SCREEN_DEFAULT);
        // Same order as the first switch: restore the checked state first, then attach the
        // listener.
        advSettingIntroScreenSwitch.setChecked(advSettingIntroScreenSwitch_checked);

        advSettingIntroScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPrefsUtils.setBooleanPreference( ctx, "PREF_SHOW_CHOOSE_MODE_SCREEN", isChecked);
                // The analytics label includes the new checked state after the colon.
                analyticsUtil.trackButtonWithLabel("adv-settings-show-intro-scree:"+isChecked);
            }
        });



        showAds = DeviceUtils.showAds();
        initAds(this.getApplicationContext());
    }

    private void initAds(Context ctx) {

        // The banner is made visible and loaded only when showAds is true; otherwise it keeps the
        // visibility set in the layout.
        if(showAds == true) {
            MobileAds.initialize(ctx, ctx.getString(R.string.ad_mob_pub_id));

            AdView mAdView = (AdView) findViewById(R.id.settings_banner_adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("11BAB92252FC7C6CF86BFF26A8FE4C2E").build();
            mAdView.loadAd(adRequest);
        }
    }
}

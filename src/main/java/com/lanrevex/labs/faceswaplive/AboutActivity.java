/*
 * Shows the static about layout and records one "AboutView" analytics page view each time the
 * screen is created, through an AnalyticsUtil built on the FSLApp application object.
 */
package com.lanrevex.labs.faceswaplive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanrevex.labs.faceswaplive.util.AnalyticsUtil;

/**
 * The about screen, opened by EntryViewModel.onHelpClick.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        AnalyticsUtil analyticsUtil = new AnalyticsUtil((FSLApp) getApplication());
        analyticsUtil.trackPageView("AboutView");
    }
}

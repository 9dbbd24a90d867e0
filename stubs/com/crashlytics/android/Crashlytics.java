// Stand-in for com.crashlytics.android.Crashlytics (crash reporting): a caught exception is only
// written to the log; nothing is sent.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception (not reported)", throwable);
    }
}

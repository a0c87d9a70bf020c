/*
 * Owns the single App Open ad object for the process, so every AdsManager loads and shows through
 * the same instance; showAdIfAvailable only forwards to it.
 */
package com.app.webdroidx.activities;

import android.app.Activity;
import android.app.Application;

import com.solodroidx.ads.appopen.AppOpenAd;

public class MyApplication extends Application {

    private final AppOpenAd appOpenAd = new AppOpenAd();

    public AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    public void showAdIfAvailable(Activity activity, Runnable onShowAdComplete) {
        appOpenAd.showAdIfAvailable(activity, onShowAdComplete);
    }

}

/*
 * Binds one screen to the process-wide App Open ad and copies config flags into preferences;
 * initializeAd and loadAppOpenAd then act on the saved or passed flags.
 */
package com.app.webdroidx.utils;

import android.app.Activity;

import com.app.webdroidx.activities.MyApplication;
import com.app.webdroidx.databases.prefs.AdsPref;
import com.app.webdroidx.databases.prefs.SharedPref;
import com.app.webdroidx.models.Ads;
import com.app.webdroidx.models.Placement;
import com.app.webdroidx.models.Settings;
import com.solodroidx.ads.appopen.AppOpenAd;

public class AdsManager {

    private final Activity activity;
    private final AppOpenAd appOpenAd;

    public AdsManager(Activity activity) {
        this.activity = activity;
        // The cast requires MyApplication to be the manifest's application class, or this throws
        // ClassCastException.
        this.appOpenAd = ((MyApplication) activity.getApplication()).getAppOpenAd();
    }

    public void initializeAd() {
        if (new AdsPref(activity).getAdStatus()) {
            appOpenAd.loadAd(activity);
        }
    }

    /**
     * With the ad on and show true, completion is handed to showAdIfAvailable. Every other path
     * runs onComplete here, and with show false the ad is only preloaded.
     */
    public void loadAppOpenAd(boolean isAppOpenAdOnStart, boolean show, Runnable onComplete) {
        if (isAppOpenAdOnStart) {
            appOpenAd.loadAd(activity);
            if (show) {
                appOpenAd.showAdIfAvailable(activity, onComplete);
                return;
            }
        }
        onComplete.run();
    }

    public void saveSettings(SharedPref sharedPref, Settings settings) {
        sharedPref.setIsDarkTheme(settings.dark_theme);
    }

    public void saveAds(AdsPref adsPref, Ads ads) {
        adsPref.setAdStatus(ads.ad_status);
    }

    public void saveAdsPlacement(AdsPref adsPref, Placement placement) {
        adsPref.setIsAppOpenAdOnStart(placement.app_open_ad_on_start);
    }

}

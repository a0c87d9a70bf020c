// Stand-in for the ad library's App Open ad. No ad network is reachable here, so no ad ever
// loads, and showing one only runs the callback.
package com.solodroidx.ads.appopen;

import android.app.Activity;

public class AppOpenAd {

    public static boolean isAppOpenAdLoaded = false;

    public void loadAd(Activity activity) {
        isAppOpenAdLoaded = false;
    }

    public void showAdIfAvailable(Activity activity, Runnable onShowAdComplete) {
        onShowAdComplete.run();
    }
}

/*
 * Stores the config's two ad switches in the private ads_setting preferences file. Setters write
 * with apply, so the in-memory value changes at once and disk follows later. Getters give false
 * until a config has been saved, so ads stay off by default.
 */
package com.app.webdroidx.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPref {

    private final SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
    }

    public boolean getAdStatus() {
        return sharedPreferences.getBoolean("ad_status", false);
    }

    public void setAdStatus(boolean adStatus) {
        sharedPreferences.edit().putBoolean("ad_status", adStatus).apply();
    }

    public boolean getIsAppOpenAdOnStart() {
        return sharedPreferences.getBoolean("app_open_ad_on_start", false);
    }

    public void setIsAppOpenAdOnStart(boolean isAppOpenAdOnStart) {
        sharedPreferences.edit().putBoolean("app_open_ad_on_start", isAppOpenAdOnStart).apply();
    }

}

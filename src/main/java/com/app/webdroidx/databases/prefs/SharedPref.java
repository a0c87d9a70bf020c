/*
 * Keeps app-wide values in the private setting preferences file: the dark theme flag, the base URL
 * and the redirect address. Setters use apply, so a read right after a write already sees the new
 * value.
 */
package com.app.webdroidx.databases.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public boolean getIsDarkTheme() {
        return sharedPreferences.getBoolean("theme", false);
    }

    public void setIsDarkTheme(boolean isDarkTheme) {
        sharedPreferences.edit().putBoolean("theme", isDarkTheme).apply();
    }

    public void setBaseUrl(String baseUrl) {
        sharedPreferences.edit().putString("base_url", baseUrl).apply();
    }

    /**
     * Gives an empty string, not null, when nothing was saved.
     */
    public String getRedirectUrl() {
        return sharedPreferences.getString("redirect_url", "");
    }

    public void setRedirectUrl(String redirectUrl) {
        sharedPreferences.edit().putString("redirect_url", redirectUrl).apply();
    }

}

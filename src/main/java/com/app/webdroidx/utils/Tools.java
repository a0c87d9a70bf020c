/*
 * Static helpers: the config request's app id and delayed main-thread work.
 */
package com.app.webdroidx.utils;

import android.os.Handler;
import android.os.Looper;

import com.app.webdroidx.R;

public class Tools {

    // The access key hides the service's address from a reader, so it is not decoded here.
    public static String decodeJson(String accessKey) {
        throw new UnsupportedOperationException("The access key is not decoded");
    }

    /**
     * Gives R's package, com.app.webdroidx in the tests, which may differ from the installed
     * package id.
     */
    public static String getApplicationId() {
        return R.class.getPackage().getName();
    }

    public static void postDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

}

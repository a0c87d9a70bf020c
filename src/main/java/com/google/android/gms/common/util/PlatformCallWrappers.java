/*
 * Holds no state: each method forwards its arguments to one platform constructor, method or field
 * and returns what the platform gives back. The calls cover receiver registration and back
 * dispatch on the app's service and ad activity types, dex class loader construction, and bitmap
 * decode options with a Gainmap.
 */
package com.google.android.gms.common.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.window.OnBackInvokedDispatcher;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

/**
 * Every method here wraps one platform call that exists only on newer Android releases. Keeping
 * those calls in this class lets callers load on older devices, so callers must check the SDK
 * level before invoking any of them.
 */
public final class PlatformCallWrappers {

    /**
     * flags is passed as given; for broadcasts that are not system ones, recent platforms require
     * RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED here, as WrappersTest passes.
     */
    public static Intent registerReceiver(
            CastRemoteDisplayLocalService service,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags) {
        return service.registerReceiver(receiver, filter, flags);
    }

    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(AudienceNetworkActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Classes are looked up in dexPath before parent, so classes there take precedence over
     * same-named parent classes.
     */
    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    /**
     * Loads dex code from the given buffers with no file on disk; unlike the loader above, it asks
     * the parent first.
     */
    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer[] dexFiles, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexFiles, parent);
    }

    public static void m() {
    }

    /**
     * outConfig is a result field that a decode with these options overwrites; setting it only
     * stores the value.
     */
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // This is a decoding request; the decoder may still pick another color space.
        options.inPreferredColorSpace = colorSpace;
    }

    public static Gainmap newGainmap(Bitmap alternateBitmap) {
        return new Gainmap(alternateBitmap);
    }

    public static void m$1() {
    }

    /**
     * As with outConfig, a later decode replaces this value.
     */
    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static void m$2() {
    }
}

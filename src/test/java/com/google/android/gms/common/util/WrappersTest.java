/*
 * Checks under Robolectric that the wrappers reach the platform. Option fields must hold the very
 * objects passed and the Gainmap must keep its bitmap. The dispatcher must match the activity's
 * own, a receiver registered through the wrapper must get a broadcast, and the delegate-last
 * loader must keep its parent.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.IBinder;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

    /**
     * The service class is abstract, so a concrete subclass is needed; onBind gives null, so it
     * can be started but not bound.
     */
    public static class CastService extends CastRemoteDisplayLocalService {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void wrappersReachThePlatform() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ColorSpace p3 = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        PlatformCallWrappers.setOutConfig(options, Bitmap.Config.RGB_565);
        PlatformCallWrappers.setInPreferredColorSpace(options, p3);
        PlatformCallWrappers.setOutColorSpace(options, srgb);
        assertEquals(Bitmap.Config.RGB_565, options.outConfig);
        assertSame(p3, options.inPreferredColorSpace);
        assertSame(srgb, options.outColorSpace);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // assertSame shows the Gainmap holds this very bitmap, not a copy.
        assertSame(bitmap, PlatformCallWrappers.newGainmap(bitmap).getGainmapContents());

        // setup runs the full lifecycle so the window and its back dispatcher exist.
        AudienceNetworkActivity activity = Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get();
        assertSame(activity.getOnBackInvokedDispatcher(), PlatformCallWrappers.getOnBackInvokedDispatcher(activity));
        // assertSame alone would pass if both were null, hence this check.
        assertNotNull(PlatformCallWrappers.getOnBackInvokedDispatcher(activity));

        CastService service = Robolectric.buildService(CastService.class).create().get();
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // Not-exported registration plus the broadcast's explicit package keep delivery inside the
        // app. Robolectric delivers on the main looper, so idle() must run before the list is
        // read.
        PlatformCallWrappers.registerReceiver(service, receiver, new IntentFilter("cast.PING"), Context.RECEIVER_NOT_EXPORTED);
        service.sendBroadcast(new Intent("cast.PING").setPackage(service.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cast.PING"), received);

        // Its loadClass asks the platform's boot class loader first, which a JVM host does not have.
        ClassLoader parent = getClass().getClassLoader();
        // An empty dexPath still builds a loader; only its parent link is checked.
        assertSame(parent, PlatformCallWrappers.newDelegateLastClassLoader("", parent).getParent());
    }
}

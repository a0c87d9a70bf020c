/*
 * Drives ActivitySplash under Robolectric against two local servers: configServer answers the
 * config request directly, and vipServer answers VIP checks through a proxied TLS tunnel. Each
 * test starts the splash, which throws at its access-key step, then calls its private requestAPI
 * by reflection. It then checks the next started screen, the menu rows and the saved preferences.
 * The main looper moves only when idle or runUntil advances it.
 */
package com.app.webdroidx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.app.webdroidx.R;
import com.app.webdroidx.databases.prefs.AdsPref;
import com.app.webdroidx.databases.prefs.SharedPref;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivitySplashTest {

    /**
     * Both ad flags take the one argument through %1$s: String.format(LIVE, true) makes ad_status
     * and app_open_ad_on_start true, and false makes both false; the rest stays fixed.
     */
    private static final String LIVE = "{\"app\":{\"status\":1,\"redirect_url\":\"https://r.example/\"},"
            + "\"menus\":[{\"name\":\"Home\",\"url\":\"https://a.example/\"},{\"name\":\"News\",\"url\":\"https://b.example/\"}],"
            + "\"ads\":{\"ad_status\":%1$s},\"ads_placement\":{\"app_open_ad_on_start\":%1$s},\"settings\":{\"dark_theme\":true}}";
    private static final String MAIN = MainActivity.class.getName();

    /** The three VIP hosts: an HTTPS tunnel proxy that answers VIP to a request with the cookie vip=1. */
    private static final MockWebServer vipServer = new MockWebServer();

    /**
     * As a JUnit rule the server is started before and shut down after each test, so enqueued
     * responses and recorded requests never carry over.
     */
    @Rule
    public final MockWebServer configServer = new MockWebServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs once per class, before any test builds the default SSLContext, because
     * javax.net.ssl.trustStore is read only when that context is first made. ConscryptMode OFF
     * keeps the JDK provider that reads the property.
     */
    @BeforeClass
    public static void pointVipHostsHere() throws Exception {
        List<String> hosts = List.of("app.stream-one.example", "stream-two.example", "app.stream-two.example");
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(hosts.get(0))
                .addSubjectAlternativeName(hosts.get(1)).addSubjectAlternativeName(hosts.get(2)).build();
        KeyStore trustStore = KeyStore.getInstance("JKS");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("vip", certificate.certificate());
        File file = File.createTempFile("vip", ".jks");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trustStore.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        // The true flag makes the server act as an HTTPS proxy: it answers CONNECT in plain text
        // and then speaks TLS on the same socket.
        vipServer.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        vipServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // CONNECT gets peek's tunnel response. The tunneled request reports is_vip true
                // only when the whole Cookie header equals vip=1, so a header with a second cookie
                // gives false.
                if (request.getMethod().equals("CONNECT")) return peek();
                return new MockResponse().setBody("{\"is_vip\":" + "vip=1".equals(request.getHeader("Cookie")) + "}");
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        vipServer.start();
        Proxy tunnel = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(vipServer.getHostName(), vipServer.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the three VIP hosts use the tunnel; every other host, including
                // configServer, connects directly.
                return List.of(hosts.contains(uri.getHost()) ? tunnel : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Starts the splash, which stops at the access-key step 500 ms in, and lets its animation end. */
    private static ActivitySplash startSplash() {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class);
        // setup runs create through visible and must end in the access-key exception with exactly
        // this message; get() then still gives the activity for the test.
        assertEquals("The access key is not decoded",
                assertThrows(UnsupportedOperationException.class, controller::setup).getMessage());
        idle(1000);
        return controller.get();
    }

    /** Behind the access-key step: the splash's own request to the config server, which gives this response. */
    private void requestApi(ActivitySplash splash, MockResponse response) throws Exception {
        configServer.enqueue(response);
        // requestAPI is private, so it is looked up by exact name with one String parameter;
        // renaming it or changing its parameters makes every test fail with NoSuchMethodException.
        Method requestApi = ActivitySplash.class.getDeclaredMethod("requestAPI", String.class);
        requestApi.setAccessible(true);
        requestApi.invoke(splash, configServer.url("/").toString());
    }

    /** Runs the main looper, for 15 s of real time at most, until done holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 50 ms sleep make the 15 s cap. Each round also advances the main looper
        // 100 ms, so results posted from network threads and delayed steps can run. If done never
        // holds, the loop just ends and the caller's next check fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /** Runs the main looper until the splash starts the next screen, and gives that screen's class. */
    private static String nextScreen(ActivitySplash splash) throws InterruptedException {
        // peek leaves the intent queued and get removes it, so a second call waits for a new
        // start, as the two-round test needs.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long menuRows(ActivitySplash splash) {
        return DatabaseUtils.queryNumEntries(splash.dbNavigation.getReadableDatabase(), "menu");
    }

    /**
     * A disconnect at start makes the config call fail, yet the splash must still open
     * MainActivity. A second splash, started with the dark flag saved, must show the dark image.
     */
    @Test
    public void splashShowsProgressAndThemedImageAndGoesOnWhenServerIsUnreachable() throws Exception {
        ActivitySplash splash = startSplash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar).getVisibility());
        ImageView image = splash.findViewById(R.id.img_splash);
        assertEquals(R.drawable.bg_splash_default, shadowOf(image.getDrawable()).getCreatedFromResId());
        requestApi(splash, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertEquals(MAIN, nextScreen(splash));

        new SharedPref(context).setIsDarkTheme(true);
        image = startSplash().findViewById(R.id.img_splash);
        assertEquals(R.drawable.bg_splash_dark, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void liveConfigIsSavedAndOpensMainThroughAppOpenAd() throws Exception {
        ActivitySplash splash = startSplash();
        // Two responses on one splash still leave two menu rows, so each response replaces the
        // menu instead of adding to it (2 + 2 would give 4).
        for (int i = 0; i < 2; i++) {
            requestApi(splash, new MockResponse().setBody(String.format(LIVE, true)));
            assertEquals(MAIN, nextScreen(splash));
            assertEquals(2, menuRows(splash));
        }
        assertEquals("com.app.webdroidx", configServer.takeRequest().getRequestUrl().queryParameter("application_id"));
        assertTrue(new SharedPref(context).getIsDarkTheme());
        assertEquals("https://r.example/", new SharedPref(context).getRedirectUrl());
        assertTrue(new AdsPref(context).getAdStatus());
        assertTrue(new AdsPref(context).getIsAppOpenAdOnStart());
    }

    @Test
    public void otherStatusOpensRedirectToSavedUrl() throws Exception {
        // The response has no redirect_url, so the address ActivityRedirect opens must be the one
        // saved here before start.
        new SharedPref(context).setRedirectUrl("https://r.example/new");
        ActivitySplash splash = startSplash();
        requestApi(splash, new MockResponse().setBody("{\"app\":{\"status\":0}}"));
        assertEquals(ActivityRedirect.class.getName(), nextScreen(splash));

        ActivityRedirect redirect = Robolectric.buildActivity(ActivityRedirect.class).setup().get();
        Intent view = shadowOf(redirect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://r.example/new"), view.getData());
    }

    @Test
    public void vipAnswerFromSecondEndpointToItsCookieIsSavedAfterHttpError() throws Exception {
        // The cookie is set for the second of the three VIP hosts; the test passes only if the
        // splash's VIP call sends it there through the tunnel.
        CookieManager.getInstance().setCookie("https://stream-two.example/api/vip_status.php", "vip=1");
        ActivitySplash splash = startSplash();
        // A 404 from the config server must still lead to MainActivity and must not skip the VIP
        // check.
        requestApi(splash, new MockResponse().setResponseCode(404));
        assertEquals(MAIN, nextScreen(splash));
        assertTrue(context.getSharedPreferences("pipoca_vip_prefs", Context.MODE_PRIVATE).getBoolean("is_vip", false));
    }

    /**
     * With is_vip saved before start, the saved true ad status must survive the response's false,
     * vipServer must get no request, and MainActivity opens only after a delay.
     */
    @Test
    public void savedVipKeepsAdSettingsAndOpensMain400msLater() throws Exception {
        context.getSharedPreferences("pipoca_vip_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_vip", true).apply();
        new AdsPref(context).setAdStatus(true);
        int vipRequests = vipServer.getRequestCount();
        ActivitySplash splash = startSplash();
        requestApi(splash, new MockResponse().setBody(String.format(LIVE, false)));
        // Menu rows mark that the response was handled; 300 ms later nothing may have started, and
        // nextScreen then waits for the delayed start.
        runUntil(() -> menuRows(splash) == 2);
        assertEquals(2, menuRows(splash));
        idle(300);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(MAIN, nextScreen(splash));
        assertTrue(new AdsPref(context).getAdStatus());
        assertEquals(vipRequests, vipServer.getRequestCount());
    }
}

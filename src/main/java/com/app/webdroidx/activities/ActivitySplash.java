/*
 * Shows the splash screen, fetches the remote app configuration, and then moves to the main
 * screen, sometimes through an app-open ad first. onCreate starts the logo animation and, after
 * 500 ms, requestConfig checks the decoded service string and calls requestAPI. The Retrofit
 * callback from requestAPI passes the body to displayApiResults. Every outcome except a suspended
 * app or an applicationId mismatch reaches showAppOpenAdIfAvailable. That method first asks the
 * VIP endpoints on a background thread, then either skips ads for VIP users or offers an app-open
 * ad before startMainActivity. The VIP flag lives in a private preferences file that isVipUser
 * reads and refreshVipFromServer writes.
 */
package com.app.webdroidx.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.app.webdroidx.R;
import com.app.webdroidx.callbacks.CallbackConfig;
import com.app.webdroidx.databases.prefs.AdsPref;
import com.app.webdroidx.databases.prefs.SharedPref;
import com.app.webdroidx.databases.sqlite.DbNavigation;
import com.app.webdroidx.models.Ads;
import com.app.webdroidx.models.App;
import com.app.webdroidx.models.Navigation;
import com.app.webdroidx.models.Placement;
import com.app.webdroidx.models.Settings;
import com.app.webdroidx.rests.RestAdapter;
import com.app.webdroidx.utils.AdsManager;
import com.app.webdroidx.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Assigned once in requestAPI and keeps a reference to the config request while it is in
     * flight.
     */
    Call<CallbackConfig> callbackConfigCall = null;
    /**
     * Replaced by the menus from the config response, which are then written to the local menu
     * table.
     */
    List<Navigation> navigationList = new ArrayList<>();
    public static final String TAG = "SplashActivity";
    /**
     * Set to false in onCreate and not changed elsewhere in this class, so
     * showAppOpenAdIfAvailableReal takes its non-forced branch.
     */
    boolean isForceOpenAds;
    DbNavigation dbNavigation;
    ProgressBar progressBar;
    AdsManager adsManager;
    ImageView imgSplash;
    SharedPref sharedPref;
    AdsPref adsPref;

    // Controle para nao mostrar o App Open de boas-vindas em usuarios VIP
    private static final String PREF_VIP = "pipoca_vip_prefs";
    /**
     * Makes the network VIP check run at most once per activity instance. It is set before the
     * thread starts, so a second call goes straight to its callback.
     */
    private boolean vipServerJaChecado = false;

    /**
     * Reads the cached VIP flag. Any preference error counts as not VIP, so ads stay enabled.
     */
    private boolean isVipUser() {
        try {
            return getSharedPreferences(PREF_VIP, MODE_PRIVATE).getBoolean("is_vip", false);
        } catch (Exception e) {
            return false;
        }
    }

    // Verifica no servidor se o usuario e VIP antes de mostrar o App Open
    private void refreshVipFromServer(Runnable onDone) {
        // A cached VIP flag or an earlier check skips the network. onDone still runs,
        // synchronously on the caller's thread.
        if (isVipUser() || vipServerJaChecado) {
            if (onDone != null) onDone.run();
            return;
        }
        vipServerJaChecado = true;
        // Network I/O runs off the main thread, and the result comes back through runOnUiThread.
        new Thread(() -> {
            String[] urls = new String[]{
                    "https://app.stream-one.example/api/vip_status.php",
                    "https://stream-two.example/api/vip_status.php",
                    "https://app.stream-two.example/api/vip_status.php"
            };
            boolean ehVip = false;
            // Endpoints are tried in order, and the loop stops at the first body that reports VIP.
            // A failure or a non-VIP answer moves on to the next endpoint.
            for (String rawUrl : urls) {
                String cookies = "";
                try {
                    // Sends the cookies stored in the WebView cookie store for that URL. If the
                    // lookup throws or returns null, no Cookie header is sent.
                    cookies = CookieManager.getInstance().getCookie(rawUrl);
                } catch (Exception e) {
                }
                java.net.HttpURLConnection conn = null;
                try {
                    java.net.URL endpoint = new java.net.URL(rawUrl);
                    conn = (java.net.HttpURLConnection) endpoint.openConnection();
                    // Each attempt gets 2.5 s to connect and 2.5 s to read, so three hosts that
                    // all time out cost about 15 s.
                    conn.setConnectTimeout(2500);
                    conn.setReadTimeout(2500);
                    conn.setRequestProperty("Accept", "application/json");
                    if (cookies != null && !cookies.isEmpty()) {
                        conn.setRequestProperty("Cookie", cookies);
                    }
                    conn.connect();
                    java.io.InputStream in = conn.getInputStream();
                    // The \A delimiter makes Scanner return the whole stream as one token. An
                    // empty body yields "".
                    java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
                    String texto = scanner.hasNext() ? scanner.next() : "";
                    scanner.close();
                    // This is a plain substring match, so the body must contain exactly
                    // "is_vip":true. For example, {"is_vip": true}, with a space after the colon,
                    // does not match.
                    boolean achouVip = texto.contains("\"is_vip\":true");
                    if (achouVip) {
                        ehVip = true;
                        break;
                    }
                } catch (Exception e) {
                    // ignora e tenta o proximo dominio
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
            // Only a positive answer is stored. A negative answer leaves any earlier flag as it
            // was, so nothing here clears VIP status.
            if (ehVip) {
                try {
                    getSharedPreferences(PREF_VIP, MODE_PRIVATE).edit().putBoolean("is_vip", true).apply();
                } catch (Exception e) {
                }
                Log.d(TAG, "StreamPass - Splash achou VIP no servidor, pulando App Open");
            }
            // onDone runs on the main thread because it starts activities and drives the ad flow.
            runOnUiThread(() -> {
                if (onDone != null) onDone.run();
            });
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVipUser()) {
            Log.d(TAG, "StreamPass - onResume Splash, VIP, sem anuncio");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static app-open loaded flag at start. onDestroy and the forced-ad callback
        // clear it as well.
        com.solodroidx.ads.appopen.AppOpenAd.isAppOpenAdLoaded = false;
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);

        // Uses light status-bar icons and dark navigation-bar icons over the edge-to-edge splash
        // image.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(true);

        isForceOpenAds = false;
        dbNavigation = new DbNavigation(this);
        
        adsManager = new AdsManager(this);
        // VIP users never initialize the ad SDK on this screen.
        if (!isVipUser()) {
            adsManager.initializeAd();
        } else {
            Log.d(TAG, "StreamPass - usuario VIP, anuncios desativados na Splash");
        }

        sharedPref = new SharedPref(this);
        adsPref = new AdsPref(this);
        imgSplash = findViewById(R.id.img_splash);
        // Picks the splash artwork from the saved dark-theme preference.
        if (sharedPref.getIsDarkTheme()){
            imgSplash.setImageResource(R.drawable.bg_splash_dark);
        } else {
            imgSplash.setImageResource(R.drawable.bg_splash_default);
        }

        // animacao suave do logo na splash
        startSplashAnimation(imgSplash);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // The config request starts 500 ms after onCreate, while the 800 to 900 ms logo animation
        // is still running.
        Tools.postDelayed(this::requestConfig, 500);
    }

    /**
     * Shaped as a DialogInterface click listener. Its arguments are ignored, and it just continues
     * to the ad step.
     */
    private void showAdAfterConfigDialog(DialogInterface dialogInterface, int i) {
        showAppOpenAdIfAvailable();
    }

    private void requestConfig(){
        // The decoded text must hold the base URL and the application id joined by
        // "_applicationId_". Without that separator, parts has a single element and reading
        // parts[1] throws.
        String encodedJson = Tools.decodeJson("MkzVBvyZ2aU2ESAd2QaHR0cHM6Ly92ZXRyYXR2LnByby9fYXBwbGljYXRpb25JZF9jb20ucGlwb2NhLnR1YmU=");
        String[] parts = encodedJson.split("_applicationId_");
        // Rewrites a "localhost" host to a fixed LAN address before the URL is saved as the base
        // URL.
        String svcUrl = parts[0].replace("localhost", "192.168.1.4");
        String applicationId = parts[1];
        sharedPref.setBaseUrl(svcUrl);
        // Continues only when the embedded id matches this build's application id. Otherwise a
        // non-cancelable dialog closes the activity.
        if (applicationId.equals(Tools.getApplicationId())) {
            requestAPI(svcUrl);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Whoops! invalid access key or applicationId, please check your configuration")
                    .setPositiveButton(getString(R.string.dialog_option_ok), (dialog, which) -> finish())
                    .setCancelable(false)
                    .show();
        }
        Log.d(TAG, "Start request config");
    }

    private void requestAPI(String base_url){
        // The application id is the key for the config request. enqueue delivers the result
        // through Retrofit's callback on the main thread.
        callbackConfigCall = RestAdapter.createApi(base_url).getConfig(Tools.getApplicationId());
        callbackConfigCall.enqueue(new Callback<CallbackConfig>() {
            @Override
            public void onResponse(Call<CallbackConfig> call, Response<CallbackConfig> response) {
                // A non-2xx response gives a null body, which displayApiResults handles the same
                // way as a failure.
                CallbackConfig resp = response.body();
                displayApiResults(resp);
            }

            @Override
            public void onFailure(Call<CallbackConfig> call, Throwable th) {
                Log.e(TAG, "initialize failed");
                showAppOpenAdIfAvailable();
            }
        });
    }

    private void displayApiResults(CallbackConfig response) {
        if (response != null) {
            App app = response.app;
            navigationList = response.menus;
            Ads ads = response.ads;
            Placement placement = response.ads_placement;
            Settings settings = response.settings;

            // Status 1 means live. Settings are saved, ads and placements are saved only for
            // non-VIP users, and the menu table is rebuilt. Any other status opens
            // ActivityRedirect.
            if (app.status == 1) {
                adsManager.saveSettings(sharedPref, settings);
                if (!isVipUser()) {
                    adsManager.saveAds(adsPref, ads);
                    adsManager.saveAdsPlacement(adsPref, placement);
                }
                sharedPref.setRedirectUrl(app.redirect_url);
                // The menu table is emptied now and refilled 100 ms later from navigationList. The
                // ad step runs only after that refill.
                dbNavigation.truncateTableMenu("menu");
                Tools.postDelayed(() -> {
                    dbNavigation.addListCategory(navigationList, "menu");
                    showAppOpenAdIfAvailable();
                }, 100);
                Log.d(TAG, "App status is live");
            } else {
                startActivity(new Intent(getApplicationContext(), ActivityRedirect.class));
                finish();
                Log.d(TAG, "App status is suspended");
            }

            Log.d(TAG, "initialize success");
        } else {
            Log.d(TAG, "initialize failed");
            showAppOpenAdIfAvailable();
        }
    }

    /**
     * The network VIP check runs before the first ad decision, so a VIP known to the server but
     * not yet cached on this device skips the ad.
     */
    private void showAppOpenAdIfAvailable() {
        // se ja for VIP salvo, vai direto
        // Se nao esta marcado como VIP salvo, primeiro confirma no servidor
        if (!isVipUser() && !vipServerJaChecado) {
            refreshVipFromServer(() -> showAppOpenAdIfAvailableReal());
            return;
        }
        showAppOpenAdIfAvailableReal();
    }

    private void showAppOpenAdIfAvailableReal() {
        // Usuario VIP: vai direto pro Main
        if (isVipUser()) {
            Log.d(TAG, "StreamPass - pulando App Open, indo direto pra Main (depois da animacao)");
            try {
                // Waits 400 ms before opening the main screen. If posting the delayed task throws,
                // the main screen opens immediately.
                new Handler(Looper.getMainLooper()).postDelayed(this::startMainActivity, 400L);
            } catch (Exception e) {
                startMainActivity();
            }
            return;
        }
        // The forced path loads an app-open ad through AdsManager and opens the main screen in its
        // callback. The normal path asks MyApplication to show an ad only when both the ad status
        // and the on-start option are enabled.
        if (isForceOpenAds) {
            if (adsPref.getIsAppOpenAdOnStart()) {
                adsManager.loadAppOpenAd(
                        adsPref.getIsAppOpenAdOnStart(), true,
                        () -> {
                            startMainActivity();
                            com.solodroidx.ads.appopen.AppOpenAd.isAppOpenAdLoaded = false;
                            Log.d(TAG, "showAppOpenAdIfAvailable");
                        }
                );
            } else {
                startMainActivity();
                Log.d(TAG, "app open on start disabled");
            }
        } else {
            if (adsPref.getAdStatus() && adsPref.getIsAppOpenAdOnStart()) {
                MyApplication application = (MyApplication) getApplication();
                application.showAdIfAvailable(this, this::startMainActivity);
            } else {
                startMainActivity();
                Log.d(TAG, "startMainActivity");
            }
        }
    }

    // animacao suave da tela de abertura
    private void startSplashAnimation(ImageView img) {
        try {
            // A fade from 0 to 1 over 800 ms plays together with a scale from 85% to 100% around
            // the centre over 900 ms. fillAfter keeps the final frame, and any exception leaves
            // the image static.
            android.view.animation.Animation fade = new android.view.animation.AlphaAnimation(0f, 1f);
            fade.setDuration(800);
            android.view.animation.Animation zoom = new android.view.animation.ScaleAnimation(
                    0.85f, 1f, 0.85f, 1f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            zoom.setDuration(900);
            android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(true);
            set.addAnimation(fade);
            set.addAnimation(zoom);
            set.setFillAfter(true);
            img.startAnimation(set);
        } catch (Exception ignored) {}
    }

    /**
     * finish removes the splash from the back stack, so Back from the main screen does not return
     * here.
     */
    private void startMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static loaded flag again when the splash is destroyed.
        com.solodroidx.ads.appopen.AppOpenAd.isAppOpenAdLoaded = false;
    }
}

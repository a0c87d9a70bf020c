/*
 * On creation, opens the redirect address saved in SharedPref with an ACTION_VIEW intent, then
 * finishes at once so Back skips this screen.
 */
package com.app.webdroidx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.webdroidx.databases.prefs.SharedPref;

public class ActivityRedirect extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String redirectUrl = new SharedPref(this).getRedirectUrl();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
        finish();
    }

}

// Stand-in for the ad service's screen that shows its ads.
package com.facebook.ads;

import android.app.Activity;

/**
 * Empty, unlike Facebook's.
 */
public class AudienceNetworkActivity extends Activity {
}

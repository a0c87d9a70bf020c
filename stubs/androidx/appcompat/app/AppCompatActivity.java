// Stand-in for androidx.appcompat's AppCompatActivity: the served AAR can't be used here (README),
// so the app's screens extend the platform's Activity through this class.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing, unlike AppCompat.
 */
public class AppCompatActivity extends Activity {
}

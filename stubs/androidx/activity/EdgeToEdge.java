// Stand-in for androidx.activity's EdgeToEdge: lays the window out behind transparent system bars
// with the platform's calls.
package androidx.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

public final class EdgeToEdge {

    /**
     * Bar icon appearance is left unset, unlike androidx's.
     */
    public static void enable(Activity activity) {
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}

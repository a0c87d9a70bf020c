// Stand-in for androidx.core's WindowCompat: hands out the window's platform insets controller.
package androidx.core.view;

import android.view.View;
import android.view.Window;

public final class WindowCompat {

    /**
     * Ignores the view argument, unlike androidx.
     */
    public static WindowInsetsControllerCompat getInsetsController(Window window, View view) {
        return new WindowInsetsControllerCompat(window.getInsetsController());
    }
}

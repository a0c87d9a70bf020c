// Stand-in for androidx.core's WindowInsetsControllerCompat: sets the system bars' appearance on
// the platform's WindowInsetsController.
package androidx.core.view;

import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {

    private final WindowInsetsController controller;

    /**
     * Package-only and wraps the platform controller, unlike androidx's public (Window, View)
     * constructor.
     */
    WindowInsetsControllerCompat(WindowInsetsController controller) {
        this.controller = controller;
    }

    public void setAppearanceLightStatusBars(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public void setAppearanceLightNavigationBars(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    private void setAppearance(boolean light, int mask) {
        controller.setSystemBarsAppearance(light ? mask : 0, mask);
    }
}

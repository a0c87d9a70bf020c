/*
 * Prints rather than asserts, so it fails only if no launcher activity is declared, the layout
 * lacks img_splash or progress_bar, or the lifecycle throws before the try. The launcher class is
 * read from the manifest instead of being named.
 */
package com.app.webdroidx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The host's part: starts the manifest's launcher activity, runs its main looper and prints what the app shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).create().start().postCreate(null).resume();
        Activity activity = controller.get();
        ImageView image = activity.findViewById(R.id.img_splash);
        // The image must come from a drawable resource; otherwise its id is 0 and
        // getResourceEntryName throws.
        System.out.println(type.getSimpleName() + " shows the image "
                + context.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId())
                + ", progress bar " + (activity.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        // Whatever the app throws while becoming visible or during the 1 s of posted and delayed
        // work is printed instead of failing the run.
        try {
            controller.visible();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Gives null when nothing was started in that second.
            System.out.println("Next screen: " + shadowOf(activity).getNextStartedActivity());
        } catch (RuntimeException e) {
            System.out.println("Stopped: " + e);
        }
    }
}

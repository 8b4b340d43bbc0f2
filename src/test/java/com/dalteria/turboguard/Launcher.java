/*
 * Walks the app's start-up chain under Robolectric with native graphics: each activity reached is
 * built, its visible text printed, its window drawn to a PNG, then simulated time is run so its
 * delayed steps can start the next one. The loop ends when nothing was started or the next intent
 * names no component.
 */
package com.dalteria.turboguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The phone's part of a run: starts the app from its launcher entry, follows each activity it
 * starts, and prints and pictures every screen. It taps nothing and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the walk begins at whatever
        // activity is declared as the launcher entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The app's own screens have a component; the system's, like the VPN consent, do not.
        while (intent != null && intent.getComponent() != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity);
            // 3500 ms of main-looper time runs delayed posts such as the splash hand-off, which
            // SplashScreenTest shows fires between 2500 and 3000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            // Takes the next started intent off the shadow's queue; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Relies on setup having laid out the decor view; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by simple class name, so a screen reached twice overwrites its earlier
        // picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown also skips text inside hidden ancestors, not only hidden views.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
